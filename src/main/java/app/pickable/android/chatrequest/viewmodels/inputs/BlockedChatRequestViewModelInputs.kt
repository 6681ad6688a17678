/*
 * Declares back and unlock clicks for the blocked chat request view model, which also receives
 * onChatRequestExpired from the countdown view.
 */
package app.pickable.android.chatrequest.viewmodels.inputs

import app.pickable.android.chatrequest.views.ChatRequestCountDownView

interface BlockedChatRequestViewModelInputs: ChatRequestCountDownView.Listener {
    fun onBackClick()
    fun onUnlockChatRequestsClick()
}
