package app.pickable.android.core.libs.extensions

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * The drawable's bitmap, when it is drawn from one.
 */
val Drawable.bitmap: Bitmap?
    get() = (this as? BitmapDrawable)?.bitmap
