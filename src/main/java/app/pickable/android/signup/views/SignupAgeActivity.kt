/*
 * Drives the signup age screen by connecting its views to SignupAgeViewModel. Typing in the age
 * field and tapping back or save are sent to the view model's inputs. Its outputs, observed on the
 * UI thread, go back, toggle the save button, launch the next screen built by IntentBuilder, or
 * show error toasts. Every subscription is tied to scopeProvider through AutoDispose. The lazy
 * component, factory and view model chain is first resolved in onCreate.
 */
package app.pickable.android.signup.views

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProviders

import app.pickable.android.coreComponent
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
import app.pickable.android.signup.viewmodels.SignupAgeViewModel

import com.uber.autodispose.AutoDispose

class SignupAgeActivity : BaseActivity() {
  /**
   * Lazy so the component is built only on first access, which is through the factory when
   * onCreate touches _viewModel.
   */
  private val _component: SignupComponent by lazy {
    SignupComponentManager.signupComponent(this.coreComponent())
  }
  private val _viewModelFactory: SignupAgeViewModel.Factory by lazy {
    SignupAgeViewModel.Factory(_component.environment(), scopeProvider)
  }
  /**
   * ViewModelProviders keeps one instance per activity across configuration changes, so the
   * factory is only used when none exists yet.
   */
  private val _viewModel: SignupAgeViewModel by lazy {
    ViewModelProviders.of(this, _viewModelFactory).get(SignupAgeViewModel::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_signup_age)

    _viewModel.intent(intent)

    _viewModel.outputs.back()
        .compose(Transformers.observeForUI())
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { back() }

    _viewModel.outputs.enableAgeSaveButton()
        .compose(Transformers.observeForUI())
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { enableAgeSaveButton(it) }

    // Each navigation state emitted is converted to an Intent before launching, so the view model
    // never builds Android intents itself.
    _viewModel.outputs.nextNavigationState()
        .compose(Transformers.observeForUI())
        .map { IntentBuilder.build(it) }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { launchIntent(it) }

    // region error handling
    _viewModel.errors.updateUserApiError()
        .compose(Transformers.observeForUI())
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { showToastApiError(it) }

    // The message comes from the app module's R, not the signup module's R imported above.
    _viewModel.errors.updateUserNetworkError()
        .compose(Transformers.observeForUI())
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }
    // endregion

    // clicks
    findViewById<FrameLayout>(R.id.ageBackFrameLayout).setOnClickListener { _viewModel.inputs.onBackClick() }
    findViewById<Button>(R.id.ageButton).setOnClickListener { _viewModel.inputs.onSaveAgeClick() }

    // text watcher
    findViewById<EditText>(R.id.ageEditText).addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {}
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Sends the whole current text on every change; a null CharSequence becomes the string
        // "null" through Kotlin's nullable toString.
        _viewModel.inputs.age(s.toString())
      }
    })

  }

  override fun exitTransition(): Pair<Int, Int> = TransitionUtils.slideOutRight()

  private fun enableAgeSaveButton(enable: Boolean) {
    // The save button's enabled state is set only here, from the view model's enableAgeSaveButton
    // output.
    findViewById<Button>(R.id.ageButton).let { it.isEnabled = enable }
  }

}
