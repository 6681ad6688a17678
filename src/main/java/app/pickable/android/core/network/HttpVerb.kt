/*
 * Lists five HTTP verbs. protocolFromTag upper-cases the tag, so "get" gives GET, and maps any
 * other tag, even an empty one, to DELETE.
 */
package app.pickable.android.core.network

enum class HttpVerb(
    private val _tag: String
) {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    PATCH("PATCH"),
    DELETE("DELETE");

    companion object {
        @JvmStatic
        fun protocolFromTag(tag: String): HttpVerb {
            return when (tag.toUpperCase()) {
                "GET" -> GET
                "POST" -> POST
                "PUT" -> PUT
                "PATCH" -> PATCH
                else -> DELETE
            }
        }
    }
}
