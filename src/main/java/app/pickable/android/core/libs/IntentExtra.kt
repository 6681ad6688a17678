/*
 * Turns a stream of incoming intents into a stream of one String or Parcelable extra. Every intent
 * passes hasExtra before its value is read.
 */
package app.pickable.android.core.libs

import android.content.Intent
import android.os.Parcelable

import app.pickable.android.core.libs.predicates.ActivityExtraPredicate

import io.reactivex.Observable

/**
 * Reads one extra of the intents a screen receives, as [app.pickable.android.commons.IntentNavigationStateExtra]
 * does for the navigation state. A required extra that is missing fails the stream; an optional
 * one skips that intent.
 */
object IntentExtra {

    /**
     * If the key is present but holds a value that is not a String, it reads as null, and
     * requireNotNull then fails the stream.
     */
    @JvmStatic
    fun getStringFromKey(intent: Observable<Intent>, key: String, required: Boolean): Observable<String> =
        intent.filter { hasExtra(it, key, required) }
            .map { requireNotNull(it.getStringExtra(key)) }

    @JvmStatic
    fun <T : Parcelable> getParcelableFromKey(intent: Observable<Intent>, key: String, required: Boolean): Observable<T> =
        intent.filter { hasExtra(it, key, required) }
            .map { requireNotNull(it.getParcelableExtra<T>(key)) }

    private fun hasExtra(intent: Intent, key: String, required: Boolean): Boolean = when {
        ActivityExtraPredicate.hasExtra(intent, key) -> true
        // The exception is thrown inside filter, so RxJava delivers it downstream as onError.
        required -> throw IllegalStateException("Missing intent extra $key")
        else -> false
    }
}
