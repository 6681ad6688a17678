/*
 * Shows the signed-in user's profile and drives its session, ad and navigation UI from a view
 * model. onCreate hands the launch intent, with any saved navigation state, to the view model. It
 * subscribes to the view model's output and error streams on the UI thread, each bound to
 * scopeProvider, and forwards clicks to its inputs. onResume asks for the user and session state
 * again, and the resulting outputs refill the views. On Lollipop or later, a loaded picture flows
 * through ProfilePictureLoadListener and TopPaletteListener into applyTopPalette, which tints the
 * top icons and status bar from the image's top strip.
 */
package app.pickable.android.profile.views

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.palette.graphics.Palette

import app.pickable.android.R
import app.pickable.android.coreComponent
import app.pickable.android.commons.ImperialHeight
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.commons.ui.ConfirmationDialog
import app.pickable.android.commons.ui.CountDown
import app.pickable.android.commons.ui.SessionStartDialog
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.loadPicture
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.extensions.showToastMessage
import app.pickable.android.core.libs.predicates.MetricSystemPredicate
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.core.libs.utils.AnimUtils
import app.pickable.android.core.libs.utils.ColorUtils
import app.pickable.android.core.libs.utils.ViewUtils
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.profile.di.UserProfileComponent
import app.pickable.android.profile.di.UserProfileComponentManager
import app.pickable.android.profile.viewmodels.UserProfileViewModel

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.uber.autodispose.kotlin.autoDisposable

import java.util.Locale

import kotlin.math.roundToInt

import kotlinx.android.synthetic.main.activity_user_profile.*

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class UserProfileActivity : BaseActivity() {

    /**
     * Assigned only in displayRewardVideo, and a fresh instance replaces it on each reward
     * request; reading it before the first call throws.
     */
    private lateinit var _rewardedVideoAd: RewardedVideoAd

    /**
     * Built on first use from the app-wide core component; it supplies the environment given to
     * the view model factory.
     */
    private val _component: UserProfileComponent by lazy {
        UserProfileComponentManager.userProfileComponent(coreComponent())
    }

    private val _viewModelFactory: UserProfileViewModel.Factory by lazy {
        UserProfileViewModel.Factory(_component.environment(), scopeProvider)
    }
    /**
     * Obtained through ViewModelProviders, so the same view model instance is returned across
     * configuration changes of this activity.
     */
    private val _viewModel: UserProfileViewModel by lazy {
        ViewModelProviders.of(this, _viewModelFactory).get(UserProfileViewModel::class.java)
    }

    /**
     * Created in onCreate; stopped when the session goes offline and in onDestroy.
     */
    private var _countDown: CountDown? = null

    /**
     * Holds this activity so that palette results can be applied back to its views.
     */
    private val _profilePictureLoadListener = ProfilePictureLoadListener(this)

    companion object {
        private const val SCRIM_ADJUSTMENT = 0.075f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(app.pickable.android.profile.R.layout.activity_user_profile)

        // After recreation, the saved navigation state is copied into the intent under the key
        // that onSaveInstanceState writes, so the view model starts from it rather than from the
        // launch state.
        savedInstanceState?.let {
            val intent = intent.putExtra("KEY_NAVIGATION_STATE", it.getParcelable<NavigationState>("KEY_NAVIGATION_STATE") as NavigationState)
            _viewModel.intent(intent)
        } ?: run {
            _viewModel.intent(intent)
        }

        // Every stream below is moved to the UI thread and disposed through scopeProvider, so
        // callbacks touch views only while the activity's scope is alive.
        _viewModel.outputs.back()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { back() }

        _viewModel.outputs.userMe()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { initUserMeViews(it) }

        _viewModel.outputs.displayRankStartViews()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { displayRankStartViews(it) }

        _viewModel.outputs.showSessionStartDialog()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { showSessionStartDialog(it) }

        // Navigation states are turned into intents by IntentBuilder before launching.
        _viewModel.outputs.nextNavigationState()
                .compose(Transformers.observeForUI())
                .map { IntentBuilder.build(it) }
                .autoDisposable(scopeProvider)
                .subscribe { launchIntent(it) }

        _viewModel.outputs.showSessionCountDown()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { showSessionCountDown(it) }

        _viewModel.outputs.hideSessionButton()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { hideSessionButton() }

        _viewModel.outputs.showConfirmationGoOfflineDialog()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { showConfirmationGoOfflineDialog() }

        _viewModel.outputs.showBanner()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { this.showBanner(it) }

        _viewModel.outputs.displayRewardVideo()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { displayRewardVideo() }


        // API errors go to showToastApiError, while network errors show the common network string.
        _viewModel.errors.startSessionApiError()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { showToastApiError(it) }

        _viewModel.errors.startSessionNetworkError()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { showToastError(R.string.common_network_error) }

        _viewModel.errors.stopSessionApiError()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { showToastApiError(it) }

        _viewModel.errors.stopSessionNetworkError()
                .compose(Transformers.observeForUI())
                .autoDisposable(scopeProvider)
                .subscribe { showToastError(R.string.common_network_error) }

        // Makes the picture 90% as tall as the screen is wide; on a 1080 px wide screen it becomes
        // 972 px. The cast requires the image's parent to be a FrameLayout.
        this.userProfilePictureImageView.layoutParams.apply {
            (this as FrameLayout.LayoutParams).height = (this@UserProfileActivity.userProfilePictureImageView.resources.displayMetrics.widthPixels * 0.9).roundToInt()
            this@UserProfileActivity.userProfilePictureImageView.layoutParams = this
        }

        // The view model inputs receive the countdown's callbacks, and this cast throws at runtime
        // unless they implement CountDown.Listener.
        _countDown = CountDown(_viewModel.inputs as CountDown.Listener)

        userProfileBackFrameLayout.setOnClickListener { _viewModel.inputs.onBackClick() }

        userProfileSettingsFrameLayout.setOnClickListener { _viewModel.inputs.onSettingsClick() }

        // Description, edit button, age and height all lead to the same edit-profile input.
        userProfileDescriptionTextView.setOnClickListener { _viewModel.inputs.onEditProfileClick() }

        userProfileEditFrameLayout.setOnClickListener { _viewModel.inputs.onEditProfileClick() }

        userProfileAgeTextView.setOnClickListener { _viewModel.inputs.onEditProfileClick() }

        userProfileHeightTextView.setOnClickListener { _viewModel.inputs.onEditProfileClick() }

        userProfileEditPictureImageView.setOnClickListener { _viewModel.inputs.onEditPictureClick() }

        becomePickableUserProfileButton.setOnClickListener { _viewModel.inputs.onSessionStartClick() }

        stopPickableUserProfileButton.setOnClickListener { _viewModel.inputs.onSessionStopClick() }

        initAds(mProfileBannerView)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including right after onCreate, so user and session data are
        // requested again each time the screen returns to the foreground.
        _viewModel.inputs.fetchUser()
        _viewModel.inputs.fetchSessionState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the view model's current navigation state under the key that onCreate reads back.
        super.onSaveInstanceState(outState.apply { putParcelable("KEY_NAVIGATION_STATE", _viewModel.outputs.navigationState()) })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it does not keep running after the activity is gone.
        _countDown?.stop()
    }

    override fun exitTransition() = TransitionUtils.slideOutRight()

    private fun initUserMeViews(userMe: UserMe) {
        // The palette listener is attached only on Lollipop or later, because applyTopPalette
        // reads and animates window.statusBarColor and uses ValueAnimator.ofArgb, neither of which
        // exists earlier; older versions load the picture without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            userMe.picture?.let {
                userProfilePictureImageView.loadPicture(it, listener = _profilePictureLoadListener)
            }
        } else {
            userMe.picture?.let {
                userProfilePictureImageView.loadPicture(it)
            }
        }

        // True when the description is null or empty; a placeholder is then shown in a dimmed
        // colour.
        if (userMe.description?.isEmpty() != false) {
            userProfileDescriptionTextView.setText(R.string.user_profile_placeholder_description)
            userProfileDescriptionTextView.setTextColor(ContextCompat.getColor(this, R.color.brightGray_O45))
        } else {
            userProfileDescriptionTextView.text = userMe.description
            userProfileDescriptionTextView.setTextColor(ContextCompat.getColor(this, R.color.brightGray))
        }

        userMe.age?.let {
            userProfileAgeTextView.text = String.format(getString(R.string.user_profile_age), it.toString())
            userProfileAgeTextView.visibility = View.VISIBLE
        } ?: run {
            userProfileAgeTextView.visibility = View.GONE
        }

        userMe.height?.let {
            // Imperial locales get the feet text looked up from the cm map, followed by the cm in
            // parentheses. For 180 the format argument is the mapped text plus " (180", and the
            // closing bracket is appended after formatting.
            if (MetricSystemPredicate.isImperial(Locale.getDefault())) {
                userProfileHeightTextView.text = getString(R.string.user_profile_height_cm).format("${ImperialHeight.getMapCmFeet()[userMe.height!!]} (${userMe.height}") + ")"
            } else {
                userProfileHeightTextView.text = getString(R.string.user_profile_height_cm).format(userMe.height.toString())
            }
            userProfileHeightTextView.visibility = View.VISIBLE
        } ?: run {
            userProfileHeightTextView.visibility = View.GONE
        }
    }

    private fun showBanner(showBanner: Boolean) {
        if (showBanner) {
            mProfileBannerView.visibility = View.VISIBLE
        } else {
            mProfileBannerView.visibility = View.GONE
        }
    }

    private fun hideSessionButton() {
        // INVISIBLE keeps the stop button's space in the layout, while the start button is removed
        // entirely.
        stopPickableUserProfileButton.visibility = View.INVISIBLE
        becomePickableUserProfileButton.visibility = View.GONE
        sessionStateUserProfileTextView.setText(R.string.user_profile_offline_text)
    }

    private fun displayRankStartViews(sessionDisplay: Boolean) {
        // True means the offline state: the start button is shown and the countdown halted. False
        // shows only the stop button and leaves the status text to the countdown.
        if (sessionDisplay) {
            stopPickableUserProfileButton.visibility = View.GONE
            becomePickableUserProfileButton.visibility = View.VISIBLE
            sessionStateUserProfileTextView.setText(R.string.user_profile_offline_text)

            _countDown?.stop()
        } else {
            stopPickableUserProfileButton.visibility = View.VISIBLE
            becomePickableUserProfileButton.visibility = View.GONE
        }
    }

    private fun displayRewardVideo() {
        showToastMessage(R.string.dashboard_watch_ad_reward)

        // A new instance is fetched and its listener set before loadAd, so the ad is shown as soon
        // as it loads.
        _rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)

        _rewardedVideoAd.rewardedVideoAdListener = object : RewardedVideoAdListener {
            override fun onRewardedVideoAdLoaded() {
                _rewardedVideoAd.show()
            }

            override fun onRewardedVideoAdOpened() {
            }

            override fun onRewardedVideoStarted() {
            }

            override fun onRewardedVideoAdClosed() {
            }

            override fun onRewarded(rewardItem: RewardItem) {
                _viewModel.rewardObtained()
            }

            override fun onRewardedVideoAdLeftApplication() {
            }

            // A failed load also reports the reward, so the view model proceeds as if the video
            // had been watched.
            override fun onRewardedVideoAdFailedToLoad(i: Int) {
                _viewModel.rewardObtained()
            }

            override fun onRewardedVideoCompleted() {
            }
        }

        _rewardedVideoAd.loadAd(getString(R.string.REWARD_MAIN), AdRequest.Builder().build())
    }

    private fun showSessionStartDialog(session: Session) {
        // The view model inputs must implement SessionStartDialog.Listener, otherwise this cast
        // throws.
        SessionStartDialog.show(this, session, _viewModel.inputs as SessionStartDialog.Listener)
    }

    private fun showSessionCountDown(session: Session) {
        // session.ends is read as a UTC instant. If it ends at 10:30 UTC and it is now 10:00 UTC,
        // count is 1,800,000 ms; a past end time gives a negative count, which is passed on
        // unchanged.
        val sessionEndMillis = DateTime(session.ends, DateTimeZone.UTC).millis
        val count = sessionEndMillis - DateTime.now().millis
        _countDown?.start(sessionStateUserProfileTextView, count)
    }

    private fun showConfirmationGoOfflineDialog() {
        // The view model inputs must implement ConfirmationDialog.Listener, otherwise this cast
        // throws.
        ConfirmationDialog.show(this,
                R.string.user_profile_offline_confirmation_title,
                R.string.user_profile_offline_confirmation_text,
                R.string.user_profile_offline_confirmation_button_cancel,
                R.string.user_profile_offline_confirmation_button_ok,
                _viewModel.inputs as ConfirmationDialog.Listener)
    }

    internal fun applyTopPalette(bitmap: Bitmap, palette: Palette) {
        // 2: decide from the top centre of the bitmap itself
        var isDark = when (ColorUtils.isDark(palette)) {
            2 -> ColorUtils.isDark(bitmap, bitmap.width / 2, 0)
            1 -> true
            else -> false
        }

        // Only dark images switch the back and settings icons to white; light ones keep their
        // existing tint.
        if (isDark) {
            userProfileIconBackImageView.setColorFilter(ContextCompat.getColor(this, R.color.white))
            userProfileIconSettingsImageView.setColorFilter(ContextCompat.getColor(this, R.color.white))
        }

        // Starts from the current colour, so when there is no populous swatch nothing changes and
        // no animation runs.
        var statusBarColor = window.statusBarColor
        ColorUtils.getMostPopulousSwatch(palette)?.let {
            statusBarColor = ColorUtils.scrimify(it.rgb, isDark, SCRIM_ADJUSTMENT)
            // Light images also get a light status bar, so the system icons turn dark against the
            // lighter colour.
            if (!isDark) {
                ViewUtils.setLightStatusBar(userProfileContainerRelativeLayout)
            }
        }

        // Animates from the current colour to the new one over 400 ms, writing each intermediate
        // ARGB value to the window.
        if (statusBarColor != window.statusBarColor) {
            ValueAnimator.ofArgb(window.statusBarColor, statusBarColor)
                    .apply {
                        addUpdateListener { animation -> window.statusBarColor = animation.animatedValue as Int }
                        duration = 400
                        interpolator = AnimUtils.getFastOutSlowInInterpolator(this@UserProfileActivity)
                        start()
                    }
        }
    }
}
