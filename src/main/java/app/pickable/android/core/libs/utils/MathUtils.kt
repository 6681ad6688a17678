/*
 * Clamps v into [min, max] using Kotlin's coerceIn.
 */
package app.pickable.android.core.libs.utils

object MathUtils {
  fun constrain(min: Float, max: Float, v: Float): Float = v.coerceIn(min, max)
}
