/*
 * Emits each Picture and NavigationState pair unchanged as a single item into the wrapped
 * PublishSubject, so observers get both values together.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.subjects.PublishSubject

class NoValidPictureViewModel35(private val subject: PublishSubject<Pair<Picture, NavigationState>>) : (Pair<Picture, NavigationState>) -> Unit {
    override fun invoke(value: Pair<Picture, NavigationState>) {
        this.subject.onNext(value)
    }
}
