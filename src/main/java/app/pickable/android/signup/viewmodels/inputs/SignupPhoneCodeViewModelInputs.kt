/*
 * Phone-code step inputs: a code typed or read from SMS, a phone fetch request, clicks, the
 * countdown end and the subscription result.
 */
package app.pickable.android.signup.viewmodels.inputs

interface SignupPhoneCodeViewModelInputs {

    fun code(code: String)

    fun fetchPhone()

    fun codeFromSMS(code: String)

    fun onBackClick()
    fun onSendCodeClick()
    fun onResendCodeClick()
    fun onCountDownResendCodeFinish()

    fun updateSubscriptionStatus(isSubscriber: Boolean)
    fun subscriptionStatusError()

}
