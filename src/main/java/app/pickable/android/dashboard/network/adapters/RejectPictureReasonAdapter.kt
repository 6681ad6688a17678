/*
 * Pulls the picture rejection reason out of a JSON body through Moshi. It returns EMPTY_STRING
 * when the body decodes to null, or when the key is absent or null.
 */
package app.pickable.android.dashboard.network.adapters

import app.pickable.android.dashboard.network.envelopes.RejectPictureReasonEnvelope
import com.squareup.moshi.Moshi
import java.io.IOException

object RejectPictureReasonAdapter {

    private const val EMPTY_STRING = ""

    @JvmStatic
    @Throws(IOException::class)
    fun fromJson(moshi: Moshi, json: String): String = moshi
        .adapter(RejectPictureReasonEnvelope::class.java)
        .fromJson(json)
        ?.pictureRejectReason ?: EMPTY_STRING
}
