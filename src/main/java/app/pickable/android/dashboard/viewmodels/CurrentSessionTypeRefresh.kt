/*
 * Hands each received Session to the injected CurrentSessionType's refresh, letting a stream
 * update it as a side effect.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.libs.CurrentSessionType
import app.pickable.android.core.models.Session

import io.reactivex.functions.Consumer

internal class CurrentSessionTypeRefresh(private val type: CurrentSessionType): Consumer<Session> {
    override fun accept(session: Session) = type.refresh(session)
}
