/*
 * Backend stand-in (see Backend.kt): the signup screens.
 */
package app.pickable.backend

object SignupArea : Area {
    override fun install(backend: Backend) {
    }
}
