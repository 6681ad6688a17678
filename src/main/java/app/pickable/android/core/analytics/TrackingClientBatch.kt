/*
 * Forwards analytics events to the Batch SDK with up to three key/value pairs taken from extras,
 * and sends fixed register and login events.
 */
package app.pickable.android.core.analytics

import com.batch.android.Batch
import com.batch.android.BatchEventData

import javax.inject.Inject

class TrackingClientBatch @Inject constructor() : TrackingClientBatchType() {

  override fun track(event: Event, vararg extras: String) {
    val data = BatchEventData()
    // Extras are read as key, value pairs. With five extras only two pairs are kept and the fifth
    // is dropped.
    if (extras.count() >= 2) {
      data.put(extras[0], extras[1])
    }
    if (extras.count() >= 4) {
      data.put(extras[2], extras[3])
    }
    if (extras.count() >= 6) {
      data.put(extras[4], extras[5])
    }
    Batch.User.trackEvent(event.categoryBatch(), event.labelBatch(), data)
  }

  override fun trackEventRegister() {
    Batch.User.trackEvent("register")
  }

  override fun trackEventLogin() {
    Batch.User.trackEvent("login")
  }
}
