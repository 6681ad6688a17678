/*
 * Builds Picture models from an already decoded URL block or directly from a JSON string. The
 * string overload takes the photo id from the outer envelope and the URLs from its nested block,
 * defaulting each string to empty but leaving transformation null.
 */
package app.pickable.android.commons.network.adapters

import app.pickable.android.commons.network.envelopes.PictureEnvelope
import app.pickable.android.commons.network.envelopes.PictureUrlsEnvelope
import app.pickable.android.core.models.Picture

import com.squareup.moshi.Moshi

import java.io.IOException

object PictureUrlsAdapter {

    @JvmStatic
    fun fromJson(pictureUrlsEnvelope: PictureUrlsEnvelope): Picture {
        // Fields pass through unchanged, including the block's own id; the picture adapters in
        // this package overwrite id with copy.
        return Picture(
                pictureUrlsEnvelope.id,
                pictureUrlsEnvelope.original,
                pictureUrlsEnvelope.large,
                pictureUrlsEnvelope.thumb,
                pictureUrlsEnvelope.transformation
        )
    }

    @JvmStatic
    @Throws(IOException::class)
    fun fromJson(moshi: Moshi, json: String): Picture {

        val pictureEnvelope = moshi.adapter(PictureEnvelope::class.java).fromJson(json)
        return Picture(
                pictureEnvelope?.photoId ?: "",
                pictureEnvelope?.photosUrl?.original ?: "",
                pictureEnvelope?.photosUrl?.large ?: "",
                pictureEnvelope?.photosUrl?.thumb ?: "",
                pictureEnvelope?.photosUrl?.transformation
        )
    }
}
