/*
 * Receives the asynchronously generated palette and, when one was produced, passes it with its
 * source bitmap to UserProfileActivity.applyTopPalette.
 */
package app.pickable.android.profile.views

import android.graphics.Bitmap

import androidx.palette.graphics.Palette

internal class TopPaletteListener(private val activity: UserProfileActivity, private val bitmap: Bitmap) : Palette.PaletteAsyncListener {

    override fun onGenerated(palette: Palette?) {
        palette?.let {
            activity.applyTopPalette(bitmap, it)
        }
    }
}
