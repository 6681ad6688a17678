/*
 * Holds the single reason type string constant, DEFAULT.
 */
package app.pickable.android.commons

object ReasonType {

    const val DEFAULT = "default"

}
