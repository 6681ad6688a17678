/*
 * Hosts the subscription congrats screen. It builds its view model through a lazily created
 * component and factory, passes the continue-button click to the view model's inputs, and finishes
 * when the view model's close stream emits. Because the component, factory and view model are all
 * lazy, they are first created inside onCreate when the view model is first read.
 */
package app.pickable.android.subscription.views

import android.os.Bundle
import android.widget.Button
import androidx.lifecycle.ViewModelProviders
import app.pickable.android.coreComponent
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.subscription.R
import app.pickable.android.subscription.di.SubscriptionComponentManager
import app.pickable.android.subscription.viewmodels.SubscriptionCongratsViewModel
import com.uber.autodispose.AutoDispose

class SubscriptionCongratsActivity : BaseActivity() {
    /* Components  */
    private val _component by lazy {
        SubscriptionComponentManager.subscriptionComponent(coreComponent())
    }

    private val _viewModelFactory by lazy {
        SubscriptionCongratsViewModel.Factory(_component.environment(), scopeProvider)
    }

    private val _viewModel by lazy {
        ViewModelProviders.of(this, _viewModelFactory)[SubscriptionCongratsViewModel::class.java]
    }

    /* Lifecycle */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_subscription_congrats)

        _viewModel.intent(intent)

        // AutoDispose binds this subscription to scopeProvider, so it is disposed when that scope
        // ends and does not outlive the activity.
        _viewModel.outputs.close()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                finish()
            }

        findViewById<Button>(R.id.subscriptionCongratsButton).setOnClickListener {
            _viewModel.inputs.onContinueClick()
        }
    }

    /**
     * The activity slides out to the right when it exits.
     */
    override fun exitTransition() = TransitionUtils.slideOutRight()
}
