/*
 * Shows a welcome-back onboarding screen with the user's large picture and a button for starting a
 * session. The activity lazily builds an onboarding component, a view model factory from that
 * component's environment, and the view model itself. onCreate hands the launching intent to the
 * view model, then subscribes to its output and error streams on the UI thread, with each
 * subscription disposed through scopeProvider. Only after every subscription is in place does it
 * request the current user and wire the button. Navigation states become launched intents, and
 * session-start events open a dialog that reports back to the view model's inputs.
 */
package app.pickable.android.onboarding.views

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView

import androidx.lifecycle.ViewModelProviders

import app.pickable.android.commons.IntentBuilder
import app.pickable.android.commons.ui.SessionStartDialog
import app.pickable.android.coreComponent
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.loadPicture
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.rx.transformers.Transformers.observeForUI
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.UserMe
import app.pickable.android.onboarding.R
import app.pickable.android.onboarding.di.OnBoardingComponent
import app.pickable.android.onboarding.di.OnBoardingComponentManager
import app.pickable.android.onboarding.viewmodels.OnBoardingWelcomeBackViewModel

import com.uber.autodispose.AutoDispose.autoDisposable

class OnBoardingWelcomeBackActivity : BaseActivity() {

    /**
     * These three lazies depend on each other in order, so the first read of _viewModel in
     * onCreate builds the component, then the factory, then the view model.
     */
    private val _component: OnBoardingComponent by lazy { OnBoardingComponentManager.onBoardingComponent(coreComponent()) }
    private val _viewModelFactory by lazy { OnBoardingWelcomeBackViewModel.Factory(_component.environment(), scopeProvider) }
    private val _viewModel by lazy { ViewModelProviders.of(this, _viewModelFactory).get(OnBoardingWelcomeBackViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_welcome_back)

        _viewModel.intent(intent)

        // Each navigation state is turned into an Intent by IntentBuilder.build and launched.
        _viewModel.outputs.nextNavigationState()
            .compose(observeForUI())
            .map(IntentBuilder::build)
            .`as`(autoDisposable(scopeProvider))
            .subscribe { launchIntent(it) }

        _viewModel.outputs.displayUserPicture()
            .compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                displayUserPicture(it)
            }

        _viewModel.outputs.showSessionStartDialog()
            .compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { showSessionStartDialog(it) }

        _viewModel.errors.startSessionApiError()
            .compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe{ showToastApiError(it) }

        // Network failures carry no message to show, so a fixed string from the app module's
        // resources is used.
        _viewModel.errors.startSessionNetworkError()
            .compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe{ showToastError(app.pickable.android.R.string.common_network_error) }

        // The fetch is triggered after all streams above are subscribed.
        _viewModel.inputs.fetchUserMe()

        findViewById<Button>(R.id.welcomeBecomeBackPickableButton).setOnClickListener {
            _viewModel.inputs.onBecomePickableClick()
        }
    }

    private fun displayUserPicture(userMe: UserMe) {
        // If picture or its large entry is null, nothing is loaded and the image view keeps what
        // the layout gives it.
        userMe.picture?.large?.apply {
            findViewById<ImageView>(R.id.welcomeBackPictureUserImageView).loadPicture(this)
        }
    }

    private fun showSessionStartDialog(session: Session) {
        // Passing the view model inputs lets the dialog report the user's choice straight back to
        // the view model.
        SessionStartDialog.show(this, session, _viewModel.inputs)
    }
}
