/*
 * Reads and writes VoucherBody as a JSON object with one string field, "code". Reading matches
 * each name against the options table, keeps the last "code" value and skips any other field. A
 * null or absent code raises JsonDataException. Writing emits only that field and rejects a null
 * VoucherBody.
 */
package app.pickable.android.voucher.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VoucherBodyJsonAdapter(moshi: Moshi) : JsonAdapter<VoucherBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "code")

    override fun fromJson(reader: JsonReader): VoucherBody {
        var code: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "code" or -1 for an unlisted name. An unlisted name is not
            // consumed, so skipName and skipValue are both needed to keep the reader in step.
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'code' was null at ${reader.path}")

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VoucherBody(
            code = code
                    ?: throw JsonDataException("Required property 'code' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value: VoucherBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("VoucherBody").append(')')
        }
}
