/*
 * Converts dimension resources into whole dp or sp values by dividing the pixel size from
 * getDimension by the display's density or scaled density.
 */
package common.dimen

import android.content.Context
import androidx.annotation.DimenRes

/**
 * 获取dimen 尺寸，返回单位为 dp
 */
fun Context.dimenToDp(@DimenRes id: Int): Int {
    val px = resources.getDimension(id)
    return pxToDp(this, px)
}

/**
 * 获取dimen 尺寸，返回单位为 sp
 */
fun Context.dimenToSp(@DimenRes id: Int): Int {
    val px = resources.getDimension(id)
    return pxToSp(this, px)
}

private fun getDensity(context: Context) = context.resources.displayMetrics.density

private fun getScaledDensity(context: Context) = context.resources.displayMetrics.scaledDensity

/**
 * Adding 0.5 before toInt rounds positive values to the nearest integer: 31px at density 2.0 gives
 * 15.5 + 0.5 = 16.
 */
private fun pxToDp(context: Context, px: Float) = (px / getDensity(context) + 0.5f).toInt()

private fun pxToSp(context: Context, px: Float) = (px / getScaledDensity(context) + 0.5f).toInt()
