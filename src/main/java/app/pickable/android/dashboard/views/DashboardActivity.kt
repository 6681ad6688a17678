/*
 * Drives the dashboard screen: every view change reacts to a DashboardViewModel output stream, and
 * every user action or lifecycle event is passed to the view model's inputs. onCreate first
 * rebuilds the launch intent from saved state and hands it to the view model. It then subscribes
 * to all outputs on the UI thread, each bound to the activity's scope so it is disposed
 * automatically, and only then fires the first inputs. The screen switches between three mutually
 * exclusive panels (offline, offline with a session result, online) by toggling their visibility.
 * Location work is split between a one-shot last-known-location fetch and continuous updates
 * guarded by a flag and stopped on pause, while ads, consent, reward videos and a developer drawer
 * hang off further outputs.
 */
package app.pickable.android.dashboard.views

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProviders
import app.pickable.android.commons.Activities
import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.commons.LocationPermission
import app.pickable.android.commons.ui.CountDown
import app.pickable.android.commons.ui.SessionStartDialog
import app.pickable.android.coreComponent
import app.pickable.android.core.libs.ActivityResult
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.loadSquaredPicture
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.extensions.showToastMessage
import app.pickable.android.core.libs.rx.transformers.Transformers.observeForUI
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.enums.SessionTrendRank
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.dashboard.R
import app.pickable.android.dashboard.animations.CountAnimation
import app.pickable.android.dashboard.di.DashboardComponent
import app.pickable.android.dashboard.di.DashboardComponentManager
import app.pickable.android.dashboard.models.SessionResult
import app.pickable.android.dashboard.viewmodels.DashboardViewModel
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.ibm.icu.text.RuleBasedNumberFormat
import com.paulvarry.jsonviewer.JsonViewer
import com.uber.autodispose.AutoDispose
import io.reactivex.functions.Action
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Holds no dashboard logic of its own: it performs view and platform calls when the view model
 * asks, and reports their outcomes back through the view model's inputs.
 */
internal class DashboardActivity : BaseActivity() {

  /**
   * Set in onCreate after the output subscriptions; initOnlineDashboard starts it with the
   * remaining session time and onDestroy stops it.
   */
  private lateinit var _countDown: CountDown
  /**
   * Written only by displaySubscriberViews and read by showOrHideBoost, so that hiding the boost
   * view never re-shows the description text for a subscriber.
   */
  private var _isSubscriber = false
  /**
   * Makes showBanner request consent information at most once per activity instance, even when the
   * banner output emits true repeatedly.
   */
  private var _asked = false
  internal lateinit var _form: ConsentForm

  /**
   * Created in initFusedLocationProviderClient and set to null in onDestroy; every use goes
   * through a safe call, so location calls after destruction do nothing.
   */
  private var _fusedLocationClient: FusedLocationProviderClient? = null
  private var _locationCallback: LocationCallback? = null
  /**
   * Prevents registering _locationCallback twice with requestLocationUpdates; set in
   * startForceLocationUpdates and cleared in stopForceLocationUpdates.
   */
  private var _requestingLocationUpdates: Boolean = false
  /**
   * Assigned only in displayRewardVideo; the listener's loaded callback reads it to show the ad it
   * just loaded.
   */
  private lateinit var _rewardedVideoAd: RewardedVideoAd
  

  /**
   * The three lazy values form a chain: the first access to _viewModel builds the component, then
   * the factory, then the view model.
   */
  private val _component: DashboardComponent by lazy {
    DashboardComponentManager.dashboardComponent(coreComponent(), this)
  }

  private val _viewModelFactory: DashboardViewModel.Factory by lazy {
    DashboardViewModel.Factory(_component.environment(), this.scopeProvider)
  }

  /**
   * ViewModelProviders returns the instance already stored for this activity across configuration
   * changes, so the factory is only used when none exists yet.
   */
  private val _viewModel: DashboardViewModel by lazy {
    ViewModelProviders.of(this, _viewModelFactory).get(DashboardViewModel::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_dashboard)

    /** Restores the saved navigation and dashboard states into the intent.*/
    when {
      // On a fresh launch the incoming intent already carries whatever extras the caller put in
      // it.
      savedInstanceState == null -> _viewModel.intent(intent)
      else -> {
        // On recreation, the two values saved in onSaveInstanceState are copied back into the
        // intent, so the view model always receives input of the same shape; the non-null casts
        // depend on both keys having been written there.
        intent.putExtra("KEY_NAVIGATION_STATE",
            savedInstanceState.getParcelable<NavigationState>("KEY_NAVIGATION_STATE") as NavigationState)
            .putExtra("KEY_EXTRA_INIT_DASHBOARD_STATE",
                savedInstanceState.getSerializable("KEY_EXTRA_INIT_DASHBOARD_STATE") as Activities.Dashboard.DashboardState)
        // Called only after the intent is complete, because the view model reads its state from
        // these extras.
        _viewModel.intent(intent)
      }
    }

    /**
     * When user session or dashboard state has been retrieved, initialize dashboard.
     */
    _viewModel.outputs.initUserViews()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { initUserViews(it) }

    // Each of the three panel handlers shows exactly one of the offline, session-result and online
    // containers and hides the other two; whichever emits last decides what is visible.
    _viewModel.outputs.initOfflineDashboard()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { initOfflineDashboard() }

    // A session result arriving switches to the offline panel that also shows the last session's
    // figures.
    _viewModel.outputs.sessionResult()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { initOfflineWithSessionResultDashboard(it) }

    _viewModel.outputs.initOnlineDashboard()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { initOnlineDashboard(it) }

    // Unlike initOnlineDashboard, this path animates from the values currently on screen instead
    // of from zero.
    _viewModel.outputs.updateOnlineDashboard()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { updateOnlineDashboard(it) }

    /**
     * Show SessionStartDialog if needed.
     */
    _viewModel.outputs.showSessionStartDialog()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { showSessionStartDialog(it) }

    /**
     * Handles internal navigation.
     */
    _viewModel.outputs.nextNavigationState()
        .compose(observeForUI())
        .map(IntentBuilder::build)
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { launchIntent(it) }

    // The handler casts the error to ResolvableApiException, so this output must only carry errors
    // that can be resolved.
    _viewModel.outputs.showResolvableApiException()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { showResolvableApiException(it) }

    // The location steps below are sequenced by the view model: the activity only performs the
    // platform call for each step, and the outcome returns through an input that can trigger the
    // next output.
    _viewModel.outputs.checkLocationPermissionState()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { checkLocationPermissionState() }

    _viewModel.outputs.startLocationUpdates()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { startLocationUpdates() }

    _viewModel.outputs.startForceLocationUpdates()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { startForceLocationUpdates() }

    _viewModel.outputs.showPermissionSystemDialog()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { showPermissionSystemDialog() }

    _viewModel.outputs.checkSettingsLocation()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { checkSettingsLocation() }

    // Continuous updates can be stopped from here as well as from onPause; both paths also clear
    // the request flag.
    _viewModel.outputs.stopForceLocationUpdates()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { stopForceLocationUpdates() }

    /**
     * ChatRequest.
     */
    _viewModel.outputs.updateIconChat()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { updateIconChat(it) }

    // The boost button gets its click listener only while this output is true.
    _viewModel.outputs.displayBoostShareLinkButton()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { displayBoostShareLinkButton(it) }

    /**
     * Subscriptions.
     */
    _viewModel.outputs.displaySubscriberViews()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { displaySubscriberViews(it) }

    /**
     * Developer Tools.
     */
    _viewModel.outputs.displayDeveloperTools()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { displayDeveloperTools(it) }

    // The method reference captures the JsonViewer found once at subscription time, and every
    // emission replaces the JSON it shows.
    _viewModel.outputs.remoteConfigSent()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe(
            findViewById<JsonViewer>(R.id.developerRemoteConfigSentJsonViewer)::setJson)

    /**
     * Reward
     */
    _viewModel.outputs.displayRewardVideo()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { displayRewardVideo() }

    /**
     * showBanner
     */
    _viewModel.outputs.showBanner()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { showBanner(it) }

    /**
     * Handles error.
     */
    _viewModel.errors.startSessionApiError()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { showToastApiError(it) }

    // Every network error shows the same generic message, while every API error hands the error
    // object to showToastApiError.
    _viewModel.errors.startSessionNetworkError()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

    _viewModel.errors.fetchSessionResultApiError()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { showToastApiError(it) }

    _viewModel.errors.fetchSessionResultNetworkError()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

    _viewModel.errors.resetNavigationStateApiError()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { showToastApiError(it) }

    _viewModel.errors.resetNavigationStateNetworkError()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

    _viewModel.errors.fetchSessionApiError()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { showToastApiError(it) }

    _viewModel.errors.fetchSessionNetworkError()
        .compose(observeForUI())
        .`as`(AutoDispose.autoDisposable(this.scopeProvider))
        .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

    // The count-down gets the view model's inputs rather than the view model itself.
    _countDown = CountDown(_viewModel.inputs)
    // The location client and callback are created before the initial inputs below, which can lead
    // to location outputs being emitted.
    initFusedLocationProviderClient()

    // The drawer stays locked closed unless displayDeveloperTools receives true and unlocks it.
    findViewById<DrawerLayout>(R.id.dashboardDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

    // These initial inputs come after all subscriptions, so any output they cause already has a
    // subscriber.
    _viewModel.inputs.initSession()

    /** Ask user for permission and fetch last Location if needed.*/
    _viewModel.inputs.updateLocationIfNeeded()

    _viewModel.inputs.couldDisplayDeveloperTools()

    findViewById<FrameLayout>(R.id.dashboardUserPictureFrameLayout).setOnClickListener {
      _viewModel.inputs.onOpenUserProfileClick()
    }

    findViewById<FrameLayout>(R.id.dashboardOpenChatFrameLayout).setOnClickListener {
      _viewModel.inputs.onOpenChatClick()
    }

    // Both chat request cards open the chat exactly like the toolbar chat icon.
    findViewById<LinearLayout>(R.id.dashboardChatRequestCardLinearLayout).setOnClickListener {
      _viewModel.inputs.onOpenChatClick()
    }

    findViewById<LinearLayout>(R.id.sessionResultChatRequestCardLinearLayout).setOnClickListener {
      _viewModel.inputs.onOpenChatClick()
    }

    /** When scrolling, marks the toolbar as selected while the content is not at its top.*/
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // View.setOnScrollChangeListener exists only from API 23, so on older devices the toolbar's
      // selected state never changes. canScrollVertically(-1) is true while the content can still
      // scroll up, that is, while it is not at its top.
      findViewById<NestedScrollView>(R.id.dashboardOnlineNestedScrollView).setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
        findViewById<LinearLayout>(R.id.toolbarDashboardLinearLayout).isSelected = findViewById<NestedScrollView>(R.id.dashboardOnlineNestedScrollView).canScrollVertically(-1)
      })

      findViewById<NestedScrollView>(R.id.dashboardSessionResultNestedScrollView).setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
        findViewById<LinearLayout>(R.id.toolbarDashboardLinearLayout).isSelected = findViewById<NestedScrollView>(R.id.dashboardSessionResultNestedScrollView).canScrollVertically(-1)
      })
    }

    /**
     * AD.
     */
    initAds(findViewById(R.id.mBannerView))
  }

  /**
   * Ads are also set up again when BaseActivity reports the ad SDK as initialized, in addition to
   * the call at the end of onCreate.
   */
  override fun onAdSdkInitialized() {
    initAds(findViewById(R.id.mBannerView))
  }

  override fun onResume() {
    super.onResume()

    // These run on every return to the foreground, so user data, session state, counts and
    // subscription status are refreshed after other screens or apps.
    _viewModel.inputs.fetchUser()

    _viewModel.inputs.checkSession()

    // Check unread message counts for inbox and live chat requests
    _viewModel.inputs.fetchUnreadMessageCount()
    _viewModel.inputs.fetchPendingChatRequestCount()
    _viewModel.inputs.isSubscriptionActive()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    super.onActivityResult(requestCode, resultCode, intent)

    // Every result is passed on as is; this includes the location settings resolution started in
    // showResolvableApiException with REQUEST_CODE_CHECK_LOCATION_SETTINGS.
    _viewModel.activityResult(ActivityResult.create(requestCode, resultCode, intent))
  }

  override fun onPause() {
    super.onPause()

    // Continuous updates never run while the screen is paused; because the flag is cleared, a
    // later startForceLocationUpdates registers again.
    stopForceLocationUpdates()
  }

  override fun onDestroy() {
    super.onDestroy()

    // After this, _fusedLocationClient and _locationCallback are null, so any later location call
    // goes through a null safe call and does nothing.
    _countDown.stop()
    if (_fusedLocationClient != null) {
      _fusedLocationClient = null
    }
    if (_locationCallback != null) {
      _locationCallback = null
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Writes the same two keys that onCreate reads back on recreation, before super saves the view
    // hierarchy.
    outState.putParcelable("KEY_NAVIGATION_STATE", _viewModel.outputs.navigationState())
    outState.putSerializable("KEY_EXTRA_INIT_DASHBOARD_STATE", _viewModel.outputs.dashboardState())

    super.onSaveInstanceState(outState)
  }

  // region Private and protected methods

  private fun initOfflineDashboard() {
    findViewById<NestedScrollView>(R.id.dashboardOnlineNestedScrollView).visibility = View.GONE
    findViewById<View>(R.id.containerDashboardOfflineLinearLayout).visibility = View.VISIBLE
    findViewById<NestedScrollView>(R.id.dashboardSessionResultNestedScrollView).visibility = View.GONE

    // The count-down text is hidden in both offline panels and shown again only by
    // initOnlineDashboard.
    findViewById<TextView>(R.id.dashboardCountDownTimerTextView).visibility = View.GONE

    // Offline and session-result panels each have their own button, but both send the same
    // become-pickable input.
    findViewById<Button>(R.id.becomePickableDashboardOfflineButton).setOnClickListener {
      _viewModel.inputs.onBecomePickableClick()
    }
  }

  private fun initOfflineWithSessionResultDashboard(sessionResult: SessionResult) {
    findViewById<NestedScrollView>(R.id.dashboardOnlineNestedScrollView).visibility = View.GONE
    findViewById<View>(R.id.containerDashboardOfflineLinearLayout).visibility = View.GONE
    findViewById<NestedScrollView>(R.id.dashboardSessionResultNestedScrollView).visibility = View.VISIBLE

    findViewById<TextView>(R.id.dashboardCountDownTimerTextView).visibility = View.GONE

    // The ICU ordinal format spells positions for the default locale; in English, highestPosition
    // 3 becomes "3rd".
    val ruleBasedNumberFormat = RuleBasedNumberFormat(Locale.getDefault(), RuleBasedNumberFormat.ORDINAL)
    findViewById<TextView>(R.id.dashboardSessionResultPositionTextView).text = ruleBasedNumberFormat.format(
        sessionResult.highestPosition)
    // The default NumberFormat groups digits for the locale, so 12345 views display as "12,345"
    // under an English US locale.
    findViewById<TextView>(R.id.dashboardSessionResultViewsTextView).text = NumberFormat.getInstance().format(
        sessionResult.views)
    findViewById<TextView>(R.id.dashboardSessionResultCRTextView).text = NumberFormat.getInstance().format(
        sessionResult.chatRequests)

    findViewById<Button>(R.id.becomePickableDashboardSessionResultButton).setOnClickListener {
      _viewModel.inputs.onBecomePickableClick()
    }
  }

  private fun initOnlineDashboard(session: Session) {
    findViewById<NestedScrollView>(R.id.dashboardOnlineNestedScrollView).visibility = View.VISIBLE
    findViewById<View>(R.id.containerDashboardOfflineLinearLayout).visibility = View.GONE
    findViewById<NestedScrollView>(R.id.dashboardSessionResultNestedScrollView).visibility = View.GONE

    findViewById<TextView>(R.id.dashboardCountDownTimerTextView).visibility = View.VISIBLE
    // The trend icon starts hidden on a fresh online panel, and only updateOnlineDashboard can
    // make it visible.
    findViewById<ImageView>(R.id.trendIconImageView).visibility = View.GONE

    val ruleBasedNumberFormat = RuleBasedNumberFormat(Locale.getDefault(), RuleBasedNumberFormat.ORDINAL)
    findViewById<TextView>(R.id.dashboardSessionInYourRegionTextView).text = ruleBasedNumberFormat.format(
        session.rank)
    val womenAround = session.womenAround
    val dashboardSessionWomenTextView = findViewById<TextView>(R.id.dashboardSessionWomenBrowsingTextView)
    // Each counter animates from 0 to its session value when the panel is first built.
    CountAnimation.start(0, womenAround, dashboardSessionWomenTextView)

    val views = session.views
    val dashboardSessionViewsTextView = findViewById<TextView>(R.id.dashboardSessionViewsTextView)
    CountAnimation.start(0, views, dashboardSessionViewsTextView)

    val chatRequestReceived = session.chatRequestsReceived
    val dashboardSessionCRTextView = findViewById<TextView>(R.id.dashboardSessionCRTextView)
    CountAnimation.start(0, chatRequestReceived, dashboardSessionCRTextView)

    // session.ends is read as a UTC instant and compared with the current time in milliseconds: a
    // session ending ten minutes from now gives remainingTime 600000. An already-ended session
    // gives a negative value, which is passed on unchanged.
    val sessionEnd = DateTime(session.ends, DateTimeZone.UTC).millis
    val now = DateTime.now().millis
    val remainingTime = sessionEnd - now

    _countDown.start(findViewById<View>(R.id.dashboardCountDownTimerTextView) as TextView, remainingTime)

    showOrHideBoost(session)
  }

  /**
   * Preserve old values to make an animation from old to new.
   */
  private fun updateOnlineDashboard(session: Session) {
    // The start values default to 0, so if parsing fails the counter animates from zero. Because
    // all three parses share one try block, a failure on the first leaves the later two at 0 as
    // well.
    var oldWomenBrowsing = 0
    var oldViews = 0
    var oldChatRequest = 0

    try {
      // The displayed text is parsed back with the default-locale NumberFormat, so grouping is
      // handled: "1,234" under an English US locale becomes 1234.
      oldWomenBrowsing = NumberFormat.getInstance().parse(
          findViewById<TextView>(R.id.dashboardSessionWomenBrowsingTextView).text.toString()).toInt()
      oldViews = NumberFormat.getInstance().parse(
          findViewById<TextView>(R.id.dashboardSessionViewsTextView).text.toString()).toInt()
      oldChatRequest = NumberFormat.getInstance().parse(
          findViewById<TextView>(R.id.dashboardSessionCRTextView).text.toString()).toInt()
    } catch (e: ParseException) {
      LogReport.e(e)
    } catch (e: NumberFormatException) {
      LogReport.e(e)
    }

    val ruleBasedNumberFormat = RuleBasedNumberFormat(Locale.getDefault(), RuleBasedNumberFormat.ORDINAL)
    findViewById<TextView>(R.id.dashboardSessionInYourRegionTextView).text = ruleBasedNumberFormat.format(
        session.rank)

    // Only UP and DOWN change the icon; any other trend leaves it as it was, which after
    // initOnlineDashboard means hidden.
    if (session.trend == SessionTrendRank.UP) {
      findViewById<ImageView>(R.id.trendIconImageView).visibility = View.VISIBLE
      findViewById<ImageView>(R.id.trendIconImageView).setImageResource(R.drawable.ic_trend_up)
    } else if (session.trend == SessionTrendRank.DOWN) {
      findViewById<ImageView>(R.id.trendIconImageView).visibility = View.VISIBLE
      findViewById<ImageView>(R.id.trendIconImageView).setImageResource(R.drawable.ic_trend_down)
    }

    val womenAround = session.womenAround
    val dashboardSessionWomenTextView = findViewById<TextView>(R.id.dashboardSessionWomenBrowsingTextView)
    CountAnimation.start(oldWomenBrowsing, womenAround, dashboardSessionWomenTextView)

    val views = session.views
    val dashboardSessionViewsTextView = findViewById<TextView>(R.id.dashboardSessionViewsTextView)
    CountAnimation.start(oldViews, views, dashboardSessionViewsTextView)

    val chatRequestReceived = session.chatRequestsReceived
    val dashboardSessionCRTextView = findViewById<TextView>(R.id.dashboardSessionCRTextView)
    CountAnimation.start(oldChatRequest, chatRequestReceived, dashboardSessionCRTextView)

    showOrHideBoost(session)
  }

  /**
   * The boost count-down replaces the description text when a boost is active; when there is none,
   * the description comes back only for non-subscribers.
   */
  private fun showOrHideBoost(session: Session) {
    val boost = session.boost

    // A boost object with total 0 is treated the same as no boost.
    if (boost != null && boost.total > 0) {
      findViewById<TextView>(R.id.dashboardOnlineDescriptionTextView).visibility = View.GONE

      findViewById<BoostCountDownView>(R.id.boostCountDownView).visibility = View.VISIBLE
      findViewById<BoostCountDownView>(R.id.boostCountDownView).setCount(boost.total)
      findViewById<BoostCountDownView>(R.id.boostCountDownView).setCountDown(boost.start, boost.until)
    } else {
      if (!_isSubscriber) {
        findViewById<TextView>(R.id.dashboardOnlineDescriptionTextView).visibility = View.VISIBLE
      }
      findViewById<BoostCountDownView>(R.id.boostCountDownView).visibility = View.GONE
    }
  }

  /**
   * Fills the developer drawer's ID field, whose text is later copied to the clipboard by
   * initDeveloperTool.
   */
  private fun initUserViews(userMe: UserMe) {
    /**
     * Developer Tool.
     */
    findViewById<TextView>(R.id.developerIdTextView).text = userMe.id

    val picture = userMe.picture
    // With no picture, the image view keeps whatever its layout sets.
    if (picture != null) {
      val dashboardUserPictureImageView = findViewById<ImageView>(R.id.dashboardUserPictureImageView)
      dashboardUserPictureImageView.loadSquaredPicture(picture)
    }
  }

  private fun showSessionStartDialog(session: Session) {
    SessionStartDialog.show(
        this,
        session
    )
  }

  /**
   * Checks whether the device location settings satisfy the location request and reports the
   * result to the view model.
   */
  private fun checkSettingsLocation() {
    // The check uses the same request that continuous updates use, so a satisfied result means
    // those updates' priority and intervals are allowed.
    val locationSettingsRequest = buildLocationSettingsRequest(createLocationRequest())
    val settingsClient = LocationServices.getSettingsClient(this)
    settingsClient.checkLocationSettings(locationSettingsRequest)
        .addOnCompleteListener { task ->
          try {
            // getResult rethrows a failed task's error as ApiException, which is reported to the
            // view model; any other exception type is not caught here.
            task.getResult(ApiException::class.java)
            // Location settings are satisfied.
            _viewModel.inputs.locationSettingsSatisfied()
          } catch (ex: ApiException) {
            _viewModel.inputs.locationSettingsException(ex)
          }
        }
  }

  private fun createLocationRequest(): LocationRequest {
    return LocationRequest.create().apply {
      // High accuracy with a 30 second desired interval; fastestInterval lets updates arrive as
      // often as every 5 seconds when they are available sooner.
      priority = LocationRequest.PRIORITY_HIGH_ACCURACY
      interval = 30000
      fastestInterval = 5000
    }
  }

  private fun buildLocationSettingsRequest(locationRequest: LocationRequest): LocationSettingsRequest {
    return LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest)
        .setAlwaysShow(true)
        .build()
  }

  private fun showResolvableApiException(apiException: ApiException) {
    // The cast throws ClassCastException for an error that cannot be resolved. The result arrives
    // later in onActivityResult under REQUEST_CODE_CHECK_LOCATION_SETTINGS.
    val resolvable = apiException as ResolvableApiException
    resolvable.startResolutionForResult(this, ActivityRequestCodes.REQUEST_CODE_CHECK_LOCATION_SETTINGS)
  }

  @Throws(Exception::class)
  private fun checkLocationPermissionState() {
    // Whichever branch LocationPermission takes, the outcome is reported back as one of two view
    // model inputs.
    LocationPermission.checkLocationPermissionState(
        this,
        Action { _viewModel.inputs.locationPermissionPreviouslyGranted() },
        Action { _viewModel.inputs.locationPermissionNotYetGranted() }
    )
  }

  private fun showPermissionSystemDialog() {
    LocationPermission.showPermissionSystemDialog(
        this,
        Action { _viewModel.inputs.onLocationPermissionGrant() },
        Action { _viewModel.inputs.onLocationPermissionDeny() }
    )
  }

  private fun initFusedLocationProviderClient() {
    _fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
    // The callback is shared by startForceLocationUpdates and stopForceLocationUpdates, and
    // removal only works with the same instance used for registration.
    _locationCallback = object : LocationCallback() {
      override fun onLocationResult(locationResult: LocationResult?) {
        // A null result is ignored, so only real location batches reach the view model, through
        // their most recent location.
        locationResult ?: return
        _viewModel.inputs.lastLocation(locationResult.lastLocation)
      }
    }
  }

  @SuppressLint("MissingPermission")
  private fun startLocationUpdates() {
    // The fused provider's last location can be null when no fix is cached; a null value and a
    // failed task both report onFetchLastLocationFailure. If the client is already null, no input
    // is sent at all.
    _fusedLocationClient?.lastLocation?.addOnSuccessListener {
      if (it != null) {
        _viewModel.inputs.lastLocation(it)
      } else {
        _viewModel.inputs.onFetchLastLocationFailure()
      }
    }?.addOnFailureListener {
      _viewModel.inputs.onFetchLastLocationFailure()
    }
  }

  /**
   * Requests continuous location updates, unless they are already requested.
   */
  @SuppressLint("MissingPermission")
  private fun startForceLocationUpdates() {
    // The flag is set before the request, so repeated calls while registered do nothing; it is set
    // even when the client is null.
    if (!_requestingLocationUpdates) {
      _requestingLocationUpdates = true
      _fusedLocationClient?.requestLocationUpdates(createLocationRequest(), _locationCallback, null)
    }
  }

  private fun stopForceLocationUpdates() {
    _fusedLocationClient?.removeLocationUpdates(_locationCallback)
    _requestingLocationUpdates = false
  }

  private fun updateIconChat(notificationCount: Int) {
    // Any positive count shows the filled icon, and zero or a negative count shows the plain one.
    if (notificationCount > 0) {
      findViewById<ImageView>(R.id.chatIconImageView).setImageResource(app.pickable.android.R.drawable.ic_chat_filled)
    } else {
      findViewById<ImageView>(R.id.chatIconImageView).setImageResource(app.pickable.android.R.drawable.ic_chat)
    }
  }
  /**
   * Boost
   */
  private fun displayBoostShareLinkButton(enable: Boolean) {
    if (enable) {
      findViewById<Button>(R.id.boostMeButton).visibility = View.VISIBLE
      // Each enabling emission sets a new listener, which replaces the previous one.
      findViewById<Button>(R.id.boostMeButton).setOnClickListener {
        _viewModel.inputs.onBoostShareLinkClick()
      }
    } else {
      findViewById<Button>(R.id.boostMeButton).visibility = View.GONE
    }
  }

  /**
   * Ads
   */
  private fun showBanner(show: Boolean) {
    if (show) {
      findViewById<AdView>(R.id.mBannerView).visibility = View.VISIBLE
      // Only the first request to show the banner triggers a consent update; hiding and showing
      // again reuse that request.
      if (!_asked) {
        _asked = true
        val consentInformation = ConsentInformation.getInstance(this)
        val publisherIds = arrayOf("pub-0000000000000000")
        consentInformation.requestConsentInfoUpdate(publisherIds, ConsentInfoListener(this))
      }
    } else findViewById<AdView>(R.id.mBannerView).visibility = View.GONE
  }

  /**
   * Subscriptions
   */
  private fun displaySubscriberViews(enable: Boolean) {
    // Stored first so that a later showOrHideBoost respects subscription status.
    _isSubscriber = enable
    if (enable) {
      findViewById<FrameLayout>(R.id.permanentBoostFrameLayout).visibility = View.VISIBLE
      findViewById<TextView>(R.id.dashboardOnlineDescriptionTextView).visibility = View.GONE
    } else {
      findViewById<FrameLayout>(R.id.permanentBoostFrameLayout).visibility = View.GONE
      findViewById<TextView>(R.id.dashboardOnlineDescriptionTextView).visibility = View.VISIBLE
    }
  }

  /**
   * Reward
   */
  private fun displayRewardVideo() {
    // A new rewarded ad instance is fetched and a new listener attached on every emission. The ad
    // is shown as soon as it loads, and both a reward and a load failure call rewardObtained, so
    // the view model continues either way. The remaining callbacks do nothing.
    showToastMessage(app.pickable.android.R.string.dashboard_watch_ad_reward)

    _rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
    _rewardedVideoAd.rewardedVideoAdListener = object : RewardedVideoAdListener {
      override fun onRewarded(reward: RewardItem) {
        _viewModel.rewardObtained()
      }

      override fun onRewardedVideoAdLeftApplication() {}

      override fun onRewardedVideoAdClosed() {}

      override fun onRewardedVideoAdFailedToLoad(error: Int) {
        _viewModel.rewardObtained()
      }

      override fun onRewardedVideoAdLoaded() {
        _rewardedVideoAd.show()
      }

      override fun onRewardedVideoAdOpened() {}

      override fun onRewardedVideoStarted() {}

      override fun onRewardedVideoCompleted() {}
    }
    _rewardedVideoAd.loadAd(getString(app.pickable.android.R.string.REWARD_MAIN), AdRequest.Builder().build())
  }

  /**
   * Developer tools.
   */
  private fun displayDeveloperTools(enable: Boolean) {
    // The fetched remote config arrives through the remoteConfigSent output subscribed in
    // onCreate, which fills the JsonViewer.
    if (enable) {
      initDeveloperTool()
      _viewModel.inputs.fetchRemoteConfigSent()
      findViewById<DrawerLayout>(R.id.dashboardDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    } else findViewById<DrawerLayout>(R.id.dashboardDrawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
  }

  private fun initDeveloperTool() {
    /**
     * Build number.
     */
    findViewById<TextView>(R.id.developerBuildTextView).text = "Build: 1.3.9.1280"

    /**
     * Crash Report Tests
     */
    findViewById<TextView>(R.id.developerCreateCrashTextView).setOnClickListener {
      // Tapping the crash entry only sends an input; what it creates is left to the view model.
      _viewModel.inputs.createCrashReport()
    }

    /**
     * Click to copy ID.
     */
    findViewById<TextView>(R.id.developerIdTextView).setOnClickListener {
      (this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip = ClipData.newPlainText("user_id", findViewById<TextView>(R.id.developerIdTextView).text)
      // The ID text copied here is the one set by initUserViews, placed on the clipboard as plain
      // text labelled "user_id".
      showToastMessage("user id copied to clipboard", Toast.LENGTH_SHORT)
    }

    // Expands the viewer's current content; JSON set later through remoteConfigSent replaces it.
    findViewById<JsonViewer>(R.id.developerRemoteConfigSentJsonViewer).expandJson()
  }
}
