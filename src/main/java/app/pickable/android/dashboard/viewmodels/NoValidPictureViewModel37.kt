/*
 * Forwards each UserMe and NavigationState pair as one item to the held PublishSubject, so
 * subscribers receive the user and state together.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.subjects.PublishSubject

class NoValidPictureViewModel37(private val subject: PublishSubject<Pair<UserMe, NavigationState>>) : (Pair<UserMe, NavigationState>) -> Unit {
    override fun invoke(value: Pair<UserMe, NavigationState>) {
        this.subject.onNext(value)
    }
}
