/*
 * Declares what the redeem-voucher view model emits: the full used-voucher list, each voucher just
 * redeemed, and back-navigation signals.
 */
package app.pickable.android.voucher.viewmodels.outputs

import app.pickable.android.core.libs.rx.Irrelevant
import app.pickable.android.voucher.models.Voucher

import io.reactivex.Observable

interface RedeemVoucherViewModelOutputs {

    fun vouchersAlreadyUsed(): Observable<ArrayList<Voucher>>
    fun voucherJustConsumed(): Observable<Voucher>
    fun back(): Observable<Irrelevant>
}
