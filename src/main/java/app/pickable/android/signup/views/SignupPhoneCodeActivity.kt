/*
 * Runs the screen where a user enters the phone verification code sent during signup. Button
 * clicks, typed text, an SMS Retriever broadcast and a 60-second resend countdown feed inputs to
 * SignupPhoneCodeViewModel. The activity renders the view model's output and error streams back
 * onto the views, switching to the main thread and disposing with the activity scope. Startup
 * order matters: the view model gets the Intent, subscriptions are attached, the phone is
 * requested, and then listeners, the SMS receiver and the countdown start. onDestroy undoes the
 * timer and the receiver registration.
 */
package app.pickable.android.signup.views

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import app.pickable.android.coreComponent
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.core.models.UserMe
import app.pickable.android.signup.R
import app.pickable.android.signup.di.SignupComponent
import app.pickable.android.signup.di.SignupComponentManager
import app.pickable.android.signup.viewmodels.SignupPhoneCodeViewModel

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener
import com.uber.autodispose.AutoDispose

import java.util.concurrent.TimeUnit

class SignupPhoneCodeActivity : BaseActivity() {
  // - Private properties
  private val _component: SignupComponent by lazy { SignupComponentManager.signupComponent(coreComponent()) }
  /**
   * Built lazily from the signup component's environment and the activity's scope provider; the
   * view model below needs it on first access.
   */
  private val _viewModelFactory: SignupPhoneCodeViewModel.Factory by lazy { SignupPhoneCodeViewModel.Factory(_component.environment(), scopeProvider) }
  private val _viewModel: SignupPhoneCodeViewModel by lazy { ViewModelProviders.of(this, _viewModelFactory).get(SignupPhoneCodeViewModel::class.java) }
  private var _countDownTimer: CountDownTimer? = null
  /**
   * Only the SMS-retrieved action is handled. A SUCCESS status sends the whole message text to the
   * view model, TIMEOUT is logged as an error, and any other status code is ignored.
   */
  private val _smsRetrieverBroadcastReceiver: BroadcastReceiver = object: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
        val extras = intent.extras
        val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

        when (status.statusCode) {
          CommonStatusCodes.SUCCESS -> {
            var message: String = extras!![SmsRetriever.EXTRA_SMS_MESSAGE] as String
            _viewModel.inputs.codeFromSMS(message)
          }
          CommonStatusCodes.TIMEOUT -> {
            LogReport.e(Throwable("SMSBroadcastReceiver: Timeout"))
          }
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_signup_phone_code)

    // Hands the launching Intent to the view model before any output is subscribed to.
    _viewModel.intent(intent)

    _viewModel.outputs.back()
        .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { this.back() }

    _viewModel.outputs.phone()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.initPhoneText(it) }

    _viewModel.outputs.enableSendButton()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.enableSendButton(it) }

    _viewModel.outputs.updateCodeEditText()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.updateCodeEditText(it) }

    // Each navigation state is turned into a concrete Intent by IntentBuilder.build and launched
    // from this activity.
    _viewModel.outputs.nextNavigationState()
      .compose(Transformers.observeForUI())
      .map(IntentBuilder::build)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.launchIntent(it) }

    _viewModel.outputs.enableResendCodeButton()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.enableResendCodeButton(it) }

    _viewModel.outputs.startResendCodeCountDown()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.startCountDown() }

    _viewModel.outputs.initSDKTiers()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.initSDKTiers(it) }

    // API errors show a toast built from the error itself; the network error streams below show
    // one fixed network-error string instead.
    _viewModel.errors.submitValidatePhoneCodeApiError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.showToastApiError(it) }

    _viewModel.errors.submitValidatePhoneCodeNetworkError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.showToastError(app.pickable.android.R.string.common_network_error) }

    _viewModel.errors.createUserApiError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.showToastApiError(it) }

    _viewModel.errors.createUserNetworkError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.showToastError(app.pickable.android.R.string.common_network_error) }

    // Runs after every subscription is attached, so a phone value emitted in response reaches
    // initPhoneText.
    _viewModel.inputs.fetchPhone()

    this.initViewsListeners()
    this.initSMSRetriever()
    // The first countdown starts at once; later ones start from the startResendCodeCountDown
    // output.
    this.startCountDown()
  }

  override fun onDestroy() {
    super.onDestroy()
    this.stopCountDown()
    // Pairs with the registerReceiver call in initSMSRetriever.
    this.unregisterReceiver(_smsRetrieverBroadcastReceiver)
  }

  override fun exitTransition(): Pair<Int, Int> {
    return TransitionUtils.slideOutRight()
  }

  // - SMS Retriever

  private fun initSMSRetriever() {
    val client = SmsRetriever.getClient(this)
    // Starting the client and registering the receiver are separate steps. Success or failure of
    // the start task is only logged, and the receiver is registered either way.
    val task = client.startSmsRetriever()

    task.addOnSuccessListener {
      LogReport.d("SmsRetrieverClient", "started successfully")
    }

    task.addOnFailureListener {
      LogReport.e(Throwable("Unable to start SmsRetrieverClient: ${it.message}"))
    }

    val filter = IntentFilter()
    filter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
    // Only senders holding the SMS Retriever send permission (SmsRetriever.SEND_PERMISSION of later
    // Play services releases than the one served) can deliver this broadcast.
    this.registerReceiver(_smsRetrieverBroadcastReceiver, filter, "com.google.android.gms.auth.api.phone.permission.SEND", null)
  }

  // - Private methods

  private fun initViewsListeners() {
    this.findViewById<FrameLayout>(R.id.phoneCodeBackFrameLayout).setOnClickListener {
      _viewModel.inputs.onBackClick()
    }

    this.findViewById<Button>(R.id.phoneCodeSendButton).setOnClickListener {
      _viewModel.inputs.onSendCodeClick()
    }

    this.findViewById<TextView>(R.id.resendCodeTextView).setOnClickListener {
      _viewModel.inputs.onResendCodeClick()
    }

    this.findViewById<EditText>(R.id.phoneCodeEditText).addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {

      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

      }

      // Sends the full current text on every change, not the changed range. setText in
      // updateCodeEditText also fires this, so a code pushed by the view model comes back to it as
      // input.
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        _viewModel.inputs.code(s.toString())
      }
    })
  }

  private fun initPhoneText(phone: String) {
    // The phone from the view model fills the placeholder in the localized title template.
    this.findViewById<TextView>(R.id.phoneCodeTitleTextView).text =
      String.format(this.getString(app.pickable.android.R.string.signup_verification_phone_title), phone)
  }

  private fun enableSendButton(enable: Boolean) {
    this.findViewById<Button>(R.id.phoneCodeSendButton).isEnabled = enable
  }

  private fun updateCodeEditText(code: String) {
    this.findViewById<EditText>(R.id.phoneCodeEditText).setText(code)
  }

  /**
   * Besides dimming to 0.3 alpha, disabling turns off clickability, so the click listener set in
   * initViewsListeners does not fire while the countdown runs.
   */
  private fun enableResendCodeButton(enable: Boolean) {
    if (enable) {
      this.findViewById<TextView>(R.id.resendCodeTextView).alpha = 1.0f
      this.findViewById<TextView>(R.id.resendCodeTextView).isClickable = true
      this.findViewById<TextView>(R.id.resendCodeTextView).isFocusable = true
    } else {
      this.findViewById<TextView>(R.id.resendCodeTextView).alpha = 0.3f
      this.findViewById<TextView>(R.id.resendCodeTextView).isClickable = false
      this.findViewById<TextView>(R.id.resendCodeTextView).isFocusable = false
    }
  }

  private fun startCountDown() {
    // Cancels any running timer first, so a resend restart never leaves two timers writing to the
    // same TextView.
    this.stopCountDown()

    // Counts down 60000 ms and ticks about every 1000 ms.
    _countDownTimer = object: CountDownTimer(60000, 1000) {
      override fun onTick(millisUntilFinished: Long) {
        // Minutes within the current hour: whole minutes minus the whole hours expressed in
        // minutes. For 45500 ms this is 0 - 0 = 0.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.MILLISECONDS.toMinutes(TimeUnit.HOURS.toMillis(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)))
        // Seconds within the current minute: for 45500 ms, 45 - 0 = 45, which formats as "00:45"
        // in the resend text.
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
        val countDownString = getString(app.pickable.android.R.string.signup_verification_phone_resend_text)
        findViewById<TextView>(R.id.resendCodeTextView).text = String.format(countDownString, String.format("%02d:%02d", minutes, seconds))
      }

      // Fills the template's placeholder with no time and then tells the view model the wait is
      // over.
      override fun onFinish() {
        val countDownString = getString(app.pickable.android.R.string.signup_verification_phone_resend_text)
        findViewById<TextView>(R.id.resendCodeTextView).text = String.format(countDownString, "")
        _viewModel.inputs.onCountDownResendCodeFinish()
      }
    }.start()
  }

  private fun stopCountDown() {
    // Clearing the reference after cancel makes repeated calls, such as from onDestroy after a
    // finished timer, do nothing.
    if (_countDownTimer != null) {
      _countDownTimer?.cancel()
      _countDownTimer = null
    }
  }

  // - SDK Tiers

  private fun initSDKTiers(user: UserMe) {
    // A user without an id stops here with IllegalArgumentException, before Purchases is
    // configured.
    LogReport.setUserIdentifier(user.id ?: throw IllegalArgumentException("Required value was null."))
    // The user id becomes the Purchases app user id, so purchase data is tied to the same
    // identifier as the log reports.
    Purchases.configure(this, "YOUR_REVENUECAT_API_KEY", user.id ?: throw IllegalArgumentException("Required value was null."))
    Purchases.sharedInstance.allowSharingPlayStoreAccount = false

    // The purchaser info result is reduced to one boolean, true when there is at least one active
    // subscription. A failure sends a separate error input instead.
    Purchases.sharedInstance.getPurchaserInfo(object : ReceivePurchaserInfoListener {
      override fun onReceived(purchaserInfo: PurchaserInfo) {
        _viewModel.inputs.updateSubscriptionStatus(purchaserInfo.activeSubscriptions.isNotEmpty())
      }

      override fun onError(error: PurchasesError) {
        _viewModel.inputs.subscriptionStatusError()
      }
    })
  }
}
