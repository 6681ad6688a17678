/*
 * Shows a subscription trial paywall: it subscribes to the view model's output and error streams
 * to update views, open links, navigate and start purchases, and it sends clicks and billing
 * callbacks back as view model inputs. onCreate has to run in order. It builds the component, then
 * the view model, and reads remoteConfig and moshi from the environment. It passes the launching
 * intent, wires every stream, and only then starts the SKU lookup and the first display inputs.
 * Purchase results and link taps reach the view model through its inputs object, cast to the
 * listener interfaces that the billing library and the spans expect.
 */
package app.pickable.android.subscription.views

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import app.pickable.android.coreComponent
import app.pickable.android.commons.IntentBuilder
import app.pickable.android.commons.ui.PrivacyClickableSpan
import app.pickable.android.commons.ui.TermsClickableSpan
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.extensions.launchIntent
import app.pickable.android.core.libs.extensions.loadPicture
import app.pickable.android.core.libs.extensions.showToastApiError
import app.pickable.android.core.libs.extensions.showToastError
import app.pickable.android.core.libs.remoteconfig.FeatureSubscriptionRules
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.ui.BaseActivity
import app.pickable.android.core.libs.ui.TransitionUtils
import app.pickable.android.subscription.R
import app.pickable.android.subscription.di.SubscriptionComponent
import app.pickable.android.subscription.di.SubscriptionComponentManager
import app.pickable.android.subscription.viewmodels.SubscriptionTrialViewModel

import com.android.billingclient.api.SkuDetails
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.GetSkusResponseListener
import com.revenuecat.purchases.interfaces.MakePurchaseListener
import com.squareup.moshi.Moshi
import com.uber.autodispose.AutoDispose

import kotlinx.android.synthetic.main.activity_subscription_trial.*

class SubscriptionTrialActivity : BaseActivity() {
  private lateinit var _component: SubscriptionComponent
  private lateinit var _viewModel: SubscriptionTrialViewModel
  private lateinit var _viewModelFactory: SubscriptionTrialViewModel.Factory
  // The shared Purchases instance is read when the activity object is constructed, before
  // onCreate, so Purchases must already be configured by then.
  private val _purchases: Purchases = Purchases.sharedInstance
  private lateinit var _remoteConfig: RemoteConfigType
  private lateinit var _moshi: Moshi


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(R.layout.activity_subscription_trial)

    // Later steps depend on this component: the factory, the remote config and the Moshi instance
    // all come from its environment, so it must be built first.
    _component = SubscriptionComponentManager.subscriptionComponent(coreComponent())
    _viewModelFactory = SubscriptionTrialViewModel.Factory(_component.environment(), scopeProvider)
    _viewModel = ViewModelProviders.of(this, _viewModelFactory).get(SubscriptionTrialViewModel::class.java)
    _remoteConfig = _component.environment().remoteConfig
    _moshi = _component.environment().moshi

    // The launching intent goes to the view model before any output is subscribed below.
    _viewModel.intent(intent)

    // Every stream below uses the same pipeline: the observeForUI transformer, then AutoDispose
    // tied to scopeProvider, so each subscription is disposed with the activity's scope.
    _viewModel.outputs.back()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        this@SubscriptionTrialActivity.back()
      }

    _viewModel.outputs.close()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        this@SubscriptionTrialActivity.finish()
      }

    _viewModel.outputs.trialPeriodInDays()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.displayTrialPeriodTitle(it) }

    _viewModel.outputs.displayTerms()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.displayTerms(it) }

    _viewModel.outputs.itemToPurchase()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.makePurchase(it) }

    // The navigation state becomes an Intent through IntentBuilder, and the paywall finishes right
    // after launching it, so it does not stay in the back stack.
    _viewModel.outputs.nextNavigationState()
      .compose(Transformers.observeForUI())
      .map(IntentBuilder::build)
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        launchIntent(it)

        finish()
      }

    // A new custom tab with the primary-colored toolbar is built for each emission, then it opens
    // the terms URL resource.
    _viewModel.outputs.showTermsOfServices()
      .compose(Transformers.observeForUI())
      .map { getCustomTabsIntent() }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        launchCustomTabsIntent(it, app.pickable.android.R.string.settings_terms_url)
      }

    _viewModel.outputs.showPrivacyPolicy()
      .compose(Transformers.observeForUI())
      .map { getCustomTabsIntent() }
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        launchCustomTabsIntent(it, app.pickable.android.R.string.settings_privacy_url)
      }

    _viewModel.outputs.displayPicture()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.displayPicture(it) }

    _viewModel.outputs.chatRequestPicture()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { subscriptionTrialPictureImageView.loadPicture(it) }

    _viewModel.outputs.showLoadingView()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.showLoadingView(it) }

    _viewModel.outputs.enableSubscriptionTrialButton()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe { this.enableSubscriptionTrialButton(it) }

    // API errors show a toast built from the error itself, while network errors show the shared
    // common_network_error message.
    _viewModel.errors.fetchChatRequestPictureApiError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        this@SubscriptionTrialActivity.showToastApiError(it)
      }

    _viewModel.errors.fetchChatRequestPictureNetworkError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        this@SubscriptionTrialActivity.showToastError(app.pickable.android.R.string.common_network_error)
      }

    _viewModel.errors.validSubscriptionApiError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        this@SubscriptionTrialActivity.showToastApiError(it)
      }

    _viewModel.errors.validSubscriptionNetworkError()
      .compose(Transformers.observeForUI())
      .`as`(AutoDispose.autoDisposable(scopeProvider))
      .subscribe {
        this@SubscriptionTrialActivity.showToastError(app.pickable.android.R.string.common_network_error)
      }

    // The trial SKU ids come from the remote config rules; if parsing yields null or
    // activeTrialSkus is null, the `!!` throws during onCreate. Loaded SkuDetails go to the view
    // model, which later emits one through itemToPurchase.
    _purchases.getSubscriptionSkus(getFeatureSubscriptionRules()?.activeTrialSkus!!, object : GetSkusResponseListener {
      override fun onReceived(product: List<SkuDetails>) {
        _viewModel.inputs.onSkuDetailsLoaded(product)
      }

      // Failures are only logged; the view model gets no input here, so it never receives SKU
      // details.
      override fun onError(error: PurchasesError) {
        LogReport.e(RuntimeException("error: $error"))
      }
    })

    // View.OnScrollChangeListener only exists from API 23 (M), so older devices get no toolbar
    // selection state.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

      // Marks the toolbar as selected while the content is scrolled away from the top
      subscriptionTrialNestedScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
        subscriptionTrialToolbarRelativeLayout.isSelected = subscriptionTrialNestedScrollView.canScrollVertically(-1)
      })
    }

    // These inputs run only after every output above has a subscriber, so whatever they trigger in
    // displayTerms and displayPicture is observed.
    _viewModel.inputs.couldDisplayTerms()
    _viewModel.inputs.couldDisplayPicture()

    subscribeTrialButton.setOnClickListener {
      _viewModel.inputs.onSubscribeClick()
    }

    refuseSubscriptionTrialTextView.setOnClickListener {
      _viewModel.inputs.onRefuseSubscribeClick()
    }

    subscriptionTrialBackFrameLayout.setOnClickListener {
      _viewModel.inputs.onBackClick()
    }
  }

  // Reads the JSON string stored under "feature_subscription" and parses it with Moshi. fromJson
  // returns null for a JSON null literal and throws on malformed or mismatched JSON.
  private fun getFeatureSubscriptionRules(): FeatureSubscriptionRules? {
    val featureSubscriptionRules = _remoteConfig.getString("feature_subscription")
    val moshi = _moshi.adapter<FeatureSubscriptionRules>(FeatureSubscriptionRules::class.java)

    return moshi.fromJson(featureSubscriptionRules)
  }

  // On exit, the activity slides out to the right.
  override fun exitTransition(): Pair<Int, Int> = TransitionUtils.slideOutRight()

  private fun makePurchase(skuDetails: SkuDetails) {
    // The view model's inputs object must implement MakePurchaseListener, or this cast throws
    // ClassCastException; the purchase outcome is reported to it, not to the activity.
    _purchases.purchaseProduct(this@SubscriptionTrialActivity, skuDetails, _viewModel.inputs as MakePurchaseListener)
  }

  // The template must contain at least one "%s" so that terms[1] exists. Only the text before the
  // first and second placeholders is kept. For example, "Accept %s and %s" splits into ["Accept ",
  // " and ", ""] and becomes "Accept " + terms link + " and " + privacy link. The text is built
  // even when display is false.
  private fun displayTerms(display: Boolean) {
    subscriptionTrialTermsTextView.visibility = if (display) View.VISIBLE else View.GONE

    val termsAccepted = getString(app.pickable.android.R.string.paywall_trial_sub_terms_android)
    val terms = termsAccepted.split("%s")

    val ssb = SpannableStringBuilder(terms[0])
    // The span start is the length before the link text is appended, so the span covers exactly
    // the appended words.
    var startSpan = ssb.length
    addTermsClickableText(ssb, startSpan, getString(app.pickable.android.R.string.signup_landing_terms))
    ssb.append(terms[1])
    startSpan = ssb.length
    addPrivacyClickableText(ssb, startSpan, getString(app.pickable.android.R.string.signup_landing_privacy))

    // ClickableSpan taps only fire when the TextView uses LinkMovementMethod.
    subscriptionTrialTermsTextView.movementMethod = LinkMovementMethod.getInstance()
    subscriptionTrialTermsTextView.text = ssb
  }

  // Appends the label, then spans [startSpan, endSpan) with EXCLUSIVE_EXCLUSIVE, so text added at
  // either edge later is not clickable. Taps go to the view model inputs cast to
  // TermsClickableSpan.Listener, which throws if that interface is not implemented.
  private fun addTermsClickableText(ssb: SpannableStringBuilder, startSpan: Int, clickableTextResource: String) {
    ssb.append(clickableTextResource)
    val endSpan = ssb.length
    ssb.setSpan(TermsClickableSpan(getString(app.pickable.android.R.string.settings_terms_url), ContextCompat.getColor(this, app.pickable.android.R.color.brightGray), _viewModel.inputs as TermsClickableSpan.Listener), startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
  }

  // This works the same way as the terms link, but with PrivacyClickableSpan and its Listener; the
  // casted inputs object must implement it.
  private fun addPrivacyClickableText(ssb: SpannableStringBuilder, startSpan: Int, clickableTextResource: String) {
    ssb.append(clickableTextResource)
    val endSpan = ssb.length
    ssb.setSpan(PrivacyClickableSpan(getString(app.pickable.android.R.string.settings_privacy_url), ContextCompat.getColor(this, app.pickable.android.R.color.brightGray), _viewModel.inputs as PrivacyClickableSpan.Listener), startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
  }

  // A new builder is used on each call; the toolbar takes colorPrimary.
  private fun getCustomTabsIntent(): CustomTabsIntent {
    val customTabsIntent = CustomTabsIntent.Builder()
    customTabsIntent.setToolbarColor(ContextCompat.getColor(this, app.pickable.android.R.color.colorPrimary))
    return customTabsIntent.build()
  }

  // url is a string resource id, resolved with getString before parsing, not a literal address.
  private fun launchCustomTabsIntent(customTabsIntent: CustomTabsIntent, url: Int) {
    customTabsIntent.launchUrl(this, Uri.parse(getString(url)))
  }

  // Values above 1 use the plural title and all others, including 0, use the singular one; both
  // are formatted with period. A banner is loaded only for 3 or 7, so 14 gives "plural title,
  // banner unchanged".
  private fun displayTrialPeriodTitle(period: Int) {
    if (period > 1) {
      subscriptionTrialTitleTextView.text = String.format(getString(app.pickable.android.R.string.paywall_trial_sub_plural_title), period)
    } else {
      subscriptionTrialTitleTextView.text = String.format(getString(app.pickable.android.R.string.paywall_trial_sub_title), period)
    }

    if (period == 3) {
      placeholderSubscriptionTrialImageView.loadPicture(R.mipmap.banner_trial_subscription_3d)
    } else if (period == 7) {
      placeholderSubscriptionTrialImageView.loadPicture(R.mipmap.banner_trial_subscription_7d)
    }
  }

  private fun enableSubscriptionTrialButton(enable: Boolean) {
    subscribeTrialButton.isEnabled = enable
  }

  // The label is cleared while the spinner shows, so the two do not overlap. INVISIBLE keeps the
  // progress bar's layout space when hidden.
  private fun showLoadingView(display: Boolean) {
    if (display) {
      subscribeTrialButton.text = ""
      subscriptionTrialProgressBar.visibility = View.VISIBLE
    } else {
      subscribeTrialButton.setText(app.pickable.android.R.string.paywall_trial_sub_accept_button)
      subscriptionTrialProgressBar.visibility = View.INVISIBLE
    }
  }

  // The chat request preview (card and text) and the placeholder image are shown in a mutually
  // exclusive way.
  private fun displayPicture(display: Boolean) {
    if (display) {
      chatRequestPreviewCardView.visibility = View.VISIBLE
      chatRequestPreviewTextView.visibility = View.VISIBLE
      placeholderSubscriptionTrialImageView.visibility = View.GONE
    } else {
      chatRequestPreviewCardView.visibility = View.GONE
      chatRequestPreviewTextView.visibility = View.GONE
      placeholderSubscriptionTrialImageView.visibility = View.VISIBLE
    }
  }
}
