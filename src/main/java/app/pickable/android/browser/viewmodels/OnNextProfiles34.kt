/*
 * A Kotlin function that emits each ArrayList of PickableProfile it receives through the wrapped
 * PublishSubject, reaching only subscribers already attached.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.browser.models.PickableProfile
import io.reactivex.subjects.PublishSubject

internal class OnNextProfiles34(private val subject: PublishSubject<ArrayList<PickableProfile>>) : Function1<ArrayList<PickableProfile>, Unit> {
  override fun invoke(p1: ArrayList<PickableProfile>) {
     subject.onNext(p1)
  }
}
