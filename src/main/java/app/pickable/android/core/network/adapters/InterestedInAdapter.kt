/*
 * Serializes InterestedIn as its tag string and reads it back through
 * InterestedIn.interestedInFromTag; the reading side is declared to return a nullable value.
 */
package app.pickable.android.core.network.adapters

import app.pickable.android.core.models.enums.InterestedIn
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Moshi adapter for {@link InterestedIn}.
 */
class InterestedInAdapter {

    @ToJson
    fun toJson(interestedIn: InterestedIn): String {
        return interestedIn.tag
    }

    @FromJson
    fun fromJson(tag: String): InterestedIn? {
        return InterestedIn.interestedInFromTag(tag)
    }

}
