/*
 * Declares the profile screen's session error streams, with separate API and network streams for
 * starting and for stopping a session.
 */
package app.pickable.android.profile.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface UserProfileViewModelErrors {
    /**
     * API errors carry the server's ErrorEnvelope, while the matching network errors emit only
     * Irrelevant.
     */
    fun startSessionApiError(): Observable<ErrorEnvelope>
    fun startSessionNetworkError(): Observable<Irrelevant>
    fun stopSessionApiError(): Observable<ErrorEnvelope>
    fun stopSessionNetworkError(): Observable<Irrelevant>
}
