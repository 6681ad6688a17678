/*
 * Accepts a SessionStatus only when it equals ONLINE; OFFLINE and any other value are rejected.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.models.enums.SessionStatus

import io.reactivex.functions.Predicate

internal object SessionStatusOnlinePredicate : Predicate<SessionStatus> {
    override fun test(it: SessionStatus) = it == SessionStatus.ONLINE
}
