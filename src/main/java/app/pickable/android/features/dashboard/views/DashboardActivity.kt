/*
 * Activity that shows one of three dashboard panels (offline, online session, session result),
 * chosen by streams from DashboardViewModel. onCreate passes the launch or restored intent to the
 * view model and subscribes to every output and error stream, each bound to scopeProvider. It then
 * requests the user, subscription and remote config; onResume requests session, result,
 * notification count, boost and dashboard state. For location, the view model emits signals that
 * make the activity check permission and settings, read the last location, or start and stop
 * continuous updates through FusedLocationProviderClient, with results routed back via listener
 * classes that receive the activity. isSubscriber is written by displaySubscriberViews and read by
 * showOrHideBoost, so the order of the subscription and session streams decides whether the online
 * description shows.
 */
package app.pickable.android.features.dashboard.views

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import app.pickable.android.R
import app.pickable.android.commons.animations.animateNumber
import app.pickable.android.commons.permissions.checkLocationPermission
import app.pickable.android.commons.permissions.requestLocationPermission
import app.pickable.android.commons.ui.CountDown
import app.pickable.android.commons.ui.showSessionDialog
import app.pickable.android.core.libs.images.loadPicture
import app.pickable.android.core.libs.logs.logException
import app.pickable.android.core.libs.rx.transformers.observeForUI
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.models.Boost
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.enums.Trend
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.features.dashboard.di.DashboardComponent
import app.pickable.android.features.dashboard.models.SessionResult
import app.pickable.android.features.dashboard.viewmodels.DashboardViewModel
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.ibm.icu.text.RuleBasedNumberFormat
import com.uber.autodispose.AutoDispose.autoDisposable
import kotlinx.android.synthetic.main.activity_dashboard.*
import java.io.Serializable
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@Suppress("UNUSED_ANONYMOUS_PARAMETER", "UNUSED_VARIABLE")
class DashboardActivity : BaseActivity() {

    // region Attributes
    private val component by lazy { DashboardComponent.create(this@DashboardActivity) }

    /**
     * Resolved lazily from the component, so the component is built on the first access to
     * viewModel, not at construction.
     */
    private val viewModelFactory: DashboardViewModel.Factory by lazy { this@DashboardActivity.component.viewModelFactory() }
    /**
     * Keyed to this activity's ViewModelStore, so ViewModelProvider hands back the stored
     * DashboardViewModel instead of building another while that store holds one.
     */
    private val viewModel: DashboardViewModel by lazy { ViewModelProvider(this@DashboardActivity, this@DashboardActivity.viewModelFactory).get(DashboardViewModel::class.java) }

    /**
     * Assigned in onCreate and cancelled in onDestroy, so onCreate must reach that assignment
     * before the activity can be destroyed without an uninitialized-property error.
     */
    private lateinit var mCountDown: CountDown
    /**
     * Nullable so onDestroy can drop it; every use goes through a safe call.
     */
    private var fusedLocationClient: FusedLocationProviderClient ? = null
    private var locationCallback: LocationCallback? = null
    /**
     * Guards startForceLocationUpdates against registering the callback twice;
     * stopForceLocationUpdates clears it.
     */
    private var requestingLocationUpdates: Boolean = false

    /**
     * Cached subscription flag; false until displaySubscriberViews first emits, and read by
     * showOrHideBoost when no boost is running.
     */
    private var isSubscriber = false
    // endregion


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        // On recreation, the saved navigation and dashboard states are copied back into the
        // activity's intent, so the view model reads one kind of input whether the activity is new
        // or restored.
        if (savedInstanceState != null) {
            val intent = this.intent
                .putExtra(
                    KEY_NAVIGATION_STATE,
                    savedInstanceState.getParcelable<Parcelable>(KEY_NAVIGATION_STATE) as NavigationState
                )
                .putExtra(
                    KEY_EXTRA_INIT_DASHBOARD_STATE,
                    savedInstanceState.getSerializable(KEY_EXTRA_INIT_DASHBOARD_STATE) as DashboardState
                )
            this.viewModel.intent(intent)
        } else {
            // First launch: the view model reads the intent the activity was started with.
            this.viewModel.intent(this.intent)
        }

        // Each stream is composed with observeForUI and bound with autoDisposable(scopeProvider),
        // so its subscription ends when that scope does.
        this.viewModel.outputs.initUserViews().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(this::initUserViews)
        this.viewModel.outputs.initOfflineDashboard().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe { this.initOfflineDashboard() }
        this.viewModel.outputs.sessionResult().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(this::initOfflineWithSessionResultDashboard)
        this.viewModel.outputs.initOnlineDashboard().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(this::initOnlineDashboard)
        this.viewModel.outputs.updateOnlineDashboard().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(this::updateOnlineDashboard)
        this.viewModel.outputs.showSessionStartDialog().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(this::showSessionStartDialog)
        // Navigation events pass through DashboardNextNavigation before DashboardNextObserver acts
        // on them.
        this.viewModel.outputs.nextNavigation().compose(observeForUI()).map(DashboardNextNavigation(this@DashboardActivity)).`as`(autoDisposable(this.scopeProvider)).subscribe(DashboardNextObserver(this@DashboardActivity))
        this.viewModel.outputs.showResolvableApiException().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(this::showResolvableApiException)
        this.viewModel.outputs.checkLocationPermissionState().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe { this.checkLocationPermissionState() }
        this.viewModel.outputs.startLocationUpdates().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe { this.startLocationUpdates() }
        this.viewModel.outputs.startForceLocationUpdates().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe { this.startForceLocationUpdates() }
        this.viewModel.outputs.showPermissionSystemDialog().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe { this.showPermissionSystemDialog() }
        this.viewModel.outputs.checkSettingsLocation().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe { this.checkSettingsLocation() }
        this.viewModel.outputs.stopForceLocationUpdates().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe { this.stopForceLocationUpdates() }
        this.viewModel.outputs.updateIconChat().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(this::updateIconChat)
        this.viewModel.outputs.displayBoostShareLinkButton().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(this::displayBoostShareLinkButton)
        this.viewModel.outputs.displayDeveloperTools().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(this::displayDeveloperTools)
        this.viewModel.outputs.displaySubscriberViews().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(this::displaySubscriberViews)
        // Remote config JSON from the view model is shown in the developer viewer; it follows
        // sendRemoteConfig in displayDeveloperTools.
        this.viewModel.outputs.remoteConfigSent().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(developerRemoteConfigSentJsonViewer::setJson)
        // Each error stream goes to its own consumer class, which receives the activity so it can
        // act on the UI.
        this.viewModel.errors.startSessionError().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(StartSessionErrorConsumer(this@DashboardActivity))
        this.viewModel.errors.startSessionNetworkError().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(StartSessionNetworkErrorConsumer(this@DashboardActivity))
        this.viewModel.errors.fetchSessionError().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(FetchSessionErrorConsumer(this@DashboardActivity))
        this.viewModel.errors.fetchSessionNetworkError().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(FetchSessionNetworkErrorConsumer(this@DashboardActivity))
        this.viewModel.errors.resetNavigationError().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(ResetNavigationErrorConsumer(this@DashboardActivity))
        this.viewModel.errors.resetNavigationNetworkError().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(ResetNavigationNetworkErrorConsumer(this@DashboardActivity))
        this.viewModel.errors.fetchSessionResultError().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(FetchSessionResultErrorConsumer(this@DashboardActivity))
        this.viewModel.errors.fetchSessionResultNetworkError().compose(observeForUI()).`as`(autoDisposable(this.scopeProvider)).subscribe(FetchSessionResultNetworkErrorConsumer(this@DashboardActivity))

        // CountDown is given the view-model inputs; initOnlineDashboard starts it and onDestroy
        // cancels it.
        this.mCountDown = CountDown(this.viewModel.inputs)

        this.initFusedLocationProviderClient()

        // The drawer starts locked closed; only displayDeveloperTools with true unlocks it.
        dashboardDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        this.viewModel.inputs.fetchUserMe()
        this.viewModel.inputs.fetchSubscription()
        this.viewModel.inputs.fetchRemoteConfig()

        dashboardUserPictureFrameLayout.setOnClickListener(DashboardUserPictureClickListener(this@DashboardActivity))
        dashboardOpenChatFrameLayout.setOnClickListener(DashboardOpenChatClickListener(this))
        dashboardChatRequestCardLinearLayout.setOnClickListener(DashboardChatRequestClickListener(this))
        sessionResultChatRequestCardLinearLayout.setOnClickListener(DashboardSessionChatClickListener(this))

        // View.setOnScrollChangeListener exists from API 23 (M), so older devices get no scroll
        // listeners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dashboardOnlineNestedScrollView.setOnScrollChangeListener(DashboardOnlineScrollListener(this))
            dashboardSessionResultNestedScrollView.setOnScrollChangeListener(DashboardSessionScrollListener(this))
        }
    }

    private fun initFusedLocationProviderClient() {
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // The callback holds the activity; startForceLocationUpdates registers it and
        // stopForceLocationUpdates removes it.
        this.locationCallback = DashboardLocationCallback(this@DashboardActivity)
    }

    /**
     * Offline layout: only the offline container is visible and the countdown text is hidden; the
     * button listener is set again on each emission.
     */
    private fun initOfflineDashboard() {
        dashboardOnlineNestedScrollView.visibility = View.GONE
        containerDashboardOfflineLinearLayout.visibility = View.VISIBLE
        dashboardSessionResultNestedScrollView.visibility = View.GONE
        dashboardCountDownTimerTextView.visibility = View.GONE
        becomePickableDashboardOfflineButton.setOnClickListener(DashboardOfflineClickListener(this@DashboardActivity))
    }

    /**
     * Session-result layout: only the result scroll view is visible.
     */
    private fun initOfflineWithSessionResultDashboard(sessionResult: SessionResult) {
        dashboardOnlineNestedScrollView.visibility = View.GONE
        containerDashboardOfflineLinearLayout.visibility = View.GONE
        dashboardSessionResultNestedScrollView.visibility = View.VISIBLE
        dashboardCountDownTimerTextView.visibility = View.GONE

        // ICU ordinal rules for the default locale, e.g. position 3 becomes "3rd" under English
        // rules.
        val formatter = RuleBasedNumberFormat(Locale.getDefault(), RuleBasedNumberFormat.ORDINAL)
        dashboardSessionResultPositionTextView.text = formatter.format(sessionResult.position)
        // Default-locale grouping, e.g. 12345 views shows as "12,345" in a US locale;
        // updateOnlineDashboard parses these same views back with the same kind of format.
        dashboardSessionResultViewsTextView.text = NumberFormat.getInstance().format(sessionResult.views)
        dashboardSessionResultCRTextView.text = NumberFormat.getInstance().format(sessionResult.cr)

        becomePickableDashboardSessionResultButton.setOnClickListener(DashboardSessionResultClickListener(this@DashboardActivity))

    }

    /**
     * Online layout: only the online panel and the countdown are visible; the trend icon stays
     * hidden until updateOnlineDashboard reports a trend.
     */
    private fun initOnlineDashboard(session: Session) {
        dashboardOnlineNestedScrollView.visibility = View.VISIBLE
        containerDashboardOfflineLinearLayout.visibility = View.GONE
        dashboardSessionResultNestedScrollView.visibility = View.GONE
        dashboardCountDownTimerTextView.visibility = View.VISIBLE

        trendIconImageView.visibility = View.GONE
        val formatter = RuleBasedNumberFormat(Locale.getDefault(), RuleBasedNumberFormat.ORDINAL)
        dashboardSessionInYourRegionTextView.text = formatter.format(session.position)
        // Counters animate up from 0 on first display; updateOnlineDashboard animates from
        // whatever the views show at that moment.
        animateNumber(0, session.womenBrowsing, dashboardSessionWomenBrowsingTextView)
        animateNumber(0, session.views, dashboardSessionViewsTextView)
        animateNumber(0, session.cr, dashboardSessionCRTextView)

        // Milliseconds left until the session end, with endDate read in UTC; e.g. an end ten
        // minutes ahead gives 600000, and an end already passed gives a negative delay.
        val delay = DateTime(session.endDate, DateTimeZone.UTC).millis - DateTime.now().millis
        this.mCountDown.start(this.dashboardCountDownTimerTextView, delay)

        this.showOrHideBoost(session)
    }

    /**
     * The user id fills the developer panel; the picture loads only when it is non-null, otherwise
     * the image view keeps its previous content.
     */
    private fun initUserViews(userMe: UserMe) {
        developerIdTextView.text = userMe.id
        userMe.picture?.let { picture ->
            this.dashboardUserPictureImageView.loadPicture(picture)
        }
    }

    /**
     * A boost with count above 0 hides the description and runs the boost countdown. A missing or
     * zero-count boost hides the countdown and shows the description only for non-subscribers; for
     * subscribers the description keeps the visibility set by displaySubscriberViews.
     */
    private fun showOrHideBoost(session: Session) {
        val boostSession: Boost? = session.boost

        if (boostSession != null && boostSession.count > 0) {
            dashboardOnlineDescriptionTextView.visibility = View.GONE
            boostCountDownView.visibility = View.VISIBLE
            boostCountDownView.setCount(boostSession.count)
            boostCountDownView.start(boostSession.startDate, boostSession.endDate)
        } else {
            if (!isSubscriber) {
                dashboardOnlineDescriptionTextView.visibility = View.VISIBLE
            }
            boostCountDownView.visibility = View.GONE
        }
    }

    /**
     * Sets up the developer drawer: the build label plus click listeners on the crash and id
     * views.
     */
    private fun initDeveloperTool() {
        developerBuildTextView.text = "Build: 1.2.5.807"
        developerCreateCrashTextView.setOnClickListener(DashboardCrashClickListener(this@DashboardActivity))
        developerIdTextView.setOnClickListener(DashboardIdClickListener(this@DashboardActivity))
        developerRemoteConfigSentJsonViewer.a()
    }

    /**
     * Reads the numbers currently shown back out of the text views so the animations continue from
     * the displayed values instead of restarting at 0. The first variable holds the women-browsing
     * count read from its view.
     */
    private fun updateOnlineDashboard(session: Session) {
        var russianPosition = 0
        var viewDetail = 0
        var viewCR = 0
        // Parsing uses the default locale, matching how the views were formatted, e.g. "12,345"
        // parses to 12345 in a US locale. If one parse fails, values read before it are kept and
        // the rest stay 0.
        try {
            val numberFormat = NumberFormat.getInstance()
            russianPosition = numberFormat.parse(dashboardSessionWomenBrowsingTextView.text.toString()).toInt()

            val numberFormatViewDetail = NumberFormat.getInstance()
            viewDetail = numberFormatViewDetail.parse(dashboardSessionViewsTextView.text.toString()).toInt()

            val numberFormatViewCR = NumberFormat.getInstance()
            viewCR = numberFormatViewCR.parse(dashboardSessionCRTextView.text.toString()).toInt()
        } catch (e: ParseException) {
            logException(e)
        } catch (e: NumberFormatException) {
            logException(e)
        }

        // Position is replaced without animation, formatted as an ordinal as in
        // initOnlineDashboard.
        val formatter = RuleBasedNumberFormat(Locale.getDefault(), RuleBasedNumberFormat.ORDINAL)
        dashboardSessionInYourRegionTextView.text = formatter.format(session.position)

        // Only UP and DOWN change the icon; for any other trend value the icon keeps its current
        // visibility and image.
        when (session.trend) {
            Trend.UP -> {
                trendIconImageView.visibility = View.VISIBLE
                trendIconImageView.setImageResource(R.drawable.ic_trend_up)
            }
            Trend.DOWN -> {
                trendIconImageView.visibility = View.VISIBLE
                trendIconImageView.setImageResource(R.drawable.ic_trend_down)
            }
        }

        animateNumber(russianPosition, session.womenBrowsing, dashboardSessionWomenBrowsingTextView)
        animateNumber(viewDetail, session.views, dashboardSessionViewsTextView)
        animateNumber(viewCR, session.cr, dashboardSessionCRTextView)

        // The boost section is re-evaluated on every update, so a boost that ends or starts
        // changes the layout here.
        this.showOrHideBoost(session)
    }

    private fun updateIconChat(notificationCount: Int) {
        // A positive count switches to the filled chat icon; zero or negative uses the plain one.
        if (notificationCount > 0) {
            chatIconImageView.setImageResource(R.drawable.ic_chat_filled)
        } else {
            chatIconImageView.setImageResource(R.drawable.ic_chat)
        }
    }

    private fun showSessionStartDialog(session: Session) {
        showSessionDialog(this, session)
    }

    private fun checkLocationPermissionState() {
        checkLocationPermission(this, DashboardPermissionGranted(this@DashboardActivity), DashboardPermissionDenied(this@DashboardActivity))
    }

    /**
     * Built from the same LocationRequest as the updates, so the settings check covers the
     * accuracy and intervals those updates ask for.
     */
    private fun buildLocationSettingsRequest(locationRequest: LocationRequest): LocationSettingsRequest {
        return LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)
                .build()
    }

    /**
     * High accuracy, with a 30000 ms interval and updates accepted as often as every 5000 ms.
     */
    private fun createLocationRequest(): LocationRequest {
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = 30 * 1000
        locationRequest.fastestInterval = 5 * 1000

        return locationRequest
    }

    @SuppressLint("MissingPermission")
    private fun startForceLocationUpdates() {
        // Registers the callback only when it is not already registered; otherwise a repeated
        // signal does nothing.
        if (!this.requestingLocationUpdates) {
            this.requestingLocationUpdates = true
            this.fusedLocationClient?.requestLocationUpdates(this.createLocationRequest(), this.locationCallback, null)
        }
    }

    private fun checkSettingsLocation() {
        val builder = buildLocationSettingsRequest(this.createLocationRequest())
        val client = LocationServices.getSettingsClient(this)
        // The settings check runs asynchronously; DashboardSettingsListener receives the completed
        // task.
        val task = client.checkLocationSettings(builder)

        task.addOnCompleteListener(DashboardSettingsListener(this@DashboardActivity))
    }

    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        // One-shot read of the last known location, not a subscription; success and failure go to
        // their own listener classes.
        this.fusedLocationClient?.lastLocation?.addOnSuccessListener(DashboardSuccessListener(this@DashboardActivity))?.addOnFailureListener(DashboardFailureListener(this@DashboardActivity))
    }

    private fun showPermissionSystemDialog() {
        requestLocationPermission(this, DashboardPermissionDialogGranted(this@DashboardActivity), DashboardPermissionDialogDenied(this@DashboardActivity))
    }

    /**
     * The cast throws ClassCastException when the exception is not resolvable. The settings
     * resolution result comes back to this activity with request code 1.
     */
    private fun showResolvableApiException(apiException: ApiException) {
        val resolvable = apiException as ResolvableApiException
        resolvable.startResolutionForResult(this, 1)
    }

    /**
     * Every resume refreshes session, result, notifications and boost, then asks the view model
     * which dashboard state to show.
     */
    override fun onResume() {
        super.onResume()
        this.viewModel.inputs.fetchSession()
        this.viewModel.inputs.fetchSessionResult()
        this.viewModel.inputs.fetchNotificationCount()
        this.viewModel.inputs.fetchBoost()
        this.viewModel.inputs.checkDashboardState()
    }

    /**
     * Both states come from the view model and are written before super, matching the keys
     * onCreate reads on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_NAVIGATION_STATE, viewModel.outputs.navigationState())
        outState.putSerializable(KEY_EXTRA_INIT_DASHBOARD_STATE, viewModel.outputs.dashboardState())
        super.onSaveInstanceState(outState)
    }

    /**
     * Stops the countdown and drops the location client and callback references.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.mCountDown.cancel()
        if (this.fusedLocationClient != null) {
            this.fusedLocationClient = null
        }
        if (this.locationCallback != null) {
            this.locationCallback = null
        }
    }

    /**
     * Continuous updates stop whenever the activity leaves the foreground; because this clears
     * requestingLocationUpdates, a later force start registers the callback again.
     */
    override fun onPause() {
        super.onPause()
        this.stopForceLocationUpdates()
    }

    /**
     * removeLocationUpdates is skipped when the client is null; the flag is cleared in both cases.
     */
    private fun stopForceLocationUpdates() {
        this.fusedLocationClient?.removeLocationUpdates(this.locationCallback)
        this.requestingLocationUpdates = false
    }

    /**
     * Stores the flag before changing views so a later showOrHideBoost uses the current
     * subscription state.
     */
    private fun displaySubscriberViews(isSubscriber: Boolean) {
        this.isSubscriber = isSubscriber

        if (isSubscriber) {
            permanentBoostFrameLayout.visibility = View.VISIBLE
            dashboardOnlineDescriptionTextView.visibility = View.GONE
        } else {
            permanentBoostFrameLayout.visibility = View.GONE
            dashboardOnlineDescriptionTextView.visibility = View.VISIBLE
        }
    }

    /**
     * The parameter comes from the displayDeveloperTools stream. True sets up the developer
     * drawer, asks the view model to send remote config and unlocks the drawer; false locks it
     * closed again.
     */
    private fun displayDeveloperTools(isSubscriber: Boolean) {
        if (isSubscriber) {
            this.initDeveloperTool()
            this.viewModel.inputs.sendRemoteConfig()

            dashboardDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            dashboardDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    /**
     * The click listener is attached again on each true emission; false only hides the button.
     */
    private fun displayBoostShareLinkButton(isBoostMe: Boolean) {
        if (isBoostMe) {
            boostMeButton.visibility = View.VISIBLE
            boostMeButton.setOnClickListener(DashboardBoostClickListener(this@DashboardActivity))
        } else {
            boostMeButton.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Bundle and intent-extra keys shared by onCreate and onSaveInstanceState.
         */
        internal const val KEY_NAVIGATION_STATE = "KEY_NAVIGATION_STATE"
        internal const val KEY_EXTRA_INIT_DASHBOARD_STATE = "KEY_EXTRA_INIT_DASHBOARD_STATE"
    }

    /**
     * Serializable so it can go into the instance-state bundle and intent extras through
     * putSerializable.
     */
    enum class DashboardState : Serializable {
        ONLINE,
        OFFLINE,
        SESSION_RESULT
    }
}
