/*
 * Takes the session from each session and navigation-state pair and publishes that session's
 * status to the last-session-status subject.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.models.Session
import app.pickable.android.core.models.enums.SessionStatus
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

import kotlin.Pair

internal class SessionStatusEmitter(private val lastSessionStatus: PublishSubject<SessionStatus>): Consumer<Pair<Session, NavigationState>> {
    override fun accept(pair: Pair<Session, NavigationState>) {
        // Destructuring binds only the pair's first component; the NavigationState is never read.
        val (session) = pair
        lastSessionStatus.onNext(session.status)
    }
}
