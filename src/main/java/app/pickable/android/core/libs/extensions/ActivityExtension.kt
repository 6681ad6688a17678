/*
 * Activity helpers that start screens and show toasts. Every toast overload ends in the String
 * version, and an API error shows only when its envelope carries text.
 */
package app.pickable.android.core.libs.extensions

import android.app.Activity
import android.content.Intent
import android.widget.Toast

import androidx.annotation.StringRes

import app.pickable.android.core.network.envelopes.ErrorEnvelope

/**
 * Starts [intent], then plays [transition] (enter, exit animations) when one is given.
 */
fun Activity.launchIntent(intent: Intent, transition: Pair<Int, Int>? = null) {
    startActivity(intent)
    // Android applies overridePendingTransition to the start that was just made, so this call must
    // follow startActivity.
    transition?.also { overridePendingTransition(it.first, it.second) }
}

fun Activity.launchIntentForResult(intent: Intent, requestCode: Int) {
    // The result comes back to onActivityResult with this requestCode.
    startActivityForResult(intent, requestCode)
}

/**
 * Starts a back stack: the last intent is the screen shown.
 */
fun Activity.launchIntents(intents: Array<Intent>) {
    startActivities(intents)
}

fun Activity.showToastMessage(message: String, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(this, message, duration).show()
}

fun Activity.showToastMessage(@StringRes message: Int, duration: Int = Toast.LENGTH_LONG) {
    // Resolves the string resource, then shows it like a plain message.
    showToastMessage(getString(message), duration)
}

fun Activity.showToastError(@StringRes message: Int) {
    showToastMessage(message)
}

/**
 * Shows the server's error text; an envelope without one shows nothing.
 */
fun Activity.showToastApiError(errorEnvelope: ErrorEnvelope) {
    errorEnvelope.error?.also { showToastMessage(it) }
}
