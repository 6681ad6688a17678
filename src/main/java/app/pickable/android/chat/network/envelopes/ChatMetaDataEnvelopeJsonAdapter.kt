/*
 * Decodes and encodes ChatMetaDataEnvelope by hand. fromJson matches keys by index, skips unknown
 * ones and fails on a missing or null photos_url or distance. It also records whether free_boost
 * appeared, so that an absent key keeps the data class default. toJson writes the three fields in
 * a fixed order through the same per-type adapters.
 */
package app.pickable.android.chat.network.envelopes

import app.pickable.android.commons.network.envelopes.PictureUrlsEnvelope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Handwritten JsonAdapter that applies `freeBoost` only when the key is present in the JSON.
 *
 */
class ChatMetaDataEnvelopeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatMetaDataEnvelope>() {

    /**
     * The indexes 0, 1 and 2 that selectName returns match the when branches in fromJson.
     * Reordering these strings means reordering those branches.
     */
    private val options = JsonReader.Options.of("photos_url", "distance",
            "free_boost")

    private val pictureUrlsEnvelopeAdapter = moshi.adapter<PictureUrlsEnvelope>(PictureUrlsEnvelope::class.java,
            emptySet(), "photosUrl")

    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(),
            "distance")

    /**
     * javaObjectType asks for the boxed Boolean, so a JSON null decodes to null instead of failing
     * as a primitive.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "freeBoost")

    override fun fromJson(reader: JsonReader): ChatMetaDataEnvelope {
        var photosUrl: PictureUrlsEnvelope? = null
        var distance: Double? = null
        var freeBoost: Boolean? = false
        // This flag tells an absent key apart from an explicit null. Both leave freeBoost without
        // a boolean, but only the explicit case is copied.
        var isFreeBoostDefined = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field throws right away, and the message
                // uses the reader's current path.
                0 -> photosUrl = pictureUrlsEnvelopeAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'photosUrl' was null at " + reader.path)
                1 -> distance = doubleAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'distance' was null at " + reader.path)
                2 -> {
                    // For example, {"free_boost": null} sets freeBoost to null and the flag to
                    // true, while {"free_boost": true} stores true.
                    freeBoost = nullableBooleanAdapter.fromJson(reader)
                    isFreeBoostDefined = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing required keys are found only after endObject, so the error path points past the
        // whole object.
        return ChatMetaDataEnvelope(
                photosUrl = photosUrl ?: throw JsonDataException("Required property 'photosUrl' missing at " + reader.path),
                distance = distance ?: throw JsonDataException("Required property 'distance' missing at " + reader.path)
        ).let { chatMetaDataEnvelop ->
            if (isFreeBoostDefined) {
                // Copy the element only if freeBoost is defined in the json string
                chatMetaDataEnvelop.copy(freeBoost = freeBoost)
            }
            else {
                // The key was absent, so freeBoost keeps the constructor default of null.
                chatMetaDataEnvelop
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChatMetaDataEnvelope?) {
        // Null values are rejected here. Callers that need them must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photos_url")
        pictureUrlsEnvelopeAdapter.toJson(writer, value_.photosUrl)
        writer.name("distance")
        doubleAdapter.toJson(writer, value_.distance)
        writer.name("free_boost")
        // freeBoost goes through the nullable adapter, so a null value reaches the writer as a
        // JSON null.
        nullableBooleanAdapter.toJson(writer, value_.freeBoost)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChatMetaDataEnvelope)"
}
