package app.pickable.android.core.libs

import android.content.Intent

import io.reactivex.Observable

/**
 * Extras of the intents a screen is started with.
 */
object IntentExtra {

  /**
   * The string extra [key] of each intent. An intent without it is skipped, or ends the stream
   * with an error when [required].
   */
  @JvmStatic
  fun getStringFromKey(intent: Observable<Intent>, key: String, required: Boolean): Observable<String> {
    return intent
        .filter {
          when {
            it.hasExtra(key) -> true
            required -> throw IllegalArgumentException("No extra $key")
            else -> false
          }
        }
        .map { requireNotNull(it.getStringExtra(key)) }
  }
}
