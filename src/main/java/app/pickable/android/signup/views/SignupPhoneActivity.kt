/*
 * Signup screen that collects a phone number: user clicks and keystrokes are forwarded to
 * SignupPhoneViewModel inputs, and its output streams are observed on the UI thread and drawn into
 * the views or turned into navigation, toasts and a Google phone-number hint picker. Every
 * subscription is made before the startup inputs are fired. initGoogleApiClient runs before
 * couldDisplayPhoneHint, so the client exists if a hint request follows. _keyboardActionGoEnable
 * mirrors the send button so the keyboard Go action follows the same enable rule.
 */
package app.pickable.android.signup.views

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.ViewModelProviders

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.coreComponent
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.core.libs.ActivityResult
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.signup.R
import app.pickable.android.signup.di.SignupComponent
import app.pickable.android.signup.di.SignupComponentManager
import app.pickable.android.signup.viewmodels.SignupPhoneViewModel

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.api.GoogleApiClient
import com.google.i18n.phonenumbers.Phonenumber
import com.uber.autodispose.kotlin.autoDisposable

import kotlinx.android.synthetic.main.activity_signup_phone.*

class SignupPhoneActivity: BaseActivity() {

    // Built in onCreate, disconnected and cleared in onDestroy; passed to the hint picker request.
    private var _googleApiClient: GoogleApiClient? = null
    // Written only by enableSendButton, so Go on the keyboard submits only while the send button
    // is enabled.
    private var _keyboardActionGoEnable = false
    // Lazy chain: the component supplies the environment for the factory, and the factory builds
    // the view model through ViewModelProviders.
    private val _component: SignupComponent by lazy {  SignupComponentManager.signupComponent(coreComponent()) }
    private val _viewModelFactory: SignupPhoneViewModel.Factory by lazy {  SignupPhoneViewModel.Factory(_component.environment(), scopeProvider) }
    private val _viewModel: SignupPhoneViewModel by lazy {  ViewModelProviders.of(this, _viewModelFactory).get(SignupPhoneViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup_phone)
        // Hands the launching intent to the view model before any output is observed.
        _viewModel.intent(intent)

        //================================================================
        // Outputs
        //================================================================
        _viewModel.outputs.back()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { back() }

        // Opens the Google hint picker; its result returns through onActivityResult.
        _viewModel.outputs.showPhoneHint()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { requestPhoneHint() }

        // Receives a country code and national number pair and fills both fields.
        _viewModel.outputs.phoneRetrieveFromGoogle()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { phoneRetrieveFromGoogle(it) }

        _viewModel.outputs.examplePhoneNumber()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { examplePhoneNumber(it) }

        _viewModel.outputs.enableSendButton()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { enableSendButton(it) }

        // Each navigation state is mapped to an Intent by IntentBuilder and launched.
        _viewModel.outputs.nextNavigationState()
            .compose(Transformers.observeForUI())
            .map { IntentBuilder.build(it) }
            .autoDisposable(scopeProvider)
            .subscribe {
                launchIntent(it)
            }

        // API and network failures from phone validation are shown as separate toasts.
        _viewModel.errors.submitValidatePhoneApiError()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe {
                showToastApiError(it)
            }

        _viewModel.errors.submitValidatePhoneNetworkError()
            .compose(Transformers.observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe {
                showToastError(app.pickable.android.R.string.common_network_error)
            }

        //================================================================
        // Inputs
        //================================================================
        _viewModel.inputs.fetchPhoneNumberExample()
        initViewsEventListener()
        initGoogleApiClient()
        // Called last, after the Google client has been created.
        _viewModel.inputs.couldDisplayPhoneHint()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, including the hint picker's under REQUEST_CODE_RESOLVE_HINT, is wrapped
        // and handed to the view model unfiltered.
        _viewModel.activityResult(ActivityResult.create(requestCode, resultCode, data))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the field after disconnecting stops later code from using a disconnected
        // client.
        _googleApiClient?.let {
            it.disconnect()
            _googleApiClient = null
        }
    }


    //================================================================
    // Action Method
    //================================================================

    override fun exitTransition(): Pair<Int, Int>? = TransitionUtils.slideOutRight()


    //================================================================
    // Helper Methods
    //================================================================

    private fun initViewsEventListener() {
        phoneBackFrameLayout.setOnClickListener { _viewModel.inputs.onClickBack() }
        phoneSendButton.setOnClickListener { _viewModel.inputs.onSendPhoneClick() }

        countryCodeEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Sends the whole field text on every change, not just the edited part.
                _viewModel.inputs.countryCode(s.toString())
            }
        })

        phoneNumberEditText.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same as the country code watcher: the full national number text on each change.
                _viewModel.inputs.nationalNumber(s.toString())
            }
        })

        // Returns true for every action, so the keyboard action is consumed even when Go is
        // disabled and nothing is sent.
        phoneNumberEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO && _keyboardActionGoEnable) {
                _viewModel.inputs.onSendPhoneClick()
            }
            true
        }
    }

    private fun examplePhoneNumber(phoneNumber: Phonenumber.PhoneNumber) {
        // For an example with countryCode 33 and nationalNumber 612345678, the view model gets
        // "+33", the field shows "+33" and the hint shows 612345678. setText also fires the
        // country code watcher, so the view model receives "+33" twice.
        _viewModel.inputs.countryCode("+${phoneNumber.countryCode}")
        countryCodeEditText.setText("+${phoneNumber.countryCode}")
        // Set as a hint only, so the national number field stays empty.
        phoneNumberEditText.hint = phoneNumber.nationalNumber.toString()
    }

    private fun enableSendButton(enable: Boolean) {
        // Keeps the keyboard flag and the button state in step.
        _keyboardActionGoEnable = enable
        phoneSendButton.isEnabled = enable
    }

    private fun initGoogleApiClient() {
        _googleApiClient = GoogleApiClient.Builder(this)
            .addApi(Auth.CREDENTIALS_API)
            .build()
        // Connects at once; the client is only used by requestPhoneHint.
        _googleApiClient?.connect()
    }

    private fun requestPhoneHint() {
        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        val intent = Auth.CredentialsApi.getHintPickerIntent(_googleApiClient, hintRequest)
        // No fill-in intent and zero flags; the picker result comes back to onActivityResult with
        // REQUEST_CODE_RESOLVE_HINT.
        startIntentSenderForResult(intent.intentSender, ActivityRequestCodes.REQUEST_CODE_RESOLVE_HINT, null, 0, 0, 0)
    }

    private fun phoneRetrieveFromGoogle(pair: Pair<String, String>) {
        val cc = pair.first
        val nationalNumber = pair.second

        // Pushes the values directly. The setText calls below also trigger the text watchers, so
        // each value reaches the view model a second time.
        _viewModel.inputs.countryCode(cc)
        _viewModel.inputs.nationalNumber(nationalNumber)
        countryCodeEditText.setText(cc)
        phoneNumberEditText.setText(nationalNumber)
    }
}
