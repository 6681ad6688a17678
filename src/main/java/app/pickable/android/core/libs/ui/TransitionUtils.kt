package app.pickable.android.core.libs.ui

import app.pickable.android.core.R

/**
 * (enter, exit) animation pairs for [android.app.Activity.overridePendingTransition]; 0 keeps a
 * side still.
 */
object TransitionUtils {
  /**
   * The closing screen leaves to the right.
   */
  @JvmStatic
  fun slideOutRight(): Pair<Int, Int> = Pair(0, R.anim.slide_out_right)

  /**
   * The new screen fades in.
   */
  @JvmStatic
  fun fadeIn(): Pair<Int, Int> = Pair(R.anim.fade_in, 0)
}
