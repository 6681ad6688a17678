/*
 * Shows a received chat request and lets the user accept or refuse it: clicks go to the
 * AcceptChatRequestViewModel inputs, and the activity reacts to the view model's output and error
 * streams. onCreate inflates the layout and wires the views, then subscribes to each stream on the
 * UI thread, tied to scopeProvider. Only after that does it hand the launch intent to the view
 * model, so any output the intent triggers already has a subscriber. The chat request output fills
 * the picture, countdown, boost and anonymous styling. On Lollipop and up, a Glide listener
 * samples the top of the picture with Palette to tint the back icon and animate the status bar,
 * and an interstitial ad is loaded when asked and shown on a later signal.
 */
package app.pickable.android.chatrequest.views

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.palette.graphics.Palette

import app.pickable.android.coreComponent
import app.pickable.android.chatrequest.R
import app.pickable.android.chatrequest.di.ChatRequestComponent
import app.pickable.android.chatrequest.di.ChatRequestComponentManager
import app.pickable.android.chatrequest.viewmodels.AcceptChatRequestViewModel
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.commons.ui.ReportReasonDialog
import app.pickable.android.core.libs.extensions.bitmap
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.loadPicture
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.core.libs.utils.AnimUtils
import app.pickable.android.core.libs.utils.ColorUtils
import app.pickable.android.core.libs.utils.ViewUtils
import app.pickable.android.core.models.ChatRequest
import app.pickable.android.core.models.ReportReason

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.uber.autodispose.AutoDispose.autoDisposable

import kotlinx.android.synthetic.main.activity_accept_chat_request.*

import kotlin.math.roundToInt

@Suppress("NAME_SHADOWING")
class AcceptChatRequestActivity : BaseActivity() {
    /**
     * Built on first use from the core component; the view model factory below needs its
     * environment.
     */
    private val _component: ChatRequestComponent by lazy {
        ChatRequestComponentManager.chatRequestComponent(coreComponent())
    }

    private val _viewModelFactory: AcceptChatRequestViewModel.Factory by lazy {
        AcceptChatRequestViewModel.Factory(_component.environment(), scopeProvider)
    }

    /**
     * ViewModelProviders returns the same instance for this activity across configuration changes,
     * so subscriptions made in onCreate attach to the existing view model state.
     */
    private val _viewModel by lazy {
        ViewModelProviders.of(this, _viewModelFactory).get(AcceptChatRequestViewModel::class.java)
    }

    /**
     * Assigned only in loadInterstitial, so displayInterstitial must not run before a load, or the
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var _interstitial: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before initViews, because the synthetic view references resolve against this
        // layout.
        setContentView(R.layout.activity_accept_chat_request)

        initViews()

        _viewModel.outputs.back()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                back()
            }

        _viewModel.outputs.chatRequest()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                displayChatRequest(it)
            }

        // The accept result is turned into an intent by IntentBuilder, launched, and this screen
        // is finished so it leaves the back stack.
        _viewModel.outputs.acceptedSuccessfully()
            .compose(Transformers.observeForUI())
            .map { IntentBuilder.build(it) }
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                launchIntent(it)
                finish()
            }

        // Refusing first asks for a reason; the dialog reports the chosen one back through the
        // view model inputs.
        _viewModel.outputs.showRefuseReasons()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                showReportReasonDialog(it)
            }

        _viewModel.outputs.refusedSuccessfully()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                finish()
            }

        _viewModel.outputs.userBanOrDelete()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                finish()
            }

        _viewModel.outputs.close()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe {
                finish()
            }

        // Each action has an API error stream, which toasts the error's own message, and a network
        // error stream, which toasts the shared network error string.
        _viewModel.errors.acceptChatRequestApiError()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { showToastApiError(it) }

        _viewModel.errors.acceptChatRequestNetworkError()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

        _viewModel.errors.refuseChatRequestApiError()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { showToastApiError(it) }

        _viewModel.errors.refuseChatRequestNetworkError()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

        _viewModel.errors.reportChatRequestApiError()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { showToastApiError(it) }

        _viewModel.errors.reportChatRequestNetworkError()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { showToastError(app.pickable.android.R.string.common_network_error) }

        // Only a true value starts an ad load; false is ignored.
        _viewModel.outputs.showInterstitial()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { showInterstitial(it) }

        _viewModel.outputs.displayInterstitial()
            .compose(Transformers.observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { displayInterstitial() }

        _viewModel.intent(intent)
    }

    /**
     * Both callbacks return false, so Glide still puts the drawable into the target itself; the
     * listener only reads the loaded image.
     */
    private val _profilePictureLoadListener = object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            val bitmap = resource.bitmap
            bitmap?.let {
                // 24dp converted to pixels, for example 72 px at density 3.0, so the sampled
                // region is x 0 to width-1 and y 0 to 72.
                val twentyFourDip = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt()

                // sample only the top strip of the picture
                Palette.from(bitmap)
                    .maximumColorCount(3)
                    .clearFilters() /* by default palette ignore certain hues
                        (e.g. pure black/white) but we don't want this. */
                    .setRegion(0, 0, bitmap.width - 1, twentyFourDip)
                    .generate { palette -> if (palette != null) applyTopPalette(it, palette) }
            }
            // Palette.generate with a listener works asynchronously, so this returns before
            // applyTopPalette runs.
            return false
        }
    }

    private fun displayChatRequest(chatRequest: ChatRequest) {
        when {
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) -> {
                // The palette listener is only attached on Lollipop and up, because
                // applyTopPalette uses window.statusBarColor and ValueAnimator.ofArgb, which need
                // API 21.
                userChatRequestImageView.loadPicture(chatRequest.picture, chatRequest.picture.transformation != null, _profilePictureLoadListener)
            }
            else -> {
                userChatRequestImageView.loadPicture(chatRequest.picture)
            }
        }
        // Reset first, so a reused view only shows the boosted style when the expiring branch
        // below sets it again.
        chatRequestCountDownView.isBoostedChatRequest(false)

        if (chatRequest.expiration != null) {
            chatRequestCountDownView.visibility = View.VISIBLE
            chatRequestCountDownView.setListener(_viewModel.inputs)

            // The null check above does not smart-cast the property, so requireNotNull asserts it
            // again before passing it on.
            chatRequestCountDownView.setCountDown(chatRequest.created, requireNotNull(chatRequest.expiration))
            chatRequestCountDownView.isBoostedChatRequest(chatRequest.boost != null)
        } else {
            chatRequestCountDownView.visibility = View.GONE
            // Without an expiration there is no countdown, so a boost is shown by the separate
            // icon instead.
            boostIconFrameLayout.visibility = if (chatRequest.boost != null) View.VISIBLE else View.GONE
        }

        chatRequestCountDownView.isAnonymousChatRequest(chatRequest.isAnonymous)

        // Anonymous requests get the description text and a black accept button; others hide the
        // text and use a pink button.
        if (chatRequest.isAnonymous) {
            anonymousDescriptionTextView.visibility = View.VISIBLE
            acceptButton.background = ContextCompat.getDrawable(this, app.pickable.android.R.drawable.button_black)
        } else {
            anonymousDescriptionTextView.visibility = View.GONE
            acceptButton.background = ContextCompat.getDrawable(this, app.pickable.android.R.drawable.button_pink)
        }
    }

    @Suppress("MagicNumber")
    private fun initViews() {
        // userChatRequestImageView height is 90% of the screen width
        val params = userChatRequestImageView.layoutParams as FrameLayout.LayoutParams
        // For example, a 1080 px wide screen gives 0.9 × 1080 = 972 px of height.
        params.height = (0.9 * userChatRequestImageView.resources.displayMetrics.widthPixels).roundToInt()
        userChatRequestImageView.layoutParams = params

        chatRequestBackFrameLayout.setOnClickListener {
            _viewModel.inputs.onBackClick()
        }

        acceptButton.setOnClickListener {
            _viewModel.inputs.onAcceptClick()
        }

        refuseButton.setOnClickListener {
            _viewModel.inputs.onRefuseClick()
        }
    }

    private fun showReportReasonDialog(reportReason: ReportReason) {
        // Copying into a LinkedHashMap keeps the source map's iteration order for the dialog.
        val reasons = LinkedHashMap(reportReason.chatRequest)

        ReportReasonDialog.show(this,
            reasons,
            _viewModel.inputs,
            app.pickable.android.R.string.chat_all_received_decline_reason_title)
    }

    /**
     * Slides the screen out to the right when it closes.
     */
    override fun exitTransition() =
        TransitionUtils.slideOutRight()

    private fun showInterstitial(show: Boolean) {
        if (show) {
            loadInterstitial()
        }
    }

    private fun loadInterstitial() {
        // Each load creates a new ad object and replaces any earlier one.
        _interstitial = InterstitialAd(this)
        _interstitial.adUnitId = getString(app.pickable.android.R.string.INTERSITIAL2)
        _interstitial.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Only tells the view model the ad is ready; showing waits for the
                // displayInterstitial output.
                _viewModel.interstitialLoaded()
            }
        }
        _interstitial.loadAd(AdRequest.Builder().build())
    }

    private fun displayInterstitial() {
        _interstitial.show()
    }

    /**
     * Called from the Palette callback with the sampled bitmap; it picks a light or dark treatment
     * for the back icon and status bar.
     */
    internal fun applyTopPalette(bitmap: Bitmap, palette: Palette) {
        // 1: dark, 2: unknown, decided from the top center pixel of the bitmap
        val isDark = when (ColorUtils.isDark(palette)) {
            // For an undecided palette, the top centre pixel decides; on a 1080 px wide bitmap
            // that is (540, 0).
            2 -> ColorUtils.isDark(bitmap, bitmap.width / 2, 0)
            1 -> true
            else -> false
        }

        if (isDark) {
            // make back icon white on dark images
            acceptChatRequestIconBackImageView.setColorFilter(ContextCompat.getColor(this, app.pickable.android.R.color.white))
            acceptChatRequestIconBackImageView.setColorFilter(ContextCompat.getColor(this, app.pickable.android.R.color.white))
            acceptChatRequestIconBackImageView.setColorFilter(ContextCompat.getColor(this, app.pickable.android.R.color.white))
        }

        // color the status bar with a scrim of the most populous color
        var statusBarColor = window.statusBarColor
        // With no swatch, statusBarColor keeps the window's current colour and the animation below
        // is skipped.
        val topColor = ColorUtils.getMostPopulousSwatch(palette)
        if (topColor != null) {
            // Blends the swatch colour into a scrim, adjusted by SCRIM_ADJUSTMENT in the direction
            // given by isDark.
            statusBarColor = ColorUtils.scrimify(
                topColor.rgb,
                isDark,
                SCRIM_ADJUSTMENT
            )
            // set a light status bar
            if (!isDark) {
                // On light images the status bar switches to dark icons so they stay readable.
                ViewUtils.setLightStatusBar(acceptChatRequestIconBackImageView)
            }
        }

        // Animates only on a real change, over 400 ms from the current colour to the new one,
        // writing each animated value into the window.
        if (statusBarColor != window.statusBarColor) {
            val statusBarColorAnimator = ValueAnimator.ofArgb(window.statusBarColor, statusBarColor)
            statusBarColorAnimator.addUpdateListener { animation -> window.statusBarColor = animation.animatedValue as Int }
            statusBarColorAnimator.duration = 400L
            statusBarColorAnimator.interpolator = AnimUtils.getFastOutSlowInInterpolator(this@AcceptChatRequestActivity)
            statusBarColorAnimator.start()
        }
    }

    companion object {
        /**
         * Passed to ColorUtils.scrimify as its adjustment amount.
         */
        private const val SCRIM_ADJUSTMENT = 0.075f
    }
}
