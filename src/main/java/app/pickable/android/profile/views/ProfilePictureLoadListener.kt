/*
 * Glide listener for the profile picture. Once the drawable is ready, it samples a palette from
 * the image's top strip and hands it, with the bitmap, to TopPaletteListener, which calls the
 * activity back. Both callbacks return false, so Glide still updates the target itself. A drawable
 * without a bitmap is skipped.
 */
package app.pickable.android.profile.views

import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.palette.graphics.Palette

import app.pickable.android.core.libs.extensions.bitmap

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class ProfilePictureLoadListener(private val activity: UserProfileActivity) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        resource.bitmap?.let {
            // 24dp converted to pixels and truncated; at density 3.0 this gives 72 px.
            val swatchHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, activity.resources.displayMetrics).toInt()

            Palette.from(it)
                    .maximumColorCount(3)
                    .clearFilters()
                    .setRegion(0, 0, it.width - 1, swatchHeight)
                    .generate(TopPaletteListener(activity, it))
        }
        return false
    }
}
