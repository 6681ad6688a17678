/*
 * Declares the age editor's input events; the age arrives as raw String text.
 */
package app.pickable.android.profile.viewmodels.inputs

interface EditAgeViewModelInputs {
    fun fetchPreviousAge()
    fun age(age: String)
    fun onSaveAgeClick()
    fun onSkipClick()
}
