/*
 * Declares the single input of the picture screen's view model, a back click.
 */
package app.pickable.android.chat.viewmodels.inputs

interface PictureViewModelInputs {
    fun onBackClick()
}
