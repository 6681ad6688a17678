/*
 * Third-party phone step inputs: a back click and the subscription check result or its failure.
 */
package app.pickable.android.signup.viewmodels.inputs

interface SignupPhoneThirdPartyViewModelInputs {

    fun onBackClick()

    fun updateSubscriptionStatus(isSubscriber: Boolean)

    fun subscriptionStatusError()
}
