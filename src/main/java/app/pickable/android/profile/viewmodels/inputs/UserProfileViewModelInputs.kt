/*
 * Declares the profile screen's input events: loading the user and session state, navigation
 * clicks, session start and stop, and an obtained reward.
 */
package app.pickable.android.profile.viewmodels.inputs

import app.pickable.android.commons.ui.ConfirmationDialog
import app.pickable.android.commons.ui.CountDown
import app.pickable.android.commons.ui.SessionStartDialog

/**
 * Extending the three dialog and countdown Listeners routes their callbacks straight into the view
 * model.
 */
interface UserProfileViewModelInputs: SessionStartDialog.Listener,
                                      CountDown.Listener,
                                      ConfirmationDialog.Listener {
    fun fetchUser()
    fun fetchSessionState()
    fun onEditProfileClick()
    fun onEditPictureClick()
    fun onSettingsClick()
    fun onBackClick()
    fun onSessionStartClick()
    fun onSessionStopClick()
    fun rewardObtained()
}
