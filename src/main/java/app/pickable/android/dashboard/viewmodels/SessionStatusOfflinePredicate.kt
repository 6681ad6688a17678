/*
 * Accepts a SessionStatus only when it equals OFFLINE; ONLINE and any other value are rejected.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.models.enums.SessionStatus

import io.reactivex.functions.Predicate

internal object SessionStatusOfflinePredicate : Predicate<SessionStatus> {
    override fun test(it: SessionStatus) = it == SessionStatus.OFFLINE
}
