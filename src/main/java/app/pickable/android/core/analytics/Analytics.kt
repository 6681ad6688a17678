/*
 * Fans analytics calls out to four injected tracking clients. track logs the event through Timber,
 * then forwards it and its extras to all four, as does trackRegister. Login skips Facebook, and
 * app launch reaches only Facebook and Firebase. The remaining calls, init included, reach Adjust
 * alone. The class holds no state beyond the clients.
 */
package app.pickable.android.core.analytics

import android.app.Application
import android.net.Uri
import javax.inject.Inject
import timber.log.Timber

class Analytics @Inject constructor(
    private val _adjustClient: TrackingClientAdjustType,
    private val _facebookClient: TrackingClientFacebookType,
    private val _firebaseClient: TrackingClientFirebaseType,
    private val _batchClient: TrackingClientBatchType
) {
    fun init() {
        _adjustClient.init()
    }

    fun track(
        event: Event,
        vararg extras: String
    ) {
        // With no extras, displayExtras returns an empty string, so the log line ends after TAG.
        Timber.i("TYPE: ${event.type}, CATEGORY: ${event.category}, TAG: ${event.tag}${displayExtras(
            *extras
        )}")


        // Each client receives the same extras array through the spread operator, in this fixed
        // order.
        _adjustClient.track(event, *extras)
        _facebookClient.track(event, *extras)
        _firebaseClient.track(event, *extras)
        _batchClient.track(event, *extras)
    }

    fun trackRegister() {
        _adjustClient.trackEventRegister()
        _facebookClient.trackEventRegister()
        _firebaseClient.trackEventRegister()
        _batchClient.trackEventRegister()
    }

    fun trackEndRegister() {
        _adjustClient.trackEventEndRegister()
    }


    fun trackLogin() {
        _adjustClient.trackEventLogin()
        _firebaseClient.trackEventLogin()
        _batchClient.trackEventLogin()
    }

    fun trackAppLaunch(application: Application) {
        _facebookClient.trackEventAppLaunch(application)
        _firebaseClient.trackEventAppLaunch()
    }

    fun trackActivityResume() {
        _adjustClient.trackEventActivityResume()
    }

    fun trackActivityPause() {
        _adjustClient.trackEventActivityPause()
    }

    fun trackSubscriptionPurchase(){
        _adjustClient.trackSubscriptionPurchase()
    }

    fun trackTrialSubscriptionPurchase(){
        _adjustClient.trackTrialSubscriptionPurchase()
    }

    fun trackDeeplinkOpen(uri: Uri){
        _adjustClient.trackEventDeeplinkOpen(uri)
    }

    private fun displayExtras(
        vararg extras: String
    ): String {
        // For extras "a", "b" the loop builds ", EXTRAS: a, b, " and the delete below trims it to
        // ", EXTRAS: a, b".
        return if (extras.isNotEmpty()) {
            val displayExtras = StringBuilder()
            displayExtras.append(", EXTRAS: ")
            for (extra in extras) {
                displayExtras.append(extra)
                displayExtras.append(", ")
            }
            // Drops the trailing ", " left after the last extra; the non-empty check ensures it is
            // there.
            displayExtras.delete(displayExtras.length - 2, displayExtras.length)
            displayExtras.toString()
        } else {
            ""
        }
    }
}
