/*
 * Drives the signup step that asks for the device location. It turns view events into observable
 * outputs and server calls. The view calls the input methods, and each one pushes into a private
 * PublishSubject. The init block wires those subjects into chains that emit on the output and
 * error subjects the view observes. A share click shows loading and asks the view to check
 * permission, and a granted permission asks it to start location updates. A reported location is
 * saved and sent through whichever update_user or update_location transition the navigation state
 * holds, and the resulting navigation state is emitted for the view to follow.
 */
package app.pickable.android.signup.viewmodels

import android.location.Location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.signup.SignupEnvironment
import app.pickable.android.signup.datas.CurrentSignupDataType
import app.pickable.android.signup.di.SignupComponentManager
import app.pickable.android.signup.network.ApiSignupType
import app.pickable.android.signup.viewmodels.errors.SignupLocationViewModelErrors
import app.pickable.android.signup.viewmodels.inputs.SignupLocationViewModelInputs
import app.pickable.android.signup.viewmodels.outputs.SignupLocationViewModelOutputs

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlin.Pair

/**
 * Every stream here is a PublishSubject, so an output emitted before the view subscribes is not
 * replayed to it later.
 */
class SignupLocationViewModel(environment: SignupEnvironment, scopeProvider: AndroidLifecycleScopeProvider) : ActivityViewModel(),
    SignupLocationViewModelInputs, SignupLocationViewModelOutputs, SignupLocationViewModelErrors {

    private val _backClicked: PublishSubject<Irrelevant> = PublishSubject.create()
    private val _locationSettingsSatisfied: PublishSubject<Irrelevant> = PublishSubject.create()
    private val _locationSettingsException: PublishSubject<ApiException> = PublishSubject.create()
    private val _showResolvableApiException: PublishSubject<ApiException> = PublishSubject.create()
    /**
     * Gets true when location settings are satisfied or resolved, after a denial and after a
     * location arrives. Gets false while a share request is in flight.
     */
    private val _enableShareLocationButton: PublishSubject<Boolean> = PublishSubject.create()
    private val _shareLocationClicked: PublishSubject<Irrelevant> = PublishSubject.create()
    private val _checkLocationPermissionState: PublishSubject<Irrelevant> = PublishSubject.create()
    private val _locationPermissionPreviouslyGranted: PublishSubject<Irrelevant> = PublishSubject.create()
    private val _locationPermissionNotYetGranted: PublishSubject<Irrelevant> = PublishSubject.create()
    private val _locationPermissionGranted: PublishSubject<Irrelevant> = PublishSubject.create()
    private val _locationPermissionDenied: PublishSubject<Irrelevant> = PublishSubject.create()
    private val _lastLocation: PublishSubject<Location> = PublishSubject.create()
    private val _showPermissionDeniedViews: PublishSubject<Irrelevant> = PublishSubject.create()
    /**
     * Goes true on an accepted share click and false on a permission denial or when a location
     * arrives.
     */
    private val _showLoadingView: PublishSubject<Boolean> = PublishSubject.create()
    private val _nextNavigationState: PublishSubject<NavigationState> = PublishSubject.create()
    private val _unableToFindLastLocation: PublishSubject<Irrelevant> = PublishSubject.create()
    private val _startLocationUpdates: PublishSubject<Irrelevant> = PublishSubject.create()
    private val _updateUserApiError: PublishSubject<ErrorEnvelope> = PublishSubject.create()
    private val _updateUserError: PublishSubject<Throwable> = PublishSubject.create()
    private val _updateUserNetworkError: PublishSubject<Irrelevant> = PublishSubject.create()
    private val _showSnackbarPermissionDenied: PublishSubject<Irrelevant> = PublishSubject.create()
    private val _snackBarButtonClicked: PublishSubject<Irrelevant> = PublishSubject.create()
    private val _launchPermissionSettings: PublishSubject<Irrelevant> = PublishSubject.create()
    /**
     * Exposed directly as startForceLocationUpdates, so a failed last-location fetch only asks the
     * view to force location updates.
     */
    private val _fetchLastLocationFailure: PublishSubject<Irrelevant> = PublishSubject.create()

    /**
     * Assigned from the intent extra in init. The location chains read it in their filters and in
     * the network helpers, so the extra must arrive before any location does.
     */
    private lateinit var _navigationState: NavigationState

    // PRIVATE
    private val _analytics: Analytics = environment.analytics
    private val _apiSignup: ApiSignupType = environment.apiSignup
    private val _currentSignupData: CurrentSignupDataType = environment.currentSignupData
    private val _currentUser: CurrentUserType = environment.currentUser
    private val _scheduler: Scheduler = environment.scheduler

    /**
     * The same object is handed out three times, each typed to one interface, so callers see only
     * inputs, outputs or errors.
     */
    val inputs: SignupLocationViewModelInputs = this
    val outputs: SignupLocationViewModelOutputs = this
    val errors: SignupLocationViewModelErrors = this

    /**
     * These outputs are the input subjects themselves, so a back click or a not-yet-granted
     * permission passes straight through to the view.
     */
    private val _back: Observable<Irrelevant> = _backClicked
    private val _showPermissionSystemDialog: Observable<Irrelevant> = _locationPermissionNotYetGranted
    private val mStartForceLocationUpdates: Observable<Irrelevant> = _fetchLastLocationFailure

    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        _analytics.track(Events.SIGNUP_SCREEN_LOCATION)

        // Takes the navigation state carried by the intent that opened the screen.
        IntentNavigationStateExtra.get(intent())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _navigationState = it
            }

        _locationSettingsSatisfied
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _enableShareLocationButton.onNext(true)
            }

        // Only RESOLUTION_REQUIRED exceptions are forwarded, so the view can show the resolution
        // dialog. Any other status code is dropped with no output.
        _locationSettingsException
            .filter {
                it.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _showResolvableApiException.onNext(it)
            }

        // When the settings resolution returns OK for the location-settings request code, the
        // button is enabled as if the settings had been satisfied. A result that is not OK leaves
        // the button as it was.
        activityResult()
            .filter { it.isOk }
            .filter { it.isRequestCode(ActivityRequestCodes.REQUEST_CODE_CHECK_LOCATION_SETTINGS) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _enableShareLocationButton.onNext(true)
            }

        // throttleFirst on the injected scheduler lets one tap through per second. Taps at 0, 300
        // and 1100 ms open settings twice, for the first and third taps.
        _snackBarButtonClicked
            .throttleFirst(1000L, TimeUnit.MILLISECONDS, _scheduler)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _launchPermissionSettings.onNext(Irrelevant)
            }

        // Taps within a second of an accepted one are dropped, so taps at 0, 400 and 1200 ms pass
        // only the first and third. Each accepted tap shows loading and disables the button before
        // asking the view to check permission. The button stays off until a location, a denial or
        // a settings event re-enables it.
        _shareLocationClicked
            .throttleFirst(1000L, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext {
                _showLoadingView.onNext(true)
                _enableShareLocationButton.onNext(false)
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _checkLocationPermissionState.onNext(it)
            }

        // A denial undoes the click's loading state and disabled button, then shows the denied
        // views and the snackbar whose button leads to the permission settings.
        _locationPermissionDenied
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _showLoadingView.onNext(false)
                _enableShareLocationButton.onNext(true)
                _showPermissionDeniedViews.onNext(Irrelevant)
                _showSnackbarPermissionDenied.onNext(Irrelevant)
            }

        // A permission granted earlier and one granted just now lead to the same
        // startLocationUpdates output.
        _locationPermissionPreviouslyGranted
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _startLocationUpdates.onNext(it)
            }

        _locationPermissionGranted
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _startLocationUpdates.onNext(it)
            }

        // Local relay between the update_user request and the navigation output, so the current
        // user is refreshed before the next state is emitted.
        val userRefreshNavigationState: PublishSubject<Pair<UserMe, NavigationState>> = PublishSubject.create()

        // Saves the coordinates into the signup data first, so updateUserLocation sends them. The
        // request is made only if the navigation state has an update_user transition. switchMap
        // drops a still-pending request when a newer location arrives.
        _lastLocation
            .doOnNext {
                updateSignupData(it)
                _showLoadingView.onNext(false)
                _enableShareLocationButton.onNext(true)
                _analytics.track(Events.SIGNUP_TRACK_SHARE_YOUR_LOCATION_CLICKED, "result", "ok")
            }
            .filter { NextHttpTransition.isPresent(_navigationState, "update_user") }
            .switchMap { updateUserLocation() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                userRefreshNavigationState.onNext(it)
            }

        // Refreshes the stored current user with the returned UserMe, then forwards only the
        // NavigationState half of the pair.
        userRefreshNavigationState
            .doOnNext {
                val (me, _) = it
                _currentUser.refresh(me)
            }
            .map { it.second }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _nextNavigationState.onNext(it)
            }

        // A second, separate subscription to the same location stream, so each location also runs
        // this block. It does not touch the signup data. It calls the server only when an
        // update_location transition is present, sending the coordinates directly.
        _lastLocation
            .doOnNext {
                _showLoadingView.onNext(false)
                _enableShareLocationButton.onNext(true)
                _analytics.track(Events.SIGNUP_TRACK_SHARE_YOUR_LOCATION_CLICKED, "result", "ok")
            }
            .filter { NextHttpTransition.isPresent(_navigationState, "update_location") }
            .switchMap { updateLocation(lastLocation = it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _nextNavigationState.onNext(it)
            }

        // A missing location is only tracked as a "ko" result. The loading view and the button
        // state are left as they were.
        _unableToFindLastLocation
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _analytics.track(Events.SIGNUP_TRACK_SHARE_YOUR_LOCATION_CLICKED, "result", "ko")
            }

        // Only failures that ExceptionPredicate classes as network exceptions become
        // updateUserNetworkError. Other throwables reach no output here.
        _updateUserError
            .filter { ExceptionPredicate.isNetworkException(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe {
                _updateUserNetworkError.onNext(Irrelevant)
            }
    }

    /**
     * Tears down the signup dependency component after the base cleanup, when this view model is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()

        SignupComponentManager.destroySignupComponent()
    }

    /**
     * Builds this view model whatever modelClass is asked for. The cast is unchecked, so this
     * factory fits only requests for SignupLocationViewModel.
     */
    class Factory(
        private val _environment: SignupEnvironment,
        private val _scopeProvider: AndroidLifecycleScopeProvider
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return SignupLocationViewModel(_environment, _scopeProvider) as T
        }
    }

    /**
     * Each input method only pushes Irrelevant or its argument into the matching subject. All
     * reactions are wired in init.
     */
    override fun onBackClick() {
        _backClicked.onNext(Irrelevant)
    }

    override fun locationPermissionPreviouslyGranted() {
        _locationPermissionPreviouslyGranted.onNext(Irrelevant)
    }

    override fun locationPermissionNotYetGranted() {
        _locationPermissionNotYetGranted.onNext(Irrelevant)
    }

    override fun locationSettingsSatisfied() {
        _locationSettingsSatisfied.onNext(Irrelevant)
    }

    override fun locationSettingsException(apiException: ApiException) {
        _locationSettingsException.onNext(apiException)
    }

    override fun onShareLocationClick() {
        _shareLocationClicked.onNext(Irrelevant)
    }

    override fun onLocationPermissionGrant() {
        _locationPermissionGranted.onNext(Irrelevant)
    }

    override fun onLocationPermissionDeny() {
        _locationPermissionDenied.onNext(Irrelevant)
    }

    override fun unableToFindLastLocation() {
        _unableToFindLastLocation.onNext(Irrelevant)
    }

    /**
     * Feeds both location subscriptions in init, so one call can reach the update_user path, the
     * update_location path, or both, depending on the navigation state.
     */
    override fun lastLocation(location: Location) {
        _lastLocation.onNext(location)
    }

    override fun onSnackBarButtonClick() {
        _snackBarButtonClicked.onNext(Irrelevant)
    }

    override fun onFetchLastLocationFailure() {
        _fetchLastLocationFailure.onNext(Irrelevant)
    }

    /**
     * VM outputs.
     */
    override fun back(): Observable<Irrelevant> = _back

    override fun showResolvableApiException(): Observable<ApiException> {
        return _showResolvableApiException
    }

    override fun showPermissionSystemDialog(): Observable<Irrelevant> = _showPermissionSystemDialog

    override fun showPermissionDeniedViews(): Observable<Irrelevant> = _showPermissionDeniedViews

    override fun enableShareLocationButton(): Observable<Boolean> = _enableShareLocationButton

    override fun checkLocationPermissionState(): Observable<Irrelevant> = _checkLocationPermissionState

    override fun startLocationUpdates(): Observable<Irrelevant> = _startLocationUpdates

    /**
     * Emits each time onFetchLastLocationFailure is called.
     */
    override fun startForceLocationUpdates(): Observable<Irrelevant> = mStartForceLocationUpdates

    override fun showLoadingView(): Observable<Boolean> = _showLoadingView

    override fun nextNavigationState(): Observable<NavigationState> = _nextNavigationState

    override fun showSnackbarPermissionDenied(): Observable<Irrelevant> = _showSnackbarPermissionDenied

    override fun launchPermissionSettings(): Observable<Irrelevant> = _launchPermissionSettings

    /**
     * VM errors.
     */
    override fun updateUserApiError(): Observable<ErrorEnvelope> = _updateUserApiError

    override fun updateUserNetworkError(): Observable<Irrelevant> = _updateUserNetworkError

    /**
     * VM private.
     */
    private fun updateSignupData(location: Location) {
        // Converts the platform Location into the app's own model, keeping only latitude and
        // longitude.
        val newLocation = app.pickable.android.core.models.Location(
            location.latitude,
            location.longitude
        )
        // Copies the current signup data with only the location replaced, then stores the copy
        // through refresh so later reads see it.
        val newSignupData = _currentSignupData.signupData.copy(
            location = newLocation
        )
        _currentSignupData.refresh(newSignupData)
    }

    private fun updateUserLocation(): Observable<Pair<UserMe, NavigationState>> {
        // Looks up the update_user transition. This runs only after the caller's isPresent filter
        // has passed for the same name.
        val httpTransition = NextHttpTransition.getByName(_navigationState, "update_user")
        // Sends the whole signup data, not just the location. The two composed transformers take
        // _updateUserApiError and _updateUserError as their targets.
        return _apiSignup
            .updateUser(httpTransition, _currentSignupData.signupData)
            .compose(Transformers.pipeApiErrorsTo(_updateUserApiError))
            .compose(Transformers.pipeErrorsTo(_updateUserError))
    }

    private fun updateLocation(lastLocation: Location): Observable<NavigationState> {
        val location = app.pickable.android.core.models.Location(
            lastLocation.latitude,
            lastLocation.longitude
        )
        // Looks up the update_location transition, which the caller's filter checked for the same
        // name.
        val httpTransition = NextHttpTransition.getByName(_navigationState, "update_location")
        // Sends only the converted coordinates and returns the server's next navigation state.
        // Errors go through the same two transformers as updateUserLocation.
        return _apiSignup
            .updateUserLocation(httpTransition, location)
            .compose(Transformers.pipeApiErrorsTo(_updateUserApiError))
            .compose(Transformers.pipeErrorsTo(_updateUserError))
    }
}
