/*
 * Runs a paywall screen that offers a trial subscription as an Rx view model. The screen calls
 * input methods that push events into PublishSubjects, and pipelines built once in init turn them
 * into the output streams the screen observes. The navigation state read from the intent is kept
 * in a field and used later to find the HTTP transitions for validating the subscription and
 * fetching the chat request picture. Remote config JSON, parsed with Moshi, chooses which loaded
 * SKU is the trial one and supplies fallback trial durations. A purchase runs from SKU list
 * loaded, to subscribe click, to the SKU on itemToPurchase, to the billing callback onCompleted or
 * onError, then to backend validation and the next navigation state.
 */
package app.pickable.android.subscription.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.LogReport
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.remoteconfig.FeatureSubscriptionRules
import app.pickable.android.core.libs.remoteconfig.RemoteConfigType
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.subscription.SubscriptionEnvironment
import app.pickable.android.subscription.di.SubscriptionComponentManager
import app.pickable.android.subscription.network.ApiSubscriptionType
import app.pickable.android.subscription.parsers.ISO8601Parser
import app.pickable.android.subscription.viewmodels.errors.SubscriptionTrialViewModelErrors
import app.pickable.android.subscription.viewmodels.inputs.SubscriptionTrialViewModelInputs
import app.pickable.android.subscription.viewmodels.outputs.SubscriptionTrialViewModelOutputs

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.squareup.moshi.Moshi
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

/**
 * Implements its own inputs, outputs and errors interfaces, so a single instance serves as all
 * three. Every subscription made in init is bound to the given scope provider through AutoDispose.
 */
class SubscriptionTrialViewModel(environment: SubscriptionEnvironment, scopeProvider: AndroidLifecycleScopeProvider) :
    ActivityViewModel(), SubscriptionTrialViewModelInputs,
    SubscriptionTrialViewModelOutputs,
    SubscriptionTrialViewModelErrors {

    /**
     * Assigned only by the intent-extra subscription in init. The terms, picture and purchase
     * pipelines read it, and reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _navigationState: NavigationState
    private val _backClicked = PublishSubject.create<Irrelevant>()
    private val _subscribeClicked = PublishSubject.create<Irrelevant>()
    private val _refuseSubscribeClicked = PublishSubject.create<Irrelevant>()
    private val _close = PublishSubject.create<Irrelevant>()
    /**
     * PublishSubjects do not replay, so only SKU lists pushed after init are seen. Two pipelines
     * consume this subject: the trial-period lookup and the purchase flow.
     */
    private val _skuDetailsLoaded = PublishSubject.create<List<SkuDetails>>()
    private val _itemToPurchases = PublishSubject.create<SkuDetails>()
    /**
     * Validation failures are split three ways: API error envelopes, any other throwable, and a
     * network-only signal derived from the throwables.
     */
    private val _validSubscriptionApiError = PublishSubject.create<ErrorEnvelope>()
    private val _validSubscriptionError = PublishSubject.create<Throwable>()
    private val _validSubscriptionNetworkError = PublishSubject.create<Irrelevant>()
    private val _purchaseCompleted = PublishSubject.create<Irrelevant>()
    private val _nextNavigationState = PublishSubject.create<NavigationState>()
    private val _couldDisplayTerms = PublishSubject.create<Irrelevant>()
    private val _displayTerms = PublishSubject.create<Boolean>()
    private val _termsOfServicesClicked = PublishSubject.create<Irrelevant>()
    private val _privacyPolicyClicked = PublishSubject.create<Irrelevant>()
    private val _couldDisplayPicture = PublishSubject.create<Irrelevant>()
    private val _displayPicture = PublishSubject.create<Boolean>()
    private val _fetchChatRequestPictureApiError = PublishSubject.create<ErrorEnvelope>()
    private val _fetchChatRequestPictureError = PublishSubject.create<Throwable>()
    private val _fetchChatRequestPictureNetworkError = PublishSubject.create<Irrelevant>()
    private val _chatRequestPicture = PublishSubject.create<Picture>()
    private val _trialPeriodInDays = PublishSubject.create<Int>()
    private val _showLoadingView = PublishSubject.create<Boolean>()
    private val _enableSubscriptionTrialButton = PublishSubject.create<Boolean>()

    private val _apiSubscription: ApiSubscriptionType
    private val _remoteConfig: RemoteConfigType
    private val _moshi: Moshi
    private val _scheduler: Scheduler
    private val _analytics: Analytics

    /**
     * These expose this same object through narrower interfaces, so callers see only inputs,
     * outputs or errors.
     */
    val inputs: SubscriptionTrialViewModelInputs = this
    val outputs: SubscriptionTrialViewModelOutputs = this
    val errors: SubscriptionTrialViewModelErrors = this

    private val _back: Observable<Irrelevant>
    private val _showTermsOfServices: Observable<Irrelevant>
    private val _showPrivacyPolicy: Observable<Irrelevant>

    init {
        _apiSubscription = environment.apiSubscription
        _remoteConfig = environment.remoteConfig
        _moshi = environment.moshi
        _scheduler = environment.scheduler
        _analytics = environment.analytics
        // These outputs are the click subjects themselves, so each click reaches the screen
        // unchanged.
        _back = _backClicked
        _showTermsOfServices = _termsOfServicesClicked
        _showPrivacyPolicy = _privacyPolicyClicked

        // Stores the navigation state carried by the intent, which the later pipelines read when
        // they need an HTTP transition.
        IntentNavigationStateExtra.get(this.intent())
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _navigationState = it }

        // Tracked once per view model instance, at construction.
        _analytics.track(Events.PAYWALL_SCREEN_TRIAL_SUB)

        // Remote config is read and parsed again on each call to couldDisplayTerms, so a changed
        // config value is picked up on the next call.
        _couldDisplayTerms
            .map { isTermsToDisplay() }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _displayTerms.onNext(it) }

        // getTrialPeriod throws when no configured trial SKU is among the loaded ones, and that
        // error ends this stream, so later SKU loads emit no trial period.
        _skuDetailsLoaded
            .map { getTrialPeriod(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _trialPeriodInDays.onNext(it) }

        // throttleFirst on the injected scheduler lets one subscribe click through per second;
        // taps at 0 ms and 400 ms give one purchase, while a third tap at 1200 ms gives another.
        _skuDetailsLoaded
            .compose(Transformers.takeWhen(_subscribeClicked))
            .throttleFirst(1000L, TimeUnit.MILLISECONDS, _scheduler)
            .doOnNext {
                // The loading view is shown and the button disabled before the SKU lookup. onError
                // or the completion pipeline restores them.
                _analytics.track(Events.PAYWALL_TRACK_ACCEPT_TRIAL_SUB_CLICKED)
                _showLoadingView.onNext(true)
                _enableSubscriptionTrialButton.onNext(false)
            }
            .map { getTrialSkuDetails(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _itemToPurchases.onNext(it) }

        // The UI is restored and analytics are tracked before validation starts. switchMap drops a
        // pending validation response if another completion arrives first.
        _purchaseCompleted
            .doOnNext {
                _analytics.track(Events.PAYWALL_TRACK_TRIAL_SUB_SUBSCRIBED, "result", "ok")
                _analytics.trackTrialSubscriptionPurchase()
                _showLoadingView.onNext(false)
                _enableSubscriptionTrialButton.onNext(true)
            }
            .map { _navigationState }
            .switchMap { validSubscription(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _nextNavigationState.onNext(it) }

        // Only throwables judged network exceptions become the network-error output.
        _validSubscriptionError
            .filter { ExceptionPredicate.isNetworkException(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _validSubscriptionNetworkError.onNext(Irrelevant) }

        // A refusal is tracked and then turned into a close signal for the screen.
        _refuseSubscribeClicked
            .doOnNext { _analytics.track(Events.PAYWALL_TRACK_REFUSE_TRIAL_SUB_CLICKED) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _close.onNext(Irrelevant) }

        // Tells the screen whether a picture exists, based on the presence of the
        // chat_request_picture transition. The next pipeline uses the same check to decide whether
        // to fetch it.
        _couldDisplayPicture
            .map { NextHttpTransition.isPresent(_navigationState, "chat_request_picture") }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _displayPicture.onNext(it) }

        // Fetches only when the transition exists, so screens without it make no request.
        // switchMap keeps only the latest fetch.
        _couldDisplayPicture
            .filter { NextHttpTransition.isPresent(_navigationState, "chat_request_picture") }
            .map { _navigationState }
            .switchMap { fetchChatRequestPicture(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _chatRequestPicture.onNext(it) }

        _fetchChatRequestPictureError
            .filter { ExceptionPredicate.isNetworkException(it) }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
            .subscribe { _fetchChatRequestPictureNetworkError.onNext(Irrelevant) }
    }

    /**
     * Tears down the subscription DI component when this view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        SubscriptionComponentManager.destroySubscriptionComponent()
    }

    override fun onBackClick() {
        _backClicked.onNext(Irrelevant)
    }

    override fun couldDisplayTerms() {
        _couldDisplayTerms.onNext(Irrelevant)
    }

    override fun onTermsOfServicesClick() {
        _termsOfServicesClicked.onNext(Irrelevant)
    }

    override fun onPrivacyPolicyClick() {
        _privacyPolicyClicked.onNext(Irrelevant)
    }

    override fun couldDisplayPicture() {
        _couldDisplayPicture.onNext(Irrelevant)
    }

    override fun onSkuDetailsLoaded(skuDetails: List<SkuDetails>) {
        _skuDetailsLoaded.onNext(skuDetails)
    }

    override fun onSubscribeClick() {
        _subscribeClicked.onNext(Irrelevant)
    }

    override fun onRefuseSubscribeClick() {
        _refuseSubscribeClicked.onNext(Irrelevant)
    }

    /**
     * A user cancellation skips the failure analytics and the logging, but the loading view and
     * the button are restored in every case.
     */
    override fun onError(error: PurchasesError, userCancelled: Boolean) {
        if (!userCancelled) {
            _analytics.track(Events.PAYWALL_TRACK_TRIAL_SUB_SUBSCRIBED, "result", "ko")
            _analytics.track(Events.PAYWALL_TRACK_SUBSCRIBE_ERROR)
            LogReport.e(RuntimeException("error: $error"))
        }
        _showLoadingView.onNext(false)
        _enableSubscriptionTrialButton.onNext(true)
    }

    /**
     * Completion is emitted before syncPurchases is called, so the tracking and validation
     * pipeline starts first.
     */
    override fun onCompleted(purchase: Purchase, purchaserInfo: PurchaserInfo) {
        _purchaseCompleted.onNext(Irrelevant)
        Purchases.sharedInstance.syncPurchases()
    }

    override fun back(): Observable<Irrelevant> = _back

    override fun close(): Observable<Irrelevant> = _close

    override fun itemToPurchase(): Observable<SkuDetails> = _itemToPurchases

    override fun nextNavigationState(): Observable<NavigationState> = _nextNavigationState

    override fun displayTerms(): Observable<Boolean> = _displayTerms

    override fun displayPicture(): Observable<Boolean> = _displayPicture

    override fun showTermsOfServices(): Observable<Irrelevant> = _showTermsOfServices

    override fun showPrivacyPolicy(): Observable<Irrelevant> = _showPrivacyPolicy

    override fun chatRequestPicture(): Observable<Picture> = _chatRequestPicture

    override fun trialPeriodInDays(): Observable<Int> = _trialPeriodInDays

    override fun showLoadingView(): Observable<Boolean> = _showLoadingView

    override fun enableSubscriptionTrialButton(): Observable<Boolean> = _enableSubscriptionTrialButton

    override fun fetchChatRequestPictureApiError(): Observable<ErrorEnvelope> = _fetchChatRequestPictureApiError

    override fun fetchChatRequestPictureNetworkError(): Observable<Irrelevant> = _fetchChatRequestPictureNetworkError

    override fun validSubscriptionApiError(): Observable<ErrorEnvelope> = _validSubscriptionApiError

    override fun validSubscriptionNetworkError(): Observable<Irrelevant> = _validSubscriptionNetworkError

    /**
     * Reads the feature_subscription remote config string and parses it with Moshi. The result is
     * null when the JSON itself is null.
     */
    private fun getFeatureSubscriptionRules(): FeatureSubscriptionRules? {
        val featureSubscription =
            _remoteConfig.getString("feature_subscription")
        return _moshi.adapter<FeatureSubscriptionRules>(FeatureSubscriptionRules::class.java)
            .fromJson(featureSubscription)
    }

    /**
     * Config order sets priority: the outer loop walks activeTrialSkus and the inner loop the
     * loaded list. With config ["a","b"] and loaded [b, a], it returns a. Null rules, null SKUs or
     * no match throw.
     */
    private fun getTrialSkuDetails(skuDetailsList: List<SkuDetails>): SkuDetails {
        val featureSubscriptionRules = getFeatureSubscriptionRules()
        featureSubscriptionRules?.activeTrialSkus?.forEach { activeSku ->
            skuDetailsList.forEach { skuDetails ->
                if (skuDetails.sku == activeSku) return skuDetails
            }
        }
        throw RuntimeException("Trial skuDetails not found")
    }

    /**
     * Uses the same config-first matching as getTrialSkuDetails, but returns the duration in days
     * for the first match. The debug logs record the loaded SKUs and the parsed rules.
     */
    private fun getTrialPeriod(skuDetailsList: List<SkuDetails>): Int {
        LogReport.d("skus", skuDetailsList.toString())

        val featureSubscriptionRules = getFeatureSubscriptionRules()
        LogReport.d("remote_config_subscription", "$featureSubscriptionRules")
        featureSubscriptionRules?.activeTrialSkus?.forEach { activeSku ->
            skuDetailsList.forEach { skuDetails ->
                if (skuDetails.sku == activeSku) return getTrialSubscriptionDuration(
                    featureSubscriptionRules,
                    skuDetails,
                    activeSku
                )
            }
        }
        throw RuntimeException("Trial period not found")
    }


    /**
     * Repeats the parsing done by getFeatureSubscriptionRules. Terms are shown by default when the
     * config parses to null.
     */
    private fun isTermsToDisplay(): Boolean {
        val featureSubscription = _remoteConfig.getString("feature_subscription")
        val featureSubscriptionRules =
            _moshi.adapter<FeatureSubscriptionRules>(FeatureSubscriptionRules::class.java)
                .fromJson(featureSubscription)
        return featureSubscriptionRules?.isTermsViewVisible ?: true
    }

    /**
     * Looks up the valid_subscription transition in the given state. The error subjects passed to
     * the transformers are the sources for the API-error output and for the network-error filter
     * set up in init.
     */
    private fun validSubscription(navigationState: NavigationState): Observable<NavigationState> {
        val httpTransition = NextHttpTransition.getByName(
            navigationState,
            "valid_subscription"
        )
        return _apiSubscription.validSubscription(httpTransition)
            .compose(Transformers.pipeApiErrorsTo(_validSubscriptionApiError))
            .compose(Transformers.pipeErrorsTo(_validSubscriptionError))
    }

    /**
     * Same shape as validSubscription, for the chat_request_picture transition and the picture
     * error subjects.
     */
    private fun fetchChatRequestPicture(navigationState: NavigationState): Observable<Picture> {
        val httpTransition = NextHttpTransition.getByName(
            navigationState,
            "chat_request_picture"
        )
        return _apiSubscription.fetchChatRequestPicture(httpTransition)
            .compose(Transformers.pipeApiErrorsTo(_fetchChatRequestPictureApiError))
            .compose(Transformers.pipeErrorsTo(_fetchChatRequestPictureError))
    }

    // Falls back to the duration configured remotely when the store's trial period can't be parsed
    private fun getTrialSubscriptionDuration(
        featureSubscriptionRules: FeatureSubscriptionRules,
        skuDetails: SkuDetails,
        activeSku: String
    ): Int {
        // Any exception from parsing the store's freeTrialPeriod switches to
        // activeTrialSkusDuration[activeSku]. requireNotNull throws IllegalArgumentException if
        // that map or its entry is missing, and an error from the second parse propagates.
        return try {
            ISO8601Parser.getDays(skuDetails.freeTrialPeriod)
        } catch (ignored: Exception) {
            val freeTrialPeriod =
                requireNotNull(requireNotNull(featureSubscriptionRules.activeTrialSkusDuration).get(activeSku))
            ISO8601Parser.getDays(freeTrialPeriod)
        }
    }

    /**
     * Holds the environment and scope provider so the ViewModelProvider can build the view model
     * with them.
     */
    class Factory(
        private val _environment: SubscriptionEnvironment,
        private val _scopeProvider: AndroidLifecycleScopeProvider
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a SubscriptionTrialViewModel. The unchecked cast
         * holds only when this class is the one requested.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return SubscriptionTrialViewModel(_environment, _scopeProvider) as T
        }
    }
}
