/*
 * Contract for one stored String, whose read may return null.
 */
package app.pickable.android.core.libs.preferences

interface StringPreferenceType  {
    fun get(): String?
    fun isSet(): Boolean
    fun set(value: String)
    fun delete()
}
