/*
 * Declares the calls that the dashboard view can make into its view model: session and fetch
 * triggers, location permission and settings outcomes, and button clicks. Because it also extends
 * CountDown.Listener, ChannelsUnreadMessagesCountListener and ConnectListener, one implementation
 * receives those callbacks directly, without separate listener objects.
 */
package app.pickable.android.dashboard.viewmodels.inputs

import android.location.Location

import app.pickable.android.commons.ui.CountDown
import app.pickable.android.core.telecom.channels.ChannelsUnreadMessagesCountListener
import app.pickable.android.core.telecom.connect.ConnectListener

import com.google.android.gms.common.api.ApiException

interface DashboardViewModelInputs : CountDown.Listener, ChannelsUnreadMessagesCountListener, ConnectListener {

  fun initSession()
  fun checkSession()
  fun isSubscriptionActive()
  fun fetchRemoteConfigSent()
  fun fetchUser()
  fun fetchPendingChatRequestCount()
  fun fetchUnreadMessageCount()
  fun couldDisplayDeveloperTools()
  fun createCrashReport()
  fun rewardObtained()
  fun updateLocationIfNeeded()
  fun lastLocation(location: Location)
  fun onFetchLastLocationFailure()
  fun locationPermissionPreviouslyGranted()
  fun locationPermissionNotYetGranted()
  fun locationSettingsSatisfied()
  fun onLocationPermissionGrant()
  fun onLocationPermissionDeny()
  /**
   * Receives the Play Services ApiException from a location settings check, so the implementation
   * can read its status code and decide how to respond.
   */
  fun locationSettingsException(exception: ApiException)
  fun onOpenChatClick()
  fun onOpenUserProfileClick()
  fun onBoostShareLinkClick()
  fun onBecomePickableClick()
}
