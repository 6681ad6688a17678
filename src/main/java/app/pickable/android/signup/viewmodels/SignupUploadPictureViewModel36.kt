/*
 * Kotlin function wrapper that pushes each pair of Picture and NavigationState onto the captured
 * PublishSubject, keeping both values together in one emission.
 */
package app.pickable.android.signup.viewmodels

import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.subjects.PublishSubject

internal class SignupUploadPictureViewModel36(private val subject: PublishSubject<Pair<Picture, NavigationState>>) : Function1<Pair<Picture, NavigationState>, Unit> {
    override fun invoke(p1: Pair<Picture, NavigationState>) = subject.onNext(p1)
}
