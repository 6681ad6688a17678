/*
 * Implements the two voucher API calls on top of the shared HTTP machinery. Each call builds a
 * request from an HttpTransition and passes the response through a transformer built with the
 * current user. It then applies ApiCore's error operator and maps the payload to models with
 * Moshi-based adapters. Both calls subscribe on the IO scheduler.
 */
package app.pickable.android.voucher.network

import app.pickable.android.core.libs.CurrentUserType
import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.core.network.ApiCore
import app.pickable.android.core.network.HttpTransitionFactoryType
import app.pickable.android.core.network.transformers.ApiTransformer
import app.pickable.android.voucher.models.Voucher
import app.pickable.android.voucher.network.adapters.VoucherAdapter
import app.pickable.android.voucher.network.adapters.VoucherRedeemedAdapter
import app.pickable.android.voucher.network.envelopes.VoucherBody
import com.squareup.moshi.Moshi
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ApiVoucher @Inject constructor(
    private val _httpTransitionFactory: HttpTransitionFactoryType,
    private val _currentUser: CurrentUserType,
    private val _moshi: Moshi
) : ApiCore(_moshi), ApiVoucherType {

    override fun fetchVouchersRedeemed(httpTransition: HttpTransition): Observable<ArrayList<Voucher>> {
        return _httpTransitionFactory
            .create(
                httpTransition = httpTransition)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { VoucherRedeemedAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
    }

    override fun redeemVoucher(httpTransition: HttpTransition, code: String): Observable<Voucher> {
        // The code is serialised to a JSON VoucherBody string at call time, on the caller's
        // thread, before any subscription.
        val body = _moshi
            .adapter(VoucherBody::class.java)
            .toJson(VoucherBody(code = code))

        return _httpTransitionFactory
            .create(
                httpTransition = httpTransition,
                body = body)
            .compose(ApiTransformer.accessTokenFromHeader(_currentUser))
            .lift(apiErrorOperator())
            .map { VoucherAdapter.fromJson(_moshi, it) }
            .subscribeOn(Schedulers.io())
    }
}
