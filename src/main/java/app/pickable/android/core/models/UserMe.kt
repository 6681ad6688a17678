/*
 * Holds one user's profile fields; every field is nullable and defaults to null, so a blank
 * instance is valid and partial data fits.
 */
package app.pickable.android.core.models

import app.pickable.android.core.models.enums.Gender
import app.pickable.android.core.models.enums.InterestedIn

data class UserMe(
    val id: String? = null,
    val gender: Gender? = null,
    val interestedIn: InterestedIn? = null,
    val picture: Picture? = null,
    val location: Location? = null,
    val description: String? = null,
    val age: Int? = null,
    val height: Int? = null,
    val phone: String? = null
)
