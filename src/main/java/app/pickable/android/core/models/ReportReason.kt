/*
 * Groups report reasons by context into three string maps, each empty by default; the class is
 * Serializable.
 */
package app.pickable.android.core.models

import java.io.Serializable

data class ReportReason(
    val browser: Map<String, String> = emptyMap(),
    val chatRequest: Map<String, String> = emptyMap(),
    val chat: Map<String, String> = emptyMap()
): Serializable
