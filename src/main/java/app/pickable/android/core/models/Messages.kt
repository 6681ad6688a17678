/*
 * Groups a default ReportReason and an empty string-to-string map, Java-serializable.
 */
package app.pickable.android.core.models

import java.io.Serializable

data class Messages(
    val reportReason: ReportReason = ReportReason(),
    val rejectPictureReason: Map<String, String> = emptyMap()
): Serializable
