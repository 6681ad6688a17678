/*
 * Events the age step sends to its view model: typed age text, a back click and a save click.
 */
package app.pickable.android.signup.viewmodels.inputs

interface SignupAgeViewModelInputs {

    fun age(age: String)

    fun onBackClick()
    fun onSaveAgeClick()
}
