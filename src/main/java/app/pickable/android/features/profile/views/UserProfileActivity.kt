/*
 * Shows the signed-in user's profile and session state by binding the view model's output streams
 * to views and view clicks to its inputs. onCreate puts any saved navigation state back into the
 * launch intent before initializing the view model, then subscribes to every output and error
 * stream on the UI thread, scoped to the activity lifecycle, and wires the click handlers.
 * onResume asks the view model to resume and refresh, and onSaveInstanceState writes the
 * navigation state back for the next restore. A CountDown built from the view-model inputs runs
 * while a session countdown is shown and is cancelled when the start button returns.
 * applyTopPalette tints the top icons and animates the status bar colour from a picture's Palette.
 */
package app.pickable.android.features.profile.views

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import app.pickable.android.R
import app.pickable.android.ViewIds
import app.pickable.android.commons.HeightLabels
import app.pickable.android.commons.ui.ConfirmationDialogs
import app.pickable.android.commons.ui.CountDown
import app.pickable.android.commons.ui.SessionDialogs
import app.pickable.android.core.libs.images.ImageLoader
import app.pickable.android.core.libs.locale.LocaleUtils
import app.pickable.android.core.libs.navigation.NavigationBuilder
import app.pickable.android.core.libs.rx.transformers.observeForUI
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.Transitions
import app.pickable.android.core.libs.views.InterpolatorFactory
import app.pickable.android.core.libs.views.LayoutUtils
import app.pickable.android.core.libs.views.PaletteUtils
import app.pickable.android.core.models.Session
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.features.profile.di.UserProfileComponent
import app.pickable.android.features.profile.viewmodels.UserProfileViewModel
import com.uber.autodispose.autoDisposable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.Locale

class UserProfileActivity : BaseActivity() {

    companion object {
        /**
         * The same key is used to save the navigation state and, on restore, to put it back into
         * the intent, so initialize always receives the state in the intent.
         */
        private const val KEY_NAVIGATION_STATE = "KEY_NAVIGATION_STATE"
    }

    /**
     * Stays null until onCreate builds it, so the ?. calls here do nothing before then.
     */
    private var mCountDown: CountDown? = null
    /**
     * Holds this activity and is passed to ImageLoader only on Lollipop and later.
     */
    private val profilePictureLoadListener = ProfilePictureLoadListener(this)

    /**
     * Built lazily on first access. The factory and then viewModel are derived from it, so the
     * first touch of viewModel builds the whole chain.
     */
    private val component: UserProfileComponent by lazyActivityComponent {
        userProfileComponentBuilder()
    }

    private val viewModelFactory: UserProfileViewModel.Factory by lazy {
        component.userProfileViewModelFactory()
    }

    private val viewModel: UserProfileViewModel by makeViewModel { viewModelFactory }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)

        // On recreation, the saved parcelable must be a non-null NavigationState. A null value
        // would make the cast throw.
        if (savedInstanceState != null) {
            // putExtra changes the activity's own intent and returns it, so initialize sees the
            // original extras plus the restored state.
            val intent = intent
                    .putExtra(KEY_NAVIGATION_STATE, savedInstanceState.getParcelable<Parcelable>(KEY_NAVIGATION_STATE) as NavigationState)

            viewModel.initialize(intent)

        } else {
            viewModel.initialize(intent)
        }

        // Each stream is moved to the UI thread by observeForUI and disposed with the lifecycle by
        // autoDisposable.
        viewModel.outputs.back()
                .compose(observeForUI())
                .autoDisposable(lifecycleProvider)
                .subscribe { back() }

        viewModel.outputs.userMe()
                .compose(observeForUI())
                .autoDisposable(lifecycleProvider)
                .subscribe { initUserMeViews(it) }

        viewModel.outputs.displayRank()
                .compose(observeForUI())
                .autoDisposable(lifecycleProvider)
                .subscribe { displayRankStartViews(it) }

        viewModel.outputs.showSessionCountDown()
                .compose(observeForUI())
                .autoDisposable(lifecycleProvider)
                .subscribe { showSessionCountDown(it) }

        // map runs after observeForUI, so NavigationBuilder turns each NavigationState into an
        // Intent on the UI thread.
        viewModel.outputs.nextNavigation()
                .compose(observeForUI())
                .map { NavigationBuilder.build(this, it) }
                .autoDisposable(lifecycleProvider)
                .subscribe { startActivity(it) }

        viewModel.outputs.showSessionStop()
                .compose(observeForUI())
                .autoDisposable(lifecycleProvider)
                .subscribe { showSessionStartDialog(it) }

        viewModel.outputs.hideSession()
                .compose(observeForUI())
                .autoDisposable(lifecycleProvider)
                .subscribe { hideSessionButton() }

        viewModel.outputs.showConfirmationGoOffline()
                .compose(observeForUI())
                .autoDisposable(lifecycleProvider)
                .subscribe { showConfirmationGoOfflineDialog() }

        // Start and stop failures share the same toast title, while the dialog variants below pass
        // the emitted value to showSessionErrorDialog.
        viewModel.errors.startSessionError()
                .compose(observeForUI())
                .autoDisposable(lifecycleProvider)
                .subscribe { toastSafe(getString(R.string.http_error_429_title), Toast.LENGTH_LONG) }

        viewModel.errors.startSessionErrorDialog()
                .compose(observeForUI())
                .autoDisposable(lifecycleProvider)
                .subscribe { showSessionErrorDialog(it) }

        viewModel.errors.stopSessionError()
                .compose(observeForUI())
                .autoDisposable(lifecycleProvider)
                .subscribe { toastSafe(getString(R.string.http_error_429_title), Toast.LENGTH_LONG) }

        viewModel.errors.stopSessionErrorDialog()
                .compose(observeForUI())
                .autoDisposable(lifecycleProvider)
                .subscribe { showSessionErrorDialog(it) }


        // The picture's height is 90% of the screen width, rounded. For example, a width of 1080
        // px gives 972.0, which becomes 972.
        val imageView = findViewById<ImageView>(ViewIds.userProfilePictureImageView)
        val params = imageView.layoutParams as FrameLayout.LayoutParams
        val height = imageView.resources.displayMetrics.widthPixels * 0.9
        params.height = Math.round(height).toInt()
        imageView.layoutParams = params

        // Created after all subscriptions. Until this line runs, the countdown calls in
        // displayRankStartViews and showSessionCountDown are skipped.
        mCountDown = CountDown(viewModel.inputs)

        findViewById<FrameLayout>(ViewIds.userProfileBackFrameLayout)
                .setOnClickListener { viewModel.inputs.back() }

        findViewById<FrameLayout>(ViewIds.userProfileSettingsFrameLayout)
                .setOnClickListener { viewModel.inputs.showSettings() }

        // Tapping the description text and tapping the edit frame both go to editDescription.
        findViewById<TextView>(ViewIds.userProfileDescriptionTextView)
                .setOnClickListener { viewModel.inputs.editDescription() }

        findViewById<FrameLayout>(ViewIds.userProfileEditFrameLayout)
                .setOnClickListener { viewModel.inputs.editDescription() }

        findViewById<TextView>(ViewIds.userProfileAgeTextView)
                .setOnClickListener { viewModel.inputs.editAge() }

        findViewById<TextView>(ViewIds.userProfileHeightTextView)
                .setOnClickListener { viewModel.inputs.editHeight() }

        findViewById<ImageView>(ViewIds.userProfileEditPictureImageView)
                .setOnClickListener { viewModel.inputs.editPicture() }

        findViewById<Button>(ViewIds.becomePickableUserProfileButton)
                .setOnClickListener { viewModel.inputs.becomePickable() }

        findViewById<Button>(ViewIds.stopPickableUserProfileButton)
                .setOnClickListener { viewModel.inputs.stopPickable() }
    }

    /**
     * Reports the resume first, then requests fresh data.
     */
    override fun onResume() {
        super.onResume()
        viewModel.inputs.onResume()
        viewModel.inputs.refresh()
    }

    /**
     * Writes the navigation state before super so it is part of the saved bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_NAVIGATION_STATE, viewModel.outputs.navigationState())
        super.onSaveInstanceState(outState)
    }

    override fun exitTransition(): Pair<Int, Int>? {
        return Transitions.exit()
    }

    /**
     * INVISIBLE keeps the stop button's space in the layout, while GONE removes the start button's
     * space entirely.
     */
    private fun hideSessionButton() {
        findViewById<Button>(ViewIds.stopPickableUserProfileButton).visibility = View.INVISIBLE
        findViewById<Button>(ViewIds.becomePickableUserProfileButton).visibility = View.GONE
        findViewById<TextView>(ViewIds.sessionStateUserProfileTextView).setText(R.string.user_profile_offline_text)
    }

    private fun showConfirmationGoOfflineDialog() {
        ConfirmationDialogs.show(this, R.string.user_profile_offline_confirmation_title, R.string.user_profile_offline_confirmation_text, R.string.user_profile_offline_confirmation_button_cancel, R.string.user_profile_offline_confirmation_button_ok, viewModel.inputs)
    }

    private fun showSessionStartDialog(session: Session) {
        SessionDialogs.show(this, session, viewModel.inputs)
    }

    /**
     * When display is true, shows the start button, resets the text to offline and cancels any
     * running countdown. When it is false, shows only the stop button and leaves the state text to
     * the countdown.
     */
    private fun displayRankStartViews(display: Boolean) {
        if (display) {
            findViewById<Button>(ViewIds.stopPickableUserProfileButton).visibility = View.GONE
            findViewById<Button>(ViewIds.becomePickableUserProfileButton).visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.sessionStateUserProfileTextView).setText(R.string.user_profile_offline_text)
            mCountDown?.cancel()

        } else {
            findViewById<Button>(ViewIds.stopPickableUserProfileButton).visibility = View.VISIBLE
            findViewById<Button>(ViewIds.becomePickableUserProfileButton).visibility = View.GONE
        }
    }

    private fun showSessionCountDown(session: Session) {
        // endTime is read as UTC. The difference below is in epoch milliseconds: an end at
        // 1,000,000 ms with now at 940,000 ms passes 60,000. A past end time gives a negative
        // value.
        val endsAt = DateTime(session.endTime, DateTimeZone.UTC).millis

        val now = DateTime.now().millis

        val countDownSeconds = endsAt - now

        mCountDown?.start(findViewById<TextView>(ViewIds.sessionStateUserProfileTextView), countDownSeconds)
    }

    @SuppressLint("SetTextI18n")
    private fun initUserMeViews(userMe: UserMe) {
        // The palette listener is attached only on API 21 and later, where applyTopPalette's
        // statusBarColor and ValueAnimator.ofArgb are available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            userMe.photo?.let {
                ImageLoader.load(findViewById<ImageView>(ViewIds.userProfilePictureImageView), it, listener = profilePictureLoadListener)
            }
        } else {
            userMe.photo?.let {
                ImageLoader.load(findViewById<ImageView>(ViewIds.userProfilePictureImageView), it)
            }
        }

        // A null or empty description shows the placeholder in the dimmed brightGray_O45 colour.
        // Real text uses plain brightGray.
        if (userMe.description.isNullOrEmpty()) {
            findViewById<TextView>(ViewIds.userProfileDescriptionTextView).setText(R.string.user_profile_placeholder_description)
            findViewById<TextView>(ViewIds.userProfileDescriptionTextView).setTextColor(ContextCompat.getColor(this, R.color.brightGray_O45))
        } else {
            findViewById<TextView>(ViewIds.userProfileDescriptionTextView).text = userMe.description
            findViewById<TextView>(ViewIds.userProfileDescriptionTextView).setTextColor(ContextCompat.getColor(this, R.color.brightGray))
        }

        // A null age hides the age view instead of leaving stale text in it.
        userMe.age?.let {
            findViewById<TextView>(ViewIds.userProfileAgeTextView).text = String.format(getString(R.string.user_profile_age), it.toString())
            findViewById<TextView>(ViewIds.userProfileAgeTextView).visibility = View.VISIBLE
        } ?: run { findViewById<TextView>(ViewIds.userProfileAgeTextView).visibility = View.GONE }

        userMe.height?.let {
            // In a metric locale, the height must be a valid index into HeightLabels.labels(). For
            // height 180, the formatted argument is labels()[180] + " (180", and ")" is appended
            // after formatting. Otherwise the raw number is formatted into the same string
            // resource.
            if (LocaleUtils.usesMetric(Locale.getDefault())) {
                findViewById<TextView>(ViewIds.userProfileHeightTextView).text =
                        String.format(getString(R.string.user_profile_height_cm), HeightLabels.labels()[it].plus(" ($it")) + ")"
            } else {
                findViewById<TextView>(ViewIds.userProfileHeightTextView).text =
                        String.format(getString(R.string.user_profile_height_cm), it.toString())
            }
            findViewById<TextView>(ViewIds.userProfileHeightTextView).visibility = View.VISIBLE
        } ?: run {
            findViewById<TextView>(ViewIds.userProfileHeightTextView).visibility = View.GONE
        }
    }


    @SuppressLint("WrongConstant")
    fun applyTopPalette(bitmap: Bitmap, palette: Palette) {

        // Theme 1 counts as light. Theme 2 decides by the brightness of the top-centre pixel, for
        // example x = 540, y = 0 in a bitmap 1080 wide. Any other value counts as not light.
        val theme = PaletteUtils.theme(palette)
        val isLight = if (theme == 1) {
            true

        } else if (theme == 2) {
            val midBitmapColor = PaletteUtils.isBright(bitmap, bitmap.width / 2, 0)
            midBitmapColor

        } else {
            false
        }

        // Only a light result tints the back and settings icons white. Otherwise their current
        // tint is left unchanged.
        if (isLight) {
            findViewById<ImageView>(ViewIds.userProfileIconBackImageView)
                    .setColorFilter(ContextCompat.getColor(this, R.color.white))
            findViewById<ImageView>(ViewIds.userProfileIconSettingsImageView)
                    .setColorFilter(ContextCompat.getColor(this, R.color.white))
        }

        // Starts from the current status bar colour, so without a dominant swatch no animation
        // happens.
        var newColor = this.window.statusBarColor

        // With a swatch, the colour is adjusted from its rgb using the light flag and 0.075f. A
        // result that is not light also applies the top inset to the container.
        PaletteUtils.dominantSwatch(palette)?.let {
            newColor = PaletteUtils.adjust(it.rgb, isLight, 0.075f)
            if (!isLight) {
                LayoutUtils.applyTopInset(findViewById<RelativeLayout>(ViewIds.userProfileContainerRelativeLayout))
            }
        }

        // Animates only when the colour actually changes, interpolating ARGB from the current
        // colour to the new one over 400 ms. PaletteAnimationListener receives each frame.
        if (newColor != this.window.statusBarColor) {
            val animator = ValueAnimator.ofArgb(this.window.statusBarColor, newColor)
            animator.addUpdateListener(PaletteAnimationListener(this))
            animator.duration = 400
            animator.interpolator = InterpolatorFactory.create(this)
            animator.start()
        }
    }
}
