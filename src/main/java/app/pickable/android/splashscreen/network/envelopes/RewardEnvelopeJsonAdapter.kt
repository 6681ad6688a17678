/*
 * Reads and writes RewardEnvelope as a flat JSON object whose eight string fields all go through
 * one nullable String adapter. fromJson stores each matched key in a local plus a Set flag, skips
 * unknown keys, and then copies only the flagged fields onto a default instance. toJson emits all
 * eight keys in declaration order.
 */
package app.pickable.android.splashscreen.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [RewardEnvelope].
 */
class RewardEnvelopeJsonAdapter(moshi: Moshi) : JsonAdapter<RewardEnvelope>() {

    /**
     * Each name's position is the index that selectName returns, and it must stay aligned with the
     * numbered branches in fromJson; for example, "title_text" at index 3 fills titleText.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "level_icon",
        "level_visual",
        "title_text",
        "subtitle_text",
        "button_text",
        "level_anim",
        "incentive_text"
    )

    /**
     * One String? adapter, resolved at construction, serves every field because all eight
     * properties share the same type.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(), "id"
    )

    override fun fromJson(reader: JsonReader): RewardEnvelope {
        // temporales
        var id: String? = null
        // Every local starts as null with its flag set to false. A flag becomes true even when the
        // JSON value is null, so {"id": null} counts as set.
        var levelIcon: String? = null
        var levelVisual: String? = null
        var titleText: String? = null
        var subtitleText: String? = null
        var buttonText: String? = null
        var levelAnim: String? = null
        var incentiveText: String? = null

        // flags
        var idSet = false
        var levelIconSet = false
        var levelVisualSet = false
        var titleTextSet = false
        var subtitleTextSet = false
        var buttonTextSet = false
        var levelAnimSet = false
        var incentiveTextSet = false

        // beginObject fails if the next token is not an object, so an array or a bare string at
        // this point aborts the parse.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Keys may arrive in any order; a repeated key is decoded again and its later
                // value replaces the earlier one.
                0 -> { id = nullableStringAdapter.fromJson(reader); idSet = true }
                1 -> { levelIcon = nullableStringAdapter.fromJson(reader); levelIconSet = true }
                2 -> { levelVisual = nullableStringAdapter.fromJson(reader); levelVisualSet = true }
                3 -> { titleText = nullableStringAdapter.fromJson(reader); titleTextSet = true }
                4 -> { subtitleText = nullableStringAdapter.fromJson(reader); subtitleTextSet = true }
                5 -> { buttonText = nullableStringAdapter.fromJson(reader); buttonTextSet = true }
                6 -> { levelAnim = nullableStringAdapter.fromJson(reader); levelAnimSet = true }
                7 -> { incentiveText = nullableStringAdapter.fromJson(reader); incentiveTextSet = true }
                -1 -> { reader.skipName(); reader.skipValue() }
                else -> { /* ignore */ }
            }
        }
        reader.endObject()

        // Copying onto a default-constructed instance keeps each constructor default for keys that
        // never appeared; with the current defaults, an absent key and an explicit null both yield
        // null.
        val defaults = RewardEnvelope()
        return defaults.copy(
            id = if (idSet) id else defaults.id,
            levelIcon = if (levelIconSet) levelIcon else defaults.levelIcon,
            levelVisual = if (levelVisualSet) levelVisual else defaults.levelVisual,
            titleText = if (titleTextSet) titleText else defaults.titleText,
            subtitleText = if (subtitleTextSet) subtitleText else defaults.subtitleText,
            buttonText = if (buttonTextSet) buttonText else defaults.buttonText,
            levelAnim = if (levelAnimSet) levelAnim else defaults.levelAnim,
            incentiveText = if (incentiveTextSet) incentiveText else defaults.incentiveText
        )
    }

    override fun toJson(writer: JsonWriter, value: RewardEnvelope?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // Keys are written in a fixed order whether or not a field is null; what a null value
        // produces in the output depends on the writer and nullableStringAdapter.
        writer.beginObject()
        writer.name("id"); nullableStringAdapter.toJson(writer, value.id)
        writer.name("level_icon"); nullableStringAdapter.toJson(writer, value.levelIcon)
        writer.name("level_visual"); nullableStringAdapter.toJson(writer, value.levelVisual)
        writer.name("title_text"); nullableStringAdapter.toJson(writer, value.titleText)
        writer.name("subtitle_text"); nullableStringAdapter.toJson(writer, value.subtitleText)
        writer.name("button_text"); nullableStringAdapter.toJson(writer, value.buttonText)
        writer.name("level_anim"); nullableStringAdapter.toJson(writer, value.levelAnim)
        writer.name("incentive_text"); nullableStringAdapter.toJson(writer, value.incentiveText)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RewardEnvelope)"
}
