/*
 * Contract for remote configuration: initialization, lookups by key, and feature JSON export.
 */
package app.pickable.android.core.libs.remoteconfig

interface RemoteConfigType {

    fun init()

    fun getString(key: String): String

    fun getBoolean(key: String): Boolean

    fun getFeaturesJson(): String

    fun getBase64FeaturesJson(): String

}
