/*
 * Describes a conversation member by user id and picture, and flags whether they are the
 * interlocutor.
 */
package app.pickable.android.core.telecom.models

import app.pickable.android.core.models.Picture

data class Member(
    val userId: String = "",
    val picture: Picture = Picture(),
    val isInterlocutor: Boolean = false
)
