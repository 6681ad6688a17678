/*
 * Runs a signup screen where the user picks a height on a number picker, either in centimetres or
 * as imperial labels with centimetre equivalents. Clicks, the launch intent and picked heights go
 * to SignupHeightViewModel inputs. Its outputs and errors drive going back, the choice of unit
 * system, launching the next screen and error toasts. Each stream is observed on the UI thread and
 * disposed through scopeProvider.
 */
package app.pickable.android.signup.views

import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import app.pickable.android.coreComponent
import app.pickable.android.commons.ImperialHeight
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.signup.R
import app.pickable.android.signup.di.SignupComponent
import app.pickable.android.signup.di.SignupComponentManager
import app.pickable.android.signup.viewmodels.SignupHeightViewModel

import com.uber.autodispose.AutoDispose

import kotlinx.android.synthetic.main.activity_signup_height.*

class SignupHeightActivity: BaseActivity() {

    // Built on first access, which happens in onCreate through the view model factory chain.
    @Suppress("PrivatePropertyName")
    private val _component: SignupComponent by lazy { SignupComponentManager.signupComponent(this.coreComponent()) }
    @Suppress("PrivatePropertyName")
    private val _viewModelFactory by lazy { SignupHeightViewModel.Factory(_component.environment(), scopeProvider) }
    @Suppress("PrivatePropertyName")
    private val _viewModel by lazy { ViewModelProviders.of(this, _viewModelFactory).get(SignupHeightViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_signup_height)

        _viewModel.intent(intent)

        _viewModel.outputs.back()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { back() }

        _viewModel.outputs.isImperialMetrics()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { displayMetrics(it) }

        // Each navigation state is turned into an Intent by IntentBuilder.build and then launched.
        _viewModel.outputs.nextNavigationState()
                .compose(Transformers.observeForUI())
                .map(IntentBuilder::build)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { launchIntent(it) }

        _viewModel.errors.updateUserApiError()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    this.showToastApiError(it)
                }


        _viewModel.errors.updateUserNetworkError()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    this.showToastError(app.pickable.android.R.string.common_network_error)
                }

        // Issued after all the subscriptions above, so the isImperialMetrics output is already
        // observed when the view model is asked for the unit system.
        _viewModel.inputs.isImperialMetricToDisplay()

        heightBackFrameLayout.setOnClickListener {
            _viewModel.inputs.onBackClick()
        }

        heightButton.setOnClickListener {
            _viewModel.inputs.onSaveHeightClick()
        }
    }

    override fun exitTransition() = TransitionUtils.slideOutRight()

    // Rebuilds the picker range, labels and change listener for the chosen unit system, and pushes
    // a default height to the view model at once, so a height is set even if the user never moves
    // the picker.
    private fun displayMetrics(isImperialMetrics: Boolean) {

        val numbers = arrayListOf<String>()

        if (isImperialMetrics) {
            // Picker values are indices into the feet-to-cm map
            heightNumberPicker.apply {
                maxValue = ImperialHeight.getMapFeetCm().size - 1
                // Index 21 is selected by default, and the same index is sent to the view model
                // below, so picker and model start in agreement.
                value = 21
                minValue = 0
            }

            val imperialHeight = ImperialHeight.getMapFeetCm()
            imperialHeight.entries.forEach {
                numbers.add("${it.key} (${it.value.toInt()} cm)")
            }

            // The map's iteration order must match the labels built above for index and label to
            // line up.
            _viewModel.inputs.height(imperialHeight.values.toTypedArray()[21])

            // newVal is an index, 0..39, into the map's values, not a height.
            heightNumberPicker.setOnValueChangedListener { _, _, newVal ->
                _viewModel.inputs.height(imperialHeight.values.toTypedArray()[newVal])
            }

        } else {
            heightNumberPicker.apply {
                // In metric mode the picker value is the height itself: scrolling to 180 sends
                // height(180).
                maxValue = 220
                value = 175
                minValue = 100
            }

            for (number in 100..220) {
                numbers.add("$number cm")
            }

            _viewModel.inputs.height(175)

            heightNumberPicker.setOnValueChangedListener { _, _, newVal ->
                _viewModel.inputs.height(newVal)
            }
        }

        // With wrapping off, scrolling stops at the ends of the range instead of jumping between
        // the shortest and tallest heights.
        heightNumberPicker.wrapSelectorWheel = false
        // NumberPicker needs at least maxValue - minValue + 1 labels here: 121 for 100..220, and
        // 40 for the imperial indices 0..39.
        heightNumberPicker.displayedValues = numbers.toTypedArray()

    }

}
