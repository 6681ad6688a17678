/*
 * Header names used on API requests, kept in one place.
 */
package app.pickable.android.core.network

object Header {
    const val KEY_ACCESS_TOKEN = "x-authorization"
    const val KEY_ACCESS_TOKEN_SENDBIRD = "x-chat-token"
    const val KEY_CONFIGURATION = "pickable-configuration"
}
