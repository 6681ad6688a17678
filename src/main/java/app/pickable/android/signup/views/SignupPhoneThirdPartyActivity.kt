/*
 * Runs the phone step of signup. On creation it launches the Account Kit phone login for a result,
 * and onActivityResult passes that result straight to the view model. Every UI reaction comes from
 * the view model's output and error streams, each observed on the UI thread and disposed with the
 * activity's scope. These streams drive going back, showing the loader, navigating to the next
 * screen, toasting errors, and setting up reporting and purchases once a user is known.
 * Subscription state fetched from Purchases is fed back into the view model's inputs.
 */
package app.pickable.android.signup.views

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProviders
import app.pickable.android.coreComponent
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.core.libs.ActivityResult
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.launchIntentForResult
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.core.models.UserMe
import app.pickable.android.signup.R
import app.pickable.android.signup.di.SignupComponent
import app.pickable.android.signup.di.SignupComponentManager
import app.pickable.android.signup.viewmodels.SignupPhoneThirdPartyViewModel
import com.facebook.accountkit.ui.AccountKitActivity
import com.facebook.accountkit.ui.AccountKitConfiguration
import com.facebook.accountkit.ui.LoginType
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener
import com.uber.autodispose.AutoDispose

class SignupPhoneThirdPartyActivity : BaseActivity() {
    /**
     * The component, factory and view model are lazy, so none is built until onCreate first
     * touches _viewModel. Each depends on the one above it: the factory needs the component's
     * environment and the activity's scope provider.
     */
    private val _component: SignupComponent by lazy { SignupComponentManager.signupComponent(this.coreComponent()) }
    private val _viewModelFactory: SignupPhoneThirdPartyViewModel.Factory by lazy { SignupPhoneThirdPartyViewModel.Factory(_component.environment(), scopeProvider) }
    private val _viewModel: SignupPhoneThirdPartyViewModel by lazy { ViewModelProviders.of(this, _viewModelFactory).get(SignupPhoneThirdPartyViewModel::class.java) }
    /**
     * Country codes handed to the Account Kit configuration builder as its SMS blacklist in
     * phoneLogin.
     */
    private val _phoneCountryBlacklist = arrayOf("AF", "DZ", "AO", "BJ", "BW", "BF", "BI", "CM", "CV", "CF", "TD", "KM",
            "CG", "CD", "CI", "DJ", "EG", "GQ", "ER", "ET", "GA", "GM", "GH", "GN", "GW", "IR", "KE", "LS", "LR",
            "LY", "MG", "MW", "MY", "ML", "MR", "MU", "MA", "MZ", "NA", "NE", "NG", "PH", "RW", "ST", "SN", "SL",
            "SO", "ZA", "SS", "SD", "SZ", "TZ", "TG", "TN", "UG", "ZM", "ZW")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup_phone_third_party)

        // Login is started before the streams below are subscribed. Its result arrives only later
        // through onActivityResult, after onCreate has finished wiring every subscription.
        phoneLogin()

        _viewModel.outputs.back()
                .compose<Irrelevant>(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(this.scopeProvider))
                .subscribe { this.back() }

        _viewModel.outputs.initSDKTiers()
                .compose<UserMe>(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(this.scopeProvider))
                .subscribe{ this.initSDKTiers(it) }

        _viewModel.outputs.isLoading()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(this.scopeProvider))
                .subscribe{ this.showLoader(it) }

        // Each navigation state is turned into an Intent by IntentBuilder.build before it is
        // launched.
        _viewModel.outputs.nextNavigationState()
                .compose(Transformers.observeForUI())
                .map(IntentBuilder::build)
                .`as`(AutoDispose.autoDisposable(this.scopeProvider))
                .subscribe { this.launchIntent(it) }

        _viewModel.errors.validatePhoneThirdPartyApiError()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(this.scopeProvider))
                .subscribe { this.showToastApiError(it) }

        _viewModel.errors.validatePhoneThirdPartyNetworkError()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(this.scopeProvider))
                .subscribe { this.showToastError(app.pickable.android.R.string.common_network_error) }

        _viewModel.errors.createUserApiError()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(this.scopeProvider))
                .subscribe { this.showToastApiError(it) }

        _viewModel.errors.createUserNetworkError()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(this.scopeProvider))
                .subscribe { this.showToastError(app.pickable.android.R.string.common_network_error) }

        // The launching intent is handed over only after every stream above is subscribed, so
        // anything the view model emits in response already has a subscriber.
        _viewModel.intent(intent)

        // Views
        findViewById<FrameLayout>(R.id.phoneBackFrameLayout).setOnClickListener {
            _viewModel.onBackClick()
        }
    }

    /**
     * Every result is wrapped with its request code and forwarded, including cancelled ones and
     * ones not tagged REQUEST_CODE_ACCOUNT_KIT. The view model decides what to do with it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        _viewModel.activityResult(ActivityResult(requestCode, resultCode, intent))
    }

    override fun exitTransition() = TransitionUtils.slideOutRight()

    /**
     * Builds a phone login that asks Account Kit for an authorization code rather than an access
     * token. It uses a custom UI manager and the blacklist, then starts the activity under request
     * code 99.
     */
    private fun phoneLogin() {
        val intent = Intent(this, AccountKitActivity::class.java)
        val configurationBuilder =  AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.CODE)
        configurationBuilder.setUIManager(AccountKitUIManager())
        configurationBuilder.setSMSBlacklist(_phoneCountryBlacklist)
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build())
        launchIntentForResult(intent, REQUEST_CODE_ACCOUNT_KIT)
    }

    /**
     * Runs with the user emitted by initSDKTiers. requireNotNull throws IllegalArgumentException
     * if the id is null, before either SDK is configured. Purchases then uses that id as the app
     * user and turns off Play Store account sharing. The purchaser info lookup answers
     * asynchronously: any active subscription reports true and none reports false. A failure calls
     * subscriptionStatusError instead.
     */
    private fun initSDKTiers(userMe: UserMe) {
        LogReport.setUserIdentifier(requireNotNull(userMe.id))

        Purchases.configure(this, "REVENUECAT_API_KEY", requireNotNull(userMe.id))
        Purchases.sharedInstance.allowSharingPlayStoreAccount = false
        Purchases.sharedInstance.getPurchaserInfo(object : ReceivePurchaserInfoListener {
            override fun onReceived(purchaserInfo: PurchaserInfo) {
                _viewModel.inputs.updateSubscriptionStatus(purchaserInfo.activeSubscriptions.isNotEmpty())
            }

            override fun onError(error: PurchasesError) {
                _viewModel.inputs.subscriptionStatusError()
            }
        })
    }

    /**
     * true shows the progress bar; false sets it to GONE, which also removes it from the layout.
     */
    private fun showLoader(enable: Boolean) {
        if(enable) findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        else findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
    }

    companion object {
        const val REQUEST_CODE_ACCOUNT_KIT = 99
    }
}
