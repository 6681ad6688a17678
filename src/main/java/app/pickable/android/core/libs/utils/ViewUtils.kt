/*
 * Sets the light-status-bar flag on a view, but only from Android M onward.
 */
package app.pickable.android.core.libs.utils

import android.os.Build
import android.view.View

object ViewUtils {
  fun setLightStatusBar(view: View) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      view.systemUiVisibility = view.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
  }
}
