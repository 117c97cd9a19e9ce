/*
 * Kotlin extensions that read strings, drawables, colors and dimensions from resources on a
 * Context, Fragment, View or Dialog. They also add Number properties that convert dp to pixels and
 * a helper that turns color strings into ints. The Fragment, View and Dialog string and dimension
 * versions forward to the Context versions, while their drawable and color getters read resources
 * directly. Those getters use the deprecated overloads that take no Theme argument.
 */
package cn.velmeria.lmkit.extend

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import cn.velmeria.lmkit.ui.ViewHelper

fun Context.string(@StringRes resId: Int): String = getString(resId)

/**
 * The vararg is spread back out with * so that each element reaches getString as its own format
 * argument rather than as one array.
 */
fun Context.string(@StringRes resId: Int, vararg formatArgs: Any): String = resources.getString(resId, *formatArgs)

@Suppress("DEPRECATION")
@SuppressLint("UseCompatLoadingForDrawables")
fun Context.drawableX(@DrawableRes resId: Int): Drawable = resources.getDrawable(resId)

@ColorInt
fun Context.colorX(@ColorRes resId: Int): Int = resources.getColor(resId)

/**
 * Returns the raw scaled dimension. dimensPo truncates it to an int, while dimensPs rounds it and
 * keeps a nonzero value from becoming zero, so 1.6px gives 1 and 2 respectively.
 */
fun Context.dimensF(@DimenRes resId: Int): Float = resources.getDimension(resId)

fun Context.dimensPo(@DimenRes resId: Int): Int = resources.getDimensionPixelOffset(resId)

fun Context.dimensPs(@DimenRes resId: Int): Int = resources.getDimensionPixelSize(resId)

/**
 * requireContext() throws IllegalStateException when the fragment is not attached, so these
 * helpers only work while it is attached.
 */
fun Fragment.string(@StringRes resId: Int): String = requireContext().string(resId)

fun Fragment.string(@StringRes resId: Int, vararg formatArgs: Any): String = requireContext().string(resId, *formatArgs)

@Suppress("DEPRECATION")
@SuppressLint("UseCompatLoadingForDrawables")
fun Fragment.drawableX(@DrawableRes resId: Int): Drawable = resources.getDrawable(resId)

@ColorInt
fun Fragment.colorX(@ColorRes resId: Int): Int = resources.getColor(resId)

fun Fragment.dimensF(@DimenRes resId: Int): Float = requireContext().dimensF(resId)

fun Fragment.dimensPo(@DimenRes resId: Int): Int = requireContext().dimensPo(resId)

fun Fragment.dimensPs(@DimenRes resId: Int): Int = requireContext().dimensPs(resId)

fun View.string(@StringRes resId: Int): String = context.string(resId)

fun View.string(@StringRes resId: Int, vararg formatArgs: Any): String = context.string(resId, *formatArgs)

@Suppress("DEPRECATION")
@SuppressLint("UseCompatLoadingForDrawables")
fun View.drawableX(@DrawableRes resId: Int): Drawable = resources.getDrawable(resId)

@ColorInt
fun View.colorX(@ColorRes resId: Int): Int = resources.getColor(resId)

fun View.dimensF(@DimenRes resId: Int): Float = context.dimensF(resId)

fun View.dimensPo(@DimenRes resId: Int): Int = context.dimensPo(resId)

fun View.dimensPs(@DimenRes resId: Int): Int = context.dimensPs(resId)

fun Dialog.string(@StringRes resId: Int): String = context.string(resId)

fun Dialog.string(@StringRes resId: Int, vararg formatArgs: Any): String = context.string(resId, *formatArgs)

@Suppress("DEPRECATION")
@SuppressLint("UseCompatLoadingForDrawables")
fun Dialog.drawableX(@DrawableRes resId: Int): Drawable = context.resources.getDrawable(resId)

@ColorInt
fun Dialog.colorX(@ColorRes resId: Int): Int = context.resources.getColor(resId)

fun Dialog.dimensF(@DimenRes resId: Int): Float = context.dimensF(resId)

fun Dialog.dimensPo(@DimenRes resId: Int): Int = context.dimensPo(resId)

fun Dialog.dimensPs(@DimenRes resId: Int): Int = context.dimensPs(resId)

/**
 * dip and dp are identical. Both widen any Number to Float before calling ViewHelper.dp2px, so Int
 * 16 and Double 16.0 give the same pixels.
 */
val Number.dip: Int
    get() = ViewHelper.dp2px(toFloat())

val Number.dp: Int
    get() = ViewHelper.dp2px(toFloat())

/**
 * Keeps the fractional pixel value from ViewHelper.dp2pxf instead of an Int.
 */
val Number.dpf: Float
    get() = ViewHelper.dp2pxf(toFloat())

/**
 * Each string must be a color that Color.parseColor accepts, such as "#FF0000". One unparseable
 * entry throws IllegalArgumentException and aborts the whole conversion. The output keeps the
 * input order.
 */
fun strArray2colorArray(array: Array<String>): IntArray = array.map { Color.parseColor(it) }.toIntArray()
