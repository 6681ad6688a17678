/*
 * Callback that forwards each Uri it receives to the wrapped subject as an onNext event.
 */
package app.pickable.android.chat.viewmodels

import android.net.Uri
import io.reactivex.subjects.PublishSubject

internal class UriSubjectEmitter(

    private val subject: PublishSubject<Uri>

) : (Uri) -> Unit {

    override fun invoke(p1: Uri) {
        subject.onNext(p1)
    }
}
