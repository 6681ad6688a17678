/*
 * Declares the calls a view sends into the redeem-voucher view model.
 */
package app.pickable.android.voucher.viewmodels.inputs

interface RedeemVoucherViewModelInputs {

    fun voucherCode(code: String)
    fun onRedeemVoucherClick()
    fun onBackClick()
    fun fetchVouchersAlreadyUsed()
}
