package app.pickable.android.boost.viewmodels.inputs

/**
 * The link is requested separately, once the view has subscribed to the outputs.
 */
interface BoostShareLinkViewModelInputs {

    /** Call when back button is pressed **/
    fun onBackClick()

    /** Call when share link button is pressed **/
    fun onShareLinkClick()

    /** Call to generate a link to share **/
    fun generateLink()
}
