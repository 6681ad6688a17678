/*
 * Drives the screen shown when a chat request is blocked. It reads the navigation state and the
 * chat request from the launching intent, tracks a screen event and turns view events into
 * observable outputs. Input methods push into PublishSubjects that back the outputs, so a view
 * sees only events emitted after it subscribes. An unlock click resolves the paywall destination
 * from the stored navigation state and emits it as the next navigation state. Clearing the view
 * model tears down the chat request component.
 */
package app.pickable.android.chatrequest.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.chatrequest.ChatRequestEnvironment
import app.pickable.android.chatrequest.di.ChatRequestComponentManager
import app.pickable.android.chatrequest.viewmodels.errors.BlockedChatRequestViewModelErrors
import app.pickable.android.chatrequest.viewmodels.inputs.BlockedChatRequestViewModelInputs
import app.pickable.android.chatrequest.viewmodels.outputs.BlockedChatRequestViewModelOutputs
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextNavigationState
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.IntentExtra
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.states.NavigationState

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class BlockedChatRequestViewModel(
    val environment: ChatRequestEnvironment,
    val scopeProvider: AndroidLifecycleScopeProvider
) : ActivityViewModel(), BlockedChatRequestViewModelInputs,
        BlockedChatRequestViewModelOutputs, BlockedChatRequestViewModelErrors {

    /**
     * Assigned from the intent in init and read by the unlock pipeline; lateinit throws if an
     * unlock click arrives before it is set.
     */
    private lateinit var _navigationState: NavigationState

    private val _backClicked = PublishSubject.create<Irrelevant>()
    private val _chatRequest = PublishSubject.create<ChatRequest>()
    private val _unlockChatRequestsClicked = PublishSubject.create<Irrelevant>()
    private val _nextNavigationState = PublishSubject.create<NavigationState>()
    private val _chatRequestExpired = PublishSubject.create<Irrelevant>()

    private val _scheduler = environment.scheduler
    private val _analytics = environment.analytics

    /**
     * One instance is exposed through three interfaces, so callers reach inputs, outputs and
     * errors separately.
     */
    val inputs: BlockedChatRequestViewModelInputs = this
    val outputs: BlockedChatRequestViewModelOutputs = this
    val errors: BlockedChatRequestViewModelErrors = this

    private val _back: Observable<Irrelevant> = _backClicked
    /**
     * Expiry of the chat request maps straight to closing the screen.
     */
    private val _close: Observable<Irrelevant> = _chatRequestExpired

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope

        IntentNavigationStateExtra.get(intent())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    _navigationState = it
                }

        IntentExtra.getParcelableFromKey<ChatRequest>(intent(), "KEY_CHAT_REQUEST", true)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    _chatRequest.onNext(it)
                }

        _analytics.track(Events.CHAT_SCREEN_CHAT_REQUEST_BLOCKED)

        // throttleFirst passes the first click and drops any others within the next second. Clicks
        // at 0, 400 and 1200 ms give two navigations, at 0 and 1200 ms.
        _unlockChatRequestsClicked
            .throttleFirst(1000L, TimeUnit.MILLISECONDS, _scheduler)
            .map { NextNavigationState.getByName(_navigationState, "paywall") }
            .doOnNext { _analytics.track(Events.CHAT_TRACK_UPGRADE_CLICKED) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _nextNavigationState.onNext(it) }

    }

    // OnCleared
    override fun onCleared() {
        super.onCleared()
        // Destroys the chat request component held by ChatRequestComponentManager once this view
        // model is cleared.
        ChatRequestComponentManager.destroyChatRequestComponent()
    }

    // INPUTS
    override fun onBackClick() = _backClicked.onNext(Irrelevant)
    override fun onUnlockChatRequestsClick() {
        _unlockChatRequestsClicked.onNext(Irrelevant)
    }
    override fun onChatRequestExpired() = _chatRequestExpired.onNext(Irrelevant)

    // OUTPUTS
    override fun back() = _back
    override fun close() = _close
    override fun chatRequest(): Observable<ChatRequest> = _chatRequest
    override fun nextNavigationState(): Observable<NavigationState> = _nextNavigationState

    /**
     * Builds this view model from the given environment and scope provider whatever modelClass
     * asks for, so it suits only requests for BlockedChatRequestViewModel.
     */
    class Factory(
        private val _environment: ChatRequestEnvironment,
        private val _scopeProvider: AndroidLifecycleScopeProvider
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T =
                BlockedChatRequestViewModel(
                    _environment,
                    _scopeProvider
                ) as T
    }
}
