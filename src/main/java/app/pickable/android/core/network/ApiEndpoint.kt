/*
 * Two named base URLs, each with a tag; both share one tag.
 */
package app.pickable.android.core.network

enum class ApiEndpoint (
    val tag: String,
    val url: String
) {
    PICKABLE("pickable", "https://api-prod.backend.example"),
    PICKABLE_DEV("pickable", "https://api-staging.backend.example")
}
