/*
 * Backend stand-in (see Backend.kt): the subscription screens.
 */
package app.pickable.backend

object SubscriptionArea : Area {
    override fun install(backend: Backend) {
    }
}
