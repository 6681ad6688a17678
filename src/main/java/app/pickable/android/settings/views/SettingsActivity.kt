/*
 * Runs the settings screen by tying its views to SettingsViewModel. onCreate builds the view model
 * lazily through a DI component, subscribes to each of its outputs, calls its start-up inputs and
 * forwards every click to an input. Outputs come back as values (user, settings, flags, navigation
 * states) that the private display methods turn into text, visibility, lock styling, or launched
 * screens and dialogs. The age and height bottom sheets report back through onAttachFragment,
 * which hands them the view model's inputs. The age and height rows are each written by two
 * methods, so whichever runs last sets their text.
 */
package app.pickable.android.settings.views

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.pickable.android.coreComponent
import app.pickable.android.commons.ImperialHeight
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.loadPicture
import app.pickable.android.core.libs.predicates.MetricSystemPredicate
import app.pickable.android.core.libs.rx.transformers.Transformers.observeForUI
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.UserSettings
import app.pickable.android.core.models.enums.Gender
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.settings.R
import app.pickable.android.settings.di.SettingsComponentManager
import app.pickable.android.settings.viewmodels.SettingsViewModel
import com.uber.autodispose.AutoDispose.autoDisposable
import kotlinx.android.synthetic.main.activity_settings.*
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.guide.ViewArticleActivity
import java.util.Locale

class SettingsActivity : BaseActivity() {

    /**
     * Resolved on first use. Because _viewModel reads _viewModelFactory, which reads _component,
     * the first read of _viewModel in onCreate builds all three in that order.
     */
    private val _component by lazy {
        SettingsComponentManager.settingsComponent(coreComponent())
    }
    private val _viewModelFactory by lazy {
        SettingsViewModel.Factory(_component.environment(), scopeProvider)
    }
    /**
     * ViewModelProviders keeps one SettingsViewModel per activity across configuration changes, so
     * after a rotation the existing instance is returned and the factory is not called again.
     */
    private val _viewModel by lazy {
        ViewModelProviders.of(this, _viewModelFactory).get(SettingsViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // Hands the launching Intent to the view model before any output is subscribed or input
        // fired.
        _viewModel.intent(intent)

        // Every output below follows the same pattern: it passes through observeForUI before
        // touching views, then autoDisposable(scopeProvider) lets AutoDispose end the subscription
        // when that scope ends.
        val back = _viewModel.outputs.back()
        back.compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { this.back() }

        val displayGenderInterestedInInfo = _viewModel.outputs.displayGenderInterestedInInfo()
        displayGenderInterestedInInfo.compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { this.displayGenderInterestedInInfo(it) }

        val displayWomenPreferences = _viewModel.outputs.displayWomenPreferences()
        displayWomenPreferences.compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { this.displayWomenPreferences(it) }

        val showInviteYourCrush = _viewModel.outputs.showInviteYourCrush()
        showInviteYourCrush.compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { this.showInviteYourCrush(it) }

        val displayInviteYourCrushDialog = _viewModel.outputs.displayInviteYourCrushDialog()
        displayInviteYourCrushDialog.compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { this.displayInviteYourCrushDialog() }

        val launchFAQ = _viewModel.outputs.launchFAQ()
        launchFAQ.compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { this.launchFAQ() }

        val launchTerms = _viewModel.outputs.launchTerms()
        // Each emission builds a fresh CustomTabsIntent and opens the terms URL string resource in
        // it.
        launchTerms.compose(observeForUI())
            .map { getCustomTabsIntent() }
            .`as`(autoDisposable(scopeProvider))
            .subscribe { customTabsIntent ->
                launchCustomTabsIntent(
                    customTabsIntent,
                    app.pickable.android.R.string.settings_terms_url
                )
            }

        // Same flow as the terms link, with the privacy URL resource.
        val launchPrivacyPolicy = _viewModel.outputs.launchPrivacyPolicy()
        launchPrivacyPolicy.compose(observeForUI())
            .map { getCustomTabsIntent() }
            .`as`(autoDisposable(scopeProvider))
            .subscribe { customTabsIntent ->
                launchCustomTabsIntent(
                    customTabsIntent,
                    app.pickable.android.R.string.settings_privacy_url
                )
            }

        // IntentBuilder builds the store intent with this activity as context, and the extension
        // launches it.
        val launchGooglePlay = _viewModel.outputs.launchGooglePlay()
        launchGooglePlay.compose(observeForUI())
            .map { IntentBuilder.buildGooglePlayIntent(this) }
            .`as`(autoDisposable(scopeProvider))
            .subscribe { launchIntent(it) }

        // Each NavigationState the view model emits is turned into an Intent by
        // IntentBuilder.build and launched, so the view model decides where the user goes next.
        val nextNavigationState = _viewModel.outputs.nextNavigationState()
        nextNavigationState.compose(observeForUI())
            .map { IntentBuilder.build(it) }
            .`as`(autoDisposable(scopeProvider))
            .subscribe { launchIntent(it) }

        val displaySubscription = _viewModel.outputs.displaySubscription()
        displaySubscription.compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { this.displaySubscription(it) }

        val displayRedeemVoucher = _viewModel.outputs.displayRedeemVoucher()
        displayRedeemVoucher.compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { this.displayRedeemVoucher(it) }

        val displayAgePreference = _viewModel.outputs.displayAgePreference()
        displayAgePreference.compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { this.displayAgePreference(it) }

        val displayHeightPreference = _viewModel.outputs.displayHeightPreference()
        displayHeightPreference.compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { this.displayHeightPreference(it) }

        val displayPreferenceLockedDialog = _viewModel.outputs.displayPreferenceLockedDialog()
        displayPreferenceLockedDialog.compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { this.displayPreferenceLockedDialog() }

        val displayAgePreferenceDialog = _viewModel.outputs.displayAgePreferenceDialog()
        displayAgePreferenceDialog.compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { this.displayAgePreferenceDialog(it) }

        val displayHeightPreferenceDialog = _viewModel.outputs.displayHeightPreferenceDialog()
        displayHeightPreferenceDialog.compose(observeForUI())
            .`as`(autoDisposable(scopeProvider))
            .subscribe { this.displayHeightPreferenceDialog(it) }

        // Inputs fire only after every output above is subscribed, so any result they emit right
        // away already has a subscriber.
        _viewModel.inputs.fetchUserMe()

        _viewModel.inputs.fetchUserSettings()

        _viewModel.inputs.couldDisplayInviteYourCrush()

        _viewModel.inputs.couldDisplayAgePreference()

        _viewModel.inputs.couldDisplayHeightPreference()

        _viewModel.inputs.couldDisplayRedeemVoucher()

        // Clicks carry no data. Each one only notifies its matching input, and the view model
        // chooses which output, if any, follows.
        settingsBackFrameLayout.setOnClickListener {
            _viewModel.inputs.onBackClick()
        }

        settingsInviteYourCrushTextView.setOnClickListener {
            _viewModel.inputs.onInviteYourCrushClick()
        }

        settingsFAQTextView.setOnClickListener {
            _viewModel.inputs.onFAQClick()
        }

        settingsTermsOfServiceTextView.setOnClickListener {
            _viewModel.inputs.onTermsOfServiceClick()
        }

        settingsPrivacyPolicyTextView.setOnClickListener {
            _viewModel.inputs.onPrivacyPolicyClick()
        }

        settingsContactUsTextView.setOnClickListener {
            _viewModel.inputs.onContactUsClick()
        }

        settingsRateAppTextView.setOnClickListener {
            _viewModel.inputs.onRateTheAppClick()
        }

        settingsSubscriptionTextView.setOnClickListener {
            _viewModel.inputs.onSubscriptionClick()
        }

        settingsRedeemVoucherTextView.setOnClickListener {
            _viewModel.inputs.onRedeemVoucherClick()
        }

        // View.OnScrollChangeListener exists from API 23 only, so below that the toolbar's
        // selected state is never updated. canScrollVertically(-1) is true once the content has
        // moved away from the top, so the toolbar is selected whenever the list is not at its top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            settingsNestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
                settingToolbarRelativeLayout.isSelected =
                    settingsNestedScrollView.canScrollVertically(-1)
            })
        }

        buildVersionTextView.text = "Build: 1.3.9.1280"
    }

    override fun onResume() {
        super.onResume()

        // Called on every resume, not only in onCreate, so the subscription row's visibility is
        // recomputed each time the user comes back to this screen.
        _viewModel.inputs.couldDisplaySubscription()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Each sheet, shown below or restored with a recreated screen, reports to the view model's
        // inputs, so choices made in it flow back into the same view model.
        when (fragment) {
            is AgePreferenceBottomSheetDialogFragment -> fragment.setListener(_viewModel.inputs)
            is HeightPreferenceBottomSheetDialogFragment -> fragment.setListener(_viewModel.inputs)
        }
    }

    /**
     * Supplies the TransitionUtils.slideOutRight pair as this screen's exit transition for
     * BaseActivity.
     */
    override fun exitTransition(): Pair<Int, Int> {
        return TransitionUtils.slideOutRight()
    }

    // - Private methods

    private fun displayGenderInterestedInInfo(userMe: UserMe) {
        // Four labels and a two-argument template are read from the shared app resources.
        val man = getString(app.pickable.android.R.string.common_man)
        val woman = getString(app.pickable.android.R.string.common_woman)
        val men = getString(app.pickable.android.R.string.common_men)
        val women = getString(app.pickable.android.R.string.common_women)
        val text = getString(app.pickable.android.R.string.settings_text_gender)

        // requireNotNull throws IllegalArgumentException when gender is null. Only WOMAN gets the
        // (woman, men) pair, and any other value, for example MAN, formats the template as (man,
        // women).
        when (requireNotNull(userMe.gender)) {
            Gender.WOMAN -> settingsGenderTextView.text = String.format(text, woman, men)
            else -> settingsGenderTextView.text = String.format(text, man, women)
        }
    }

    /**
     * Fills the women-specific block from UserSettings: the last sent picture, the auto-flow
     * switch, and the age and height range texts.
     */
    private fun displayWomenPreferences(userSettings: UserSettings) {
        // The picture row is removed from the layout when there is no picture. The let repeats the
        // null check so loadPicture receives a non-null value.
        if (userSettings.picture != null) {
            womanLastPictureSentLinearLayout.visibility = VISIBLE
            userSettings.picture?.let {
                lastPictureSentImageView.loadPicture(it)
            }
        } else {
            womanLastPictureSentLinearLayout.visibility = GONE
        }

        useSamePictureSwitch.isChecked = userSettings.isAutoFlowEnable
        // The new listener replaces any earlier one and reports each toggle to
        // onAutoFlowCheckChanged.
        useSamePictureSwitch.setOnCheckedChangeListener { _, isChecked ->
            _viewModel.inputs.onAutoFlowCheckChanged(isChecked)
        }

        // A negative bound means unset and falls back to 18 or 99, while 0 and above are kept. For
        // example, a range of (-1, 40) shows 18 to 40.
        val minAge = if (userSettings.preferenceAgeRange.min > -1)
            userSettings.preferenceAgeRange.min else 18
        val maxAge = if (userSettings.preferenceAgeRange.max > -1)
            userSettings.preferenceAgeRange.max else 99
        agePreferencesTextView.text = String.format(
            getString(app.pickable.android.R.string.settings_text_age_preference),
            minAge, maxAge
        )

        // Same rule with defaults of 120 and 220 cm, so (-1, -1) shows 120 to 220 and (150, -1)
        // shows 150 to 220.
        val minHeight = if (userSettings.preferenceHeightRange.min > -1)
            userSettings.preferenceHeightRange.min else 120
        val maxHeight = if (userSettings.preferenceHeightRange.max > -1)
            userSettings.preferenceHeightRange.max else 220
        val defaultLocale: Locale = Locale.getDefault()
        // For locales that MetricSystemPredicate treats as imperial, each bound shows the
        // ImperialHeight value found by its centimetre number, followed by the cm text in
        // parentheses. Other locales show only the cm text.
        if (MetricSystemPredicate.isImperial(defaultLocale)) {
            heightPreferencesTextView.text = String.format(
                getString(app.pickable.android.R.string.settings_text_height_preference),
                "${ImperialHeight.getMapCmFeet()[minHeight]} (${String.format(
                    getString(app.pickable.android.R.string.browser_height_cm),
                    minHeight
                )})",
                "${ImperialHeight.getMapCmFeet()[maxHeight]} (${String.format(
                    getString(app.pickable.android.R.string.browser_height_cm),
                    maxHeight
                )})"
            )
        } else {
            heightPreferencesTextView.text = String.format(
                getString(app.pickable.android.R.string.settings_text_height_preference),
                String.format(getString(app.pickable.android.R.string.browser_height_cm), minHeight),
                String.format(getString(app.pickable.android.R.string.browser_height_cm), maxHeight)
            )
        }
    }

    /**
     * Opens the help-center screen with its contact-us button hidden, and passes an article config
     * that hides the same button on articles opened from it.
     */
    private fun launchFAQ() {
        val viewArticleActivityConfig = ViewArticleActivity.builder()
            .withContactUsButtonVisible(false)
            .config()

        HelpCenterActivity.builder()
            .withContactUsButtonVisible(false)
            .show(this, viewArticleActivityConfig)
    }

    /**
     * Built fresh for each launch, with the toolbar colour taken from colorPrimary, resolved
     * against this activity by ContextCompat.
     */
    private fun getCustomTabsIntent(): CustomTabsIntent {
        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(ContextCompat.getColor(this, app.pickable.android.R.color.colorPrimary))

        return builder.build()
    }

    /**
     * url is a string resource id, not URL text. Its string is parsed into the Uri that the custom
     * tab opens.
     */
    private fun launchCustomTabsIntent(customTabsIntent: CustomTabsIntent, url: Int) {
        customTabsIntent.launchUrl(this, Uri.parse(getString(url)))
    }

    /**
     * true shows the row; false uses GONE, which removes it from the layout instead of leaving a
     * blank gap.
     */
    private fun showInviteYourCrush(enable: Boolean) {
        if (enable) {
            settingsInviteYourCrushTextView.visibility = VISIBLE
        } else {
            settingsInviteYourCrushTextView.visibility = GONE
        }
    }

    private fun displayInviteYourCrushDialog() {
        InviteYourCrushDialog.show(this)
    }

    /**
     * Same show and hide rule as showInviteYourCrush, applied to the subscription row.
     */
    private fun displaySubscription(enable: Boolean) {
        if (enable) {
            settingsSubscriptionTextView.visibility = VISIBLE
        } else {
            settingsSubscriptionTextView.visibility = GONE
        }
    }

    /**
     * Same show and hide rule, applied to the redeem-voucher row.
     */
    private fun displayRedeemVoucher(enable: Boolean) {
        if (enable) {
            settingsRedeemVoucherTextView.visibility = VISIBLE
        } else {
            settingsRedeemVoucherTextView.visibility = GONE
        }
    }

    /**
     * The row is always made visible first. When locked, its text is forced to the 18 to 99
     * defaults whatever range is stored, the colour dims to brightGray_O45, a lock icon sits at
     * the start, and a tap goes to onAgePreferenceLockedClick. When unlocked, the row keeps the
     * text displayWomenPreferences wrote.
     */
    private fun displayAgePreference(isLocked: Boolean) {
        agePreferencesTextView.visibility = VISIBLE

        if (isLocked) {
            agePreferencesTextView.text = String.format(
                getString(app.pickable.android.R.string.settings_text_age_preference),
                18, 99
            )
            agePreferencesTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    app.pickable.android.R.color.brightGray_O45
                )
            )
            agePreferencesTextView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_lock, 0, 0, 0
            )
            // Converts 8 dp to pixels: at density 1.5 the gap is 12 px, and toInt truncates any
            // fraction.
            agePreferencesTextView.compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
            // setOnClickListener replaces any earlier listener, so a change in lock state also
            // changes which input a tap reaches.
            agePreferencesTextView.setOnClickListener { _viewModel.inputs.onAgePreferenceLockedClick() }
        } else {
            agePreferencesTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    app.pickable.android.R.color.brightGray
                )
            )
            // Clears the lock icon and its padding, so a row that was locked earlier returns to
            // plain styling.
            agePreferencesTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            agePreferencesTextView.compoundDrawablePadding = 0
            agePreferencesTextView.setOnClickListener { _viewModel.inputs.onAgePreferenceClick() }
        }
    }

    /**
     * Height counterpart of displayAgePreference, with the same visibility, lock styling and click
     * routing. The locked text is always the fixed 120 to 220 cm range.
     */
    private fun displayHeightPreference(isLocked: Boolean) {
        heightPreferencesTextView.visibility = VISIBLE

        if (isLocked) {
            val defaultLocale: Locale = Locale.getDefault()
            if (MetricSystemPredicate.isImperial(defaultLocale)) {
                // In the locked case, the imperial part of both bounds is written as fixed text
                // here rather than read from ImperialHeight.
                val lower = "4' 0\" (${String.format(
                    getString(app.pickable.android.R.string.browser_height_cm),
                    "120"
                )})"
                val upper = "7' 3\" (${String.format(
                    getString(app.pickable.android.R.string.browser_height_cm),
                    "220"
                )})"
                heightPreferencesTextView.text = String.format(
                    getString(app.pickable.android.R.string.settings_text_height_preference), lower, upper
                )
            } else {
                heightPreferencesTextView.text = String.format(
                    getString(app.pickable.android.R.string.settings_text_height_preference),
                    String.format(getString(app.pickable.android.R.string.browser_height_cm), "120"),
                    String.format(getString(app.pickable.android.R.string.browser_height_cm), "220")
                )
            }
            heightPreferencesTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    app.pickable.android.R.color.brightGray_O45
                )
            )
            heightPreferencesTextView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_lock, 0, 0, 0
            )
            heightPreferencesTextView.compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
            heightPreferencesTextView.setOnClickListener { _viewModel.inputs.onHeightPreferenceLockedClick() }
        } else {
            heightPreferencesTextView.setTextColor(
                ContextCompat.getColor(
                    this,
                    app.pickable.android.R.color.brightGray
                )
            )
            heightPreferencesTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            heightPreferencesTextView.compoundDrawablePadding = 0
            heightPreferencesTextView.setOnClickListener { _viewModel.inputs.onHeightPreferenceClick() }
        }
    }

    private fun displayPreferenceLockedDialog() {
        UnlockPreferencesDialog.show(this)
    }

    /**
     * Builds the sheet from the emitted NavigationState and shows it under a fixed tag. Its
     * listener is set in onAttachFragment, not here.
     */
    private fun displayAgePreferenceDialog(nextNavigationState: NavigationState) {
        val ageDialog = AgePreferenceBottomSheetDialogFragment.getInstance(nextNavigationState)
        ageDialog.show(supportFragmentManager, "AGE_PREFERENCE_DIALOG")
    }

    private fun displayHeightPreferenceDialog(nextNavigationState: NavigationState) {
        // Same flow as the age dialog: create from the navigation state, show under its own tag.
        val heightDialog = HeightPreferenceBottomSheetDialogFragment.getInstance(nextNavigationState)
        heightDialog.show(supportFragmentManager, "HEIGHT_PREFERENCE_DIALOG")
    }
}
