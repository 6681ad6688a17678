/*
 * Drives a bottom sheet where the user picks a minimum and maximum age preference. The view pushes
 * its actions into the input subjects, and the streams built in init turn them into outputs. A
 * fetch request emits the current user settings. A save click takes the chosen range and calls the
 * settings API, using a transition looked up from the navigation state. It then refreshes the
 * stored settings, tracks an analytics event and signals success. Failures go to separate API and
 * general error subjects, and the network error output reads from the general one.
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
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.settings.SettingsEnvironment
import app.pickable.android.settings.di.SettingsComponentManager
import app.pickable.android.settings.network.ApiSettingsType
import app.pickable.android.settings.viewmodels.errors.AgePreferenceBottomSheetDialogViewModelErrors
import app.pickable.android.settings.viewmodels.inputs.AgePreferenceBottomSheetDialogViewModelInputs
import app.pickable.android.settings.viewmodels.outputs.AgePreferenceBottomSheetDialogViewModelOutputs

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class AgePreferenceBottomSheetDialogViewModel(
    environment: SettingsEnvironment,
    scopeProvider: AndroidLifecycleScopeProvider
) : FragmentViewModel(),
    AgePreferenceBottomSheetDialogViewModelInputs,
    AgePreferenceBottomSheetDialogViewModelOutputs,
    AgePreferenceBottomSheetDialogViewModelErrors {

    /**
     * Set only by the navigation-state subscription in init; a save handled before it arrives
     * reads an uninitialized lateinit and throws UninitializedPropertyAccessException.
     */
    private lateinit var _navigationState: NavigationState

    // INPUTS
    private val _fetchPreviousAgePreference = PublishSubject.create<Irrelevant>()

    override fun fetchPreviousAgePreference() {
        _fetchPreviousAgePreference.onNext(Irrelevant.INSTANCE)
    }

    /**
     * Holds min as first and max as second; nothing here checks that min is not above max.
     */
    private val _ageRange = PublishSubject.create<Pair<Int, Int>>()

    /**
     * For example, ageRange(25, 35) emits Pair(25, 35), which a later save sends as minAge 25 and
     * maxAge 35.
     */
    override fun ageRange(min: Int, max: Int) {
        _ageRange.onNext(Pair(min, max))
    }

    private val _saveAgePreferenceClicked = PublishSubject.create<Irrelevant>()

    override fun onSaveAgePreferenceClick() {
        _saveAgePreferenceClicked.onNext(Irrelevant.INSTANCE)
    }

    // OUTPUTS
    private val _previousUserSettings = PublishSubject.create<UserSettings>()

    override fun previousUserSettings(): Observable<UserSettings> = _previousUserSettings

    private val _updateAgePreferenceSuccessfully = PublishSubject.create<Irrelevant>()

    override fun updateAgePreferenceSuccessfully(): Observable<Irrelevant> =
        _updateAgePreferenceSuccessfully

    // ERRORS
    private val _updateAgePreferenceApiError = PublishSubject.create<ErrorEnvelope>()

    private val _updateAgePreferenceError = PublishSubject.create<Throwable>()

    override fun updateAgePreferenceApiError(): Observable<ErrorEnvelope> = _updateAgePreferenceApiError

    // Only network exceptions are forwarded to updateAgePreferenceNetworkError.
    override fun updateAgePreferenceNetworkError(): Observable<Irrelevant> =
        _updateAgePreferenceError.filter { ExceptionPredicate.isNetworkException(it) }.map { Irrelevant.INSTANCE }

    /**
     * Taken from the environment in init rather than injected, so all three share the
     * environment's instances.
     */
    private val _currentUserSettings: CurrentUserSettingsType
    private val _apiSettings: ApiSettingsType
    private val _analytics: Analytics

    val inputs: AgePreferenceBottomSheetDialogViewModelInputs
    val outputs: AgePreferenceBottomSheetDialogViewModelOutputs
    val errors: AgePreferenceBottomSheetDialogViewModelErrors

    init {
        _currentUserSettings = environment.currentUserSettings
        _apiSettings = environment.apiSettings
        _analytics = environment.analytics

        // The view model serves as its own inputs, outputs and errors, exposing each role through
        // a narrower interface.
        inputs = this
        outputs = this
        errors = this

        // Subscriptions live as long as this view model, not the screen that created it.
        val provider: ScopeProvider = clearedScope

        BundleNavigationStateExtra.get(arguments())
            .`as`(AutoDispose.autoDisposable(provider))
            .subscribe {
                _navigationState = it
            }

        // Each call to fetchPreviousAgePreference re-emits the current settings through takeWhen,
        // so the sheet can prefill its last saved range.
        _currentUserSettings.toObservable()
            .compose(Transformers.takeWhen(_fetchPreviousAgePreference))
            .`as`(AutoDispose.autoDisposable(provider))
            .subscribe {
                _previousUserSettings.onNext(it)
            }

        // The latest range is paired with save clicks through takeWhen, so saving without first
        // setting a range sends nothing.
        _ageRange
            .compose(Transformers.takeWhen(_saveAgePreferenceClicked))
            .switchMap {
                updateAgePreference(it)
            }
            .doOnNext {
                _analytics.track(Events.SETTINGS_TRACK_AGE_PREFERENCE_SAVED)
                _currentUserSettings.refresh(it)
            }
            .`as`(AutoDispose.autoDisposable(provider))
            .subscribe {
                _updateAgePreferenceSuccessfully.onNext(Irrelevant.INSTANCE)
            }
    }

    /**
     * Destroys the settings component along with this view model.
     */
    override fun onCleared() {
        super.onCleared()

        SettingsComponentManager.destroySettingsComponent()
    }

    private fun updateAgePreference(minMaxAge: Pair<Int, Int>): Observable<UserSettings> {
        val minAge: Int = minMaxAge.first
        val maxAge: Int = minMaxAge.second

        // The request goes to the transition named update_age_preference in the navigation state,
        // and its failures are piped into the API and general error subjects.
        return _apiSettings.updateAgePreference(
            NextHttpTransition.getByName(_navigationState, "update_age_preference"),
            minAge,
            maxAge
        ).compose(Transformers.pipeApiErrorsTo(_updateAgePreferenceApiError))
            .compose(Transformers.pipeErrorsTo(_updateAgePreferenceError))
    }

    class Factory(
        private val _environment: SettingsEnvironment,
        private val _scopeProvider: AndroidLifecycleScopeProvider
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return AgePreferenceBottomSheetDialogViewModel(_environment, _scopeProvider) as T
        }
    }
}
