/*
 * Declares the error streams a redeem-voucher view model exposes. API failures carry an
 * ErrorEnvelope, while network failures carry only a signal, and the redeem and fetch paths are
 * kept separate.
 */
package app.pickable.android.voucher.viewmodels.errors

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.core.network.envelopes.ErrorEnvelope

import io.reactivex.Observable

interface RedeemVoucherViewModelErrors {

    fun redeemVoucherApiError(): Observable<ErrorEnvelope>
    fun redeemVoucherNetworkError(): Observable<Irrelevant>
    fun fetchVouchersRedeemedApiError(): Observable<ErrorEnvelope>
    fun fetchVouchersRedeemedNetworkError(): Observable<Irrelevant>
}
