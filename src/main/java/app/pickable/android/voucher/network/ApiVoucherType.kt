/*
 * Contract for the voucher network calls, so VoucherModule can bind ApiVoucher while callers
 * depend only on this interface.
 */
package app.pickable.android.voucher.network

import app.pickable.android.core.models.states.HttpTransition
import app.pickable.android.voucher.models.Voucher
import io.reactivex.Observable

interface ApiVoucherType {

    fun fetchVouchersRedeemed(httpTransition: HttpTransition): Observable<ArrayList<Voucher>>

    fun redeemVoucher(httpTransition: HttpTransition, code: String): Observable<Voucher>
}
