/*
 * Drives the phone-code verification step of signup as a reactive view model: the screen calls the
 * input methods, which push into PublishSubjects, and the chains built once in init turn those
 * events into API calls, analytics events and output streams for the screen. A code that is typed
 * and sent, or read from an SMS, is saved into the shared signup data, and then the current user
 * is logged out and the code is validated. If the returned navigation state points elsewhere, it
 * is released once a subscription status or status error arrives. If it points back to this
 * screen's URI and has transitions, a user is created first. _navigationState, read from the
 * launching intent, must be set before any API call, because each call takes its transition from
 * it.
 */
package app.pickable.android.signup.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.commons.UriResolver
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.signup.SignupEnvironment
import app.pickable.android.signup.datas.SignupData
import app.pickable.android.signup.di.SignupComponentManager
import app.pickable.android.signup.viewmodels.errors.SignupPhoneCodeViewModelErrors
import app.pickable.android.signup.viewmodels.inputs.SignupPhoneCodeViewModelInputs
import app.pickable.android.signup.viewmodels.outputs.SignupPhoneCodeViewModelOutputs

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlin.Pair

class SignupPhoneCodeViewModel(environment: SignupEnvironment, lifecycleScopeProvider: AndroidLifecycleScopeProvider) : 
    ActivityViewModel(), 
    SignupPhoneCodeViewModelInputs, 
    SignupPhoneCodeViewModelOutputs, 
    SignupPhoneCodeViewModelErrors {

    /**
     * Assigned from the intent extra in init. It is read by the URI filters and by all three
     * transition lookups, so none of those may run before it is set.
     */
    private lateinit var _navigationState: NavigationState
    /**
     * Each PublishSubject below either receives a screen event from an input method or backs an
     * output. A PublishSubject emits only to current subscribers, so an event sent before the
     * screen subscribes is not replayed.
     */
    private val _backClicked = PublishSubject.create<Irrelevant>()
    private val _fetchPhone = PublishSubject.create<Irrelevant>()
    private val _phone = PublishSubject.create<String>()
    private val _resendCodeClicked = PublishSubject.create<Irrelevant>()
    /**
     * Receives false after each successful resend and true when the countdown finishes.
     */
    private val _enableResendCodeButton = PublishSubject.create<Boolean>()
    private val _startResendCodeCountDown = PublishSubject.create<Irrelevant>()
    private val _countDownResendCodeFinished = PublishSubject.create<Irrelevant>()
    private val _codeFromSMS = PublishSubject.create<String>()
    private val _updateCodeEditText = PublishSubject.create<String>()
    /**
     * Carries every edit of the typed code. It drives both the send-button state and the value
     * submitted on a send click.
     */
    private val _code = PublishSubject.create<String>()
    private val _enableSendButton = PublishSubject.create<Boolean>()
    private val _sendCodeClicked = PublishSubject.create<Irrelevant>()
    /**
     * Errors are split by source: the Api subjects carry error envelopes, the plain error subjects
     * carry throwables, and the network subjects get a signal only for network exceptions.
     */
    private val _submitValidatePhoneCodeApiError = PublishSubject.create<ErrorEnvelope>()
    private val _submitValidatePhoneCodeError = PublishSubject.create<Throwable>()
    private val _submitValidatePhoneCodeNetworkError = PublishSubject.create<Irrelevant>()
    private val _createUserApiError = PublishSubject.create<ErrorEnvelope>()
    private val _createUserError = PublishSubject.create<Throwable>()
    private val _createUserNetworkError = PublishSubject.create<Irrelevant>()
    /**
     * Emits the user after a validation that returns a user with an id, and after every user
     * creation.
     */
    private val _initSDKTiers = PublishSubject.create<UserMe>()
    private val _nextNavigationState = PublishSubject.create<NavigationState>()
    /**
     * Fed by updateSubscriptionStatus; it or _subscriptionStatusError must emit before a pending
     * next navigation state is released.
     */
    private val _updateSubscriptionStatus = PublishSubject.create<Boolean>()
    private val _subscriptionStatusError = PublishSubject.create<Irrelevant>()
    // - Dependencies
    private val _analytics = environment.analytics
    private val _apiSignup = environment.apiSignup
    private val _currentSignupData = environment.currentSignupData
    private val _currentUser = environment.currentUser
    private val _scheduler = environment.scheduler

    /**
     * These are the same instance under three narrower types, so through each one the screen can
     * only call inputs, read outputs or read errors.
     */
    val inputs: SignupPhoneCodeViewModelInputs = this
    val outputs: SignupPhoneCodeViewModelOutputs = this
    val errors: SignupPhoneCodeViewModelErrors = this

    // - Outputs
    private val _back: Observable<Irrelevant> = _backClicked

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val lifecycleScopeProvider = clearedScope
        _analytics.track(Events.SIGNUP_SCREEN_VERIFICATION_PHONE)

        // Reads the navigation state from the intent extras; until this emits, _navigationState
        // stays unassigned.
        IntentNavigationStateExtra.get(this.intent())
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe { _navigationState = it }

        // Each fetchPhone call republishes the phone held in the current signup data.
        // requireNotNull throws IllegalArgumentException if that phone is null.
        _currentSignupData
            .toObservable()
            .compose(Transformers.takeWhen<SignupData, Irrelevant>(_fetchPhone))
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe { _phone.onNext(requireNotNull(it.phone)) }

        // Send is enabled only at exactly four characters: "123" gives false, "1234" gives true,
        // and "12345" gives false again.
        _code
            .map { isValidCode(it) }
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe(_enableSendButton::onNext)

        // Both the manual send path and the SMS path feed submitValidatePhoneCodeClicked, so
        // validation runs the same way whichever way the code arrived.
        val signupNextNavigationState = PublishSubject.create<NavigationState>()
        val submitValidatePhoneCodeClicked = PublishSubject.create<String>()

        _code
            .compose(Transformers.takeWhen<String, Irrelevant>(_sendCodeClicked))
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler) // NOTE: prevent multiple clicks.
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe(submitValidatePhoneCodeClicked::onNext)

        // An SMS such as "Your code: 4821 thanks" is throttled, reduced to "4821", shown in the
        // code field through _updateCodeEditText, and then submitted without a click.
        _codeFromSMS
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .map { extractSmsCode(it) }
            .doOnNext(_updateCodeEditText::onNext)
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe(submitValidatePhoneCodeClicked::onNext)

        // The code is written into signup data before the call because submitValidatePhoneCode
        // sends _currentSignupData.signupData. switchMap drops the result of an earlier call if a
        // new code arrives while it is in flight.
        submitValidatePhoneCodeClicked
            .doOnNext { 
                updateSignupData(it) 
                _currentUser.logout()
            }
            .switchMap { submitValidatePhoneCode() }
            .doOnNext { 
                val user = it.first
                // Only a user with an id is stored, sent for SDK init and copied into signup data.
                // The success event and the navigation state are passed on either way.
                user.id?.let {
                    _currentUser.refresh(user)
                    _initSDKTiers.onNext(user)
                    updateSignupData(user)
                }
                _analytics.track(Events.SIGNUP_TRACK_VERIFY_SMS_CODE_SEND, "result", "ok")
            }
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe { signupNextNavigationState.onNext(it.second) }

        val updateSubscriptionStatusAndSignupNextNavigationState = PublishSubject.create<NavigationState>()

        // A next state with a different URI ends this step. Login is tracked, and the state then
        // waits for a subscription status before it is published.
        signupNextNavigationState
            .filter { UriResolver.isNotSameUri(it.uri, _navigationState.uri) }
            .doOnNext {
                _analytics.trackLogin()
            }
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe(updateSubscriptionStatusAndSignupNextNavigationState::onNext)

        // zip pairs emissions by position: the n-th pending state is released together with the
        // n-th subscription status, after that flag is stored on the current user.
        Observable.zip(updateSubscriptionStatusAndSignupNextNavigationState, _updateSubscriptionStatus, BiFunction { nextNavigationState: NavigationState, isSubscriber: Boolean -> 
                _currentUser.setIsSubscriber(isSubscriber)
                nextNavigationState
            })
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe(_nextNavigationState::onNext)

        // Uses the same positional pairing with the n-th subscription status error, and releases
        // the state without touching the subscriber flag.
        Observable.zip(updateSubscriptionStatusAndSignupNextNavigationState, _subscriptionStatusError, BiFunction { nextNavigationState: NavigationState, _: Irrelevant ->
                nextNavigationState
            })
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe(_nextNavigationState::onNext)

        val createUserNextNavigationState = PublishSubject.create<Pair<UserMe, NavigationState>>()

        // A state with this screen's URI and at least one transition leads to user creation. A
        // same-URI state with no transitions is not forwarded by this chain.
        signupNextNavigationState
            .filter { UriResolver.isSameUri(it.uri, _navigationState.uri) }
            .filter { it.next.transitions.isNotEmpty() }
            .switchMap { createUser(it) }
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe(createUserNextNavigationState::onNext)

        // A created user is always stored and announced, unlike the validation path, which checks
        // for an id first.
        createUserNextNavigationState
            .doOnNext { 
                val user = it.first
                _currentUser.refresh(user)
                _initSDKTiers.onNext(user)
                _analytics.track(Events.SIGNUP_TRACK_CREATE_USER, "result", "ok")
                _analytics.trackRegister()
            }
            .map { it.second }
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe(_nextNavigationState::onNext)

        // API errors are only tracked here as failures; the envelope itself reaches the screen
        // through submitValidatePhoneCodeApiError.
        _submitValidatePhoneCodeApiError
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe { _analytics.track(Events.SIGNUP_TRACK_VERIFY_SMS_CODE_SEND, "result", "ko") }
        // Every thrown error is tracked, but only network exceptions are signalled to the screen.
        _submitValidatePhoneCodeError
            .doOnNext { _analytics.track(Events.SIGNUP_TRACK_VERIFY_SMS_CODE_SEND, "result", "ko") }
            .filter { ExceptionPredicate.isNetworkException(it) }
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe { _submitValidatePhoneCodeNetworkError.onNext(Irrelevant) }

        // Mirrors the validation error handling, for user creation.
        _createUserApiError
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe { _analytics.track(Events.SIGNUP_TRACK_CREATE_USER, "result", "ko") }
        _createUserError
            .doOnNext { _analytics.track(Events.SIGNUP_TRACK_CREATE_USER, "result", "ko") }
            .filter { ExceptionPredicate.isNetworkException(it) }
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe { _createUserNetworkError.onNext(Irrelevant) }

        // Re-enables resend once the countdown run by the screen reports that it has finished.
        _countDownResendCodeFinished
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe { _enableResendCodeButton.onNext(true) }

        // Only a value emitted by resendCode reaches subscribe, so the countdown starts and the
        // button is disabled only after the call emits.
        _resendCodeClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler) // NOTE: prevent multiple clicks.
            .doOnNext { _analytics.track(Events.SIGNUP_TRACK_RESEND_CLICKED) }
            .switchMap { resendCode() }
            .`as`(AutoDispose.autoDisposable(lifecycleScopeProvider))
            .subscribe { 
                _startResendCodeCountDown.onNext(Irrelevant)
                _enableResendCodeButton.onNext(false)
            }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing this view model also destroys the component held by SignupComponentManager.
        SignupComponentManager.destroySignupComponent()
    }

    /**
     * Each input method only pushes into its subject; every reaction to it is defined in init.
     */
    override fun onBackClick() {
        _backClicked.onNext(Irrelevant)
    }

    override fun fetchPhone() {
        _fetchPhone.onNext(Irrelevant)
    }

    override fun codeFromSMS(code: String) {
        _codeFromSMS.onNext(code)
    }

    override fun code(code: String) {
        _code.onNext(code)
    }

    override fun onSendCodeClick() {
        _sendCodeClicked.onNext(Irrelevant)
    }

    override fun onResendCodeClick() {
        _resendCodeClicked.onNext(Irrelevant)
    }

    override fun onCountDownResendCodeFinish() {
        _countDownResendCodeFinished.onNext(Irrelevant)
    }

    override fun updateSubscriptionStatus(isSubscriber: Boolean) {
        _updateSubscriptionStatus.onNext(isSubscriber)
    }

    override fun subscriptionStatusError() {
        _subscriptionStatusError.onNext(Irrelevant)
    }

    /**
     * Each output returns its subject as an Observable, so subscribers see only events emitted
     * after they subscribe.
     */
    override fun back(): Observable<Irrelevant> {
        return _back
    }

    override fun phone(): Observable<String> {
        return this._phone
    }

    override fun enableResendCodeButton(): Observable<Boolean> {
        return this._enableResendCodeButton
    }

    override fun startResendCodeCountDown(): Observable<Irrelevant> {
        return this._startResendCodeCountDown
    }

    override fun enableSendButton(): Observable<Boolean> {
        return this._enableSendButton
    }

    override fun updateCodeEditText(): Observable<String> {
        return this._updateCodeEditText
    }

    override fun initSDKTiers(): Observable<UserMe> {
        return this._initSDKTiers
    }

    override fun nextNavigationState(): Observable<NavigationState> {
        return this._nextNavigationState
    }

    override fun submitValidatePhoneCodeApiError(): Observable<ErrorEnvelope> {
        return this._submitValidatePhoneCodeApiError
    }

    override fun submitValidatePhoneCodeNetworkError(): Observable<Irrelevant> {
        return this._submitValidatePhoneCodeNetworkError
    }

    override fun createUserApiError(): Observable<ErrorEnvelope> {
        return this._createUserApiError
    }

    override fun createUserNetworkError(): Observable<Irrelevant> {
        return this._createUserNetworkError
    }

    /**
     * Checks the length only; the characters are not checked to be digits.
     */
    private fun isValidCode(code: String): Boolean {
        return code.length == 4
    }

    /**
     * Copies the current signup data with the new code and refreshes it; all other fields stay
     * unchanged.
     */
    private fun updateSignupData(code: String) {
        val signupData = _currentSignupData.signupData.copy(
            code = code
        )
        _currentSignupData.refresh(signupData)
    }

    /**
     * Copies profile fields returned by validation into the signup data. `pictureId` becomes null
     * when the user has no picture.
     */
    private fun updateSignupData(user: UserMe) {
        val signupData = _currentSignupData.signupData.copy(
            gender = user.gender,
            location = user.location,
            pictureId = user.picture?.id
        )
        _currentSignupData.refresh(signupData)
    }

    /**
     * Takes the validate_phone_code transition from this screen's state and sends the whole
     * current signup data, including the code saved just before. API errors and other errors are
     * piped to their own subjects.
     */
    private fun submitValidatePhoneCode(): Observable<Pair<UserMe, NavigationState>> {
        val transition = NextHttpTransition.getByName(_navigationState, "validate_phone_code")
        return _apiSignup
            .submitValidatePhoneCode(transition, _currentSignupData.signupData)
            .compose(Transformers.pipeApiErrorsTo<Pair<UserMe,NavigationState>>(_submitValidatePhoneCodeApiError))
            .compose(Transformers.pipeErrorsTo<Pair<UserMe,NavigationState>>(_submitValidatePhoneCodeError))
    }

    /**
     * Looks up create_user in the state returned by validation, not in this screen's state. It
     * sends the signup data already updated from the validated user.
     */
    private fun createUser(nextNavigationState: NavigationState): Observable<Pair<UserMe, NavigationState>> {
        val transition = NextHttpTransition.getByName(nextNavigationState, "create_user")
        return _apiSignup
            .createUser(transition, _currentSignupData.signupData)
            .compose(Transformers.pipeApiErrorsTo<Pair<UserMe,NavigationState>>(_createUserApiError))
            .compose(Transformers.pipeErrorsTo<Pair<UserMe,NavigationState>>(_createUserError))
    }

    /**
     * Uses this screen's resend_code transition; its errors are routed to no subject.
     */
    private fun resendCode(): Observable<Empty> {
        val transition = NextHttpTransition.getByName(_navigationState, "resend_code")
        return _apiSignup
            .resendCode(transition, _currentSignupData.signupData)
            .compose(Transformers.neverApiError<Empty>())
            .compose(Transformers.neverError<Empty>())
    }

    // Takes the 4-digit code that follows ": " in the SMS text.
    private fun extractSmsCode(sms: String): String {
        // find returns the first match, and destructured takes its single group, so "Code: 4821
        // ok" yields "4821".
        val (code) = Regex(": ([0-9]{4}) ").find(sms)!!.destructured
        return code.trim()
    }

    class Factory(private val _environment: SignupEnvironment, private val _scopeProvider: AndroidLifecycleScopeProvider) : ViewModelProvider.Factory {
        /**
         * Returns a SignupPhoneCodeViewModel built from the stored environment and scope provider,
         * whatever class is requested.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return SignupPhoneCodeViewModel(_environment, _scopeProvider) as T
        }
    }
}
