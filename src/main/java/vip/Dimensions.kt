package vip

import android.content.Context
import androidx.annotation.Dimension

/**
 * 单位: dp
 */
fun Context.dpToPx(@Dimension(unit = Dimension.DP) dp: Int): Int =
    (dp * applicationContext.resources.displayMetrics.density).toInt()
