/*
 * Drives the signup step where the user enters a height: the screen pushes inputs (back, a request
 * for the unit system, height values and save clicks) into publish subjects, and the view model
 * exposes outputs and errors as observables. On save, the latest height is written into the shared
 * signup data, sent to the signup API with the transition taken from the intent's navigation
 * state, and the returned user refreshes the current user before the next navigation state is
 * emitted. The navigation state must arrive from the intent before a save reaches the request.
 * Clearing the view model tears down the signup component.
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
import app.pickable.android.core.libs.predicates.MetricSystemPredicate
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
import app.pickable.android.signup.viewmodels.errors.SignupHeightViewModelErrors
import app.pickable.android.signup.viewmodels.inputs.SignupHeightViewModelInputs
import app.pickable.android.signup.viewmodels.outputs.SignupHeightViewModelOutputs

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.Pair

class SignupHeightViewModel(
    environment: SignupEnvironment,
    scopeProvider: AndroidLifecycleScopeProvider
) : ActivityViewModel(),
    SignupHeightViewModelInputs, SignupHeightViewModelOutputs, SignupHeightViewModelErrors {

    /**
     * Set from the navigation state carried by the intent
     */
    private lateinit var _navigationState: NavigationState

    private val _backClicked = PublishSubject.create<Irrelevant>()
    private val _isImperialMetricToDisplay = PublishSubject.create<Irrelevant>()
    private val _isImperialMetrics = PublishSubject.create<Boolean>()
    private val _height = PublishSubject.create<Int>()
    private val _saveHeightClicked = PublishSubject.create<Irrelevant>()
    private val _updateUserApiError = PublishSubject.create<ErrorEnvelope>()
    private val _updateUserError = PublishSubject.create<Throwable>()
    private val _updateUserNetworkError = PublishSubject.create<Irrelevant>()
    private val _nextNavigationState = PublishSubject.create<NavigationState>()

    // - Data(s)
    private val _currentSignupData: CurrentSignupDataType
    // - Service(s)
    private val _apiSignup: ApiSignupType
    private val _currentUser: CurrentUserType
    // - Other(s)
    private val _analytics: Analytics
    private val _scheduler: Scheduler

    /**
     * The same instance is exposed through three interface views so the screen binds inputs,
     * outputs and errors separately.
     */
    val inputs: SignupHeightViewModelInputs = this
    val outputs: SignupHeightViewModelOutputs = this
    val errors: SignupHeightViewModelErrors = this

    private val _back: Observable<Irrelevant>

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        val environment_ = environment
        // - Data(s)
        _currentSignupData = environment_.currentSignupData
        // - Service(s)
        _apiSignup = environment_.apiSignup
        _currentUser = environment_.currentUser
        // - Other(s)
        _analytics = environment_.analytics
        _scheduler = environment_.scheduler

        _analytics.track(Events.SIGNUP_SCREEN_HEIGHT)

        // Stores the navigation state that updateUser later reads to choose its HTTP transition.
        IntentNavigationStateExtra.get(intent())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _navigationState = it
            }

        _back = _backClicked

        // The locale is read on each request, so a locale change is reflected the next time the
        // screen asks.
        val isImperialMetrics = _isImperialMetricToDisplay
            .map {
                MetricSystemPredicate.isImperial(Locale.getDefault())
            }
        isImperialMetrics
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _isImperialMetrics.onNext(it)
            }

        // Pairs the height stream with save clicks through takeWhen, so the height sent comes from
        // the height input rather than the click itself.
        val nextNavigationState = _height
            .compose(Transformers.takeWhen(_saveHeightClicked))
            .throttleFirst(1, TimeUnit.SECONDS, _scheduler)
            .doOnNext {
                // Runs before the request because updateUser reads the height back from the shared
                // signup data, not from this value.
                updateSignupData(it)
                _analytics.track(Events.SIGNUP_TRACK_SAVE_HEIGHT_CLICKED)
            }
            .switchMap {
                updateUser()
            }
            .doOnNext {
                val (user, navigationState) = it
                // The current user is refreshed before the navigation state is emitted, so the
                // next screen sees the updated user.
                _currentUser.refresh(user)
            }
            .map { (user, nextNavigationState) ->
                nextNavigationState
            }
        nextNavigationState
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _nextNavigationState.onNext(it)
            }

        // Only network exceptions reach the updateUserNetworkError output; other throwables in
        // this subject are not exposed by any output shown here.
        _updateUserError
            .filter { ExceptionPredicate.isNetworkException(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _updateUserNetworkError.onNext(Irrelevant)
            }
    }

    override fun onCleared() {
        super.onCleared()

        // The signup component's lifetime is tied to this view model, so it is released when the
        // view model is cleared.
        SignupComponentManager.destroySignupComponent()
    }

    // region SignupHeightViewModelInputs

    override fun onBackClick() {
        _backClicked.onNext(Irrelevant)
    }

    override fun isImperialMetricToDisplay() {
        _isImperialMetricToDisplay.onNext(Irrelevant)
    }

    override fun height(height: Int) {
        _height.onNext(height)
    }

    override fun onSaveHeightClick() {
        _saveHeightClicked.onNext(Irrelevant)
    }

    // endregion

    // region SignupHeightViewModelOutputs

    override fun back(): Observable<Irrelevant> {
        return _back
    }

    override fun isImperialMetrics(): Observable<Boolean> {
        return _isImperialMetrics
    }

    override fun nextNavigationState(): Observable<NavigationState> {
        return _nextNavigationState
    }

    // endregion

    // region SignupHeightViewModelErrors

    override fun updateUserApiError(): Observable<ErrorEnvelope> {
        return _updateUserApiError
    }

    override fun updateUserNetworkError(): Observable<Irrelevant> {
        return _updateUserNetworkError
    }

    // endregion

    // region PRIVATE functions
    // - a helper function to update current signup data with the latest data from user interaction

    private fun updateSignupData(height: Int) {
        // copy keeps every other field of the signup data and replaces only height.
        val currentSignupData = _currentSignupData.signupData
        val newSignupData = currentSignupData.copy(height = height)
        _currentSignupData.refresh(newSignupData)
    }

    // endregion

    // region PRIVATE Service(s) network helper functions

    private fun updateUser(): Observable<Pair<UserMe, NavigationState>> {
        // Looks up the transition named "update_height" in the stored navigation state; it needs
        // the intent subscription to have set that state first.
        val httpTransition = NextHttpTransition.getByName(_navigationState, "update_height")
        val signupData = _currentSignupData.signupData
        return _apiSignup
            .updateUser(httpTransition, signupData)
            .compose(Transformers.pipeApiErrorsTo(_updateUserApiError))
            .compose(Transformers.pipeErrorsTo(_updateUserError))
    }

    // endregion


    // region Factory

    /**
     * This [Factory] creates [SignupHeightViewModel]
     * with the given [SignupEnvironment] and [AndroidLifecycleScopeProvider]
     */
    class Factory(
        private val _environment: SignupEnvironment,
        private val _scopeProvider: AndroidLifecycleScopeProvider
    ) : ViewModelProvider.Factory {

        /**
         * The cast is unchecked because the generic T cannot be verified at runtime.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // modelClass is ignored: every request builds a SignupHeightViewModel from the stored
            // environment and scope provider.
            return SignupHeightViewModel(_environment, _scopeProvider) as T
        }
    }

    // endregion
}
