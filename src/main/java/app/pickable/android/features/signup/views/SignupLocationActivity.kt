/*
 * Runs the location step of signup: it asks for location permission, checks the device location
 * settings, gets a position from the fused location provider and reports each outcome to
 * SignupLocationViewModel. In onCreate every subscribed view model stream is moved to the UI
 * thread and tied to the activity scope, so the view model decides when to check or request
 * permission, start updates or navigate. The activity feeds back permission results, the settings
 * check result, locations and activity results. Live updates are registered at most once until
 * onPause removes them, which is tracked by mRequestingLocationUpdates.
 */
package app.pickable.android.features.signup.views

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.pickable.android.R
import app.pickable.android.helpers.permissions.PermissionHelper
import app.pickable.android.common.libs.ActivityResults
import app.pickable.android.common.libs.rx.transformers.UiSchedulers.observeForUI
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.Transitions
import app.pickable.android.features.signup.di.SignupComponent
import app.pickable.android.features.signup.viewmodels.SignupLocationViewModel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.snackbar.Snackbar
import com.uber.autodispose.AutoDispose.autoDisposable

class SignupLocationActivity: BaseActivity() {

private val component by lazy { SignupComponent.builder().build() }
private val viewModelFactory by lazy { SignupLocationViewModel.Factory(this.component) }
/**
 * Built lazily through the factory, so the component and factory are only created when the view
 * model is first used.
 */
private val viewModel by lazy {
  ViewModelProvider(this, this.viewModelFactory).get(SignupLocationViewModel::class.java)
}

private var mFusedLocationClient: FusedLocationProviderClient? = null
private var mLocationCallback: LocationCallback? = null
/**
 * Set when live updates are registered and cleared when they are removed, so repeated start
 * signals do not register the callback twice.
 */
private var mRequestingLocationUpdates: Boolean = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_signup_location)
    this.viewModel.onIntent(this.intent)
    setNavigationBarColor()

    this.viewModel.outputs.back()
      .compose(observeForUI())
      .`as`(autoDisposable(this.scopeProvider))
      .subscribe { this.exit() }

    this.viewModel.outputs.showResolvableApiException()
      .compose(observeForUI())
      .`as`(autoDisposable(this.scopeProvider))
      .subscribe(this::showResolvableApiException)

    this.viewModel.outputs.enableShareLocationButton()
      .compose(observeForUI())
      .`as`(autoDisposable(this.scopeProvider))
      .subscribe(this::enableShareLocationButton)

    this.viewModel.outputs.checkLocationPermission()
      .compose(observeForUI())
      .`as`(autoDisposable(this.scopeProvider))
      .subscribe { this.checkLocationPermissionState() }

    this.viewModel.outputs.startLocationUpdates()
      .compose(observeForUI())
      .`as`(autoDisposable(this.scopeProvider))
      .subscribe { this.startLocationUpdates() }

    this.viewModel.outputs.startForceLocationUpdates()
      .compose(observeForUI())
      .`as`(autoDisposable(this.scopeProvider))
      .subscribe { this.startForceLocationUpdates() }

    this.viewModel.outputs.showPermissionDeniedViews()
      .compose(observeForUI())
      .`as`(autoDisposable(this.scopeProvider))
      .subscribe { this.showPermissionDeniedViews() }

    this.viewModel.outputs.showPermissionSystemDialog()
      .compose(observeForUI())
      .`as`(autoDisposable(this.scopeProvider))
      .subscribe { this.showPermissionSystemDialog() }

    this.viewModel.outputs.showLoading()
      .compose(observeForUI())
      .`as`(autoDisposable(this.scopeProvider))
      .subscribe(this::showLoadingView)

    this.viewModel.outputs.showSnackbarPermissionDenied()
      .compose(observeForUI())
      .`as`(autoDisposable(this.scopeProvider))
      .subscribe { this.showSnackbarPermissionDenied() }

    // Pairs the activity with the emitted user data so launchNextActivity receives a context along
    // with the data.
    this.viewModel.outputs.nextNavigation()
      .compose(observeForUI())
      .map { this to it }
      .`as`(autoDisposable(this.scopeProvider))
      .subscribe { (context, userData) ->
        launchNextActivity(context, userData)
      }

    // Only the activity is needed here, so the emitted value is replaced by Unit.
    this.viewModel.outputs.launchLocationSettingsIntent()
      .compose(observeForUI())
      .map { this to Unit }
      .`as`(autoDisposable(this.scopeProvider))
      .subscribe { (context, _) ->
        launchLocationSettingsIntent(context)
      }

    // Both error streams show their message in the same way.
    this.viewModel.errors.updateUserError()
      .compose(observeForUI())
      .`as`(autoDisposable(this.scopeProvider))
      .subscribe { this.showErrorMessage(it) }

    this.viewModel.errors.updateUserLocationError()
      .compose(observeForUI())
      .`as`(autoDisposable(this.scopeProvider))
      .subscribe { this.showErrorMessage(it) }

    findViewById<LinearLayout>(R.id.locationHeaderLinearLayout).apply {
      // The cast assumes the header's parent is a FrameLayout. The height is 1.2 times the screen
      // width, so a 1080 px wide screen gives 1296 px.
      val layoutParams = layoutParams as FrameLayout.LayoutParams
      layoutParams.height = Math.round(this.resources.displayMetrics.widthPixels * 1.2).toInt()
      // The params are assigned back so that the view lays itself out again with the new height.
      findViewById<LinearLayout>(R.id.locationHeaderLinearLayout).layoutParams = layoutParams
    }

    initViewListeners()
    // The settings check finishes asynchronously on the main thread, so the client and callback
    // created on the next line exist before the view model reacts to its result.
    checkSettingsLocation()
    initFusedLocationProviderClient()
  }  // end of onCreate

  private fun setNavigationBarColor() {
    // navigationBarColor exists only from API 21, so older devices keep their default colour.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      val window = this.window
      window.navigationBarColor = ContextCompat.getColor(this, R.color.colorAccent)
    }
  }

  /**
   * Replaces the title, subtitle and banner with the permission-refused versions.
   */
  private fun showPermissionDeniedViews() {
    findViewById<TextView>(R.id.locationTitleTextView).setText(R.string.signup_location_title_2)
    findViewById<TextView>(R.id.locationSubtitleTextView).setText(R.string.signup_location_subtitle_2)
    findViewById<ImageView>(R.id.locationBannerImageView).setImageResource(R.mipmap.banner_location_refused)
  }

  private fun showPermissionSystemDialog() {
    // Asks for the permission, unlike checkLocationPermissionState, which only reads the current
    // state. Each outcome is reported to the view model.
    PermissionHelper.request(
      this,
      { this.viewModel.permissionGranted() },
      { this.viewModel.permissionDenied() }
    )
  }

  private fun showSnackbarPermissionDenied() {
    val snackbar = Snackbar.make(findViewById<RelativeLayout>(R.id.locationContentRelativeLayout),
        R.string.common_permission_location_denied_text, Snackbar.LENGTH_LONG)
    // The action retries the share flow and passes true as the second argument, unlike the button
    // click in initViewListeners.
    snackbar.setAction(R.string.common_permission_location_denied_button) {
      this.viewModel.shareLocationClick(this, true)
    }
    snackbar.show()
  }

  @SuppressLint("MissingPermission")
  private fun startLocationUpdates() {
    // The flag is set even when the client is null, and it stays set until
    // stopForceLocationUpdates clears it. A null looper makes the callback run on the calling
    // thread's looper.
    if (!this.mRequestingLocationUpdates) {
      this.mRequestingLocationUpdates = true
      this.mFusedLocationClient?.requestLocationUpdates(createLocationRequest(), this.mLocationCallback, null)
    }
  }

  @SuppressLint("MissingPermission")
  private fun startForceLocationUpdates() {
    // lastLocation can succeed with a null location, and that null is passed to onLocationForced
    // unchanged. Only a failed task falls back to live updates.
    this.mFusedLocationClient?.lastLocation
      ?.addOnSuccessListener { location: Location? ->
        this.viewModel.onLocationForced(location)
      }?.addOnFailureListener {
        // try to request new location update
        this.startLocationUpdates()
      }
  }

  private fun stopForceLocationUpdates() {
    // Clearing the flag lets the next start signal register the callback again.
    this.mFusedLocationClient?.removeLocationUpdates(this.mLocationCallback)
    this.mRequestingLocationUpdates = false
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    super.onActivityResult(requestCode, resultCode, intent)
    // Forwards every result, including the settings resolution started with request code 1 in
    // showResolvableApiException.
    this.viewModel.onActivityResult(ActivityResults.create(requestCode, resultCode, intent))
  }

  override fun onDestroy() {
    super.onDestroy()
    // Drops the client and callback references. Any updates were already removed in onPause.
    this.mFusedLocationClient?.let { this.mFusedLocationClient = null }
    this.mLocationCallback?.let { this.mLocationCallback = null }
  }

  override fun onPause() {
    super.onPause()
    stopForceLocationUpdates()
  }

  private fun checkLocationPermissionState() {
    // Reads the current permission state without prompting the user and reports granted or denied
    // to the view model.
    PermissionHelper.check(
      this,
      { this.viewModel.permissionAlreadyGranted() },
      { this.viewModel.permissionAlreadyDenied() }
    )
  }

  private fun checkSettingsLocation() {
    // Checks whether the device settings can satisfy the same high-accuracy request used for
    // updates. Only success or failure reaches the view model, not the exception.
    val locationSettingsRequest = buildLocationSettingsRequest(createLocationRequest())
    LocationServices.getSettingsClient(this)
      .checkLocationSettings(locationSettingsRequest)
      .addOnCompleteListener { this.viewModel.checkSettingsLocation(it.isSuccessful) }
  }    // end of checkSettingsLocation

  private fun createLocationRequest(): LocationRequest {
    // High accuracy, with an update wanted every 30 s but accepted as often as every 5 s.
    return LocationRequest.create().apply {
      priority = LocationRequest.PRIORITY_HIGH_ACCURACY
      interval = 30000
      fastestInterval = 5000
    }
  }

  private fun initFusedLocationProviderClient() {
    this.mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
    // Each batch of results is reduced to its last location before it reaches the view model.
    this.mLocationCallback = object : LocationCallback(){
      override fun onLocationResult(locationResult: LocationResult) {
        super.onLocationResult(locationResult)
          this@SignupLocationActivity.viewModel.onLocationResult(locationResult.lastLocation)
      }
    }
  }

  private fun initViewListeners() {
    findViewById<FrameLayout>(R.id.locationBackFrameLayout).setOnClickListener {
      this.viewModel.backClick()
    }
    findViewById<Button>(R.id.shareLocationButton).setOnClickListener {
      this.viewModel.shareLocationClick(this)
    }
  }

  private fun buildLocationSettingsRequest(locationRequest: LocationRequest): LocationSettingsRequest {
    // With setAlwaysShow(true), the resolution dialog is shown without a "never" choice.
    return LocationSettingsRequest.Builder()
      .addLocationRequest(locationRequest)
      .setAlwaysShow(true)
      .build()
  }

  private fun showLoadingView(display: Boolean) {
    // The button text is blanked while the spinner is visible and restored from the string
    // resource when loading ends.
    if (display) {
      findViewById<Button>(R.id.shareLocationButton).text = ""
      findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
    } else {
      findViewById<Button>(R.id.shareLocationButton).setText(R.string.signup_location_button)
      findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
    }
  }

override fun exitTransition(): Pair<Int, Int>? {
  // Uses the shared default exit animation pair.
  return Transitions.defaultExitTransition()
}

  /**
   * The cast assumes the emitted exception is resolvable. The dialog's result comes back through
   * onActivityResult with request code 1.
   */
  private fun showResolvableApiException(apiException: ApiException) {
    (apiException as ResolvableApiException).startResolutionForResult(this, 1)
  }

  /**
   * The view model alone decides when the share button can be tapped.
   */
  private fun enableShareLocationButton(enable: Boolean) {
    findViewById<Button>(R.id.shareLocationButton).isEnabled = enable
  }
}  // end of class
