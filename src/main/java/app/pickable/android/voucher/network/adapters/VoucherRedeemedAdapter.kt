/*
 * Turns a JSON string holding a "vouchers" array into a list of Voucher objects, reading it as a
 * VoucherRedeemedEnvelope and replacing each missing field with an empty string.
 */
package app.pickable.android.voucher.network.adapters

import app.pickable.android.voucher.models.Voucher
import app.pickable.android.voucher.network.envelopes.VoucherRedeemedEnvelope
import com.squareup.moshi.Moshi
import java.io.IOException
import kotlin.jvm.Throws

object VoucherRedeemedAdapter {

    @Throws(IOException::class)
    @JvmStatic
    fun fromJson(moshi: Moshi, json: String): ArrayList<Voucher> {
        val envelope = moshi.adapter(VoucherRedeemedEnvelope::class.java).fromJson(json)
        val vouchers = ArrayList<Voucher>()
        // A null envelope or a missing or null array leaves the returned list empty instead of
        // failing.
        envelope?.vouchers?.forEach {
            vouchers.add(
                Voucher(
                    code = it.code ?: "",
                    value = it.value ?: "",
                    redeemedDate = it.redeemedDate ?: ""
                )
            )
        }
        return vouchers
    }
}
