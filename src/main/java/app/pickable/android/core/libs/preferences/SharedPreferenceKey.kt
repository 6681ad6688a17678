/*
 * Holds the literal key strings under which each preference is stored; renaming one leaves values
 * saved under the old string unread.
 */
package app.pickable.android.core.libs.preferences

object SharedPreferenceKey {
    const val USER = "user"
    const val USER_SETTINGS = "user_settings"
    const val ACCESS_TOKEN = "access_token"
    const val SENDBIRD_ACCESS_TOKEN = "sendbird_access_token"
    const val SESSION = "session"
    const val APP_MESSAGES = "app_messages"
    const val REWARDS = "rewards"
    const val IS_SUBSCRIBER = "is_subscriber"
}
