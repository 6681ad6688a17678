/*
 * Backend stand-in (see Backend.kt): the dashboard and its websocket.
 */
package app.pickable.backend

object DashboardArea : Area {
    override fun install(backend: Backend) {
    }
}
