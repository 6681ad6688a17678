@file:Suppress("DEPRECATION_ERROR") // autoDisposable: AutoDispose 1.4 keeps it under that name beside autoDispose

package app.pickable.android.subscription.views

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import app.pickable.android.R
import app.pickable.android.coreComponent
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.commons.ui.PrivacyClickableSpan
import app.pickable.android.commons.ui.TermsClickableSpan
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.remoteconfig.FeatureSubscriptionRules
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.libs.rx.transformers.Transformers.observeForUI
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.subscription.datas.Period
import app.pickable.android.subscription.datas.SkuData
import app.pickable.android.subscription.di.SubscriptionComponent
import app.pickable.android.subscription.di.SubscriptionComponentManager
import app.pickable.android.subscription.viewmodels.SubscriptionPricesViewModel

import com.android.billingclient.api.SkuDetails
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.GetSkusResponseListener
import com.revenuecat.purchases.interfaces.MakePurchaseListener
import com.squareup.moshi.Moshi
import com.uber.autodispose.autoDisposable

import kotlinx.android.synthetic.main.activity_subscription_prices.*

import kotlin.Pair

/**
 * Paywall screen that wires a view model's Rx outputs to views and to the Purchases SDK. onCreate
 * subscribes every output first and only then feeds inputs (intent, SKU details, terms request,
 * clicks), so any emission those inputs trigger already has a subscriber. The view model's inputs
 * object is also handed to the purchase call and the terms and privacy spans as their listener.
 */
class SubscriptionPricesActivity : BaseActivity() {

    /**
     * Read when the activity object is constructed, before onCreate runs.
     */
    private val _purchases = Purchases.sharedInstance
    private lateinit var _component: SubscriptionComponent
    private lateinit var _viewModelFactory: SubscriptionPricesViewModel.Factory
    private lateinit var _viewModel: SubscriptionPricesViewModel
    private lateinit var _viewPagerAdapter: ViewPagerAdapter
    private lateinit var _remoteConfig: RemoteConfigType
    private lateinit var _moshi: Moshi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(app.pickable.android.subscription.R.layout.activity_subscription_prices)

        _component = SubscriptionComponentManager.subscriptionComponent(coreComponent())

        _viewModelFactory = SubscriptionPricesViewModel.Factory(_component.environment(), scopeProvider)
        // ViewModelProviders keeps one view model per activity across configuration changes; the
        // factory is used only when none exists yet, and it gets the same scopeProvider that ends
        // the subscriptions below.
        _viewModel = ViewModelProviders.of(this, _viewModelFactory).get(SubscriptionPricesViewModel::class.java)

        _remoteConfig = _component.environment().remoteConfig
        _moshi = _component.environment().moshi

        // The launching intent is handed over before any other input reaches the view model.
        _viewModel.intent(intent)

        // Each output below is bound with autoDisposable(scopeProvider), so the subscription is
        // disposed when that scope ends and the view is not touched after it.
        _viewModel.outputs.back()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe {
                back()
            }

        _viewModel.outputs.displayTerms()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe {
                displayTerms(it)
            }

        _viewModel.outputs.itemToPurchase()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe {
                makePurchase(it)
            }

        _viewModel.outputs.prices()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe {
                displayPrices(it)
            }

        // Each navigation state is turned into an Intent, launched, and this screen is then
        // finished, so back from the next screen does not return to the paywall.
        _viewModel.outputs.nextNavigationState()
            .compose(observeForUI())
            .map { IntentBuilder.build(it) }
            .autoDisposable(scopeProvider)
            .subscribe {
                launchIntent(it)
                finish()
            }

        // A fresh custom tab intent is built for each emission; the URL comes from the same string
        // resource the terms span uses.
        _viewModel.outputs.showTermsOfServices()
            .compose(observeForUI())
            .map { getCustomTabsIntent() }
            .autoDisposable(scopeProvider)
            .subscribe {
                launchCustomTabsIntent(it, R.string.settings_terms_url)
            }

        _viewModel.outputs.showPrivacyPolicy()
            .compose(observeForUI())
            .map { getCustomTabsIntent() }
            .autoDisposable(scopeProvider)
            .subscribe {
                launchCustomTabsIntent(it, R.string.settings_privacy_url)
            }

        _viewModel.outputs.showLoadingView()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe {
                showLoadingView(it)
            }

        _viewModel.outputs.enableSubscriptionButton()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe {
                enableSubscriptionButton(it)
            }

        _viewModel.errors.validSubscriptionApiError()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe {
                showToastApiError(it)
            }

        _viewModel.errors.validSubscriptionNetworkError()
            .compose(observeForUI())
            .autoDisposable(scopeProvider)
            .subscribe {
                showToastError(R.string.common_network_error)
            }

        // The remote config value under "feature_subscription" is parsed as JSON into
        // FeatureSubscriptionRules to get the SKU ids to query.
        val subscriptionRules = this._remoteConfig.getString("feature_subscription")
        val fromJson = this._moshi.adapter(FeatureSubscriptionRules::class.java).fromJson(subscriptionRules)
        var activeSkus = fromJson?.activeSkus
        // A null parse result or a missing activeSkus list throws a NullPointerException here, so
        // the screen cannot open without that config entry.
        activeSkus = activeSkus!!

        _purchases.getSubscriptionSkus(activeSkus, object : GetSkusResponseListener {

            // Loaded SKU details go only to the view model; the cards are filled later from its
            // prices() output.
            override fun onReceived(skus: List<SkuDetails>) {
                _viewModel.inputs.onSkuDetailsLoaded(skus)
            }

            // On failure the error is only logged; the view model gets no SKU details.
            override fun onError(error: PurchasesError) {
                LogReport.e(RuntimeException("error: $error"))
            }
        })

        // setOnScrollChangeListener on a plain View needs API 23, so older devices skip this
        // toolbar behavior.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // canScrollVertically(-1) is true whenever the content is scrolled away from the top,
            // so the toolbar is marked selected while scrolled and unselected at the top.
            subscriptionNestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { view, i, i1, i2, i3 ->
                subscriptionToolbarRelativeLayout.isSelected = subscriptionNestedScrollView.canScrollVertically(-1)
            })
        }

        // Four feature pages in fixed order; the adapter must be set before the indicator is bound
        // to the pager.
        _viewPagerAdapter = ViewPagerAdapter(supportFragmentManager)
        _viewPagerAdapter.addFragment(PagerUnlimitedChatRequestFragment.newInstance())
        _viewPagerAdapter.addFragment(PagerPermanentBoostFragment.newInstance())
        _viewPagerAdapter.addFragment(PagerChatReadReceiptFragment.newInstance())
        _viewPagerAdapter.addFragment(PagerNoAdsFragment.newInstance())
        subscriptionViewPager.adapter = _viewPagerAdapter
        subscriptionCirclePageIndicator.setViewPager(subscriptionViewPager)
        // The first argument true makes the pager draw its pages in reverse order while the
        // parallax transformer runs.
        subscriptionViewPager.setPageTransformer(true, SubscriptionParallaxPageTransformer())

        // Called after displayTerms() has a subscriber, so an answer emitted during this call is
        // not missed.
        _viewModel.inputs.couldDisplayTerms()

        subscriptionBackFrameLayout.setOnClickListener {
            _viewModel.inputs.onBackClick()
        }

        subscribeButton.setOnClickListener {
            _viewModel.inputs.onSubscribeClick()
        }

        refuseSubscriptionTextView.setOnClickListener {
            _viewModel.inputs.onRefuseSubscriptionClick()
        }
    }

    override fun exitTransition(): Pair<Int, Int> {
        return TransitionUtils.slideOutRight()
    }

    /**
     * The view model's inputs object gets the purchase callbacks; the cast throws
     * ClassCastException if that object does not implement MakePurchaseListener.
     */
    private fun makePurchase(skuDetails: SkuDetails) {
        val activity = this
        this._purchases.purchaseProduct(activity, skuDetails, _viewModel.inputs as MakePurchaseListener)
    }

    /**
     * The visibility is set from enable, but the spannable text is built either way.
     */
    private fun displayTerms(enable: Boolean) {
        subscriptionTermsTextView.visibility = if (enable) VISIBLE else GONE

        // The string must contain exactly one "%s": for "Read %s and" the split gives ["Read ", "
        // and"]; with no "%s" the index 1 below throws.
        val baseTextTerms = getString(R.string.paywall_normal_sub_terms_android).split("%s")
        val spannable = SpannableStringBuilder(baseTextTerms[0])
        // Passing the length before the append makes the span start at the first inserted
        // character; with "Read " that start is 5.
        addTermsClickableText(spannable, spannable.length, getString(R.string.signup_landing_terms))
        spannable.append(baseTextTerms[1])
        // The privacy link always goes at the very end, after the second half of the split text.
        addPrivacyClickableText(spannable, spannable.length, getString(R.string.signup_landing_privacy))
        // LinkMovementMethod is what makes the clickable spans receive taps.
        subscriptionTermsTextView.movementMethod = LinkMovementMethod.getInstance()
        subscriptionTermsTextView.text = spannable
    }

    private fun addTermsClickableText(ssb: SpannableStringBuilder, startPos: Int, clickableText: String) {
        ssb.append(clickableText)
        val termsUrl = getString(R.string.settings_terms_url)
        val brightGray = ContextCompat.getColor(this, R.color.brightGray)
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended next to the link, such as the rest of the
        // sentence, out of the clickable range.
        ssb.setSpan(TermsClickableSpan(termsUrl, brightGray, _viewModel.inputs as TermsClickableSpan.Listener), startPos, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    private fun addPrivacyClickableText(ssb: SpannableStringBuilder, startPos: Int, clickableText: String) {
        ssb.append(clickableText)
        val privacyUrl = getString(R.string.settings_privacy_url)
        val brightGray = ContextCompat.getColor(this, R.color.brightGray)
        ssb.setSpan(PrivacyClickableSpan(privacyUrl, brightGray, this._viewModel.inputs as PrivacyClickableSpan.Listener), startPos, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * An empty list changes nothing, so the cards keep their layout state and the progress bar
     * stays visible. A non-empty list must hold at least three items or the indexed reads throw.
     */
    private fun displayPrices(skus: ArrayList<SkuData>) {
        if (skus.isNotEmpty()) {
            firstItemCardView.visibility = VISIBLE
            secondItemCardView.visibility = VISIBLE
            thirdItemCardView.visibility = VISIBLE
            progressBar.visibility = GONE

            firstItemPriceTextView.text = skus[0].price
            firstItemDurationTextView.text = getDurationAndPeriod(skus[0])
            firstItemCardView.setOnClickListener {
                selectFirstItem()
                // requireNotNull throws IllegalArgumentException if an item has no SkuDetails; the
                // listener captures this list, so a later prices() emission replaces it.
                _viewModel.inputs.onItemClick(requireNotNull(skus[0].skuDetails))
            }

            // Only this item is reported to the view model without a click; its card styling is
            // not changed here.
            secondItemPriceTextView.text = skus[1].price
            secondItemDurationTextView.text = getDurationAndPeriod(skus[1])
            // The second item is the default selection
            _viewModel.inputs.onItemClick(requireNotNull(skus[1].skuDetails))
            secondItemCardView.setOnClickListener {
                selectSecondItem()
                _viewModel.inputs.onItemClick(requireNotNull(skus[1].skuDetails))
            }

            thirdItemPriceTextView.text = skus[2].price
            thirdItemDurationTextView.text = getDurationAndPeriod(skus[2])
            thirdItemCardView.setOnClickListener {
                selectThirdItem()
                _viewModel.inputs.onItemClick(requireNotNull(skus[2].skuDetails))
            }
        }
    }

    /**
     * Builds the duration label from the item's period. For WEEK and MONTH, a duration above 1
     * picks the plural string (2 gives the plural weeks text) and 1 or less picks the singular.
     */
    private fun getDurationAndPeriod(skuData: SkuData): String {
        val string = when (skuData.period) {
            Period.WEEK -> {
                if (skuData.duration > 1)
                    String.format(getString(R.string.paywall_normal_sub_weeks), skuData.duration)
                else
                    String.format(getString(R.string.paywall_normal_sub_week), skuData.duration)
            }
            Period.MONTH -> {
                if (skuData.duration > 1)
                    String.format(getString(R.string.paywall_normal_sub_months), skuData.duration)
                else
                    String.format(getString(R.string.paywall_normal_sub_month), skuData.duration)
            }
            Period.YEAR -> {
                // For YEAR the duration is divided by 12, which treats it as months; integer
                // division turns 12 into 1 and 18 into 1 as well.
                String.format(getString(R.string.paywall_normal_sub_year), skuData.duration / 12)
            }
        }
        return string
    }

    /**
     * The three select methods keep exactly one card highlighted: the chosen card gets elevation
     * 4, a white background and accent price text, and the other two get elevation 0, colorPrimary
     * and bright gray.
     */
    private fun selectFirstItem() {
        firstItemCardView.cardElevation = 4F
        firstItemCardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
        firstItemPriceTextView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))

        secondItemCardView.cardElevation = 0F
        secondItemCardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        secondItemPriceTextView.setTextColor(ContextCompat.getColor(this, R.color.brightGray))

        thirdItemCardView.cardElevation = 0F
        thirdItemCardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        thirdItemPriceTextView.setTextColor(ContextCompat.getColor(this, R.color.brightGray))
    }

    private fun selectSecondItem() {
        firstItemCardView.cardElevation = 0F
        firstItemCardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        firstItemPriceTextView.setTextColor(ContextCompat.getColor(this, R.color.brightGray))

        secondItemCardView.cardElevation = 4F
        secondItemCardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
        secondItemPriceTextView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))

        thirdItemCardView.cardElevation = 0F
        thirdItemCardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        thirdItemPriceTextView.setTextColor(ContextCompat.getColor(this, R.color.brightGray))
    }

    private fun selectThirdItem() {
        firstItemCardView.cardElevation = 0F
        firstItemCardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        firstItemPriceTextView.setTextColor(ContextCompat.getColor(this, R.color.brightGray))

        secondItemCardView.cardElevation = 0F
        secondItemCardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
        secondItemPriceTextView.setTextColor(ContextCompat.getColor(this, R.color.brightGray))

        thirdItemCardView.cardElevation = 4F
        thirdItemCardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.white))
        thirdItemPriceTextView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
    }

    /**
     * The tab toolbar takes colorPrimary to match the app bar.
     */
    private fun getCustomTabsIntent(): CustomTabsIntent {
        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
        return builder.build()
    }

    /**
     * url is a string resource id; it is resolved and parsed into a Uri here.
     */
    private fun launchCustomTabsIntent(customTabsIntent: CustomTabsIntent, url: Int) {
        customTabsIntent.launchUrl(this, Uri.parse(getString(url)))
    }

    private fun enableSubscriptionButton(enable: Boolean) {
        subscribeButton.isEnabled = enable
    }

    /**
     * While loading, the button text is cleared so the progress bar drawn over it stays readable.
     * INVISIBLE rather than GONE keeps the bar's layout space, so nothing moves when it hides.
     */
    private fun showLoadingView(display: Boolean) {
        if (display) {
            subscribeButton.text = ""
            subscriptionProgressBar.visibility = VISIBLE
        } else {
            subscribeButton.setText(R.string.paywall_normal_sub_accept_button)
            subscriptionProgressBar.visibility = INVISIBLE
        }
    }
}
