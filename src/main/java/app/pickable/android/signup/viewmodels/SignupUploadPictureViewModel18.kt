/*
 * Function wrapper that emits each Uri it receives onto the captured PublishSubject.
 */
package app.pickable.android.signup.viewmodels

import android.net.Uri
import io.reactivex.subjects.PublishSubject

internal class SignupUploadPictureViewModel18(private val subject: PublishSubject<Uri>) : Function1<Uri, Unit> {
    override fun invoke(p1: Uri) = subject.onNext(p1)
}
