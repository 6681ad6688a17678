/*
 * Shows a bottom sheet where the user picks a preferred age range, wired to
 * AgePreferenceBottomSheetDialogViewModel through its inputs, outputs and errors streams.
 * onViewCreated hands the fragment arguments to the view model, then subscribes to every output
 * and error stream. Next it installs the seek bar listener, and only then asks for the stored
 * preference, whose result presets the thumbs. The seek bar works in offsets from MIN_AGE, so each
 * value is shifted by MIN_AGE going in and out. A successful save notifies the listener and
 * dismisses the sheet; API and network failures show a toast.
 */
package app.pickable.android.settings.views

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import app.pickable.android.coreComponent
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.rx.transformers.Transformers.observeForUI
import app.pickable.android.core.libs.ui.BaseBottomSheetDialogFragment
import app.pickable.android.core.libs.ui.RangeSeekBar
import app.pickable.android.core.models.UserSettings
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.settings.R
import app.pickable.android.settings.di.SettingsComponent
import app.pickable.android.settings.di.SettingsComponentManager
import app.pickable.android.settings.viewmodels.AgePreferenceBottomSheetDialogViewModel

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.uber.autodispose.kotlin.autoDisposable

class AgePreferenceBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

  /**
   * Called only after a save succeeds, just before the sheet dismisses itself.
   */
  interface Listener {
    fun onPreferenceDialogDismiss()
  }

  companion object {
    /**
     * The NavigationState goes into the arguments bundle under "KEY_NAVIGATION_STATE", and
     * onViewCreated passes that bundle to the view model.
     */
    fun getInstance(nextNavigationState: NavigationState): AgePreferenceBottomSheetDialogFragment {
      val fragment = AgePreferenceBottomSheetDialogFragment()
      val bundle = Bundle()
      bundle.putParcelable("KEY_NAVIGATION_STATE", nextNavigationState)
      fragment.arguments = bundle
      return fragment
    }
  }

  /**
   * Optional; if setListener is never called, a successful save still dismisses the sheet but
   * notifies nobody.
   */
  private var _listener: Listener? = null

  private val _component: SettingsComponent by lazy {
    SettingsComponentManager.settingsComponent(coreComponent())
  }

  /**
   * Lazy, so it is first built when _viewModel is first read in onViewCreated; it receives
   * scopeProvider as well as the environment.
   */
  private val _viewModelFactory: AgePreferenceBottomSheetDialogViewModel.Factory by lazy {
    AgePreferenceBottomSheetDialogViewModel.Factory(
      _component.environment(),
      scopeProvider
    )
  }

  /**
   * Scoped to this fragment, so the factory is only used when the provider has no instance for it
   * yet.
   */
  private val _viewModel: AgePreferenceBottomSheetDialogViewModel by lazy {
    ViewModelProviders.of(this, _viewModelFactory).get(AgePreferenceBottomSheetDialogViewModel::class.java)
  }

  fun setListener(listener: Listener) {
    this._listener = listener
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Uses the theme returned by getTheme below.
    return BottomSheetDialog(requireContext(), theme)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The result of the super call is discarded; the inflated age layout is what the fragment
    // shows.
    super.onCreateView(inflater, container, savedInstanceState)

    return inflater.inflate(R.layout.dialog_bottom_sheet_age_preference, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Done before any input is called, so the view model has the arguments before the fetch at the
    // end of this method.
    _viewModel.arguments(arguments)

    // Every stream is subscribed before fetchPreviousAgePreference runs at the end of this method,
    // so the fetch result already has a subscriber. autoDisposable ties each subscription to
    // scopeProvider.
    _viewModel.outputs.previousUserSettings()
      .compose(observeForUI())
      .autoDisposable(scopeProvider)
      .subscribe(this::previousUserSettings)

    _viewModel.outputs.updateAgePreferenceSuccessfully()
      .compose(observeForUI())
      .autoDisposable(scopeProvider)
      .subscribe {
        // The listener is told before dismiss, while this fragment is still showing.
        _listener?.onPreferenceDialogDismiss()
        dismiss()
      }

    _viewModel.errors.updateAgePreferenceApiError()
      .compose(observeForUI())
      .autoDisposable(scopeProvider)
      .subscribe { showToastApiError(it) }

    _viewModel.errors.updateAgePreferenceNetworkError()
      .compose(observeForUI())
      .autoDisposable(scopeProvider)
      .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

    // Every thumb move updates both labels and sends the absolute ages to the view model. For
    // example, thumbs at 0 and 81 become 18 and 99.
    requireView().findViewById<RangeSeekBar>(R.id.ageRangeSeekBar).setSeekBarChangeListener(object : RangeSeekBar.SeekBarChangeListener {

      // Thumb values are offsets from MIN_AGE
      override fun onValueChanged(minThumbValue: Int, maxThumbValue: Int) {

        requireView().findViewById<TextView>(R.id.ageMinTextView).text =
          String.format(getString(app.pickable.android.R.string.settings_text_age_unit), (minThumbValue + MIN_AGE).toString())
        requireView().findViewById<TextView>(R.id.ageMaxTextView).text =
          String.format(getString(app.pickable.android.R.string.settings_text_age_unit), (maxThumbValue + MIN_AGE).toString())

        _viewModel.inputs.ageRange((minThumbValue + MIN_AGE), (maxThumbValue + MIN_AGE))
      }
    })

    // The click carries no values; the view model uses the last range it received through
    // ageRange.
    requireView().findViewById<Button>(R.id.saveAgePreferenceButton).setOnClickListener { _viewModel.inputs.onSaveAgePreferenceClick() }

    // Triggers the previousUserSettings emission that presets the seek bar and labels.
    _viewModel.inputs.fetchPreviousAgePreference()
  }

  /**
   * A bound of -1 or less on either side is treated as no stored preference, and the full 18 to 99
   * range is shown (thumbs 0 and 81). Otherwise stored ages of 25 and 40 give thumbs 7 and 22 and
   * labels 25 and 40. ageRange is also called here, so the view model holds the shown range even
   * if the user saves without moving a thumb.
   */
  private fun previousUserSettings(userSettings: UserSettings) {
    if (userSettings.preferenceAgeRange.min <= -1 || userSettings.preferenceAgeRange.max <= -1) {
      requireView().findViewById<RangeSeekBar>(R.id.ageRangeSeekBar).setInitialMinThumbValue(MIN_AGE - MIN_AGE)
      requireView().findViewById<RangeSeekBar>(R.id.ageRangeSeekBar).setInitialMaxThumbValue(MAX_AGE - MIN_AGE)

      requireView().findViewById<TextView>(R.id.ageMinTextView).text =
        String.format(getString(app.pickable.android.R.string.settings_text_age_unit), MIN_AGE.toString())
      requireView().findViewById<TextView>(R.id.ageMaxTextView).text =
        String.format(getString(app.pickable.android.R.string.settings_text_age_unit), MAX_AGE.toString())

      _viewModel.inputs.ageRange(MIN_AGE, MAX_AGE)
    } else {
      requireView().findViewById<RangeSeekBar>(R.id.ageRangeSeekBar).setInitialMinThumbValue(userSettings.preferenceAgeRange.min - MIN_AGE)
      requireView().findViewById<RangeSeekBar>(R.id.ageRangeSeekBar).setInitialMaxThumbValue(userSettings.preferenceAgeRange.max - MIN_AGE)

      requireView().findViewById<TextView>(R.id.ageMinTextView).text =
        String.format(getString(app.pickable.android.R.string.settings_text_age_unit), userSettings.preferenceAgeRange.min.toString())
      requireView().findViewById<TextView>(R.id.ageMaxTextView).text =
        String.format(getString(app.pickable.android.R.string.settings_text_age_unit), userSettings.preferenceAgeRange.max.toString())

      _viewModel.inputs.ageRange(userSettings.preferenceAgeRange.min, userSettings.preferenceAgeRange.max)
    }
  }

  /**
   * Read by onCreateDialog when it builds the BottomSheetDialog.
   */
  override fun getTheme(): Int =
    app.pickable.android.R.style.BottomSheetDialogTheme
}
