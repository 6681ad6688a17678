/*
 * Declares the subscription calls. Each takes an HttpTransition and returns an Observable of the
 * parsed NavigationState or Picture.
 */
package app.pickable.android.subscription.network

import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.Observable

interface ApiSubscriptionType {

  fun validSubscription(httpTransition: HttpTransition): Observable<NavigationState>

  fun fetchChatRequestPicture(httpTransition: HttpTransition): Observable<Picture>
}
