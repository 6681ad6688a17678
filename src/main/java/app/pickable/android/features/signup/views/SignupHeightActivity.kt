/*
 * Lets a user pick their height during signup, using the signup view model for all state and
 * actions. The activity forwards its launch intent, the picker value and button taps to the view
 * model's inputs, and subscribes on the UI thread to its outputs and errors, which drive back
 * navigation, the next screen, error dialogs and the picker setup. The subscriptions are made
 * before viewCreated is signalled, and the picker is only configured once the view model says
 * whether to use imperial or metric units.
 */
package app.pickable.android.features.signup.views

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.NumberPicker
import app.pickable.android.PickableApplication
import app.pickable.android.R
import app.pickable.android.core.libs.navigation.NavigationIntentBuilder
import app.pickable.android.core.libs.rx.observeForUI
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.Transitions
import app.pickable.android.features.signup.di.SignupComponent
import app.pickable.android.features.signup.di.SignupModule
import app.pickable.android.features.signup.viewmodels.SignupHeightViewModel
import app.pickable.android.utils.HeightLabels
import com.uber.autodispose.AutoDispose.autoDisposable

class SignupHeightActivity : BaseActivity() {

    private val component: SignupComponent by lazy {
        (application as PickableApplication).component().plus(SignupModule())
    }
    private val viewModelFactory: SignupHeightViewModel.Factory by lazy {
        component.signupHeightViewModelFactory()
    }
    /**
     * ViewModelProviders returns the same view model for this activity across configuration
     * changes, built by the factory from the signup component.
     */
    private val viewModel: SignupHeightViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(SignupHeightViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup_height)

        // Hands the launch intent to the view model before any output is subscribed.
        viewModel.`in`(intent)

        // Each subscription is disposed through the activity's scopeProvider, so no callback runs
        // after that scope ends.
        viewModel.outputs.back()
                .compose(observeForUI())
                .`as`(autoDisposable(scopeProvider))
                .subscribe { back() }

        viewModel.outputs.isImperialMetrics()
                .compose(observeForUI())
                .`as`(autoDisposable(scopeProvider))
                .subscribe { displayMetrics(it) }

        // Navigation targets from the view model are turned into intents here, on the UI thread,
        // before the next screen is started.
        viewModel.outputs.nextNavigation()
                .compose(observeForUI())
                .map { NavigationIntentBuilder.build(this, it) }
                .`as`(autoDisposable(scopeProvider))
                .subscribe { startActivity(it) }

        viewModel.errors.updateUserError()
                .compose(observeForUI())
                .`as`(autoDisposable(scopeProvider))
                .subscribe { alertDialogBuilder()
                        .setMessage(getString(R.string.update_error))
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }

        viewModel.errors.updateUserNetworkError()
                .compose(observeForUI())
                .`as`(autoDisposable(scopeProvider))
                .subscribe { alertDialogBuilder()
                        .setMessage(getString(R.string.generic_error))
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                }

        // Called only after every output and error stream is subscribed, so anything it makes the
        // view model emit already has a subscriber.
        viewModel.inputs.viewCreated()

        findViewById<FrameLayout>(R.id.heightBackFrameLayout).setOnClickListener {
            viewModel.inputs.backClicked()
        }

        findViewById<Button>(R.id.heightButton).setOnClickListener {
            viewModel.inputs.nextClicked()
        }

    }

    override fun exitTransition(): Pair<Int, Int> = Transitions.exitTransition()

    /**
     * Configures the one height picker for the chosen units and reports a default height at once,
     * so the view model holds a height before the user moves the picker.
     */
    private fun displayMetrics(isImperialMetrics: Boolean) {
        val heightValues = arrayListOf<String>()
        if (isImperialMetrics) {
            findViewById<NumberPicker>(R.id.heightNumberPicker).apply {
                maxValue = 37
                value = 21
                minValue = 0
            }
            val heightMap = HeightLabels.imperialHeights()
            // Labels come from the same map iteration as the values read by index, so picker index
            // n shows and sends entry n.
            heightMap.map { "${it.key} (${it.value.toInt()} cm)" }.forEach { heightValues.add(it) }
            // Index 21 is the default selection in the imperial list
            viewModel.inputs.height(heightMap.values.toTypedArray()[21])
            // The picker value is used as an index into the imperial map's values, which must line
            // up with the 38 indices 0 to 37.
            findViewById<NumberPicker>(R.id.heightNumberPicker).setOnValueChangedListener { _, _, newValue ->
                viewModel.inputs.height(heightMap.values.toTypedArray()[newValue])
            }
        } else {
            findViewById<NumberPicker>(R.id.heightNumberPicker).apply {
                // Max is set before min while min is still 0, so 175 already lies inside the range
                // when value is assigned.
                maxValue = 220
                value = 175
                minValue = 100
            }
            // Builds 121 labels for 100 to 220, one for each picker value, as displayedValues
            // needs.
            for (i in 100..220) {
                heightValues.add("$i cm")
            }
            viewModel.inputs.height(175)
            // In metric mode the picker value is the height in centimetres itself, so it is passed
            // on unchanged.
            findViewById<NumberPicker>(R.id.heightNumberPicker).setOnValueChangedListener { _, _, newValue ->
                viewModel.inputs.height(newValue)
            }
        }
        findViewById<NumberPicker>(R.id.heightNumberPicker).apply {
            // Stops the wheel wrapping from the last height back to the first.
            wrapSelectorWheel = false
            displayedValues = heightValues.toTypedArray()
        }
    }
}
