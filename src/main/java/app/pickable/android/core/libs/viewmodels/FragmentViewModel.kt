/*
 * Keeps the latest argument bundle in a BehaviorSubject, so a subclass subscribing after
 * arguments(bundle) was called still receives it; later bundles replace it for new subscribers.
 */
package app.pickable.android.core.libs.viewmodels

import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * Fragment counterpart of [ActivityViewModel]: feeds the fragment's arguments into Rx.
 */
open class FragmentViewModel : ScopedViewModel() {
  private val _arguments: BehaviorSubject<Bundle> = BehaviorSubject.create()

  fun arguments(arguments: Bundle?) {
    // Null is skipped because RxJava 2 subjects reject null values.
    arguments?.let { _arguments.onNext(it) }
  }

  protected fun arguments(): Observable<Bundle> = _arguments
}
