/*
 * Drives a chat list screen that merges chat requests, fetched over HTTP, with chat channels,
 * delivered through listener callbacks, into one list of items, and also handles ad flags, a
 * rate-us dialog, chat connection and a countdown to the next free chat request. Each input method
 * pushes into a PublishSubject. The init block wires those subjects through filters, throttles and
 * API calls into the output subjects the screen observes. Shared state is the navigation state
 * read from the intent, the latest request list, a request-to-navigation map and a channel
 * navigation template; the last two are filled from fetch responses. Connection and channel
 * listeners are registered in init and removed in onCleared.
 */
package app.pickable.android.chat.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.chat.ChatEnvironment
import app.pickable.android.chat.ChatNavigationStateBuilder
import app.pickable.android.chat.di.ChatComponentManager
import app.pickable.android.chat.models.ChatRequestsState
import app.pickable.android.chat.viewmodels.errors.ChannelsViewModelErrors
import app.pickable.android.chat.viewmodels.inputs.ChannelsViewModelInputs
import app.pickable.android.chat.viewmodels.outputs.ChannelsViewModelOutputs
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.commons.NextNavigationState
import app.pickable.android.commons.bus.RxBusEvent
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.predicates.AdsPredicate
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.enums.Gender
import app.pickable.android.core.models.enums.isMan
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.core.telecom.models.Channel

import com.batch.android.Batch
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import kotlin.Pair

import org.joda.time.DateTime

/**
 * Implements its own input, output and error interfaces and receives connection and channel events
 * as a listener, because init passes `this` to addConnectListener and addChannelsListener.
 */
class ChannelsViewModel(
  environment: ChatEnvironment,
  scopeProvider: AndroidLifecycleScopeProvider
) : ActivityViewModel(), ChannelsViewModelInputs,
    ChannelsViewModelOutputs, ChannelsViewModelErrors {

  /**
   * Assigned from the launching intent in init. Every HTTP transition lookup and the paywall
   * lookup read it, so none of them may run before it is set.
   */
  private lateinit var _navigationState: NavigationState
  /**
   * Set only when a chat request fetch succeeds, and read by channel clicks. A channel click is
   * handled only after at least one fetch response has arrived.
   */
  private lateinit var _chatNavigationStatTemplate: NavigationState

  private val _backClicked = PublishSubject.create<Irrelevant>()
  private val _back = PublishSubject.create<Irrelevant>()
  private val _fetchUserMe = PublishSubject.create<Irrelevant>()
  private val _initGenderBasedViews = PublishSubject.create<UserMe>()
  private val _areNotificationsEnabled = PublishSubject.create<Boolean>()
  private val _turnOnNotificationClicked = PublishSubject.create<Irrelevant>()
  private val _noChannelsClicked = PublishSubject.create<Irrelevant>()
  private val _couldDisplayRateUsDialog = PublishSubject.create<Irrelevant>()
  private val _displayRateUsDialog = PublishSubject.create<Gender>()
  private val _rateUsClicked = PublishSubject.create<Irrelevant>()
  private val _laterClicked = PublishSubject.create<Irrelevant>()
  private val _launchGooglePlayIntent = PublishSubject.create<Irrelevant>()
  private val _startChatConnectIfNeeded = PublishSubject.create<Irrelevant>()
  private val _fetchChatRequests = PublishSubject.create<Irrelevant>()
  private val _fetchChatRequestsApiError = PublishSubject.create<ErrorEnvelope>()
  private val _fetchChatRequestsError = PublishSubject.create<Throwable>()
  private val _fetchChatRequestsNetworkError = PublishSubject.create<Irrelevant>()
  private val _fetchChannels = PublishSubject.create<Irrelevant>()
  private val _fetchNextChannels = PublishSubject.create<Irrelevant>()
  private val _channelList = PublishSubject.create<List<Channel>>()
  private val _channelClicked = PublishSubject.create<Channel>()
  private val _chatRequestClicked = PublishSubject.create<ChatRequest>()
  private val _displayEmptyViews = PublishSubject.create<Boolean>()
  private val _items = PublishSubject.create<ArrayList<Any>>()
  private val _updateItem = PublishSubject.create<Pair<Int, Any>>()
  private val _removeItem = PublishSubject.create<Pair<Int, Any>>()
  private val _nextNavigateToChatRequest = PublishSubject.create<Pair<ChatRequest, NavigationState>>()
  private val _nextNavigationState = PublishSubject.create<NavigationState>()
  private val _chatRequestExpired = PublishSubject.create<Pair<Int, ChatRequest>>()
  private val _fetchNextFreeChatRequestsTimer = PublishSubject.create<Irrelevant>()
  private val _fetchNextFreeChatRequestsTimeApiError = PublishSubject.create<ErrorEnvelope>()
  private val _fetchNextFreeChatRequestsTimeError = PublishSubject.create<Throwable>()
  private val _fetchNextFreeChatRequestsTimeNetworkError = PublishSubject.create<Irrelevant>()
  private val _nextFreeChatRequestsTime = PublishSubject.create<String>()
  private val _countDownNextFreeChatRequestsEnded = PublishSubject.create<Irrelevant>()
  private val _hideNextFreeChatRequestsCountdown = PublishSubject.create<Irrelevant>()
  private val _unlimitedChatRequestClicked = PublishSubject.create<Irrelevant>()
  private val _showBanner = PublishSubject.create<Boolean>()
  private val _showInterstitial = PublishSubject.create<Boolean>()
  private val _interstitialLoaded = PublishSubject.create<Irrelevant>()
  /**
   * Unlike the other subjects, this keeps the latest request list. The channel offsets, expiry
   * removal and the countdown's take(1) all read that stored value.
   */
  private val _chatRequests = BehaviorSubject.create<ArrayList<ChatRequest>>()

  private val _analytics = environment.analytics
  private val _channels = environment.channels
  private val _chatConnect = environment.chatConnect
  private val _apiChat = environment.apiChat
  private val _currentUser = environment.currentUser
  private val _scheduler = environment.scheduler
  private val _rateUsDialogPredicate = environment.rateUsDialogPredicate
  private val _rateUsPreferences = environment.rateUsPreferences
  private val _rxBus = environment.rxBus
  private val _config = environment.remoteConfig
  private val _moshi = environment.moshi

  /**
   * Filled with putAll from each fetch response and never replaced, so requests from earlier
   * responses keep their entries. Chat request clicks look up their navigation state here.
   */
  private var _chatRequestNavigationStateMap: LinkedHashMap<ChatRequest, NavigationState> = LinkedHashMap()

  /**
   * Three typed views of the same instance, so callers see only inputs, outputs or errors.
   */
  val inputs: ChannelsViewModelInputs = this
  val outputs: ChannelsViewModelOutputs = this
  val errors: ChannelsViewModelErrors = this

  /**
   * These outputs are the input subjects themselves, so values pass through unchanged:
   * areNotificationsEnabled(true) emits true on displayNotificationsDisable.
   */
  private val _displayNotificationsDisable: Observable<Boolean> = _areNotificationsEnabled
  private val _launchNotificationsSettingIntent: Observable<Irrelevant> = _turnOnNotificationClicked
  private val _displayInterstitial: Observable<Irrelevant> = _interstitialLoaded

  init {
    // Subscriptions live as long as this view model, not the screen that created it.
    val scopeProvider = clearedScope
    // Tracked once, when the view model is created, not on each screen start.
    _analytics.track(Events.CHAT_SCREEN_ALL)

    // Reads the navigation state that the launching intent carries into _navigationState.
    IntentNavigationStateExtra.get(intent())
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _navigationState = it }

    _chatConnect.addConnectListener(this)
    _channels.addChannelsListener(this)

    _backClicked
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe(_back::onNext)

    // Each fetchUserMe call, combined with the current user through takeWhen, hands that user to
    // the screen for its gender-based views.
    _currentUser.toObservable()
        .compose(Transformers.takeWhen<UserMe, Irrelevant>(_fetchUserMe))
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _initGenderBasedViews.onNext(it) }

    _currentUser.toObservable()
        .compose(Transformers.takeWhen<UserMe, Irrelevant>(_fetchUserMe))
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe {
          // Subscribers never get the banner. For others it needs the "banners" ad config to be
          // active and the user to be a man, so a woman who is not a subscriber gets false.
          _showBanner.onNext(when {
            _currentUser.isSubscriber() -> false
            else -> (AdsPredicate.isAdsActive(_config, _moshi, "banners") && _currentUser.getUser().gender?.isMan()!!)
          })
        }

    _currentUser.toObservable()
        .compose(Transformers.takeWhen<UserMe, Irrelevant>(_fetchUserMe))
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe {
          // The interstitial flag depends only on subscription and the "interstitial1" config, not
          // on gender.
          _showInterstitial.onNext(when {
            _currentUser.isSubscriber() -> false
            else -> AdsPredicate.isAdsActive(_config, _moshi, "interstitial1")
          })
        }

    // An empty-list click is tracked by gender and then closes the screen through the same back
    // output as the back button.
    _noChannelsClicked
        .doOnNext { trackClickEmptyList() }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _back.onNext(it) }

    // Only shown when the rate-us predicate allows it at that moment. requireNotNull throws if the
    // user has no gender.
    _currentUser.toObservable()
        .compose(Transformers.takeWhen<UserMe, Irrelevant>(_couldDisplayRateUsDialog))
        .filter { _rateUsDialogPredicate.isShowable() }
        .doOnNext { _analytics.track(Events.OTHERS_SCREEN_RATE_THE_APP_DIALOG_SHOWN) }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _displayRateUsDialog.onNext(requireNotNull(it.gender)) }

    // throttleFirst lets through only the first click in each second, so two taps 300 ms apart
    // record a single choice.
    _laterClicked
        .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe {
          _analytics.track(Events.OTHERS_TRACK_RATE_THE_APP_LATER_CLICKED)
          // After either choice, exactly one of the two dates holds a timestamp and the other is
          // zero.
          _rateUsPreferences.lastRateDate = 0L
          _rateUsPreferences.lastPassDate = DateTime.now().millis
        }

    // Same one-second throttle as "later". The dates are written before the store intent is
    // emitted.
    _rateUsClicked
        .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
        .doOnNext {
          _analytics.track(Events.OTHERS_TRACK_RATE_THE_APP_CLICKED)
          _rateUsPreferences.lastPassDate = 0L
          _rateUsPreferences.lastRateDate = DateTime.now().millis
        }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _launchGooglePlayIntent.onNext(Irrelevant.INSTANCE) }

    // Both connect branches require a closed connection. Their token filters are opposite, so each
    // call passes at most one of them.
    _startChatConnectIfNeeded
        .filter { _chatConnect.isClosed() }
        .filter { !_currentUser.getSendbirdAccessToken().isNullOrEmpty() }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe {
          // The user id and stored chat token must be non-null here. The push token comes from the
          // Batch SDK.
          _chatConnect.connect(
              requireNotNull(_currentUser.getUser().id),
              requireNotNull(_currentUser.getSendbirdAccessToken()),
              Batch.Push.getLastKnownPushToken())
        }

    // Without a stored chat token, one is retrieved first and stored before connecting
    _startChatConnectIfNeeded
        .filter { _chatConnect.isClosed() }
        .filter { _currentUser.getSendbirdAccessToken().isNullOrEmpty() }
        .switchMap { retrieveChatToken() }
        .doOnNext { _currentUser.setSendbirdAccessToken(it) }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe {
          _chatConnect.connect(
              requireNotNull(_currentUser.getUser().id),
              requireNotNull(_currentUser.getSendbirdAccessToken()),
              Batch.Push.getLastKnownPushToken())
        }

    // A new chat request or a new free chat request on the bus triggers the same refetch as
    // fetchChatRequests.
    _rxBus.toObservable(RxBusEvent.NewChatRequest::class.java)
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _fetchChatRequests.onNext(Irrelevant.INSTANCE) }

    _rxBus.toObservable(RxBusEvent.NewFreeChatRequest::class.java)
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _fetchChatRequests.onNext(Irrelevant.INSTANCE) }

    // switchMap drops the response of an earlier fetch still in flight, so only the newest
    // trigger's result updates the list.
    _fetchChatRequests
        .switchMap { _ ->
          fetchRemoteChatRequests()
        }
        .doOnNext {
          // The template and map are stored before the list is emitted, so a click on any emitted
          // request finds its entry.
          _chatNavigationStatTemplate = getChatNavigationStateTemplate(it.state)
          _chatRequestNavigationStateMap.putAll(it.data)
        }
        .map { getChatRequestsFromChatRequestsListState(it) }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe(_chatRequests::onNext)

    // Only network exceptions reach the network-error output. Other failures stay on the internal
    // subject.
    _fetchChatRequestsError
        .filter(ExceptionPredicate::isNetworkException)
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _fetchChatRequestsNetworkError.onNext(Irrelevant.INSTANCE) }

    // Fetches are ignored unless the chat connection is up. Results come back through the
    // onChannels callbacks, not here.
    _fetchChannels
        .filter { _chatConnect.isConnected() }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _ -> _channels.fetchChannels() }

    _fetchNextChannels
        .filter { _chatConnect.isConnected() }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _ -> _channels.fetchNextChannels() }

    // Rebuilt whenever either the request list or the channel list changes. The empty views show
    // only when both lists are empty.
    _chatRequests
        .compose(Transformers.combineLatestPair(_channelList))
        .map { concatChatRequestsAndChannels(it) }
        .doOnNext { _displayEmptyViews.onNext(it.isEmpty()) }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _items.onNext(it) }

    // The throttle keeps a double tap from opening two screens. requireNotNull throws for a
    // request that has no entry in the map.
    _chatRequestClicked
        .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
        .map { Pair(it, requireNotNull(_chatRequestNavigationStateMap[it])) }
        .map { Pair(it.first, getChatRequestNavigationState(it.second)) }
        .doOnNext { _analytics.track(Events.CHAT_TRACK_CHAT_REQUEST_CLICKED) }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe {
          _nextNavigateToChatRequest.onNext(it)
        }

    // Each channel's target is built from the shared template and the channel's url, so every
    // channel follows the same chat-or-paywall choice made from the latest fetch.
    _channelClicked
        .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
        .map { ChatNavigationStateBuilder.build(_chatNavigationStatTemplate, it.url) }
        .doOnNext { _analytics.track(Events.CHAT_TRACK_CHAT_CLICKED) }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe(_nextNavigationState::onNext)

    // Expired request positions need no offset, because requests come first in the item list.
    // The request leaves the latest list too, so the channel offset and the next combined list
    // no longer count it.
    _chatRequestExpired
        .doOnNext { _chatRequests.value?.remove(it.second) }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe(_removeItem)

    // The countdown to the next free chat request is only fetched for non subscribers
    // Each call reads the latest request list, or waits for the first one.
    _fetchNextFreeChatRequestsTimer.switchMap { _chatRequests.take(1) }
        .filter { it.isEmpty() }
        .filter { _currentUser.isNotSubscriber() }
        .filter { NextHttpTransition.isPresent(_navigationState, "next_free_chat_request") }
        .switchMap { fetchNextFreeChatRequestsTime() }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe(_nextFreeChatRequestsTime::onNext)

    _fetchNextFreeChatRequestsTimeError
        .filter(ExceptionPredicate::isNetworkException)
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _fetchNextFreeChatRequestsTimeNetworkError.onNext(Irrelevant.INSTANCE) }

    // Subscribers get the countdown hidden instead of fetched.
    _fetchNextFreeChatRequestsTimer
        .filter { _currentUser.isSubscriber() }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _hideNextFreeChatRequestsCountdown.onNext(Irrelevant.INSTANCE) }

    // When the countdown ends, it is hidden first and then the requests are fetched again, which
    // may bring the new free request.
    _countDownNextFreeChatRequestsEnded
        .doOnNext { _hideNextFreeChatRequestsCountdown.onNext(Irrelevant.INSTANCE) }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe { _fetchChatRequests.onNext(Irrelevant.INSTANCE) }

    // Opens the paywall reached from the screen's own navigation state.
    _unlimitedChatRequestClicked
        .map { NextNavigationState.getByName(_navigationState, "paywall") }
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe(_nextNavigationState::onNext)
  }

  /**
   * Undoes the two listener registrations made in init and tears down the chat component.
   */
  override fun onCleared() {
    super.onCleared()
    _chatConnect.removeConnectListener(this)
    _channels.removeChannelsListener(this)
    ChatComponentManager.destroyChatComponent()
  }

  override fun onBackClick() = _backClicked.onNext(Irrelevant.INSTANCE)

  override fun fetchUserMe() = _fetchUserMe.onNext(Irrelevant.INSTANCE)

  override fun startChatConnectIfNeeded() = _startChatConnectIfNeeded.onNext(Irrelevant.INSTANCE)

  override fun fetchChannels() = _fetchChannels.onNext(Irrelevant.INSTANCE)

  override fun fetchNextChannels() = _fetchNextChannels.onNext(Irrelevant.INSTANCE)

  override fun fetchChatRequests() = _fetchChatRequests.onNext(Irrelevant.INSTANCE)

  override fun couldDisplayRateUsDialog() = _couldDisplayRateUsDialog.onNext(Irrelevant.INSTANCE)

  override fun onRateUsClick() = _rateUsClicked.onNext(Irrelevant.INSTANCE)

  override fun onLaterClick() = _laterClicked.onNext(Irrelevant.INSTANCE)

  override fun onNoChannelsClick() = _noChannelsClicked.onNext(Irrelevant.INSTANCE)

  override fun onTurnOnNotificationClick() = _turnOnNotificationClicked.onNext(Irrelevant.INSTANCE)

  override fun areNotificationsEnabled(enable: Boolean) = _areNotificationsEnabled.onNext(enable)

  override fun onChannelClick(channel: Channel) = _channelClicked.onNext(channel)

  override fun onChatRequestClick(chatRequest: ChatRequest) = _chatRequestClicked.onNext(chatRequest)

  /**
   * Reconnecting and connecting both request channels, and that request passes its filter only
   * while connected.
   */
  override fun onReconnected() = _fetchChannels.onNext(Irrelevant.INSTANCE)

  override fun onConnected() = _fetchChannels.onNext(Irrelevant.INSTANCE)

  /**
   * Refreshed, first and next-page loads all replace the latest channel list, and each rebuilds
   * the combined items.
   */
  override fun onChannelsRefreshed(channels: ArrayList<Channel>) {
    _channelList.onNext(channels)
  }

  override fun onChannelsLoaded(channels: ArrayList<Channel>) {
    _channelList.onNext(channels)
  }

  override fun onChannelsNextLoaded(channels: ArrayList<Channel>) {
    _channelList.onNext(channels)
  }

  // Channels are listed after the chat requests, hence the offset
  override fun onChannelDeleted(position: Int, channel: Channel) {
    // With 3 requests, a channel deleted at position 1 is removed at item index 4. Before any
    // request list arrives, the offset is 0.
    _removeItem.onNext(Pair(position + (_chatRequests.value?.size ?: 0), channel))
  }

  override fun onChannelUpdated(position: Int, channel: Channel) {
    _updateItem.onNext(Pair(position + (_chatRequests.value?.size ?: 0), channel))
  }

  /**
   * The position is passed through as an item index; the removal step in init also drops the
   * request from the stored list.
   */
  override fun onChatRequestExpired(position: Int, chatRequest: ChatRequest) {
    _chatRequestExpired.onNext(Pair(position, chatRequest))
  }

  override fun fetchNextFreeChatRequestsTimer() = _fetchNextFreeChatRequestsTimer.onNext(Irrelevant.INSTANCE)

  override fun onCountDownEnded() = _countDownNextFreeChatRequestsEnded.onNext(Irrelevant.INSTANCE)

  override fun onUnlimitedChatRequestClick() = _unlimitedChatRequestClicked.onNext(Irrelevant.INSTANCE)

  override fun interstitialLoaded() = _interstitialLoaded.onNext(Irrelevant.INSTANCE)

  override fun back(): Observable<Irrelevant> = _back

  override fun initGenderBasedViews(): Observable<UserMe> = _initGenderBasedViews

  override fun displayNotificationsDisable(): Observable<Boolean> = _displayNotificationsDisable

  override fun launchNotificationsSettingIntent(): Observable<Irrelevant> = _launchNotificationsSettingIntent

  override fun displayRateUsDialog(): Observable<Gender> = _displayRateUsDialog

  override fun launchGooglePlayIntent(): Observable<Irrelevant> = _launchGooglePlayIntent

  override fun displayEmptyViews(): Observable<Boolean> = _displayEmptyViews

  override fun items(): Observable<ArrayList<Any>> = _items

  override fun updateItem(): Observable<Pair<Int, Any>> = _updateItem

  override fun removeItem(): Observable<Pair<Int, Any>> = _removeItem

  override fun nextNavigateToChatRequest(): Observable<Pair<ChatRequest, NavigationState>> = _nextNavigateToChatRequest

  override fun nextNavigationState(): Observable<NavigationState> = _nextNavigationState

  override fun nextFreeChatRequestsTime(): Observable<String> = _nextFreeChatRequestsTime

  override fun hideNextFreeChatRequestsCountdown(): Observable<Irrelevant> = _hideNextFreeChatRequestsCountdown

  override fun showBanner(): Observable<Boolean> = _showBanner

  override fun showInterstitial(): Observable<Boolean> = _showInterstitial

  override fun displayInterstitial(): Observable<Irrelevant> = _displayInterstitial

  override fun fetchChatRequestsApiError(): Observable<ErrorEnvelope> = _fetchChatRequestsApiError

  override fun fetchChatRequestsNetworkError(): Observable<Irrelevant> = _fetchChatRequestsNetworkError

  override fun fetchNextFreeChatRequestsTimeApiError(): Observable<ErrorEnvelope> = _fetchNextFreeChatRequestsTimeApiError

  override fun fetchNextFreeChatRequestsTimeNetworkError(): Observable<Irrelevant> = _fetchNextFreeChatRequestsTimeNetworkError

  /**
   * Runs each time the combined list is rebuilt. For example, 0 requests and 5 channels log
   * "chat_only", and 2 requests with no channels log "cr_only".
   */
  private fun trackChannels(chatRequests: List<ChatRequest>, channels: List<Channel>) {
    if (chatRequests.isEmpty() && channels.isEmpty()) {
      _analytics.track(Events.CHAT_TRACK_CHATS_LOADED, "result", "empty")
    } else if (chatRequests.isEmpty() && channels.isNotEmpty()) {
      _analytics.track(Events.CHAT_TRACK_CHATS_LOADED, "result", "chat_only")
    } else if (chatRequests.isNotEmpty() && channels.isEmpty()) {
      _analytics.track(Events.CHAT_TRACK_CHATS_LOADED, "result", "cr_only")
    } else {
      _analytics.track(Events.CHAT_TRACK_CHATS_LOADED, "result", "cr_and_chat")
    }
  }

  /**
   * Men are tracked as one click event and others as another, matching the gender-based empty
   * views. requireNotNull throws if gender is null.
   */
  private fun trackClickEmptyList() {
    val gender = requireNotNull(_currentUser.getUser().gender)
    if (gender.isMan()) {
      _analytics.track(Events.CHAT_TRACK_FEED_PINKY_CLICKED)
    } else {
      _analytics.track(Events.CHAT_TRACK_SEND_LIKES_CLICKED)
    }
  }

  /**
   * Uses the "load_chat_requests" transition of the screen state. The two transformers take the
   * subjects that the error outputs and the network-error filter read.
   */
  private fun fetchRemoteChatRequests(): Observable<ChatRequestsState> {
    return _apiChat.fetchChatRequests(NextHttpTransition.getByName(_navigationState, "load_chat_requests"))
        .compose(Transformers.pipeApiErrorsTo(_fetchChatRequestsApiError))
        .compose(Transformers.pipeErrorsTo(_fetchChatRequestsError))
  }

  /**
   * Copies the response's keys into a new ArrayList in their iteration order. Expiry later removes
   * from that copy.
   */
  private fun getChatRequestsFromChatRequestsListState(chatRequestsState: ChatRequestsState): ArrayList<ChatRequest> {
    val chatRequests = ArrayList<ChatRequest>()
    chatRequests.addAll(chatRequestsState.data.keys)
    return chatRequests
  }

  /**
   * Used only by the connect branch that has no stored token. Its result is stored before
   * connecting.
   */
  private fun retrieveChatToken(): Observable<String> {
    return _apiChat.retrieveChatToken(NextHttpTransition.getByName(_navigationState, "retrieve_chat_token"))
        .compose(Transformers.neverApiError())
        .compose(Transformers.neverError())
  }

  /**
   * Requests come first, then channels. With 2 requests and 3 channels, items 0 and 1 are requests
   * and items 2 to 4 are channels, which is the order the offsets assume.
   */
  private fun concatChatRequestsAndChannels(chatRequestsChannels: Pair<List<ChatRequest>, List<Channel>>): ArrayList<Any> {
    val (chatRequests, channels) = chatRequestsChannels
    trackChannels(chatRequests, channels)
    val items = ArrayList<Any>()
    items.addAll(chatRequests)
    items.addAll(channels)
    return items
  }

  /**
   * Falls back to "paywall" when the fetch state has no "chat_user" entry, so channel clicks open
   * the paywall.
   */
  private fun getChatNavigationStateTemplate(state: NavigationState): NavigationState {
    return if (NextNavigationState.isPresent(state, "chat_user")) NextNavigationState.getByName(state, "chat_user")
    else NextNavigationState.getByName(state, "paywall")
  }

  private fun getChatRequestNavigationState(state: NavigationState): NavigationState {
    return if (NextNavigationState.isPresent(state, "chat_request")) NextNavigationState.getByName(state, "chat_request")
    else NextNavigationState.getByName(state, "paywall")
  }

  /**
   * Only called after the "next_free_chat_request" transition is found present. Errors go to their
   * own pair of subjects.
   */
  private fun fetchNextFreeChatRequestsTime(): Observable<String> {
    return _apiChat.fetchNextFreeChatRequestsTime(NextHttpTransition.getByName(_navigationState, "next_free_chat_request"))
        .compose(Transformers.pipeApiErrorsTo(_fetchNextFreeChatRequestsTimeApiError))
        .compose(Transformers.pipeErrorsTo(_fetchNextFreeChatRequestsTimeError))
  }

  /**
   * Nothing happens on a failed reconnection. Channels are fetched again only on onConnected or
   * onReconnected.
   */
  override fun onReconnectionFailed() {}

  class Factory(
    private val _environment: ChatEnvironment,
    private val _scopeProvider: AndroidLifecycleScopeProvider
  ) : ViewModelProvider.Factory {

    /**
     * create is generic, so the cast is unchecked. It returns a ChannelsViewModel whatever
     * modelClass is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      return ChannelsViewModel(_environment, _scopeProvider) as T
    }
  }
}
