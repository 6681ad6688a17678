/*
 * A voucher's code, value and redeemed date, all kept as plain strings.
 */
package app.pickable.android.voucher.models

data class Voucher(
    val code: String,
    val value: String,
    val redeemedDate: String
)
