/*
 * Hosts the onboarding welcome screen and connects it to its view model. onCreate passes the
 * launch intent in, then subscribes to the view model's outputs: navigation states become intents
 * that are launched, the user picture is loaded, a session start dialog is shown, and session
 * errors become toasts. Only after these subscriptions does it ask the view model to fetch the
 * user and hook the button to it. Each subscription is tied to scopeProvider through autoDispose
 * and passes through Transformers.observeForUI before reaching the views.
 */
package app.pickable.android.onboarding.views

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.commons.ui.SessionStartDialog
import app.pickable.android.core.libs.extensions.loadPicture
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.UserMe
import app.pickable.android.coreComponent
import app.pickable.android.onboarding.R
import app.pickable.android.onboarding.di.OnBoardingComponent
import app.pickable.android.onboarding.di.OnBoardingComponentManager
import app.pickable.android.onboarding.viewmodels.OnBoardingWelcomeViewModel
import com.uber.autodispose.autoDispose
import kotlinx.android.synthetic.main.activity_onboarding_welcome.*

class OnBoardingWelcomeActivity : BaseActivity() {

    // Built on first use from the core component; reading _viewModel forces the factory and then
    // this component, so all three are created together in onCreate.
    private val _component: OnBoardingComponent by lazy { OnBoardingComponentManager.onBoardingComponent(coreComponent()) }

    private val _viewModelFactory by lazy { OnBoardingWelcomeViewModel.Factory(_component.environment(), scopeProvider) }
    // ViewModelProviders keeps the view model across configuration changes for this activity, so
    // the factory is only used when no instance exists yet.
    private val _viewModel: OnBoardingWelcomeViewModel by lazy { ViewModelProviders.of(this, _viewModelFactory).get(OnBoardingWelcomeViewModel::class.java) }

    //- activity lifecycle
    //-------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_welcome)

        // The intent goes to the view model before any output is subscribed or the load starts.
        _viewModel.intent(intent)

        // go to
        _viewModel.outputs.nextNavigationState()
                .compose(Transformers.observeForUI())
                .map(IntentBuilder::build)
                .autoDispose(scopeProvider)
                .subscribe { intent ->
                    launchIntent(intent)
                }

        // display
        _viewModel.outputs.displayUserPicture()
                .compose(Transformers.observeForUI())
                .autoDispose(scopeProvider)
                .subscribe(this::displayUserPicture)

        _viewModel.outputs.showSessionStartDialog()
                .compose(Transformers.observeForUI())
                .autoDispose(scopeProvider)
                .subscribe(this::showSessionStartDialog)

        // error
        _viewModel.errors.startSessionApiError()
                .compose(Transformers.observeForUI())
                .autoDispose(scopeProvider)
                .subscribe { showToastApiError(it) }

        // Fully qualified because the imported R is the onboarding module's, which is not where
        // this string is referenced.
        _viewModel.errors.startSessionNetworkError()
                .compose(Transformers.observeForUI())
                .autoDispose(scopeProvider)
                .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

        // start load
        _viewModel.inputs.fetchUserMe()

        // init ui listener
        welcomeBecomePickableButton.setOnClickListener { _viewModel.inputs.onBecomePickableClick() }
    }

    //- view
    //------

    private fun displayUserPicture(user: UserMe) {
        // A user without a picture leaves the image view unchanged.
        user.picture?.let {
            welcomePictureUserImageView.loadPicture(it)
        }
    }

    private fun showSessionStartDialog(session: Session) {
        // The view model's inputs are handed over so the dialog can report back to it.
        SessionStartDialog.show(this, session,_viewModel.inputs)
    }
}
