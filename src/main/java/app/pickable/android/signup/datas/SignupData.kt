/*
 * Signup answers gathered step by step; a field stays null until its step sets it, and the class
 * is stored as JSON.
 */
package app.pickable.android.signup.datas

import app.pickable.android.core.models.Location
import app.pickable.android.core.models.enums.Gender

data class SignupData(
    val gender: Gender? = null,
    val phone: String? = null,
    val code: String? = null,
    val location: Location? = null,
    val pictureId: String? = null,
    val age: Int? = null,
    val height: Int? = null
)
