/*
 * Pushes each File it receives into the wrapped PublishSubject for currently subscribed observers.
 */
package app.pickable.android.dashboard.viewmodels

import io.reactivex.subjects.PublishSubject
import java.io.File

class NoValidPictureViewModel33(private val subject: PublishSubject<File>) : (File) -> Unit {
    override fun invoke(file: File) {
        this.subject.onNext(file)
    }
}
