/*
 * Broadcasts any object to the subscribers that asked for its class.
 */
package app.pickable.android.core.libs

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxBus : RxBusType {
  /**
   * Serialized so that publish may be called from several threads.
   */
  private val _bus = PublishSubject.create<Any>().toSerialized()

  override fun publish(event: Any) {
    _bus.onNext(event)
  }

  override fun <T> toObservable(eventType: Class<T>): Observable<T> = _bus.ofType(eventType)
}
