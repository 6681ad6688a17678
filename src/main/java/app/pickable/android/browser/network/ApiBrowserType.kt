/*
 * Contract for the browser's network calls, each returning an RxJava Observable: profile batches,
 * pass and like rewards, navigation reset, reporting and location updates.
 */
package app.pickable.android.browser.network

import app.pickable.android.browser.models.BrowserState
import app.pickable.android.browser.models.PickableProfile
import app.pickable.android.browser.models.RewardState
import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.Location
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

/**
 * Every call except resetNavigationState takes its HttpTransition from the caller, so the caller
 * chooses the endpoint and verb.
 */
interface ApiBrowserType {
    fun fetchPickableProfiles(httpTransition: HttpTransition, profiles: Set<PickableProfile>): Observable<BrowserState>
    fun passProfile(httpTransition: HttpTransition): Observable<RewardState>
    fun likeProfile(httpTransition: HttpTransition): Observable<RewardState>
    fun resetNavigationState(): Observable<NavigationState>
    fun reportProfile(httpTransition: HttpTransition, reason: String): Observable<Empty>
    fun updateUserLocation(httpTransition: HttpTransition, location: Location): Observable<Empty>
}
