/*
 * Gives upload code a readable local file: content uris are copied into the cache first, other
 * uris are used by path, and a missing file yields null.
 */
package app.pickable.android.core.libs.utils

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

import java.io.File

/**
 * File facts needed to upload a picked or cropped picture.
 */
object FileUtils {
  /**
   * "path", "mime" and "size" of the file behind [uri]; a content uri is first copied to the
   * cache. Null when the uri can't be read.
   */
  @JvmStatic
  fun getFileInfo(context: Context, uri: Uri): Map<String, Any>? {
    val file = if (uri.scheme == "content") {
      // File(...).name keeps only what follows the last separator; empty, "." and ".." fall back
      // to "upload".
      val name = File(uri.lastPathSegment ?: "upload").name
          .takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: "upload"
      val copy = File(context.cacheDir, name)
      context.contentResolver.openInputStream(uri)?.use { input ->
        copy.outputStream().use { input.copyTo(it) }
      } ?: return null
      copy
    } else {
      File(uri.path ?: return null)
    }
    if (!file.exists()) {
      return null
    }
    // Resolver type first, then the lowercased extension, then image/jpeg; e.g. photo.PNG with no
    // resolver type gives image/png.
    val mime = context.contentResolver.getType(uri)
        ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.toLowerCase())
        ?: "image/jpeg"
    return mapOf("path" to file.absolutePath, "mime" to mime, "size" to file.length().toInt())
  }
}
