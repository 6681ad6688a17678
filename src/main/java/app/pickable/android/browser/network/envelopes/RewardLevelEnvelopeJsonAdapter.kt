/*
 * Converts RewardLevelEnvelope to and from a JSON object with the keys "reward_id" and "progress",
 * passing each value to a nullable String or Int adapter taken from the Moshi instance. Reading
 * starts from a default-constructed envelope and overrides only the fields whose keys appeared, so
 * a missing key keeps the default while an explicit JSON null sets null. Writing always emits both
 * keys.
 */
package app.pickable.android.browser.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RewardLevelEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<RewardLevelEnvelope>() {
    /**
     * Indices 0 and 1 of these names select the branches in fromJson, so reordering them swaps
     * which field receives each value.
     */
    private val options = JsonReader.Options.of("reward_id", "progress")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "rewardId")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "progress")

    override fun fromJson(reader: JsonReader): RewardLevelEnvelope {
        var rewardId: String? = null
        var progress: Int? = null
        // These flags separate a missing key from a key present with a null value, which both
        // leave the local variable null.
        var rewardIdSet = false
        var progressSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rewardId = nullableStringAdapter.fromJson(reader)
                    rewardIdSet = true
                }
                1 -> {
                    progress = nullableIntAdapter.fromJson(reader)
                    progressSet = true
                }
                else -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The defaults come from RewardLevelEnvelope's own constructor, so the defaults are
        // decided there and not in this adapter.
        val base = RewardLevelEnvelope()
        return base.copy(
            rewardId = if (rewardIdSet) rewardId else base.rewardId,
            progress = if (progressSet) progress else base.progress,
        )
    }

    override fun toJson(writer: JsonWriter, value: RewardLevelEnvelope?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reward_id")
        nullableStringAdapter.toJson(writer, value.rewardId)
        writer.name("progress")
        nullableIntAdapter.toJson(writer, value.progress)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RewardLevelEnvelope)"
}
