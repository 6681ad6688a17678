package app.pickable.android.browser.viewmodels.inputs

import android.location.Location

import app.pickable.android.browser.swipe.KolodaListener
import app.pickable.android.browser.views.BrowserAdapter
import app.pickable.android.commons.ui.ReportReasonDialog
import app.pickable.android.core.telecom.channels.ChannelsUnreadMessagesCountListener
import app.pickable.android.core.telecom.connect.ConnectListener

import com.google.android.gms.common.api.ApiException

import org.joda.time.DateTime

/**
 * Besides its own calls, this also takes callbacks from the adapter's card views, the report
 * reason dialog, unread message counts, swipe events and connection changes. Any implementation
 * must handle all of them.
 */
interface BrowserViewModelInputs : BrowserAdapter.Listener,
    ReportReasonDialog.Listener,
    ChannelsUnreadMessagesCountListener,
    KolodaListener,
    ConnectListener {
    /**
     * Only asks whether developer tools may be shown; the answer arrives on displayDeveloperTools.
     */
    fun couldDisplayDeveloperTools()
    fun createCrashReport()
    /**
     * Call when the browser is backgrounded
     * @param dateNow: The [DateTime] we considered to be now
     */
    fun browserBackgrounded(dateNow: DateTime)
    /**
     * Call when the browser is foregrounded
     * @param dateNow: The [DateTime] we considered to be now
     */
    fun browserForegrounded(dateNow: DateTime)
    fun fetchRemoteConfigSent()
    fun fetchProfiles()
    fun fetchUnreadMessageCount()
    fun fetchUserMe()
    fun locationSettingsException(apiException: ApiException)
    fun locationSettingsSatisfied()
    fun lastLocation(location: Location)
    fun onLikeAnimationFinish()
    fun locationPermissionPreviouslyGranted()
    fun locationPermissionNotYetGranted()
    fun onOpenChatClick()
    fun onOpenSettingClick()
    fun onRewardGiftClick()
    fun onLocationPermissionDeny()
    fun onLocationPermissionGrant()
    fun updateLocationIfNeeded()
    fun onReloadClick()
}
