/*
 * Turns the browser screen's events into server calls and screen commands through Rx subjects.
 * Each input method pushes into a PublishSubject, init wires every subject into its chains, and
 * each chain ends by emitting on an output or error subject that the screen observes. The chains
 * share mutable state: _navigationState (set from the intent and replaced by a same-screen reset),
 * the last page's state, and the dealt profiles with their own states, which the deck's card
 * positions index into. _navigationState must arrive from the intent before any input that reads
 * it. Everything is disposed when the view model is cleared, and onCleared also drops the chat
 * listeners.
 */
package app.pickable.android.browser.viewmodels

import android.location.Location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.browser.BrowserEnvironment
import app.pickable.android.browser.di.BrowserComponentManager
import app.pickable.android.browser.models.BrowserState
import app.pickable.android.browser.models.PickableProfile
import app.pickable.android.browser.models.RewardState
import app.pickable.android.browser.viewmodels.errors.BrowserViewModelErrors
import app.pickable.android.browser.viewmodels.inputs.BrowserViewModelInputs
import app.pickable.android.browser.viewmodels.outputs.BrowserViewModelOutputs
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.commons.NextNavigationState
import app.pickable.android.commons.UriResolver
import app.pickable.android.commons.network.adapters.DeveloperAdapter
import app.pickable.android.commons.network.envelopes.DeveloperIDsEnvelope
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.ReportReason
import app.pickable.android.core.models.Reward
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import com.batch.android.Batch
import com.google.android.gms.common.api.ApiException
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import org.joda.time.DateTime
import org.json.JSONObject

/**
 * The profile browser: pages of profiles in the swipe deck, like (straight or through the send
 * chat request screen), pass, report, the rewards of the likes, the location the profiles are
 * picked around, and a fresh start after 5 minutes in the background.
 */
class BrowserViewModel(
    environment: BrowserEnvironment,
    scopeProvider: AndroidLifecycleScopeProvider
) : ActivityViewModel(), BrowserViewModelInputs, BrowserViewModelOutputs, BrowserViewModelErrors {

    /**
     * Hands out a BrowserViewModel whatever class is asked for; the unchecked cast holds only when
     * that class is BrowserViewModel or one of its supertypes.
     */
    class Factory(
        private val _environment: BrowserEnvironment,
        private val _scopeProvider: AndroidLifecycleScopeProvider
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            BrowserViewModel(_environment, _scopeProvider) as T
    }

    /**
     * The same object behind three interfaces, so a caller can be given only the inputs, outputs
     * or errors side.
     */
    val inputs: BrowserViewModelInputs = this
    val outputs: BrowserViewModelOutputs = this
    val errors: BrowserViewModelErrors = this

    /**
     * Dependencies are read from the environment once, at construction.
     */
    private val _apiBrowser = environment.apiBrowser
    private val _appMessages = environment.appMessages
    private val _rewards = environment.rewards
    private val _currentUser = environment.currentUser
    private val _channels = environment.channels
    private val _chatConnect = environment.chatConnect
    private val _remoteConfig = environment.remoteConfig
    private val _moshi = environment.moshi
    private val _analytics = environment.analytics
    private val _scheduler = environment.scheduler

    // Inputs
    private val _fetchProfiles = PublishSubject.create<Irrelevant>()
    /**
     * Input subjects keep no history; since every chain subscribes in init, any input sent after
     * construction is seen.
     */
    private val _reloadClicked = PublishSubject.create<Irrelevant>()
    private val _forcedReload = PublishSubject.create<Irrelevant>()
    private val _emptyDeck = PublishSubject.create<Irrelevant>()
    private val _likeClicked = PublishSubject.create<Irrelevant>()
    private val _passClicked = PublishSubject.create<Irrelevant>()
    /**
     * Carries the deck's adapter position, which indexes _profiles; the like chain turns it back
     * into that profile's state.
     */
    private val _cardSwipedRight = PublishSubject.create<Int>()
    private val _cardSwipedLeft = PublishSubject.create<Int>()
    private val _reportClicked = PublishSubject.create<PickableProfile>()
    private val _reportReasonClicked = PublishSubject.create<String>()
    private val _openChatClicked = PublishSubject.create<Irrelevant>()
    private val _openSettingClicked = PublishSubject.create<Irrelevant>()
    private val _rewardGiftClicked = PublishSubject.create<Irrelevant>()
    /**
     * Carries the moment of foregrounding, which the reset chain compares with _backgroundedAt.
     */
    private val _browserForegrounded = PublishSubject.create<DateTime>()
    private val _fetchUnreadMessageCount = PublishSubject.create<Irrelevant>()
    private val _unreadMessageCountReceived = PublishSubject.create<Int>()
    private val _couldDisplayDeveloperTools = PublishSubject.create<Irrelevant>()
    private val _fetchRemoteConfigSent = PublishSubject.create<Irrelevant>()
    private val _fetchUserMe = PublishSubject.create<Irrelevant>()

    // Location inputs
    private val _updateLocationIfNeeded = PublishSubject.create<Irrelevant>()
    private val _locationSettingsSatisfied = PublishSubject.create<Irrelevant>()
    private val _locationSettingsException = PublishSubject.create<ApiException>()
    private val _locationPermissionPreviouslyGranted = PublishSubject.create<Irrelevant>()
    private val _locationPermissionNotYetGranted = PublishSubject.create<Irrelevant>()
    private val _locationPermissionGranted = PublishSubject.create<Irrelevant>()
    /**
     * A fix is acted on only after an update was asked for, once _copyNavigationState holds a
     * state.
     */
    private val _lastLocation = PublishSubject.create<Location>()

    // Steps
    private val _lastBatchSize = PublishSubject.create<Int>()
    /**
     * Every reward state, whether from a page, a like or a pass, goes through here to three
     * chains: the raw state, the gift icon and the unlocked rewards, notified in that subscription
     * order.
     */
    private val _rewardStateReceived = PublishSubject.create<RewardState>()
    private val _forcedResetAfterUnlockedReward = PublishSubject.create<Irrelevant>()
    /**
     * The profile to report and the id of the chosen reason.
     */
    private val _reportProfile = PublishSubject.create<Pair<PickableProfile, String>>()

    // Outputs
    private val _pickableProfiles = PublishSubject.create<ArrayList<PickableProfile>>()
    /**
     * A page appended to the deck, unlike _pickableProfiles, whose page replaces the deck.
     */
    private val _nextPickableProfiles = PublishSubject.create<ArrayList<PickableProfile>>()
    private val _rewardGiftIcon = PublishSubject.create<String>()
    private val _rewardState = PublishSubject.create<RewardState>()
    private val _nextNavigationState = PublishSubject.create<NavigationState>()
    /**
     * False after any batch with profiles; true from the no-more-users chain.
     */
    private val _showEmptyListView = PublishSubject.create<Boolean>()
    private val _checkSettingsLocation = PublishSubject.create<Irrelevant>()
    private val _startLocationUpdates = PublishSubject.create<Irrelevant>()
    private val _stopLocationUpdates = PublishSubject.create<Irrelevant>()
    private val _showResolvableApiException = PublishSubject.create<ApiException>()
    private val _updateIconChat = PublishSubject.create<Int>()
    private val _startLikeAnimation = PublishSubject.create<Irrelevant>()
    private val _showReportReasonDialog = PublishSubject.create<ReportReason>()
    private val _showPermissionSystemDialog = PublishSubject.create<Irrelevant>()
    private val _displayDeveloperTools = PublishSubject.create<Boolean>()
    private val _checkLocationPermissionState = PublishSubject.create<Irrelevant>()
    /**
     * Asks the screen to swipe the top card; the like or pass itself is sent only when the swipe
     * comes back as a card position.
     */
    private val _performLike = PublishSubject.create<Irrelevant>()
    private val _performPass = PublishSubject.create<Irrelevant>()
    private val _removeFirstCardAfterReport = PublishSubject.create<Irrelevant>()
    private val _showReportSuccessToast = PublishSubject.create<Irrelevant>()
    /**
     * The liked profile's send chat request state, used to open that screen.
     */
    private val _sendChatRequest = PublishSubject.create<NavigationState>()
    private val _remoteConfigSent = PublishSubject.create<JSONObject>()
    private val _displayRewardUnlockedDialog = PublishSubject.create<Reward>()
    private val _displayRewardIncentiveDialog = PublishSubject.create<Reward>()
    private val _userMe = PublishSubject.create<UserMe>()

    // Errors
    private val _fetchPickableProfilesApiError = PublishSubject.create<ErrorEnvelope>()
    /**
     * Every fetch failure lands here. It is not exposed, and only the network failures go on to
     * the screen.
     */
    private val _fetchPickableProfilesError = PublishSubject.create<Throwable>()
    private val _fetchPickableProfilesNetworkError = PublishSubject.create<Irrelevant>()
    private val _likeProfileApiError = PublishSubject.create<ErrorEnvelope>()
    private val _likeProfileError = PublishSubject.create<Throwable>()
    private val _likeProfileNetworkError = PublishSubject.create<Irrelevant>()
    private val _passProfileApiError = PublishSubject.create<ErrorEnvelope>()
    private val _passProfileError = PublishSubject.create<Throwable>()
    private val _passProfileNetworkError = PublishSubject.create<Irrelevant>()
    private val _reportProfileApiError = PublishSubject.create<ErrorEnvelope>()
    private val _reportProfileError = PublishSubject.create<Throwable>()
    private val _reportProfileNetworkError = PublishSubject.create<Irrelevant>()
    private val _resetNavigationStateApiError = PublishSubject.create<ErrorEnvelope>()
    private val _resetNavigationStateError = PublishSubject.create<Throwable>()
    private val _resetNavigationStateNetworkError = PublishSubject.create<Irrelevant>()

    /**
     * The browser screen's state (from the intent, or from a reset): browse, reload, location and
     * the chat and settings screens.
     */
    private lateinit var _navigationState: NavigationState

    /**
     * The state of the last page fetched: it holds the next page's transition.
     */
    private var _pageNavigationState: NavigationState? = null

    /**
     * The profiles dealt in the deck, in adapter order, and each one's own state (like, pass,
     * report).
     */
    private val _profiles = ArrayList<PickableProfile>()
    /**
     * Keyed by profile, so lookups rely on PickableProfile's equals and hashCode; keepPage and
     * profileStateAt change and read it under the _profiles lock.
     */
    private val _profileStates = HashMap<PickableProfile, NavigationState>()

    /**
     * A mutable holder handed to the report chain's helpers, so they share one element: the
     * profile between its report click and the reason click.
     */
    private val _pickableProfileToReport = Ref.ObjectRef<PickableProfile?>()
    /**
     * A snapshot of _navigationState taken when a location update is asked for. The location chain
     * sends with it even if _navigationState has been replaced meanwhile, and it is never cleared.
     */
    private val _copyNavigationState = Ref.ObjectRef<NavigationState?>()
    /**
     * Null until the first background, so a foreground before that never triggers a reset. It is
     * not cleared on foreground, so each return is measured from the last background.
     */
    private var _backgroundedAt: DateTime? = null
    /**
     * The last reward that the level's current id resolved to; gift clicks do nothing while it is
     * null.
     */
    private var _currentReward: Reward? = null

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        // Tracked once per view model, so a screen that is recreated while keeping its view model
        // does not count again.
        _analytics.track(Events.BROWSER_SCREEN_BROWSER)

        // This object receives the chat connection and unread-count callbacks until onCleared
        // removes it; onConnected and onReconnected ask for the count again.
        _chatConnect.addConnectListener(this)
        _channels.addChannelsUnreadMessagesCountListener(this)

        // Every chain that reads _navigationState needs this first value; reading the lateinit
        // property earlier throws UninitializedPropertyAccessException.
        IntentNavigationStateExtra.get(intent())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _navigationState = it }

        /*
         * Pages of profiles: the first one (and every forced fresh start), the reload button's
         * one, and the next page when the deck runs out.
         */
        Observable.merge(_fetchProfiles, _forcedReload)
            .filter { NextHttpTransition.isPresent(_navigationState, NextHttpTransition.KEY_BROWSE) }
            .switchMap { fetchPickableProfiles(NextHttpTransition.getByName(_navigationState, NextHttpTransition.KEY_BROWSE), emptySet(), false) }
            .doOnNext { _analytics.track(Events.BROWSER_TRACK_FIRST_LOAD_USERS) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(OnNextProfiles7(_pickableProfiles)))

        // throttleFirst on the injected scheduler keeps the first click of each second: clicks at
        // 0, 300 and 1200 ms give fetches at 0 and 1200 ms. The click is tracked before the
        // KEY_BROWSE_AGAIN check, and switchMap drops a page still loading when a newer click gets
        // through.
        _reloadClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext { _analytics.track(Events.BROWSER_TRACK_RELOAD_CLICKED) }
            .filter { NextHttpTransition.isPresent(_navigationState, NextHttpTransition.KEY_BROWSE_AGAIN) }
            .switchMap { fetchPickableProfiles(NextHttpTransition.getByName(_navigationState, NextHttpTransition.KEY_BROWSE_AGAIN), emptySet(), false) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(OnNextProfiles21(_pickableProfiles)))

        // The hasNextPage filter guarantees _pageNavigationState is non-null here. The dealt
        // profiles are sent as the seen set, in deck order, and append keeps them, so a first page
        // of 10 at positions 0 to 9 is followed from position 10 on. A further empty deck during
        // the fetch replaces it.
        _emptyDeck
            .filter { hasNextPage() }
            .switchMap {
                val nextPage = NextHttpTransition.getByName(requireNotNull(_pageNavigationState), NextHttpTransition.KEY_BROWSE_NEXT_PAGE)
                fetchPickableProfiles(nextPage, LinkedHashSet(_profiles), true)
            }
            .doOnNext { _analytics.track(Events.BROWSER_TRACK_LOAD_MORE_USERS) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(OnNextProfiles34(_nextPickableProfiles)))

        // The last page was the last one: no more profiles.
        _emptyDeck
            .filter { !hasNextPage() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(ResetBatchSize36(_lastBatchSize))

        // Paired with the chain below: any batch above zero hides the empty view, while the
        // batches that ZeroBatchSizeFilter37 lets through show it and are tracked as no more
        // users.
        _lastBatchSize
            .filter(ZeroBatchSizeFilter37)
            .doOnNext { _analytics.track(Events.BROWSER_TRACK_NO_MORE_USERS) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _showEmptyListView.onNext(true) }

        _lastBatchSize
            .filter { it > 0 }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _showEmptyListView.onNext(false) }

        // A fetch failure that the network predicate accepts also reaches the screen as a network
        // error; the others stop here.
        _fetchPickableProfilesError
            .filter(BrowserViewModelPredicate(IsNetworkException24(ExceptionPredicate)))
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _fetchPickableProfilesNetworkError.onNext(Irrelevant) }

        /*
         * Like and pass: the buttons ask the deck to swipe its top card; a card swiped to the
         * right is liked, to the left passed.
         */
        _likeClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext { _analytics.track(Events.BROWSER_TRACK_LIKE_CLICKED) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(IrrelevantForwarder(_performLike)))

        // As with like, throttled to one per second; per the deck's listener contract, the screen
        // answers with the deck's pass, which comes back through onCardSwipedLeft.
        _passClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext { _analytics.track(Events.BROWSER_TRACK_PASS_CLICKED) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(IrrelevantAltForwarder(_performPass)))

        // share lets both branches below use one lookup per swipe. A position with no known state,
        // such as 12 with only 10 profiles dealt, gives no emission, so nothing is sent.
        val likedProfileState = _cardSwipedRight
            .doOnNext { _analytics.track(Events.BROWSER_TRACK_PASS_OR_LIKE_CLICKED, "action", "like") }
            .flatMap { profileStateAt(it) }
            .share()

        // With the automatic chat request on, a like sends it at once with the last picture.
        likedProfileState
            .filter(IsSendChatRequestAutoPresent50)
            .flatMap { likeProfile(NextHttpTransition.getByName(it, NextHttpTransition.KEY_SEND_CHAT_REQUEST_AUTO)) }
            .doOnNext { _rewardStateReceived.onNext(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _startLikeAnimation.onNext(Irrelevant) }

        // Otherwise the like opens the send chat request screen.
        likedProfileState
            .filter(IsSendChatRequestAutoNotPresent43)
            .filter(IsSendChatRequestPresent42)
            .map(SendChatRequestNavigationState45)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(NavigationStateForwarder(_sendChatRequest)))

        // Only profiles whose state holds KEY_PASS_CHAT_REQUEST are passed. flatMap, unlike
        // switchMap, lets quick successive passes all finish, and each answer's reward state joins
        // the others.
        _cardSwipedLeft
            .doOnNext { _analytics.track(Events.BROWSER_TRACK_PASS_OR_LIKE_CLICKED, "action", "pass") }
            .flatMap { profileStateAt(it) }
            .filter { NextHttpTransition.isPresent(it, NextHttpTransition.KEY_PASS_CHAT_REQUEST) }
            .flatMap { passProfile(NextHttpTransition.getByName(it, NextHttpTransition.KEY_PASS_CHAT_REQUEST)) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _rewardStateReceived.onNext(it) }

        // Like failures that the network predicate accepts also reach the screen as network
        // errors; the others are kept here.
        _likeProfileError
            .filter(BrowserViewModelPredicate(IsNetworkException55(ExceptionPredicate)))
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _likeProfileNetworkError.onNext(Irrelevant) }

        // The same split for pass failures.
        _passProfileError
            .filter(BrowserViewModelPredicate(IsNetworkException93(ExceptionPredicate)))
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _passProfileNetworkError.onNext(Irrelevant) }

        /*
         * The send chat request screen's answer (request code 4): sent, sent with the automatic
         * chat request turned on (the profiles' states change), or the liked user is gone (666).
         */
        activityResult()
            .filter(IsRequestCode4Result64)
            .filter(IsOkResult63)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _startLikeAnimation.onNext(Irrelevant) }

        // The same OK result also starts the like animation through the chain above. A
        // KEY_FORCE_RELOAD extra set to true adds a forced reload, and a missing intent or extra
        // counts as false.
        activityResult()
            .filter(IsRequestCode4Result69)
            .filter(IsOkResult68)
            .filter { it.intent?.getBooleanExtra("KEY_FORCE_RELOAD", false) == true }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _forcedReload.onNext(Irrelevant) }

        // Restarts the profiles through the same forced reload.
        activityResult()
            .filter(IsRequestCode4Result76)
            .filter(IsResultCode666_75)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _forcedReload.onNext(Irrelevant) }

        /*
         * Report: the reasons of the messages, then the chosen one is sent and the card leaves.
         */
        _reportClicked
            .doOnNext(CaptureProfile97(_pickableProfileToReport))
            .doOnNext { _analytics.track(Events.BROWSER_TRACK_REPORT) }
            .switchMap { _appMessages.toObservable().take(1) }
            .map(ReportReasonOf99)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(ReportReasonForwarder(_showReportReasonDialog)))

        // Pairs the reason with the profile held since the report click; share runs that pairing
        // once per reason for both branches.
        val reportQuery = _reportReasonClicked
            .map(ReportQueryPairMapper(_pickableProfileToReport))
            .share()

        // Every reason except the default one goes to the server.
        reportQuery
            .filter(NotDefaultQueryFilter)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(ReportPairForwarder(_reportProfile)))

        // The "default" reason reports nothing: the card just leaves.
        reportQuery
            .filter(DefaultQueryFilter)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _removeFirstCardAfterReport.onNext(Irrelevant) }

        // A profile with no known state, or with no KEY_REPORT_PROFILE transition, is dropped
        // without a toast or a removal. switchMap drops the wait for an earlier report when a new
        // one arrives. On an answer, the toast is asked for first and then the top card's removal.
        _reportProfile
            .filter { (profile, _) -> _profileStates[profile]?.let { NextHttpTransition.isPresent(it, NextHttpTransition.KEY_REPORT_PROFILE) } == true }
            .switchMap { (profile, reason) ->
                reportProfile(NextHttpTransition.getByName(requireNotNull(_profileStates[profile]), NextHttpTransition.KEY_REPORT_PROFILE), reason)
            }
            .doOnNext { _showReportSuccessToast.onNext(Irrelevant) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _removeFirstCardAfterReport.onNext(Irrelevant) }

        // Report failures that the network predicate accepts reach the screen as network errors.
        _reportProfileError
            .filter(BrowserViewModelPredicate(IsNetworkException95(ExceptionPredicate)))
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _reportProfileNetworkError.onNext(Irrelevant) }

        /*
         * Rewards: the level's progress and gift, the incentive on a gift click, and each unlocked
         * reward, after which the profiles start again.
         */
        _rewardStateReceived
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _rewardState.onNext(it) }

        // Resolves the level's current reward id among the known rewards; an unknown id emits
        // nothing, leaving the icon and _currentReward as they were.
        _rewardStateReceived
            .filter(RewardLevelPresentFilter)
            .flatMap { rewardOf(requireNotNull(it.level).currentRewardId) }
            .doOnNext { _currentReward = it }
            .map(RewardIconMapper)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(OnNextString167(_rewardGiftIcon)))

        // The forced reset fires once per state, before its rewards: unlocked ids a and b, with
        // only a known, give one reset and one dialog.
        _rewardStateReceived
            .filter { it.unlocked.isNotEmpty() }
            .doOnNext(ForcedResetOnRewardConsumer(_forcedResetAfterUnlockedReward))
            .flatMapIterable { it.unlocked }
            .flatMap { rewardOf(it) }
            .doOnNext { _analytics.track(Events.BROWSER_SCREEN_REWARD_UNLOCKED) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(RewardAltForwarder(_displayRewardUnlockedDialog)))

        // The reset is a forced reload, which fetches again from KEY_BROWSE and replaces the
        // deck's profiles.
        _forcedResetAfterUnlockedReward
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _forcedReload.onNext(Irrelevant) }

        // Shows the incentive for the last resolved reward.
        _rewardGiftClicked
            .filter { _currentReward != null }
            .map { requireNotNull(_currentReward) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(RewardForwarder(_displayRewardIncentiveDialog)))

        /*
         * Chat and settings.
         */
        _openChatClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext { _analytics.track(Events.BROWSER_TRACK_CHAT_CLICKED) }
            .map { NextNavigationState.getByName(_navigationState, NextNavigationState.KEY_CHAT) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(NavigationStateAltForwarder(_nextNavigationState)))

        // Works like the chat button, using the settings transition of the screen's state.
        _openSettingClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext { _analytics.track(Events.BROWSER_TRACK_SETTINGS_CLICKED) }
            .map { NextNavigationState.getByName(_navigationState, NextNavigationState.KEY_SETTINGS) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(NavigationStateAltForwarder(_nextNavigationState)))

        /*
         * Back after more than 5 minutes away: the server says where the user is now. Still the
         * browser: the profiles start again; another screen: it opens.
         */
        val resetNavigationState = _browserForegrounded
            .filter { _backgroundedAt != null }
            .map { Pair(it, requireNotNull(_backgroundedAt)) }
            .filter(TimeWindowFilter)
            .switchMap { resetNavigationState() }
            .share()

        // A reset that keeps the screen's uri replaces _navigationState before the reload, so the
        // fetch reads the new state's KEY_BROWSE transition.
        resetNavigationState
            .filter { UriResolver.isSameUri(_navigationState.uri, it.uri) }
            .doOnNext { _navigationState = it }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _forcedReload.onNext(Irrelevant) }

        // Another uri leaves _navigationState as it is and hands the new state to the screen.
        resetNavigationState
            .filter { UriResolver.isNotSameUri(_navigationState.uri, it.uri) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(OnNextNavigationState46(_nextNavigationState)))

        // Reset failures that the network predicate accepts reach the screen as network errors.
        _resetNavigationStateError
            .filter(BrowserViewModelPredicate(NetworkExceptionCheck(ExceptionPredicate)))
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _resetNavigationStateNetworkError.onNext(Irrelevant) }

        /*
         * Location: settings, permission, then one fix is sent and the profiles around it are
         * fetched again.
         */
        _updateLocationIfNeeded
            .filter { NextHttpTransition.isPresent(_navigationState, NextHttpTransition.KEY_UPDATE_LOCATION) }
            .doOnNext { _copyNavigationState.element = _navigationState }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _checkSettingsLocation.onNext(Irrelevant) }

        // Settings are fine, so the permission is checked next.
        _locationSettingsSatisfied
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _checkLocationPermissionState.onNext(Irrelevant) }

        // Only exceptions that StatusCodeSixFilter passes are shown for resolution; the others end
        // the flow here.
        _locationSettingsException
            .filter(StatusCodeSixFilter)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(ApiExceptionForwarder(_showResolvableApiException)))

        // A result that passes both filters runs the permission check again, just as satisfied
        // settings do.
        activityResult()
            .filter(ActivityRequestOneFilter)
            .filter(ActivityResultOkFilter)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _checkLocationPermissionState.onNext(Irrelevant) }

        // Without the permission yet, the system dialog is asked for.
        _locationPermissionNotYetGranted
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _showPermissionSystemDialog.onNext(Irrelevant) }

        // Either kind of grant starts location updates.
        Observable.merge(_locationPermissionPreviouslyGranted, _locationPermissionGranted)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _startLocationUpdates.onNext(Irrelevant) }

        // Sends each fix with the snapshot state. switchMap drops a send still pending when a
        // newer fix arrives, and only a send that emits stops the updates and reloads the profiles
        // around the new position.
        _lastLocation
            .filter(NavigationStatePresentFilter(_copyNavigationState))
            .switchMap { updateLocation(it, requireNotNull(_copyNavigationState.element)) }
            .doOnNext { _stopLocationUpdates.onNext(Irrelevant) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _forcedReload.onNext(Irrelevant) }

        /*
         * Chat icon: the unread count once the chat is connected.
         */
        _fetchUnreadMessageCount
            .filter { _chatConnect.isConnected() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _channels.loadUnreadMessagesCount() }

        // With the chat closed and a token stored, this connects instead. Once the connection
        // reports onConnected, that callback fires this input again, and the connected chain above
        // loads the count.
        _fetchUnreadMessageCount
            .filter { _chatConnect.isClosed() }
            .filter { !_currentUser.getSendbirdAccessToken().isNullOrEmpty() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _chatConnect.connect(
                    requireNotNull(_currentUser.getUser().id),
                    requireNotNull(_currentUser.getSendbirdAccessToken()),
                    Batch.Push.getLastKnownPushToken()
                )
            }

        // Passes each unread count straight to the chat icon.
        _unreadMessageCountReceived
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _updateIconChat.onNext(it) }

        /*
         * Developer tools, for the internal users of the remote config.
         */
        _currentUser.toObservable()
            .compose(Transformers.takeWhen<UserMe, Irrelevant>(_couldDisplayDeveloperTools))
            .map { getDevelopers().contains(it.id) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(BooleanForwarder(_displayDeveloperTools)))

        // The features JSON is parsed again on each request, so it follows the remote config's
        // current value.
        _fetchRemoteConfigSent
            .map { JSONObject(_remoteConfig.getFeaturesJson()) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _remoteConfigSent.onNext(it) }

        // Hands the current user to the screen each time it is asked for.
        _currentUser.toObservable()
            .compose(Transformers.takeWhen<UserMe, Irrelevant>(_fetchUserMe))
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(BrowserViewModelConsumer(UserMeForwarder(_userMe)))
    }

    /**
     * Undoes the listener registrations made in init, so chat callbacks stop reaching this cleared
     * object, then destroys the browser component.
     */
    override fun onCleared() {
        super.onCleared()
        _chatConnect.removeConnectListener(this)
        _channels.removeChannelsUnreadMessagesCountListener(this)
        BrowserComponentManager.destroyBrowserComponent()
    }

    /*
     * Private methods.
     */

    /**
     * A page of profiles; [append] keeps the profiles already in the deck (next page) instead of
     * starting again.
     */
    private fun fetchPickableProfiles(httpTransition: HttpTransition, seen: Set<PickableProfile>, append: Boolean): Observable<ArrayList<PickableProfile>> =
        _apiBrowser.fetchPickableProfiles(httpTransition, seen)
            .compose(Transformers.pipeApiErrorsTo(_fetchPickableProfilesApiError))
            .compose(Transformers.pipeErrorsTo(_fetchPickableProfilesError))
            .map { keepPage(it, append) }

    /**
     * Holds the _profiles lock while both collections and _pageNavigationState change, so
     * profileStateAt never sees half a page. With append false, an old deck of 10 and a new page
     * of 8 leave 8 profiles; with append true, they leave 18. The reward state and batch size are
     * pushed before returning, so their chains run before the page itself reaches the deck's
     * output.
     */
    private fun keepPage(browserState: BrowserState, append: Boolean): ArrayList<PickableProfile> {
        val page = ArrayList(browserState.data.keys)
        synchronized(_profiles) {
            if (!append) {
                _profiles.clear()
                _profileStates.clear()
            }
            _profiles.addAll(page)
            _profileStates.putAll(browserState.data)
            _pageNavigationState = browserState.state
        }
        _rewardStateReceived.onNext(browserState.rewardState)
        _lastBatchSize.onNext(page.size)
        return page
    }

    /**
     * False before any page has arrived, and when the last page had no next-page transition.
     */
    private fun hasNextPage(): Boolean =
        _pageNavigationState?.let { NextHttpTransition.isPresent(it, NextHttpTransition.KEY_BROWSE_NEXT_PAGE) } == true

    /**
     * The state of the profile at [position] in the deck, if it is still known.
     */
    private fun profileStateAt(position: Int): Observable<NavigationState> = synchronized(_profiles) {
        // Returns an empty stream rather than an error, so a late swipe after the deck was
        // replaced does nothing.
        _profiles.getOrNull(position)?.let { _profileStates[it] }
            ?.let { Observable.just(it) } ?: Observable.empty()
    }

    /**
     * A linear search of the known rewards; an unknown id completes empty instead of failing.
     */
    private fun rewardOf(id: String): Observable<Reward> =
        _rewards.rewards().firstOrNull { it.id == id }?.let { Observable.just(it) } ?: Observable.empty()

    /**
     * Composed with the like error subjects, which the like error chain in init reads.
     */
    private fun likeProfile(httpTransition: HttpTransition): Observable<RewardState> =
        _apiBrowser.likeProfile(httpTransition)
            .compose(Transformers.pipeApiErrorsTo(_likeProfileApiError))
            .compose(Transformers.pipeErrorsTo(_likeProfileError))

    /**
     * Composed with the pass error subjects, which the pass error chain in init reads.
     */
    private fun passProfile(httpTransition: HttpTransition): Observable<RewardState> =
        _apiBrowser.passProfile(httpTransition)
            .compose(Transformers.pipeApiErrorsTo(_passProfileApiError))
            .compose(Transformers.pipeErrorsTo(_passProfileError))

    /**
     * The reason id goes to the server along with the profile's report transition.
     */
    private fun reportProfile(httpTransition: HttpTransition, reason: String): Observable<Empty> =
        _apiBrowser.reportProfile(httpTransition, reason)
            .compose(Transformers.pipeApiErrorsTo(_reportProfileApiError))
            .compose(Transformers.pipeErrorsTo(_reportProfileError))

    /**
     * The answer is a whole new navigation state, which the reset chains compare by uri.
     */
    private fun resetNavigationState(): Observable<NavigationState> =
        _apiBrowser.resetNavigationState()
            .compose(Transformers.pipeApiErrorsTo(_resetNavigationStateApiError))
            .compose(Transformers.pipeErrorsTo(_resetNavigationStateError))

    /**
     * Only latitude and longitude cross to the app's own Location model, and the update transition
     * comes from the state passed in, not from _navigationState.
     */
    private fun updateLocation(location: Location, navigationState: NavigationState): Observable<Empty> {
        val userLocation = app.pickable.android.core.models.Location(location.latitude, location.longitude)
        return _apiBrowser.updateUserLocation(NextHttpTransition.getByName(navigationState, NextHttpTransition.KEY_UPDATE_LOCATION), userLocation)
            .compose(Transformers.neverApiError())
            .compose(Transformers.neverError())
    }

    /**
     * The developers' ids, from the remote config.
     */
    private fun getDevelopers(): ArrayList<String> =
        _moshi.adapter(DeveloperIDsEnvelope::class.java)
            .fromJson(_remoteConfig.getString("internal_users"))
            ?.let(DeveloperAdapter::fromEnvelope) ?: ArrayList()

    /*
     * Inputs
     */
    override fun couldDisplayDeveloperTools() = _couldDisplayDeveloperTools.onNext(Irrelevant)

    /**
     * Always throws, with a fixed message, on the calling thread.
     */
    override fun createCrashReport() {
        throw RuntimeException("Custom crash report coming from developer")
    }

    /**
     * Only records the time; nothing is emitted until the next foreground.
     */
    override fun browserBackgrounded(dateNow: DateTime) {
        _backgroundedAt = dateNow
    }

    override fun browserForegrounded(dateNow: DateTime) = _browserForegrounded.onNext(dateNow)
    override fun fetchRemoteConfigSent() = _fetchRemoteConfigSent.onNext(Irrelevant)
    override fun fetchProfiles() = _fetchProfiles.onNext(Irrelevant)
    override fun fetchUnreadMessageCount() = _fetchUnreadMessageCount.onNext(Irrelevant)
    override fun fetchUserMe() = _fetchUserMe.onNext(Irrelevant)
    override fun locationSettingsException(apiException: ApiException) = _locationSettingsException.onNext(apiException)
    override fun locationSettingsSatisfied() = _locationSettingsSatisfied.onNext(Irrelevant)
    /**
     * Each fix feeds the location chain, which ignores it until an update has been asked for.
     */
    override fun lastLocation(location: Location) = _lastLocation.onNext(location)

    /**
     * The like animation plays over the deck; nothing waits for it.
     */
    override fun onLikeAnimationFinish() {
    }

    override fun locationPermissionPreviouslyGranted() = _locationPermissionPreviouslyGranted.onNext(Irrelevant)
    override fun locationPermissionNotYetGranted() = _locationPermissionNotYetGranted.onNext(Irrelevant)
    override fun onOpenChatClick() = _openChatClicked.onNext(Irrelevant)
    override fun onOpenSettingClick() = _openSettingClicked.onNext(Irrelevant)
    override fun onRewardGiftClick() = _rewardGiftClicked.onNext(Irrelevant)

    override fun onLocationPermissionDeny() {
    }

    override fun onLocationPermissionGrant() = _locationPermissionGranted.onNext(Irrelevant)
    override fun updateLocationIfNeeded() = _updateLocationIfNeeded.onNext(Irrelevant)
    override fun onReloadClick() = _reloadClicked.onNext(Irrelevant)
    /**
     * The profile is kept until its reason is chosen; a second report click before then replaces
     * it.
     */
    override fun onReportClick(pickableProfile: PickableProfile) = _reportClicked.onNext(pickableProfile)
    override fun onReportReasonClick(reasonId: String) = _reportReasonClicked.onNext(reasonId)
    override fun onUnreadMessageCountReceived(count: Int) = _unreadMessageCountReceived.onNext(count)

    // KolodaListener
    override fun onClickLike() = _likeClicked.onNext(Irrelevant)
    override fun onClickPass() = _passClicked.onNext(Irrelevant)
    /**
     * Positions are the deck's adapter positions, in the same order as _profiles.
     */
    override fun onCardSwipedRight(position: Int) = _cardSwipedRight.onNext(position)
    override fun onCardSwipedLeft(position: Int) = _cardSwipedLeft.onNext(position)
    /**
     * Fires both empty-deck chains, and hasNextPage picks which one acts.
     */
    override fun onEmptyDeck() = _emptyDeck.onNext(Irrelevant)

    // ConnectListener
    override fun onConnected() = _fetchUnreadMessageCount.onNext(Irrelevant)
    /**
     * A reconnection asks for the count again too.
     */
    override fun onReconnected() = _fetchUnreadMessageCount.onNext(Irrelevant)

    override fun onReconnectionFailed() {
    }

    /*
     * Outputs
     */
    override fun pickableProfiles(): Observable<ArrayList<PickableProfile>> = _pickableProfiles
    /**
     * Outputs are hot: a subscriber gets only what is emitted after it subscribes.
     */
    override fun nextPickableProfiles(): Observable<ArrayList<PickableProfile>> = _nextPickableProfiles
    override fun rewardGiftIcon(): Observable<String> = _rewardGiftIcon
    override fun rewardState(): Observable<RewardState> = _rewardState
    override fun nextNavigationState(): Observable<NavigationState> = _nextNavigationState
    override fun showEmptyListView(): Observable<Boolean> = _showEmptyListView
    override fun checkSettingsLocation(): Observable<Irrelevant> = _checkSettingsLocation
    override fun startLocationUpdates(): Observable<Irrelevant> = _startLocationUpdates
    override fun stopLocationUpdates(): Observable<Irrelevant> = _stopLocationUpdates
    override fun showResolvableApiException(): Observable<ApiException> = _showResolvableApiException
    override fun updateIconChat(): Observable<Int> = _updateIconChat
    override fun startLikeAnimation(): Observable<Irrelevant> = _startLikeAnimation
    override fun showReportReasonDialog(): Observable<ReportReason> = _showReportReasonDialog
    override fun showPermissionSystemDialog(): Observable<Irrelevant> = _showPermissionSystemDialog
    override fun displayDeveloperTools(): Observable<Boolean> = _displayDeveloperTools
    override fun checkLocationPermissionState(): Observable<Irrelevant> = _checkLocationPermissionState
    override fun performLike(): Observable<Irrelevant> = _performLike
    override fun performPass(): Observable<Irrelevant> = _performPass
    override fun removeFirstCardAfterReport(): Observable<Irrelevant> = _removeFirstCardAfterReport
    override fun showReportSuccessToast(): Observable<Irrelevant> = _showReportSuccessToast
    override fun sendChatRequest(): Observable<NavigationState> = _sendChatRequest
    override fun remoteConfigSent(): Observable<JSONObject> = _remoteConfigSent
    override fun displayRewardUnlockedDialog(): Observable<Reward> = _displayRewardUnlockedDialog
    override fun displayRewardIncentiveDialog(): Observable<Reward> = _displayRewardIncentiveDialog
    override fun userMe(): Observable<UserMe> = _userMe

    /*
     * Errors
     */
    override fun fetchPickableProfilesApiError(): Observable<ErrorEnvelope> = _fetchPickableProfilesApiError
    /**
     * Only network errors and API envelopes are exposed; other failures end in the private error
     * subjects.
     */
    override fun fetchPickableProfilesNetworkError(): Observable<Irrelevant> = _fetchPickableProfilesNetworkError
    override fun likeProfileApiError(): Observable<ErrorEnvelope> = _likeProfileApiError
    override fun likeProfileNetworkError(): Observable<Irrelevant> = _likeProfileNetworkError
    override fun passProfileApiError(): Observable<ErrorEnvelope> = _passProfileApiError
    override fun passProfileNetworkError(): Observable<Irrelevant> = _passProfileNetworkError
    override fun reportProfileApiError(): Observable<ErrorEnvelope> = _reportProfileApiError
    override fun reportProfileNetworkError(): Observable<Irrelevant> = _reportProfileNetworkError
    override fun resetNavigationStateApiError(): Observable<ErrorEnvelope> = _resetNavigationStateApiError
    override fun resetNavigationStateNetworkError(): Observable<Irrelevant> = _resetNavigationStateNetworkError
}
