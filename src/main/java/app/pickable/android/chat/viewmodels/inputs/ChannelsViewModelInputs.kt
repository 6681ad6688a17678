/*
 * Lists every call a view can make into a channels view model. By extending adapter, dialog,
 * connection, channel and countdown listener interfaces, one object receives those callbacks
 * alongside the fetch, click and notification methods declared here.
 */
package app.pickable.android.chat.viewmodels.inputs

import app.pickable.android.chat.views.ChannelsAdapter
import app.pickable.android.chat.views.RateUsDialog
import app.pickable.android.commons.ui.CountDown
import app.pickable.android.core.telecom.channels.ChannelsListener
import app.pickable.android.core.telecom.connect.ConnectListener

/**
 * Implementers must supply the callbacks of all five parent listener interfaces as well as these
 * methods.
 */
interface ChannelsViewModelInputs : ChannelsAdapter.Listener, RateUsDialog.Listener, ConnectListener, ChannelsListener, CountDown.Listener {
    fun areNotificationsEnabled(enable: Boolean)
    fun couldDisplayRateUsDialog()
    fun fetchChannels()
    fun fetchChatRequests()
    fun fetchNextChannels()
    fun fetchNextFreeChatRequestsTimer()
    fun fetchUserMe()
    fun interstitialLoaded()
    fun onBackClick()
    fun onNoChannelsClick()
    fun onTurnOnNotificationClick()
    fun onUnlimitedChatRequestClick()
    fun startChatConnectIfNeeded()
}
