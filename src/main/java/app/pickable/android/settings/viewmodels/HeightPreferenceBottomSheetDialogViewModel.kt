/*
 * Lets a settings bottom sheet read the current height preference and save a new min/max range
 * through the settings API. The dialog pushes events through the input methods into private
 * PublishSubjects. The init block wires those subjects to the current-settings store, the API call
 * and analytics. Results come back through the output and error observables. The navigation state
 * read from the fragment arguments supplies the HTTP transition that each save request needs.
 */
package app.pickable.android.settings.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.BundleNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.CurrentUserSettingsType
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.FragmentViewModel
import app.pickable.android.core.models.UserSettings
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.settings.SettingsEnvironment
import app.pickable.android.settings.di.SettingsComponentManager
import app.pickable.android.settings.network.ApiSettingsType
import app.pickable.android.settings.viewmodels.errors.HeightPreferenceBottomSheetDialogViewModelErrors
import app.pickable.android.settings.viewmodels.inputs.HeightPreferenceBottomSheetDialogViewModelInputs
import app.pickable.android.settings.viewmodels.outputs.HeightPreferenceBottomSheetDialogViewModelOutputs

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class HeightPreferenceBottomSheetDialogViewModel(
    environment: SettingsEnvironment,
    scopeProvider: AndroidLifecycleScopeProvider
) :
    FragmentViewModel(),
    HeightPreferenceBottomSheetDialogViewModelInputs,
    HeightPreferenceBottomSheetDialogViewModelOutputs,
    HeightPreferenceBottomSheetDialogViewModelErrors {
    /**
     * Trigger only: each call to fetchPreviousHeightPreference gates one pass of the current
     * settings into _previousUserSettings.
     */
    private val _fetchPreviousHeightPreference = PublishSubject.create<Irrelevant>()
    /**
     * A PublishSubject replays nothing, so the dialog must subscribe to previousUserSettings
     * before calling fetchPreviousHeightPreference, or it misses the value.
     */
    private val _previousUserSettings = PublishSubject.create<UserSettings>()
    /**
     * Holds ranges as first = min, second = max; heightRange(160, 180) emits Pair(160, 180).
     */
    private val _heightRange = PublishSubject.create<Pair<Int, Int>>()
    private val _saveHeightPreferenceClicked = PublishSubject.create<Irrelevant>()

    private val _updateHeightPreferenceApiError = PublishSubject.create<ErrorEnvelope>()
    /**
     * Receives all non-API errors of a save request; the public side exposes only the network
     * ones.
     */
    private val _updateHeightPreferenceError = PublishSubject.create<Throwable>()
    private val _updateHeightPreferenceSuccessfully = PublishSubject.create<Irrelevant>()

    // - Helper services
    private val _currentUserSettings: CurrentUserSettingsType = environment.currentUserSettings
    private val _apiSettings: ApiSettingsType = environment.apiSettings
    private val _analytics: Analytics = environment.analytics

    // - Navigation state
    private lateinit var _navigationState: NavigationState

    /**
     * inputs, outputs and errors are all this same instance, narrowed to one interface each so
     * callers see only that group of methods.
     */
    val inputs: HeightPreferenceBottomSheetDialogViewModelInputs = this
    val outputs: HeightPreferenceBottomSheetDialogViewModelOutputs = this
    val errors: HeightPreferenceBottomSheetDialogViewModelErrors = this

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        // - Navigation state
        BundleNavigationStateExtra.get(arguments())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _navigationState = it }

        // - Previous user settings
        _currentUserSettings.toObservable()
            .compose(Transformers.takeWhen(_fetchPreviousHeightPreference))
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _previousUserSettings.onNext(it) }

        // - Save height preference
        val updatedHeightPreference = _heightRange
            .compose(Transformers.takeWhen(_saveHeightPreferenceClicked))
            .switchMap { updateHeightPreference(it) }

        // Runs only for requests that emitted updated settings: the save is tracked and the
        // returned UserSettings are handed to the current-settings store before the success signal
        // fires.
        updatedHeightPreference.doOnNext {
            _analytics.track(Events.SETTINGS_TRACK_HEIGHT_PREFERENCE_SAVED)
            _currentUserSettings.refresh(it)
        }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _updateHeightPreferenceSuccessfully.onNext(Irrelevant) }
    }

    /**
     * super.onCleared() runs first, then the settings DI component is torn down, so this view
     * model must be the last user of that component.
     */
    override fun onCleared() {
        super.onCleared()
        SettingsComponentManager.destroySettingsComponent()
    }

    override fun fetchPreviousHeightPreference() =
        _fetchPreviousHeightPreference.onNext(Irrelevant)

    /**
     * Nothing is sent to the server here; the range only takes effect on the next save click.
     */
    override fun heightRange(min: Int, max: Int) = _heightRange.onNext(min to max)

    /**
     * The save request is built from the range stream, so a click before any heightRange call has
     * no range to send.
     */
    override fun onSaveHeightPreferenceClick() =
        _saveHeightPreferenceClicked.onNext(Irrelevant)

    override fun previousUserSettings(): Observable<UserSettings> =
        _previousUserSettings

    override fun updateHeightPreferenceSuccessfully(): Observable<Irrelevant> =
        _updateHeightPreferenceSuccessfully

    override fun updateHeightPreferenceApiError(): Observable<ErrorEnvelope> =
        _updateHeightPreferenceApiError

    // Only network exceptions are forwarded to updateHeightPreferenceNetworkError.
    override fun updateHeightPreferenceNetworkError(): Observable<Irrelevant> =
        _updateHeightPreferenceError.filter { ExceptionPredicate.isNetworkException(it) }.map { Irrelevant }

    // - Helper methods
    private fun updateHeightPreference(minMax: Pair<Int, Int>): Observable<UserSettings> {
        // With minMax = Pair(160, 180), min is 160 and max is 180.
        val (min, max) = minMax
        // Reads the lateinit _navigationState; if the arguments have not emitted yet, Kotlin
        // throws UninitializedPropertyAccessException here.
        val intent: HttpTransition = NextHttpTransition
            .getByName(_navigationState, "update_height_preference")
        // Both error transformers are composed on this single request inside switchMap, so they
        // act per request and not on the outer click stream; with switchMap, a newer save click
        // disposes an older request still in flight.
        return _apiSettings.updateHeightPreference(intent, min, max)
            .compose(Transformers.pipeApiErrorsTo(_updateHeightPreferenceApiError))
            .compose(Transformers.pipeErrorsTo(_updateHeightPreferenceError))
    }

    class Factory(
        private val _environment: SettingsEnvironment,
        private val _scopeProvider: AndroidLifecycleScopeProvider
    ) : ViewModelProvider.Factory {
        /**
         * Builds a HeightPreferenceBottomSheetDialogViewModel whatever modelClass is asked for;
         * the cast to T is unchecked.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return HeightPreferenceBottomSheetDialogViewModel(
                _environment,
                _scopeProvider
            ) as T
        }
    }
}
