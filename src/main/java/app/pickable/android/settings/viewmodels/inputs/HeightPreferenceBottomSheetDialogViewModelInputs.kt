/*
 * Calls the height dialog makes: each range change, the save click, and the initial load.
 */
package app.pickable.android.settings.viewmodels.inputs

interface HeightPreferenceBottomSheetDialogViewModelInputs {
  fun heightRange(min: Int, max: Int)

  fun onSaveHeightPreferenceClick()

  fun fetchPreviousHeightPreference()
}
