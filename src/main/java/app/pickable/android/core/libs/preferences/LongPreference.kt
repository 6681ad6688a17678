/*
 * Binds one SharedPreferences key to a Long, returning defaultValue (0L unless given) while
 * absent; set and delete use apply, so disk writes finish in the background.
 */
package app.pickable.android.core.libs.preferences

import android.content.SharedPreferences

import javax.inject.Inject

class LongPreference @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Long = 0L
): LongPreferenceType {
    override fun get(): Long = sharedPreferences.getLong(key, defaultValue)

    override fun isSet(): Boolean = sharedPreferences.contains(key)

    override fun set(value: Long) = sharedPreferences.edit().putLong(key, value).apply()

    override fun delete() = sharedPreferences.edit().remove(key).apply()
}
