/*
 * Creates a uniquely named empty JPEG file in the app's external Pictures directory and records
 * its absolute path for later reading.
 */
package app.pickable.android.commons

import android.content.Context
import android.os.Environment

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Singleton

@Singleton
object PictureFileBuilder {

    /**
     * Shared mutable state that is overwritten on every build call, so it holds only the most
     * recent file's path.
     */
    var currentPhotoPath: String? = null

    fun build(context: Context): File {
        val timeStamp: String = SimpleDateFormat(
                "yyyyMMdd_HHmmss", Locale.getDefault())
                .format(Date())

        return File.createTempFile("IMG_$timeStamp", ".jpg",
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)).apply {
            currentPhotoPath = absolutePath
        }
    }

}
