/*
 * Converts a user body object to and from a JSON object through Moshi. Reading keeps each
 * recognised key's value in a local and notes that the key was present in a bit mask. It then
 * copies only the present values over a default instance, so missing keys keep their constructor
 * defaults. Writing emits all eight keys in a fixed order, using the same three value adapters,
 * which are looked up once at construction.
 */
package app.pickable.android.commons.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserEnvelopeBodyJsonAdapter(moshi: Moshi) : JsonAdapter<UserEnvelopeBody>() {

    /**
     * Key positions here are the indices selectName returns, so they must stay in step with the
     * branch numbers and bit positions in fromJson.
     */
    private val options = JsonReader.Options.of("gender", "age", "height",
            "latitude", "longitude", "photo_id", "phone", "description")


    /**
     * One adapter per value type is shared by several properties: the string adapter serves
     * gender, photo_id, phone and description, the int adapter serves age and height, and the
     * double adapter serves latitude and longitude.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
            emptySet(), "gender")

    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "age")

    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType,
            emptySet(), "latitude")

    override fun fromJson(reader: JsonReader): UserEnvelopeBody {
        var gender: String? = null
        var age: Int? = null
        var height: Int? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var photoId: String? = null
        var phone: String? = null
        var description: String? = null
        // One bit per property, set when the property is present in the JSON
        var _set: Int = 0

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that is present with a JSON null still sets its bit, so an explicit null
            // overrides the default while a missing key does not. A repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    gender = nullableStringAdapter.fromJson(reader)
                    _set = _set or (1 shl 0)
                }
                1 -> {
                    age = nullableIntAdapter.fromJson(reader)
                    _set = _set or (1 shl 1)
                }

                2 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    _set = _set or (1 shl 2)
                }

                3 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    _set = _set or (1 shl 3)
                }

                4 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    _set = _set or (1 shl 4)
                }
                5 -> {
                    photoId = nullableStringAdapter.fromJson(reader)
                    _set = _set or (1 shl 5)
                }
                6 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    _set = _set or (1 shl 6)
                }

                7 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    _set = _set or (1 shl 7)
                }

                -1 -> {
                    // selectName leaves an unmatched name unread, so it has to be skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Requires every constructor parameter to have a default. Example: {"age":30,"x":1} gives
        // _set 0b10, so age becomes 30, x is ignored, and the other seven fields keep their
        // defaults.
        val constructorDefaults = UserEnvelopeBody()
        return constructorDefaults.copy(
                gender = if (_set and 0b1 == 0) constructorDefaults.gender else gender,
                age = if (_set and 0b10 == 0) constructorDefaults.age else age,
                height = if (_set and 0b100 == 0) constructorDefaults.height else height,
                latitude = if (_set and 0b1000 == 0) constructorDefaults.latitude else latitude,
                longitude = if (_set and 0b10000 == 0) constructorDefaults.longitude else longitude,
                photoId = if (_set and 0b100000 == 0) constructorDefaults.photoId else photoId,
                phone = if (_set and 0b1000000 == 0) constructorDefaults.phone else phone,
                description = if (_set and 0b10000000 == 0) constructorDefaults.description else description
        )
    }

    override fun toJson(writer: JsonWriter, value: UserEnvelopeBody?) {
        if (value == null) {
            // Null is rejected here rather than written; callers that want null output wrap the
            // adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; the writer's serializeNulls setting
        // decides whether a null pair shows up in the output.
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value.gender)
        writer.name("age")
        nullableIntAdapter.toJson(writer, value.age)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value.latitude)

        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value.longitude)

        writer.name("photo_id")
        nullableStringAdapter.toJson(writer, value.photoId)

        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserEnvelopeBody)"
}
