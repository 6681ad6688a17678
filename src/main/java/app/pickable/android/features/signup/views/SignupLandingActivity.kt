/*
 * Shows the signup landing screen: it sizes the header from the screen width, wires the enter
 * button and builds a sentence with clickable terms and privacy links. The view model gets the
 * launching intent and the link clicks through its inputs. Its three outputs are observed on UI
 * schedulers and disposed with the activity's scope. Terms and privacy events become a Custom Tab
 * intent tinted with the primary color, and navigation events become the next intent.
 */
package app.pickable.android.features.signup.views

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.pickable.android.R
import app.pickable.android.ViewIds
import app.pickable.android.core.libs.rx.schedulers.UiSchedulers
import app.pickable.android.core.libs.ui.BaseActivity
import com.uber.autodispose.AutoDispose

class SignupLandingActivity : BaseActivity() {

    /**
     * These are lazy, so none is built until first read; viewModel is first read in onCreate, when
     * the launching intent is passed to it.
     */
    val component by lazy(SignupComponentInitializer(this))
    val viewModelFactory by lazy(ViewModelFactoryInitializer(this))
    val viewModel by lazy(SignupLandingViewModelInitializer(this))

    private fun buildCustomTabsIntent(): CustomTabsIntent =
        CustomTabsIntent.Builder()
            .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .build()

    private fun applyNavigationBarColor() {
        // Window.navigationBarColor only exists from Lollipop, so older devices keep their default
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.colorAccent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup_landing)
        viewModel.intent(intent)
        applyNavigationBarColor()

        // A new tab intent is built for each event, and AutoDispose ends the subscription when the
        // activity's scope ends.
        viewModel.outputs.showTerms()
            .compose(UiSchedulers.observableSchedulers())
            .map { buildCustomTabsIntent() }
            .`as`(AutoDispose.autoDisposable(scopeProvider()))
            .subscribe(TermsLaunchConsumer(this))

        viewModel.outputs.showPrivacy()
            .compose(UiSchedulers.observableSchedulers())
            .map { buildCustomTabsIntent() }
            .`as`(AutoDispose.autoDisposable(scopeProvider()))
            .subscribe(PrivacyLaunchConsumer(this))

        viewModel.outputs.nextNavigation()
            .compose(UiSchedulers.observableSchedulers())
            .map(NextIntentMapper(this))
            .`as`(AutoDispose.autoDisposable(scopeProvider()))
            .subscribe(NextNavigationConsumer(this))

        // The header is 1.2 times as tall as the screen is wide
        val headerLinearLayout = findViewById<LinearLayout>(ViewIds.landingHeaderLinearLayout)
        // The cast requires the header's parent to be a FrameLayout, or it throws. On a screen
        // 1080 px wide the header becomes 1296 px tall.
        var layoutParameter = headerLinearLayout.layoutParams as FrameLayout.LayoutParams
        layoutParameter.height = Math.round(headerLinearLayout.resources.displayMetrics.widthPixels * 1.2).toInt()
        findViewById<LinearLayout>(ViewIds.landingHeaderLinearLayout).layoutParams = layoutParameter

        findViewById<Button>(ViewIds.landingEnterButton).setOnClickListener(EnterClickListener(this))

        val termsAndConditions = getString(R.string.signup_landing_conditions).split("%s")
        val termsAndConditionsText =  SpannableStringBuilder(termsAndConditions[0])
        addTermsClickableText(termsAndConditionsText, termsAndConditionsText.length, getString(R.string.signup_landing_terms))
        termsAndConditionsText.append(termsAndConditions[1])
        addPrivacyClickableText(termsAndConditionsText, termsAndConditionsText.length, getString(R.string.signup_landing_privacy))
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach them.
        findViewById<TextView>(ViewIds.termsAndConditionsTextView).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(ViewIds.termsAndConditionsTextView).setText(termsAndConditionsText)
    }

    /**
     * startPos is the builder's length before the append, so the span covers only the link text.
     * EXCLUSIVE_EXCLUSIVE keeps later appended text outside it.
     */
    private fun addTermsClickableText(builder: SpannableStringBuilder, startPos: Int, clickableText: String) {
        builder.append(clickableText)
        val termsURL = getString(R.string.settings_terms_url)
        val color = ContextCompat.getColor(this, R.color.white)
        builder.setSpan(TermsClickableSpan(termsURL, color, viewModel.inputs), startPos, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun addPrivacyClickableText(builder: SpannableStringBuilder, startPos: Int, clickableText: String) {
        builder.append(clickableText)
        val privacyURL = getString(R.string.settings_privacy_url)
        val color = ContextCompat.getColor(this, R.color.white)
        builder.setSpan(PrivacyClickableSpan(privacyURL, color, viewModel.inputs), startPos, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * url is a string resource id, which is resolved to text before parsing.
     */
    fun launchCustomTabs(customTabsIntent: CustomTabsIntent, url: Int) {
       customTabsIntent.launchUrl(this, Uri.parse(getString(url)))
    }
}
