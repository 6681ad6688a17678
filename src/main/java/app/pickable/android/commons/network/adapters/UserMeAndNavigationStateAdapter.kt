/*
 * Decodes the current user's profile JSON into a UserMe together with the navigation state
 * attached to the reply. Gender and interest tags go through their enum lookups, the picture comes
 * from PictureUrlsAdapter, and coordinates become a Location; the self and next links follow the
 * same fallbacks as the other navigation-aware adapters.
 */
package app.pickable.android.commons.network.adapters

import android.net.Uri

import app.pickable.android.commons.network.envelopes.UserEnvelope
import app.pickable.android.core.models.Location
import app.pickable.android.core.models.Picture
import app.pickable.android.core.models.UserMe
import app.pickable.android.core.models.enums.Gender
import app.pickable.android.core.models.enums.InterestedIn
import app.pickable.android.core.models.states.NavigationNext
import app.pickable.android.core.models.states.NavigationState
import app.pickable.android.core.network.adapters.NavigationNextAdapter

import com.squareup.moshi.Moshi

import java.io.IOException

object UserMeAndNavigationStateAdapter {

    @JvmStatic
    @Throws(IOException::class)
    fun fromJson(moshi: Moshi, json: String): Pair<UserMe, NavigationState> {

        val userMeEnvelope = moshi.adapter(UserEnvelope::class.java).fromJson(json)
        val userId = userMeEnvelope?.id
        // Gender and interestedIn stay null when their tag is absent from the reply.
        val gender = userMeEnvelope?.gender?.let { Gender.genderFromTag(it) }
        val interestedIn = userMeEnvelope?.interestedIn?.let { InterestedIn.interestedInFromTag(it) }
        val picture =
                if (userMeEnvelope != null && userMeEnvelope.photosUrl != null)
                    // photoId is copied without an empty-string default, unlike the upload-picture
                    // adapter.
                    PictureUrlsAdapter.fromJson(userMeEnvelope.photosUrl).copy(
                            id = userMeEnvelope.photoId)
                else Picture()
        // Missing coordinates default to 0.0, so an absent location cannot be told apart from
        // latitude 0, longitude 0.
        val location = Location(
                latitude = userMeEnvelope?.latitude ?: 0.toDouble(),
                longitude = userMeEnvelope?.longitude ?: 0.toDouble())
        // Description, age, height and phone stay null when absent instead of taking defaults.
        val userMe = UserMe(
                id = userId,
                gender = gender,
                interestedIn = interestedIn,
                picture = picture,
                location = location,
                description = userMeEnvelope?.description,
                age = userMeEnvelope?.age,
                height = userMeEnvelope?.height,
                phone = userMeEnvelope?.phone
        )

        val selfUri = userMeEnvelope?.self?.let { Uri.parse(it) } ?: Uri.parse("")
        val nextNavigation = userMeEnvelope?.next?.let { NavigationNextAdapter.fromJson(it) } ?: NavigationNext()
        val navigationState = NavigationState(uri = selfUri, next = nextNavigation)

        return Pair(userMe, navigationState)
    }
}
