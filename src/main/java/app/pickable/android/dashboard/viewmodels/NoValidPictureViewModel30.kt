/*
 * Relays each Uri into the given PublishSubject, reaching only observers subscribed at that
 * moment.
 */
package app.pickable.android.dashboard.viewmodels

import android.net.Uri
import io.reactivex.subjects.PublishSubject

class NoValidPictureViewModel30(private val subject: PublishSubject<Uri>) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        this.subject.onNext(uri)
    }
}
