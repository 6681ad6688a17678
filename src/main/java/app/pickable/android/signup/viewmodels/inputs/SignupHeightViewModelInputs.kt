/*
 * Height step inputs: a unit-system query, an integer height and two clicks.
 */
package app.pickable.android.signup.viewmodels.inputs

interface SignupHeightViewModelInputs {

    fun isImperialMetricToDisplay()

    fun height(height: Int)

    fun onBackClick()
    fun onSaveHeightClick()
}
