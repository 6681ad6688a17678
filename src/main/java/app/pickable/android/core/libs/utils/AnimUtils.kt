package app.pickable.android.core.libs.utils

import android.content.Context
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator

/**
 * Animation helpers.
 */
object AnimUtils {
  fun getFastOutSlowInInterpolator(context: Context): Interpolator =
    AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in)
}
