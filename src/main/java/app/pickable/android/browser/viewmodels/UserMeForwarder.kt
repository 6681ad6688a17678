/*
 * Pushes each UserMe value it is called with into the shared subject for its current subscribers.
 */
package app.pickable.android.browser.viewmodels

import app.pickable.android.core.models.UserMe

import io.reactivex.subjects.PublishSubject

class UserMeForwarder(private val subject: PublishSubject<UserMe>) :
    (UserMe) -> Unit {
    override fun invoke(p1: UserMe) {
        subject.onNext(p1)
    }
}
