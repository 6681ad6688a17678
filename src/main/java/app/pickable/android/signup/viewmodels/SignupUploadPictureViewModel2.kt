/*
 * Turns a PublishSubject into a callable function that forwards every Irrelevant argument to
 * onNext unchanged.
 */
package app.pickable.android.signup.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import io.reactivex.subjects.PublishSubject

internal class SignupUploadPictureViewModel2(private val subject: PublishSubject<Irrelevant>) : Function1<Irrelevant, Unit> {
    override fun invoke(p1: Irrelevant) = subject.onNext(p1)
}
