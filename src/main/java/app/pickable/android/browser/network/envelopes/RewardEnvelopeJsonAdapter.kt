/*
 * Reads and writes RewardEnvelope as JSON, handing the nested level object and the string list to
 * adapters fetched from Moshi in the constructor. fromJson matches keys by index, skips unknown
 * ones and fills a default envelope through copy. toJson writes both keys every time, in the same
 * order.
 */
package app.pickable.android.browser.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RewardEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<RewardEnvelope>() {
    /**
     * Index 0 is level and 1 is unlocked_rewards, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("level", "unlocked_rewards")

    private
    val nullableRewardLevelEnvelopeAdapter: JsonAdapter<RewardLevelEnvelope?> =
        moshi.adapter(RewardLevelEnvelope::class.java, emptySet(), "level")

    private
    /**
     * Builds the parameterized List<String> type at runtime, since a plain class literal loses the
     * String argument.
     */
    val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "unlockedRewards")

    override
    fun toString(): String = "GeneratedJsonAdapter(${"RewardEnvelope"})"

    override
    fun fromJson(reader: JsonReader): RewardEnvelope {
        var level: RewardLevelEnvelope? = null
        var unlockedRewards: List<String>? = null
        var levelSet: Boolean = false
        // Set only when the key appears, even as JSON null; a repeated key overwrites the earlier
        // value.
        var unlockedRewardsSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    level = nullableRewardLevelEnvelopeAdapter.fromJson(reader)
                    levelSet = true
                }

                1 -> {
                    unlockedRewards = nullableListOfStringAdapter.fromJson(reader)
                    unlockedRewardsSet = true
                }

                -1 -> {
                    // Unknown names are consumed before their values so that the next hasNext and
                    // selectName start at a fresh key. For example, {"extra":[1,2]} yields an
                    // envelope with both fields null.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val _result = RewardEnvelope()
        return _result.copy(level = if (levelSet) level else _result.level,
            unlockedRewards = if (unlockedRewardsSet) unlockedRewards
            else _result.unlockedRewards)
    }

    override
    fun toJson(writer: JsonWriter, value: RewardEnvelope?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("level")
        nullableRewardLevelEnvelopeAdapter.toJson(writer, value.level)
        writer.name("unlocked_rewards")
        nullableListOfStringAdapter.toJson(writer, value.unlockedRewards)
        writer.endObject()
    }
}
