/*
 * Decides where the app goes after the splash screen and does not send the user on until the data
 * that destination needs has loaded. Input methods push events into PublishSubjects, and all the
 * wiring is built once in init. Incoming intents are sorted into a regular deeplink, a
 * chat-request deeplink, a magic link or a plain launch, and each one fetches its own navigation
 * state. Observable.zip then holds that result back until the end of the animation (on the
 * prefetch path only), app messages, rewards and a subscription-status signal have all arrived.
 * Failures are sent into error subjects, which re-fire _activityCreated after a delay, a limited
 * number of times.
 */
package app.pickable.android.splashscreen.viewmodels

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.libs.AppMessagesType
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.RewardsType
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.Messages
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.Reward
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.enums.Gender
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.core.telecom.connect.ChatConnectType
import app.pickable.android.splashscreen.SplashScreenEnvironment
import app.pickable.android.splashscreen.di.SplashScreenComponentManager
import app.pickable.android.splashscreen.network.ApiSplashScreenType
import app.pickable.android.splashscreen.viewmodels.errors.SplashScreenViewModelErrors
import app.pickable.android.splashscreen.viewmodels.inputs.SplashScreenViewModelInputs
import app.pickable.android.splashscreen.viewmodels.outputs.SplashScreenViewModelOutputs

import com.batch.android.Batch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.functions.Function4
import io.reactivex.functions.Function5
import io.reactivex.subjects.PublishSubject

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Serves as its own inputs, outputs and errors, so a caller subscribes to the output observables
 * and then drives the flow through onActivityCreated, onEndAnimation and the subscription-status
 * calls.
 */
class SplashScreenViewModel(
  environment: SplashScreenEnvironment,
  scopeProvider: AndroidLifecycleScopeProvider
) : ActivityViewModel(),
  SplashScreenViewModelInputs,
  SplashScreenViewModelOutputs,
  SplashScreenViewModelErrors {

  /**
   * Fires on onActivityCreated and again on every retry below, so one screen launch can start
   * several fetch rounds.
   */
  private val _activityCreated = PublishSubject.create<Irrelevant>()
  private val _nextNavigationState = PublishSubject.create<NavigationState>()
  /**
   * The second state of the pair is nullable, so a deeplink can resolve to a single destination.
   */
  private val _deeplinkNextNavigationState = PublishSubject.create<Pair<NavigationState, NavigationState?>>()
  /**
   * The nullable inner pair carries the ChatRequest together with its state when the chat-request
   * lookup returns one.
   */
  private val _deeplinkChatRequestNextNavigationState = PublishSubject.create<Pair<NavigationState, Pair<ChatRequest, NavigationState>?>>()
  private val _preFetchNavigationStateApiError = PublishSubject.create<ErrorEnvelope>()
  private val _preFetchNavigationStateError = PublishSubject.create<Throwable>()
  private val _preFetchNavigationStateNetworkError = PublishSubject.create<Irrelevant>()
  private val _fetchNavigationFromDeeplinkApiError = PublishSubject.create<ErrorEnvelope>()
  private val _fetchNavigationFromDeeplinkError = PublishSubject.create<Throwable>()
  private val _fetchNavigationFromDeeplinkNetworkError = PublishSubject.create<Irrelevant>()
  private val _fetchAppMessagesError = PublishSubject.create<Throwable>()
  private val _fetchRewardsError = PublishSubject.create<Throwable>()
  private val _endAnimation = PublishSubject.create<Irrelevant>()
  private val _showAnimation = PublishSubject.create<Boolean>()
  private val _connectChat = PublishSubject.create<Irrelevant>()
  private val _updateSubscriptionStatus = PublishSubject.create<Boolean>()
  /**
   * Fed by three sources: a stored subscription status, a subscription error and a user who is not
   * logged in. Each deeplink zip and the prefetch zip needs one emission from it.
   */
  private val _subscriptionStatusCompleted = PublishSubject.create<Irrelevant>()
  private val _subscriptionStatusError = PublishSubject.create<Irrelevant>()
  private val _fetchUserLoginStatus = PublishSubject.create<Irrelevant>()
  private val _isUserLoggedIn = PublishSubject.create<Boolean>()
  private val _userNotLoggedIn = PublishSubject.create<Irrelevant>()

  private val _currentUser: CurrentUserType = environment.currentUser
  private val _apiSplashScreen: ApiSplashScreenType = environment.apiSplashScreen
  private val _appMessages: AppMessagesType = environment.appMessages
  private val _rewards: RewardsType = environment.rewards
  private val _analytics: Analytics = environment.analytics
  private val _remoteConfig: RemoteConfigType = environment.remoteConfig
  private val _chatConnect: ChatConnectType = environment.chatConnect

  /**
   * These three views are the same instance, narrowed so callers only see the inputs, outputs or
   * errors surface.
   */
  val inputs: SplashScreenViewModelInputs = this
  val outputs: SplashScreenViewModelOutputs = this
  val errors: SplashScreenViewModelErrors = this

  class Factory(
    private val _environment: SplashScreenEnvironment,
    private val _scopeProvider: AndroidLifecycleScopeProvider
  ) : ViewModelProvider.Factory {

    /**
     * modelClass is never checked, and every call builds a new SplashScreenViewModel from the
     * stored environment and scope provider.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      @Suppress("UNCHECKED_CAST")
      return SplashScreenViewModel(_environment, _scopeProvider) as T
    }
  }

  init {
    // Subscriptions live as long as this view model, not the screen that created it.
    val scopeProvider = clearedScope
    // Runs once when the view model is built, before any subscription is wired.
    _remoteConfig.init()

    // Connects chat only when the user is logged in, the connection is closed and a non-empty
    // Sendbird token is stored, so repeated connectChat calls while connected do nothing.
    _connectChat
      .filter { _currentUser.isLoggedIn() }
      .filter { _chatConnect.isClosed() }
      .filter { !_currentUser.getSendbirdAccessToken().isNullOrEmpty() }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        // The token was checked non-empty by the filter above, but the user id is only asserted
        // here; the last known push token is passed along as is.
        _chatConnect.connect(
          requireNotNull(_currentUser.getUser().id),
          requireNotNull(_currentUser.getSendbirdAccessToken()),
          Batch.Push.getLastKnownPushToken()
        )
      }

    // These hub subjects link each fetch branch to the zips below. Every zip subscribes to them
    // separately, so a single app-messages emission counts once in each of the three zips.
    val preFetchNavigationStateNextSubject = PublishSubject.create<NavigationState>()
    // Output of the regular-deeplink branch, zipped with messages, rewards and subscription
    // completion into _deeplinkNextNavigationState.
    val deeplinkNextNavigationStateSubject = PublishSubject.create<Pair<NavigationState, NavigationState?>>()
    // Output of the chat-request branch, zipped the same way into
    // _deeplinkChatRequestNextNavigationState.
    val deeplinkChatRequestNextNavigationStateSubject = PublishSubject.create<Pair<NavigationState, Pair<ChatRequest, NavigationState>?>>()
    // Filled by a fresh fetch, a US-locale retry or the cached messages when a fetch fails, so the
    // zips can still move on.
    val fetchAppMessagesSubject = PublishSubject.create<Messages>()
    // Same as the messages hub, with the cached list used only when it is not empty.
    val fetchRewardsSubject = PublishSubject.create<List<Reward>>()

    // WHEN intent present and with a deeplink AND activity created AND user logged in THEN redirect to destination
    intent()
      .compose(Transformers.takeWhen(_activityCreated))
      .filter { it.action == Intent.ACTION_VIEW }
      .filter { it.data != null }
      .filter { requireNotNull(it.data).isNotChatRequestDeeplink() }
      .filter { requireNotNull(it.data).isNotMagicLink() }
      .filter { _currentUser.isLoggedIn() }
      .doOnNext {
        // Regular deeplink path for a logged-in user: it logs and tracks the URI, then hides the
        // animation. _endAnimation is not part of this zip, so navigation does not wait for an
        // animation.
        LogReport.d("Deeplink", requireNotNull(it.data).toString())
        _analytics.trackDeeplinkOpen(requireNotNull(it.data))
        _showAnimation.onNext(false)
      }
      .switchMap { fetchNavigationFromDeeplink(requireNotNull(it.data).toString()) }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(deeplinkNextNavigationStateSubject::onNext)

    // WHEN intent present and with a chat request deeplink AND activity created AND user logged in THEN redirect to destination
    intent()
      .compose(Transformers.takeWhen(_activityCreated))
      .filter { it.action == Intent.ACTION_VIEW }
      .filter { it.data != null }
      .filter { requireNotNull(it.data).isChatRequestDeeplink() }
      .filter { requireNotNull(it.data).isNotMagicLink() }
      .filter { _currentUser.isLoggedIn() }
      .doOnNext {
        LogReport.d("Deeplink", requireNotNull(it.data).toString())
        _analytics.trackDeeplinkOpen(requireNotNull(it.data))
        _showAnimation.onNext(false)
      }
      .switchMap { fetchNavigationFromChatRequestDeeplink(requireNotNull(it.data).toString()) }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(deeplinkChatRequestNextNavigationStateSubject::onNext)

    // WHEN intent present AND with a magic link AND is magic link AND activity created THEN authenticate
    intent()
      .compose(Transformers.takeWhen(_activityCreated))
      .filter { it.action == Intent.ACTION_VIEW }
      .filter { it.data != null }
      .filter { it.data.toString().contains("token") }
      .filter { requireNotNull(it.data).isMagicLink() }
      .doOnNext {
        // authenticate runs inside doOnNext, before switchMap starts the prefetch, so the token
        // and user are stored before preFetchNavigationState is requested. If a query parameter is
        // missing, nothing is stored and the prefetch still runs.
        _showAnimation.onNext(true)
        authenticate(requireNotNull(it.data))
      }
      .switchMap { preFetchNavigationState() }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(preFetchNavigationStateNextSubject::onNext)

    // WHEN intent present with a deeplink AND no magic link AND user not logged in THEN prefetch navigation state
    intent()
      .compose(Transformers.takeWhen(_activityCreated))
      .filter { it.action == Intent.ACTION_VIEW }
      .filter { it.data != null }
      .filter { requireNotNull(it.data).isNotMagicLink() }
      .filter { !_currentUser.isLoggedIn() }
      .doOnNext { _showAnimation.onNext(true) }
      .switchMap { preFetchNavigationState() }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(preFetchNavigationStateNextSubject::onNext)

    // WHEN intent present AND no deeplink AND no magic link AND activity created THEN redirect to destination
    intent()
      .compose(Transformers.takeWhen(_activityCreated))
      .filter { it.action != Intent.ACTION_VIEW }
      .filter { it.data == null }
      .doOnNext { _showAnimation.onNext(true) }
      .switchMap { preFetchNavigationState() }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(preFetchNavigationStateNextSubject::onNext)

    // WHEN intent present with data but no view action AND activity created THEN redirect to destination
    intent()
      .compose(Transformers.takeWhen(_activityCreated))
      .filter { it.action != Intent.ACTION_VIEW && it.data != null }
      .doOnNext { _showAnimation.onNext(true) }
      .switchMap { preFetchNavigationState() }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(preFetchNavigationStateNextSubject::onNext)

    // Each _activityCreated, including the retry re-fires, fetches messages again in the device
    // language (for example "fr"); switchMap drops any earlier request still in flight.
    _activityCreated
      .switchMap {
        // Only the language code is sent, not the country, so a fr-CA device asks for "fr".
        val locale = Locale.getDefault().language
        fetchAppMessages(locale)
      }
      .doOnNext(_appMessages::refresh)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(fetchAppMessagesSubject::onNext)

    // Rewards follow the same rule as messages: they are fetched again on every activity-created
    // event, using the device language.
    _activityCreated
      .switchMap {
        val locale = Locale.getDefault().language
        fetchRewards(locale)
      }
      .doOnNext(_rewards::refresh)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(fetchRewardsSubject::onNext)

    // WHEN endAnimation AND preFetchNavigationState AND subscription.status is COMPLETED AND appMessages fetched and rewards THEN go to NEXT destination
    Observable.zip(
      _endAnimation,
      preFetchNavigationStateNextSubject,
      fetchAppMessagesSubject,
      fetchRewardsSubject,
      _subscriptionStatusCompleted,
      Function5 { endAnimationVal: Irrelevant,
        preFetchNavigationStateVal: NavigationState,
        _: Messages,
        _: List<Reward>,
        _: Irrelevant ->

        preFetchNavigationStateVal

      }
    )
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(_nextNavigationState::onNext)

    // WHEN deeplink navigation fetched AND subscription is COMPLETED AND appMessages fetched and rewards THEN go to NEXT destination
    Observable.zip(
      deeplinkNextNavigationStateSubject,
      fetchAppMessagesSubject,
      fetchRewardsSubject,
      _subscriptionStatusCompleted,
      Function4 { deeplinkNextNavigationStateVal: Pair<NavigationState, NavigationState?>,
        _: Messages,
        _: List<Reward>,
        _: Irrelevant ->

        deeplinkNextNavigationStateVal
      }
    )
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(_deeplinkNextNavigationState::onNext)

    // WHEN chat request deeplink navigation fetched AND subscription status is COMPLETED AND appMessages fetched and rewards THEN go to NEXT destination
    Observable.zip(
      deeplinkChatRequestNextNavigationStateSubject,
      fetchAppMessagesSubject,
      fetchRewardsSubject,
      _subscriptionStatusCompleted,
      Function4 { deeplinkNextNavigationStateVal: Pair<NavigationState, Pair<ChatRequest, NavigationState>?>,
        _: Messages,
        _: List<Reward>,
        _: Irrelevant -> deeplinkNextNavigationStateVal })
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(_deeplinkChatRequestNextNavigationState::onNext)

    // Every network failure of the prefetch is surfaced to the view without limit, separate from
    // the capped retry below.
    _preFetchNavigationStateError
      .filter { ExceptionPredicate.isNetworkException(it) }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _preFetchNavigationStateNetworkError.onNext(Irrelevant) }

    // Up to five network failures each re-fire _activityCreated after 4 s. The count covers the
    // whole life of this view model, so the sixth failure shows the error but no longer retries.
    _preFetchNavigationStateError
      .filter { ExceptionPredicate.isNetworkException(it) }
      .take(5)
      .delay(4000, TimeUnit.MILLISECONDS, environment.scheduler)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _activityCreated.onNext(Irrelevant) }

    // Client-error API failures of the prefetch get at most three delayed retries, which also
    // re-fetch messages and rewards.
    _preFetchNavigationStateApiError
      .filter { ExceptionPredicate.isClientErrorException(it) }
      .take(3)
      .delay(4000, TimeUnit.MILLISECONDS, environment.scheduler)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _activityCreated.onNext(Irrelevant) }

    // With no cached messages, up to three retries 4 s apart fall back to the US language code.
    // Example: a failed "fr" fetch is retried as "en".
    _fetchAppMessagesError
      .filter { _appMessages.messages() == null }
      .take(3)
      .delay(4000, TimeUnit.MILLISECONDS, environment.scheduler)
      .switchMap {
        val locale = Locale.US.language
        fetchAppMessages(locale)
      }
      .doOnNext(_appMessages::refresh)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { fetchAppMessagesSubject.onNext(it) }

    // With cached messages present, a failed fetch emits the cache right away, so the zips are not
    // left waiting.
    _fetchAppMessagesError
      .filter { _appMessages.messages() != null }
      .map { requireNotNull(_appMessages.messages()) }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(fetchAppMessagesSubject::onNext)

    // An empty rewards list counts as nothing cached and triggers up to three delayed US-language
    // retries.
    _fetchRewardsError
      .filter { _rewards.rewards().isEmpty() }
      .take(3)
      .delay(4000, TimeUnit.MILLISECONDS, environment.scheduler)
      .switchMap {
        val locale = Locale.US.language
        fetchRewards(locale)
      }
      .doOnNext(_rewards::refresh)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { fetchRewardsSubject.onNext(it) }

    // A non-empty cached list replaces a failed rewards fetch right away.
    _fetchRewardsError
      .filter { _rewards.rewards().isNotEmpty() }
      .map { _rewards.rewards() }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(fetchRewardsSubject::onNext)

    // Shared by both deeplink kinds. Three client-error failures in total across them re-fire
    // _activityCreated, which runs the branch matching the current intent again.
    _fetchNavigationFromDeeplinkApiError
      .filter { ExceptionPredicate.isClientErrorException(it) }
      .take(3)
      .delay(4000, TimeUnit.MILLISECONDS, environment.scheduler)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _activityCreated.onNext(Irrelevant) }

    // Every network failure of a deeplink lookup is surfaced to the view, with no cap.
    _fetchNavigationFromDeeplinkError
      .filter { ExceptionPredicate.isNetworkException(it) }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _fetchNavigationFromDeeplinkNetworkError.onNext(Irrelevant) }

    // Up to five deeplink network failures re-fire _activityCreated 4 s later, again counted over
    // the whole life of the view model.
    _fetchNavigationFromDeeplinkError
      .filter { ExceptionPredicate.isNetworkException(it) }
      .take(5)
      .delay(4000, TimeUnit.MILLISECONDS, environment.scheduler)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _activityCreated.onNext(Irrelevant) }

    // Reads the login flag at the moment fetchUserLoginStatus is called and does not watch it
    // afterwards.
    _fetchUserLoginStatus
      .map { _currentUser.isLoggedIn() }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe(_isUserLoggedIn::onNext)

    // A logged-out user has no subscription to check, so the subscription step counts as done
    // right away and the zips are not blocked.
    _userNotLoggedIn
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _subscriptionStatusCompleted.onNext(Irrelevant) }

    // store the subscription status, then mark the subscription check as completed
    _updateSubscriptionStatus
      .doOnNext {
        // The status is stored before completion is signalled, so anything that reads isSubscriber
        // after navigation sees the new value.
        _currentUser.setIsSubscriber(it)
        // Records the same flag as a Crashlytics custom key, so crash reports show whether the
        // user is a subscriber.
        FirebaseCrashlytics.getInstance().setCustomKey("is_subscriber", it)
      }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _subscriptionStatusCompleted.onNext(Irrelevant) }

    _subscriptionStatusError
      .doOnNext {
        // A failed subscription fetch is recorded but still marks the step as complete, so the
        // splash moves on without a status.
        FirebaseCrashlytics.getInstance().recordException(Exception("Fetching subscription failed"))
      }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { _subscriptionStatusCompleted.onNext(Irrelevant) }
  }

  /**
   * Tears down the splash DI component only after the base class has cleared, once this view model
   * is finished.
   */
  override fun onCleared() {
    super.onCleared()

    SplashScreenComponentManager.destroySplashScreenComponent()
  }

  /**
   * Starts the intent branches and the messages and rewards fetches; the retry paths call the same
   * subject.
   */
  override fun onActivityCreated() {
    this._activityCreated.onNext(Irrelevant)
  }

  /**
   * Only the prefetch zip consumes this, so a deeplink launch navigates without it.
   */
  override fun onEndAnimation() {
    this._endAnimation.onNext(Irrelevant)
  }

  override fun connectChat() {
    this._connectChat.onNext(Irrelevant)
  }

  override fun fetchUserLoginStatus() {
    this._fetchUserLoginStatus.onNext(Irrelevant)
  }

  override fun userNotLoggedIn() {
    this._userNotLoggedIn.onNext(Irrelevant)
  }

  /**
   * true or false is stored and then marks subscription completion through the pipeline in init.
   */
  override fun updateSubscriptionStatus(isSubscriber: Boolean) {
    this._updateSubscriptionStatus.onNext(isSubscriber)
  }

  override fun subscriptionStatusError() {
    this._subscriptionStatusError.onNext(Irrelevant)
  }

  /**
   * Emits false for logged-in deeplinks and true for magic links, logged-out deeplinks and plain
   * launches.
   */
  override fun showAnimation(): Observable<Boolean> {
    return this._showAnimation
  }

  override fun isUserLoggedIn(): Observable<Boolean> {
    return this._isUserLoggedIn
  }

  /**
   * Emits once per full set of zipped inputs. Extra messages or rewards from retries stay buffered
   * in the zip and pair with later prefetch results.
   */
  override fun nextNavigationState(): Observable<NavigationState> {
    return this._nextNavigationState
  }

  override fun deeplinkNextNavigationState(): Observable<Pair<NavigationState, NavigationState?>> {
    return this._deeplinkNextNavigationState
  }

  override fun deeplinkChatRequestNextNavigationState(): Observable<Pair<NavigationState, Pair<ChatRequest, NavigationState>?>> {
    return this._deeplinkChatRequestNextNavigationState
  }

  override fun preFetchNavigationStateApiError(): Observable<ErrorEnvelope> {
    return this._preFetchNavigationStateApiError
  }

  override fun preFetchNavigationStateNetworkError(): Observable<Irrelevant> {
    return this._preFetchNavigationStateNetworkError
  }

  override fun fetchNavigationFromDeeplinkApiError(): Observable<ErrorEnvelope> {
    return _fetchNavigationFromDeeplinkApiError
  }

  override fun fetchNavigationFromDeeplinkNetworkError(): Observable<Irrelevant> {
    return _fetchNavigationFromDeeplinkNetworkError
  }

  /**
   * Routes API errors and other throwables into separate subjects, so the caller only receives
   * successful navigation states.
   */
  private fun preFetchNavigationState(): Observable<NavigationState> =
    this._apiSplashScreen.preFetchNavigationState()
      .compose(Transformers.pipeApiErrorsTo(_preFetchNavigationStateApiError))
      .compose(Transformers.pipeErrorsTo(_preFetchNavigationStateError))

  /**
   * neverApiError leaves only the general error subject to catch failures, so message failures go
   * through the cache-or-retry logic.
   */
  private fun fetchAppMessages(locale: String): Observable<Messages> =
    this._apiSplashScreen.fetchAppMessages(locale)
      .compose(Transformers.neverApiError())
      .compose(Transformers.pipeErrorsTo(_fetchAppMessagesError))

  private fun fetchRewards(locale: String): Observable<List<Reward>> =
    this._apiSplashScreen.fetchRewards(locale)
      .compose(Transformers.neverApiError())
      .compose(Transformers.pipeErrorsTo(_fetchRewardsError))

  /**
   * Errors from both deeplink lookups go to the same two subjects, so their retry caps are shared.
   */
  private fun fetchNavigationFromDeeplink(deeplink: String): Observable<Pair<NavigationState, NavigationState?>> =
    this._apiSplashScreen.fetchNavigationFromDeeplink(deeplink)
      .compose(Transformers.pipeApiErrorsTo(_fetchNavigationFromDeeplinkApiError))
      .compose(Transformers.pipeErrorsTo(_fetchNavigationFromDeeplinkError))

  private fun fetchNavigationFromChatRequestDeeplink(deeplink: String): Observable<Pair<NavigationState, Pair<ChatRequest, NavigationState>?>> =
    this._apiSplashScreen.fetchNavigationFromChatRequestDeeplink(deeplink)
      .compose(Transformers.pipeApiErrorsTo(_fetchNavigationFromDeeplinkApiError))
      .compose(Transformers.pipeErrorsTo(_fetchNavigationFromDeeplinkError))

  /**
   * Reads token, id, gender and sendbird_token from the URI's query parameters and returns without
   * changes if any of them is missing. The access token is stored before the user is refreshed.
   */
  private fun authenticate(uri: Uri) {
    val token = uri.getQueryParameter("token") ?: return
    val id = uri.getQueryParameter("id") ?: return
    // The gender tag is required like the others; genderFromTag turns its text into a Gender.
    val gender = Gender.genderFromTag(uri.getQueryParameter("gender") ?: return)
    val sendbirdAccessToken = uri.getQueryParameter("sendbird_token") ?: return

    this._currentUser.run {
      setAccessToken(token)
      // A minimal UserMe is built from the link's id and gender with an empty Picture, until full
      // data is fetched.
      refresh(UserMe(id, gender, picture = Picture()))
      setSendbirdAccessToken(sendbirdAccessToken)
    }
  }

  private fun Uri.isMagicLink(): Boolean {
    return this.toString().startsWith("pickable://magic-link", true)
  }

  private fun Uri.isNotMagicLink(): Boolean {
    return !this.isMagicLink()
  }

  private fun Uri.isChatRequestDeeplink(): Boolean {
    // Both patterns are compiled again on every call, and this runs in filters on every intent.
    val regexReceived = "pickable:\\/\\/chat\\/request\\/([0-9]+)\\/received".toRegex()
    val regexBlocked = "pickable:\\/\\/chat\\/request\\/([0-9]+)\\/blocked".toRegex()

    return this.toString().matches(regexReceived) ||
      this.toString().matches(regexBlocked)
  }

  private fun Uri.isNotChatRequestDeeplink(): Boolean {
    return !this.isChatRequestDeeplink()
  }
}
