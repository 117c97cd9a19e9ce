/*
 * Reads screen size, density and orientation from a Context. displayMetrics builds a new
 * DisplayMetrics on each access and fills it from the window manager's default display; the size,
 * ratio and density properties all derive from it, so each read is a fresh snapshot. Orientation
 * comes from the resource configuration instead.
 */
package cn.velmeria.common

import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.WindowManager

val Context.density: Float get() = displayMetrics.density // getDensity

val Context.densityDpi: Int get() = displayMetrics.densityDpi // getDensityDpi

val Context.displayMetrics: DisplayMetrics
    get() = DisplayMetrics().also {
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(it)
    } // getDisplayMetrics

/**
 * Halves in float so an odd size keeps the half pixel: 1081 wide gives x = 540.5.
 */
val Context.screenCenterPointF: PointF
    get() = PointF(screenWidth / 2f, screenHeight / 2f) // getScreenCenterPointF

val Context.screenHeight: Int get() = displayMetrics.heightPixels // getScreenHeight

val Context.screenOrientation: Int get() = resources.configuration.orientation // getScreenOrientation

/**
 * Width over height as a float, e.g. 1080×2340 gives about 0.46; screenRatioHW is its inverse,
 * about 2.17.
 */
val Context.screenRatio: Float get() = screenWidth / screenHeight.toFloat() // getScreenRatio

val Context.screenRatioHW: Float get() = screenHeight / screenWidth.toFloat() // getScreenRatioHW

val Context.screenWidth: Int get() = displayMetrics.widthPixels // getScreenWidth

/**
 * Both orientation checks are false when the configuration reports ORIENTATION_UNDEFINED.
 */
val Context.isLandscapeScreen: Boolean get() = screenOrientation == Configuration.ORIENTATION_LANDSCAPE // isLandscapeScreen

val Context.isPortraitScreen: Boolean get() = screenOrientation == Configuration.ORIENTATION_PORTRAIT // isPortraitScreen
