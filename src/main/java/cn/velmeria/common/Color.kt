/*
 * Builds a black color with a given opacity, and reads the alpha byte back from a color int.
 */
package cn.velmeria.common

import android.graphics.Color
import androidx.annotation.ColorInt
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

@ColorInt
fun blackAlphaColor(alphaPercent: Float): Int {
    // The percent is clamped to 0..1 and scaled to 0..255. For example, 0.5 gives 127, hex "7f",
    // color "#7f000000".
    return Color.parseColor("#" + Integer.toHexString((min(1f, max(0f, alphaPercent)) * 255f).toInt()).lowercase(Locale.getDefault())
            .run { if (length < 2) "0$this" else this } + "000000")
}


fun Int.alpha() = this ushr 24
fun Int.alphaPercent() = alpha().percentF(255)
