/*
 * Maps NavigationNextEnvelope to and from JSON. The JSON keys are the singular "state" and
 * "transition", while the envelope's properties are states and transitions. Each list goes through
 * a Moshi adapter built for a parameterized List type, which passes element parsing to the
 * adapters Moshi supplies for NavigationStateEnvelope and HttpTransitionEnvelope. As in the other
 * envelope adapters, keys that are absent leave the envelope's defaults in place.
 */
package app.pickable.android.core.network.envelopes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class NavigationNextEnvelopeJsonAdapter(moshi: Moshi) :
    JsonAdapter<NavigationNextEnvelope>() {
    /**
     * The key order sets the selectName indices: 0 is "state" and 1 is "transition"; any other key
     * returns -1.
     */
    private val options = JsonReader.Options.of("state", "transition")

    /**
     * Types.newParameterizedType builds the List<NavigationStateEnvelope> type at runtime, because
     * a class literal alone cannot carry the element type that Moshi needs to pick the element
     * adapter.
     */
    private val nullableListOfNavigationStateEnvelopeAdapter =
        moshi.adapter<List<NavigationStateEnvelope>?>(
            Types.newParameterizedType(List::class.java,
                NavigationStateEnvelope::class.java),
            emptySet(), "states")

    private val nullableListOfHttpTransitionEnvelopeAdapter =
        moshi.adapter<List<HttpTransitionEnvelope>?>(
            Types.newParameterizedType(List::class.java,
                HttpTransitionEnvelope::class.java),
            emptySet(), "transitions")

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"NavigationNextEnvelope"})"
    }

    override fun fromJson(reader: JsonReader): NavigationNextEnvelope {
        var states: List<NavigationStateEnvelope>? = null
        // Separates an explicit null from an absent key: {"state":null} sets states to null, while
        // {} keeps the states default of NavigationNextEnvelope().
        var statesSet = false
        var transitions: List<HttpTransitionEnvelope>? = null
        var transitionsSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    states = nullableListOfNavigationStateEnvelopeAdapter.fromJson(reader)
                    statesSet = true
                }
                1 -> {
                    transitions = nullableListOfHttpTransitionEnvelopeAdapter.fromJson(reader)
                    transitionsSet = true
                }
            }
        }
        reader.endObject()
        // Fields absent from the JSON keep the envelope's default values
        val result = NavigationNextEnvelope()
        // Copies only the lists whose keys appeared, so NavigationNextEnvelope needs a default for
        // every property.
        return result.copy(
            states = if (statesSet) states else result.states,
            transitions = if (transitionsSet) transitions else result.transitions
        )
    }

    override fun toJson(writer: JsonWriter, value: NavigationNextEnvelope?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Writes the singular key names that fromJson expects, so the output parses back through
        // this same adapter.
        writer.name("state")
        nullableListOfNavigationStateEnvelopeAdapter.toJson(writer, value.states)
        writer.name("transition")
        nullableListOfHttpTransitionEnvelopeAdapter.toJson(writer, value.transitions)
        writer.endObject()
    }
}
