/*
 * Shows the browsing status onboarding screen and passes its get started button to a view model,
 * whose navigation states become intents that the activity launches. The view model is built
 * lazily from the onboarding component's environment and the activity's scope provider, and it
 * gets the launching intent before its output is subscribed.
 */
package app.pickable.android.onboarding.views

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Button

import androidx.lifecycle.ViewModelProviders

import app.pickable.android.coreComponent
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.onboarding.R
import app.pickable.android.onboarding.di.OnBoardingComponent
import app.pickable.android.onboarding.di.OnBoardingComponentManager
import app.pickable.android.onboarding.viewmodels.OnBoardingBrowsingStatusViewModel

import com.uber.autodispose.AutoDispose

/**
 * Onboarding browsing status activity.
 */
@SuppressLint("CheckResult")
class OnBoardingBrowsingStatusActivity : BaseActivity() {

    private val _component: OnBoardingComponent by lazy { OnBoardingComponentManager.onBoardingComponent(coreComponent(this)) }
    private val _viewModelFactory by lazy {
        OnBoardingBrowsingStatusViewModel.Factory(_component.environment(), scopeProvider) }
    /**
     * ViewModelProviders keeps one instance per activity, so the factory is only used when no
     * instance exists yet, as on first creation.
     */
    private val _viewModel by lazy { ViewModelProviders.of(this, _viewModelFactory).get(OnBoardingBrowsingStatusViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_browsing_status)

        _viewModel.intent(intent)

        // The subscription runs on the UI thread and is disposed through the scope provider, so no
        // intent is launched after that scope ends.
        _viewModel.outputs.nextNavigationState()
                .compose(Transformers.observeForUI())
                .map(IntentBuilder::build)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { launchIntent(it) }

        findViewById<Button>(R.id.browsingStatusGetStartedButton).setOnClickListener { _viewModel.inputs.onGetStartedClick() }
    }
}
