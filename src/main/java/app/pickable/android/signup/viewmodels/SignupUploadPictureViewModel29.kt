/*
 * Forwards each Boolean it is invoked with to the captured PublishSubject via onNext.
 */
package app.pickable.android.signup.viewmodels

import io.reactivex.subjects.PublishSubject

internal class SignupUploadPictureViewModel29(private val subject: PublishSubject<Boolean>) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) = subject.onNext(p1)
}
