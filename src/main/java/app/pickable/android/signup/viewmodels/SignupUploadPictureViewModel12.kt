/*
 * Kotlin function wrapper that re-emits each Irrelevant argument on the captured PublishSubject
 * through onNext, with no filtering.
 */
package app.pickable.android.signup.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import io.reactivex.subjects.PublishSubject

internal class SignupUploadPictureViewModel12(private val subject: PublishSubject<Irrelevant>) : Function1<Irrelevant, Unit> {
    override fun invoke(p1: Irrelevant) = subject.onNext(p1)
}
