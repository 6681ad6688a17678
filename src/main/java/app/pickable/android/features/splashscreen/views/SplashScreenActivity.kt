/*
 * Runs the splash screen: it lazily builds a Dagger component, view model factory and view model,
 * hands the launch intent to the view model, and subscribes to its output and error streams on the
 * UI scheduler, each bound to scopeProvider through AutoDispose. Those subscriptions are made in
 * onCreate, which Android runs before onResume fires the login check, prefetch and navigation
 * fetch inputs whose results come back through the streams to the mapper and observer objects
 * given this activity. On Android O and later it also registers the chat notification channel.
 */
package app.pickable.android.features.splashscreen.views

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.pickable.android.R
import app.pickable.android.core.libs.rx.schedulers.UiSchedulers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.features.splashscreen.di.DaggerSplashScreenComponent
import app.pickable.android.features.splashscreen.di.SplashScreenComponent
import app.pickable.android.features.splashscreen.viewmodels.SplashScreenViewModel
import app.pickable.android.navigation.ChatRequestIntentBuilder
import com.airbnb.lottie.LottieAnimationView
import com.uber.autodispose.AutoDispose
import d.h.a.K

class SplashScreenActivity : BaseActivity() {

    /**
     * The three lazy properties form a chain: reading viewModel creates the factory, which creates
     * the component, so all three are first built when onCreate calls onIntent.
     */
    private val component: SplashScreenComponent by lazy { DaggerSplashScreenComponent.create() }
    private val viewModelFactory: SplashScreenViewModel.Factory by lazy { component.viewModelFactory() }
    private val viewModel: SplashScreenViewModel by lazy { viewModelFactory.create(SplashScreenViewModel::class.java) }


    /**
     * NotificationChannel exists only from API 26, so older devices skip channel setup entirely.
     */
    private fun createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Chat channels
            val chatMessagesChannel = NotificationChannel("CHANNEL_CHAT_MESSAGES", getString(R.string.common_notification_channel_messages), NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(chatMessagesChannel)

            // Removes two other channel ids so only the chat messages channel stays registered by
            // this method.
            notificationManager.deleteNotificationChannel("CHANNEL_ID")
            notificationManager.deleteNotificationChannel("CHANNEL_CHAT_MISCELLANEOUS")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        // The intent is handed over before any output stream is subscribed.
        viewModel.onIntent(intent)

        viewModel.outputs.showAnimation()
            .compose(UiSchedulers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(this::showAnimation)

        viewModel.outputs.nextNavigation()
            .compose(UiSchedulers.observeForUI())
            .map(NextNavigationMapper(this))
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(NextNavigationObserver(this))

        // doOnNext runs the clearer on each mapped deep link before DeepLinkObserver receives it.
        viewModel.outputs.deepLink()
            .compose(UiSchedulers.observeForUI())
            .map(DeepLinkMapper(this))
            .doOnNext(DeepLinkClearer(this))
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(DeepLinkObserver(this))

        // Same map, clear, then observe order as the deep link stream, applied to the deep link
        // data output.
        viewModel.outputs.deepLinkData()
            .compose(UiSchedulers.observeForUI())
            .map(DeepLinkDataMapper(this))
            .doOnNext(DeepLinkDataClearer(this))
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(DeepLinkDataObserver(this))

        viewModel.outputs.isUserLoggedIn()
            .compose(UiSchedulers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(this::userLoggedIn)

        // Although exposed under errors, both the completed and failed prefetch results are
        // observed here, each by its own observer.
        viewModel.errors.preFetchCompleted()
            .compose(UiSchedulers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(PreFetchObserver(this))

        viewModel.errors.preFetchFailed()
            .compose(UiSchedulers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(PreFetchErrorObserver(this))

        viewModel.errors.fetchNavigationFailed()
            .compose(UiSchedulers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(FetchNavigationObserver(this))

        viewModel.errors.fetchNavigationError()
            .compose(UiSchedulers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(FetchNavigationErrorObserver(this))

        // The animation end listener is attached after all streams are subscribed.
        val lottieAnimationView = findViewById<LottieAnimationView>(R.id.lottieAnimationView)
        lottieAnimationView.a(AnimationEndListener(this))

        // Runs on every onCreate, so the channels are created again whenever the activity is
        // recreated.
        createNotificationChannels()
    }

    /**
     * Runs on every resume, so returning to this activity repeats the login check, prefetch and
     * navigation fetch.
     */
    override fun onResume() {
        super.onResume()
        viewModel.inputs.checkUserLoggedIn()
        viewModel.inputs.preFetch()
        viewModel.inputs.fetchNavigation()
    }

    /**
     * Keeps exactly one of the Lottie animation and the static logo visible: true shows the
     * animation, false shows the logo.
     */
    private fun showAnimation(show: Boolean) {
        if (show) {
            findViewById<LottieAnimationView>(R.id.lottieAnimationView).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.logoImageView).visibility = View.GONE
        } else {
            findViewById<LottieAnimationView>(R.id.lottieAnimationView).visibility = View.GONE
            findViewById<ImageView>(R.id.logoImageView).visibility = View.VISIBLE
        }
    }

    /**
     * A logged-in result goes to K.e.e().a with a UserLoggedInObserver; otherwise the view model
     * is told through onUserNotLoggedIn.
     */
    private fun userLoggedIn(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            K.e.e()
                .a(UserLoggedInObserver(this))
        } else {
            viewModel.inputs.onUserNotLoggedIn()
        }
    }

    /**
     * With no child pair, the builder gets the main state and a null chat request; otherwise the
     * pair is split into the chat request and its own navigation state.
     */
    private fun buildChatRequestIntents(main: NavigationState, child: Pair<ChatRequest, NavigationState>?): Array<Intent> {
        return if (child == null) {
            ChatRequestIntentBuilder.build(this, main, null)
        } else {
            ChatRequestIntentBuilder.build(this, main, child.first, child.second)
        }
    }
}
