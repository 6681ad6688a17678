/*
 * Error outputs for validSubscription. API failures carry an ErrorEnvelope, while network failures
 * emit only an Irrelevant signal.
 */
package app.pickable.android.subscription.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import io.reactivex.Observable

interface SubscriptionPricesViewModelErrors {

  fun validSubscriptionApiError(): Observable<ErrorEnvelope>

  fun validSubscriptionNetworkError(): Observable<Irrelevant>

}
