/*
 * Extension functions give Context, Fragment, View and Dialog one set of shorthand lookups for
 * colors, dimensions, drawables and strings. Most Fragment, View and Dialog versions forward to
 * the Context versions through their context, while colorX and drawableX call the Resources
 * getters directly. Nothing is cached, so every call does a fresh resource lookup.
 */
package cn.velmeria.common

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Uses the theme-less getColor, so a color that refers to a theme attribute is resolved without
 * any theme.
 */
@ColorInt
fun Context.colorX(@ColorRes id: Int): Int = resources.getColor(id)

/**
 * Returns the dimension already scaled to pixels as a float, e.g. 10dp at density 2.75 gives 27.5.
 */
fun Context.dimensF(@DimenRes dimenRes: Int): Float = resources.getDimension(dimenRes)

/**
 * Drops the fraction, so 27.5 px becomes 27 and 0.4 px becomes 0.
 */
fun Context.dimensPo(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelOffset(dimenRes)

/**
 * Rounds instead, and a non-zero size never becomes 0: 27.5 px gives 28 and 0.4 px gives 1.
 */
fun Context.dimensPs(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

/**
 * Loads the drawable without a theme; the lint suppression only silences the warning for this
 * call.
 */
@SuppressLint("UseCompatLoadingForDrawables")
fun Context.drawableX(@DrawableRes resId: Int): Drawable = resources.getDrawable(resId)

fun Context.string(@StringRes resId: Int): String = getString(resId)

/**
 * Fragment versions need an attached fragment: both resources and requireContext throw
 * IllegalStateException otherwise.
 */
@ColorInt
fun Fragment.colorX(@ColorRes id: Int): Int = resources.getColor(id)

fun Fragment.dimensF(@DimenRes dimenRes: Int): Float = requireContext().dimensF(dimenRes)

fun Fragment.dimensPo(@DimenRes dimenRes: Int): Int = requireContext().dimensPo(dimenRes)

fun Fragment.dimensPs(@DimenRes dimenRes: Int): Int = requireContext().dimensPs(dimenRes)

@SuppressLint("UseCompatLoadingForDrawables")
fun Fragment.drawableX(@DrawableRes resId: Int): Drawable = resources.getDrawable(resId)

fun Fragment.string(@StringRes resId: Int): String = requireContext().string(resId)

@ColorInt
fun View.colorX(@ColorRes id: Int): Int = resources.getColor(id)

fun View.dimensF(@DimenRes dimenRes: Int): Float = context.dimensF(dimenRes)

fun View.dimensPo(@DimenRes dimenRes: Int): Int = context.dimensPo(dimenRes)

fun View.dimensPs(@DimenRes dimenRes: Int): Int = context.dimensPs(dimenRes)

@SuppressLint("UseCompatLoadingForDrawables")
fun View.drawableX(@DrawableRes resId: Int): Drawable = resources.getDrawable(resId)

fun View.string(@StringRes resId: Int): String = context.string(resId)

@ColorInt
fun Dialog.colorX(@ColorRes id: Int): Int = context.resources.getColor(id)

fun Dialog.dimensF(@DimenRes dimenRes: Int): Float = context.dimensF(dimenRes)

fun Dialog.dimensPo(@DimenRes dimenRes: Int): Int = context.dimensPo(dimenRes)

fun Dialog.dimensPs(@DimenRes dimenRes: Int): Int = context.dimensPs(dimenRes)

@SuppressLint("UseCompatLoadingForDrawables")
fun Dialog.drawableX(@DrawableRes resId: Int): Drawable = context.resources.getDrawable(resId)

fun Dialog.string(@StringRes resId: Int): String = context.string(resId)

/**
 * The spread operator passes formatArgs as separate values, so they fill the string's placeholders
 * in order instead of arriving as one array.
 */
fun Context.string(@StringRes resId: Int, vararg formatArgs: Any): String = resources.getString(resId, *formatArgs)

fun Fragment.string(@StringRes resId: Int, vararg formatArgs: Any): String = requireContext().string(resId, *formatArgs)

fun View.string(@StringRes resId: Int, vararg formatArgs: Any): String = context.string(resId, *formatArgs)

fun Dialog.string(@StringRes resId: Int, vararg formatArgs: Any): String = context.string(resId, *formatArgs)
