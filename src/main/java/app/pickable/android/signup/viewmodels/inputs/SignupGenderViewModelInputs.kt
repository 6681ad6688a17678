/*
 * Four click events the gender step sends to its view model.
 */
package app.pickable.android.signup.viewmodels.inputs

interface SignupGenderViewModelInputs {
    fun onClickMan()
    fun onClickWoman()
    fun onClickBack()
    fun onNextClick()

}
