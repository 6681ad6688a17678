/*
 * Reads and writes VoucherRedeemedEnvelope as a JSON object whose only known field, "vouchers", is
 * an array of voucher objects. Reading hands that array to a list adapter obtained from the same
 * Moshi instance, which uses whatever adapter Moshi has for VoucherEnvelope. Other fields are
 * skipped, and an absent or null array leaves the list null. Writing emits the one field and
 * rejects a null envelope.
 */
package app.pickable.android.voucher.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class VoucherRedeemedEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<VoucherRedeemedEnvelope>() {
    private val options: JsonReader.Options = JsonReader.Options.of("vouchers")

    /**
     * Types.newParameterizedType builds the List<VoucherEnvelope> type, which a plain class token
     * cannot express because of generic erasure.
     */
    private val nullableListOfVoucherEnvelopeAdapter: JsonAdapter<List<VoucherEnvelope>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            VoucherEnvelope::class.java), emptySet(), "vouchers")

    override fun fromJson(reader: JsonReader): VoucherRedeemedEnvelope {
        var vouchers: List<VoucherEnvelope>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    vouchers = nullableListOfVoucherEnvelopeAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VoucherRedeemedEnvelope(
            vouchers = vouchers
        )
    }

    override fun toJson(writer: JsonWriter, value: VoucherRedeemedEnvelope?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vouchers")
        nullableListOfVoucherEnvelopeAdapter.toJson(writer, value.vouchers)
        writer.endObject()
    }

    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("VoucherRedeemedEnvelope").append(')')
        }
}
