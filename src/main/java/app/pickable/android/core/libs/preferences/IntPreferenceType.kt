/*
 * Contract for one stored Int: read, check presence, write, remove.
 */
package app.pickable.android.core.libs.preferences

interface IntPreferenceType  {
    fun get(): Int
    fun isSet(): Boolean
    fun set(value: Int)
    fun delete()
}
