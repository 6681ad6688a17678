/*
 * Parses an upload-picture JSON reply with Moshi into a Picture plus the navigation state the
 * reply carries. fromJson decodes the envelope, builds the picture through parsePicture and
 * PictureUrlsAdapter, then turns the self link into a Uri and the next block into a
 * NavigationNext, falling back to empty defaults when a part is absent.
 */
package app.pickable.android.commons.network.adapters

import android.net.Uri

import app.pickable.android.commons.network.envelopes.UploadPictureEnvelope
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.states.NavigationNext
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.adapters.NavigationNextAdapter

import com.squareup.moshi.Moshi

import java.io.IOException

object PictureAndNavigationStateAdapter {

    @JvmStatic
    @Throws(IOException::class)
    fun fromJson(moshi: Moshi, json: String): Pair<Picture, NavigationState> {

        // Moshi returns null for a JSON null literal and throws on malformed input; the safe calls
        // below cover the null case.
        val pictureEnvelope = moshi.adapter(UploadPictureEnvelope::class.java).fromJson(json)
        val picture = parsePicture(pictureEnvelope)
        val selfUri = pictureEnvelope?.self?.let { Uri.parse(it) } ?: Uri.parse("")
        val nextNavigation = pictureEnvelope?.next?.let { NavigationNextAdapter.fromJson(it) } ?: NavigationNext()
        val navigationState = NavigationState(uri = selfUri, next = nextNavigation)

        return Pair(picture, navigationState)
    }

    private fun parsePicture(uploadPictureEnvelope: UploadPictureEnvelope?): Picture {
        val pictureUrlsEnvelope = uploadPictureEnvelope?.photosUrl
        if(pictureUrlsEnvelope != null) {
            val photoId = uploadPictureEnvelope?.photoId
            // The URL block's own id is replaced by the envelope's photoId, so a missing photoId
            // gives an empty id.
            return PictureUrlsAdapter.fromJson(pictureUrlsEnvelope).copy(
                    id = photoId ?: "")
        } else {
            return Picture()
        }
    }
}
