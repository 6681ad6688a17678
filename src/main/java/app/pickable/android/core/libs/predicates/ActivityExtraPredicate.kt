/*
 * Checks whether an Intent carries an extra under a key; hasNotExtra simply negates hasExtra.
 */
package app.pickable.android.core.libs.predicates

import android.content.Intent

object ActivityExtraPredicate {

    @JvmStatic
    fun hasExtra(intent: Intent, key: String): Boolean {
        return intent.hasExtra(key)
    }

    @JvmStatic
    fun hasNotExtra(intent: Intent, key: String): Boolean {
        return !hasExtra(intent, key)
    }
}
