/*
 * Immutable holder for an activity result's request code, result code and optional intent.
 */
package app.pickable.android.core.libs

import android.app.Activity
import android.content.Intent

/**
 * A simple lightweight wrapper around an `activity`'s `onActivityResult` data.
 */
data class ActivityResult(
  val requestCode: Int,
  val resultCode: Int,
  val intent: Intent?
) {
  /**
   * A result code that is neither canceled nor OK makes both checks false.
   */
  val isCanceled: Boolean
    get() = this.resultCode == Activity.RESULT_CANCELED
  val isOk: Boolean
    get() = this.resultCode == Activity.RESULT_OK

  fun isRequestCode(v: Int): Boolean {
    return this.requestCode == v
  }

  companion object {
    /**
     * Lets Java callers write ActivityResult.create without going through Companion.
     */
    @JvmStatic
    fun create(requestCode: Int, resultCode: Int, intent: Intent?): ActivityResult {
      return ActivityResult(requestCode, resultCode, intent)
    }
  }
}
