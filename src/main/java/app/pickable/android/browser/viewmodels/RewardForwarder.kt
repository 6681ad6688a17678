/*
 * Relays each reward it receives straight into the shared subject; nothing is filtered or changed.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.models.Reward

import io.reactivex.subjects.PublishSubject

class RewardForwarder(private val subject: PublishSubject<Reward>) :
    (Reward) -> Unit {
    override fun invoke(p1: Reward) {
        subject.onNext(p1)
    }
}
