/*
 * A Kotlin function that forwards each String it receives to the wrapped PublishSubject.
 */
package app.pickable.android.browser.viewmodels

import io.reactivex.subjects.PublishSubject

internal class OnNextString167(private val subject: PublishSubject<String>) : Function1<String, Unit> {
  override fun invoke(p1: String) {
     subject.onNext(p1)
  }
}
