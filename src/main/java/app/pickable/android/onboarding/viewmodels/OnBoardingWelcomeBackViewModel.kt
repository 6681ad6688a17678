/*
 * Drives the welcome-back onboarding screen as a reactive view model: the view calls input methods
 * that push into PublishSubjects, and chains built in init turn those signals into the observables
 * the view subscribes to. A tap on the become-pickable action starts a session through the
 * onboarding API, using the navigation state read from the launching intent. A success refreshes
 * the stored session and asks the view to show a dialog, and the navigation state is emitted as
 * the next step only after that dialog is dismissed. Failures go to separate API and network error
 * outputs, and the user picture is emitted when the view asks for it.
 */
package app.pickable.android.onboarding.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.onboarding.OnBoardingEnvironment
import app.pickable.android.onboarding.di.OnBoardingComponentManager
import app.pickable.android.onboarding.viewmodels.errors.OnBoardingWelcomeBackViewModelErrors
import app.pickable.android.onboarding.viewmodels.inputs.OnBoardingWelcomeBackViewModelInputs
import app.pickable.android.onboarding.viewmodels.outputs.OnBoardingWelcomeBackViewModelOutputs

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlin.Pair

class OnBoardingWelcomeBackViewModel(environment: OnBoardingEnvironment, scopeProvider: AndroidLifecycleScopeProvider): ActivityViewModel(),
    OnBoardingWelcomeBackViewModelInputs,
    OnBoardingWelcomeBackViewModelOutputs,
    OnBoardingWelcomeBackViewModelErrors {
    /**
     * Clearing the view model also tears down the onboarding dependency component, so that
     * component lives no longer than this view model.
     */
    override fun onCleared() {
        super.onCleared()
        OnBoardingComponentManager.destroyOnBoardingComponent()
    }

    /**
     * Ignores the requested class and always builds this view model from the captured environment
     * and scope provider, which is why the unchecked cast warning is suppressed.
     */
    class Factory(private val _environment: OnBoardingEnvironment, private val _scopeProvider: AndroidLifecycleScopeProvider):
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return OnBoardingWelcomeBackViewModel(_environment, _scopeProvider) as T
        }
    }

    /**
     * Set asynchronously from the intent extra in init; startSession reads it, so a click handled
     * before that extra has emitted would throw UninitializedPropertyAccessException.
     */
    private lateinit var _navigationState: NavigationState

    /**
     * Input signals from the view carry no data, only the fact that the event happened.
     */
    private val _becomePickableClicked = PublishSubject.create<Irrelevant>()
    private val _fetchUserMe = PublishSubject.create<Irrelevant>()

    private val _displayUserPicture = PublishSubject.create<UserMe>()
    private val _nextNavigationState = PublishSubject.create<NavigationState>()
    /**
     * Receives non-API failures of the start-session request; init re-emits only the network
     * subset on _startSessionNetworkError.
     */
    private val _startSessionApiError = PublishSubject.create<ErrorEnvelope>()
    private val _startSessionError = PublishSubject.create<Throwable>()
    private val _startSessionNetworkError = PublishSubject.create<Irrelevant>()

    private val _showSessionStartDialog = PublishSubject.create<Session>()
    private val _dismissedSessionStartDialog = PublishSubject.create<Irrelevant>()

    private val _apiOnBoarding = environment.apiOnBoarding
    private val _currentSession = environment.currentSession
    private val _currentUser = environment.currentUser
    private val _analytics = environment.analytics
    private val _scheduler = environment.scheduler

    /**
     * All three views return this same instance, narrowed to the input, output or error interface.
     */
    val inputs: OnBoardingWelcomeBackViewModelInputs = this
    val outputs: OnBoardingWelcomeBackViewModelOutputs = this
    val errors: OnBoardingWelcomeBackViewModelErrors = this
    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        // Tracked once per view model instance, since init runs only at construction.
        _analytics.track(Events.ONBOARDING_SCREEN_WELCOME_LOGIN)
        /**
         * Create Start session request body by retrieving next navigation state value
         */
        IntentNavigationStateExtra.get(intent())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _navigationState = it
            }

        // Holds the navigation state from a successful session start until dialog dismissal
        // releases it. The click chain below uses throttleFirst on the environment scheduler: the
        // first click passes and others within one second are dropped, so clicks at 0 s, 0.4 s and
        // 1.2 s start two requests. switchMap abandons a still-running request when a newer click
        // gets through.
        val startSession = PublishSubject.create<NavigationState>()
        // User data
        _currentUser.toObservable()
            .compose(Transformers.takeWhen(_fetchUserMe))
           .`as`(AutoDispose.autoDisposable(scopeProvider))
           .subscribe(_displayUserPicture::onNext)


        // Start session
        _becomePickableClicked
            .throttleFirst(1, TimeUnit.SECONDS, _scheduler)
            .switchMap { startSession() }
            .doOnNext { (session, _) ->
                // Refresh current session data
                _currentSession.refresh(session)
                // Display dialog
                _showSessionStartDialog.onNext(session)
            }
            .map { it.second }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(startSession::onNext)

        // Gated by dismissal through takeWhen, so navigation waits until the user closes the
        // session-start dialog instead of following the API response directly.
        startSession
            .compose(Transformers.takeWhen(_dismissedSessionStartDialog))
           .`as`(AutoDispose.autoDisposable(scopeProvider))
           .subscribe(_nextNavigationState::onNext)

        // Only errors that ExceptionPredicate classes as network exceptions reach
        // startSessionNetworkError; other errors on _startSessionError are forwarded to no output
        // here.
        _startSessionError
            .filter(ExceptionPredicate::isNetworkException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _startSessionNetworkError.onNext(Irrelevant) }
    }
    /**
     * Each input method only pushes a signal into its subject; the chains built in init do the
     * work.
     */
    override fun onBecomePickableClick() {
        _becomePickableClicked.onNext(Irrelevant)
    }

    override fun fetchUserMe() {
        _fetchUserMe.onNext(Irrelevant)
    }

    override fun onDismissSessionStartDialog() {
        _dismissedSessionStartDialog.onNext(Irrelevant)
    }

    /**
     * Output methods expose the backing subjects directly, typed as Observable.
     */
    override fun showSessionStartDialog(): Observable<Session> {
        return _showSessionStartDialog
    }

    override fun displayUserPicture(): Observable<UserMe> {
        return _displayUserPicture
    }

    override fun nextNavigationState(): Observable<NavigationState> {
        return _nextNavigationState
    }

    override fun startSessionApiError(): Observable<ErrorEnvelope> {
        return _startSessionApiError
    }

    override fun startSessionNetworkError(): Observable<Irrelevant> {
        return _startSessionNetworkError
    }

    private fun startSession(): Observable<Pair<Session, NavigationState>> {
        // Picks the rank_start transition out of the stored navigation state as the request body.
        val request = _navigationState
            .let { transitions ->
                NextHttpTransition.getByName(transitions, "rank_start")
            }
        // API errors are piped to _startSessionApiError and other errors to _startSessionError,
        // which feed the error outputs.
        return _apiOnBoarding.startSession(request)
            .compose(Transformers.pipeApiErrorsTo(_startSessionApiError))
            .compose(Transformers.pipeErrorsTo(_startSessionError))
    }
}
