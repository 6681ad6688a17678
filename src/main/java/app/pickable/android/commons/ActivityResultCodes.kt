/*
 * Custom result code 666, distinct from Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
 */
package app.pickable.android.commons

object ActivityResultCodes {
    const val RESULT_KO = 666
}
