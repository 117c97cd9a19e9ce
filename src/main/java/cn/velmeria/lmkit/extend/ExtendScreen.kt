/*
 * Extension properties that expose screen width and height on View, both Fragment types and
 * Context by handing a Context to ScreenHelper. It also converts an int pair or a Rect's top-left
 * corner to PointF.
 */
package cn.velmeria.lmkit.extend

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.view.View

import androidx.fragment.app.Fragment

import cn.velmeria.lmkit.device.ScreenHelper

val View.screenWidth: Int get() = ScreenHelper.getWidth(context)

val View.screenHeight: Int get() = ScreenHelper.getHeight(context)

val Fragment.screenWidth: Int get() = ScreenHelper.getWidth(requireContext())

val Fragment.screenHeight: Int get() = ScreenHelper.getHeight(requireContext())

/**
 * Passes activity as it stands, without the attach check that requireContext applies in the
 * AndroidX version.
 */
val android.app.Fragment.screenWidth: Int get() = ScreenHelper.getWidth(activity)

val android.app.Fragment.screenHeight: Int get() = ScreenHelper.getHeight(activity)

val Context.screenWidth: Int get() = ScreenHelper.getWidth(this)

val Context.screenHeight: Int get() = ScreenHelper.getHeight(this)

/**
 * Reads only indices 0 and 1 as x and y. A shorter array throws ArrayIndexOutOfBoundsException.
 */
fun IntArray.toPointF(): PointF = PointF(this[0].toFloat(), this[1].toFloat())

fun Rect.toPointF(): PointF = PointF(left.toFloat(), top.toFloat())
