/*
 * String keys for each selectable contact reason, all sharing the "reason_" prefix. NONE uses a
 * different form and names the case where no reason is picked.
 */
package app.pickable.android.contactus.views

object Reason {
    const val EDIT_ACCOUNT = "reason_edit_account"
    const val DELETE_ACCOUNT = "reason_delete_account"
    const val PAYMENT_PROBLEM = "reason_payment_problem"
    const val SUBSCRIPTION_PROBLEM = "reason_subscription_problem"
    const val TECHNICAL_PROBLEM = "reason_technical_problem"
    const val DATA_ACCESS = "reason_data_access"
    const val QUESTION = "reason_question"
    const val FEEDBACK = "reason_feedback"

    const val NONE = "NO_REASON"
}
