/*
 * Backend stand-in (see Backend.kt): the settings.
 */
package app.pickable.backend

object SettingsArea : Area {
    override fun install(backend: Backend) {
    }
}
