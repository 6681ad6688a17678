/*
 * Judges a colour dark when its HSL lightness is below 0.5, and shifts lightness to set a bar
 * apart from a picture. Every dark test, whether from a palette or a pixel, ends in the private
 * isDark, which ignores alpha.
 */
package app.pickable.android.core.libs.utils

import android.graphics.Bitmap
import android.graphics.Color

import androidx.core.graphics.ColorUtils as AndroidColorUtils
import androidx.palette.graphics.Palette

/**
 * Colour helpers for tinting the status bar and icons over a picture.
 */
object ColorUtils {
    /**
     * Int codes rather than a Boolean, so that a palette with no colours can report unknown.
     */
    const val IS_LIGHT = 0
    const val IS_DARK = 1
    const val LIGHTNESS_UNKNOWN = 2

    /**
     * Whether the palette's most populous colour is dark: [IS_DARK], [IS_LIGHT], or
     * [LIGHTNESS_UNKNOWN] when the palette has no colour.
     */
    @JvmStatic
    fun isDark(palette: Palette): Int {
        val swatch = getMostPopulousSwatch(palette) ?: return LIGHTNESS_UNKNOWN
        return if (isDark(swatch.rgb)) IS_DARK else IS_LIGHT
    }

    @JvmStatic
    fun isDark(bitmap: Bitmap, x: Int, y: Int): Boolean = isDark(bitmap.getPixel(x, y))

    /**
     * Null for a palette with no swatches; when populations tie, the first swatch wins.
     */
    @JvmStatic
    fun getMostPopulousSwatch(palette: Palette): Palette.Swatch? = palette.swatches.maxByOrNull { it.population }

    /**
     * Darkens a light colour or lightens a dark one by [lightnessMultiplier] of its lightness, so
     * that a bar of that colour stands apart from the picture under it.
     */
    @JvmStatic
    fun scrimify(color: Int, isDark: Boolean, lightnessMultiplier: Float): Int {
        val hsl = FloatArray(3)
        AndroidColorUtils.colorToHSL(color, hsl)
        // With multiplier 0.5, a lightness of 0.2 becomes 0.3 when dark, and 0.8 becomes 0.4 when
        // light.
        val multiplier = if (isDark) 1f + lightnessMultiplier else 1f - lightnessMultiplier
        hsl[2] = MathUtils.constrain(0f, 1f, hsl[2] * multiplier)
        return AndroidColorUtils.HSLToColor(hsl)
    }

    private fun isDark(color: Int): Boolean {
        val hsl = FloatArray(3)
        AndroidColorUtils.colorToHSL(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)), hsl)
        // Grey 128,128,128 has a lightness of about 0.502 and counts as light; 127,127,127 gives
        // about 0.498 and counts as dark.
        return hsl[2] < 0.5f
    }
}
