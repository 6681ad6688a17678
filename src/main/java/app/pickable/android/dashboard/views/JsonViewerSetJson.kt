/*
 * Wraps a JsonViewer as a Kotlin function that passes any value, including null, to setJson.
 */
package app.pickable.android.dashboard.views

import com.paulvarry.jsonviewer.JsonViewer

private class JsonViewerSetJson constructor(private val viewer: JsonViewer) : Function1<Any?, Unit> {
    override operator fun invoke(p1: Any?) {
        return viewer.setJson(p1)
    }
}
