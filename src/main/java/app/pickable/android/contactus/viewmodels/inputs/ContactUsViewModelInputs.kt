/*
 * Events the contact-us view model accepts, including dialog callbacks through the inherited
 * ConfirmationDialog.Listener.
 */
package app.pickable.android.contactus.viewmodels.inputs

import app.pickable.android.commons.ui.ConfirmationDialog

interface ContactUsViewModelInputs : ConfirmationDialog.Listener {
    fun email(email: String)
    fun onReasonSelect(reason: String)
    fun onWriteMessageClick()
    fun onBackClick()
    fun fetchPreviousUserEmail()
}
