/*
 * The view model behind the signup age screen takes typed age text and save clicks as inputs and
 * turns them into output streams. It enables Save only for non-empty ages of at least 18. On save
 * it stores the age in the shared signup data, sends the user update to the API, refreshes the
 * current user and emits the next navigation state. The inputs, outputs and errors properties all
 * point at this same object. The navigation state from the launch intent must arrive before any
 * save, because updateUser reads it.
 */
package app.pickable.android.signup.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.signup.SignupEnvironment
import app.pickable.android.signup.datas.CurrentSignupDataType
import app.pickable.android.signup.di.SignupComponentManager
import app.pickable.android.signup.network.ApiSignupType
import app.pickable.android.signup.viewmodels.errors.SignupAgeViewModelErrors
import app.pickable.android.signup.viewmodels.inputs.SignupAgeViewModelInputs
import app.pickable.android.signup.viewmodels.outputs.SignupAgeViewModelOutputs
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class SignupAgeViewModel(
    environment: SignupEnvironment, scopeProvider: AndroidLifecycleScopeProvider
) :
    ActivityViewModel(), SignupAgeViewModelInputs, SignupAgeViewModelOutputs,
    SignupAgeViewModelErrors {

    /**
     * Each subject turns an imperative input call or an internal event into a stream that the
     * public output methods return directly.
     */
    private val _backClicked = PublishSubject.create<Irrelevant>()
    private val _age = PublishSubject.create<String>()
    private val _saveAgeClicked = PublishSubject.create<Irrelevant>()
    private val _enableAgeSaveButton = PublishSubject.create<Boolean>()
    private val _updateUserApiError = PublishSubject.create<ErrorEnvelope>()
    private val _updateUserError = PublishSubject.create<Throwable>()
    private val _updateUserNetworkError = PublishSubject.create<Irrelevant>()
    private val _nextNavigationState = PublishSubject.create<NavigationState>()

    /**
     * Set only from the intent extra in init; reading it in updateUser before that extra has been
     * delivered throws UninitializedPropertyAccessException.
     */
    private lateinit var _navigationState: NavigationState
    private val _currentSignupData: CurrentSignupDataType
    private val _apiSignup: ApiSignupType
    private val _currentUser: CurrentUserType
    private val _analytics: Analytics
    private val _scheduler: Scheduler

    val inputs: SignupAgeViewModelInputs
    val outputs: SignupAgeViewModelOutputs
    val errors: SignupAgeViewModelErrors
    private val _back: Observable<Irrelevant>

    /**
     * Lets ViewModelProvider build this view model with its constructor arguments; the unchecked
     * cast only holds when SignupAgeViewModel is the class requested.
     */
    class Factory(
        private val _environment: SignupEnvironment,
        private val _scopeProvider: AndroidLifecycleScopeProvider
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return SignupAgeViewModel(_environment, _scopeProvider) as T
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing this view model also destroys the signup dependency component through
        // SignupComponentManager.
        SignupComponentManager.destroySignupComponent()
    }

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        _currentSignupData = environment.currentSignupData
        _apiSignup = environment.apiSignup
        _currentUser = environment.currentUser
        _analytics = environment.analytics
        _scheduler = environment.scheduler
        inputs = this
        outputs = this
        errors = this

        _analytics.track(Events.SIGNUP_SCREEN_AGE)

        // Supplies the state that updateUser uses to look up the "update_age" transition.
        IntentNavigationStateExtra.get(intent())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _navigationState = it
            }

        // Back clicks are forwarded unchanged to the back output.
        _back = _backClicked

        // Empty text disables Save (toInt would throw on it when saved).
        _age.map { it.isNotEmpty() && isAgeValid(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe(_enableAgeSaveButton::onNext)

        // Save clicks are paired with typed ages through Transformers.takeWhen. throttleFirst lets
        // the first one pass and drops others within 1000 ms on the injected scheduler, so two
        // taps 300 ms apart send one request. switchMap drops the result of an earlier request
        // still in flight when a newer save arrives.
        _age
            .compose(Transformers.takeWhen(_saveAgeClicked))
            .throttleFirst(1000, TimeUnit.MILLISECONDS, this._scheduler)
            .doOnNext {
                // Must run before updateUser, which sends the signup data as it stands after this
                // refresh.
                updateSignupData(it)
                _analytics.track(Events.SIGNUP_TRACK_SAVE_AGE_CLICKED)
            }
            .switchMap { updateUser() }
            .doOnNext { pair ->
                _currentUser.refresh(pair.first)
            }
            .map {
                // Once the current user has been refreshed with the returned UserMe, only the
                // navigation state goes on to the output.
                it.second
            }.`as`(AutoDispose.autoDisposable(scopeProvider)).subscribe(_nextNavigationState::onNext)

        // Only throwables that ExceptionPredicate classes as network exceptions reach the network
        // error output; other failures are not forwarded here.
        _updateUserError
            .filter(ExceptionPredicate::isNetworkException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _updateUserNetworkError.onNext(Irrelevant)
            }
    }

    override fun onBackClick() {
        _backClicked.onNext(Irrelevant)
    }

    override fun age(age: String) {
        _age.onNext(age)
    }

    override fun onSaveAgeClick() {
        _saveAgeClicked.onNext(Irrelevant)
    }

    override fun back(): Observable<Irrelevant> {
        return _back
    }

    override fun enableAgeSaveButton(): Observable<Boolean> {
        return _enableAgeSaveButton
    }

    override fun nextNavigationState(): Observable<NavigationState> {
        return _nextNavigationState
    }

    override fun updateUserApiError(): Observable<ErrorEnvelope> {
        return _updateUserApiError
    }

    override fun updateUserNetworkError(): Observable<Irrelevant> {
        return _updateUserNetworkError
    }

    /**
     * Compares the parsed number with 18, so "17" gives false and "18" gives true.
     */
    private fun isAgeValid(age: String): Boolean {
        return age.toInt() >= 18
    }

    private fun updateSignupData(age: String) {
        // copy keeps every other signup field and replaces only the age.
        val signupData = _currentSignupData.signupData.copy(age = age.toInt())
        _currentSignupData.refresh(signupData)
    }

    /**
     * API error envelopes go to the API error subject and other throwables go to the general error
     * subject, through the Transformers helpers.
     */
    private fun updateUser(): Observable<Pair<UserMe, NavigationState>> {
        return _apiSignup
            .updateUser(
                NextHttpTransition.getByName(_navigationState, "update_age"),
                _currentSignupData.signupData
            )
            .compose(Transformers.pipeApiErrorsTo(_updateUserApiError))
            .compose(Transformers.pipeErrorsTo(_updateUserError))
    }
}
