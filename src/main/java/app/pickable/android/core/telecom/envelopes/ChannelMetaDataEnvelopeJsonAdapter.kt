/*
 * Moshi adapter that reads and writes ChannelMetaDataEnvelope as a JSON object with the keys
 * photos_url, distance and free_boost. Reading matches each key against a fixed options table,
 * hands the value to that field's adapter and skips unknown keys. photos_url and distance must be
 * present and non-null. free_boost is optional and may be null. Writing always emits all three
 * keys in that order.
 */
package app.pickable.android.core.telecom.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChannelMetaDataEnvelopeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChannelMetaDataEnvelope>() {
    /**
     * The option index picks the when branch in fromJson: 0 is photos_url, 1 is distance and 2 is
     * free_boost.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("photos_url", "distance",
            "free_boost")

    private val pictureUrlsEnvelopeAdapter: JsonAdapter<PictureUrlsEnvelope> =
            moshi.adapter(PictureUrlsEnvelope::class.java, emptySet(), "photosUrl")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "distance")

    /**
     * javaObjectType requests the boxed Integer adapter, which accepts JSON null, so free_boost
     * can decode to null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "freeBoost")

    override fun fromJson(reader: JsonReader): ChannelMetaDataEnvelope {
        var popsicleCyclicType: PictureUrlsEnvelope? = null
        var popsicleCyclicType0: Double? = null
        var popsicleCyclicType1: Int? = null
        // This flag tells an absent free_boost apart from "free_boost": null. Only a key that was
        // actually read replaces the constructor default, even when its value is null.
        var shouldCallSetterPopsicleCyclicType1 = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    popsicleCyclicType = pictureUrlsEnvelopeAdapter.fromJson(reader)
                    // A present but null photos_url is rejected here, inside the loop. The checks
                    // after endObject catch keys that never appeared.
                    if (popsicleCyclicType == null) {
                        throw JsonDataException("Non-null value 'photosUrl' was null at " +
                                "${reader.path}")
                    }
                }
                1 -> {
                    popsicleCyclicType0 = doubleAdapter.fromJson(reader)
                    if (popsicleCyclicType0 == null) {
                        throw JsonDataException("Non-null value 'distance' was null at " +
                                reader.path)
                    }
                }
                2 -> {
                    popsicleCyclicType1 = nullableIntAdapter.fromJson(reader)
                    shouldCallSetterPopsicleCyclicType1 = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys are checked only after the whole object has been consumed, so duplicates
        // or unknown keys never cause an early failure.
        if (popsicleCyclicType == null) {
            throw JsonDataException("Required property 'photosUrl' missing at ${reader.path}")
        }
        if (popsicleCyclicType0 == null) {
            throw JsonDataException("Required property 'distance' missing at ${reader.path}")
        }
        // The envelope is built from the required fields only, so freeBoost starts at its declared
        // default. copy replaces it only when the key was read. For example,
        // {"photos_url":{},"distance":2.5} keeps the default, while adding "free_boost":null sets
        // freeBoost to null.
        val result = ChannelMetaDataEnvelope(photosUrl = popsicleCyclicType, distance = popsicleCyclicType0)
        return result.copy(freeBoost = if (shouldCallSetterPopsicleCyclicType1) popsicleCyclicType1 else result.freeBoost)
    }

    override fun toJson(writer: JsonWriter, value: ChannelMetaDataEnvelope?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photos_url")
        pictureUrlsEnvelopeAdapter.toJson(writer, value.photosUrl)
        writer.name("distance")
        doubleAdapter.toJson(writer, value.distance)
        writer.name("free_boost")
        // free_boost is written even when it is null. The writer's serializeNulls setting decides
        // whether that null reaches the output or is dropped with its name.
        nullableIntAdapter.toJson(writer, value.freeBoost)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(${"ChannelMetaDataEnvelope"})"
}
