/*
 * Backend stand-in (see Backend.kt): chat requests.
 */
package app.pickable.backend

object ChatRequestArea : Area {
    override fun install(backend: Backend) {
    }

    /** The chat request fields of a `pickable://chat/request/<id>/...` deep link. */
    fun deeplinkFields(backend: Backend, id: String, account: Account): Json = emptyMap()
}
