/*
 * Drives the onboarding browsing-status screen. It records a screen-view event, keeps the
 * navigation state read from the launching intent, and files an error report for each of age and
 * height that the current user left null or zero. Clicks enter through onGetStartedClick, are
 * throttled, mapped to the "dashboard" navigation state, tracked and republished on
 * nextNavigationState for the view to act on. The intent state must be stored before the first
 * click is mapped.
 */
package app.pickable.android.onboarding.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextNavigationState
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.onboarding.OnBoardingEnvironment
import app.pickable.android.onboarding.viewmodels.inputs.OnBoardingBrowsingStatusViewModelInputs
import app.pickable.android.onboarding.viewmodels.outputs.OnBoardingBrowsingStatusViewModelOutputs

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class OnBoardingBrowsingStatusViewModel(
    environment: OnBoardingEnvironment,
    scopeProvider: AndroidLifecycleScopeProvider
) : ActivityViewModel(),
    OnBoardingBrowsingStatusViewModelInputs,
    OnBoardingBrowsingStatusViewModelOutputs {

    /**
     * Only the intent subscription in init assigns this. Reading it before that emission throws
     * UninitializedPropertyAccessException, so the click pipeline relies on the intent having
     * delivered first.
     */
    private lateinit var _navigationState: NavigationState

    /**
     * The payload carries no data, only the fact that a click happened.
     */
    private val _getStartedClick = PublishSubject.create<Irrelevant>()
    /**
     * A PublishSubject does not replay, so a view that subscribes after a click misses that
     * navigation.
     */
    private val _nextNavigationState = PublishSubject.create<NavigationState>()

    private val _analytics: Analytics = environment.analytics
    private val _scheduler: Scheduler = environment.scheduler
    private val _currentUser: CurrentUserType = environment.currentUser

    /**
     * Both properties are this same instance, narrowed to the input or output interface so callers
     * see only one side.
     */
    val inputs: OnBoardingBrowsingStatusViewModelInputs = this
    val outputs: OnBoardingBrowsingStatusViewModelOutputs = this

    class Factory(
        private val _environment: OnBoardingEnvironment,
        private val _scopeProvider: AndroidLifecycleScopeProvider
    ) : ViewModelProvider.Factory {

        /**
         * The cast is unchecked because modelClass is ignored and this view model type is always
         * built.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return OnBoardingBrowsingStatusViewModel(
                _environment,
                _scopeProvider
            ) as T
        }
    }

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        _analytics.track(Events.ONBOARDING_SCREEN_BROWSING_STATUS)

        IntentNavigationStateExtra.get(intent())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _navigationState = it
            }

        // Every emitted user is checked, not just the first, so a user who stays incomplete is
        // reported again on each emission.
        _currentUser.toObservable()
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { trackNotCompletedSignup(it) }

        // throttleFirst on the environment scheduler passes the first click and drops the others
        // for one second. Clicks at 0, 400 and 1200 ms yield navigations only for 0 and 1200.
        // Analytics runs after the mapping, so a lookup that throws tracks nothing.
        _getStartedClick
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .map { NextNavigationState.getByName(_navigationState, "dashboard") }
            .doOnNext { _analytics.track(Events.ONBOARDING_TRACK_GET_STARTED_CLICKED) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _nextNavigationState.onNext(it) }
    }

    override fun onGetStartedClick() {
        _getStartedClick.onNext(Irrelevant)
    }

    override fun nextNavigationState(): Observable<NavigationState> = _nextNavigationState

    /**
     * Each field is checked on its own, so a user with neither age nor height produces two
     * separate reports. Zero counts as missing, the same as null.
     */
    private fun trackNotCompletedSignup(userMe: UserMe) {

        // Printing never completed mandatory signup step information
        val age = userMe.age
        val height = userMe.height

        if (age == null ||
            age == 0
        ) LogReport.e(RuntimeException("Signup - Age not completed"))

        if (height == null ||
            height == 0
        ) LogReport.e(RuntimeException("Signup - Height not completed"))
    }
}
