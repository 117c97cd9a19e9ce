/*
 * Extension properties convert between dp, sp and pixels using the application's display metrics,
 * turning float results into Int through NumberUtils.floatToInt.
 */
package cn.velmeria.common

import android.util.TypedValue
import app.numeric.NumberUtils

/**
 * At density 2, for example, 10.dp2px gets 20 from applyDimension before the Int conversion.
 */
val Number.dp2px: Int
    get() = NumberUtils.floatToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), APPLICATION.resources.displayMetrics))

val Number.sp2px: Int
    get() = NumberUtils.floatToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, toFloat(), APPLICATION.resources.displayMetrics))

val Float.dp2px: Int
    get() = NumberUtils.floatToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, APPLICATION.resources.displayMetrics))

val Float.sp2px: Int
    get() = NumberUtils.floatToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, APPLICATION.resources.displayMetrics))


/**
 * Not rounded: 3 px at density 2 gives 1.5.
 */
val Int.px2dp: Float
    get() = this / APPLICATION.resources.displayMetrics.density
