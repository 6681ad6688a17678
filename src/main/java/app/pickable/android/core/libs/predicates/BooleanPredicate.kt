/*
 * Wraps a Boolean as named predicates; isFalse is defined as the negation of isTrue.
 */
package app.pickable.android.core.libs.predicates

object BooleanPredicate {

    @JvmStatic
    fun isFalse(bool: Boolean): Boolean {
        return !isTrue(bool)
    }

    @JvmStatic
    fun isTrue(bool: Boolean): Boolean {
        return bool
    }
}
