/*
 * Hosts a swipeable profile browser: a Koloda card stack fed by BrowserViewModel, like and pass
 * buttons, chat and settings entry points, a reward banner, a developer drawer and location
 * tracking. Data and control run in a loop: views and small listener objects push events into
 * viewModel.inputs, and onCreate subscribes to every output and error stream, turning each
 * emission into a view change, dialog, navigation or location action. The view model decides when
 * to check permission, check location settings, and start or stop updates, and the activity
 * carries those steps out with the fused location client. App foreground and background times and
 * every activity result are passed back to the view model.
 */
package app.pickable.android.features.browser.views

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import app.pickable.android.R
import app.pickable.android.common.dialogs.showReportReasonsDialog
import app.pickable.android.common.permissions.checkLocationPermission
import app.pickable.android.common.permissions.requestLocationPermission
import app.pickable.android.core.libs.ActivityResults
import app.pickable.android.core.libs.rx.transformers.observeForUI
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.models.ReportReason
import app.pickable.android.core.models.Reward
import app.pickable.android.features.browser.di.BrowserComponent
import app.pickable.android.features.browser.models.RewardLevel
import app.pickable.android.features.browser.models.RewardState
import app.pickable.android.features.browser.viewmodels.BrowserViewModel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.uber.autodispose.autoDisposable
import kotlinx.android.synthetic.main.activity_browser.*
import org.joda.time.DateTime

class BrowserActivity : BaseActivity() {
    /**
     * Built lazily on first use, which happens in initViews or through the view model factory, so
     * it never exists before onCreate runs.
     */
    private val component: BrowserComponent by lazy { BrowserComponentFactory.create(this) }

    private val viewModelFactory: BrowserViewModel.Factory by lazy { BrowserViewModel.Factory(component.environment()) }
    /**
     * ViewModelProvider keyed on this activity hands back the same BrowserViewModel across
     * configuration changes, so its streams and state outlive a rotation.
     */
    private val viewModel: BrowserViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(BrowserViewModel::class.java)
    }

    private lateinit var browserAdapter: BrowserAdapter

    /**
     * Both location fields stay null until initFusedLocationProviderClient runs at the end of
     * onCreate and are nulled again in onDestroy, which is why every use goes through a safe call.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null

    /**
     * True while a location callback is registered; it stops startLocationUpdates from registering
     * the same callback twice, and stopLocationUpdates clears it.
     */
    private var requestingLocationUpdates = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)

        // The activity registers with the process lifecycle, not its own, so the @OnLifecycleEvent
        // methods below fire when the whole app enters or leaves the foreground; onDestroy removes
        // it so the process owner does not keep a destroyed activity alive.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // The launching intent reaches the view model before any output is subscribed.
        viewModel.postIntent(intent)

        initViews()

        viewModel.outputs
            .pickableProfiles()
            .compose(observeForUI())
            .doOnNext {
                // doOnNext runs before the subscriber's onNext, so the card stack is reset before
                // AdapterObserver hands the new list to the adapter.
                browserKoloda.resetAdapterData()
            }
            .autoDisposable(scopeProvider)
            .subscribe(AdapterObserver(browserAdapter))

        viewModel.outputs
            .nextPickableProfile()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(NextPickObserver(browserAdapter))

        viewModel.outputs
            .showEmptyListView()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(this::showEmptyListView)

        viewModel.outputs
            .showReportReasonDialog()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(this::showReportReasonDialog)

        viewModel.outputs
            .showReportConfirmation()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(ShowReportDialogObserver(this))

        // Each navigation emission is first mapped by NextNavigationBuilder into the value that
        // NextNavigationObserver consumes; sendChat below follows the same map-then-observe shape.
        viewModel.outputs
            .nextNavigation()
            .compose(observeForUI())
            .map(NextNavigationBuilder(this))
            .autoDisposable(scopeProvider)
            .subscribe(NextNavigationObserver(this))

        viewModel.outputs
            .sendChat()
            .compose(observeForUI())
            .map(SendChatBuilder(this))
            .autoDisposable(scopeProvider)
            .subscribe(SendChatObserver(this))

        /* Location */

        viewModel.outputs
            .showResolvableApiException()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(this::showResolvableApiException)

        // The next five streams are the location steps the view model orders: permission check,
        // starting updates, the system permission dialog, the settings check and stopping updates.
        viewModel.outputs
            .checkLocationPermissionState()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { checkLocationPermissionState() }

        viewModel.outputs
            .startLocationUpdates()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { startLocationUpdates() }

        viewModel.outputs
            .showPermissionSystemDialog()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { showPermissionSystemDialog() }

        viewModel.outputs
            .checkSettingsLocation()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { checkSettingsLocation() }

        viewModel.outputs
            .stopLocationUpdates()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { stopLocationUpdates() }

        viewModel.outputs
            .startLikeAnimation()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe { startLikeAnimation() }

        viewModel.outputs
            .performLike()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(PerformanceObserver(this))

        viewModel.outputs
            .updateIconChat()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(this::updateIconChat)

        viewModel.outputs
            .removeProfile()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(RemoveObserver(this))

        viewModel.outputs
            .performPass()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(PerformanceObserver2(this))

        viewModel.outputs
            .displayDeveloperTools()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(this::displayDeveloperTools)

        // Remote config fetched once developer tools are enabled arrives here and goes straight
        // into the drawer's JSON viewer.
        viewModel.outputs
            .remoteConfig()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(developerRemoteConfigSentJsonViewer::setJson)

        viewModel.outputs
            .userMessage()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(UserMessageObserver(this))

        viewModel.outputs
            .rewardState()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(this::updateRewardState)

        viewModel.outputs
            .displayRewardUnlockedDialog()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(this::displayRewardUnlockedDialog)

        // Each operation has two error streams, an error and a failure, and each one gets its own
        // observer.
        viewModel.errors
            .fetchPickableProfilesError()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(FetchPicksErrorObserver(this))

        viewModel.errors
            .fetchPickableProfilesFailure()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(FetchPicksErrorObserver2(this))

        viewModel.errors
            .likeProfileError()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(LikeProfileErrorObserver(this))

        viewModel.errors
            .likeProfileFailure()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(LikeProfileErrorObserver2(this))

        viewModel.errors
            .passProfileError()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(PassProfileErrorObserver(this))

        viewModel.errors
            .passProfileFailure()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(PassProfileErrorObserver2(this))

        viewModel.errors
            .resetNameError()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(ResetNameErrorObserver(this))

        viewModel.errors
            .resetNameFailure()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(ResetNameErrorObserver2(this))

        viewModel.errors
            .reportProfileError()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(ReportProfileErrorObserver(this))

        viewModel.errors
            .reportProfileFailure()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe(ReportProfileErrorObserver2(this))

        // The developer drawer starts locked shut; only displayDeveloperTools(true) unlocks it.
        dashboardDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // Fetches start only after every stream above is subscribed, so their results already have
        // subscribers attached when they arrive.
        viewModel.inputs.fetchPickableProfiles()
        viewModel.inputs.fetchRewards()

        browserLinearLayout.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this))

        // Initialize location provider client
        initFusedLocationProviderClient()
    }

    /**
     * Wires the adapter and the click listeners; it runs before any subscription in onCreate
     * because those subscriptions need browserAdapter.
     */
    private fun initViews() {
        browserAdapter =
            BrowserAdapter(component.environment().imageLoader(), viewModel.inputs)

        browserKoloda.setAdapter(browserAdapter)
        // The view model's inputs act as the Koloda listener, so swipe events go straight to the
        // view model without passing through the activity.
        browserKoloda.setKolodaListener(viewModel.inputs)

        browserSettingsFrameLayout.setOnClickListener(
            SettingsClickListener(
                this
            )
        )
        browserOpenChatFrameLayout.setOnClickListener(
            OpenChatClickListener(
                this
            )
        )
        reloadBrowserButton.setOnClickListener(ReloadClickListener(this))
        pickableProfileLikeButtonFrameLayout.setOnClickListener(
            LikeClickListener(
                this
            )
        )
        pickableProfilePassButtonFrameLayout.setOnClickListener(
            PassClickListener(
                this
            )
        )
    }

    private fun initDeveloperTool() {
        developerBuildTextView.text = "Build: 1.2.5.807"

        developerCreateCrashTextView.setOnClickListener(CreateCrashClickListener(this))
        developerIdTextView.setOnClickListener(DeveloperIdClickListener(this))
        developerRemoteConfigSentJsonViewer.a()
    }

    /**
     * Gets the fused client and one shared callback instance; the same callback must be passed to
     * both requestLocationUpdates and removeLocationUpdates for removal to match.
     */
    private fun initFusedLocationProviderClient() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        locationCallback = LocationCallbackImpl(this)
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume of this activity, unlike onActivityForegrounded, which follows
        // the process lifecycle.
        viewModel.inputs.resumed()
    }

    override fun onDestroy() {
        super.onDestroy()

        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        // Updates are removed while the client and callback are still set; once both are nulled
        // below, any later safe call does nothing.
        stopLocationUpdates()

        if (fusedLocationClient != null) {
            fusedLocationClient = null
        }

        if (locationCallback != null) {
            locationCallback = null
        }
    }

    /**
     * Driven by ProcessLifecycleOwner: ON_RESUME comes when the first activity of the app resumes,
     * and ON_PAUSE comes shortly after the last one pauses, each stamped with the current time.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityForegrounded() {
        viewModel.inputs.activityForegrounded(DateTime.now())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityBackgrounded() {
        viewModel.inputs.activityBackgrounded(DateTime.now())
    }

    /**
     * Shows the system permission prompt; the outcome reaches the callback objects, not
     * onActivityResult.
     */
    private fun showPermissionSystemDialog() {
        requestLocationPermission(
            this,
            PermissionRequestCallback(
                this
            ),
            PermissionRequestDenied(
                this
            )
        )
    }

    private fun checkLocationPermissionState() {
        checkLocationPermission(
            this,
            PermissionGrantedCallback(
                this
            ),
            PermissionDeniedCallback(
                this
            )
        )
    }

    /**
     * Builds the same request used for updates so the settings check matches what
     * startLocationUpdates will ask for, and hands the task result to
     * CheckSettingsCompleteListener.
     */
    private fun checkSettingsLocation() {
        val locationRequest = buildLocationSettingsRequest(createLocationRequest())
        LocationServices.getSettingsClient(this).checkLocationSettings(locationRequest)
            .addOnCompleteListener(
                CheckSettingsCompleteListener(
                    this
                )
            )
    }

    /**
     * setAlwaysShow(true) marks location as required, which changes how the resolution dialog is
     * shown to the user.
     */
    private fun buildLocationSettingsRequest(locationRequest: LocationRequest): LocationSettingsRequest {
        return LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
            .build()
    }

    /**
     * The cast requires every exception on this stream to be a ResolvableApiException; the user's
     * answer comes back through onActivityResult with request code 1 and is forwarded to the view
     * model there.
     */
    private fun showResolvableApiException(apiException: ApiException) {
        val resolvable = apiException as ResolvableApiException
        resolvable.startResolutionForResult(this, 1)
    }

    /**
     * High accuracy, with updates wanted about every 30000 ms (30 s) but accepted as often as
     * every 5000 ms (5 s) when other apps request location more often.
     */
    private fun createLocationRequest(): LocationRequest {
        return LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 30000L
            fastestInterval = 5000L
        }
    }

    /**
     * The lint check is suppressed because the view model only emits startLocationUpdates after
     * the permission flow it drives.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        if (!requestingLocationUpdates) {
            requestingLocationUpdates = true
            // A null looper makes the callback run on the calling thread's looper, which here is
            // the thread this subscriber runs on.
            fusedLocationClient?.requestLocationUpdates(
                createLocationRequest(),
                locationCallback,
                null
            )
        }
    }

    private fun stopLocationUpdates() {
        fusedLocationClient?.removeLocationUpdates(locationCallback)
        requestingLocationUpdates = false
    }

    /**
     * The empty view and the like/pass buttons are mutually exclusive; GONE removes the hidden one
     * from layout so the other takes its space.
     */
    private fun showEmptyListView(enable: Boolean) {
        if (enable) {
            browserEmptyLinearLayout.visibility = View.VISIBLE
            likePassRelativeLayout.visibility = View.GONE
        } else {
            browserEmptyLinearLayout.visibility = View.GONE
            likePassRelativeLayout.visibility = View.VISIBLE
        }
    }

    private fun startLikeAnimation() {
        browserLikeLottieAnimationView.visibility = View.VISIBLE
        browserLikeLottieAnimationView.f()
        browserLikeLottieAnimationView.a(
            LikeAnimationListener(
                this
            )
        )

        // The view model is told the animation started after the view has been made visible and
        // set up.
        viewModel.inputs.likeAnimationStarted()
    }

    @SuppressLint("InflateParams")
    private fun showReportReasonDialog(reportReason: ReportReason) {
        // The dialog receives its own LinkedHashMap copy of the reasons, iterated in the same
        // order as the source map, and reports the chosen reason to viewModel.inputs.
        showReportReasonsDialog(
            this,
            LinkedHashMap(reportReason.reasons),
            viewModel.inputs
        )
    }

    /**
     * A state holding a reward shows the unlock dialog each time it is emitted and reveals the
     * banner; a null reward sets INVISIBLE rather than GONE, so the banner keeps its space in the
     * layout.
     */
    private fun updateRewardState(rewardState: RewardState) {
        if (rewardState.reward != null) {
            rewardState.reward?.let {
                displayRewardUnlockedDialog(it)
            }

            rewardLinearLayout.visibility = View.VISIBLE
        } else {
            rewardLinearLayout.visibility = View.INVISIBLE
        }
    }

    private fun displayRewardUnlockedDialog(reward: Reward) {
        showRewardUnlockedDialog(this, reward)
    }

    /**
     * The two-argument setProgress, which animates, exists only from API 24 (N); older devices
     * jump straight to the value.
     */
    private fun updateRewardLevel(rewardLevel: RewardLevel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            gameProgressBar.setProgress(rewardLevel.progress, true)
        } else {
            gameProgressBar.progress = rewardLevel.progress
        }
    }

    /**
     * Any positive count shows the filled icon; zero or a negative count shows the plain one.
     */
    private fun updateIconChat(notificationCount: Int) {
        if (notificationCount > 0) {
            chatIconImageView.setImageResource(R.drawable.ic_chat_filled)
        } else {
            chatIconImageView.setImageResource(R.drawable.ic_chat)
        }
    }

    /**
     * Each true emission repeats the drawer setup and the remote config fetch, then unlocks the
     * drawer; false locks it shut again as at startup.
     */
    private fun displayDeveloperTools(enable: Boolean) {
        if (enable) {
            initDeveloperTool()
            viewModel.inputs.fetchRemoteConfig()
            viewModel.inputs.developerToolsEnabled()
            dashboardDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            dashboardDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }


    /**
     * Every result is wrapped and forwarded, including request code 1 from the location settings
     * resolution, so the view model decides what each one means.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        viewModel.activityResult(
            ActivityResults.create(
                requestCode,
                resultCode,
                data
            )
        )
    }
}
