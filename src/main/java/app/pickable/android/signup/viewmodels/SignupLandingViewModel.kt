/*
 * Turns the landing screen's two check boxes and Enter taps, pushed in through the input methods,
 * into Rx outputs the screen observes: whether Enter is enabled, the state to navigate to, and the
 * two document taps relayed as they come. All wiring is set up once in init under the view model's
 * cleared scope, and onCleared also drops the signup DI component.
 */
package app.pickable.android.signup.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextNavigationState
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.signup.SignupEnvironment
import app.pickable.android.signup.datas.CurrentSignupDataType
import app.pickable.android.signup.di.SignupComponentManager
import app.pickable.android.signup.viewmodels.inputs.SignupLandingViewModelInputs
import app.pickable.android.signup.viewmodels.outputs.SignupLandingViewModelOutputs

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/**
 * First signup screen: the terms and sensitive data must both be accepted before Enter leads to
 * the next state, named "gender". A new signup starts from empty signup data.
 */
class SignupLandingViewModel(environment: SignupEnvironment, scopeProvider: AndroidLifecycleScopeProvider) :
    ActivityViewModel(), SignupLandingViewModelInputs, SignupLandingViewModelOutputs {

    /**
     * Set from the intent's navigation state in init; the Enter chain reads it, so Enter must not
     * pass before that state has arrived.
     */
    private lateinit var _navigationState: NavigationState

    private val _termsAndConditionsChecked = PublishSubject.create<Boolean>()
    private val _sensitiveDataChecked = PublishSubject.create<Boolean>()
    private val _enterClicked = PublishSubject.create<Irrelevant>()
    private val _termsOfServicesClicked = PublishSubject.create<Irrelevant>()
    private val _privacyPolicyClicked = PublishSubject.create<Irrelevant>()
    /**
     * Outputs are PublishSubjects: a value sent before the screen subscribes, or while it is being
     * recreated, is not replayed to it.
     */
    private val _enableButton = PublishSubject.create<Boolean>()
    private val _nextNavigationState = PublishSubject.create<NavigationState>()

    private val _analytics: Analytics = environment.analytics
    private val _currentSignupData: CurrentSignupDataType = environment.currentSignupData
    private val _scheduler: Scheduler = environment.scheduler

    val inputs: SignupLandingViewModelInputs = this
    val outputs: SignupLandingViewModelOutputs = this

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        // Tracked once per view model, so a rotation that keeps the view model sends no second
        // landing event.
        _analytics.track(Events.SIGNUP_SCREEN_LANDING)

        IntentNavigationStateExtra.get(intent())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _navigationState = it }

        // Enter is enabled only while both boxes are checked.
        val bothChecked = _termsAndConditionsChecked
            .compose(Transformers.combineLatestPair<Boolean, Boolean>(_sensitiveDataChecked))
            .map { it.first && it.second }

        bothChecked
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_enableButton::onNext)

        // A false flag is dropped by filter, so taps while a box is unchecked lead nowhere;
        // throttleFirst then lets taps within 1000 ms of a passing one neither track, reset nor
        // navigate again, timed on the environment's scheduler.
        bothChecked
            .compose(Transformers.takeWhen(_enterClicked))
            .filter { it }
            .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext {
                _analytics.track(Events.SIGNUP_TRACK_ENTER_SIGNUP_CLICKED)
                // Runs before the map, so the data is already empty when the next state is
                // emitted.
                _currentSignupData.reset()
            }
            .map { NextNavigationState.getByName(_navigationState, NextNavigationState.KEY_GENDER) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(_nextNavigationState::onNext)
    }

    override fun onCleared() {
        super.onCleared()
        // Runs after the inherited clearing; the signup component goes with this view model.
        SignupComponentManager.destroySignupComponent()
    }

    override fun onSensitiveDataCheckChanged(isChecked: Boolean) = _sensitiveDataChecked.onNext(isChecked)

    override fun onTermsAndConditionsCheckChanged(isChecked: Boolean) = _termsAndConditionsChecked.onNext(isChecked)

    /**
     * Irrelevant marks a tap that carries no data.
     */
    override fun onClickEnterButton() = _enterClicked.onNext(Irrelevant)

    override fun onTermsOfServicesClick() = _termsOfServicesClicked.onNext(Irrelevant)

    override fun onPrivacyPolicyClick() = _privacyPolicyClicked.onNext(Irrelevant)

    override fun enableButton(): Observable<Boolean> = _enableButton

    override fun nextNavigationState(): Observable<NavigationState> = _nextNavigationState

    /**
     * Document taps go straight out, with no throttle or check.
     */
    override fun showPrivacyPolicy(): Observable<Irrelevant> = _privacyPolicyClicked

    override fun showTermsOfServices(): Observable<Irrelevant> = _termsOfServicesClicked

    class Factory(private val _environment: SignupEnvironment, private val _scopeProvider: AndroidLifecycleScopeProvider) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T = SignupLandingViewModel(_environment, _scopeProvider) as T
    }
}
