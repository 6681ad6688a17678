/*
 * Contract for the Firebase tracking client: events, app launch, register and login.
 */
package app.pickable.android.core.analytics

abstract class TrackingClientFirebaseType {
  abstract fun track(event: Event, vararg extras: String)
  abstract fun trackEventAppLaunch()
  abstract fun trackEventRegister()
  abstract fun trackEventLogin()
}
