/*
 * Declares the error streams for fetching a sharable link: API failures carry an ErrorEnvelope,
 * while network failures carry only a signal.
 */
package app.pickable.android.boost.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface BoostShareLinkViewModelErrors {

    /** Share Link API Error */
    fun fetchSharableLinkApiError(): Observable<ErrorEnvelope>

    /** Share Link Network Error */
    fun fetchSharableLinkNetworkError(): Observable<Irrelevant>
}
