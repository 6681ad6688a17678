/*
 * Provides an age-editing screen that sends user actions from an edit text, a save button and a
 * skip link into EditAgeViewModel inputs and renders its outputs. onViewCreated first passes the
 * fragment arguments to the view model. It then subscribes to every output and error stream on the
 * UI thread, with AutoDispose tied to scopeProvider, and only after that requests the previous age
 * and attaches the listeners. Both a successful save and a skip end in the same Listener callback.
 */
package app.pickable.android.profile.views

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.pickable.android.coreComponent
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseFragment
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.profile.R
import app.pickable.android.profile.di.UserProfileComponentManager
import app.pickable.android.profile.viewmodels.EditAgeViewModel
import com.uber.autodispose.AutoDispose
import kotlinx.android.synthetic.main.fragment_edit_age.*

class EditAgeFragment : BaseFragment() {

  // The host implements this to move on from the age step; it is called the same way after a saved
  // age and after a skip.
  interface Listener {
    fun userAgeNextState()
  }

  // If setListener is never called, the safe calls below drop success and skip events without any
  // effect.
  private var _listener: Listener? = null

  // The lazy chain builds the component, then the factory, then the view model, all on the first
  // access to _viewModel in onViewCreated.
  private val _component by lazy { UserProfileComponentManager.userProfileComponent(coreComponent()) }
  private val _viewModelFactory by lazy { EditAgeViewModel.Factory(_component.environment(), scopeProvider) }
  // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance is
  // returned across configuration changes.
  private val _viewModel: EditAgeViewModel by lazy { ViewModelProviders.of(this, _viewModelFactory).get(EditAgeViewModel::class.java)}

  companion object {
    @JvmStatic
    fun getInstance(navigationState: NavigationState): EditAgeFragment {
      // onViewCreated hands this bundle unchanged to the view model.
      val args = Bundle().apply {
        putParcelable("KEY_NAVIGATION_STATE", navigationState)
      }
      return EditAgeFragment().apply { arguments = args }
    }
  }

  fun setListener(listener: Listener) {
    this._listener = listener
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    return inflater.inflate(R.layout.fragment_edit_age, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Arguments go in before any subscription or other input is made.
    _viewModel.arguments(arguments)

    _viewModel.outputs.previousAge()
        .compose(Transformers.observeForUI())
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe(this::previousAge)

    _viewModel.outputs.enableAgeSaveButton()
        .compose(Transformers.observeForUI())
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe(this::enableAgeSaveButton)

    _viewModel.outputs.userAgeEditedSuccessfully()
        .compose(Transformers.observeForUI())
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe {
          _listener?.userAgeNextState()
        }

    _viewModel.outputs.skip()
        .compose(Transformers.observeForUI())
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe {
          _listener?.userAgeNextState()
        }

    _viewModel.errors.updateUserAgeApiError()
        .compose(Transformers.observeForUI())
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { envelope ->
          showToastApiError(envelope)
        }

    _viewModel.errors.updateUserAgeNetworkError()
        .compose(Transformers.observeForUI())
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe {
          // Uses the app module's string resource, not the profile module's R.
          showToastError(app.pickable.android.R.string.common_network_error)
        }

    _viewModel.inputs.fetchPreviousAge()

    saveAgeButton.setOnClickListener { _viewModel.inputs.onSaveAgeClick() }
    editAgeSkipTextView.setOnClickListener { _viewModel.inputs.onSkipClick() }

    editAgeEditText.addTextChangedListener(object: TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      // Each text change sends the whole current text, not just the changed part, to the view
      // model.
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
          _viewModel.inputs.age(s.toString())
      override fun afterTextChanged(s: Editable?) {}
    })
  }

  private fun previousAge(age: String) {
    editAgeEditText.setText(age)
    // Move the cursor to the end of the restored age
    if (editAgeEditText.text.isNotEmpty()) {
      editAgeEditText.setSelection(editAgeEditText.text.length)
    }
    // Sends the restored age through the same input that typing uses.
    _viewModel.inputs.age(age)
  }

  private fun enableAgeSaveButton(enable: Boolean) {
    saveAgeButton.isEnabled = enable
  }
}
