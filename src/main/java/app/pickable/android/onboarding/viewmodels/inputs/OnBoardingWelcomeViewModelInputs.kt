package app.pickable.android.onboarding.viewmodels.inputs

import app.pickable.android.commons.ui.SessionStartDialog

/**
 * It also extends SessionStartDialog.Listener, so the dialog's callbacks reach the view model.
 */
interface OnBoardingWelcomeViewModelInputs : SessionStartDialog.Listener {

    /**
     * Fetch logged in user.
     */
    fun fetchUserMe()

    /**
     * On become pickable button click.
     */
    fun onBecomePickableClick()
}
