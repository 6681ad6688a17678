/*
 * Adapts a PublishSubject into a Kotlin function: each invocation passes its Irrelevant argument
 * straight to onNext.
 */
package app.pickable.android.signup.viewmodels

import app.pickable.android.core.libs.rx.Irrelevant
import io.reactivex.subjects.PublishSubject

internal class SignupUploadPictureViewModel10(private val subject: PublishSubject<Irrelevant>) : Function1<Irrelevant, Unit> {
    override fun invoke(p1: Irrelevant) = subject.onNext(p1)
}
