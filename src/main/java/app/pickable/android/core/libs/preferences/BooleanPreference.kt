/*
 * Wraps one SharedPreferences key as a Boolean, falling back to defaultValue while the key is
 * absent; set and delete use apply, so memory updates at once and disk in the background.
 */
package app.pickable.android.core.libs.preferences

import android.content.SharedPreferences

import javax.inject.Inject

class BooleanPreference @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean = false
): BooleanPreferenceType {
    override fun get(): Boolean = sharedPreferences.getBoolean(key, defaultValue)

    /**
     * True whenever the key is stored, even if it holds false.
     */
    override fun isSet(): Boolean = sharedPreferences.contains(key)

    override fun set(value: Boolean) = sharedPreferences.edit().putBoolean(key, value).apply()

    override fun delete() = sharedPreferences.edit().remove(key).apply()
}
