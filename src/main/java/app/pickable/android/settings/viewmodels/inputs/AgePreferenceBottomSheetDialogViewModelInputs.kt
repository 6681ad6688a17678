/*
 * Calls the age dialog makes: each range change, the save click, and the initial load.
 */
package app.pickable.android.settings.viewmodels.inputs

interface AgePreferenceBottomSheetDialogViewModelInputs {
  fun ageRange(min: Int, max: Int)

  fun onSaveAgePreferenceClick()

  fun fetchPreviousAgePreference()
}
