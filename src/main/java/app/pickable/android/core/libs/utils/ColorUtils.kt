package app.pickable.android.core.libs.utils

import android.graphics.Bitmap

import androidx.palette.graphics.Palette

/**
 * Colour helpers for tinting the status bar and icons over a picture.
 */
object ColorUtils {
  private const val IS_LIGHT = 0
  private const val IS_DARK = 1
  private const val LIGHTNESS_UNKNOWN = 2

  /**
   * Whether the palette's most populous colour is dark: IS_DARK (1), IS_LIGHT (0), or
   * LIGHTNESS_UNKNOWN (2) when the palette has no swatch.
   */
  fun isDark(palette: Palette): Int {
    val swatch = getMostPopulousSwatch(palette) ?: return LIGHTNESS_UNKNOWN
    return if (isDark(swatch.hsl)) IS_DARK else IS_LIGHT
  }

  /**
   * Whether the pixel at (x, y) of the bitmap is dark.
   */
  fun isDark(bitmap: Bitmap, x: Int, y: Int): Boolean {
    val hsl = FloatArray(3)
    androidx.core.graphics.ColorUtils.colorToHSL(bitmap.getPixel(x, y), hsl)
    return isDark(hsl)
  }

  fun getMostPopulousSwatch(palette: Palette): Palette.Swatch? =
    palette.swatches.maxByOrNull { it.population }

  /**
   * The colour made lighter (over a dark picture) or darker (over a light one) by
   * [lightnessMultiplier], so the status bar stands out from the picture below it.
   */
  fun scrimify(color: Int, isDark: Boolean, lightnessMultiplier: Float): Int {
    val hsl = FloatArray(3)
    androidx.core.graphics.ColorUtils.colorToHSL(color, hsl)
    val factor = if (isDark) 1f + lightnessMultiplier else 1f - lightnessMultiplier
    hsl[2] = (hsl[2] * factor).coerceIn(0f, 1f)
    return androidx.core.graphics.ColorUtils.HSLToColor(hsl)
  }

  private fun isDark(hsl: FloatArray): Boolean = hsl[2] < 0.5f
}
