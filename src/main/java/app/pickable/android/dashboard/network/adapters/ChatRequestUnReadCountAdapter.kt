/*
 * Reads the unread chat-request count from a JSON body through Moshi. It returns 0 when the body
 * decodes to null, and lets Moshi parse errors propagate.
 */
package app.pickable.android.dashboard.network.adapters

import app.pickable.android.dashboard.network.envelopes.ChatRequestUnReadCountEnvelope
import com.squareup.moshi.Moshi
import java.io.IOException

object ChatRequestUnReadCountAdapter {

    @JvmStatic
    @Throws(IOException::class)
    fun fromJson(moshi: Moshi, json: String): Int = moshi
        .adapter(ChatRequestUnReadCountEnvelope::class.java)
        .fromJson(json)
        ?.count ?: 0
}
