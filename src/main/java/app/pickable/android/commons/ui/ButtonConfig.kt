/*
 * Holds a single shared constant, a duration of 1000 milliseconds.
 */
package app.pickable.android.commons.ui

object ButtonConfig {
    const val MULTI_CLICK_PROTECT_DURATION = 1000L
}
