/*
 * Converts UserSettingsEnvelope to and from a JSON object through Moshi. The constructor fetches
 * one nullable adapter per property, and both directions hand each value to them. Reading walks
 * the object's names, matches each against the options table by position, records which keys
 * appeared, then overlays those onto a default instance. Writing names all five keys in a fixed
 * order.
 */
package app.pickable.android.settings.network.envelopes

import app.pickable.android.commons.network.envelopes.PictureUrlsEnvelope

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserSettingsEnvelopeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserSettingsEnvelope>() {
    /**
     * Each name's position here is the index that selectName returns and that the when branches in
     * fromJson rely on, so reordering this list without the branches would route values to the
     * wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("photos_url", "photo_id",
            "autoflow", "age_filter", "height_filter")

    private val nullablePictureUrlsEnvelopeAdapter:
            JsonAdapter<PictureUrlsEnvelope?> =
            moshi.adapter(PictureUrlsEnvelope::class.java, emptySet(), "photosUrl")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "photosId")

    /**
     * javaObjectType requests the boxed Boolean adapter, so a JSON null maps to a null property
     * instead of failing as a primitive boolean.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAutoFlowEnable")

    private val nullablePreferenceAgeRangeEnvelopeAdapter:
            JsonAdapter<PreferenceAgeRangeEnvelope?> =
            moshi.adapter(PreferenceAgeRangeEnvelope::class.java, emptySet(), "ageFilter")

    private val nullablePreferenceHeightRangeEnvelopeAdapter:
            JsonAdapter<PreferenceHeightRangeEnvelope?> =
            moshi.adapter(PreferenceHeightRangeEnvelope::class.java, emptySet(), "heightFilter")

    /**
     * Each property has a flag that turns true once its key is read, even when the value is JSON
     * null, so only keys that appear replace the defaults.
     */
    override fun fromJson(reader: JsonReader): UserSettingsEnvelope {
        var photosUrl: PictureUrlsEnvelope? = null
        var photosUrlSet = false
        var photosId: String? = null
        var photosIdSet = false
        var isAutoFlowEnable: Boolean? = null
        var isAutoFlowEnableSet = false
        var ageFilter: PreferenceAgeRangeEnvelope? = null
        var ageFilterSet = false
        var heightFilter: PreferenceHeightRangeEnvelope? = null
        var heightFilterSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the matching index from options, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                0 -> {
                    photosUrl = nullablePictureUrlsEnvelopeAdapter.fromJson(reader)
                    photosUrlSet = true
                }
                1 -> {
                    photosId = nullableStringAdapter.fromJson(reader)
                    photosIdSet = true
                }
                2 -> {
                    isAutoFlowEnable = nullableBooleanAdapter.fromJson(reader)
                    isAutoFlowEnableSet = true
                }
                3 -> {
                    ageFilter = nullablePreferenceAgeRangeEnvelopeAdapter.fromJson(reader)
                    ageFilterSet = true
                }
                4 -> {
                    heightFilter = nullablePreferenceHeightRangeEnvelopeAdapter.fromJson(reader)
                    heightFilterSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields absent from the JSON keep the constructor defaults.
        val result = UserSettingsEnvelope()
        // For input {"autoflow": true} only isAutoFlowEnableSet is true, so the result is
        // UserSettingsEnvelope(isAutoFlowEnable = true) with every other property at its null
        // default.
        return result.copy(
            photosUrl = if (photosUrlSet) photosUrl else result.photosUrl,
            photosId = if (photosIdSet) photosId else result.photosId,
            isAutoFlowEnable = if (isAutoFlowEnableSet) isAutoFlowEnable else result.isAutoFlowEnable,
            ageFilter = if (ageFilterSet) ageFilter else result.ageFilter,
            heightFilter = if (heightFilterSet) heightFilter else result.heightFilter
        )
    }

    /**
     * Only the envelope itself must be non-null; null properties inside it are passed on to the
     * per-field adapters.
     */
    override fun toJson(writer: JsonWriter, value: UserSettingsEnvelope?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("photos_url")
        nullablePictureUrlsEnvelopeAdapter.toJson(writer, value.photosUrl)
        writer.name("photo_id")
        nullableStringAdapter.toJson(writer, value.photosId)
        writer.name("autoflow")
        nullableBooleanAdapter.toJson(writer, value.isAutoFlowEnable)
        writer.name("age_filter")
        nullablePreferenceAgeRangeEnvelopeAdapter.toJson(writer, value.ageFilter)
        writer.name("height_filter")
        nullablePreferenceHeightRangeEnvelopeAdapter.toJson(writer, value.heightFilter)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, shown when the adapter is printed.
     */
    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("UserSettingsEnvelope").append(')')
    }
}
