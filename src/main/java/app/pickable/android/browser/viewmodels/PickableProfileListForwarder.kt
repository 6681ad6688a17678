/*
 * Pushes each list of profiles it is called with into the shared subject for its current
 * subscribers; an empty list is emitted like any other.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.browser.models.PickableProfile

import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class PickableProfileListForwarder(private val subject: PublishSubject<ArrayList<PickableProfile>>) :
    (ArrayList<PickableProfile>) -> Unit {
    override fun invoke(p1: ArrayList<PickableProfile>) {
        subject.onNext(p1)
    }
}
