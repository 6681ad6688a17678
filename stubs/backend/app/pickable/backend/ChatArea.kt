/*
 * Backend stand-in (see Backend.kt): the chat.
 */
package app.pickable.backend

object ChatArea : Area {
    override fun install(backend: Backend) {
    }
}
