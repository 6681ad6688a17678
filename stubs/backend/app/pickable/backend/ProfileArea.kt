/*
 * Backend stand-in (see Backend.kt): the profile screens.
 */
package app.pickable.backend

object ProfileArea : Area {
    override fun install(backend: Backend) {
    }
}
