/*
 * Contract for starting an onboarding session: one HttpTransition goes in, and an Observable of
 * the resulting session paired with its navigation state comes out.
 */
package app.pickable.android.onboarding.network

import app.pickable.android.core.models.Session
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import io.reactivex.Observable
import kotlin.Pair

interface ApiOnBoardingType {
    fun startSession(httpTransition: HttpTransition): Observable<Pair<Session, NavigationState>>
}
