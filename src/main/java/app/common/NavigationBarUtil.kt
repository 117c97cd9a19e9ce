/*
 * Reports the navigation bar height from the framework's internal dimension resource, and whether
 * the current display leaves room for a bar.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

object NavigationBarUtil {
    fun getNavigationBarHeight(context: Context): Int {
        // Stays -1 when the reflective lookup or the resource read throws, so callers get -1
        // rather than an exception.
        var result = -1
        try {
            // The dimen id is only reachable through the internal R class
            val c = Class.forName("com.android.internal.R\$dimen")
            val obj = c.newInstance()
            val field = c.getField("navigation_bar_height")
            val x = Integer.parseInt(field.get(obj).toString())
            result = context.resources.getDimensionPixelSize(x)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    fun hasNavigationBar(activity: Activity): Boolean {
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val d = windowManager.defaultDisplay
        val realDisplayMetrics = DisplayMetrics()
        d.getRealMetrics(realDisplayMetrics)
        val realHeight = realDisplayMetrics.heightPixels
        val realWidth = realDisplayMetrics.widthPixels
        val displayMetrics = DisplayMetrics()
        d.getMetrics(displayMetrics)
        val displayHeight = displayMetrics.heightPixels
        val displayWidth = displayMetrics.widthPixels
        // A bar is assumed present when the full display is larger than the area given to the app
        // in either direction; e.g. real 1080x2340 against 1080x2214 leaves 126 px, so true.
        return realWidth - displayWidth > 0 || realHeight - displayHeight > 0
    }
}
