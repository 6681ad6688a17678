/*
 * Wraps a PublishSubject as a plain function, so every Irrelevant value it is called with is
 * emitted unchanged.
 */
package app.pickable.android.signup.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import io.reactivex.subjects.PublishSubject

internal class SignupUploadPictureViewModel11(private val subject: PublishSubject<Irrelevant>) : Function1<Irrelevant, Unit> {
    override fun invoke(p1: Irrelevant) = subject.onNext(p1)
}
