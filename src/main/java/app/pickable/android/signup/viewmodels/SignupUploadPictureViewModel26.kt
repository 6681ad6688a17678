/*
 * Function wrapper that forwards each Uri it receives to the captured PublishSubject's onNext.
 */
package app.pickable.android.signup.viewmodels

import android.net.Uri
import io.reactivex.subjects.PublishSubject

internal class SignupUploadPictureViewModel26(private val subject: PublishSubject<Uri>) : Function1<Uri, Unit> {
    override fun invoke(p1: Uri) = subject.onNext(p1)
}
