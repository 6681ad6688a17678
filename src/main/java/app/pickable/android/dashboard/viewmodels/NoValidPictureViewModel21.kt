/*
 * Pushes each Uri it is called with into the wrapped PublishSubject for current subscribers.
 */
package app.pickable.android.dashboard.viewmodels

import android.net.Uri
import io.reactivex.subjects.PublishSubject

class NoValidPictureViewModel21(private val subject: PublishSubject<Uri>) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        this.subject.onNext(uri)
    }
}
