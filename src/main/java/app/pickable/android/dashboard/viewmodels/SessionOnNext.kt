/*
 * Relays each received Session into the given PublishSubject, turning a consumer callback into a
 * stream emission.
 */
package app.pickable.android.dashboard.viewmodels

import app.pickable.android.core.models.Session

import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

internal class SessionOnNext(private val subject: PublishSubject<Session>): Consumer<Session> {
    override fun accept(session: Session) = subject.onNext(session)
}
