/*
 * Declares the dashboard's network contract, which ApiDashboard implements. Most calls take an
 * HttpTransition built by the caller, which chooses the verb and URL. resetNavigationState builds
 * its own transition, and fetchDashboardDataWS takes none. Payloads such as a location, file or
 * picture are passed as separate arguments.
 */
package app.pickable.android.dashboard.network

import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.Location
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.dashboard.models.DashboardData
import app.pickable.android.dashboard.models.SessionResult

import io.reactivex.Flowable
import io.reactivex.Observable

import java.io.File

interface ApiDashboardType {

    fun startSession(httpTransition: HttpTransition): Observable<Pair<Session, NavigationState>>

    fun fetchSessionResult(httpTransition: HttpTransition): Observable<SessionResult>

    fun fetchChatRequestCount(httpTransition: HttpTransition): Observable<Int>

    fun fetchSession(httpTransition: HttpTransition): Observable<Pair<Session, NavigationState>>

    /**
     * The only Flowable here, because it is fed by socket messages. It may emit many times, once
     * per message.
     */
    fun fetchDashboardDataWS(): Flowable<DashboardData>

    fun resetNavigationState(): Observable<NavigationState>

    /**
     * Emits Empty on success, since the response holds nothing the caller uses.
     */
    fun updateUserLocation(httpTransition: HttpTransition, location: Location): Observable<Empty>

    fun uploadPicture(httpTransition: HttpTransition, file: File): Observable<Pair<Picture, NavigationState>>

    fun updateUserPicture(httpTransition: HttpTransition, userMe: UserMe, picture: Picture): Observable<Pair<UserMe, NavigationState>>

    fun fetchPictureRejectedReason(httpTransition: HttpTransition): Observable<String>
}
