/*
 * Extracts the raw date string from a next free chat request response. It returns "" when the body
 * is null or has no date.
 */
package app.pickable.android.chat.network.adapters

import app.pickable.android.commons.network.envelopes.NextFreeChatRequestEnvelope
import com.squareup.moshi.Moshi
import java.io.IOException

object NextFreeChatRequestAdapter {

    @JvmStatic
    @Throws(IOException::class)
    fun fromJson(moshi: Moshi, json: String): String {
        return moshi.adapter(NextFreeChatRequestEnvelope::class.java).fromJson(json)?.date ?: ""
    }

}
