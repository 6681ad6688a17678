/*
 * Validates a whole string against Android's built-in email address pattern.
 */
package app.pickable.android.core.libs.predicates

import android.util.Patterns

object EmailPredicate {
    @JvmStatic
    fun isValid(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
