/*
 * Converts PickableProfileEnvelope to and from JSON through Moshi's reader and writer. The
 * constructor fetches one child adapter per distinct property type from the given Moshi instance,
 * and both fromJson and toJson hand each value to those. Reading matches keys against a fixed
 * option list by index, records which keys appeared, then fills a default envelope through copy.
 * Writing emits all nine keys in a fixed order.
 */
package app.pickable.android.browser.network.envelopes

import app.pickable.android.commons.network.envelopes.PictureUrlsEnvelope
import app.pickable.android.core.network.envelopes.NavigationNextEnvelope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PickableProfileEnvelopeJsonAdapter(moshi: Moshi) :
    JsonAdapter<PickableProfileEnvelope>() {
    /**
     * The positions here are the indices selectName returns, so this order must match the when
     * branches in fromJson; swapping two names would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("session_id",
        "session_end",
        "photos_url",
        "distance",
        "description",
        "age",
        "height",
        "_self",
        "_next")

    private
    /**
     * Uses the boxed Integer type so a JSON null reads as null instead of failing as a primitive
     * int would; the same adapter serves sessionId, age and height.
     */
    val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "sessionId")

    private
    /**
     * Shared by sessionEnd, description and self.
     */
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "sessionEnd")

    private
    val nullablePictureUrlsEnvelopeAdapter: JsonAdapter<PictureUrlsEnvelope?> =
        moshi.adapter(PictureUrlsEnvelope::class.java, emptySet(), "photosUrl")

    private
    /**
     * Uses boxed Double for the same reason as the Int adapter, so a null distance stays null.
     */
    val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "distance")

    private
    val nullableNavigationNextEnvelopeAdapter: JsonAdapter<NavigationNextEnvelope?> =
        moshi.adapter(NavigationNextEnvelope::class.java, emptySet(), "next")

    override
    fun toString(): String = "GeneratedJsonAdapter(${"PickableProfileEnvelope"})"

    override
    /**
     * Keys may come in any order, and a repeated key overwrites the earlier value, so the last
     * occurrence wins. For {"age":30,"height":null,"x":1} the result has age 30 and height null,
     * and the unknown x is skipped.
     */
    fun fromJson(reader: JsonReader): PickableProfileEnvelope {
        var sessionId: Int? = null
        var sessionEnd: String? = null
        var photosUrl: PictureUrlsEnvelope? = null
        var distance: Double? = null
        var description: String? = null
        var age: Int? = null
        var height: Int? = null
        var self: String? = null
        var next: NavigationNextEnvelope? = null
        // Each flag records that its key was present in the input, even with a null value, so the
        // final copy can tell a sent key from an absent one.
        var sessionIdSet: Boolean = false
        var sessionEndSet: Boolean = false
        var photosUrlSet: Boolean = false
        var distanceSet: Boolean = false
        var descriptionSet: Boolean = false
        var ageSet: Boolean = false
        var heightSet: Boolean = false
        var selfSet: Boolean = false
        var nextSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sessionId = nullableIntAdapter.fromJson(reader)
                    sessionIdSet = true
                }

                1 -> {
                    sessionEnd = nullableStringAdapter.fromJson(reader)
                    sessionEndSet = true
                }

                2 -> {
                    photosUrl = nullablePictureUrlsEnvelopeAdapter.fromJson(reader)
                    photosUrlSet = true
                }

                3 -> {
                    distance = nullableDoubleAdapter.fromJson(reader)
                    distanceSet = true
                }

                4 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    descriptionSet = true
                }

                5 -> {
                    age = nullableIntAdapter.fromJson(reader)
                    ageSet = true
                }

                6 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    heightSet = true
                }

                7 -> {
                    self = nullableStringAdapter.fromJson(reader)
                    selfSet = true
                }

                8 -> {
                    next = nullableNavigationNextEnvelopeAdapter.fromJson(reader)
                    nextSet = true
                }

                -1 -> {
                    // Index -1 means the name is not in options, and that name is still pending in
                    // the reader. It must be skipped before its value, or the next read would
                    // start in the wrong place.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starts from the no-argument instance so that absent keys take the class defaults. With
        // the current all-null defaults, a key sent as null and an absent key give the same value.
        val _result = PickableProfileEnvelope()
        return _result.copy(sessionId = if (sessionIdSet) sessionId else _result.sessionId,
            sessionEnd = if (sessionEndSet) sessionEnd else _result.sessionEnd,
            photosUrl = if (photosUrlSet) photosUrl else _result.photosUrl,
            distance = if (distanceSet) distance else _result.distance,
            description = if (descriptionSet) description else _result.description,
            age = if (ageSet) age else _result.age,
            height = if (heightSet) height else _result.height,
            self = if (selfSet) self else _result.self,
            next = if (nextSet) next else _result.next)
    }

    override
    /**
     * Writes every key, null or not; whether null entries reach the output depends on the writer's
     * serializeNulls setting.
     */
    fun toJson(writer: JsonWriter, value: PickableProfileEnvelope?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("session_id")
        nullableIntAdapter.toJson(writer, value.sessionId)
        writer.name("session_end")
        nullableStringAdapter.toJson(writer, value.sessionEnd)
        writer.name("photos_url")
        nullablePictureUrlsEnvelopeAdapter.toJson(writer, value.photosUrl)
        writer.name("distance")
        nullableDoubleAdapter.toJson(writer, value.distance)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("age")
        nullableIntAdapter.toJson(writer, value.age)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("_self")
        nullableStringAdapter.toJson(writer, value.self)
        writer.name("_next")
        nullableNavigationNextEnvelopeAdapter.toJson(writer, value.next)
        writer.endObject()
    }
}
