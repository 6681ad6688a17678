/*
 * Forwards each profile list to the wrapped PublishSubject's onNext. Since a PublishSubject keeps
 * no history, only current subscribers receive it.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.browser.models.PickableProfile
import io.reactivex.subjects.PublishSubject

internal class OnNextProfiles7(private val subject: PublishSubject<ArrayList<PickableProfile>>) : Function1<ArrayList<PickableProfile>, Unit> {
  override fun invoke(p1: ArrayList<PickableProfile>) {
     subject.onNext(p1)
  }
}
