/*
 * Glide bitmap transformation. Its disk cache key, equals and hashCode all include
 * bitmapIntensity, so Glide caches each intensity separately and reuses the results for equal
 * ones.
 */
package app.pickable.android.core.libs.ui

import android.graphics.Bitmap

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**
 * Glide transformation that blurs a picture: it is shrunk by [bitmapIntensity] and scaled back,
 * with filtering, several times.
 */
class BlurTransformation(private val bitmapIntensity: Int = 8) : BitmapTransformation() {

  override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
    var blurred = toTransform
    repeat(PASSES) {
      // maxOf(1, …) keeps a tiny picture from shrinking to zero pixels, which createScaledBitmap
      // rejects; a 6x6 picture at intensity 8 becomes 1x1.
      val small = Bitmap.createScaledBitmap(blurred,
          maxOf(1, blurred.width / bitmapIntensity), maxOf(1, blurred.height / bitmapIntensity), true)
      // The output keeps the source size, not outWidth and outHeight.
      blurred = Bitmap.createScaledBitmap(small, toTransform.width, toTransform.height, true)
    }
    return blurred
  }

  override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    messageDigest.update("$ID$bitmapIntensity".toByteArray(CHARSET))
  }

  override fun equals(other: Any?) = other is BlurTransformation && other.bitmapIntensity == bitmapIntensity

  override fun hashCode() = ID.hashCode() + bitmapIntensity

  companion object {
    private const val ID = "app.pickable.android.core.libs.ui.BlurTransformation"
    private const val PASSES = 3
  }
}
