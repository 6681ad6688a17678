/*
 * Converts a user envelope to and from a JSON object through Moshi, covering the profile fields, a
 * nested photo-URL envelope, and the "_self" and "_next" entries. fromJson reads the object in one
 * pass, keeping each recognised value in a local and marking its key in a thirteen-bit presence
 * mask. It then overlays only the marked values on a no-argument instance, so absent keys keep
 * their constructor defaults. toJson writes all thirteen keys in the same order as the options
 * list. Nested objects are handed to adapters for their own types, fetched from Moshi once when
 * this adapter is built.
 */
package app.pickable.android.commons.network.envelopes

import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<UserEnvelope>() {

    /**
     * The index order here is what selectName returns and what the when branches and the 1 shl n
     * bits assume. The underscore keys map to the self and next properties.
     */
    private val options = JsonReader.Options.of("id", "photos_url",
            "photo_id", "interested_in", "gender", "longitude",
            "latitude", "description", "age", "height", "phone",
            "_self", "_next")


    /**
     * The string adapter is shared by id, photo_id, interested_in, gender, description, phone and
     * _self; the int adapter by age and height; and the double adapter by longitude and latitude.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
            emptySet(), "id")

    /**
     * Nested values are delegated, so their JSON shape is decided by whatever adapters Moshi holds
     * for those types.
     */
    private val nullablePictureUrlsEnvelopeAdapter = moshi.adapter<PictureUrlsEnvelope?>(PictureUrlsEnvelope::class.java,
            emptySet(), "photosUrl")

    private val nullableDoubleAdapter = moshi.adapter<Double?>(Double::class.javaObjectType,
            emptySet(), "longitude")

    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "age")

    private val nullableNavigationNextEnvelopeAdapter = moshi.adapter<NavigationNextEnvelope?>(NavigationNextEnvelope::class.java,
            emptySet(), "next")

    override fun fromJson(reader: JsonReader): UserEnvelope {
        var id: String? = null
        var photosUrl: PictureUrlsEnvelope? = null
        var photoId: String? = null
        var interestedIn: String? = null
        var gender: String? = null
        var longitude: Double? = null
        var latitude: Double? = null
        var description: String? = null
        var age: Int? = null
        var height: Int? = null
        var phone: String? = null
        var self: String? = null
        var next: NavigationNextEnvelope? = null
        // One bit per property, set when the property is present in the JSON
        var _set: Int = 0


        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order, and selectName yields -1 for names not in options. A key
            // given with a JSON null still sets its bit, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    _set = _set or (1 shl 0)
                }
                1 -> {
                    photosUrl = nullablePictureUrlsEnvelopeAdapter.fromJson(reader)
                    _set = _set or (1 shl 1)
                }

                2 -> {
                    photoId = nullableStringAdapter.fromJson(reader)
                    _set = _set or (1 shl 2)
                }

                3 -> {
                    interestedIn = nullableStringAdapter.fromJson(reader)
                    _set = _set or (1 shl 3)
                }

                4 -> {
                    gender = nullableStringAdapter.fromJson(reader)
                    _set = _set or (1 shl 4)
                }
                5 -> {
                    longitude = nullableDoubleAdapter.fromJson(reader)
                    _set = _set or (1 shl 5)
                }
                6 -> {
                    latitude = nullableDoubleAdapter.fromJson(reader)
                    _set = _set or (1 shl 6)
                }

                7 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    _set = _set or (1 shl 7)
                }

                8 -> {
                    age = nullableIntAdapter.fromJson(reader)
                    _set = _set or (1 shl 8)
                }

                9 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    _set = _set or (1 shl 9)
                }

                10 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    _set = _set or (1 shl 10)
                }

                11 -> {
                    self = nullableStringAdapter.fromJson(reader)
                    _set = _set or (1 shl 11)
                }

                12 -> {
                    next = nullableNavigationNextEnvelopeAdapter.fromJson(reader)
                    _set = _set or (1 shl 12)
                }

                -1 -> {
                    // selectName does not consume an unmatched name, so the name is skipped before
                    // its value to keep the reader in position.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // UserEnvelope() must be constructible with no arguments. Example: {"id":"a","_next":null}
        // sets bits 0 and 12 (_set 4097), so id is "a", next is forced to null whatever its
        // default, and the other eleven fields keep their defaults.
        val constructorDefaults = UserEnvelope()
        // Each mask tests the bit set by the matching branch; for example, 0b1000000000000 is 1
        // shl 12 for _next. Adding a property means extending options, the branch, the mask and
        // toJson together.
        return constructorDefaults.copy(
                id = if (_set and 0b1 == 0) constructorDefaults.id else id,
                photosUrl = if (_set and 0b10 == 0) constructorDefaults.photosUrl else photosUrl,
                photoId = if (_set and 0b100 == 0) constructorDefaults.photoId else photoId,
                interestedIn = if (_set and 0b1000 == 0) constructorDefaults.interestedIn else interestedIn,
                gender = if (_set and 0b10000 == 0) constructorDefaults.gender else gender,
                longitude = if (_set and 0b100000 == 0) constructorDefaults.longitude else longitude,
                latitude = if (_set and 0b1000000 == 0) constructorDefaults.latitude else latitude,
                description = if (_set and 0b10000000 == 0) constructorDefaults.description else description,
                age = if (_set and 0b100000000 == 0) constructorDefaults.age else age,
                height = if (_set and 0b1000000000 == 0) constructorDefaults.height else height,
                phone = if (_set and 0b10000000000 == 0) constructorDefaults.phone else phone,
                self = if (_set and 0b100000000000 == 0) constructorDefaults.self else self,
                next = if (_set and 0b1000000000000 == 0) constructorDefaults.next else next
        )
    }

    override fun toJson(writer: JsonWriter, value: UserEnvelope?) {
        if (value == null) {
            // A null envelope is refused instead of being written as JSON null; nullSafe() adds
            // that handling.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // A key is emitted for every property, nulls included; the nested adapters and the
        // writer's serializeNulls setting decide whether null pairs appear.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("photos_url")
        nullablePictureUrlsEnvelopeAdapter.toJson(writer, value.photosUrl)

        writer.name("photo_id")
        nullableStringAdapter.toJson(writer, value.photoId)
        writer.name("interested_in")
        nullableStringAdapter.toJson(writer, value.interestedIn)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value.gender)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value.longitude)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value.latitude)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("age")
        nullableIntAdapter.toJson(writer, value.age)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("_self")
        nullableStringAdapter.toJson(writer, value.self)
        writer.name("_next")
        nullableNavigationNextEnvelopeAdapter.toJson(writer, value.next)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserEnvelope)"
}
