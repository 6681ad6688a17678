/*
 * Reads and writes VoucherEnvelope as a JSON object with the string fields "code", "value" and
 * "redeemed_date". Reading matches each name against options by index and lets any of the three be
 * null or absent. It skips unknown fields, and a repeated field keeps its last value. Writing
 * emits the three names in fixed order, passes null values on to the string adapter, and rejects a
 * null envelope.
 */
package app.pickable.android.voucher.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VoucherEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<VoucherEnvelope>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "value",
            "redeemed_date")

    /**
     * A single String adapter serves all three fields, since each one is a nullable String.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "code")

    override fun fromJson(reader: JsonReader): VoucherEnvelope {
        var code: String? = null
        var value: String? = null
        var redeemedDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order in options: 0 is code, 1 is value, 2 is redeemed_date, and
            // -1 is any unlisted name.
            when (reader.selectName(options)) {
                0 -> {
                    code = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    value = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    redeemedDate = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VoucherEnvelope(
            code = code,
            value = value,
            redeemedDate = redeemedDate
        )
    }

    override fun toJson(writer: JsonWriter, value: VoucherEnvelope?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableStringAdapter.toJson(writer, value.code)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.name("redeemed_date")
        nullableStringAdapter.toJson(writer, value.redeemedDate)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("VoucherEnvelope").append(')')
        }
}
