/*
 * Reports a session duration that is always the fixed private value 5.
 */
package app.pickable.android.commons

import kotlin.jvm.JvmStatic

object SessionConfig {

    private const val DURATION_DEV = 5

    @JvmStatic
    fun getDuration(): Int {
        return DURATION_DEV
    }

}
