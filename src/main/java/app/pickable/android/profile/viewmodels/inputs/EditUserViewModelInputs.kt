/*
 * Declares the input events of the step-by-step profile editor, which hosts the age, height and
 * description steps.
 */
package app.pickable.android.profile.viewmodels.inputs

import app.pickable.android.profile.views.EditAgeFragment
import app.pickable.android.profile.views.EditDescriptionFragment
import app.pickable.android.profile.views.EditHeightFragment

/**
 * Extending each step fragment's Listener lets the fragments report directly to this one view
 * model.
 */
interface EditUserViewModelInputs: EditAgeFragment.Listener,
                                   EditHeightFragment.Listener,
                                   EditDescriptionFragment.Listener {
    fun fetchFirstStep()
    fun onBackClick()
    fun fetchUser()
}
