/*
 * Forwards every Uri received to the held PublishSubject; it keeps no Uri for later subscribers.
 */
package app.pickable.android.dashboard.viewmodels

import android.net.Uri
import io.reactivex.subjects.PublishSubject

class NoValidPictureViewModel25(private val subject: PublishSubject<Uri>) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        this.subject.onNext(uri)
    }
}
