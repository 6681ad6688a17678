package app.pickable.android.settings.viewmodels.errors

/**
 * Declares no members, so it adds no error streams to the view model.
 */
interface HeightPreferenceBottomSheetDialogViewModelErrors
