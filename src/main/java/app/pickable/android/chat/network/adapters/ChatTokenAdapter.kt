/*
 * Reads the chatToken field of a JSON response. It returns "" when the body decodes to null or the
 * token is absent.
 */
package app.pickable.android.chat.network.adapters

import app.pickable.android.chat.network.envelopes.ChatTokenEnvelope
import com.squareup.moshi.Moshi
import java.io.IOException

object ChatTokenAdapter {

    @JvmStatic
    @Throws(IOException::class)
    fun fromJson(moshi: Moshi, json: String): String {
        return moshi.adapter(ChatTokenEnvelope::class.java).fromJson(json)?.chatToken ?: ""
    }

}
