/*
 * Runs the signup step that gets the user's location. Clicks, activity results, the
 * location-settings check, permission outcomes and location fixes are passed to
 * SignupLocationViewModel inputs. The view model's output streams then drive view changes,
 * permission or settings prompts, and launching the next screen. In onCreate every output is
 * subscribed first, then the settings check starts and the fused client and its callback are
 * created. A fix comes either as a one-off last known location or as continuous updates, which a
 * flag guards and onPause stops.
 */
package app.pickable.android.signup.views

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.coreComponent
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.commons.LocationPermission
import app.pickable.android.core.libs.ActivityResult
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.signup.R
import app.pickable.android.signup.di.SignupComponent
import app.pickable.android.signup.di.SignupComponentManager
import app.pickable.android.signup.viewmodels.SignupLocationViewModel

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.uber.autodispose.AutoDispose

import io.reactivex.functions.Action

class SignupLocationActivity: BaseActivity() {

    /**
     * Built lazily from coreComponent on first use, so the component and the objects below it only
     * come into being once onCreate touches _viewModel.
     */
    private val _component: SignupComponent by lazy { SignupComponentManager.signupComponent(coreComponent()) }
    private val _viewModelFactory: SignupLocationViewModel.Factory by lazy { SignupLocationViewModel.Factory(_component.environment(), scopeProvider) }
    /**
     * ViewModelProviders scopes the view model to this activity, so the same instance is returned
     * after a configuration change instead of being rebuilt from the factory.
     */
    private val _viewModel: SignupLocationViewModel by lazy { ViewModelProviders.of(this, _viewModelFactory).get(SignupLocationViewModel::class.java) }

    /**
     * Nullable because the client and callback are only created at the end of onCreate and are
     * cleared again in onDestroy; until then every location method's safe calls do nothing.
     */
    private var _fusedLocationClient: FusedLocationProviderClient? = null
    private var _locationCallback: LocationCallback? = null
    /**
     * True while _locationCallback is registered for continuous updates; stops
     * startForceLocationUpdates from registering it twice.
     */
    private var _requestingLocationUpdates = false

    /**
     * The disposables returned by subscribe are discarded on purpose, because AutoDispose disposes
     * each subscription when scopeProvider's scope ends.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup_location)

        // Hands the launching intent to the view model before any of its outputs are subscribed.
        _viewModel.intent(intent)

        setNavigationBarColor()

        // Every output below follows the same pattern: compose with Transformers.observeForUI,
        // bind to scopeProvider through AutoDispose, then call the matching private method.
        _viewModel.outputs.back()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { back() }

        _viewModel.outputs.showResolvableApiException()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showResolvableApiException(it) }

        _viewModel.outputs.enableShareLocationButton()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { enableShareLocationButton(it) }

        _viewModel.outputs.checkLocationPermissionState()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { checkLocationPermissionState() }

        _viewModel.outputs.startLocationUpdates()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { startLocationUpdates() }

        _viewModel.outputs.startForceLocationUpdates()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { startForceLocationUpdates() }

        _viewModel.outputs.showPermissionSystemDialog()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showPermissionSystemDialog() }

        _viewModel.outputs.showPermissionDeniedViews()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showPermissionDeniedViews() }

        _viewModel.outputs.showLoadingView()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showLoadingView(it)  }

        _viewModel.outputs.showSnackbarPermissionDenied()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { showSnackbarPermissionDenied() }

        // Each navigation state is turned into an Intent by IntentBuilder.build before it is
        // launched.
        _viewModel.outputs.nextNavigationState()
            .compose(Transformers.observeForUI())
            .map { IntentBuilder.build(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { this.launchIntent(it) }

        // The emitted value is ignored; only the signal matters, and the settings intent is built
        // for this activity.
        _viewModel.outputs.launchPermissionSettings()
            .compose(Transformers.observeForUI())
            .map { IntentBuilder.buildPermissionSettingsIntent(this) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { this.launchIntent(it) }

        // API errors show a toast built from the error itself, while network errors below always
        // show the same common string.
        _viewModel.errors.updateUserApiError()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { this.showToastApiError(it) }

        _viewModel.errors.updateUserNetworkError()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { this.showToastError(app.pickable.android.R.string.common_network_error) }

        // Listeners come first. The settings check is asynchronous and reports back through the
        // view model later. The fused client is created last, and location requests arriving
        // before then are skipped by the null-safe calls.
        initViewListeners()
        checkSettingsLocation()
        initFusedLocationProviderClient()
    }

    /**
     * Every result, including the settings resolution started with
     * REQUEST_CODE_CHECK_LOCATION_SETTINGS, is wrapped and passed on; the view model decides what
     * each code means.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        _viewModel.activityResult(ActivityResult.create(requestCode, resultCode, intent))
    }

    override fun onPause() {
        super.onPause()
        // Unregisters the callback and resets the flag, so a later startForceLocationUpdates after
        // resume registers it again.
        stopForceLocationUpdates()
    }

    /**
     * Only drops the references. Updates were already removed in onPause, which runs before
     * onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        this._fusedLocationClient?.let { this._fusedLocationClient = null }
        this._locationCallback?.let { this._locationCallback = null }
    }

    override fun exitTransition(): Pair<Int, Int> {
        return TransitionUtils.slideOutRight()
    }

    private fun setNavigationBarColor() {
        // Window.navigationBarColor exists only from API 21 (Lollipop), so older devices keep
        // their default colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.navigationBarColor = ContextCompat.getColor(this, app.pickable.android.R.color.colorAccent)
        }
    }

    private fun initViewListeners() {
        this.findViewById<FrameLayout>(R.id.locationBackFrameLayout).setOnClickListener { _viewModel.inputs.onBackClick() }
        this.findViewById<Button>(R.id.shareLocationButton).setOnClickListener { _viewModel.inputs.onShareLocationClick() }
    }

    /* Location Settings */
    private fun checkSettingsLocation() {
        // The same request used for continuous updates is checked here, so the settings being
        // judged match what startForceLocationUpdates will later ask for.
        val locationRequest = createLocationRequest()
        val builder = buildLocationSettingsRequest(locationRequest)
        val client: SettingsClient = LocationServices.getSettingsClient(this)
        val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder)

        task.addOnCompleteListener { task ->
            try {
                // getResult rethrows a failed check as ApiException. Success reports
                // locationSettingsSatisfied, and the exception is handed to the view model to
                // decide whether to resolve it.
                task.getResult(ApiException::class.java)
                _viewModel.inputs.locationSettingsSatisfied()
            } catch (exception: ApiException) {
                _viewModel.inputs.locationSettingsException(exception)
            }
        }
    }

    private fun createLocationRequest(): LocationRequest {
        // Intervals are in milliseconds: updates are wanted about every 30 s but accepted as often
        // as every 5 s, at high accuracy.
        return LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 30_000
            fastestInterval = 5_000
        }
    }

    private fun buildLocationSettingsRequest(locationRequest: LocationRequest): LocationSettingsRequest {
        return LocationSettingsRequest.Builder().apply {
            addLocationRequest(locationRequest)
            // Asks for the resolution dialog to be shown whenever the settings need changing.
            setAlwaysShow(true)
        }.build()
    }

    private fun showResolvableApiException(apiException: ApiException) {
        // Precondition: the view model must emit a ResolvableApiException here, or the cast
        // throws. The user's choice returns through onActivityResult.
        val exception = apiException as ResolvableApiException
        exception.startResolutionForResult(this, ActivityRequestCodes.REQUEST_CODE_CHECK_LOCATION_SETTINGS)
    }

    private fun enableShareLocationButton(enable: Boolean) {
        this.findViewById<Button>(R.id.shareLocationButton).isEnabled = enable
    }

    /* Location Permission */
    private fun checkLocationPermissionState() {
        // Routes the current permission state to one of two inputs: already granted, or not yet
        // granted.
        LocationPermission.checkLocationPermissionState(this,
            Action { _viewModel.inputs.locationPermissionPreviouslyGranted() },
            Action { _viewModel.inputs.locationPermissionNotYetGranted() })
    }

    private fun showPermissionSystemDialog() {
        LocationPermission.showPermissionSystemDialog(this,
            Action { _viewModel.inputs.onLocationPermissionGrant() },
            Action { _viewModel.inputs.onLocationPermissionDeny() })
    }

    /* Location */

    private fun initFusedLocationProviderClient() {
        this._fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        this._locationCallback = object: LocationCallback() {
            // A null result reports unableToFindLastLocation; otherwise only the most recent fix
            // in the batch is forwarded.
            override fun onLocationResult(locationResult: LocationResult?) {
                locationResult?.let { _viewModel.inputs.lastLocation(it.lastLocation) }
                       ?: run { _viewModel.inputs.unableToFindLastLocation() }
            }
        }
    }

    private fun startLocationUpdates() {
        // A one-off read of the cached last known location. A successful but null result (no
        // cached fix) and a failed task both report onFetchLastLocationFailure.
        this._fusedLocationClient
            ?.lastLocation
            ?.addOnSuccessListener {
                if (it != null) {
                    _viewModel.inputs.lastLocation(it)
                } else {
                    _viewModel.inputs.onFetchLastLocationFailure()
                }
            }
            ?.addOnFailureListener {
                _viewModel.inputs.onFetchLastLocationFailure()
            }
    }

    /**
     * Requests continuous location updates, delivered to the location callback,
     * unless updates are already being requested.
     */
    private fun startForceLocationUpdates() {
        // Registers the callback at most once until stopForceLocationUpdates clears the flag; no
        // Looper is given, and results go to _locationCallback.
        if (!this._requestingLocationUpdates) {
            this._requestingLocationUpdates = true
            this._fusedLocationClient?.requestLocationUpdates(createLocationRequest(), this._locationCallback, null)
        }
    }

    private fun stopForceLocationUpdates() {
        // Called from onPause even if updates were never started; the flag is reset either way.
        this._fusedLocationClient?.removeLocationUpdates(this._locationCallback)
        this._requestingLocationUpdates = false
    }

    private fun showLoadingView(display: Boolean) {
        // While loading, the button label is blanked so the progress bar shows in its place.
        // INVISIBLE rather than GONE keeps the bar's layout space when it is hidden.
        if (display) {
            this.findViewById<Button>(R.id.shareLocationButton).text = ""
            this.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        } else {
            this.findViewById<Button>(R.id.shareLocationButton).setText(app.pickable.android.R.string.signup_location_button)
            this.findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
        }
    }

    private fun showPermissionDeniedViews() {
        // Switches the title, subtitle and banner to their permission-denied versions; nothing in
        // this class switches them back.
        this.findViewById<TextView>(R.id.locationTitleTextView).setText(app.pickable.android.R.string.signup_location_title_2)
        this.findViewById<TextView>(R.id.locationSubtitleTextView).setText(app.pickable.android.R.string.signup_location_subtitle_2)
        this.findViewById<ImageView>(R.id.locationBannerImageView).setImageResource(R.mipmap.banner_location_refused)
    }

    private fun showSnackbarPermissionDenied() {
        // The snackbar is attached to the content layout, and its action button forwards the click
        // to the view model.
        val snackbar = Snackbar.make(this.findViewById<LinearLayout>(R.id.locationContentRelativeLayout), app.pickable.android.R.string.common_permission_location_denied_text, Snackbar.LENGTH_LONG)
        snackbar.setAction(app.pickable.android.R.string.common_permission_location_denied_button) { _viewModel.inputs.onSnackBarButtonClick() }
        snackbar.show()
    }
}
