/*
 * Drives the dashboard screen as a set of RxJava pipelines wired once in init. Public input
 * methods push into PublishSubjects, and the pipelines combine those signals with the current
 * user, the current session, remote config and dashboard API calls. Results come out through the
 * output and error Observables. Two pieces of mutable state are shared by nearly every pipeline:
 * _navigationState, whose named HTTP transitions decide which requests may be made, and
 * _dashboardState (OFFLINE, ONLINE or SESSION_RESULT), which selects the branch initSession runs.
 * Both are lateinit and first set from the launching intent, so the intent must be read before any
 * input that uses them.
 */
package app.pickable.android.dashboard.viewmodels

import android.location.Location
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.Activities
import app.pickable.android.commons.Activities.Dashboard.DashboardState
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.commons.NextNavigationState
import app.pickable.android.commons.network.adapters.DeveloperAdapter
import app.pickable.android.commons.network.envelopes.DeveloperIDsEnvelope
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
import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.enums.SessionStatus
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.core.telecom.channels.ChannelsType
import app.pickable.android.core.telecom.connect.ChatConnectType
import app.pickable.android.dashboard.DashboardEnvironment
import app.pickable.android.dashboard.di.DashboardComponentManager
import app.pickable.android.dashboard.models.DashboardData
import app.pickable.android.dashboard.models.SessionResult
import app.pickable.android.dashboard.network.ApiDashboardType
import app.pickable.android.dashboard.viewmodels.errors.DashboardViewModelErrors
import app.pickable.android.dashboard.viewmodels.inputs.DashboardViewModelInputs
import app.pickable.android.dashboard.viewmodels.outputs.DashboardViewModelOutputs

import com.batch.android.Batch
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.squareup.moshi.Moshi
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.Pair

import org.json.JSONObject

/**
 * Implements its own inputs, outputs and errors interfaces. Every pipeline is subscribed inside
 * init, so an input called at any time after construction reaches its pipeline. The subjects are
 * PublishSubjects, so a screen that subscribes to an output late misses any values emitted before
 * it subscribed.
 */
class DashboardViewModel(
    environment: DashboardEnvironment,
    scopeProvider: AndroidLifecycleScopeProvider
) : ActivityViewModel(), DashboardViewModelInputs, DashboardViewModelOutputs, DashboardViewModelErrors {

    /**
     * Builds the view model from a fixed environment and scope provider, which the Android
     * ViewModelProvider needs because the constructor takes arguments.
     */
    class Factory(
        private val _environment: DashboardEnvironment,
        private val _scopeProvider: AndroidLifecycleScopeProvider
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // The requested modelClass is not checked: a DashboardViewModel is always returned
            // behind an unchecked cast, so this factory only makes sense when DashboardViewModel
            // is the requested class.
            return DashboardViewModel(_environment, _scopeProvider) as T
        }
    }
    
    /**
     * inputs, outputs and errors all point to this same instance, seen through narrower interfaces
     * so callers can only reach one side each.
     */
    val inputs: DashboardViewModelInputs = this
    val outputs: DashboardViewModelOutputs = this
    val errors: DashboardViewModelErrors = this

    /*
     *  Private attributes.
     */
    private val _apiDashboard : ApiDashboardType
    /**
     * These dependencies are copied from the environment in init. The pipelines read them
     * directly, so replacing the environment after construction has no effect on them.
     */
    private val _currentUser: CurrentUserType
    private val _currentSession: CurrentSessionType
    private val _analytics: Analytics
    private val _scheduler: Scheduler
    private val _channels: ChannelsType
    private val _chatConnect: ChatConnectType
    private val _remoteConfig : RemoteConfigType
    private val _moshi: Moshi

    /**
     * Objective: Inputs
     */
    private val _fetchUser = PublishSubject.create<Irrelevant>()
    /**
     * Starts the location-upload flow, but only when the current navigation state offers an
     * "update_location" transition.
     */
    private val _updateLocationIfNeeded = PublishSubject.create<Irrelevant>()
    private val _countDownEnded = PublishSubject.create<Irrelevant>()
    /**
     * Fed on every countdown end alongside _countDownEnded; it drives the delayed server check
     * used while the dashboard is ONLINE.
     */
    private val _countDownEndedBackup = PublishSubject.create<Irrelevant>()

    /**
     * Objective: Location Flow.
     */
    private val _checkSettingsLocation = PublishSubject.create<Irrelevant>()
    private val _locationSettingsSatisfied = PublishSubject.create<Irrelevant>()
    private val _locationSettingsException = PublishSubject.create<ApiException>()
    private val _showResolvableApiException = PublishSubject.create<ApiException>()
    private val _checkLocationPermissionState = PublishSubject.create<Irrelevant>()
    private val _showPermissionSystemDialog = PublishSubject.create<Irrelevant>()
    private val _locationPermissionPreviouslyGranted = PublishSubject.create<Irrelevant>()
    private val _locationPermissionNotYetGranted = PublishSubject.create<Irrelevant>()
    private val _locationPermissionGranted = PublishSubject.create<Irrelevant>()
    private val _lastLocation = PublishSubject.create<Location>()
    private val _startLocationUpdates = PublishSubject.create<Irrelevant>()
    /**
     * Emitted after a location upload returns, telling the screen it can stop the forced location
     * updates.
     */
    private val _stopForceLocationUpdates = PublishSubject.create<Irrelevant>()

    private val _checkSession = PublishSubject.create<Irrelevant>()
    private val _initUserViews = PublishSubject.create<UserMe>()
    private val _initSession = PublishSubject.create<Irrelevant>()
    private val _initOfflineDashboard = PublishSubject.create<Irrelevant>()
    private val _initOfflineWithSessionResultDashboard = PublishSubject.create<Irrelevant>()
    /**
     * _initOnlineDashboard carries a full session for the first draw of the online dashboard.
     * _updateOnlineDashboard carries later sessions pushed by the dashboard data feed.
     */
    private val _initOnlineDashboard = PublishSubject.create<Session>()
    private val _updateOnlineDashboard = PublishSubject.create<Session>()
    private val _becomePickableClicked = PublishSubject.create<Irrelevant>()

    private val _startSessionApiError = PublishSubject.create<ErrorEnvelope>()
    private val _startSessionError = PublishSubject.create<Throwable>()
    private val _startSessionNetworkError = PublishSubject.create<Irrelevant>()

    private val _openChatClicked = PublishSubject.create<Irrelevant>()
    private val _openUserProfileClicked = PublishSubject.create<Irrelevant>()
    /**
     * Receives navigation states that lead away from the dashboard: chat, profile, boosts, and the
     * no-valid-picture case.
     */
    private val _nextNavigationState = PublishSubject.create<NavigationState>()

    /**
     * Get Session Result Errors.
     */
    private val _fetchSessionResultApiError = PublishSubject.create<ErrorEnvelope>()
    private val _fetchSessionResultError = PublishSubject.create<Throwable>()
    private val _fetchSessionResultNetworkError = PublishSubject.create<Irrelevant>()

    /**
     * Get Session Result.
     */
    private val _sessionResult = PublishSubject.create<SessionResult>()

    /**
     * Next Navigation State Errors.
     */
    private val _resetNavigationStateApiError = PublishSubject.create<ErrorEnvelope>()
    private val _resetNavigationStateError = PublishSubject.create<Throwable>()
    private val _resetNavigationStateNetworkError = PublishSubject.create<Irrelevant>()

    /**
     * Start Session Dialog.
     */
    private val _showSessionStartDialog = PublishSubject.create<Session>()

    /**
     * Get Session Errors.
     */
    private val _fetchSessionApiError = PublishSubject.create<ErrorEnvelope>()
    private val _fetchSessionError = PublishSubject.create<Throwable>()
    private val _fetchSessionNetworkError = PublishSubject.create<Irrelevant>()

    /**
     * Navigation State.
     */
    private val _resetDashboardState = PublishSubject.create<NavigationState>()

    /**
     * Fetch Location Errors.
     */
    private val _fetchLastLocationFailure = PublishSubject.create<Irrelevant>()

    /**
     * Chat Count Handlers.
     */
    private val _unreadMessageCountReceived = PublishSubject.create<Int>()
    private val _fetchUnreadMessageCount = PublishSubject.create<Irrelevant>()
    private val _fetchPendingChatRequestCount = PublishSubject.create<Irrelevant>()
    private val _unreadChatRequestCount = PublishSubject.create<Int>()
    private val _updateIconChat = PublishSubject.create<Int>()

    /**
     * Share Boost Link.
     */
    private val _displayBoostShareLinkButton = PublishSubject.create<Boolean>()
    private val _boostShareLinkClicked = PublishSubject.create<Irrelevant>()

    private val _isSubscriptionActive = PublishSubject.create<Irrelevant>()

    private val _displaySubscriberViews = PublishSubject.create<Boolean>()

    private val _couldDisplayDeveloperTools = PublishSubject.create<Irrelevant>()
    private val _displayDeveloperTools = PublishSubject.create<Boolean>()

    private val _fetchRemoteConfigSent = PublishSubject.create<Irrelevant>()
    private val _remoteConfigSent = PublishSubject.create<JSONObject>()

    private val _startSession = PublishSubject.create<Irrelevant>()

    private val _displayRewardedVideo = PublishSubject.create<Irrelevant>()
    private val _rewardObtained = PublishSubject.create<Irrelevant>()
    private val _showBanner = PublishSubject.create<Boolean>()

    /**
     * Refresh - Variable Initialization.
     */
    private val _startForceLocationUpdates: Observable<Irrelevant>

    /**
     * Objective: Private Attributes.
     */
    private lateinit var _navigationState: NavigationState
    /**
     * Set from the intent extra and then replaced on every navigation reset or session start.
     * Reading it through dashboardState(), or in an initSession filter, before it has been set
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var _dashboardState: DashboardState

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        _apiDashboard = environment.apiDashboard
        _currentUser = environment.currentUser
        _currentSession = environment.currentSession
        _analytics = environment.analytics
        _scheduler = environment.scheduler
        _channels = environment.channels
        _chatConnect = environment.chatConnect
        _remoteConfig = environment.remoteConfig
        _moshi = environment.moshi

        _analytics.track(Events.DASHBOARD_SCREEN_DASHBOARD)

        _chatConnect.addConnectListener(this)
        _channels.addChannelsUnreadMessagesCountListener(this)

        // Sets the navigation state from the launching intent. Nearly every pipeline below reads
        // _navigationState when it fires, so that input must arrive before any of them do.
        IntentNavigationStateExtra.get(intent())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { navigationState ->
                _navigationState = navigationState
            }

        /**
         * Refresh - Start Force Refresh Logic
         * DEV-Note: Force refresh location when the fetch last location fails.
         */

        _startForceLocationUpdates = _fetchLastLocationFailure


        /**
         * Refresh - Subscriber Views
         */
        _isSubscriptionActive
            .map { _currentUser.isSubscriber() }
            .`as` (AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_displaySubscriberViews::onNext)

        /**
         * Refresh - Chat Request Count Flow
         * Objective: Get the chat request counter and combine it with the unread message counter.
         */
        _fetchPendingChatRequestCount
            .switchMap {
                // switchMap drops the result of an older count request once a newer fetch is asked
                // for. The request uses the "chat_requests_count" transition of whatever
                // navigation state is current at that moment.
                fetchChatRequestCount()
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_unreadChatRequestCount::onNext)

        // The chat icon badge is the sum of unread messages and pending chat requests. For
        // example, 3 unread messages and 2 pending requests make the badge show 5. A new value on
        // either side recomputes the sum with the latest value from the other side.
        _unreadMessageCountReceived
            .compose(Transformers.combineLatestPair(_unreadChatRequestCount))
            .map { (unreadMessageCount, unreadChatRequestCount) -> unreadMessageCount + unreadChatRequestCount }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_updateIconChat::onNext)

        /**
         * Init - Objective: Read the dashboard state from the intent and display user data.
         */
        this.intent()
            .map { it.getSerializableExtra(Activities.Dashboard.KEY_EXTRA_INIT_DASHBOARD_STATE) }
            .ofType(DashboardState::class.java)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe{
                // Only a serializable extra of type DashboardState is kept; a missing extra or one
                // of another type leaves _dashboardState unset.
                _dashboardState = it
            }

        // When fetchUser is called, the current user is paired with the trigger and sent to the
        // screen to draw the user views.
        _currentUser.toObservable()
            .compose(Transformers.takeWhen<UserMe, Irrelevant>(_fetchUser))
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_initUserViews::onNext)

        // The banner is shown only for non-subscribers, and only when remote config turns on
        // "banners" ads. A subscriber always gets false, whatever the ads config says.
        _currentUser.toObservable()
            .compose(Transformers.takeWhen<UserMe, Irrelevant>(_fetchUser))
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _ ->
                _showBanner.onNext(
                    _currentUser.isSubscriber().not()
                        && AdsPredicate.isAdsActive(_remoteConfig, _moshi, "banners"))
            }


        /**
         * Init - Startup Flow
         * Start the dashboard when checkSession happens.
         */
        _checkSession.switchMap {
            // Asks the server for a fresh navigation state. The filter that follows keeps it only
            // if its URI differs from the current one; an unchanged URI, such as online becoming
            // online again, triggers nothing.
            resetNavigationState()
        }
            .filter { navigationState ->
                _navigationState.uri != navigationState.uri
            }
            .doOnNext { LogReport.d("Check Session State", "reset navigation") }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_resetDashboardState::onNext)

        _resetDashboardState
            .filter(this::isNoValidPictureUri)
            .doOnNext {
                // The stored session is cleared before the screen is sent to the no-valid-picture
                // destination, and the dashboard state is left as it was.
                _currentSession.reset()
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_nextNavigationState::onNext)

        // Any URI other than no-valid-picture re-routes the dashboard itself. Its state is
        // recomputed first, because the initSession branches below choose their path by reading
        // _dashboardState.
        _resetDashboardState
            .filter(this::isNotNoValidPictureUri)
            .doOnNext { newNavigationState ->
                _dashboardState = getDashboardStateByUri(newNavigationState)

                // A session is kept only when the new state is ONLINE, so that online branch can
                // reuse it without another request.
                if (_dashboardState != DashboardState.ONLINE) {
                    _currentSession.reset()
                }

                // The new navigation state is stored before initSession fires, so the online
                // branch looks up its "get_session" and boost transitions in the new state.
                _navigationState = newNavigationState

                LogReport.d("Reset Dashboard New State", newNavigationState.toString())
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe{
                // Re-runs the same branch selection that the screen starts by calling initSession.
                _initSession.onNext(Irrelevant)
            }

        // The four initSession branches split on _dashboardState: OFFLINE, SESSION_RESULT, ONLINE
        // with a valid cached session, and ONLINE without one. Exactly one of the state checks
        // matches on each call.
        _initSession.filter { _ ->
            _dashboardState == DashboardState.OFFLINE
        }
            .doOnNext {
                _analytics.track(Events.DASHBOARD_SCREEN_YOU_ARE_OFFLINE)
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe{
                _initOfflineDashboard.onNext(Irrelevant)
            }

        // A finished session is first shown as the offline dashboard with results. What happens
        // next depends on the "get_results" transition checked further down.
        _initSession.filter { _ ->
            _dashboardState == DashboardState.SESSION_RESULT
        }
            .doOnNext {
                _analytics.track(Events.DASHBOARD_SCREEN_SESSION_FINISHED)
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe{
                _initOfflineWithSessionResultDashboard.onNext(Irrelevant)
            }

        _initSession.filter { _ ->
            _dashboardState == DashboardState.ONLINE
        }
            .filter {
                // With a valid cached session, the online dashboard is drawn without any network
                // request.
                _currentSession.isValid()
            }
            .doOnNext {
                _displayBoostShareLinkButton.onNext(
                    isBoostShareLinkActive(_navigationState)
                )

                _analytics.track(Events.DASHBOARD_SCREEN_YOU_ARE_ONLINE)
            }
            .map {
                // The cached session is read at emission time, after the boost button has already
                // been updated.
                _currentSession.getSession()
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_initOnlineDashboard::onNext)

        // ONLINE with no valid cached session fetches one, but only when the navigation state
        // offers "get_session". Without that transition, initSession emits nothing in the ONLINE
        // case.
        _initSession.filter { _ ->
            _dashboardState == DashboardState.ONLINE
        }
            .filter {
                _currentSession.isNotValid()
            }
            .filter {
                NextHttpTransition.isPresent(_navigationState, "get_session")
            }
            .switchMap {
                // Failures from this request go to the fetch-session error subjects through
                // fetchDashboardData, so this chain emits only on success.
                fetchDashboardData()
            }
            .doOnNext { (session, _) ->
                _currentSession.refresh(session)

                // The fetched session is stored before the dashboard is drawn, so later checks of
                // isValid() see it.
                _displayBoostShareLinkButton.onNext(
                    isBoostShareLinkActive(_navigationState)
                )
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { (session, _) ->
                _initOnlineDashboard.onNext(session)
            }

        // Of the failed session fetches, only network exceptions go on to the network-error
        // output; other failures stay on _fetchSessionError.
        _fetchSessionError
            .filter(ExceptionPredicate::isNetworkException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _fetchSessionNetworkError.onNext(Irrelevant)
            }

        // The two filters on "get_results" are complements of each other. If the transition is
        // present the result is fetched, and if it is absent the plain offline dashboard is shown
        // instead.
        _initOfflineWithSessionResultDashboard.filter { _ ->
            NextHttpTransition.isPresent(_navigationState, "get_results")
        }
            .switchMap {
                fetchSessionResult()
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_sessionResult::onNext)

        _initOfflineWithSessionResultDashboard.filter { _ ->
            NextHttpTransition.isNotPresent(_navigationState, "get_results")
        }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _initOfflineDashboard.onNext(Irrelevant)
            }

        // Only network exceptions on the session-result fetch are turned into the network-error
        // output.
        _fetchSessionResultError
            .filter(ExceptionPredicate::isNetworkException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _fetchSessionResultNetworkError.onNext(Irrelevant)
            }

        /**
         * Start - Objective: Start a user session by click on Become Pickable button.
         */
        _becomePickableClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .filter {
                // Becoming pickable needs a "rank_start" transition in the current navigation
                // state; without it the click does nothing. Taps within one second after an
                // accepted tap are dropped, so a double tap at 0 ms and 400 ms starts only one
                // session.
                NextHttpTransition.isPresent(_navigationState, "rank_start")
            }
            .filter {
                // This branch and the next are complements for each click. Subscribers, or anyone
                // when "reward_main" ads are off, start the session at once. Non-subscribers with
                // those ads on are shown a rewarded video first.
                _currentUser.isSubscriber() || !AdsPredicate.isAdsActive(_remoteConfig, _moshi, "reward_main")
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe{
                _startSession.onNext(Irrelevant)
            }

        _becomePickableClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .filter {
                NextHttpTransition.isPresent(_navigationState, "rank_start")
            }
            .filter {
                !_currentUser.isSubscriber()
            }
            .filter {
                AdsPredicate.isAdsActive(_remoteConfig, _moshi, "reward_main")
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe{
                _displayRewardedVideo.onNext(Irrelevant)
            }

        // Finishing the rewarded video starts the session on the same path as a direct start.
        _rewardObtained
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe{
                _startSession.onNext(Irrelevant)
            }

        _startSession.switchMap { _ ->
            startSession()
        }
            .doOnNext { (session, newNavigationState) ->
                _currentSession.refresh(session)
                // The dashboard state is updated before the start dialog is emitted, so
                // dashboardState() reads the new value during the dialog. _navigationState is
                // swapped only after the emission, so a subscriber that reads navigationState() at
                // that moment still gets the old state.
                _dashboardState = getDashboardStateByUri(newNavigationState)
                _showSessionStartDialog.onNext(session)
                _navigationState = newNavigationState
                // The boost button checks the new navigation state passed in, not the stored
                // field, although both now hold the same value.
                _displayBoostShareLinkButton.onNext(isBoostShareLinkActive(newNavigationState))

                LogReport.d("Start Session New State", newNavigationState.toString())

                // A successful start is tracked as "ok"; every API error on start is tracked as
                // "ko" below.
                _analytics.track(Events.DASHBOARD_TRACK_BECOME_PICKABLE_CLICKED, "result", "ok")
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { (session, _) ->
                _initOnlineDashboard.onNext(session)
            }

        _startSessionError
            .filter(ExceptionPredicate::isNetworkException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _startSessionNetworkError.onNext(Irrelevant)
            }

        // A forbidden response to starting a session makes the dashboard re-route. It fetches a
        // fresh navigation state and sends it straight to the reset pipeline, skipping the
        // changed-URI check that checkSession applies.
        _startSessionApiError
            .filter(ExceptionPredicate::isForbiddenException)
            .switchMap {
                resetNavigationState()
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_resetDashboardState::onNext)

        _startSessionApiError
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _analytics.track(Events.DASHBOARD_TRACK_BECOME_PICKABLE_CLICKED, "result", "ko")
            }

        /**
         * Updates - Objective: Update dashboard when things change.
         */
        val updateDashboard = PublishSubject.create<DashboardData>()

        // The dashboard data feed is subscribed once here and lives as long as the view model.
        // Each emission is split into an online path and an offline path below.
        _apiDashboard.fetchDashboardDataWS()
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(updateDashboard::onNext)

        /**
         * Updates - Objective: Update Unread Chat Request Count.
         */
        updateDashboard
            .filter(DashboardDataOnlinePredicate)
            .doOnNext {
                // The feed's pending chat request count goes straight into the badge sum, without
                // a separate count request.
                _unreadChatRequestCount.onNext(it.unreadChatRequestCount)
            }
            .map(DashboardDataSessionMapper)
            .doOnNext(_currentSession::refresh)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_updateOnlineDashboard::onNext)

        /**
         * Updates - Objective: Update Session if it is not active.
         */
        val not_valid_session = PublishSubject.create<Irrelevant>()

        // Offline data raises a marker that lets a later countdown end trigger a reset.
        updateDashboard
            .filter(DashboardDataOfflinePredicate)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                not_valid_session.onNext(Irrelevant)
            }

        // A countdown end only counts when it is paired through takeWhen with an offline marker
        // from the feed, and only while the dashboard is OFFLINE. Resets are then limited to one
        // per 10 seconds: countdown ends at 0 s and 4 s cause one reset request, not two.
        _countDownEnded
            .compose(Transformers.takeWhen<Irrelevant, Irrelevant>(not_valid_session))
            .filter { _ ->
                _dashboardState == DashboardState.OFFLINE
            }
            .throttleFirst(10, TimeUnit.SECONDS, _scheduler)
            .doOnNext {
                LogReport.d("Count Down Ended", "reset navigation")
            }
            .switchMap {
                resetNavigationState()
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_resetDashboardState::onNext)

        // Carries the status of a re-fetched session and decides whether the backup check resets
        // the dashboard or checks again.
        val not_valid_session_status = PublishSubject.create<SessionStatus>()

        // Two seconds after a countdown ends, while the dashboard is ONLINE and "get_session" is
        // offered, the session is fetched again. switchMap drops a request still in flight when a
        // newer trigger arrives.
        _countDownEndedBackup
            .delay(2, TimeUnit.SECONDS, _scheduler)
            .filter { _ ->
                _dashboardState == DashboardState.ONLINE
            }
            .filter { _ ->
                NextHttpTransition.isPresent(_navigationState, "get_session")
            }
            .switchMap {
                fetchDashboardData()
            }
            .doOnNext {
                LogReport.d("Count Down Ended Backup", "reset navigation")
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { (session, _) ->
                not_valid_session_status.onNext(session.status)
            }

        // A status other than ONLINE means the session has ended on the server, so a fresh
        // navigation state is fetched and sent to the reset pipeline.
        not_valid_session_status
            .filter { it != SessionStatus.ONLINE }
            .switchMap {
                resetNavigationState()
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_resetDashboardState::onNext)

        not_valid_session_status
            .filter { it == SessionStatus.ONLINE }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe{
                // A status that is still ONLINE re-triggers the backup check. The server is polled
                // about every 2 seconds, plus request time, until the status changes, the
                // dashboard leaves ONLINE, or "get_session" disappears.
                _countDownEndedBackup.onNext(Irrelevant)
            }

        // Only network exceptions from a navigation reset become the network-error output.
        _resetNavigationStateError
            .filter(ExceptionPredicate::isNetworkException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _resetNavigationStateNetworkError.onNext(Irrelevant)
            }

        /**
         * Open Chat - Objective: Open the Chat Activity.
         */
        _openChatClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext {
                _analytics.track(Events.DASHBOARD_TRACK_CHAT_CLICKED)
            }
            .map {
                // Opening chat sends the "chat" destination taken from the current navigation
                // state. Taps within one second of an accepted tap are ignored.
                NextNavigationState.getByName(_navigationState, "chat")
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_nextNavigationState::onNext)

        /**
         * Open User Profile - Objective: Open the Profile Activity.
         */
        _openUserProfileClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext {
                _analytics.track(Events.DASHBOARD_TRACK_PROFILE_CLICKED)
            }
            .map {
                // Same throttle and lookup as chat, but for the "profile" destination.
                NextNavigationState.getByName(_navigationState, "profile")
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_nextNavigationState::onNext)


        /**
         * Update Location Flow
         */
        var copyNavigationState: NavigationState? = null

        // copyNavigationState holds a snapshot of the navigation state, taken when a location
        // update is requested. Later location fixes post to that snapshot's "update_location"
        // transition even if _navigationState changes while location is being found.
        _updateLocationIfNeeded
            .filter {
                NextHttpTransition.isPresent(_navigationState, "update_location")
            }
            .doOnNext {
                copyNavigationState = _navigationState
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                // Starts the chain that checks location settings, then permission, then starts
                // updates; each later step is triggered by a callback from the screen.
                _checkSettingsLocation.onNext(Irrelevant)
            }

        _locationSettingsSatisfied
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe{
                _checkLocationPermissionState.onNext(Irrelevant)
            }

        // Only settings failures the user can resolve, marked RESOLUTION_REQUIRED, are sent to the
        // screen for a resolution prompt. Any other status code ends the flow here.
        _locationSettingsException
            .filter { it.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_showResolvableApiException::onNext)

        // Activity results that pass both predicates resume the flow at the permission check, as
        // if the settings had been met from the start.
        activityResult()
            .filter(ResultOkPredicate)
            .filter(LocationSettingsRequestPredicate)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe{
                _checkLocationPermissionState.onNext(Irrelevant)
            }

        _locationPermissionNotYetGranted
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe{
                _showPermissionSystemDialog.onNext(Irrelevant)
            }

        // An existing grant and a fresh grant both lead to the same start-updates output.
        _locationPermissionPreviouslyGranted
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_startLocationUpdates::onNext)

        _locationPermissionGranted
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_startLocationUpdates::onNext)

        // Locations that arrive before any update was requested are ignored, because no snapshot
        // exists yet. switchMap keeps only the newest upload, so a faster location fix drops the
        // response of an older one.
        _lastLocation
            .filter { copyNavigationState != null }
            .switchMap {
                updateLocation(it, requireNotNull(copyNavigationState))
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe{
                // After the upload returns, the screen is told to stop forced updates.
                _stopForceLocationUpdates.onNext(Irrelevant)
            }

        /**
         * Objective: Manage Sendbird Callbacks.
         */
        _fetchUnreadMessageCount
            .filter {
                // With an open chat connection the unread count is loaded at once; the result
                // comes back through onUnreadMessageCountReceived, because this object was
                // registered as the channels listener in init.
                _chatConnect.isConnected()
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe{
                _channels.loadUnreadMessagesCount()
            }

        _fetchUnreadMessageCount
            .filter {
                // With a closed connection and a non-empty access token, a connection is opened
                // instead. onConnected then calls back into this same trigger, so the count is
                // loaded once connected. In any other connection state, nothing happens.
                _chatConnect.isClosed()
            }
            .filter {
                !_currentUser.getSendbirdAccessToken().isNullOrEmpty()
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe{
                _chatConnect.connect(
                    requireNotNull(_currentUser.getUser().id),
                    requireNotNull(_currentUser.getSendbirdAccessToken()),
                    Batch.Push.getLastKnownPushToken()
                )
            }

        /**
         * Share Boost Link - Objective: Step in Initialize share boost link to my boosts.
         */
        _boostShareLinkClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext {
                _analytics.track(Events.DASHBOARD_TRACK_BOOST_ME_CLICKED)
            }
            .map {
                // The boost share button sends the "boosts" destination, the same name
                // isBoostShareLinkActive checks when deciding whether to show the button.
                NextNavigationState.getByName(_navigationState, "boosts")
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_nextNavigationState::onNext)


        // On request, the current user is checked against the developer id list from remote
        // config, and the screen shows or hides the developer tools accordingly.
        _currentUser.toObservable()
            .compose(Transformers.takeWhen<UserMe, Irrelevant>(_couldDisplayDeveloperTools))
            .map {
                isUserMeDeveloper(getDevelopers(), it)
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_displayDeveloperTools::onNext)

        _fetchRemoteConfigSent
            .map {
                // The features JSON string from remote config is wrapped in a JSONObject. The
                // string must parse as a JSON object, or the JSONObject constructor throws
                // JSONException.
                _remoteConfig.getFeaturesJson()
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe{
                _remoteConfigSent.onNext(JSONObject(it))
            }
    }

    /**
     * Removes the channels listener registered in init, then destroys the dashboard dependency
     * component, which ties that component's lifetime to this view model.
     */
    override fun onCleared() {
        super.onCleared()
                    
        _channels.removeChannelsUnreadMessagesCountListener(this)

        DashboardComponentManager.destroyDashboardComponent()
    }

    /*
     *  Private methods.
     */

    private fun startSession(): Observable<Pair<Session, NavigationState>> {
        // The start request is built from the "rank_start" transition of the current navigation
        // state. API errors and other errors are passed to the start-session error subjects rather
        // than to the caller.
        val byName = NextHttpTransition.getByName(_navigationState, "rank_start")

        return _apiDashboard.startSession(byName)
            .compose(Transformers.pipeApiErrorsTo(_startSessionApiError))
            .compose(Transformers.pipeErrorsTo(_startSessionError))
    }

    private fun fetchChatRequestCount(): Observable<Int> {
        // Built from the "chat_requests_count" transition and composed with neverApiError and
        // neverError; no error subject receives its failures.
        val byName = NextHttpTransition.getByName(_navigationState, "chat_requests_count")

        return _apiDashboard.fetchChatRequestCount(byName)
            .compose(Transformers.neverApiError())
            .compose(Transformers.neverError())
    }

    private fun fetchDashboardData(): Observable<Pair<Session, NavigationState>> {
        // Named fetchDashboardData, but it calls fetchSession through the "get_session"
        // transition. It returns the session together with a navigation state; its errors go to
        // the fetch-session subjects.
        val byName = NextHttpTransition.getByName(_navigationState, "get_session")

        return _apiDashboard.fetchSession(byName)
            .compose(Transformers.pipeApiErrorsTo(_fetchSessionApiError))
            .compose(Transformers.pipeErrorsTo(_fetchSessionError))
    }

    private fun fetchSessionResult(): Observable<SessionResult>{
        // Uses the "get_results" transition, and its errors feed the session-result error outputs.
        val byName = NextHttpTransition.getByName(_navigationState, "get_results")

        return _apiDashboard.fetchSessionResult(byName)
            .compose(Transformers.pipeApiErrorsTo(_fetchSessionResultApiError))
            .compose(Transformers.pipeErrorsTo(_fetchSessionResultError))
    }

    /**
     * Unlike the other requests, this one takes no transition from the navigation state, so it can
     * be made from any state.
     */
    private fun resetNavigationState(): Observable<NavigationState> {
        return _apiDashboard.resetNavigationState()
            .compose(Transformers.pipeApiErrorsTo(_resetNavigationStateApiError))
            .compose(Transformers.pipeErrorsTo(_resetNavigationStateError))
    }

    private fun updateLocation(location: Location, copyNavigationState: NavigationState): Observable<Empty> {
        // Only latitude and longitude are kept from the Android Location; accuracy, altitude and
        // time are not sent.
        val userLocation = app.pickable.android.core.models.Location(location.latitude, location.longitude)
        val byName = NextHttpTransition.getByName(copyNavigationState, "update_location")

        return _apiDashboard.updateUserLocation(byName, userLocation)
            .compose(Transformers.neverApiError())
            .compose(Transformers.neverError())
    }

    /*
     *  Inputs
     */

    override fun fetchUser() {
        _fetchUser.onNext(Irrelevant)
    }

    override fun fetchPendingChatRequestCount() {
        _fetchPendingChatRequestCount.onNext(Irrelevant)
    }

    override fun updateLocationIfNeeded() {
        _updateLocationIfNeeded.onNext(Irrelevant)
    }

    override fun checkSession() {
        _checkSession.onNext(Irrelevant)
    }

    override fun initSession() {
        _initSession.onNext(Irrelevant)
    }

    override fun onBecomePickableClick() {
        _becomePickableClicked.onNext(Irrelevant)
    }

    override fun onOpenChatClick() {
        _openChatClicked.onNext(Irrelevant)
    }

    override fun onOpenUserProfileClick() {
        _openUserProfileClicked.onNext(Irrelevant)
    }

    /**
     * One countdown end feeds both the offline reset path and the delayed online check. Which of
     * them acts is decided by _dashboardState.
     */
    override fun onCountDownEnded() {
        _countDownEnded.onNext(Irrelevant)
        _countDownEndedBackup.onNext(Irrelevant)
    }

    override fun locationPermissionPreviouslyGranted() {
        _locationPermissionPreviouslyGranted.onNext(Irrelevant)
    }

    override fun locationPermissionNotYetGranted() {
        _locationPermissionNotYetGranted.onNext(Irrelevant)
    }

    override fun locationSettingsSatisfied() {
        _locationSettingsSatisfied.onNext(Irrelevant)
    }

    override fun locationSettingsException(apiException: ApiException) {
        _locationSettingsException.onNext(apiException)
    }

    override fun onLocationPermissionGrant() {
        _locationPermissionGranted.onNext(Irrelevant)
    }

    override fun onLocationPermissionDeny() {
    }

    override fun lastLocation(location: Location) {
        _lastLocation.onNext(location)
    }

    override fun onFetchLastLocationFailure() {
        _fetchLastLocationFailure.onNext(Irrelevant)
    }

    override fun onUnreadMessageCountReceived(count: Int) {
        _unreadMessageCountReceived.onNext(count)
    }

    override fun fetchUnreadMessageCount() {
        _fetchUnreadMessageCount.onNext(Irrelevant)
    }

    override fun onBoostShareLinkClick() {
        _boostShareLinkClicked.onNext(Irrelevant)
    }

    override fun isSubscriptionActive() {
        _isSubscriptionActive.onNext(Irrelevant)
    }

    /**
     * Connecting and reconnecting both reload the unread count, through the same trigger that
     * fetchUnreadMessageCount uses.
     */
    override fun onConnected() {
        _fetchUnreadMessageCount.onNext(Irrelevant)
    }

    override fun onReconnected() {
        _fetchUnreadMessageCount.onNext(Irrelevant)
    }

    override fun onReconnectionFailed() {
    }

    override fun createCrashReport() {
        // Always throws, so any call ends with an uncaught RuntimeException unless the caller
        // catches it.
        throw RuntimeException("Custom crash report coming from developer")
    }

    override fun couldDisplayDeveloperTools() {
        _couldDisplayDeveloperTools.onNext(Irrelevant)
    }

    override fun fetchRemoteConfigSent() {
        _fetchRemoteConfigSent.onNext(Irrelevant)
    }

    override fun rewardObtained() {
        _rewardObtained.onNext(Irrelevant)
    }


    /*
     *  Outputs
     */

    override fun initUserViews(): Observable<UserMe>  = _initUserViews
    override fun initOfflineDashboard(): Observable<Irrelevant> = _initOfflineDashboard
    override fun initOnlineDashboard(): Observable<Session> = _initOnlineDashboard
    override fun updateOnlineDashboard(): Observable<Session> = _updateOnlineDashboard
    override fun showSessionStartDialog(): Observable<Session> = _showSessionStartDialog
    override fun nextNavigationState(): Observable<NavigationState> = _nextNavigationState
    override fun sessionResult(): Observable<SessionResult> = _sessionResult
    override fun showResolvableApiException(): Observable<ApiException> = _showResolvableApiException
    override fun showPermissionSystemDialog(): Observable<Irrelevant> = _showPermissionSystemDialog
    override fun checkLocationPermissionState(): Observable<Irrelevant> = _checkLocationPermissionState
    override fun startLocationUpdates(): Observable<Irrelevant> = _startLocationUpdates
    override fun stopForceLocationUpdates(): Observable<Irrelevant> = _stopForceLocationUpdates
    override fun checkSettingsLocation(): Observable<Irrelevant> = _checkSettingsLocation
    /**
     * Emits once each time onFetchLastLocationFailure is called, because it is that same subject
     * exposed directly.
     */
    override fun startForceLocationUpdates(): Observable<Irrelevant> = _startForceLocationUpdates
    override fun updateIconChat(): Observable<Int> = _updateIconChat
    override fun displayBoostShareLinkButton() : Observable<Boolean> = _displayBoostShareLinkButton
    /**
     * Returns whatever the last reset, session start or intent stored. It throws if called before
     * the intent has supplied a navigation state.
     */
    override fun navigationState(): NavigationState  = _navigationState

    override fun dashboardState(): DashboardState = _dashboardState
    override fun displaySubscriberViews(): Observable<Boolean> = _displaySubscriberViews
    override fun displayDeveloperTools(): Observable<Boolean> = _displayDeveloperTools
    override fun remoteConfigSent(): Observable<JSONObject> = _remoteConfigSent
    override fun displayRewardVideo(): Observable<Irrelevant> = _displayRewardedVideo
    override fun showBanner(): Observable<Boolean> = _showBanner


    override fun startSessionApiError(): Observable<ErrorEnvelope> = _startSessionApiError
    override fun startSessionNetworkError(): Observable<Irrelevant> = _startSessionNetworkError
    override fun fetchSessionResultApiError(): Observable<ErrorEnvelope> = _fetchSessionResultApiError
    override fun fetchSessionResultNetworkError(): Observable<Irrelevant> = _fetchSessionResultNetworkError
    override fun resetNavigationStateApiError(): Observable<ErrorEnvelope> = _resetNavigationStateApiError
    override fun resetNavigationStateNetworkError(): Observable<Irrelevant> = _resetNavigationStateNetworkError
    override fun fetchSessionApiError(): Observable<ErrorEnvelope> = _fetchSessionApiError
    override fun fetchSessionNetworkError(): Observable<Irrelevant> = _fetchSessionNetworkError

    /**
     * Maps the URI of the navigation state to a dashboard state.
     */
    private fun getDashboardStateByUri(navigationState: NavigationState) =
        when {
            // The URI decides the state: ".../session-result" gives SESSION_RESULT and
            // ".../online" gives ONLINE. Any other URI, including no-valid-picture or an unknown
            // one, falls back to OFFLINE.
            navigationState.uri == Uri.parse("pickable://dashboard/session-result") -> DashboardState.SESSION_RESULT
            navigationState.uri == Uri.parse("pickable://dashboard/online") -> DashboardState.ONLINE
            else -> DashboardState.OFFLINE
        }

    /**
     * Compares parsed Uri values exactly, so a URI that differs in any character does not match.
     */
    private fun isNoValidPictureUri(navigationState: NavigationState) = navigationState.uri == Uri.parse("pickable://dashboard/no-valid-picture")

    private fun isNotNoValidPictureUri(navigationState: NavigationState) = !isNoValidPictureUri(navigationState)

    /**
     * The boost share button is shown only when the navigation state offers a "boosts"
     * destination.
     */
    private fun isBoostShareLinkActive(navigationState: NavigationState) = NextNavigationState.isPresent(navigationState, "boosts")

    /**
     * Reads the developer ids from the remote config.
     **/
    private fun getDevelopers(): ArrayList<String>{
        // Parses the "internal_users" remote config string with Moshi. A null parse result becomes
        // an empty list, in which case nobody counts as a developer.
        val parsedMap = _moshi
            .adapter(DeveloperIDsEnvelope::class.java)
            .fromJson(
                _remoteConfig.getString("internal_users")
            )
            ?.let(DeveloperAdapter::fromEnvelope) ?:
                ArrayList<String>()

        return parsedMap
    }

    /**
     * Exact membership test: the user counts as a developer only if their id appears verbatim in
     * the list, so ids ["a","b"] match a user "b" but not "B".
     */
    private fun isUserMeDeveloper(developersMap: ArrayList<String>, userMe: UserMe): Boolean
                    = developersMap.contains(userMe.id)
}
