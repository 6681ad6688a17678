/*
 * Declares the user events the accept-chat-request view model receives. Because it extends
 * ReportReasonDialog.Listener and ChatRequestCountDownView.Listener, the view model can be passed
 * straight to those views as their listener.
 */
package app.pickable.android.chatrequest.viewmodels.inputs

import app.pickable.android.chatrequest.views.ChatRequestCountDownView
import app.pickable.android.commons.ui.ReportReasonDialog

interface AcceptChatRequestViewModelInputs : ReportReasonDialog.Listener, ChatRequestCountDownView.Listener {
    fun interstitialLoaded()
    fun onAcceptClick()
    fun onBackClick()
    fun onRefuseClick()
}
