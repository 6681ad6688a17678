/*
 * Error outputs for fetchChatRequestPicture and validSubscription. Each is split into API errors
 * carrying an ErrorEnvelope and network errors emitting Irrelevant.
 */
package app.pickable.android.subscription.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import io.reactivex.Observable

interface SubscriptionTrialViewModelErrors {

  fun fetchChatRequestPictureApiError(): Observable<ErrorEnvelope>

  fun fetchChatRequestPictureNetworkError(): Observable<Irrelevant>

  fun validSubscriptionApiError(): Observable<ErrorEnvelope>

  fun validSubscriptionNetworkError(): Observable<Irrelevant>

}
