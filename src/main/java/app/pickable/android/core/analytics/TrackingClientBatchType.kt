/*
 * Contract for the Batch tracking client: generic events, register and login.
 */
package app.pickable.android.core.analytics

abstract class TrackingClientBatchType {
  abstract fun track(event: Event, vararg extras: String)
  abstract fun trackEventRegister()
  abstract fun trackEventLogin()
}
