/*
 * Classifies a file as GIF when its tag contains "gif" in any case, as "image/GIF" does; every
 * other tag, including an empty one, gives PICTURE.
 */
package app.pickable.android.core.telecom.models

import java.util.Locale

enum class FileType {
    GIF, PICTURE;

    companion object {
        @JvmStatic
        fun fileTypeFromTag(tag: String): FileType {
            return if (tag.lowercase(Locale.getDefault()).contains("gif")) {
                GIF
            } else
                PICTURE
        }
    }
}
