/*
 * Turns a JSON string into a Voucher by reading it as a VoucherEnvelope through Moshi, replacing
 * each missing field with an empty string.
 */
package app.pickable.android.voucher.network.adapters

import app.pickable.android.voucher.models.Voucher
import app.pickable.android.voucher.network.envelopes.VoucherEnvelope
import com.squareup.moshi.Moshi
import java.io.IOException
import kotlin.jvm.Throws

object VoucherAdapter {

    @Throws(IOException::class)
    @JvmStatic
    fun fromJson(moshi: Moshi, json: String): Voucher {
        // A JSON null literal gives a null envelope, so all three fields become empty.
        val envelope = moshi.adapter(VoucherEnvelope::class.java).fromJson(json)
        return Voucher(
            code = envelope?.code ?: "",
            value = envelope?.value ?: "",
            redeemedDate = envelope?.redeemedDate ?: ""
        )
    }
}
