/*
 * Backend stand-in (see Backend.kt): the profile browser.
 */
package app.pickable.backend

object BrowserArea : Area {
    override fun install(backend: Backend) {
    }
}
