/*
 * Contract for one stored Boolean: read, check presence, write, remove.
 */
package app.pickable.android.core.libs.preferences

interface BooleanPreferenceType  {
    fun get(): Boolean
    fun isSet(): Boolean
    fun set(value: Boolean)
    fun delete()
}
