/*
 * Runs the splash screen by feeding lifecycle, intent and animation events into
 * SplashScreenViewModel and turning its output streams into view changes, toasts and launched
 * intents. In onCreate the launch intent is handed to the view model, then every output and error
 * stream is subscribed. Each resume asks the view model to connect chat and fetch login status.
 * The login result starts a purchaser-info lookup whose outcome goes back to the view model as
 * input. When the Lottie animation ends, that is reported as input too. On Android O and later,
 * notification channels are also set up.
 */
package app.pickable.android.splashscreen.views

import android.animation.Animator
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import app.pickable.android.R
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.launchIntents
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.coreComponent
import app.pickable.android.splashscreen.di.SplashScreenComponent
import app.pickable.android.splashscreen.di.SplashScreenComponentManager
import app.pickable.android.splashscreen.viewmodels.SplashScreenViewModel
import com.airbnb.lottie.LottieAnimationView
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener
import com.uber.autodispose.AutoDispose

class SplashScreenActivity : BaseActivity() {
    /**
     * The component is built on first use, and the factory depends on it, so the first access of
     * _viewModel builds the whole chain.
     */
    private val _component: SplashScreenComponent by lazy {
        SplashScreenComponentManager.splashScreenComponent(coreComponent(this))
    }
    private val _viewModelFactory: SplashScreenViewModel.Factory by lazy {
        SplashScreenViewModel.Factory(_component.environment(), scopeProvider)
    }
    private val _viewModel: SplashScreenViewModel by lazy {
        // ViewModelProviders scopes the instance to this activity, so the same view model survives
        // configuration changes.
        ViewModelProviders.of(this, _viewModelFactory).get(SplashScreenViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        _viewModel.intent(intent)

        // Every stream below is moved to the UI thread and wrapped with autoDisposable on
        // scopeProvider, so its subscription ends with the activity scope without manual disposal.
        _viewModel
            .outputs
            .showAnimation()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showAnimation(it) }

        // Each navigation state becomes one Intent and is started with a fade-in transition.
        _viewModel
            .outputs
            .nextNavigationState()
            .compose(Transformers.observeForUI())
            .map { IntentBuilder.build(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { launchIntent(it, TransitionUtils.fadeIn()) }

        // A deeplink state pair becomes an array of intents launched together.
        _viewModel
            .outputs
            .deeplinkNextNavigationState()
            .compose(Transformers.observeForUI())
            .map { IntentBuilder.buildDeeplinkIntents(it.first, it.second) }
            .doOnNext { intent.data = null }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { launchIntents(it) }

        // This variant may carry a chat request; the mapping is chosen in buildChatRequestIntents.
        _viewModel
            .outputs
            .deeplinkChatRequestNextNavigationState()
            .compose(Transformers.observeForUI())
            .map { buildChatRequestIntents(it.first, it.second) }
            .doOnNext { intent.data = null }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { launchIntents(it) }

        // The login status decides whether a subscription lookup is made.
        _viewModel
            .outputs
            .isUserLoggedIn()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { userLoggedIn(it) }

        // API errors are shown from the error itself, while the network error streams below always
        // show the fixed common_network_error string.
        _viewModel.errors.preFetchNavigationStateApiError()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showToastApiError(it) }

        _viewModel.errors.preFetchNavigationStateNetworkError()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showToastError(R.string.common_network_error) }

        _viewModel.errors.fetchNavigationFromDeeplinkApiError()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showToastApiError(it) }

        _viewModel.errors.fetchNavigationFromDeeplinkNetworkError()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showToastError(R.string.common_network_error) }

        val lottieView = findViewById<LottieAnimationView>(R.id.lottieAnimationView)
        // Only the end of the animation matters here; the repeat, cancel and start callbacks do
        // nothing.
        lottieView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}
            override fun onAnimationEnd(animation: Animator?) {
                _viewModel.inputs.onEndAnimation()
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationStart(animation: Animator?) {}
        })

        // This runs on every onCreate. Creating a channel with an id that already exists does not
        // add a second channel.
        createNotificationChannels()
    }

    override fun onResume() {
        super.onResume()

        // onResume runs each time the activity returns to the foreground, so these three inputs
        // are sent on every resume, not just the first one.
        _viewModel.inputs.onActivityCreated()

        _viewModel.inputs.connectChat()
        _viewModel.inputs.fetchUserLoginStatus()
    }

    private fun buildChatRequestIntents(
        main: NavigationState,
        child: Pair<ChatRequest, NavigationState>?
    ): Array<Intent> {
        // With a null child, only the main state is built as a deeplink. Otherwise the chat
        // request and its state are passed on together with main.
        return if (child == null) IntentBuilder.buildDeeplinkIntents(main, null)
        else IntentBuilder.buildDeeplinkChatRequestIntents(main, child.first, child.second)
    }

    private fun createNotificationChannels() {
        // Notification channels exist only from API 26, so older devices skip this block entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val channelMessages = NotificationChannel(
                "CHANNEL_CHAT_MESSAGES",
                getString(R.string.common_notification_channel_messages),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channelMessages)

            // These two channel ids are removed, which leaves CHANNEL_CHAT_MESSAGES as the only
            // channel this method sets up.
            notificationManager.deleteNotificationChannel("CHANNEL_ID")
            notificationManager.deleteNotificationChannel("CHANNEL_CHAT_MISCELLANEOUS")
        }
    }

    private fun showAnimation(show: Boolean) {
        // Exactly one of the two views is visible: true shows the Lottie animation and hides the
        // static logo, and false does the reverse.
        if (show) {
            val lottieView = findViewById<LottieAnimationView>(R.id.lottieAnimationView)
            lottieView.visibility = View.VISIBLE

            val imageView = findViewById<ImageView>(R.id.logoImageView)
            imageView.visibility = View.GONE
        } else {
            val lottieView = findViewById<LottieAnimationView>(R.id.lottieAnimationView)
            lottieView.visibility = View.GONE

            val imageView = findViewById<ImageView>(R.id.logoImageView)
            imageView.visibility = View.VISIBLE
        }
    }

    private fun userLoggedIn(isLoggedIn: Boolean) {
        // The subscription is only looked up for a logged-in user; otherwise the view model is
        // told directly that nobody is logged in.
        if (isLoggedIn) {
            Purchases.sharedInstance.getPurchaserInfo(object : ReceivePurchaserInfoListener {
                override fun onReceived(purchaserInfo: PurchaserInfo) {
                    // The user counts as subscribed if any subscription is active. For example, an
                    // empty activeSubscriptions set sends false.
                    _viewModel.inputs.updateSubscriptionStatus(purchaserInfo.activeSubscriptions.isNotEmpty())
                }

                override fun onError(error: PurchasesError) {
                    _viewModel.inputs.subscriptionStatusError()
                }
            })
        } else {
            _viewModel.inputs.userNotLoggedIn()
        }
    }
}
