/*
 * Shows a height picker whose range and labels depend on whether the default locale uses imperial
 * units, and sends each chosen height in centimetres to EditHeightViewModel. onViewCreated
 * initializes the view model from the fragment arguments, configures the picker, then subscribes
 * to view model outputs: a loaded user height repositions the picker, an update error shows a
 * toast, and skip or a successful save notify the delegate. Save and skip clicks go back to the
 * view model as inputs. Every subscription is observed through observeForUI and bound to the
 * fragment's scope provider through AutoDispose.
 */
package app.pickable.android.features.profile.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import app.pickable.android.R
import app.pickable.android.ViewIds
import app.pickable.android.common.navigation.model.NavigationState
import app.pickable.android.common.utils.locale.usesImperialUnits
import app.pickable.android.common.utils.rx.transformers.observeForUI
import app.pickable.android.core.libs.ui.BaseFragment
import app.pickable.android.features.profile.di.UserProfileComponent
import app.pickable.android.features.profile.viewmodels.EditHeightViewModel
import app.pickable.android.helpers.HeightLabels
import com.uber.autodispose.AutoDispose
import java.util.Locale

class EditHeightFragment: BaseFragment() {
    /**
     * Called when the height step ends, either by skipping or after a successful save.
     */
    interface Delegate {
        fun onHeightUpdated()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.fragment_edit_height, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Receives the bundle built in newInstance, before any output is subscribed.
        this.viewModel.initialize(this.arguments)

        // The picker range and labels are set here, before any height from userHeight is applied
        // to the picker.
        this.displayMetrics()

        this.viewModel.outputs.skip()
                .compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(this.scopeProvider()))
                .subscribe { this.mDelegate?.onHeightUpdated() }

        this.viewModel.outputs.userHeight()
                .compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(this.scopeProvider()))
                .subscribe { height -> this.showHeight(height) }

        this.viewModel.errors.updateUserError()
                .compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(this.scopeProvider()))
                .subscribe { message -> Toast.makeText(this.requireContext(), message, Toast.LENGTH_SHORT).show() }

        // A successful save ends the step the same way a skip does.
        this.viewModel.errors.updateUserSuccess()
                .compose(observeForUI())
                .`as`(AutoDispose.autoDisposable(this.scopeProvider()))
                .subscribe { this.mDelegate?.onHeightUpdated() }

        this.requireView().findViewById<Button>(ViewIds.saveHeightButton)
                .setOnClickListener { this.viewModel.inputs.saveClicked() }

        this.requireView().findViewById<TextView>(ViewIds.skipHeightTextView)
                .setOnClickListener { this.viewModel.inputs.skipClicked() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * While no delegate is set, skip and save events are dropped.
     */
    private var mDelegate: Delegate? = null
    fun setDelegate(delegate: Delegate) {
        this.mDelegate = delegate
    }

    private fun showHeight(height: Int) {
        val picker = this.requireView().findViewById<NumberPicker>(ViewIds.editHeightNumberPicker)
        if (Locale.getDefault().usesImperialUnits()) {
            // In imperial mode a stored centimetre height is turned back into a picker position by
            // its place among the map values. A height matching no value gives -1, and the picker
            // and view model are then left unchanged.
            val index = HeightLabels.heightMap().values.indexOf(height)
            if (index < 0) return
            picker.value = index
        } else {
            picker.value = height
        }
        // Keeps the view model on the shown height instead of the default pushed in
        // displayMetrics.
        this.viewModel.inputs.setHeight(height)
    }

    private fun displayMetrics() {
        val localeIsImperial = Locale.getDefault().usesImperialUnits()

        val metersAndFtAndInches = ArrayList<String>()

        if (localeIsImperial) {
            // Positions 0 to 37 index the height map, and position 21 is the initial choice.
            this.requireView().findViewById<NumberPicker>(ViewIds.editHeightNumberPicker)
                    .maxValue = 37

            this.requireView().findViewById<NumberPicker>(ViewIds.editHeightNumberPicker)
                    .value = 21

            this.requireView().findViewById<NumberPicker>(ViewIds.editHeightNumberPicker)
                    .minValue = 0

            // Picker positions are indexes into the map; each label shows the key next to its centimetre value
            val heightMap = HeightLabels.heightMap()
            heightMap.entries.forEach {
                // The opening parenthesis is part of the format argument, while the closing one is
                // added after formatting. The closing parenthesis therefore ends up after the
                // whole formatted text.
                val cmString = String.format(getString(R.string.user_profile_height_cm), "${it.key} (${it.value}")

                metersAndFtAndInches.add("$cmString)")
            }
            // Matches the initial picker position 21, so the view model starts with the same
            // height the picker shows.
            this.viewModel.inputs.setHeight(heightMap.values.toTypedArray().get(21))

            this.requireView().findViewById<NumberPicker>(ViewIds.editHeightNumberPicker)
                    .setOnValueChangedListener { _, _, newValue ->
                        this.viewModel.inputs.setHeight(heightMap.values.toTypedArray()[newValue])
                    }
        } else {
            this.requireView().findViewById<NumberPicker>(ViewIds.editHeightNumberPicker)
                    .maxValue = 220

            this.requireView().findViewById<NumberPicker>(ViewIds.editHeightNumberPicker)
                    .value = 175

            this.requireView().findViewById<NumberPicker>(ViewIds.editHeightNumberPicker)
                    .minValue = 120

            // Picker values are centimetres directly, and 120 to 220 gives 101 labels, one for
            // each value in the range. For example, value 175 shows the label built from 175.
            for (i in 120..220) {
                val cmString = String.format(getString(R.string.user_profile_height_cm), i)

                metersAndFtAndInches.add(cmString)
            }
            this.viewModel.inputs.setHeight(175)
            this.requireView().findViewById<NumberPicker>(ViewIds.editHeightNumberPicker)
                    .setOnValueChangedListener { _, _, newValue -> this.viewModel.inputs.setHeight(newValue) }
        }

        // Scrolling stops at the ends of the range instead of wrapping from the largest height to
        // the smallest.
        this.requireView().findViewById<NumberPicker>(ViewIds.editHeightNumberPicker)
                .wrapSelectorWheel = false

        // Labels are shown by position relative to minValue, so the first label belongs to
        // minValue.
        this.requireView().findViewById<NumberPicker>(ViewIds.editHeightNumberPicker)
                .displayedValues = metersAndFtAndInches.toTypedArray()
    }

    private val component: UserProfileComponent by lazy {
        UserProfileComponent.create(this)
    }

    private val viewModelFactory: EditHeightViewModel.Factory by lazy {
        EditHeightViewModel.Factory(this.component)
    }

    /**
     * The view model is created on first use in onViewCreated, which in turn builds the factory
     * and the component. ViewModelProviders ties it to this fragment, so it is reused across
     * configuration changes.
     */
    private val viewModel: EditHeightViewModel by lazy {
        ViewModelProviders.of(this, this.viewModelFactory)
                .get(EditHeightViewModel::class.java)
    }

    companion object {
        /**
         * The bundle attached here is the one passed to the view model's initialize in
         * onViewCreated.
         */
        fun newInstance(navigationState: NavigationState): EditHeightFragment {
            val args = Bundle()
            args.putParcelable("KEY_NAVIGATION_STATE", navigationState)
            val fragment = EditHeightFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
