/*
 * Reads and writes RewardsEnvelope as a JSON object with a single rewards key. The list is decoded
 * and encoded by a List<RewardEnvelope>? adapter taken from the Moshi instance, which in turn
 * needs an adapter for RewardEnvelope itself.
 */
package app.pickable.android.splashscreen.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RewardsEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<RewardsEnvelope>() {

    private val options: JsonReader.Options = JsonReader.Options.of("rewards")

    private val nullableListOfRewardEnvelopeAdapter: JsonAdapter<List<RewardEnvelope>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RewardEnvelope::class.java),
            emptySet(),
            "rewards"
        )

    override fun fromJson(reader: JsonReader): RewardsEnvelope {
        var _rewards: List<RewardEnvelope>? = null
        var _rewardsDone = false

        reader.beginObject()

        while (reader.hasNext()) {
            // Only "rewards" matches, at index 0; any other key has its name and value skipped, so
            // extra fields do not break parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name -> skip value
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    _rewards = nullableListOfRewardEnvelopeAdapter.fromJson(reader)
                    _rewardsDone = true
                }
            }
        }

        reader.endObject()

        // If rewards never appeared, the default null stays. An explicit null or an empty array is
        // kept as given, so callers may see null, an empty list or a filled list.
        val defaults = RewardsEnvelope()
        return defaults.copy(
            rewards = if (_rewardsDone) _rewards else defaults.rewards
        )
    }

    override fun toJson(writer: JsonWriter, value: RewardsEnvelope?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rewards")
        nullableListOfRewardEnvelopeAdapter.toJson(writer, value.rewards)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RewardsEnvelope)"
}
