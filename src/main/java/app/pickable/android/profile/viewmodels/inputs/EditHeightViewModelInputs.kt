/*
 * Declares the height editor's input events; unlike age, height arrives as an Int.
 */
package app.pickable.android.profile.viewmodels.inputs

interface EditHeightViewModelInputs {
    fun onSaveHeightClick()
    fun height(height: Int)
    fun onSkipClick()
}
