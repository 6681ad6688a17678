package app.pickable.android.chatrequest.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.chatrequest.ChatRequestEnvironment
import app.pickable.android.chatrequest.di.ChatRequestComponentManager
import app.pickable.android.chatrequest.viewmodels.errors.AcceptChatRequestViewModelErrors
import app.pickable.android.chatrequest.viewmodels.inputs.AcceptChatRequestViewModelInputs
import app.pickable.android.chatrequest.viewmodels.outputs.AcceptChatRequestViewModelOutputs
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.IntentExtra
import app.pickable.android.core.libs.predicates.AdsPredicate
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.Empty
import app.pickable.android.core.models.ReportReason
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/**
 * Screen of a received chat request: accept it (the chat opens), or refuse it with a reason;
 * any reason but "default" reports the request. Closes when the request expires or its sender is
 * gone.
 */
class AcceptChatRequestViewModel(
    environment: ChatRequestEnvironment,
    scopeProvider: AndroidLifecycleScopeProvider
) : ActivityViewModel(), AcceptChatRequestViewModelInputs,
    AcceptChatRequestViewModelOutputs, AcceptChatRequestViewModelErrors {

    class Factory(
        private val _environment: ChatRequestEnvironment,
        private val _scopeProvider: AndroidLifecycleScopeProvider
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
            AcceptChatRequestViewModel(_environment, _scopeProvider) as T
    }

    val inputs: AcceptChatRequestViewModelInputs = this
    val outputs: AcceptChatRequestViewModelOutputs = this
    val errors: AcceptChatRequestViewModelErrors = this

    private val _apiChatRequest = environment.apiChatRequest
    private val _appMessages = environment.appMessages
    private val _remoteConfig = environment.remoteConfig
    private val _moshi = environment.moshi
    private val _currentUser = environment.currentUser
    private val _analytics = environment.analytics
    private val _scheduler = environment.scheduler

    private lateinit var _navigationState: NavigationState

    // Inputs
    private val _acceptClicked = PublishSubject.create<Irrelevant>()
    private val _backClicked = PublishSubject.create<Irrelevant>()
    private val _refuseClicked = PublishSubject.create<Irrelevant>()
    private val _reportReasonClicked = PublishSubject.create<String>()
    private val _chatRequestExpired = PublishSubject.create<Irrelevant>()
    private val _interstitialLoaded = PublishSubject.create<Irrelevant>()

    // Outputs
    private val _acceptedSuccessfully = PublishSubject.create<NavigationState>()
    private val _chatRequest = PublishSubject.create<ChatRequest>()
    private val _refusedSuccessfully = PublishSubject.create<Irrelevant>()
    private val _showInterstitial = PublishSubject.create<Boolean>()
    private val _showRefuseReasons = PublishSubject.create<ReportReason>()
    private val _userBanOrDelete = PublishSubject.create<Irrelevant>()

    // Errors
    private val _acceptChatRequestApiError = PublishSubject.create<ErrorEnvelope>()
    private val _acceptChatRequestError = PublishSubject.create<Throwable>()
    private val _acceptChatRequestNetworkError = PublishSubject.create<Irrelevant>()
    private val _refuseChatRequestApiError = PublishSubject.create<ErrorEnvelope>()
    private val _refuseChatRequestError = PublishSubject.create<Throwable>()
    private val _refuseChatRequestNetworkError = PublishSubject.create<Irrelevant>()
    private val _reportChatRequestApiError = PublishSubject.create<ErrorEnvelope>()
    private val _reportChatRequestError = PublishSubject.create<Throwable>()
    private val _reportChatRequestNetworkError = PublishSubject.create<Irrelevant>()

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        _analytics.track(Events.CHAT_SCREEN_CHAT_REQUEST)

        IntentNavigationStateExtra.get(intent())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _navigationState = it }

        IntentExtra.getParcelableFromKey<ChatRequest>(intent(), "KEY_CHAT_REQUEST", true)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _chatRequest.onNext(it) }

        // Subscribers never get an interstitial; for others the "interstitial2" ads config decides.
        intent()
            .map { _currentUser.isNotSubscriber() && AdsPredicate.isAdsActive(_remoteConfig, _moshi, "interstitial2") }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _showInterstitial.onNext(it) }

        _acceptClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .switchMap { acceptChatRequest() }
            .doOnNext { _analytics.track(Events.CHAT_TRACK_ACCEPT, "result", "ok") }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _acceptedSuccessfully.onNext(it) }

        _refuseClicked
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .switchMap { _appMessages.toObservable().take(1) }
            .map { it.reportReason }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _showRefuseReasons.onNext(it) }

        // "default" is the reason-less refusal; any other reason reports the request.
        _reportReasonClicked
            .filter { it == REASON_DEFAULT }
            .switchMap { refuseChatRequest() }
            .doOnNext { _analytics.track(Events.CHAT_TRACK_REFUSE, "result", "ok") }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _refusedSuccessfully.onNext(Irrelevant) }

        _reportReasonClicked
            .filter { it != REASON_DEFAULT }
            .switchMap { reportChatRequest(it) }
            .doOnNext { _analytics.track(Events.CHAT_TRACK_REPORT, "result", "ok") }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _refusedSuccessfully.onNext(Irrelevant) }

        // The sender's account is gone (banned or deleted): the request with it.
        Observable.merge(_acceptChatRequestApiError, _refuseChatRequestApiError, _reportChatRequestApiError)
            .filter(ExceptionPredicate::isResourceNotFoundException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _userBanOrDelete.onNext(Irrelevant) }

        _acceptChatRequestError
            .doOnNext { _analytics.track(Events.CHAT_TRACK_ACCEPT, "result", "ko") }
            .filter(ExceptionPredicate::isNetworkException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _acceptChatRequestNetworkError.onNext(Irrelevant) }

        _refuseChatRequestError
            .doOnNext { _analytics.track(Events.CHAT_TRACK_REFUSE, "result", "ko") }
            .filter(ExceptionPredicate::isNetworkException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _refuseChatRequestNetworkError.onNext(Irrelevant) }

        _reportChatRequestError
            .doOnNext { _analytics.track(Events.CHAT_TRACK_REPORT, "result", "ko") }
            .filter(ExceptionPredicate::isNetworkException)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _reportChatRequestNetworkError.onNext(Irrelevant) }
    }

    override fun onCleared() {
        super.onCleared()
        ChatRequestComponentManager.destroyChatRequestComponent()
    }

    private fun acceptChatRequest(): Observable<NavigationState> =
        _apiChatRequest.acceptChatRequest(NextHttpTransition.getByName(_navigationState, NextHttpTransition.KEY_ACCEPT_CHAT_REQUEST))
            .compose(Transformers.pipeApiErrorsTo(_acceptChatRequestApiError))
            .compose(Transformers.pipeErrorsTo(_acceptChatRequestError))

    private fun refuseChatRequest(): Observable<Empty> =
        _apiChatRequest.refuseChatRequest(NextHttpTransition.getByName(_navigationState, NextHttpTransition.KEY_REFUSE_CHAT_REQUEST))
            .compose(Transformers.pipeApiErrorsTo(_refuseChatRequestApiError))
            .compose(Transformers.pipeErrorsTo(_refuseChatRequestError))

    private fun reportChatRequest(reason: String): Observable<Empty> =
        _apiChatRequest.reportChatRequest(NextHttpTransition.getByName(_navigationState, NextHttpTransition.KEY_REPORT_CHAT_REQUEST), reason)
            .compose(Transformers.pipeApiErrorsTo(_reportChatRequestApiError))
            .compose(Transformers.pipeErrorsTo(_reportChatRequestError))

    // Inputs
    override fun interstitialLoaded() = _interstitialLoaded.onNext(Irrelevant)
    override fun onAcceptClick() = _acceptClicked.onNext(Irrelevant)
    override fun onBackClick() = _backClicked.onNext(Irrelevant)
    override fun onRefuseClick() = _refuseClicked.onNext(Irrelevant)
    override fun onReportReasonClick(reasonId: String) = _reportReasonClicked.onNext(reasonId)
    override fun onChatRequestExpired() = _chatRequestExpired.onNext(Irrelevant)

    // Outputs
    override fun acceptedSuccessfully(): Observable<NavigationState> = _acceptedSuccessfully
    override fun back(): Observable<Irrelevant> = _backClicked
    override fun chatRequest(): Observable<ChatRequest> = _chatRequest
    override fun close(): Observable<Irrelevant> = _chatRequestExpired
    override fun displayInterstitial(): Observable<Irrelevant> = _interstitialLoaded
    override fun refusedSuccessfully(): Observable<Irrelevant> = _refusedSuccessfully
    override fun showInterstitial(): Observable<Boolean> = _showInterstitial
    override fun showRefuseReasons(): Observable<ReportReason> = _showRefuseReasons
    override fun userBanOrDelete(): Observable<Irrelevant> = _userBanOrDelete

    // Errors
    override fun acceptChatRequestApiError(): Observable<ErrorEnvelope> = _acceptChatRequestApiError
    override fun acceptChatRequestNetworkError(): Observable<Irrelevant> = _acceptChatRequestNetworkError
    override fun refuseChatRequestApiError(): Observable<ErrorEnvelope> = _refuseChatRequestApiError
    override fun refuseChatRequestNetworkError(): Observable<Irrelevant> = _refuseChatRequestNetworkError
    override fun reportChatRequestApiError(): Observable<ErrorEnvelope> = _reportChatRequestApiError
    override fun reportChatRequestNetworkError(): Observable<Irrelevant> = _reportChatRequestNetworkError

    companion object {
        private const val REASON_DEFAULT = "default"
    }
}
