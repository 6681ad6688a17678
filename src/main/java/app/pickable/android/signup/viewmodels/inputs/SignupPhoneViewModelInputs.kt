/*
 * Phone step inputs: the country code and national number as separate strings, two clicks, and
 * requests for a hint and an example number.
 */
package app.pickable.android.signup.viewmodels.inputs

interface SignupPhoneViewModelInputs {
    fun countryCode(code: String)

    fun nationalNumber(number: String)

    fun onClickBack()

    fun onSendPhoneClick()

    fun couldDisplayPhoneHint()

    fun fetchPhoneNumberExample()
}
