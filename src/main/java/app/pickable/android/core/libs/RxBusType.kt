/*
 * Publish any object, or subscribe by class to receive matching events.
 */
package app.pickable.android.core.libs

import io.reactivex.Observable

/**
 * In-app event bus.
 */
interface RxBusType {
  fun publish(event: Any)
  fun <T> toObservable(eventType: Class<T>): Observable<T>
}
