/*
 * Binds one SharedPreferences key to an Int, returning defaultValue (0 unless given) while absent;
 * set and delete use apply, so disk writes finish in the background.
 */
package app.pickable.android.core.libs.preferences

import android.content.SharedPreferences

import javax.inject.Inject

class IntPreference @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Int = 0
): IntPreferenceType {
    override fun get(): Int = sharedPreferences.getInt(key, defaultValue)

    override fun isSet(): Boolean = sharedPreferences.contains(key)

    override fun set(value: Int) = sharedPreferences.edit().putInt(key, value).apply()

    override fun delete() = sharedPreferences.edit().remove(key).apply()
}
