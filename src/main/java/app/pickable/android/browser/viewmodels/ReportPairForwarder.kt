/*
 * Pushes each pair of a profile and a report query it is called with into the shared subject for
 * its current subscribers.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.browser.models.PickableProfile

import io.reactivex.subjects.PublishSubject

class ReportPairForwarder(private val subject: PublishSubject<Pair<PickableProfile, String>>) :
    (Pair<PickableProfile, String>) -> Unit {
    override fun invoke(p1: Pair<PickableProfile, String>) {
        subject.onNext(p1)
    }
}
