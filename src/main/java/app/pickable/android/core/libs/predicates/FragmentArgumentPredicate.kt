/*
 * Checks whether a fragment argument Bundle contains a key; hasNotArgument negates hasArgument.
 */
package app.pickable.android.core.libs.predicates

import android.os.Bundle

object FragmentArgumentPredicate {

    @JvmStatic
    fun hasArgument(bundle: Bundle, key: String): Boolean {
        // Only presence counts, so a key stored with a null value still matches.
        return bundle.containsKey(key)
    }

    @JvmStatic
    fun hasNotArgument(bundle: Bundle, key: String): Boolean {
        return !hasArgument(bundle, key)
    }
}
