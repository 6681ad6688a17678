/*
 * Declares the error streams that a dashboard view model exposes, two for each operation: a
 * network stream that emits Irrelevant as a bare signal, and an API stream that carries the
 * ErrorEnvelope with the failure details.
 */
package app.pickable.android.dashboard.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface DashboardViewModelErrors {

  fun fetchSessionNetworkError(): Observable<Irrelevant>

  fun fetchSessionApiError(): Observable<ErrorEnvelope>

  fun fetchSessionResultNetworkError(): Observable<Irrelevant>

  fun fetchSessionResultApiError(): Observable<ErrorEnvelope>

  fun startSessionNetworkError(): Observable<Irrelevant>

  fun startSessionApiError(): Observable<ErrorEnvelope>

  fun resetNavigationStateNetworkError(): Observable<Irrelevant>

  fun resetNavigationStateApiError(): Observable<ErrorEnvelope>
}
