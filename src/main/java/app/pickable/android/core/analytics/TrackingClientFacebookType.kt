/*
 * Contract for the Facebook tracking client, including app launch, which needs the Application to
 * activate.
 */
package app.pickable.android.core.analytics

import android.app.Application

abstract class TrackingClientFacebookType {
  abstract fun track(event: Event, vararg extras: String)
  abstract fun trackEventAppLaunch(application: Application)
  abstract fun trackEventRegister()
  abstract fun trackEventRated()
}
