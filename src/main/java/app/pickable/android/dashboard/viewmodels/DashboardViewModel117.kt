/*
 * Forwards every NavigationState it is called with onto the wrapped PublishSubject, and
 * PublishSubject does not replay, so late subscribers miss earlier states.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.models.states.NavigationState

import io.reactivex.subjects.PublishSubject

class DashboardViewModel117(private val subject: PublishSubject<NavigationState>) : (NavigationState) -> Unit {
    override fun invoke(p1: NavigationState) {
        subject.onNext(p1)
    }
}
