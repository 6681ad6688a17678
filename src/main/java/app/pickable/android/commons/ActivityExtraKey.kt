/*
 * Shared string keys for Intent extras, each equal to its own constant name.
 */
package app.pickable.android.commons

object ActivityExtraKey {
    const val KEY_NAVIGATION_STATE = "KEY_NAVIGATION_STATE"
    const val KEY_FORCE_RELOAD = "KEY_FORCE_RELOAD"
    const val KEY_CHAT_REQUEST = "KEY_CHAT_REQUEST"
}
