/*
 * Declares the streams a browser view model exposes to its view: profile lists, reward and
 * navigation state, location and permission triggers, dialogs, swipe actions and user data.
 * Streams typed Irrelevant only signal that something happened, while the others carry the value
 * the view must render or act on.
 */
package app.pickable.android.browser.viewmodels.outputs

import app.pickable.android.browser.models.PickableProfile
import app.pickable.android.browser.models.RewardState
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.ReportReason
import app.pickable.android.core.models.Reward
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState

import com.google.android.gms.common.api.ApiException

import io.reactivex.Observable

import java.util.ArrayList

import org.json.JSONObject

interface BrowserViewModelOutputs {
    fun pickableProfiles(): Observable<ArrayList<PickableProfile>>
    /**
     * Emits the next fetched profiles
     */
    fun nextPickableProfiles(): Observable<ArrayList<PickableProfile>>
    fun rewardGiftIcon(): Observable<String>
    fun rewardState(): Observable<RewardState>
    fun nextNavigationState(): Observable<NavigationState>
    /**
     * Carries a Boolean rather than Irrelevant, so each emission tells the view whether to show or
     * hide the empty list view.
     */
    fun showEmptyListView(): Observable<Boolean>
    fun checkSettingsLocation(): Observable<Irrelevant>
    fun startLocationUpdates(): Observable<Irrelevant>
    fun stopLocationUpdates(): Observable<Irrelevant>
    /**
     * Hands the ApiException itself to the view rather than a bare signal.
     */
    fun showResolvableApiException(): Observable<ApiException>
    fun updateIconChat(): Observable<Int>
    /**
     * Start the like animation
     */
    fun startLikeAnimation(): Observable<Irrelevant>
    fun showReportReasonDialog(): Observable<ReportReason>
    fun showPermissionSystemDialog(): Observable<Irrelevant>
    /**
     * Like showEmptyListView, the Boolean lets one stream both show and hide the tools.
     */
    fun displayDeveloperTools(): Observable<Boolean>
    fun checkLocationPermissionState(): Observable<Irrelevant>
    /**
     * These carry no profile; the view performs the swipe on its current card.
     */
    fun performLike(): Observable<Irrelevant>
    fun performPass(): Observable<Irrelevant>
    fun removeFirstCardAfterReport(): Observable<Irrelevant>
    fun showReportSuccessToast(): Observable<Irrelevant>
    fun sendChatRequest(): Observable<NavigationState>
    fun remoteConfigSent(): Observable<JSONObject>
    fun displayRewardUnlockedDialog(): Observable<Reward>
    fun displayRewardIncentiveDialog(): Observable<Reward>
    fun userMe(): Observable<UserMe>
}
