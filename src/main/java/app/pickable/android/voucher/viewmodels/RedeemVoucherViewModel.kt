/*
 * Turns screen events for redeeming a voucher code and listing already-redeemed vouchers into
 * voucher API calls, and republishes the results and failures as streams the screen observes.
 * Input methods push into PublishSubjects, and the init block wires each subject through RxJava
 * operators to the API and on to output subjects, tracking analytics along the way. Both API calls
 * pick their HTTP transition from the navigation state read from the launching intent, so that
 * state must arrive before either call runs. Failures are split into API error envelopes and other
 * throwables, and the throwables are filtered again for network exceptions.
 */
package app.pickable.android.voucher.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.pickable.android.commons.IntentNavigationStateExtra
import app.pickable.android.commons.NextHttpTransition
import app.pickable.android.core.analytics.Analytics
import app.pickable.android.core.analytics.Events
import app.pickable.android.core.libs.predicates.ExceptionPredicate
import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.libs.rx.transformers.Transformers
import app.pickable.android.core.libs.viewmodels.ActivityViewModel
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.envelopes.ErrorEnvelope
import app.pickable.android.voucher.VoucherEnvironment
import app.pickable.android.voucher.di.VoucherComponentManager
import app.pickable.android.voucher.models.Voucher
import app.pickable.android.voucher.network.ApiVoucherType
import app.pickable.android.voucher.viewmodels.errors.RedeemVoucherViewModelErrors
import app.pickable.android.voucher.viewmodels.inputs.RedeemVoucherViewModelInputs
import app.pickable.android.voucher.viewmodels.outputs.RedeemVoucherViewModelOutputs

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

class RedeemVoucherViewModel(environment: VoucherEnvironment, scopeProvider: AndroidLifecycleScopeProvider)
    : ActivityViewModel(), RedeemVoucherViewModelInputs, RedeemVoucherViewModelOutputs, RedeemVoucherViewModelErrors {

    /**
     * Input subjects fed by the override methods below; being PublishSubjects, they pass values
     * only to observers already subscribed.
     */
    private val _backClicked = PublishSubject.create<Irrelevant>()
    private val _voucherCode = PublishSubject.create<String>()
    private val _redeemVoucherClicked = PublishSubject.create<Irrelevant>()
    /**
     * Assigned from the intent in init and read by both API helpers; reading it before that
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var _navigationState: NavigationState

    /**
     * Output subjects handed out as-is by the Observable getters; a screen that subscribes late
     * misses any value emitted earlier.
     */
    private val _voucherJustConsumed = PublishSubject.create<Voucher>()
    private val _redeemVoucherApiError = PublishSubject.create<ErrorEnvelope>()
    private val _redeemVoucherError = PublishSubject.create<Throwable>()
    private val _redeemVoucherNetworkError = PublishSubject.create<Irrelevant>()
    private val _fetchVouchersAlreadyUsed = PublishSubject.create<Irrelevant>()
    private val _vouchersAlreadyUsed = PublishSubject.create<ArrayList<Voucher>>()
    private val _fetchVouchersRedeemedApiError = PublishSubject.create<ErrorEnvelope>()
    private val _fetchVouchersRedeemedError = PublishSubject.create<Throwable>()
    private val _fetchVouchersRedeemedNetworkError = PublishSubject.create<Irrelevant>()

    private val _apiVoucher: ApiVoucherType
    private val _scheduler: Scheduler
    private val _analytics: Analytics


    init {
        // Subscriptions live as long as this view model, not the screen that created it.
        val scopeProvider = clearedScope
        _apiVoucher = environment.apiVoucher
        _scheduler = environment.scheduler
        _analytics = environment.analytics

        // Tracked once, when this view model is constructed.
        _analytics.track(Events.SETTINGS_SCREEN_VOUCHER)

        IntentNavigationStateExtra.get(intent())
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { ns -> _navigationState = ns }

        _fetchVouchersAlreadyUsed
                .switchMap { fetchVouchersRedeemed() }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(_vouchersAlreadyUsed::onNext)

        // Only network exceptions become a fetch network error; other fetch failures stop at
        // _fetchVouchersRedeemedError and reach no output.
        _fetchVouchersRedeemedError
                .filter(ExceptionPredicate::isNetworkException)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe { _fetchVouchersRedeemedNetworkError.onNext(Irrelevant.INSTANCE) }

        _voucherCode
                .compose(Transformers.takeWhen<String, Irrelevant>(_redeemVoucherClicked))
                .throttleFirst(1000, TimeUnit.MILLISECONDS, _scheduler)
                .switchMap(this::redeemVoucher)
                .doOnNext{
                    _analytics.track(Events.SETTINGS_TRACK_VOUCHER_REDEEMED, "result", "ok")
                }
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe(_voucherJustConsumed::onNext)

        // API error envelopes are only tracked as ko here; the screen receives them through
        // redeemVoucherApiError.
        _redeemVoucherApiError
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe{
                    _analytics.track(Events.SETTINGS_TRACK_VOUCHER_REDEEMED, "result", "ko")
                }

        // Every other redeem failure is tracked as ko first; after that, only network exceptions
        // are forwarded as a network error.
        _redeemVoucherError
                .doOnNext{
                    _analytics.track(Events.SETTINGS_TRACK_VOUCHER_REDEEMED, "result", "ko")
                }
                .filter(ExceptionPredicate::isNetworkException)
                .`as`(AutoDispose.autoDisposable(scopeProvider))
                .subscribe{
                    _redeemVoucherNetworkError.onNext(Irrelevant.INSTANCE)
                }
    }

    /**
     * All three properties are this same instance, each narrowed to one interface.
     */
    val inputs: RedeemVoucherViewModelInputs = this
    val outputs: RedeemVoucherViewModelOutputs = this
    val errors: RedeemVoucherViewModelErrors = this

    override fun onCleared() {
        super.onCleared()
        // Ties the voucher component's lifetime to this view model, so it is destroyed when the
        // view model is cleared.
        VoucherComponentManager.destroyVoucherComponent()
    }

    override fun onBackClick() {
        _backClicked.onNext(Irrelevant.INSTANCE)
    }

    override fun voucherCode(code: String) {
        _voucherCode.onNext(code)
    }

    override fun onRedeemVoucherClick() {
        _redeemVoucherClicked.onNext(Irrelevant.INSTANCE)
    }

    override fun fetchVouchersAlreadyUsed() {
        _fetchVouchersAlreadyUsed.onNext(Irrelevant.INSTANCE)
    }

    override fun back(): Observable<Irrelevant> {
        return _backClicked
    }

    override fun vouchersAlreadyUsed(): Observable<ArrayList<Voucher>> {
        return _vouchersAlreadyUsed
    }

    override fun voucherJustConsumed(): Observable<Voucher> {
        return _voucherJustConsumed
    }

    override fun redeemVoucherApiError(): Observable<ErrorEnvelope> {
        return _redeemVoucherApiError
    }

    override fun redeemVoucherNetworkError(): Observable<Irrelevant> {
        return _redeemVoucherNetworkError
    }

    override fun fetchVouchersRedeemedApiError(): Observable<ErrorEnvelope> {
        return _fetchVouchersRedeemedApiError
    }

    override fun fetchVouchersRedeemedNetworkError(): Observable<Irrelevant> {
        return _fetchVouchersRedeemedNetworkError
    }

    private fun fetchVouchersRedeemed(): Observable<ArrayList<Voucher>>  {
        // The transition is looked up in the navigation state on each call, so it reflects that
        // state at request time.
        val transition = NextHttpTransition.getByName(_navigationState, "voucher_redeemed")
        return _apiVoucher
                .fetchVouchersRedeemed(transition)
                .compose(Transformers.pipeApiErrorsTo(_fetchVouchersRedeemedApiError))
                .compose(Transformers.pipeErrorsTo(_fetchVouchersRedeemedError))
    }

    private fun redeemVoucher(voucherCode: String): Observable<Voucher>  {
        // Same lookup as the fetch, but for the redeem transition, which is sent together with the
        // entered code.
        val transition = NextHttpTransition.getByName(_navigationState, "redeem_voucher")
        return _apiVoucher
                .redeemVoucher(transition, voucherCode)
                .compose(Transformers.pipeApiErrorsTo(_redeemVoucherApiError))
                .compose(Transformers.pipeErrorsTo(_redeemVoucherError))
    }

    class Factory(private val _environment: VoucherEnvironment,
                  private val _scopeProvider: AndroidLifecycleScopeProvider) : ViewModelProvider.Factory {
        /**
         * modelClass is not consulted: every call builds a new RedeemVoucherViewModel from the
         * stored environment and scope provider.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return RedeemVoucherViewModel(_environment, _scopeProvider) as T
        }
    }
}
