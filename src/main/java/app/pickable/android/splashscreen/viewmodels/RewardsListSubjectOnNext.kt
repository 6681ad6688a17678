/*
 * Adapts a PublishSubject to a (List<Reward>) -> Unit callback; each list goes to current
 * observers unchanged, with no filtering.
 */
package app.pickable.android.splashscreen.viewmodels

import app.pickable.android.core.models.Reward
import io.reactivex.subjects.PublishSubject

/** Forwards each value to a PublishSubject<List<Reward>>
  */
internal class RewardsListSubjectOnNext(private val subject: PublishSubject<List<Reward>>) : (List<Reward>) -> Unit {
    override fun invoke(p1: List<Reward>) {
        subject.onNext(p1)
    }
}
