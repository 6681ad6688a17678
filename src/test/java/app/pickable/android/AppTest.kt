/*
 * Base for Robolectric tests: each test resets SendBirdService, TestStore and the process-wide
 * component state, starts a new Backend, and drives screens through ActivityControllers it records
 * so that @After can tear them down. Helpers launch the splash screen, follow whatever the app
 * starts next and spin the main looper until a condition holds; account helpers seed the backend
 * store and write a login straight into the current user.
 */
package app.pickable.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper

import org.robolectric.RuntimeEnvironment

import androidx.core.content.FileProvider

import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.enums.Gender
import app.pickable.android.core.models.states.NavigationState
import app.pickable.backend.Account
import app.pickable.backend.Backend

import com.revenuecat.purchases.TestStore
import com.sendbird.android.SendBirdService

import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

import java.time.Duration

/**
 * Runs the app against the backend stand-in: starts screens as the app starts them and follows
 * the screens they start in turn.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var backend: Backend
    val app: PickableApplication get() = RuntimeEnvironment.getApplication() as PickableApplication
    /**
     * Every controller start() builds, kept so stopBackend can pause, stop and destroy them newest
     * first.
     */
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun startBackend() {
        SendBirdService.reset()
        TestStore.reset()
        // Runs before the backend starts, so this test's first screen sees none of the static
        // state a previous test left.
        destroyComponents()
        backend = Backend().start()
    }

    @After
    fun stopBackend() {
        // runCatching lets one failing teardown pass, so the other controllers and
        // backend.shutdown still run.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        backend.shutdown()
    }

    /**
     * The screens' component managers (and two libraries) keep their state for the
     * process; each test has an application of its own, so they start again from none.
     */
    private fun destroyComponents() {
        for (area in listOf("splashscreen.di.SplashScreen", "signup.di.Signup", "onboarding.di.OnBoarding",
            "dashboard.di.Dashboard", "browser.di.Browser", "chatrequest.di.ChatRequest", "chat.di.Chat",
            "profile.di.UserProfile", "settings.di.Settings", "subscription.di.Subscription",
            "voucher.di.Voucher", "boost.di.Boost", "contactus.di.ContactUs")) {
            // Areas whose manager class can't be loaded are skipped; e.g. "chat.di.Chat" looks up
            // app.pickable.android.chat.di.ChatComponentManager.
            val manager = runCatching { Class.forName("app.pickable.android.${area}ComponentManager") }.getOrNull() ?: continue
            // INSTANCE is the static field a Kotlin object exposes, read with a null receiver.
            val instance = manager.getField("INSTANCE").get(null)
            // Every public no-argument method whose name starts with destroy is called, so a
            // manager holding several components has each one destroyed.
            manager.methods.filter { it.name.startsWith("destroy") && it.parameterCount == 0 }.forEach { it.invoke(instance) }
        }
        // The permission library keeps a request it asked the system for until its screen ends.
        com.karumi.dexter.Dexter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The file provider keeps the folders of the application it first served.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** The launcher, as a user opens the app, or the app opened on [link]. */
    fun launcherIntent(link: String? = null): Intent {
        val intent = if (link == null) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link))
        }
        // Both cases name SplashScreenActivity explicitly, so the test starts it without intent
        // resolution.
        return intent.setClassName(app, "app.pickable.android.splashscreen.views.SplashScreenActivity")
    }

    /** Starts the screen of [intent] and brings it to the foreground. */
    fun <T : Activity> start(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(requireNotNull(intent.component).className) as Class<T>
        // setup() creates, starts, post-creates, resumes and shows the screen before the looper is
        // idled.
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers.add(controller)
        idle()
        return controller.get()
    }

    /** Recreates [screen] as a rotation does, its view models kept, and returns the new screen. */
    fun <T : Activity> recreate(screen: T): T {
        @Suppress("UNCHECKED_CAST")
        val controller = controllers.first { it.get() === screen } as ActivityController<T>
        controller.recreate()
        idle()
        return controller.get()
    }

    /** Runs the main looper (and time) on until [condition] holds. */
    fun waitFor(what: String, seconds: Long = 20, condition: () -> Boolean) {
        // Wall-clock deadline; each round also idles 100 ms of looper time, so scheduled work runs
        // ahead of real time.
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            idle()
            // Gives other threads time to post their results to the main looper before the next
            // check.
            Thread.sleep(10)
        }
    }

    /**
     * Runs due main-looper tasks and advances the looper clock 100 ms, running what falls due
     * within it.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The next screen the app starts (the top one when it starts a stack). */
    fun nextStarted(): Intent {
        var intent: Intent? = null
        // Each poll takes the Intent off the shadow application's queue, so one start is returned
        // only once; none within 20 seconds fails with AssertionError.
        waitFor("a started screen") { intent = shadowOf(app).nextStartedActivity; intent != null }
        return requireNotNull(intent)
    }

    /** Starts the next screen the app starts. */
    fun <T : Activity> follow(): T = start(nextStarted())

    /**
     * Simple class name, e.g. app.pickable.android.splashscreen.views.SplashScreenActivity gives
     * SplashScreenActivity.
     */
    val Intent.screen: String get() = requireNotNull(component).className.substringAfterLast('.')

    /**
     * Throws when the intent carries no state under KEY_NAVIGATION_STATE.
     */
    val Intent.navigationState: NavigationState
        get() = requireNotNull(getParcelableExtra<NavigationState>("KEY_NAVIGATION_STATE"))

    /** An account the stand-in knows, with a finished signup, whose start leads to [home]. */
    fun signedUpAccount(home: String = "pickable://dashboard/offline", gender: String = "m"): Account =
        synchronized(backend.store) {
            backend.store.create("+33600000001").apply {
                this.gender = gender
                age = 30
                height = 180
                latitude = 48.85
                longitude = 2.35
                this.home = home
            }
        }

    /** The magic link that logs [account] in. */
    fun magicLink(account: Account) =
        "pickable://magic-link?token=${account.token}&id=${account.id}&gender=${account.gender}&sendbird_token=${account.chatToken}"

    /** Logs [account] in the way the magic link does, before the app shows anything. */
    fun logIn(account: Account) {
        // Writes token, profile and chat token straight into the core component's current user;
        // the assert checks the access token was stored.
        val currentUser = app.coreComponent.currentUser()
        currentUser.setAccessToken(account.token)
        // genderFromTag reads the account's tag, e.g. the default "m"; a null gender fails
        // requireNotNull.
        currentUser.refresh(UserMe(account.id, Gender.genderFromTag(requireNotNull(account.gender))))
        currentUser.setSendbirdAccessToken(account.chatToken)
        assertNotNull(currentUser.getAccessToken())
    }
}
