/*
 * Contract for one stored Long: read, check presence, write, remove.
 */
package app.pickable.android.core.libs.preferences

interface LongPreferenceType  {
    fun get(): Long
    fun isSet(): Boolean
    fun set(value: Long)
    fun delete()
}
