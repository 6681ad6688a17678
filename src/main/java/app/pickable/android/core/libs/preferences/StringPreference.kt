/*
 * Binds one SharedPreferences key to a nullable String: get returns defaultValue (null unless
 * given) while the key is absent, and set accepts only non-null text, so removing the value goes
 * through delete.
 */
package app.pickable.android.core.libs.preferences

import android.content.SharedPreferences

import javax.inject.Inject

class StringPreference @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val defaultValue: String? = null
): StringPreferenceType {
    override fun get(): String? = sharedPreferences.getString(key, defaultValue)

    override fun isSet(): Boolean = sharedPreferences.contains(key)

    override fun set(value: String) = sharedPreferences.edit().putString(key, value).apply()

    override fun delete() = sharedPreferences.edit().remove(key).apply()
}
