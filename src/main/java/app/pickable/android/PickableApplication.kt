/*
 * Sets up the process-wide services once, in onCreate: logging, Firebase and Facebook, then
 * analytics fed by every activity's resume and pause, the chat SDK, push with its notification
 * interceptor, and billing bound to whichever user is logged in. All of them draw on one
 * CoreComponent, which is built lazily on first access and reached elsewhere through the
 * coreComponent helpers.
 */
package app.pickable.android

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import app.pickable.android.commons.notifications.NotificationInterceptor
import app.pickable.android.core.CoreComponent
import app.pickable.android.core.CoreModule
import app.pickable.android.core.DaggerCoreComponent

import com.batch.android.Batch
import com.batch.android.Config
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import com.revenuecat.purchases.Purchases

import timber.log.Timber

/**
 * Keys passed as they stand to the chat, push and billing SDKs below.
 */
private const val SENDBIRD_APP_ID = "YOUR_SENDBIRD_APP_ID"
private const val BATCH_API_KEY = "YOUR_BATCH_API_KEY"
private const val REVENUECAT_API_KEY = "YOUR_REVENUECAT_API_KEY"

/**
 * Holds the [CoreComponent] and sets up the SDKs that no screen sets up itself.
 */
class PickableApplication : Application() {

    /**
     * Built on the first read, from onCreate or from a coreComponent helper, whichever comes
     * first; lazy's default locking gives concurrent first reads the same instance.
     */
    val coreComponent: CoreComponent by lazy {
        DaggerCoreComponent.builder().coreModule(CoreModule(this)).build()
    }

    override fun onCreate() {
        super.onCreate()
        // Timber log calls reach Logcat from here on.
        Timber.plant(Timber.DebugTree())
        // Done here rather than by the SDKs' init providers, so that both are ready before the
        // analytics and remote config below whatever the order in which a host creates providers.
        FirebaseApp.initializeApp(this)
        FacebookSdk.sdkInitialize(this)

        val analytics = coreComponent.analytics()
        analytics.init()
        analytics.trackAppLaunch(this)
        // One analytics instance is captured for every activity; only resume and pause are
        // tracked, and the other callbacks do nothing.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) = analytics.trackActivityResume()
            override fun onActivityPaused(activity: Activity) = analytics.trackActivityPause()
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })

        coreComponent.chatConnect().init(this, SENDBIRD_APP_ID)

        Batch.setConfig(Config(BATCH_API_KEY))
        // The interceptor is given the app's shared rx bus from the component.
        Batch.Push.setNotificationInterceptor(NotificationInterceptor(this, coreComponent.rxBus()))

        // Billing is configured for the logged-in user: one restored at start, or one a magic
        // link logs in (the signup screens configure it themselves).
        val currentUser = coreComponent.currentUser()
        // isLoggedIn is read from currentUser at each emission, not from the emitted value.
        // distinctUntilChanged then configures billing once per run of the same id: the same user
        // emitted twice configures once, while a switch from user a to b and back to a configures
        // three times. The subscription is never disposed.
        currentUser.toObservable()
            .filter { currentUser.isLoggedIn && it.id != null }
            .map { requireNotNull(it.id) }
            .distinctUntilChanged()
            .subscribe { Purchases.configure(this, REVENUECAT_API_KEY, it) }
    }

    /**
     * True while one of the app's activities is started.
     */
    fun isAppOnForeground(): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
