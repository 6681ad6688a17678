/*
 * Reads and writes UserEmailBody as a JSON object with one "email" key, handing the value to a
 * nullable String adapter from Moshi.
 */
package app.pickable.android.contactus.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserEmailBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserEmailBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "email")

    override fun fromJson(reader: JsonReader): UserEmailBody? {
        var email: String? = null
        var emailSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options: 0 for "email", or -1 for any other
            // name, which is skipped with its value.
            when (reader.selectName(options)) {
                0 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    // emailSet tells an absent key from an explicit null. {"email":null} sets it
                    // with a null value, while {} leaves it false so the default is used.
                    emailSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A default instance supplies the fallback for an absent key, which is null under the
        // constructor default.
        val _result = UserEmailBody()
        return UserEmailBody(
            email = if (emailSet) email else _result.email
        )
    }

    override fun toJson(writer: JsonWriter, value: UserEmailBody?) {
        // A null value is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter").append('(').append("UserEmailBody").append(')')
    }
}
