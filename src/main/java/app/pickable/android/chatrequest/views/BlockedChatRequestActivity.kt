/*
 * Shows a chat request that the user cannot open yet, with its picture, a countdown and an unlock
 * button. The activity subscribes to the view model's outputs on the UI thread, bound to
 * scopeProvider, and only then hands it the launch intent, which drives the rest. Each chat
 * request emission loads the picture and sets up the countdown view. On Lollipop and later, a
 * palette taken from the top strip of the loaded picture picks an animated status bar color.
 * Navigation outputs become an intent that is launched before the screen finishes.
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

import app.pickable.android.chatrequest.R
import app.pickable.android.chatrequest.di.ChatRequestComponent
import app.pickable.android.chatrequest.di.ChatRequestComponentManager
import app.pickable.android.chatrequest.viewmodels.BlockedChatRequestViewModel
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.coreComponent
import app.pickable.android.core.libs.extensions.bitmap
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.loadPicture
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.core.libs.utils.AnimUtils
import app.pickable.android.core.libs.utils.ColorUtils
import app.pickable.android.core.libs.utils.ViewUtils
import app.pickable.android.core.models.ChatRequest

import com.bumptech.glide.load.engine.GlideException
import com.uber.autodispose.AutoDispose

import kotlinx.android.synthetic.main.activity_blocked_chat_request.*

import kotlin.math.roundToInt

class BlockedChatRequestActivity: BaseActivity() {

    companion object {
        /**
         * Adjustment amount passed to ColorUtils.scrimify when deriving the status bar color from
         * the most populous swatch.
         */
        private const val SCRIM_ADJUSTMENT = 0.075f
    }

    /**
     * Built lazily on first access, which happens when the factory is first read while creating
     * the view model in onCreate.
     */
    private val _component: ChatRequestComponent by lazy { ChatRequestComponentManager.chatRequestComponent(this.coreComponent()) }

    private val _viewModelFactory: BlockedChatRequestViewModel.Factory by lazy { BlockedChatRequestViewModel.Factory(_component.environment(), scopeProvider) }

    /**
     * ViewModelProviders keeps one instance per activity across configuration changes, so the
     * factory only runs when no instance exists yet.
     */
    private val _viewModel: BlockedChatRequestViewModel by lazy { ViewModelProviders.of(this, _viewModelFactory).get(BlockedChatRequestViewModel::class.java) }

    override fun exitTransition() = TransitionUtils.slideOutRight()

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blocked_chat_request)

        initViews()

        // All outputs are subscribed before the intent is passed at the end of onCreate, so every
        // output the view model produces from that intent already has a subscriber.
        this._viewModel.outputs.back()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { back() }

        this._viewModel.outputs.close()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { finish() }

        this._viewModel.outputs.chatRequest()
                .compose(Transformers.observeForUI())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe {
                    this.displayChatRequest(it)
                }

        // Each navigation state is turned into an Intent, launched, and then this screen finishes
        // so it does not stay behind the new one.
        this._viewModel.outputs.nextNavigationState()
                .compose(Transformers.observeForUI())
                .map(IntentBuilder::build)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { intent ->
                    launchIntent(intent)
                    finish()
                }

        this._viewModel.intent(intent)
    }

    private fun initViews() {
        val layoutParams: FrameLayout.LayoutParams = userBlockedChatRequestImageView.layoutParams as FrameLayout.LayoutParams
        // Makes the picture 90% of the screen width tall. For example, a 1080 px wide screen gives
        // 972 px.
        layoutParams.height = (this.userBlockedChatRequestImageView.resources.displayMetrics.widthPixels * 0.9).roundToInt()
        userBlockedChatRequestImageView.layoutParams = layoutParams

        blockedChatRequestBackFrameLayout.setOnClickListener { _viewModel.inputs.onBackClick() }

        unlockChatRequestButton.setOnClickListener { _viewModel.inputs.onUnlockChatRequestsClick() }
    }

    @Suppress("DEPRECATION")
    private fun displayChatRequest(chatRequest: ChatRequest) {
        // Only this branch passes the load listener, so palette sampling and status bar tinting
        // happen only on Lollipop and later, where window.statusBarColor and ValueAnimator.ofArgb
        // exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val shouldBlurImage = chatRequest.picture.transformation != null

            userBlockedChatRequestImageView.loadPicture(chatRequest.picture, shouldBlurImage, _profilePictureLoadListener)
        } else {
            userBlockedChatRequestImageView.loadPicture(chatRequest.picture)
        }

        // Resets the boosted flag first, so a previous emission's state does not remain when this
        // request has no expiration.
        chatRequestBlockedCountDownView.isBoostedChatRequest(false)

        if (chatRequest.expiration != null) {
            chatRequestBlockedCountDownView.visibility = View.VISIBLE

            chatRequestBlockedCountDownView.setListener(_viewModel.inputs)
            // expiration was checked non-null just above, and requireNotNull supplies the non-null
            // type the call needs.
            chatRequestBlockedCountDownView.setCountDown(chatRequest.created, requireNotNull(chatRequest.expiration))

            chatRequestBlockedCountDownView.isBoostedChatRequest(chatRequest.boost != null)
        } else {
            chatRequestBlockedCountDownView.visibility = View.GONE

            // The boost icon is only set when there is no countdown. Otherwise the boost state
            // goes to the countdown view instead.
            boostIconFrameLayout.visibility = (if (chatRequest.boost == null) { View.GONE } else { View.VISIBLE })
        }

        chatRequestBlockedCountDownView.isAnonymousChatRequest(chatRequest.isAnonymous)
    }

    private val _profilePictureLoadListener: com.bumptech.glide.request.RequestListener<Drawable> = object : com.bumptech.glide.request.RequestListener<Drawable> {
        // Returning false leaves Glide's default failure handling in place. No palette is
        // computed, so the status bar keeps its color.
        override fun onLoadFailed(e: GlideException?, model: Any, target: com.bumptech.glide.request.target.Target<Drawable>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: com.bumptech.glide.request.target.Target<Drawable>, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
            // If the drawable yields no bitmap, the status bar is left untouched.
            resource.bitmap?.let {
                // 24 dp converted to pixels sets the height of the sampled strip. At a density of
                // 3.0, that strip is 72 px tall.
                val imagePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, resources.displayMetrics).toInt()

                // Palette generates asynchronously and delivers its result on the main thread.
                // Clearing the filters keeps every swatch, and at most three colors are sought.
                Palette.from(it)
                        .maximumColorCount(3)
                        .clearFilters()
                        .setRegion(0, 0, it.width - 1, imagePadding)
                        .generate { palette -> palette?.let { generatedPalette -> applyTopPalette(it, generatedPalette) } }
            }

            // Returning false lets Glide still set the drawable on the image view.
            return false
        }
    }

    internal fun applyTopPalette(bitmap: Bitmap, palette: Palette) {
        val paletteLightness = ColorUtils.isDark(palette)
        // A result of 1 sets lightStatusBar; any other result leaves it false unless the fallback
        // below applies.
        var lightStatusBar = paletteLightness == 1

        // if there isn't an identifiable color, then go with the light/dark of the image behind the status bar
        if (paletteLightness == 2) {
            // Samples the top-center pixel, for example x = 540 and y = 0 on a 1080 px wide
            // bitmap.
            lightStatusBar = ColorUtils.isDark(bitmap, bitmap.width / 2, 0)
        }

        if (lightStatusBar) {
            // When lightStatusBar is true, the back icon is tinted white.
            acceptChatRequestIconBackImageView.setColorFilter(ContextCompat.getColor(this, app.pickable.android.R.color.white))
            acceptChatRequestIconBackImageView.setColorFilter(ContextCompat.getColor(this, app.pickable.android.R.color.white))
            acceptChatRequestIconBackImageView.setColorFilter(ContextCompat.getColor(this, app.pickable.android.R.color.white))
        }

        val color = this.window.statusBarColor
        // If no swatch is found, the current status bar color is kept, which makes the comparison
        // below skip the animation.
        val themedColor = ColorUtils.getMostPopulousSwatch(palette)?.let { populousSwatch ->
            val themedColor2 = ColorUtils.scrimify(populousSwatch.rgb, lightStatusBar, SCRIM_ADJUSTMENT)

            if (!lightStatusBar) {
                // Called only when lightStatusBar is false.
                ViewUtils.setLightStatusBar(acceptChatRequestIconBackImageView)
            }

            themedColor2
        } ?: color

        // The animation fades from the current color to the themed one over 400 ms, easing with
        // the fast-out-slow-in interpolator.
        if (themedColor != this.window.statusBarColor) {
            val statusBarColorAnim = ValueAnimator.ofArgb(this.window.statusBarColor, themedColor)
            statusBarColorAnim.addUpdateListener { anim ->
                this@BlockedChatRequestActivity.window.statusBarColor = anim.animatedValue as Int
            }
            statusBarColorAnim.duration = 400L

            val interpolator = AnimUtils.getFastOutSlowInInterpolator(this)
            statusBarColorAnim.interpolator = interpolator

            statusBarColorAnim.start()
        }
    }
}
