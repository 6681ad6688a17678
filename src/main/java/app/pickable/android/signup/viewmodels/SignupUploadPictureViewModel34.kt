/*
 * Function wrapper that emits each File it is called with on the captured PublishSubject.
 */
package app.pickable.android.signup.viewmodels

import io.reactivex.subjects.PublishSubject
import java.io.File

internal class SignupUploadPictureViewModel34(private val subject: PublishSubject<File>) : Function1<File, Unit> {
    override fun invoke(p1: File) = subject.onNext(p1)
}
