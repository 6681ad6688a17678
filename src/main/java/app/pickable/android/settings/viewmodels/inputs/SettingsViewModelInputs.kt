/*
 * Events the settings screen sends into its view model: back and row clicks, requests to fetch the
 * user's settings and profile, checks on which optional rows may be shown, and the auto flow
 * toggle.
 */
package app.pickable.android.settings.viewmodels.inputs

import app.pickable.android.settings.views.AgePreferenceBottomSheetDialogFragment
import app.pickable.android.settings.views.HeightPreferenceBottomSheetDialogFragment

/**
 * Because this extends the age dialog's Listener, an implementer can be handed to that dialog's
 * setListener and receives onPreferenceDialogDismiss after a save succeeds there.
 */
interface SettingsViewModelInputs :
  AgePreferenceBottomSheetDialogFragment.Listener,
  HeightPreferenceBottomSheetDialogFragment.Listener {

  fun onBackClick()

  fun fetchUserSettings()

  fun fetchUserMe()

  fun couldDisplayHeightPreference()

  fun couldDisplayAgePreference()

  fun couldDisplayRedeemVoucher()

  fun onRedeemVoucherClick()

  fun couldDisplaySubscription()

  fun onSubscriptionClick()

  fun couldDisplayInviteYourCrush()

  fun onInviteYourCrushClick()

  fun onAutoFlowCheckChanged(isChecked: Boolean)

  fun onAgePreferenceClick()

  fun onHeightPreferenceClick()

  fun onAgePreferenceLockedClick()

  fun onHeightPreferenceLockedClick()

  fun onTermsOfServiceClick()

  fun onPrivacyPolicyClick()

  fun onFAQClick()

  fun onContactUsClick()

  fun onRateTheAppClick()
}
