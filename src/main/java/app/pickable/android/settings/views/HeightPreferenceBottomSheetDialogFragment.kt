/*
 * Shows a bottom sheet where the user picks a minimum and maximum preferred height in centimetres,
 * optionally labelled in feet for imperial locales, and saves it through a view model.
 * onViewCreated hands the fragment arguments to the view model, subscribes to its output and error
 * streams on the UI thread, wires the seek bar and save button, and only then asks for the stored
 * preference. Seek bar positions are converted to absolute centimetres before they reach the
 * labels or the view model. A successful save notifies the listener and closes the sheet.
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
import app.pickable.android.commons.ImperialHeight
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.predicates.MetricSystemPredicate
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseBottomSheetDialogFragment
import app.pickable.android.core.libs.ui.RangeSeekBar
import app.pickable.android.core.models.UserSettings
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.settings.R
import app.pickable.android.settings.di.SettingsComponentManager
import app.pickable.android.settings.viewmodels.HeightPreferenceBottomSheetDialogViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.uber.autodispose.AutoDispose
import java.util.Locale

class HeightPreferenceBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {
  /**
   * The three lazy values form a chain: the component supplies the environment to the factory, and
   * the factory builds a view model scoped to this fragment, so it is created on first use in
   * onViewCreated.
   */
  private val _component by lazy { SettingsComponentManager.settingsComponent(coreComponent()) }
  private val _viewModelFactory by lazy { HeightPreferenceBottomSheetDialogViewModel.Factory(_component.environment(), scopeProvider) }
  private val _viewModel by lazy { ViewModelProviders.of(this, _viewModelFactory).get(HeightPreferenceBottomSheetDialogViewModel::class.java) }

  /**
   * Called only after a successful save, just before the sheet dismisses itself.
   */
  interface Listener {
    fun onPreferenceDialogDismiss()
  }

  /**
   * Stays null unless setListener is called; the success handler uses a null-checked call, so the
   * sheet still dismisses without a listener.
   */
  private var _listener: Listener? = null

  fun setListener(listener: Listener) {
    _listener = listener
  }

  companion object {
    private const val MAX_HEIGHT_CM = 220
    private const val MIN_HEIGHT_CM = 120

    /**
     * The navigation state goes into the arguments bundle, which onViewCreated passes whole to the
     * view model.
     */
    fun getInstance(nextNavigationState: NavigationState): HeightPreferenceBottomSheetDialogFragment {
      val fragment = HeightPreferenceBottomSheetDialogFragment()
      val arguments = Bundle()
      arguments.putParcelable("KEY_NAVIGATION_STATE", nextNavigationState)
      fragment.arguments = arguments
      return fragment
    }
  }

  override fun getTheme() = app.pickable.android.R.style.BottomSheetDialogTheme

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Builds the dialog with the theme from getTheme instead of the default bottom sheet style.
    return BottomSheetDialog(requireContext(), theme)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    // attachToRoot is false because the fragment attaches the returned view itself.
    return inflater.inflate(R.layout.dialog_bottom_sheet_height_preference, container, false)
  }

  @Suppress("CheckResult")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Arguments are handed over before any subscription or fetch, so the view model has them when
    // the first request runs.
    _viewModel.arguments(arguments)

    // Each stream is switched to the UI thread and disposed through scopeProvider, so no handler
    // touches views after that scope ends.
    _viewModel.outputs.previousUserSettings()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable<UserSettings>(scopeProvider))
      .subscribe {
        previousUserSettings(it)
      }

    // Listener first, then dismiss, so the caller hears of the change while the sheet is still
    // attached.
    _viewModel.outputs.updateHeightPreferenceSuccessfully()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable<Irrelevant>(scopeProvider))
      .subscribe {
        _listener?.onPreferenceDialogDismiss()
        dismiss()
      }

    // API and network failures only show a toast; the sheet stays open so the user can retry.
    _viewModel.errors.updateHeightPreferenceApiError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable<ErrorEnvelope>(scopeProvider))
      .subscribe { showToastApiError(it) }

    _viewModel.errors.updateHeightPreferenceNetworkError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable<Irrelevant>(scopeProvider))
      .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

    // Seek bar values are offsets from the minimum height of 120 cm
    requireView().findViewById<RangeSeekBar>(R.id.heightRangeSeekBar).seekBarChangeListener = object : RangeSeekBar.SeekBarChangeListener {
      // Example: thumbs at 30 and 70 give 150 and 190 cm. In imperial locales the text passed to
      // the format call is the feet entry for 150 followed by " (150", and the closing parenthesis
      // is appended after formatting.
      override fun onValueChanged(minThumbValue: Int, maxThumbValue: Int) {
        // The locale is read again on every change instead of once when the view is created.
        if (MetricSystemPredicate.isImperial(Locale.getDefault())) {
          requireView().findViewById<TextView>(R.id.heightMinTextView).text = "${String.format(getString(app.pickable.android.R.string.browser_height_cm), "${ImperialHeight.getMapCmFeet()[minThumbValue + 120]} (${minThumbValue + 120}")})"
          requireView().findViewById<TextView>(R.id.heightMaxTextView).text = "${String.format(getString(app.pickable.android.R.string.browser_height_cm), "${ImperialHeight.getMapCmFeet()[maxThumbValue + 120]} (${maxThumbValue + 120}")})"
        } else {
          requireView().findViewById<TextView>(R.id.heightMinTextView).text = "${String.format(getString(app.pickable.android.R.string.browser_height_cm), (minThumbValue + 120).toString())}"
          requireView().findViewById<TextView>(R.id.heightMaxTextView).text = "${String.format(getString(app.pickable.android.R.string.browser_height_cm), (maxThumbValue + 120).toString())}"
        }
        // The view model holds the latest absolute range; nothing is saved until the button is
        // pressed.
        _viewModel.inputs.heightRange(minThumbValue + 120, maxThumbValue + 120)
      }
    }

    requireView().findViewById<Button>(R.id.saveHeightPreferenceButton).setOnClickListener {
      // The result of the save arrives through the success and error streams subscribed above.
      _viewModel.inputs.onSaveHeightPreferenceClick()
    }

    // Called last so that all subscriptions already exist when the stored settings come back.
    _viewModel.inputs.fetchPreviousHeightPreference()
  }

  /**
   * A value of -1 in either bound means no stored preference, so both bounds must be set to
   * restore them. Example: min 160 and max 185 place the thumbs at 40 and 65.
   */
  private fun previousUserSettings(userSettings: UserSettings) =
      if (userSettings.preferenceHeightRange.min > -1 && userSettings.preferenceHeightRange.max > -1) {
        requireView().findViewById<RangeSeekBar>(R.id.heightRangeSeekBar).setInitialMinThumbValue(userSettings.preferenceHeightRange.min - 120)
        requireView().findViewById<RangeSeekBar>(R.id.heightRangeSeekBar).setInitialMaxThumbValue(userSettings.preferenceHeightRange.max - 120)
        if (MetricSystemPredicate.isImperial(Locale.getDefault())) {
          requireView().findViewById<TextView>(R.id.heightMinTextView).text = "${String.format(getString(app.pickable.android.R.string.browser_height_cm), "${ImperialHeight.getMapCmFeet()[userSettings.preferenceHeightRange.min]} (${userSettings.preferenceHeightRange.min}")})"
          requireView().findViewById<TextView>(R.id.heightMaxTextView).text = "${String.format(getString(app.pickable.android.R.string.browser_height_cm), "${ImperialHeight.getMapCmFeet()[userSettings.preferenceHeightRange.max]} (${userSettings.preferenceHeightRange.max}")})"
        } else {
          requireView().findViewById<TextView>(R.id.heightMinTextView).text = "${String.format(getString(app.pickable.android.R.string.browser_height_cm), userSettings.preferenceHeightRange.min.toString())}"
          requireView().findViewById<TextView>(R.id.heightMaxTextView).text = "${String.format(getString(app.pickable.android.R.string.browser_height_cm), userSettings.preferenceHeightRange.max.toString())}"
        }
        // The loaded range is pushed to the view model directly, so saving without moving a thumb
        // sends the stored range back.
        _viewModel.inputs.heightRange(userSettings.preferenceHeightRange.min, userSettings.preferenceHeightRange.max)
      } else {
        // Offsets 0 and 100 cover the full span from 120 to 220 cm.
        requireView().findViewById<RangeSeekBar>(R.id.heightRangeSeekBar).setInitialMinThumbValue(0)
        requireView().findViewById<RangeSeekBar>(R.id.heightRangeSeekBar).setInitialMaxThumbValue(100)
        if (MetricSystemPredicate.isImperial(Locale.getDefault())) {
          requireView().findViewById<TextView>(R.id.heightMinTextView).text = "${String.format(getString(app.pickable.android.R.string.browser_height_cm), "${ImperialHeight.getMapCmFeet()[120]} (120")})"
          requireView().findViewById<TextView>(R.id.heightMaxTextView).text = "${String.format(getString(app.pickable.android.R.string.browser_height_cm), "${ImperialHeight.getMapCmFeet()[220]} (220")})"
        } else {
          requireView().findViewById<TextView>(R.id.heightMinTextView).text = "${String.format(getString(app.pickable.android.R.string.browser_height_cm), 120.toString())}"
          requireView().findViewById<TextView>(R.id.heightMaxTextView).text = "${String.format(getString(app.pickable.android.R.string.browser_height_cm), 220.toString())}"
        }
        // Keeps the view model in step with the default thumbs, so an immediate save stores the
        // full 120 to 220 cm range.
        _viewModel.inputs.heightRange(120, 220)
      }
}
