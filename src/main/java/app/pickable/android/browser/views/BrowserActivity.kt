/*
 * Shows a swipeable card stack of profiles and connects it to a view model in both directions. In
 * onCreate, each view model output stream is moved onto the UI thread, tied to the activity's
 * scope provider so it is disposed automatically, and turned into a view change, a toast, a dialog
 * or a navigation. Clicks, activity results, app foreground and background events, and location
 * fixes are passed back as view model inputs. The view model drives the location sequence by
 * emitting events that make this activity check the permission, check the device settings, and
 * start or stop fused location updates. The adapter must exist before the subscriptions run, and
 * the first profile fetch waits until the first layout pass.
 */
package app.pickable.android.browser.views

import android.animation.Animator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProviders

import app.pickable.android.browser.R
import app.pickable.android.commons.ActivityRequestCodes
import app.pickable.android.coreComponent
import app.pickable.android.browser.di.BrowserComponentManager
import app.pickable.android.browser.models.RewardLevel
import app.pickable.android.browser.models.RewardState
import app.pickable.android.browser.swipe.KolodaListener
import app.pickable.android.browser.viewmodels.BrowserViewModel
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.commons.LocationPermission
import app.pickable.android.commons.ui.ReportReasonDialog
import app.pickable.android.core.libs.ActivityResult
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.launchIntentForResult
import app.pickable.android.core.libs.extensions.loadPicture
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.extensions.showToastMessage
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.models.ReportReason
import app.pickable.android.core.models.Reward

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.uber.autodispose.AutoDispose.autoDisposable

import io.reactivex.functions.Action

import kotlinx.android.synthetic.main.activity_browser.*

import org.joda.time.DateTime

/**
 * This class is registered with the process lifecycle, not with its own lifecycle, so its
 * annotated methods fire when the whole app moves to the foreground or background.
 */
class BrowserActivity : BaseActivity(), LifecycleObserver {

    /**
     * The three lazy values depend on each other in a chain. The first read of _viewModel builds
     * the component, then the factory, then the view model, and ViewModelProviders keeps that view
     * model across configuration changes.
     */
    private val _component by lazy { BrowserComponentManager.browserComponent(coreComponent()) }
    private val _viewModelFactory by lazy { BrowserViewModel.Factory(_component.environment(), scopeProvider) }
    private val _viewModel by lazy { ViewModelProviders.of(this, _viewModelFactory).get(BrowserViewModel::class.java) }

    /**
     * This is assigned in initViews. A profile emission that arrived before that would throw
     * UninitializedPropertyAccessException, which is why initViews runs before the subscriptions.
     */
    private lateinit var _browserAdapter: BrowserAdapter

    /* Location Fields */
    private var _fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Created in initFusedLocationProviderClient and cleared in onDestroy. It stays null if
     * updates are requested before it is created, and the safe calls then do nothing.
     */
    private var _locationCallback: LocationCallback? = null
    /**
     * Guard flag so that repeated start events do not register the same callback twice. Only
     * stopLocationUpdates resets it.
     */
    private var _requestingLocationUpdates = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        // This registration is undone in onDestroy. Without that, the process lifecycle would keep
        // calling into a destroyed activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // The launching intent is handed to the view model before any output is subscribed or
        // input is sent.
        _viewModel.intent(intent)
        initViews()

        // A full profile list replaces the stack. The card view's data is reset first in doOnNext,
        // and then the adapter takes the new items.
        this._viewModel.outputs.pickableProfiles()
            .compose(Transformers.observeForUI())
            .doOnNext {
                browserKoloda.resetAdapterData()
            }
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                _browserAdapter.takeItems(it)
            }

        // Follow-up pages are appended with putItems and do not reset the card view.
        this._viewModel.outputs.nextPickableProfiles()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                _browserAdapter.putItems(it)
            }

        // true shows the empty state and hides the like and pass controls. false does the
        // opposite.
        this._viewModel.outputs.showEmptyListView()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                showEmptyListView(it)
            }

        this._viewModel.outputs.showReportReasonDialog()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                showReportReasonDialog(it)
            }

        this._viewModel.outputs.showReportSuccessToast()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                showToastMessage(app.pickable.android.R.string.common_report_success_message)
            }

        // Each navigation state is turned into an Intent by IntentBuilder on the UI thread and
        // then launched.
        this._viewModel.outputs.nextNavigationState()
            .compose(Transformers.observeForUI())
            .map { IntentBuilder.build(it) }
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                launchIntent(it)
            }

        // Launched for a result under the chat request code. The result comes back through
        // onActivityResult and is forwarded to the view model.
        this._viewModel.outputs.sendChatRequest()
            .compose(Transformers.observeForUI())
            .map { IntentBuilder.build(it) }
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                launchIntentForResult(it, ActivityRequestCodes.REQUEST_CODE_SEND_CHAT_REQUEST)
            }


        // Settings failures reported by checkSettingsLocation come back here when the view model
        // decides the user can resolve them.
        this._viewModel.outputs.showResolvableApiException()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                showResolvableApiException(it)
            }

        // The location subscriptions below only carry out steps; the view model decides their
        // order.
        this._viewModel.outputs.checkLocationPermissionState()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                checkLocationPermissionState()
            }

        this._viewModel.outputs.startLocationUpdates()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                startLocationUpdates()
            }

        this._viewModel.outputs.showPermissionSystemDialog()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                showPermissionSystemDialog()
            }

        this._viewModel.outputs.checkSettingsLocation()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                checkSettingsLocation()
            }

        this._viewModel.outputs.stopLocationUpdates()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                stopLocationUpdates()
            }

        // The view model asks for the like animation, and this activity then reports back with
        // onLikeAnimationFinish.
        this._viewModel.outputs.startLikeAnimation()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                startLikeAnimation()
            }

        this._viewModel.outputs.performLike()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                browserKoloda.onPerformLike()
            }

        this._viewModel.outputs.updateIconChat()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                updateIconChat(it)
            }

        // Removes the top card after a report succeeds and passes false to the card view.
        this._viewModel.outputs.removeFirstCardAfterReport()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                browserKoloda.onPerformReport(false)
            }

        this._viewModel.outputs.performPass()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                browserKoloda.onPerformPass()
            }

        // true opens up the developer drawer and loads its data. false keeps the drawer locked.
        this._viewModel.outputs.displayDeveloperTools()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                displayDeveloperTools(it)
            }

        this._viewModel.outputs.remoteConfigSent()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                developerRemoteConfigSentJsonViewer.setJson(it)
            }

        this._viewModel.outputs.userMe()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                developerIdTextView.text = it.id
            }

        // Only the reward bar is redrawn here. The unlocked and incentive dialogs come from their
        // own streams.
        this._viewModel.outputs.rewardState()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { updateRewardState(it) } // We just want to update the ui

        this._viewModel.outputs.displayRewardUnlockedDialog()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { displayRewardUnlockedDialog(it) }

        this._viewModel.outputs.displayRewardIncentiveDialog()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { displayRewardIncentiveDialog(it) }

        this._viewModel.outputs.rewardGiftIcon()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                gameIconImageView.loadPicture(it)
            }

        // Each action has two error streams. API errors show the message carried by the error, and
        // network errors show a fixed network error string.
        this._viewModel.errors.fetchPickableProfilesApiError()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                showToastApiError(it)
            }

        this._viewModel.errors.fetchPickableProfilesNetworkError()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                showToastError(app.pickable.android.R.string.common_network_error)
            }

        this._viewModel.errors.likeProfileApiError()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                showToastApiError(it)
            }

        this._viewModel.errors.likeProfileNetworkError()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                showToastError(app.pickable.android.R.string.common_network_error)
            }

        this._viewModel.errors.passProfileApiError()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                showToastApiError(it)
            }

        this._viewModel.errors.passProfileNetworkError()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                showToastError(app.pickable.android.R.string.common_network_error)
            }

        this._viewModel.errors.resetNavigationStateApiError()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                showToastApiError(it)
            }

        this._viewModel.errors.resetNavigationStateNetworkError()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                showToastError(app.pickable.android.R.string.common_network_error)
            }


        this._viewModel.errors.reportProfileApiError()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                showToastApiError(it)
            }

        this._viewModel.errors.reportProfileNetworkError()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                showToastError(app.pickable.android.R.string.common_network_error)
            }

        // The drawer starts locked closed. Only displayDeveloperTools(true) unlocks it.
        dashboardDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // Init data triggers
        this._viewModel.inputs.updateLocationIfNeeded()
        this._viewModel.inputs.couldDisplayDeveloperTools()
        // The profile fetch waits for the first global layout so that it happens after the card
        // area has been laid out. The listener then removes itself so later layouts do not fetch
        // again.
        browserLinearLayout.viewTreeObserver.addOnGlobalLayoutListener( object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                _viewModel.inputs.fetchProfiles()
                browserLinearLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        gameIconImageView.setOnClickListener {
            _viewModel.inputs.onRewardGiftClick()
        }

        // Location PART
        initFusedLocationProviderClient()
    }

    /**
     * Runs on every resume of this activity, so the chat icon is refreshed after coming back from
     * chat or settings.
     */
    override fun onResume() {
        super.onResume()

        this._viewModel.inputs.fetchUnreadMessageCount()
    }

    /**
     * Every result is wrapped and forwarded, including the location settings resolution and the
     * chat request, so the view model decides by request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        _viewModel.activityResult(ActivityResult.create(requestCode, resultCode, intent))
    }

    /**
     * Because the observer is on ProcessLifecycleOwner, this is app-wide resume, timestamped with
     * the local current time.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityForegrounded() {
        _viewModel.inputs.browserForegrounded(DateTime.now())
    }

    /**
     * App-wide pause, for example when the user leaves the app. It is not fired when this activity
     * only opens another screen of the same app.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityBackgrounded() {
        _viewModel.inputs.browserBackgrounded(DateTime.now())
    }

    /**
     * The observer is removed and location updates are stopped before both location fields are
     * cleared, because removeLocationUpdates needs the same callback instance that was registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)

        // Release location field
        stopLocationUpdates()
        this._fusedLocationClient?.let { this._fusedLocationClient = null }
        this._locationCallback?.let { this._locationCallback = null }
    }

    private fun initViews() {
        // The view model's inputs object is cast to the adapter listener, the card listener and
        // the report dialog listener. It must implement all three, or these casts throw
        // ClassCastException.
        this._browserAdapter = BrowserAdapter(this._component.environment().analytics, this._viewModel.inputs as BrowserAdapter.Listener)
        this.browserKoloda.setAdapter(this._browserAdapter)
        this.browserKoloda.setKolodaListener(_viewModel.inputs as KolodaListener)

        // The like button plays a bounce animation for 300 milliseconds with a custom
        // interpolator, then asks the card view to like. The like request itself reaches the view
        // model through the card view's listener.
        pickableProfileLikeButtonFrameLayout.setOnClickListener {
            (AnimationUtils.loadAnimation(
                this,
                R.anim.bounce
            )).apply {
                interpolator =
                    BounceInterpolator(
                        0.2,
                        20.0
                    )
                duration = 300
            }.let {
                pickableProfileLikeButtonFrameLayout.startAnimation(it)
            }

            browserKoloda.onClickLike()
        }
        // Same bounce animation as the like button, followed by a pass on the card view.
        pickableProfilePassButtonFrameLayout.setOnClickListener {
            (AnimationUtils.loadAnimation(
                this,
                R.anim.bounce
            )).apply {
                interpolator =
                    BounceInterpolator(
                        0.2,
                        20.0
                    )
                duration = 300
            }.let {
                pickableProfilePassButtonFrameLayout.startAnimation(it)
            }

            browserKoloda.onClickPass()
        }
        browserSettingsFrameLayout.setOnClickListener {
            _viewModel.inputs.onOpenSettingClick()
        }

        browserOpenChatFrameLayout.setOnClickListener {
            _viewModel.inputs.onOpenChatClick()
        }

        reloadBrowserButton.setOnClickListener {
            _viewModel.inputs.onReloadClick()
        }
    }

    private fun showEmptyListView(show: Boolean) {
        if (show) {
            browserEmptyLinearLayout.visibility = View.VISIBLE
            likePassRelativeLayout.visibility = View.GONE
        } else {
            browserEmptyLinearLayout.visibility = View.GONE
            likePassRelativeLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Copies the browser report reasons into a LinkedHashMap, which keeps the source map's
     * iteration order, so the dialog lists them in that order.
     */
    private fun showReportReasonDialog(reportReason: ReportReason) {
        val items = LinkedHashMap<String, String>()
        items.putAll(reportReason.browser)
        ReportReasonDialog.show(this, items, this._viewModel.inputs as ReportReasonDialog.Listener)
    }

    /* Like animation */
    private fun startLikeAnimation() {
        browserLikeLottieAnimationView.visibility = View.VISIBLE
        browserLikeLottieAnimationView.playAnimation()
        browserLikeLottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                browserLikeLottieAnimationView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animator?) { /* Nothing to do */ }
            override fun onAnimationCancel(animation: Animator?) { /* Nothing to do */  }
            override fun onAnimationStart(animation: Animator?) { /* Nothing to do */ }
        })

        // Notify the view model
        this._viewModel.inputs.onLikeAnimationFinish()
    }

    /* Location management */
    private fun checkSettingsLocation() {
        // Checks the device settings against the same request that startLocationUpdates uses.
        val settingsClient = LocationServices.getSettingsClient(this)
        val task = settingsClient.checkLocationSettings(buildLocationSettingsRequest(createLocationRequest()))
        task.addOnCompleteListener {
            try {
                // getResult rethrows a failed task as ApiException. Success goes to
                // locationSettingsSatisfied, and failure goes to locationSettingsException.
                task.getResult(ApiException::class.java)
                this._viewModel.inputs.locationSettingsSatisfied()
            } catch (apiException: ApiException) {
                this._viewModel.inputs.locationSettingsException(apiException)
            }
        }
    }

    /**
     * High accuracy, with updates at most every 5 seconds and nominally every 30, feeds both the
     * settings check and the real updates.
     */
    private fun createLocationRequest(): LocationRequest {
        val locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = 30000 // 30 seconds
        locationRequest.fastestInterval = 5000 // 5 seconds
        return locationRequest
    }

    /**
     * setAlwaysShow(true) asks Play services to show the settings dialog without the option to
     * suppress it in future.
     */
    private fun buildLocationSettingsRequest(locationRequest: LocationRequest): LocationSettingsRequest {
        return LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)
            .setAlwaysShow(true)
            .build()
    }

    /**
     * Precondition: the exception must be a ResolvableApiException, or the cast throws. The user's
     * choice returns under the location settings request code through onActivityResult.
     */
    private fun showResolvableApiException(apiException: ApiException) {
        (apiException as ResolvableApiException).startResolutionForResult(this, ActivityRequestCodes.REQUEST_CODE_CHECK_LOCATION_SETTINGS)
    }

    /**
     * LocationPermission calls back with exactly one of the two actions: the permission was
     * already granted, or it has not been granted yet.
     */
    private fun checkLocationPermissionState() {
        LocationPermission.checkLocationPermissionState(this, Action {
            this._viewModel.inputs.locationPermissionPreviouslyGranted()
        }, Action {
            this._viewModel.inputs.locationPermissionNotYetGranted()
        })
    }

    /**
     * Shows the system permission prompt. The user's grant or denial is reported to the view
     * model.
     */
    private fun showPermissionSystemDialog() {
        LocationPermission.showPermissionSystemDialog(this, Action {
            this._viewModel.inputs.onLocationPermissionGrant()
        }, Action {
            this._viewModel.inputs.onLocationPermissionDeny()
        })
    }

    /**
     * The client and the callback are created once in onCreate. They are not subscribed to
     * anything until startLocationUpdates runs.
     */
    private fun initFusedLocationProviderClient() {
        this._fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        this._locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                // Null results are ignored. Otherwise only the most recent fix in the batch is
                // passed on.
                if (locationResult == null) {
                    return
                }
                this@BrowserActivity._viewModel.inputs.lastLocation(locationResult.lastLocation)
            }
        }
    }

    /**
     * Does nothing if updates are already running. A null looper makes the callback run on the
     * calling thread's looper, which is the UI thread here because of observeForUI.
     */
    private fun startLocationUpdates() {
        if (!this._requestingLocationUpdates) {
            this._requestingLocationUpdates = true
            this._fusedLocationClient?.requestLocationUpdates(createLocationRequest(), this._locationCallback, null)
        }
    }

    /**
     * Safe to call when nothing is registered. The flag is cleared even if the client is null, so
     * a later start can register again.
     */
    private fun stopLocationUpdates() {
        this._fusedLocationClient?.removeLocationUpdates(this._locationCallback)
        this._requestingLocationUpdates = false
    }

    /**
     * Example: a count of 3 shows the filled chat icon, while 0 or any negative count shows the
     * outline icon.
     */
    private fun updateIconChat(notificationCount: Int) {
        if (notificationCount > 0) {
            chatIconImageView.setImageResource(app.pickable.android.R.drawable.ic_chat_filled)
        } else {
            chatIconImageView.setImageResource(app.pickable.android.R.drawable.ic_chat)
        }
    }

    /**
     * Enabling the tools wires the developer views, requests the remote config and the current
     * user for the drawer, and then unlocks the drawer.
     */
    private fun displayDeveloperTools(displayDeveloperTools: Boolean) {
        if (displayDeveloperTools) {
            initDeveloperTool()
            this@BrowserActivity._viewModel.inputs.fetchRemoteConfigSent()
            this@BrowserActivity._viewModel.inputs.fetchUserMe()
            dashboardDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            dashboardDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    /**
     * Click handlers are set each time the tools are enabled. Setting a listener again replaces
     * the previous one.
     */
    private fun initDeveloperTool() {
        this.developerBuildTextView.text = "Build: 1.3.9.1280"
        this.developerCreateCrashTextView.setOnClickListener {
            this._viewModel.inputs.createCrashReport()
        }

        this.developerIdTextView.setOnClickListener {
            // Copies the displayed id as plain text with the label user_id and confirms with a
            // short toast.
            val clipboard : ClipboardManager = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("user_id", this.developerIdTextView.text)
            clipboard.setPrimaryClip(clip)

            showToastMessage("user id copied to clipboard", Toast.LENGTH_SHORT)
        }

        this.developerRemoteConfigSentJsonViewer.expandJson()
    }

    /**
     * A null level hides the reward row with INVISIBLE, so it still takes up its layout space. Any
     * other level updates the bar before showing the row.
     */
    private fun updateRewardState(rewardState: RewardState) {
        when(rewardState.level) {
            null -> {
                rewardLinearLayout.visibility = View.INVISIBLE
            }
            else -> {
                this.updateRewardLevel(rewardState.level)
                rewardLinearLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * From API 24 (N) the progress change is animated. On older versions it is set directly.
     */
    private fun updateRewardLevel(rewardLevel: RewardLevel) {
        when {
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) -> {
                gameProgressBar.setProgress(rewardLevel.progress, true)
            }
            else -> {
                gameProgressBar.progress = rewardLevel.progress
            }
        }
    }

    /**
     * Shows the dialog for the unlocked reward.
     */
    private fun displayRewardUnlockedDialog(reward: Reward) {
        UnlockedRewardDialog.show(this, reward)
    }

    /**
     * Shows the dialog that encourages the user toward the reward.
     */
    private fun displayRewardIncentiveDialog(reward: Reward) {
        RewardIncentiveDialog.show(this, reward)
    }
}
