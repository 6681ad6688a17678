/*
 * Declares the streams a channels screen subscribes to. They cover list contents with per-position
 * updates and removals, and visibility flags for empty views, banners, interstitials and the
 * notifications warning. They also carry countdown text and navigation events.
 */
package app.pickable.android.chat.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.enums.Gender
import app.pickable.android.core.models.states.NavigationState

import io.reactivex.Observable

import java.util.ArrayList

import kotlin.Pair

interface ChannelsViewModelOutputs {
    fun back(): Observable<Irrelevant>
    fun displayEmptyViews(): Observable<Boolean>
    fun displayInterstitial(): Observable<Irrelevant>
    fun displayNotificationsDisable(): Observable<Boolean>
    fun displayRateUsDialog(): Observable<Gender>
    /**
     * Carries the full list as rows typed Any, whereas updateItem and removeItem pair a position
     * with one row.
     */
    fun items(): Observable<ArrayList<Any>>
    fun hideNextFreeChatRequestsCountdown(): Observable<Irrelevant>
    fun initGenderBasedViews(): Observable<UserMe>
    fun launchGooglePlayIntent(): Observable<Irrelevant>
    fun launchNotificationsSettingIntent(): Observable<Irrelevant>
    fun nextFreeChatRequestsTime(): Observable<String>
    /**
     * Pairs the chat request to open with the navigation state to pass along.
     */
    fun nextNavigateToChatRequest(): Observable<Pair<ChatRequest, NavigationState>>
    fun nextNavigationState(): Observable<NavigationState>
    fun removeItem(): Observable<Pair<Int, Any>>
    fun showBanner(): Observable<Boolean>
    fun showInterstitial(): Observable<Boolean>
    fun updateItem(): Observable<Pair<Int, Any>>
}
