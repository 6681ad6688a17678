/*
 * Starts a square crop of a picture with the UCrop library and writes the JPEG result to a
 * timestamped file in the app's cache directory. The result comes back through UCrop's
 * activity-result flow to the given activity, so the caller must handle it there.
 */
package app.pickable.android.commons

import android.graphics.Bitmap
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import app.pickable.android.R

import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic

object PictureCopper {

    @JvmStatic
    fun start(activity: AppCompatActivity, pictureUri: Uri) {
        // The timestamp is to the second, so two crops started in the same second target the same
        // cache file.
        val fileName = "IMG_${SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(Date())}.jpg"

        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        // UCrop takes one gesture setting per tab, for its scale, rotate and aspect-ratio tabs in
        // that order.
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.NONE);
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary))
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark))
        options.setActiveWidgetColor(ContextCompat.getColor(activity, R.color.brightGray))
        options.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.brightGray))
        options.setToolbarTitle("")

        // withAspectRatio(1f, 1f) forces a square crop. start launches UCropActivity from the
        // activity, which is why an activity is needed rather than a plain context.
        UCrop.of(pictureUri, Uri.fromFile(File(activity.applicationContext.cacheDir, fileName)))
                .withAspectRatio(1f, 1f)
                .withOptions(options)
                .start(activity)
    }

}
