/*
 * Drives the onboarding welcome screen with RxJava subjects: view calls on the inputs push into
 * private subjects, and chains wired in init turn them into the outputs and errors the view
 * subscribes to. Tapping become-pickable starts a session over the API using a transition of the
 * navigation state read from the launching intent. On success the session is refreshed and a
 * dialog shown, and the next navigation state is emitted only after the view reports the dialog
 * dismissed. Fetching the user re-emits the current user for its picture and logs signups that
 * have no location. All four chains are disposed with the view model's cleared scope.
 */
package app.pickable.android.onboarding.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.LogReport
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
import app.pickable.android.onboarding.viewmodels.errors.OnBoardingWelcomeViewModelErrors
import app.pickable.android.onboarding.viewmodels.inputs.OnBoardingWelcomeViewModelInputs
import app.pickable.android.onboarding.viewmodels.outputs.OnBoardingWelcomeViewModelOutputs
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class OnBoardingWelcomeViewModel(environment: OnBoardingEnvironment, scopeProvider: AndroidLifecycleScopeProvider) :
        ActivityViewModel(), OnBoardingWelcomeViewModelInputs, OnBoardingWelcomeViewModelOutputs, OnBoardingWelcomeViewModelErrors {

    /**
     * Set only by the intent subscription in init, and startSession reads it, so a click that
     * arrives before the intent extra has been delivered reads an unset lateinit and throws.
     */
    private lateinit var _navigationState: NavigationState
    private val _apiOnBoarding = environment.apiOnBoarding
    private val _currentSession = environment.currentSession
    private val _currentUser = environment.currentUser
    private val _analytics = environment.analytics
    private val _scheduler = environment.scheduler

    /** Emits when the user clicks the become pickable button */
    private val _becomePickableClicked = PublishSubject.create<Irrelevant>()
    /** Triggers loading of the current user */
    private val _fetchUserMe = PublishSubject.create<Irrelevant>()
    /** Update user Profil image */
    private val _displayUserPicture = PublishSubject.create<UserMe>()
    /** Go to the next navigation state */
    private val _nextNavigationState = PublishSubject.create<NavigationState>()
    /** Api error */
    private val _startSessionApiError = PublishSubject.create<ErrorEnvelope>()
    /** Start session error */
    private val _startSessionError = PublishSubject.create<Throwable>()
    /** network error */
    private val _startSessionNetworkError = PublishSubject.create<Irrelevant>()
    /** show the dialog start session */
    private val _showSessionStartDialog = PublishSubject.create<Session>()
    /** Dismiss the dialog session start */
    private val _dismissedSessionStartDialog = PublishSubject.create<Irrelevant>()

    /**
     * The same instance, exposed through three narrowed interfaces so callers see only the inputs,
     * the outputs or the errors.
     */
    val inputs: OnBoardingWelcomeViewModelInputs = this
    val outputs: OnBoardingWelcomeViewModelOutputs = this
    val errors: OnBoardingWelcomeViewModelErrors = this

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        // Tracked in init, so once per view model instance rather than each time the screen is
        // recreated.
        _analytics.track(Events.ONBOARDING_SCREEN_WELCOME_SIGNUP)
        _analytics.trackEndRegister()

        IntentNavigationStateExtra.get(intent())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    _navigationState = it
                }

        // Each fetchUserMe call pushes the current user through the location check and on to
        // displayUserPicture.
        _currentUser
                .toObservable()
                .compose(Transformers.takeWhen(_fetchUserMe))
                .doOnNext(::trackNotCompletedSignup)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    _displayUserPicture.onNext(it)
                }

        // Holds the navigation state of a started session until the dialog is dismissed; it stays
        // local because only the two chains below use it.
        val startNewSession = PublishSubject.create<NavigationState>()

        // throttleFirst on the given scheduler lets one click through per second: clicks at 0 ms
        // and 400 ms start one session, while a click at 1200 ms starts another. switchMap then
        // drops the result of an earlier start still in flight once a new one begins.
        _becomePickableClicked
                .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .switchMap { startSession() }
                .doOnNext { (session, _) ->
                    _currentSession.refresh(session)
                    _showSessionStartDialog.onNext(session)
                }.map { (_, navigationState) -> navigationState }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { startNewSession.onNext(it) }

        // Dismissing the dialog releases the held state to nextNavigationState, so navigation
        // waits until the user closes the dialog.
        startNewSession
                .compose(Transformers.takeWhen(_dismissedSessionStartDialog))
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    _nextNavigationState.onNext(it)
                }

        // Only network failures reach the view here; other start-session errors stay inside
        // _startSessionError, which has no public accessor.
        _startSessionError
                .filter { ExceptionPredicate.isNetworkException(it) }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _startSessionNetworkError.onNext(Irrelevant) }

    }

    override fun onCleared() {
        super.onCleared()
        // Tears down the onboarding dependency component together with this view model.
        OnBoardingComponentManager.destroyOnBoardingComponent()
    }


    // inputs
    override fun onBecomePickableClick() {
        // Each click enters the throttled session chain built in init.
        _becomePickableClicked.onNext(Irrelevant)
    }

    override fun fetchUserMe() {
        _fetchUserMe.onNext(Irrelevant)
    }

    override fun onDismissSessionStartDialog() {
        _dismissedSessionStartDialog.onNext(Irrelevant)
    }

    // outputs
    override fun showSessionStartDialog(): Observable<Session> {
        return _showSessionStartDialog
    }

    override fun displayUserPicture(): Observable<UserMe> {
        return _displayUserPicture
    }

    override fun nextNavigationState(): Observable<NavigationState> {
        return _nextNavigationState
    }

    // errors
    override fun startSessionApiError(): Observable<ErrorEnvelope> {
        return _startSessionApiError
    }

    override fun startSessionNetworkError(): Observable<Irrelevant> {
        return _startSessionNetworkError
    }


    // private

    /** Reports when the user's location has not been completed during signup */
    private fun trackNotCompletedSignup(user: UserMe) {
        val location = user.location
        // A location at exactly 0.0/0.0 counts as missing, the same as null.
        if (location == null || (location.longitude == 0.0 && location.latitude == 0.0)) {
            // Only a report is logged; doOnNext still passes the user on to displayUserPicture.
            LogReport.e(RuntimeException("Signup - Location not completed"))
        }
    }

    /** Starts a session through the "rank_start" transition of the current navigation state */
    private fun startSession(): Observable<Pair<Session, NavigationState>> {
        // Evaluated on each click, so it uses whatever _navigationState holds at that moment.
        val nextNavigationState = NextHttpTransition.getByName(_navigationState, "rank_start")
        // The two transformers hand failures to the error subjects, the API-error one first, then
        // the general one.
        return _apiOnBoarding
                .startSession(nextNavigationState)
                .compose(Transformers.pipeApiErrorsTo(_startSessionApiError))
                .compose(Transformers.pipeErrorsTo(_startSessionError))
    }

    class Factory(private val _environment: OnBoardingEnvironment, private val _scopeProvider: AndroidLifecycleScopeProvider) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored: whatever class is requested, this always returns a new
         * OnBoardingWelcomeViewModel, cast unchecked to T.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return OnBoardingWelcomeViewModel(_environment, _scopeProvider) as T
        }
    }

}
