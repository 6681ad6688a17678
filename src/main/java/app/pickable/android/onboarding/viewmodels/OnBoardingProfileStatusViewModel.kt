/*
 * Drives the onboarding profile-status screen. When the view model is created it records its
 * screen-view event and calls trackEndRegister. The navigation state from the launching intent is
 * stored for later use. Get-started clicks flow from onGetStartedClick through a one-second
 * throttle, are mapped to the "browser" navigation state, tracked and republished on
 * nextNavigationState. The intent state has to be stored before a click is mapped.
 */
package app.pickable.android.onboarding.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextNavigationState
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.onboarding.OnBoardingEnvironment
import app.pickable.android.onboarding.viewmodels.inputs.OnBoardingProfileStatusViewModelInputs
import app.pickable.android.onboarding.viewmodels.outputs.OnBoardingProfileStatusViewModelOutputs

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class OnBoardingProfileStatusViewModel(
    environment: OnBoardingEnvironment,
    scopeProvider: AndroidLifecycleScopeProvider
) : ActivityViewModel(),
    OnBoardingProfileStatusViewModelInputs,
    OnBoardingProfileStatusViewModelOutputs {

    /**
     * Only the intent subscription assigns this. A click mapped before that emission throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _navigationState: NavigationState

    private val _getStartedClick = PublishSubject.create<Irrelevant>()
    /**
     * A PublishSubject has no replay, so the view must subscribe before clicking to receive the
     * navigation.
     */
    private val _nextNavigationState = PublishSubject.create<NavigationState>()

    private val _analytics: Analytics = environment.analytics
    private val _scheduler: Scheduler = environment.scheduler

    val inputs: OnBoardingProfileStatusViewModelInputs = this
    val outputs: OnBoardingProfileStatusViewModelOutputs = this

    class Factory(
        private val _environment: OnBoardingEnvironment,
        private val _scopeProvider: AndroidLifecycleScopeProvider
    ) : ViewModelProvider.Factory {

        /**
         * Unchecked because modelClass is ignored and this type is always returned.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return OnBoardingProfileStatusViewModel(
                _environment,
                _scopeProvider
            ) as T
        }
    }

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        _analytics.track(Events.ONBOARDING_SCREEN_PROFILE_STATUS)
        // This runs once per view model instance, not once per screen display, because it sits in
        // init.
        _analytics.trackEndRegister()

        IntentNavigationStateExtra.get(intent())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _navigationState = it
            }

        // The first click opens a one-second window on the environment scheduler, and clicks
        // inside it are dropped. Taps at 0, 300 and 1100 ms navigate twice.
        _getStartedClick
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .map { NextNavigationState.getByName(_navigationState, "browser") }
            .doOnNext { _analytics.track(Events.ONBOARDING_TRACK_GET_STARTED_CLICKED) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _nextNavigationState.onNext(it) }
    }

    /**
     * Irrelevant is only a signal value, and all click handling happens in the init pipeline.
     */
    override fun onGetStartedClick() {
        _getStartedClick.onNext(Irrelevant)
    }

    override fun nextNavigationState(): Observable<NavigationState> = _nextNavigationState

}
