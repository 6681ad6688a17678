/*
 * Loads the platform's fast-out-slow-in interpolator from its resource, which needs a Context.
 */
package app.pickable.android.core.libs.utils

import android.content.Context
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator

object AnimUtils {
    /**
     * The platform's fast-out-slow-in curve (API 21).
     */
    @JvmStatic
    fun getFastOutSlowInInterpolator(context: Context): Interpolator =
        AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in)
}
