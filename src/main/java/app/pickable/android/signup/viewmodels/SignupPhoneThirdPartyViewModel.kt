/*
 * Runs the Account Kit phone sign-in step. It turns a successful activity result into a validation
 * call, then either logs in an existing user or creates a new one, and emits the navigation state
 * to move to. All logic is wired once in init as Rx chains fed by private PublishSubjects. The
 * view pushes events through the input methods and observes the output and error observables. The
 * navigation state read from the launch intent is shared by the validation call and by both branch
 * filters, so it must be set before any Account Kit result arrives.
 */
package app.pickable.android.signup.viewmodels

import android.os.Parcelable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.commons.UriResolver
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.ActivityResult
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.signup.SignupEnvironment
import app.pickable.android.signup.viewmodels.errors.SignupPhoneThirdPartyViewModelErrors
import app.pickable.android.signup.viewmodels.inputs.SignupPhoneThirdPartyViewModelInputs
import app.pickable.android.signup.viewmodels.outputs.SignupPhoneThirdPartyViewModelOutputs

import app.pickable.android.signup.views.SignupPhoneThirdPartyActivity
import com.facebook.accountkit.AccountKitLoginResult
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class SignupPhoneThirdPartyViewModel(environment: SignupEnvironment, scopeProvider: AndroidLifecycleScopeProvider) :
    ActivityViewModel(), SignupPhoneThirdPartyViewModelErrors, SignupPhoneThirdPartyViewModelInputs, SignupPhoneThirdPartyViewModelOutputs {

    private val backClicked = PublishSubject.create<Irrelevant>()
    /**
     * Single back signal for the view, fed both by onBackClick and by a cancelled Account Kit
     * screen.
     */
    private val back = PublishSubject.create<Irrelevant>()
    private val validatePhoneThirdPartyApiError = PublishSubject.create<ErrorEnvelope>()
    private val validatePhoneThirdPartyError = PublishSubject.create<Throwable>()
    private val validatePhoneThirdPartyNetworkError = PublishSubject.create<Irrelevant>()
    private val createUserApiError = PublishSubject.create<ErrorEnvelope>()
    private val createUserError = PublishSubject.create<Throwable>()
    private val createUserNetworkError = PublishSubject.create<Irrelevant>()
    /**
     * Emits the user each time the current user is refreshed: after validating an existing
     * account, and after creating a new one.
     */
    private val initSDKTiers = PublishSubject.create<UserMe>()
    /**
     * Zip partners for login results: the view reports the subscription status or its failure
     * through these.
     */
    private val updateSubscriptionStatus = PublishSubject.create<Boolean>()
    private val subscriptionStatusError = PublishSubject.create<Irrelevant>()
    private val isLoading = PublishSubject.create<Boolean>()
    private val nextNavigationState = PublishSubject.create<NavigationState>()

    /**
     * Read in validatePhoneThirdParty and in both branch filters; reading it before the intent
     * extra has been delivered throws UninitializedPropertyAccessException.
     */
    private lateinit var _navigationState: NavigationState
    private val apiSignup = environment.apiSignup
    private val currentUser = environment.currentUser
    private val currentSignupData = environment.currentSignupData
    private val analytics = environment.analytics
    private val scheduler = environment.scheduler

    /**
     * The same object is exposed as three narrowed interfaces, so callers see only inputs, outputs
     * or errors.
     */
    val inputs: SignupPhoneThirdPartyViewModelInputs = this
    val outputs: SignupPhoneThirdPartyViewModelOutputs = this
    val errors: SignupPhoneThirdPartyViewModelErrors = this

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        // Tracked once per view model instance, at construction.
        analytics.track(Events.SIGNUP_SCREEN_PHONE_THIRD_PARTY)

        IntentNavigationStateExtra.get(intent())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _navigationState = it
            }

        // Account Kit login screen canceled: go back
        activityResult()
            .filter { it.isRequestCode(SignupPhoneThirdPartyActivity.REQUEST_CODE_ACCOUNT_KIT) }
            .filter { it.isCanceled }
            .delay(250L, TimeUnit.MILLISECONDS, scheduler)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                // Fires only after the 250 ms delay, which runs on the environment's scheduler
                // rather than a fixed one.
                back.onNext(Irrelevant)
            }

        backClicked
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                back.onNext(Irrelevant)
            }

        // Carries the navigation state returned by validation; the filters below split it by
        // whether its URI differs from the launch state's URI.
        val userAndNextNavigationState = PublishSubject.create<NavigationState>()

        activityResult()
            .filter { it.isRequestCode(SignupPhoneThirdPartyActivity.REQUEST_CODE_ACCOUNT_KIT) }
            .filter { it.isOk }
            .doOnNext {
                // Loading starts before the code is extracted; switchMap drops an in-flight
                // validation if a newer OK result arrives.
                isLoading.onNext(true)
            }
            .map { extractAccountKitCode(it) }
            .switchMap { validatePhoneThirdParty(it) }
            .doOnNext {
                val user = it.first
                analytics.track(Events.SIGNUP_TRACK_PHONE_THIRD_PARTY_RESULT, "result", "ok")

                // An id means validation returned a full account: it becomes the current user, SDK
                // init is requested and its gender, location and picture are copied into signup
                // data. Without an id, only the phone, when present, is stored for the later
                // create call.
                if (user.id != null) {
                    currentUser.refresh(user)
                    initSDKTiers.onNext(user)
                    updateSignupData(user)
                } else {
                    user.phone?.let { updateSignupData(it) }
                }
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { userAndNextNavigationState.onNext(it.second) }

        // Login states wait here for a subscription report; both zips below subscribe to it, and
        // each one buffers states against its own partner.
        val finalNavigationState = PublishSubject.create<NavigationState>()

        // Existing user: navigation moved elsewhere, so this is a login
        userAndNextNavigationState
            .filter { UriResolver.isNotSameUri(it.uri, _navigationState.uri) }
            .doOnNext {
                analytics.trackLogin()
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { finalNavigationState.onNext(it) }

        // zip pairs by index: the first login state pairs with the first updateSubscriptionStatus
        // call, so a state followed by updateSubscriptionStatus(true) stores subscriber true and
        // then navigates.
        Observable.zip(
            finalNavigationState,
            updateSubscriptionStatus,
            BiFunction { nextNavigationState: NavigationState, subscribed: Boolean ->
                currentUser.setIsSubscriber(subscribed)
                nextNavigationState
            }
        )
            .doOnNext {
                isLoading.onNext(false)
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { this.nextNavigationState.onNext(it) }

        // Same pairing with subscriptionStatusError, so navigation still happens without a status
        // and the subscriber flag is left untouched.
        Observable.zip(
            finalNavigationState,
            subscriptionStatusError,
            BiFunction<NavigationState, Irrelevant, NavigationState> { nextNavigationState, _ ->
                nextNavigationState
            }
        )
            .doOnNext {
                isLoading.onNext(false)
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { this.nextNavigationState.onNext(it) }

        // A state with an unchanged URI but no transitions is filtered out before reaching
        // createUser, so it never arrives here.
        val userAndNextNavigationState2 = PublishSubject.create<Pair<UserMe, NavigationState>>()

        // New user: navigation stayed on this screen, so the user has to be created
        userAndNextNavigationState
            .filter { UriResolver.isSameUri(it.uri, _navigationState.uri) }
            .filter { it.next.transitions.isNotEmpty() }
            .switchMap { createUser(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { userAndNextNavigationState2.onNext(it) }

        // Creation succeeded: the new user becomes the current user, creation and registration are
        // tracked, and loading ends before navigating.
        userAndNextNavigationState2
            .doOnNext {
                val user = it.first
                currentUser.refresh(user)
                initSDKTiers.onNext(user)
                analytics.track(Events.SIGNUP_TRACK_CREATE_USER, "result", "ok")
                analytics.trackRegister()
                isLoading.onNext(false)
            }
            .map { it.second }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { nextNavigationState.onNext(it) }

        // Only clears loading and tracks the failure; the view reads the envelope itself from
        // createUserApiError().
        createUserApiError
            .doOnNext {
                isLoading.onNext(false)
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                analytics.track(Events.SIGNUP_TRACK_CREATE_USER, "result", "ko")
            }

        // Every create failure is tracked. Only network exceptions are re-emitted as
        // createUserNetworkError; other throwables stop here.
        createUserError
            .doOnNext {
                analytics.track(Events.SIGNUP_TRACK_CREATE_USER, "result", "ko")
                isLoading.onNext(false)
            }
            .filter { ExceptionPredicate.isNetworkException(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { createUserNetworkError.onNext(Irrelevant) }

        // Mirrors the create-user error handling for the validation call, but without a network
        // filter on API errors.
        validatePhoneThirdPartyApiError
            .doOnNext {
                analytics.track(Events.SIGNUP_TRACK_PHONE_THIRD_PARTY_RESULT, "result", "ko")
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { isLoading.onNext(false) }

        // Network exceptions become validatePhoneThirdPartyNetworkError; other throwables only
        // clear loading and are tracked.
        validatePhoneThirdPartyError
            .doOnNext {
                isLoading.onNext(false)
                analytics.track(Events.SIGNUP_TRACK_PHONE_THIRD_PARTY_RESULT, "result", "ko")
            }
            .filter { ExceptionPredicate.isNetworkException(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { validatePhoneThirdPartyNetworkError.onNext(Irrelevant) }
    }

    override fun onBackClick() {
        backClicked.onNext(Irrelevant)
    }

    /**
     * Matches the oldest login state still waiting in the first zip.
     */
    override fun updateSubscriptionStatus(isSubscriber: Boolean) {
        updateSubscriptionStatus.onNext(isSubscriber)
    }

    /**
     * Matches the oldest login state still waiting in the second zip.
     */
    override fun subscriptionStatusError() {
        subscriptionStatusError.onNext(Irrelevant)
    }

    override fun back(): Observable<Irrelevant> = back

    override fun initSDKTiers(): Observable<UserMe> = initSDKTiers

    override fun isLoading(): Observable<Boolean> = isLoading

    override fun nextNavigationState(): Observable<NavigationState> = nextNavigationState

    override fun validatePhoneThirdPartyApiError(): Observable<ErrorEnvelope> = validatePhoneThirdPartyApiError

    override fun validatePhoneThirdPartyNetworkError(): Observable<Irrelevant> = validatePhoneThirdPartyNetworkError

    override fun createUserApiError(): Observable<ErrorEnvelope> = createUserApiError

    override fun createUserNetworkError(): Observable<Irrelevant> = createUserNetworkError

    /**
     * Returns an empty string when the result has no intent or the login result has no
     * authorization code; that empty code is still sent to validation.
     */
    private fun extractAccountKitCode(result: ActivityResult): String {
        val intent = result.intent ?: return ""
        val loginResult = intent.getParcelableExtra<Parcelable>("account_kit_log_in_result") as AccountKitLoginResult
        return loginResult.authorizationCode ?: ""
    }

    private fun validatePhoneThirdParty(code: String): Observable<Pair<UserMe, NavigationState>> {
        // The transition comes from the state read at launch, looked up by the name
        // validate_phone_thirdparty.
        val transition = NextHttpTransition.getByName(_navigationState, "validate_phone_thirdparty")
        // These two transformers are the only place the validation error subjects get values;
        // nothing else in this class pushes into them.
        return apiSignup.validatePhoneThirdParty(transition, code)
            .compose(Transformers.pipeApiErrorsTo(validatePhoneThirdPartyApiError))
            .compose(Transformers.pipeErrorsTo(validatePhoneThirdPartyError))
    }

    /**
     * Copies the current signup data and replaces only the phone, keeping every other field.
     */
    private fun updateSignupData(phone: String) {
        val signupDataUpdated = currentSignupData.signupData.copy(
            phone = phone
        )
        currentSignupData.refresh(signupDataUpdated)
    }

    /**
     * pictureId becomes null when the user has no picture; other fields of the signup data are
     * kept.
     */
    private fun updateSignupData(user: UserMe) {
        val signupDataUpdated = currentSignupData.signupData.copy(
            gender = user.gender,
            location = user.location,
            pictureId = user.picture?.id
        )
        currentSignupData.refresh(signupDataUpdated)
    }

    private fun createUser(nextNavigationState: NavigationState): Observable<Pair<UserMe, NavigationState>> {
        // The create_user transition is taken from the state returned by validation, not the
        // launch state. The body is the signup data gathered so far, including any phone or
        // profile fields copied after validation.
        val transition = NextHttpTransition.getByName(nextNavigationState, "create_user")
        return apiSignup.createUser(transition, currentSignupData.signupData)
            .compose(Transformers.pipeApiErrorsTo(createUserApiError))
            .compose(Transformers.pipeErrorsTo(createUserError))
    }

    /**
     * Always builds this view model from the given environment whatever modelClass is requested,
     * which is why the cast is unchecked.
     */
    class Factory(private val _environment: SignupEnvironment, private val _scopeProvider: AndroidLifecycleScopeProvider) :
        ViewModelProvider.Factory {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return SignupPhoneThirdPartyViewModel(_environment, _scopeProvider) as T
        }
    }
}
