/*
 * Lets the user pick a height on a NumberPicker and passes the choice to EditHeightViewModel.
 * onViewCreated hands the fragment arguments to the view model and subscribes to its skip, success
 * and error streams on the UI thread, with AutoDispose tied to scopeProvider. It then fills the
 * picker and routes the save and skip clicks to the view model inputs. The default locale decides
 * whether the picker shows entries of the ImperialHeight feet/cm map or whole centimetres, and
 * each selection reaches the view model as a centimetre height.
 */
package app.pickable.android.profile.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import app.pickable.android.coreComponent
import app.pickable.android.commons.ImperialHeight
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.predicates.MetricSystemPredicate
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseFragment
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.profile.R
import app.pickable.android.profile.di.UserProfileComponent
import app.pickable.android.profile.di.UserProfileComponentManager
import app.pickable.android.profile.viewmodels.EditHeightViewModel

import com.uber.autodispose.AutoDispose

import kotlinx.android.synthetic.main.fragment_edit_height.*
import kotlinx.android.synthetic.main.fragment_edit_height.view.*

import java.util.ArrayList
import java.util.Locale

class EditHeightFragment : BaseFragment() {

    interface Listener {
        fun userHeightNextState()
    }

    /**
     * Nullable, and every call goes through ?., so skip or success events that arrive before
     * setListener is called are dropped.
     */
    private var _listener: Listener? = null

    private val _component: UserProfileComponent by lazy { UserProfileComponentManager.userProfileComponent(coreComponent()) }

    /**
     * scopeProvider comes from BaseFragment and is the same scope that the AutoDispose
     * subscriptions below use.
     */
    private val _viewModelFactory: EditHeightViewModel.Factory by lazy {
        EditHeightViewModel.Factory(
            _component.environment(),
            scopeProvider
        )
    }

    /**
     * Scoping to this fragment lets ViewModelProviders return the existing instance instead of
     * building a new one through the factory.
     */
    private val _viewModel: EditHeightViewModel by lazy {
        ViewModelProviders.of(this, _viewModelFactory)
            .get(EditHeightViewModel::class.java)
    }

    fun setListener(listener: Listener) {
        _listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_edit_height, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before any subscription, so the view model has the navigation bundle from
        // getInstance before its outputs are observed.
        _viewModel.arguments(arguments)

        // Skipping and a successful save both finish this step through the same listener callback.
        _viewModel.outputs
            .skip()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _listener?.userHeightNextState()
            }

        _viewModel.outputs
            .userHeightEditedSuccessfully()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _listener?.userHeightNextState()
            }

        _viewModel.errors
            .updateUserHeightApiError()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                showToastApiError(it)
            }

        _viewModel.errors
            .updateUserHeightNetworkError()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                // Network failures show one generic string, while API errors go to
                // showToastApiError with the error itself.
                showToastError(app.pickable.android.R.string.common_network_error)
            }

        // Runs after the subscriptions, and it pushes an initial height, so the view model has a
        // value even if the user never moves the picker.
        setMetricChooser()
        view.saveHeightButton.setOnClickListener {
            _viewModel.inputs.onSaveHeightClick()
        }
        view.skipHeightTextView.setOnClickListener {
            _viewModel.inputs.onSkipClick()
        }
    }

    private fun setMetricChooser() {
        val metrics = ArrayList<String>()
        val locale = Locale.getDefault()
        if (MetricSystemPredicate.isImperial(locale)) {
            // NumberPicker clamps value to the current range, so maxValue is set before value 21
            // to keep that index from being clamped.
            editHeightNumberPicker.maxValue = ImperialHeight.getMapFeetCm().size - 1
            editHeightNumberPicker.value = 21
            editHeightNumberPicker.minValue = 0
            val map = ImperialHeight.getMapFeetCm()
            for (entry in map.entries) {
                // The map key and the rounded cm value are formatted into the label, and the
                // closing parenthesis is appended afterwards.
                metrics.add(getString(app.pickable.android.R.string.user_profile_height_cm).format(entry.key + " (${entry.value.toInt()}") + ")")
            }
            // Picker values are indexes into the feet/cm map, whose values are heights in cm
            _viewModel.inputs.height((map.values.toTypedArray())[21])
            // The third lambda argument is the new picker value, which is used as an index into
            // the map values.
            editHeightNumberPicker.setOnValueChangedListener { _, _, p2 ->
                _viewModel.inputs.height((map.values.toTypedArray())[p2])
            }
        } else {
            // Same ordering: max 220, then 175, then min 120, so 175 stays inside the range each
            // time it is checked.
            editHeightNumberPicker.maxValue = 220
            editHeightNumberPicker.value = 175
            editHeightNumberPicker.minValue = 120
            for (i in 120..220) {
                metrics.add(getString(app.pickable.android.R.string.user_profile_height_cm).format(i))
            }
            _viewModel.inputs.height(175)
            // In this branch the picker value is the height itself. Moving from 175 to 176 sends
            // 176.
            editHeightNumberPicker.setOnValueChangedListener { _, _, p2 ->
                _viewModel.inputs.height(p2)
            }
        }
        // Stops the wheel from wrapping from the last height back to the first.
        editHeightNumberPicker.wrapSelectorWheel = false
        // displayedValues needs one label per value from minValue to maxValue. That is 101 labels
        // for 120..220, and 40 map entries for 0..39.
        editHeightNumberPicker.displayedValues = metrics.toTypedArray()
    }

    companion object {
        @JvmStatic
        fun getInstance(navigationState: NavigationState): EditHeightFragment {
            val bundle = Bundle()
            // The fragment passes this whole bundle to the view model in onViewCreated.
            bundle.putParcelable("KEY_NAVIGATION_STATE", navigationState)

            val fragment = EditHeightFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
