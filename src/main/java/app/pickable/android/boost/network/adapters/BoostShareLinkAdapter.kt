/*
 * Extracts link_url from a share-link JSON body, returning an empty string for a null body, a
 * missing field or a null field.
 */
package app.pickable.android.boost.network.adapters

import app.pickable.android.boost.network.envelopes.BoostShareLinkEnvelope

import com.squareup.moshi.Moshi

object BoostShareLinkAdapter {

    @JvmStatic
    fun fromJson(moshi: Moshi, json: String): String {
        return moshi.adapter(BoostShareLinkEnvelope::class.java)
            .fromJson(json)
            ?.linkUrl
            .orEmpty()
    }
}
