/*
 * Declares the description editor's input events: fetch, text change, save and skip.
 */
package app.pickable.android.profile.viewmodels.inputs

interface EditDescriptionViewModelInputs {
    fun fetchPreviousDescription()
    fun description(description: String)
    fun onSaveClick()
    fun onSkipClick()
}
