/*
 * Declares what the dashboard view model exposes to its view. The view can read two values
 * directly: the current navigation state and a nullable dashboard state. Everything else is an
 * RxJava Observable that the view subscribes to. These streams cover location updates, permission
 * and settings checks, session and user display, banners, developer tools, chat badge counts and
 * reward video. Streams typed Irrelevant signal only that an event happened, while the others
 * carry the value to act on.
 */
package app.pickable.android.dashboard.viewmodels.outputs

import app.pickable.android.commons.Activities
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.dashboard.models.SessionResult

import com.google.android.gms.common.api.ApiException

import io.reactivex.Observable

import org.json.JSONObject

interface DashboardViewModelOutputs {
    fun navigationState(): NavigationState

    /**
     * Nullable, so callers must handle the case where no dashboard state is returned.
     */
    fun dashboardState(): Activities.Dashboard.DashboardState?

    fun startForceLocationUpdates(): Observable<Irrelevant>

    fun showPermissionSystemDialog(): Observable<Irrelevant>

    fun showSessionStartDialog(): Observable<Session>

    fun checkSettingsLocation(): Observable<Irrelevant>

    fun remoteConfigSent(): Observable<JSONObject>

    fun initUserViews(): Observable<UserMe>

    fun showBanner(): Observable<Boolean>

    fun initOnlineDashboard(): Observable<Session>

    fun updateOnlineDashboard(): Observable<Session>

    fun initOfflineDashboard(): Observable<Irrelevant>

    fun startLocationUpdates(): Observable<Irrelevant>

    fun stopForceLocationUpdates(): Observable<Irrelevant>

    fun displayBoostShareLinkButton(): Observable<Boolean>

    /**
     * Emits NavigationState values over time, whereas navigationState() returns a single value at
     * the moment it is called.
     */
    fun nextNavigationState(): Observable<NavigationState>

    fun updateIconChat(): Observable<Int>

    fun checkLocationPermissionState(): Observable<Irrelevant>

    fun showResolvableApiException(): Observable<ApiException>

    fun displaySubscriberViews(): Observable<Boolean>

    fun displayDeveloperTools(): Observable<Boolean>

    fun sessionResult(): Observable<SessionResult>

    fun displayRewardVideo(): Observable<Irrelevant>
}
