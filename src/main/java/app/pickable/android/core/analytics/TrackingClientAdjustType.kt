/*
 * Declares the tracking operations an Adjust-backed client must provide, so callers can depend on
 * this abstract type while TrackingClientAdjust supplies the implementation.
 */
package app.pickable.android.core.analytics

import android.net.Uri

abstract class TrackingClientAdjustType {

    abstract fun init()

    abstract fun track(event: Event, vararg extras: String)

    abstract fun trackEventRegister()

    abstract fun trackEventEndRegister()

    abstract fun trackEventLogin()

    abstract fun trackEventActivityResume()

    abstract fun trackEventActivityPause()

    abstract fun trackSubscriptionPurchase()

    abstract fun trackTrialSubscriptionPurchase()

    abstract fun trackEventDeeplinkOpen(uri: Uri)
}
