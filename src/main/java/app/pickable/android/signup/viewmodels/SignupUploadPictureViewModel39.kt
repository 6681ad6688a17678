/*
 * Kotlin function wrapper that emits each pair of UserMe and NavigationState on the captured
 * PublishSubject, so both values arrive in a single onNext.
 */
package app.pickable.android.signup.viewmodels

import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.subjects.PublishSubject

internal class SignupUploadPictureViewModel39(private val subject: PublishSubject<Pair<UserMe, NavigationState>>) : Function1<Pair<UserMe, NavigationState>, Unit> {
    override fun invoke(p1: Pair<UserMe, NavigationState>) = subject.onNext(p1)
}
