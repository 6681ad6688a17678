/*
 * Runs the signup landing screen. The screen forwards button clicks, checkbox changes and link
 * taps to a view model, and applies what the view model emits. The view model is created lazily
 * from a component, then a factory, then the provider, and first use in onCreate triggers that
 * chain. Its outputs open the terms or privacy pages in a Custom Tab, toggle the enter button and
 * launch the next screen. Every subscription is bound to scopeProvider through AutoDispose, so
 * each one ends with that scope.
 */
package app.pickable.android.signup.views

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import app.pickable.android.R
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.commons.ui.PrivacyClickableSpan
import app.pickable.android.commons.ui.TermsClickableSpan
import app.pickable.android.coreComponent
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.signup.di.SignupComponent
import app.pickable.android.signup.di.SignupComponentManager
import app.pickable.android.signup.viewmodels.SignupLandingViewModel

import com.uber.autodispose.AutoDispose

class SignupLandingActivity : BaseActivity() {

    private val _component: SignupComponent by lazy { SignupComponentManager.signupComponent(coreComponent()) }
    /**
     * The factory receives the signup environment and the activity's scopeProvider, so the view
     * model can share the activity's lifecycle scope.
     */
    private val _viewModelFactory: SignupLandingViewModel.Factory by lazy {
        SignupLandingViewModel.Factory(_component.environment(), scopeProvider)
    }
    /**
     * ViewModelProviders keeps one instance per activity across configuration changes, and the
     * factory is used only when no instance exists yet.
     */
    private val _viewModel: SignupLandingViewModel by lazy {
        ViewModelProviders.of(this, _viewModelFactory).get(SignupLandingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(app.pickable.android.signup.R.layout.activity_signup_landing)

        // The launching intent is handed over before any output is subscribed, so the view model
        // has it before anything it emits reaches the screen.
        this._viewModel.intent(this.intent)

        this.setNavigationBarColor()

        // A new CustomTabsIntent is built for every emission, and the URL comes from the same
        // resource the clickable span uses.
        this._viewModel.outputs
            .showTermsOfServices()
            .compose(Transformers.observeForUI())
            .map { this.getCustomTabsIntent() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { customTabIntent ->
                this.launchCustomTabsIntent(customTabIntent, R.string.settings_terms_url)
            }

        this._viewModel.outputs
            .showPrivacyPolicy()
            .compose(Transformers.observeForUI())
            .map { this.getCustomTabsIntent() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { customTabIntent ->
                this.launchCustomTabsIntent(customTabIntent, R.string.settings_privacy_url)
            }

        this._viewModel.outputs
            .enableButton()
            .compose(Transformers.observeForUI())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe(this::enableButton)

        // Each navigation state is turned into an Intent by IntentBuilder.build and started
        // through launchIntent.
        this._viewModel.outputs
            .nextNavigationState()
            .compose(Transformers.observeForUI())
            .map(IntentBuilder::build)
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { this.launchIntent(it) }

        this.findViewById<Button>(app.pickable.android.signup.R.id.landingEnterButton).setOnClickListener {
            this._viewModel.inputs.onClickEnterButton()
        }

        // The template holds two "%s" placeholders: terms first, privacy second
        val template = getString(R.string.signup_landing_conditions)
        // The template must contain at least one "%s", otherwise templateParts[1] throws an index
        // exception.
        val templateParts = template.split("%s")
        val spannableStringBuilder = SpannableStringBuilder(templateParts[0])
        val termsStartPos = spannableStringBuilder.length
        val termsText = getString(R.string.signup_landing_terms)
        this.addTermsClickableText(spannableStringBuilder, termsStartPos, termsText)
        spannableStringBuilder.append(templateParts[1])
        val privacyStartPos = spannableStringBuilder.length
        val privacyText = getString(R.string.signup_landing_privacy)
        this.addPrivacyClickableText(spannableStringBuilder, privacyStartPos, privacyText)
        // Without LinkMovementMethod, the TextView would not pass touches to the clickable spans.
        this.findViewById<TextView>(app.pickable.android.signup.R.id.termsAndConditionsTextView).movementMethod =
            LinkMovementMethod.getInstance()
        this.findViewById<TextView>(app.pickable.android.signup.R.id.termsAndConditionsTextView).text =
            spannableStringBuilder

        this.findViewById<CheckBox>(app.pickable.android.signup.R.id.termsAndConditionsCheckBox)
            .setOnCheckedChangeListener { _, isChecked ->
                this._viewModel.inputs.onTermsAndConditionsCheckChanged(isChecked)
            }

        this.findViewById<CheckBox>(app.pickable.android.signup.R.id.sensitiveDataCheckBox)
            .setOnCheckedChangeListener { _, isChecked ->
                this._viewModel.inputs.onSensitiveDataCheckChanged(isChecked)
            }

        // Пока оба будут чекнуты по дефолту
        this._viewModel.inputs.onTermsAndConditionsCheckChanged(true)
        // These calls seed the view model directly; they do not change the checkboxes' on-screen
        // state or fire their listeners.
        this._viewModel.inputs.onSensitiveDataCheckChanged(true)
    }

    /**
     * Appends the text and spans it from startPos to the new end. SPAN_EXCLUSIVE_EXCLUSIVE stops
     * text appended later from joining the span. The inputs must implement
     * TermsClickableSpan.Listener, or the cast throws.
     */
    private fun addTermsClickableText(
        ssb: SpannableStringBuilder,
        startPos: Int,
        clickableText: String
    ) {
        ssb.append(clickableText)
        val termsUrl = getString(R.string.settings_terms_url)
        val color = ContextCompat.getColor(this, R.color.white)
        ssb.setSpan(
            TermsClickableSpan(
                termsUrl,
                color,
                this._viewModel.inputs as TermsClickableSpan.Listener
            ), startPos, ssb.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Works like the terms helper, but with the privacy URL and a PrivacyClickableSpan.Listener
     * cast.
     */
    private fun addPrivacyClickableText(
        ssb: SpannableStringBuilder,
        startPos: Int,
        clickableText: String
    ) {
        ssb.append(clickableText)
        val privacyUrl = getString(R.string.settings_privacy_url)
        val color = ContextCompat.getColor(this, R.color.white)
        ssb.setSpan(
            PrivacyClickableSpan(
                privacyUrl,
                color,
                this._viewModel.inputs as PrivacyClickableSpan.Listener
            ), startPos, ssb.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun setNavigationBarColor() {
        // Window.navigationBarColor exists only from API 21, so older devices keep their default
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.window.navigationBarColor = ContextCompat.getColor(this, R.color.colorAccent)
        }
    }

    private fun getCustomTabsIntent(): CustomTabsIntent {
        // Only the toolbar color is customised; everything else uses the builder's defaults.
        val customTabsIntent = CustomTabsIntent.Builder().apply {
            setToolbarColor(ContextCompat.getColor(this@SignupLandingActivity, R.color.colorPrimary))
        }.build()

        return customTabsIntent
    }

    /**
     * The url parameter is a string resource id, which is resolved to text before being parsed
     * into a Uri.
     */
    private fun launchCustomTabsIntent(customTabsIntent: CustomTabsIntent, url: Int) {
        customTabsIntent.launchUrl(this, Uri.parse(this.getString(url)))
    }

    private fun enableButton(isEnable: Boolean) {
        this.findViewById<Button>(app.pickable.android.signup.R.id.landingEnterButton).isEnabled = isEnable
    }
}
