/*
 * Bundles a width, a height and an Android Uri, none optional.
 */
package app.pickable.android.core.models

import android.net.Uri

data class RawPictureInfos(
    val width: Int,
    val height: Int,
    val uri: Uri
)
