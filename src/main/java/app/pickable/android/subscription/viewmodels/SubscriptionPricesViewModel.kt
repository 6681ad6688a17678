/*
 * Drives a subscription paywall screen by turning view calls and purchase callbacks into RxJava
 * subjects, which the init block wires together and which are exposed as read-only output streams.
 * Store SKU details are filtered and ordered by the "feature_subscription" remote config to
 * produce prices. A picked item combined with a subscribe click becomes the item to purchase. A
 * completed purchase triggers a server check through the "valid_subscription" HTTP transition and
 * ends in a next navigation state. The navigation state read from the launching intent is shared
 * by the purchase and refuse flows, and every chain is disposed through the lifecycle scope
 * provider.
 */
package app.pickable.android.subscription.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.commons.NextNavigationState
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.remoteconfig.FeatureSubscriptionRules
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.subscription.SubscriptionEnvironment
import app.pickable.android.subscription.datas.Period
import app.pickable.android.subscription.datas.SkuData
import app.pickable.android.subscription.di.SubscriptionComponentManager
import app.pickable.android.subscription.network.ApiSubscriptionType
import app.pickable.android.subscription.parsers.ISO8601Parser
import app.pickable.android.subscription.viewmodels.errors.SubscriptionPricesViewModelErrors
import app.pickable.android.subscription.viewmodels.inputs.SubscriptionPricesViewModelInputs
import app.pickable.android.subscription.viewmodels.outputs.SubscriptionPricesViewModelOutputs

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.squareup.moshi.Moshi
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class SubscriptionPricesViewModel(
  environment: SubscriptionEnvironment,
  scopeProvider: AndroidLifecycleScopeProvider
) : ActivityViewModel(), SubscriptionPricesViewModelInputs, SubscriptionPricesViewModelOutputs, SubscriptionPricesViewModelErrors {

  /**
   * Set only by the intent subscription in init; the purchase-completed and refuse-click chains
   * read it, so if either fires before it is set, Kotlin throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var _navigationState: NavigationState
  private val _backClicked = PublishSubject.create<Irrelevant>()
  private val _skuDetailsLoaded = PublishSubject.create<List<SkuDetails>>()
  private val _subscribeClicked = PublishSubject.create<Irrelevant>()

  /**
   * Feeds two chains: plan-picked analytics, and the subscribe pairing that decides which SKU is
   * sent to itemToPurchase.
   */
  private val _itemClicked = PublishSubject.create<SkuDetails>()
  private val _itemToPurchases = PublishSubject.create<SkuDetails>()
  private val _prices = PublishSubject.create<ArrayList<SkuData>>()
  private val _refuseSubscriptionClicked = PublishSubject.create<Irrelevant>()
  private val _purchaseCompleted = PublishSubject.create<Irrelevant>()
  private val _validSubscriptionApiError = PublishSubject.create<ErrorEnvelope>()
  /**
   * Receives every failure of the validation call that is not an API error; only the network ones
   * are re-emitted on _validSubscriptionNetworkError.
   */
  private val _validSubscriptionError = PublishSubject.create<Throwable>()
  private val _validSubscriptionNetworkError = PublishSubject.create<Irrelevant>()
  private val _nextNavigationState = PublishSubject.create<NavigationState>()
  private val _couldDisplayTerms = PublishSubject.create<Irrelevant>()
  private val _displayTerms = PublishSubject.create<Boolean>()

  private val _termsOfServicesClicked = PublishSubject.create<Irrelevant>()
  private val _privacyPolicyClicked = PublishSubject.create<Irrelevant>()

  /**
   * Loading view and subscription button always change together: loading true with button false
   * when a purchase starts, then loading false with button true on completion or error.
   */
  private val _showLoadingView = PublishSubject.create<Boolean>()
  private val _enableSubscriptionButton = PublishSubject.create<Boolean>()

  private val _apiSubscription: ApiSubscriptionType = environment.apiSubscription
  private val _scheduler: Scheduler = environment.scheduler
  private val _remoteConfig: RemoteConfigType = environment.remoteConfig
  private val _moshi: Moshi = environment.moshi
  private val _analytics: Analytics = environment.analytics

  /**
   * All three views are this same instance, narrowed to one interface each so callers see only
   * inputs, outputs or errors.
   */
  val inputs: SubscriptionPricesViewModelInputs = this
  val outputs: SubscriptionPricesViewModelOutputs = this
  val errors: SubscriptionPricesViewModelErrors = this

  /**
   * Upcasting the subjects means consumers of the outputs can subscribe but cannot push values.
   */
  private val _back = _backClicked as Observable<Irrelevant>
  private val _showTermsOfServices = _termsOfServicesClicked as Observable<Irrelevant>
  private val _showPrivacyPolicy = _privacyPolicyClicked as Observable<Irrelevant>

  init {

    IntentNavigationStateExtra
      .get(intent())
      .`as`(autoDisposable(scopeProvider))
      .subscribe {
        this._navigationState = it
      }

    // Tracked once per ViewModel construction, not per subscription.
    this._analytics.track(Events.PAYWALL_SCREEN_NORMAL_SUBS)

    // Re-reads and re-parses the remote config on each couldDisplayTerms call, so a config change
    // shows up on the next call.
    this._couldDisplayTerms
      .map { isTermsToDisplay() }
      .`as`(autoDisposable(scopeProvider))
      .subscribe {
        this._displayTerms.onNext(it)
      }

    this._skuDetailsLoaded
      .map { getActiveSkus(it) }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { this._prices.onNext(it) }

    this._itemClicked
      .`as`(autoDisposable(scopeProvider))
      .subscribe {
        this._analytics.track(Events.PAYWALL_TRACK_NORMAL_SUB_PLAN_PICKED)
      }

    // Each subscribe click is combined with the clicked item through Transformers.takeWhen; the
    // side effects run before the item is emitted, so the UI locks before the purchase starts.
    this._itemClicked.compose(Transformers.takeWhen(this._subscribeClicked))
      .doOnNext {
        this._analytics.track(Events.PAYWALL_TRACK_SUBSCRIBE_NORMAL_SUB_CLICKED)
        this._showLoadingView.onNext(true)
        this._enableSubscriptionButton.onNext(false)
      }
      .`as`(autoDisposable(scopeProvider))
      .subscribe {
        this._itemToPurchases.onNext(it)
      }

    // Analytics and UI reset happen before validation, so the button is enabled again even while
    // the server check is still pending. switchMap drops a pending validation if another
    // completion arrives.
    this._purchaseCompleted
      .doOnNext {
        this._analytics.track(Events.PAYWALL_TRACK_NORMAL_SUB_SUBSCRIBED, "result", "ok")
        this._analytics.trackSubscriptionPurchase()
        this._showLoadingView.onNext(false)
        this._enableSubscriptionButton.onNext(true)
      }
      .map { this._navigationState }
      .switchMap { validSubscription(it) }
      .`as`(autoDisposable(scopeProvider))
      .subscribe {
        this._nextNavigationState.onNext(it)
      }

    // Non-network errors stop here and surface only through the API-error stream, if at all.
    this._validSubscriptionError
      .filter { ExceptionPredicate.isNetworkException(it) }
      .`as`(autoDisposable(scopeProvider))
      .subscribe {
        this._validSubscriptionNetworkError.onNext(Irrelevant)
      }

    // Two refuse chains share one input, and each throttles on its own with a 1000 ms window on
    // the environment scheduler. Their filters are opposite, so a click is handled by exactly one:
    // with a "paywall_trial" transition it navigates there.
    this._refuseSubscriptionClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .filter { NextNavigationState.isPresent(_navigationState, "paywall_trial") }
      .doOnNext { _analytics.track(Events.PAYWALL_TRACK_REFUSE_NORMAL_SUB_CLICKED) }
      .map { NextNavigationState.getByName(_navigationState, "paywall_trial") }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { this._nextNavigationState.onNext(it) }

    // Without a "paywall_trial" transition the refusal acts like a back click, so it also reaches
    // the back() output.
    this._refuseSubscriptionClicked
      .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
      .filter { NextNavigationState.isNotPresent(_navigationState, "paywall_trial") }
      .doOnNext { _analytics.track(Events.PAYWALL_TRACK_REFUSE_NORMAL_SUB_CLICKED) }
      .`as`(autoDisposable(scopeProvider))
      .subscribe { this._backClicked.onNext(Irrelevant) }
  }

  override fun onCleared() {
    super.onCleared()
    // Tears down the subscription DI component together with this ViewModel, so it must not be
    // used by a screen that outlives it.
    SubscriptionComponentManager.destroySubscriptionComponent()
  }

  override fun onSkuDetailsLoaded(skuDetails: List<SkuDetails>) {
    _skuDetailsLoaded.onNext(skuDetails)
  }

  override fun onBackClick() {
    this._backClicked.onNext(Irrelevant)
  }

  override fun onItemClick(skuDetails: SkuDetails) {
    this._itemClicked.onNext(skuDetails)
  }

  override fun onSubscribeClick() {
    this._subscribeClicked.onNext(Irrelevant)
  }

  override fun onRefuseSubscriptionClick() {
    this._refuseSubscriptionClicked.onNext(Irrelevant)
  }

  override fun couldDisplayTerms() {
    this._couldDisplayTerms.onNext(Irrelevant)
  }

  /**
   * A user cancellation skips the failure analytics and the error log but still resets the loading
   * view and button.
   */
  override fun onError(error: PurchasesError, userCancelled: Boolean) {
    if (!userCancelled) {
      this._analytics.track(Events.PAYWALL_TRACK_NORMAL_SUB_SUBSCRIBED, "result", "ko")
      this._analytics.track(Events.PAYWALL_TRACK_SUBSCRIBE_ERROR)
      LogReport.e(RuntimeException("error: $error"))
    }
    this._showLoadingView.onNext(false)
    this._enableSubscriptionButton.onNext(true)
  }

  override fun onCompleted(purchase: Purchase, purchaserInfo: PurchaserInfo) {
    // The completion is emitted before the purchase sync is requested, so validation does not wait
    // for syncPurchases.
    this._purchaseCompleted.onNext(Irrelevant)
    Purchases.sharedInstance.syncPurchases()
  }

  override fun onTermsOfServicesClick() {
    this._termsOfServicesClicked.onNext(Irrelevant)
  }

  override fun onPrivacyPolicyClick() {
    this._privacyPolicyClicked.onNext(Irrelevant)
  }

  override fun back(): Observable<Irrelevant> = this._back

  override fun itemToPurchase(): Observable<SkuDetails> = this._itemToPurchases

  override fun prices(): Observable<ArrayList<SkuData>> = this._prices

  override fun nextNavigationState(): Observable<NavigationState> = this._nextNavigationState

  override fun displayTerms(): Observable<Boolean> = this._displayTerms

  override fun showTermsOfServices(): Observable<Irrelevant> = this._showTermsOfServices

  override fun showPrivacyPolicy(): Observable<Irrelevant> = this._showPrivacyPolicy

  override fun showLoadingView(): Observable<Boolean> = _showLoadingView

  override fun enableSubscriptionButton(): Observable<Boolean> = _enableSubscriptionButton

  override fun validSubscriptionApiError(): Observable<ErrorEnvelope> = _validSubscriptionApiError

  override fun validSubscriptionNetworkError(): Observable<Irrelevant> = _validSubscriptionNetworkError

  /**
   * Builds one SkuData for each active SKU the store loaded, in the configured order. The list is
   * empty when the config parses to null or has no activeSkus.
   */
  private fun getActiveSkus(skuDetails: List<SkuDetails>): ArrayList<SkuData> {
    // Example: with activeSkus ["a", "b"] and loaded details for "b" and "a", the result lists "a"
    // first. A detail whose duration resolves to 1 with period YEAR is stored as 12.
    LogReport.d("skus", skuDetails.toString())

    val skus = arrayListOf<SkuData>()
    val getString = this._remoteConfig.getString("feature_subscription")

    val skusAdapter = this._moshi
      .adapter(FeatureSubscriptionRules::class.java)

    // Parsed again on each load rather than cached, so every SKU load uses the current config
    // value.
    val skusSubscriptions = skusAdapter.fromJson(getString)

    LogReport.d("remote_config_subscription", skusSubscriptions.toString())

    skusSubscriptions?.let {
      // A SKU named in the config but missing from the loaded details adds nothing. Every detail
      // matching one active SKU is added.
      skusSubscriptions.activeSkus?.forEach { activeSku ->
        skuDetails.filter { it.sku == activeSku }.forEach {
          val period = ISO8601Parser.getPeriod(it.subscriptionPeriod)
          var duration: Int
          if (period == Period.YEAR) {
            duration = getSubscriptionDuration(skusSubscriptions, it, activeSku) * 12
          } else duration = getSubscriptionDuration(skusSubscriptions, it, activeSku)

          skus.add(SkuData(
            it.price,
            duration,
            period,
            it
          ))
        }
      }
    }

    return skus
  }

  /**
   * Terms are shown by default: a null parse result or a null isTermsViewVisible both give true.
   */
  private fun isTermsToDisplay(): Boolean {
    val getString = this._remoteConfig.getString("feature_subscription")

    val skusAdapter = this._moshi
      .adapter(FeatureSubscriptionRules::class.java)

    val skusSubscriptions = skusAdapter.fromJson(getString)

    return skusSubscriptions
      ?.isTermsViewVisible
      ?: true
  }

  /**
   * The HTTP transition comes from the navigation state, so the endpoint is defined by the
   * screen's navigation data rather than here.
   */
  private fun validSubscription(navigationState: NavigationState): Observable<NavigationState> {
    val httpTransition: HttpTransition =
      NextHttpTransition.getByName(navigationState, "valid_subscription")

    return this._apiSubscription
      .validSubscription(httpTransition)
      .compose(Transformers.pipeApiErrorsTo(this._validSubscriptionApiError))
      .compose(Transformers.pipeErrorsTo(this._validSubscriptionError))
  }

  /**
   * Duration parsed from the SKU subscription period, or, when that fails,
   * from the remote config duration of the active SKU.
   */
  private fun getSubscriptionDuration(
    featureSubscriptionRules: FeatureSubscriptionRules,
    skuDetails: SkuDetails,
    activeSku: String
  ): Int {
    return try {
      ISO8601Parser.getDuration(skuDetails.subscriptionPeriod)
    } catch (e: Exception) {
      // The fallback needs activeSkusDuration to be present and to contain activeSku; otherwise
      // the !! throws NullPointerException out of getActiveSkus.
      ISO8601Parser.getDuration(featureSubscriptionRules.activeSkusDuration!![activeSku]!!)
    }
  }

  class Factory(
    private val _environment: SubscriptionEnvironment,
    private val _scopeProvider: AndroidLifecycleScopeProvider
  ) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, and the unchecked cast assumes the caller asked for
     * SubscriptionPricesViewModel. Each call builds a new instance with the same environment and
     * scope provider.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
      return SubscriptionPricesViewModel(
        _environment,
        _scopeProvider
      ) as T
    }
  }
}
