/*
 * Pushes each profile list into the wrapped PublishSubject. Because a PublishSubject does not
 * replay, subscribers that join later miss the list.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.browser.models.PickableProfile
import io.reactivex.subjects.PublishSubject

internal class OnNextProfiles21(private val subject: PublishSubject<ArrayList<PickableProfile>>) : Function1<ArrayList<PickableProfile>, Unit> {
  override fun invoke(p1: ArrayList<PickableProfile>) {
     subject.onNext(p1)
  }
}
