/*
 * Runs the signup phone-entry screen as a reactive view model. Input methods push into
 * PublishSubjects, the init block wires those subjects through RxJava chains, and output methods
 * hand the resulting subjects to the screen. The country code and national number are combined and
 * checked with libphonenumber to toggle the send button. On a send click they become an E.164
 * string, which is stored in the shared signup data before the validate-phone request runs. A
 * phone hint picker result is split into the same pair so the screen can prefill its fields, and
 * the navigation state from the launching intent must be assigned before any send.
 */
package app.pickable.android.signup.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.ActivityResult
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.signup.SignupEnvironment
import app.pickable.android.signup.datas.CurrentSignupDataType
import app.pickable.android.signup.di.SignupComponentManager
import app.pickable.android.signup.network.ApiSignupType
import app.pickable.android.signup.viewmodels.errors.SignupPhoneViewModelErrors
import app.pickable.android.signup.viewmodels.inputs.SignupPhoneViewModelInputs
import app.pickable.android.signup.viewmodels.outputs.SignupPhoneViewModelOutputs

import com.google.android.gms.auth.api.credentials.Credential
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject

import android.content.Intent
import android.os.Parcelable

import java.util.Locale
import java.util.concurrent.TimeUnit

class SignupPhoneViewModel(environment: SignupEnvironment,
                           scopeProvider: AndroidLifecycleScopeProvider) :
  ActivityViewModel(),
  SignupPhoneViewModelInputs,
  SignupPhoneViewModelOutputs,
  SignupPhoneViewModelErrors {

  /**
   * Ignores the requested modelClass and always builds a SignupPhoneViewModel, so it must only be
   * used to request this class.
   */
  class Factory(private val _environment: SignupEnvironment,
                private val _scopeProvider: AndroidLifecycleScopeProvider) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      @Suppress("UNCHECKED_CAST")
      return SignupPhoneViewModel(_environment, _scopeProvider) as T
    }
  }

  /**
   * Assigned from the launching intent in init and read by submitPhone; because it is lateinit, a
   * send before assignment throws UninitializedPropertyAccessException.
   */
  private lateinit var _navigationState: NavigationState

  private val _backClicked = PublishSubject.create<Irrelevant>()
  private val _couldDisplayPhoneHint = PublishSubject.create<Irrelevant>()
  private val _showPhoneHint = PublishSubject.create<Irrelevant>()
  /**
   * Emits (country code with a leading +, national number) pairs built from a hint picker
   * credential, so the screen can fill both fields.
   */
  private val _phoneRetrieveFromGoogle = PublishSubject.create<Pair<String, String>>()
  private val _fetchPhoneNumberExample = PublishSubject.create<Irrelevant>()
  private val _examplePhoneNumber = PublishSubject.create<PhoneNumber>()
  private val _countryCode = PublishSubject.create<String>()
  private val _nationalNumber = PublishSubject.create<String>()
  private val _enableSendButton = PublishSubject.create<Boolean>()
  private val _sendPhoneClicked = PublishSubject.create<Irrelevant>()
  private val _submitValidatePhoneApiError = PublishSubject.create<ErrorEnvelope>()
  private val _submitValidatePhoneError = PublishSubject.create<Throwable>()
  private val _submitValidatePhoneNetworkError = PublishSubject.create<Irrelevant>()
  private val _nextNavigationState = PublishSubject.create<NavigationState>()

  private val _apiPickable: ApiSignupType
  private val _currentSignupData: CurrentSignupDataType
  private val _currentUser: CurrentUserType

  // - Tracking
  private val _analytics:  Analytics
  private val _scheduler: Scheduler
  private val _phoneNumberUtil: PhoneNumberUtil

  /**
   * All three interface views point at this same instance, which lets callers see only inputs,
   * outputs or errors.
   */
  val inputs: SignupPhoneViewModelInputs = this
  val outputs: SignupPhoneViewModelOutputs = this
  val errors: SignupPhoneViewModelErrors = this

  private val _back: Observable<Irrelevant>

  override fun onCleared() {
    super.onCleared()

    // Tears down the shared signup dependency component together with this view model, so that
    // graph does not outlive it.
    SignupComponentManager.destroySignupComponent()
  }

  override fun onClickBack() {
    _backClicked.onNext(Irrelevant)
  }

  override fun couldDisplayPhoneHint() {
    _couldDisplayPhoneHint.onNext(Irrelevant)
  }

  override fun fetchPhoneNumberExample() {
    _fetchPhoneNumberExample.onNext(Irrelevant)
  }

  override fun countryCode(code: String) {
    _countryCode.onNext(code)
  }

  override fun nationalNumber(number: String) {
    _nationalNumber.onNext(number)
  }

  override fun onSendPhoneClick() {
    _sendPhoneClicked.onNext(Irrelevant)
  }

  override fun back(): Observable<Irrelevant> {
    return _back
  }

  override fun showPhoneHint(): Observable<Irrelevant> {
    return _showPhoneHint
  }

  override fun phoneRetrieveFromGoogle(): Observable<Pair<String, String>> {
    return _phoneRetrieveFromGoogle
  }

  override fun examplePhoneNumber(): Observable<PhoneNumber> {
    return _examplePhoneNumber
  }

  override fun enableSendButton(): Observable<Boolean> {
    return _enableSendButton
  }

  override fun nextNavigationState(): Observable<NavigationState> {
    return _nextNavigationState
  }

  override fun submitValidatePhoneApiError(): Observable<ErrorEnvelope> {
    return _submitValidatePhoneApiError
  }

  override fun submitValidatePhoneNetworkError(): Observable<Irrelevant> {
    return _submitValidatePhoneNetworkError
  }

  /**
   * Uses the example mobile number for the device locale's region; when the library has none for
   * that region, it falls back to parsing a fixed digit string with the US region.
   */
  private fun buildPhoneNumberExample(): PhoneNumber {
    return _phoneNumberUtil.getExampleNumberForType(Locale.getDefault().country,
        PhoneNumberUtil.PhoneNumberType.MOBILE)
        ?: _phoneNumberUtil.parse("1234567890", Locale.US.country)
  }

  /**
   * Parsing with an empty region succeeds only when the joined text starts with '+', so a country
   * code typed without it makes parse throw and the result stay false. The emptiness checks reject
   * a pair where one part holds the whole number, such as ("+33612345678", "").
   */
  private fun isValidPhoneNumber(countryCodeNationalNumber: Pair<String, String>): Boolean {
    val countryCode: String = countryCodeNationalNumber.first
    val nationalNumber: String = countryCodeNationalNumber.second

    var isValid = false
    try {
      val testPhoneNumber: PhoneNumber = _phoneNumberUtil.parse(countryCode + nationalNumber, "")
      isValid = _phoneNumberUtil.isValidNumber(testPhoneNumber)
          && countryCode.isNotEmpty()
          && nationalNumber.isNotEmpty()
    } catch (ignored: NumberParseException) {  }

    return isValid
  }

  /**
   * An id of "+33612345678" parses with an empty region into country code 33 and national number
   * 612345678, giving ("+33", "612345678"). An id without a leading '+' throws
   * NumberParseException.
   */
  private fun formatGoogleHintPhoneNumber(phoneNumber: String): Pair<String, String> {
    val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.getInstance()

    val parsedPhoneNumber: PhoneNumber = phoneNumberUtil.parse(phoneNumber, "")
    val countryCode: String = "+" + parsedPhoneNumber.countryCode
    val nationalNumber: String = parsedPhoneNumber.nationalNumber.toString()

    return Pair(countryCode, nationalNumber)
  }

  /**
   * Builds the PhoneNumber field by field from cleaned parts instead of parsing, then formats it
   * as E.164: ("+33", "06 12 34 56 78") yields "+33612345678".
   */
  private fun formatPhoneNumber(countryCodeNationalNumber: Pair<String, String>): String {
    val countryCode: String = countryCodeNationalNumber.first
    val nationalNumber: String = countryCodeNationalNumber.second

    var phoneNumber: PhoneNumber = PhoneNumber()
    phoneNumber = setPhoneNumberCountryCode(phoneNumber, countryCode)
    phoneNumber = setPhoneNumberNationalNumber(phoneNumber, nationalNumber)

    return _phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
  }

  private fun setPhoneNumberCountryCode(phoneNumber: PhoneNumber, countryCode: String): PhoneNumber {
    // Strips every non-digit, so "+33" becomes 33; a code with no digits left makes toInt throw
    // NumberFormatException.
    val cleanCountryCode: String = countryCode.replace("[^0-9]".toRegex(), "")
    phoneNumber.countryCode = cleanCountryCode.toInt()

    return phoneNumber
  }

  private fun setPhoneNumberNationalNumber(phoneNumber: PhoneNumber,
                                           nationalNumber: String): PhoneNumber {
    // Uses the same cleaning as the country code, so "06 12 34 56 78" becomes "0612345678"; toLong
    // needs at least one digit to remain.
    val cleanNationalNumber: String = nationalNumber.replace("[^0-9]".toRegex(), "")

    // Drop a leading 0 from the national number
    if (cleanNationalNumber.startsWith("0")) {
      // Only one zero is removed: "00612" becomes "0612", which toLong reads as 612.
      phoneNumber.nationalNumber = cleanNationalNumber.substring(1).toLong()
    } else {
      phoneNumber.nationalNumber = cleanNationalNumber.toLong()
    }

    return phoneNumber
  }

  /**
   * Replaces the signup data with a copy in which only phone changes; submitPhone sends the stored
   * data, so this must run before it.
   */
  private fun updateSignupData(phoneNumber: String) {
    val newLangSignupData = _currentSignupData
        .signupData
        .copy(phone = phoneNumber)

    _currentSignupData.refresh(newLangSignupData)
  }

  private fun submitPhone(): Observable<NavigationState> {
    // Looks up the "validate_phone" transition in the navigation state delivered by the intent.
    val nextHttpTransition = NextHttpTransition.getByName(_navigationState, "validate_phone")

    // Request failures are routed into the two error subjects, which the init block turns into
    // analytics and the network-error output.
    return _apiPickable
        .submitValidatePhone(nextHttpTransition, _currentSignupData.signupData)
        .compose(Transformers.pipeApiErrorsTo(_submitValidatePhoneApiError))
        .compose(Transformers.pipeErrorsTo(_submitValidatePhoneError))
  }

  init {
    // Subscriptions live as long as this view model, not the screen that created it.
    val scopeProvider = clearedScope
    _apiPickable = environment.apiSignup
    _currentSignupData = environment.currentSignupData
    _currentUser = environment.currentUser

    _analytics = environment.analytics
    _scheduler = environment.scheduler
    _phoneNumberUtil = PhoneNumberUtil.getInstance()

    // - Tracking
    _analytics.track(Events.SIGNUP_SCREEN_PHONE)

    // Stores the navigation state carried by the screen's intent, which submitPhone depends on.
    IntentNavigationStateExtra.get(intent())
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _navigationState = it }

    _back = _backClicked

    _fetchPhoneNumberExample
        .map { buildPhoneNumberExample() }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _examplePhoneNumber.onNext(it) }

    // Waits 500 ms on the injected scheduler before asking the screen to show the hint.
    _couldDisplayPhoneHint
        .delay(500, TimeUnit.MILLISECONDS, _scheduler)
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _showPhoneHint.onNext(Irrelevant) }

    // Phone hint picker result (request code 5)
    val credential = activityResult()
        .filter { result: ActivityResult -> result.isOk }
        .filter { result: ActivityResult -> result.isRequestCode(ActivityRequestCodes.REQUEST_CODE_RESOLVE_HINT) }
        .map { activityResult: ActivityResult -> activityResult.intent!! }
        .map { data: Intent ->
          data.getParcelableExtra<Parcelable>("com.google.android.gms.credentials.Credential") as Credential
        }

    credential
        .map { credential: Credential -> credential.id }
        .map { phoneNumber: String -> formatGoogleHintPhoneNumber(phoneNumber) }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _phoneRetrieveFromGoogle.onNext(it) }

    // Holds the latest (country code, national number) pair and feeds both the validity check and
    // the send chain, so both read from one combining subscription.
    val enableSendButton = PublishSubject
        .create<Pair<String, String>>()

    _countryCode
        .compose(Transformers.combineLatestPair<String, String>(_nationalNumber))
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { enableSendButton.onNext(it) }

    enableSendButton
        .map { countryCodeNationalNumber: Pair<String, String> ->
          isValidPhoneNumber(countryCodeNationalNumber)
        }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _enableSendButton.onNext(it) }

    // On a send click the current pair passes through, and throttleFirst drops further clicks
    // within 1000 ms. The number is saved and the current user logged out before switchMap starts
    // the request, and a newer submission cancels one still in flight. Only successful responses
    // reach the ok tracking and the next navigation state.
    enableSendButton
        .compose(Transformers.takeWhen(_sendPhoneClicked))
        .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
        .map { countryCodeNationalNumber: Pair<String, String> ->
          formatPhoneNumber(countryCodeNationalNumber)
        }
        .doOnNext { updateSignupData(it) }
        .doOnNext { _currentUser.logout() }
        .switchMap { submitPhone() }
        .doOnNext { _analytics.track(Events.SIGNUP_TRACK_VERIFY_PHONE_SEND, "result", "ok") }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _nextNavigationState.onNext(it) }

    // An API error envelope counts as a failed send for analytics.
    _submitValidatePhoneApiError
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _analytics.track(Events.SIGNUP_TRACK_VERIFY_PHONE_SEND, "result", "ko") }

    // Every other error is tracked as a failure, but only network exceptions reach the
    // network-error output.
    _submitValidatePhoneError
        .doOnNext { _analytics.track(Events.SIGNUP_TRACK_VERIFY_PHONE_SEND, "result", "ko") }
        .filter { ExceptionPredicate.isNetworkException(it) }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _submitValidatePhoneNetworkError.onNext(Irrelevant) }
  }
}
