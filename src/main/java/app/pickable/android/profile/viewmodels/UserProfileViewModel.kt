/*
 * Drives a user profile screen through RxJava: each input method pushes onto a PublishSubject, and
 * chains built once in init turn those pushes into output subjects the view observes. A navigation
 * state read from the intent decides which actions are allowed. It picks the next screen or HTTP
 * transition by name and is replaced by the state returned after a session starts or stops.
 * Starting a session either calls the API at once or first asks for a rewarded video, depending on
 * subscription and remote ad settings. Every chain is auto-disposed through the same scope, and
 * failed session requests land on error subjects that feed the error outputs.
 */
package app.pickable.android.profile.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.commons.NextNavigationState
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.CurrentSessionType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.predicates.AdsPredicate
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.profile.UserProfileEnvironment
import app.pickable.android.profile.di.UserProfileComponentManager
import app.pickable.android.profile.network.ApiUserProfileType
import app.pickable.android.profile.viewmodels.errors.UserProfileViewModelErrors
import app.pickable.android.profile.viewmodels.inputs.UserProfileViewModelInputs
import app.pickable.android.profile.viewmodels.outputs.UserProfileViewModelOutputs
import com.squareup.moshi.Moshi
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.Pair

/**
 * Built by Factory below from a UserProfileEnvironment, from which init copies every dependency it
 * uses.
 */
class UserProfileViewModel(
        environment: UserProfileEnvironment,
        scopeProvider: AndroidLifecycleScopeProvider
) : ActivityViewModel(), UserProfileViewModelInputs, UserProfileViewModelOutputs, UserProfileViewModelErrors {
    /**
     * Input triggers carry no data (Irrelevant). Outputs are PublishSubjects too and keep no
     * history, so the view must subscribe before calling inputs such as fetchUser or it misses the
     * result.
     */
    private val _fetchUser = PublishSubject.create<Irrelevant>()
    private val _countDownEnded = PublishSubject.create<Irrelevant>()
    private val _hideSessionButton = PublishSubject.create<Irrelevant>()
    private val _fetchSessionState = PublishSubject.create<Irrelevant>()
    private val _displayRankStartViews = PublishSubject.create<Boolean>()
    private val _backClicked = PublishSubject.create<Irrelevant>()
    private val _settingsClicked = PublishSubject.create<Irrelevant>()
    private val _userMe: PublishSubject<UserMe> = PublishSubject.create()
    private val _editUserClicked = PublishSubject.create<Irrelevant>()
    private val _editPictureClicked = PublishSubject.create<Irrelevant>()
    private val _sessionStartClicked = PublishSubject.create<Irrelevant>()
    private val _sessionStopClicked = PublishSubject.create<Irrelevant>()
    private val _confirmSessionStopClicked = PublishSubject.create<Irrelevant>()
    private val _showSessionStartDialog = PublishSubject.create<Session>()
    private val _dismissSessionStartDialog = PublishSubject.create<Irrelevant>()
    /**
     * Receives the next screen's state, chosen by name from _navigationState on settings, edit
     * profile and edit picture clicks.
     */
    private val _nextNavigationState = PublishSubject.create<NavigationState>()
    /** ERROR OUTPUTS **/
    private val _startSessionApiError = PublishSubject.create<ErrorEnvelope>()
    /**
     * Holds start request failures; the chain in init forwards only network exceptions to
     * _startSessionNetworkError.
     */
    private val _startSessionError = PublishSubject.create<Throwable>()
    private val _startSessionNetworkError = PublishSubject.create<Irrelevant>()
    private val _stopSessionApiError = PublishSubject.create<ErrorEnvelope>()
    private val _stopSessionError = PublishSubject.create<Throwable>()
    private val _stopSessionNetworkError = PublishSubject.create<Irrelevant>()
    /** OTHER OUTPUTS **/
    private val _showSessionCountDown = PublishSubject.create<Session>()
    private val _showConfirmationGoOfflineDialog = PublishSubject.create<Irrelevant>()
    private val _showBanner = PublishSubject.create<Boolean>()
    /** ADS SYSTEM **/
    private val _startSession = PublishSubject.create<Irrelevant>()
    /**
     * Emitted instead of starting the session when a non-subscriber with reward ads active taps
     * start. The view answers through rewardObtained, which then pushes _startSession.
     */
    private val _displayRewardedVideo = PublishSubject.create<Irrelevant>()
    private val _rewardObtained = PublishSubject.create<Irrelevant>()

    private val _apiUserProfile: ApiUserProfileType
    private val _currentUser: CurrentUserType
    private val _currentSession: CurrentSessionType
    private val _analytics: Analytics
    private val _scheduler: Scheduler
    private val _moshi: Moshi
    private val _remoteConfig: RemoteConfigType
    /**
     * Set from the intent in init and replaced after each successful start or stop. Reading it
     * before the intent emits throws UninitializedPropertyAccessException, which every click chain
     * and navigationState() would hit.
     */
    private lateinit var _navigationState: NavigationState
    private val _back: Observable<Irrelevant>


    /**
     * Three typed views of this same instance, so callers see only the inputs, outputs or errors
     * side.
     */
    val inputs: UserProfileViewModelInputs = this
    val outputs: UserProfileViewModelOutputs = this
    val errors: UserProfileViewModelErrors = this

    init {
        _apiUserProfile = environment.apiUserProfile
        _currentUser = environment.currentUser
        _currentSession = environment.currentSession
        _analytics = environment.analytics
        _scheduler = environment.scheduler
        _moshi = environment.moshi
        _remoteConfig = environment.remoteConfig
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope


        _analytics.track(Events.USER_SCREEN_PROFILE)

        // Fills _navigationState. The click chains below read it at click time, so it must be set
        // before the first click.
        IntentNavigationStateExtra.get(intent())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { navigationState ->
                    _navigationState = navigationState
                }

        val back = _backClicked
        _back = back


        // Each fetchUser call lets the current user through takeWhen into userMe; a second chain
        // on the same trigger decides the banner.
        _currentUser.toObservable()
                .compose(Transformers.takeWhen(_fetchUser))
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(_userMe::onNext)

        _currentUser.toObservable()
                .compose(Transformers.takeWhen(_fetchUser))
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    // The banner is shown only for non-subscribers when the "banners" ad placement
                    // is active. A subscriber always gets false, whatever the remote config says.
                    _showBanner.onNext(!_currentUser.isSubscriber() && AdsPredicate.isAdsActive(_remoteConfig, _moshi, "banners"))
                }

        // On fetchSessionState both chains run: a valid session goes to the countdown, and every
        // trigger emits isNotValid to displayRankStartViews. A valid session therefore gives the
        // countdown plus false, and an invalid one gives only true.
        _currentSession.toObservable()
                .compose(Transformers.takeWhen(_fetchSessionState))
                .filter{ _currentSession.isValid() }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(_showSessionCountDown::onNext)

        _currentSession.toObservable()
                .compose(Transformers.takeWhen(_fetchSessionState))
                .map{ _currentSession.isNotValid() }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(_displayRankStartViews::onNext)

        // throttleFirst drops repeats within one second on _scheduler: taps at 0 ms and 400 ms
        // emit once, and a tap at 1200 ms emits again. Analytics is tracked only for taps that
        // pass.
        _settingsClicked
                .throttleFirst(1, TimeUnit.SECONDS, _scheduler)
                .doOnNext { _analytics.track(Events.USER_TRACK_SETTINGS_CLICKED) }
                .map { NextNavigationState.getByName(_navigationState, "settings") }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(_nextNavigationState::onNext)

        _editUserClicked
                .throttleFirst(1, TimeUnit.SECONDS, _scheduler)
                .doOnNext { _analytics.track(Events.USER_TRACK_EDIT_USER_CLICKED) }
                .map { NextNavigationState.getByName(_navigationState, "edit_profile") }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(_nextNavigationState::onNext)

        _editPictureClicked
                .throttleFirst(1, TimeUnit.SECONDS, _scheduler)
                .doOnNext { _analytics.track(Events.USER_TRACK_PICTURE_CLICKED) }
                .map { NextNavigationState.getByName(_navigationState, "user_picture") }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(_nextNavigationState::onNext)

        /* Subscribers, or users without active reward ads, start the session directly;
        * the others have to watch a rewarded video first */
        _sessionStartClicked
                .throttleFirst(1, TimeUnit.SECONDS, _scheduler)
                .filter{ NextHttpTransition.isPresent(_navigationState, "rank_start") }
                .filter { _currentUser.isSubscriber() || !AdsPredicate.isAdsActive(_remoteConfig, _moshi, "reward_main") }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _startSession.onNext(Irrelevant) }

        // Complement of the chain above: each throttled tap with a "rank_start" transition takes
        // exactly one of the two branches, since the ad condition here negates the one there. Taps
        // without that transition do nothing.
        _sessionStartClicked
                .throttleFirst(1, TimeUnit.SECONDS, _scheduler)
                .filter { NextHttpTransition.isPresent(_navigationState, "rank_start") }
                .filter { !_currentUser.isSubscriber() }
                .filter { AdsPredicate.isAdsActive(_remoteConfig, _moshi, "reward_main") }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _displayRewardedVideo.onNext(Irrelevant) }

        // A granted reward feeds the same _startSession path used by direct starts.
        _rewardObtained
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _startSession.onNext(Irrelevant) }

        // switchMap drops a still-running start request when another start arrives, so only the
        // latest response is applied. On success the returned session refreshes the current
        // session, and its navigation state replaces _navigationState for later stop requests. The
        // countdown is shown before the start dialog.
        _startSession.switchMap{ startSession() }
                .doOnNext {
                    _currentSession.refresh(it.first)
                    _navigationState = it.second
                    _showSessionCountDown.onNext(it.first)
                    LogReport.d("Start Session New State",it.second.toString())

                    _analytics.track(Events.DASHBOARD_TRACK_BECOME_PICKABLE_CLICKED, "result", "ok")
                }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _showSessionStartDialog.onNext(it.first) }

        // Stop taps only ask for confirmation; the stop request is sent from onOKClick.
        _sessionStopClicked
                .throttleFirst(1, TimeUnit.SECONDS, _scheduler)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _showConfirmationGoOfflineDialog.onNext(Irrelevant) }

        // Stopping needs a "rank_stop" transition in the current state. After success the local
        // session is reset, the new navigation state is kept, and rank start views are shown again
        // with true.
        _confirmSessionStopClicked
                .throttleFirst(1, TimeUnit.SECONDS, _scheduler)
                .filter { NextHttpTransition.isPresent(_navigationState, "rank_stop") }
                .switchMap{ stopSession() }
                .doOnNext {
                    _currentSession.reset()
                    _navigationState = it.second
                    _analytics.track(Events.USER_TRACK_GO_OFFLINE_CLICKED, "result", "ok")
                }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _displayRankStartViews.onNext(true) }


        // Closing the start dialog re-checks the session, showing the rank start views only if it
        // is no longer valid.
        _dismissSessionStartDialog
                .map { _currentSession.isNotValid() }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(_displayRankStartViews::onNext)

        /** ERRORS **/
        _startSessionError
                .filter(ExceptionPredicate::isNetworkException)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _startSessionNetworkError.onNext(Irrelevant) }

        // Every stop failure is tracked as "ko", but only network exceptions reach
        // stopSessionNetworkError. API errors are tracked as "ko" by the next chain.
        _stopSessionError
                .doOnNext { _analytics.track(Events.USER_TRACK_GO_OFFLINE_CLICKED, "result", "ko") }
                .filter(ExceptionPredicate::isNetworkException)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _stopSessionNetworkError.onNext(Irrelevant) }

        _stopSessionApiError
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _analytics.track(Events.USER_TRACK_GO_OFFLINE_CLICKED, "result", "ko") }

        // Forwards the view's countdown end straight back out as hideSessionButton.
        _countDownEnded
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(_hideSessionButton::onNext)
    }
    /**
     * After the base cleanup, tears down the user profile component held by
     * UserProfileComponentManager.
     */
    override fun onCleared() {
        super.onCleared()
        UserProfileComponentManager.destroyUserProfileComponent()
    }

    override fun fetchUser() = _fetchUser.onNext(Irrelevant)
    override fun onCountDownEnded() = _countDownEnded.onNext(Irrelevant)
    override fun fetchSessionState() = _fetchSessionState.onNext(Irrelevant)
    override fun onBackClick() = _backClicked.onNext(Irrelevant)
    override fun onSettingsClick() = _settingsClicked.onNext(Irrelevant)
    override fun onEditProfileClick() = _editUserClicked.onNext(Irrelevant)
    override fun onEditPictureClick() = _editPictureClicked.onNext(Irrelevant)
    override fun onCancelClick() { }
    override fun onSessionStartClick() = _sessionStartClicked.onNext(Irrelevant)
    override fun onSessionStopClick() = _sessionStopClicked.onNext(Irrelevant)
    override fun onDismissSessionStartDialog() = _dismissSessionStartDialog.onNext(Irrelevant)
    override fun onOKClick() = _confirmSessionStopClicked.onNext(Irrelevant)
    override fun rewardObtained() = _rewardObtained.onNext(Irrelevant)

    override fun back(): Observable<Irrelevant> {
        return _back
    }
    override fun displayRankStartViews(): Observable<Boolean> {
        return _displayRankStartViews
    }
    override fun userMe(): Observable<UserMe> {
        return _userMe
    }
    override fun showSessionCountDown(): Observable<Session> = _showSessionCountDown
    override fun showSessionStartDialog(): Observable<Session> = _showSessionStartDialog
    override fun showConfirmationGoOfflineDialog(): Observable<Irrelevant> = _showConfirmationGoOfflineDialog
    override fun nextNavigationState(): Observable<NavigationState> = _nextNavigationState
    override fun hideSessionButton(): Observable<Irrelevant> = _hideSessionButton
    /**
     * Returns the intent's state until a session start or stop succeeds, then the state that
     * request returned; throws if the intent has not emitted yet.
     */
    override fun navigationState(): NavigationState = _navigationState
    override fun showBanner(): Observable<Boolean> = _showBanner
    override fun displayRewardVideo(): Observable<Irrelevant> = _displayRewardedVideo
    override fun startSessionApiError(): Observable<ErrorEnvelope> = _startSessionApiError
    override fun startSessionNetworkError(): Observable<Irrelevant> = _startSessionNetworkError
    override fun stopSessionApiError(): Observable<ErrorEnvelope> = _stopSessionApiError
    override fun stopSessionNetworkError(): Observable<Irrelevant> = _stopSessionNetworkError

    /**
     * Reads the "rank_start" transition when switchMap subscribes, using _navigationState as it is
     * then. It attaches the start-specific API-error and error subjects that the error chains in
     * init consume.
     */
    private fun startSession(): Observable<Pair<Session, NavigationState>> {
        val startSessionTransition = NextHttpTransition.getByName(_navigationState, "rank_start")

        return _apiUserProfile.startSession(startSessionTransition)
                .compose(Transformers.pipeApiErrorsTo(_startSessionApiError))
                .compose(Transformers.pipeErrorsTo(_startSessionError))
    }

    /**
     * Same shape as startSession for the "rank_stop" transition, attaching the stop-specific error
     * subjects whose failures are tracked as "ko" in init.
     */
    private fun stopSession(): Observable<Pair<Session, NavigationState>> {
        val stopSessionTransition = NextHttpTransition.getByName(_navigationState, "rank_stop")

        return _apiUserProfile.stopSession(stopSessionTransition)
                .compose(Transformers.pipeApiErrorsTo(_stopSessionApiError))
                .compose(Transformers.pipeErrorsTo(_stopSessionError))
    }

    /**
     * Returns a new UserProfileViewModel whatever modelClass is asked for. Because the cast is
     * unchecked, only this class should be requested.
     */
    class Factory(
            private val _environment: UserProfileEnvironment,
            private val _scopeProvider: AndroidLifecycleScopeProvider) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return UserProfileViewModel(_environment, _scopeProvider) as T
        }
    }
}
