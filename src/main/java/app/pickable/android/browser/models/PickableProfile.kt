/*
 * Profile shown in the browser; -1, empty strings, 0.0 and a default Picture stand for unset
 * fields.
 */
package app.pickable.android.browser.models

import app.pickable.android.core.models.Picture

data class PickableProfile(
    val sessionId: Int = -1,
    val sessionEnd: String = "",
    val picture: Picture = Picture(),
    val distance: Double = 0.0,
    val description: String = "",
    val age: Int = -1,
    val height: Int = -1
)
