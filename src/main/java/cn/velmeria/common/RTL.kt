/*
 * Reports whether layout runs left-to-right or right-to-left, either from the default locale or
 * from a given view's layout direction.
 */
package cn.velmeria.common

import android.annotation.SuppressLint
import android.view.View
import androidx.core.text.TextUtilsCompat
import java.util.Locale

/** RTL类，判断系统是否反向语言布局等信息 */
object RTL {
    @JvmStatic
    val LAYOUT_DIRECTION: Int
        get() {
            // This is read on every access, so a locale change takes effect at once.
            val locale = Locale.getDefault()
            return TextUtilsCompat.getLayoutDirectionFromLocale(locale)
        }

    @JvmStatic
    val isLTR: Boolean
        /** 判断是否正向语言布局 */
        get() = LAYOUT_DIRECTION == View.LAYOUT_DIRECTION_LTR

    @JvmStatic
    val isRTL: Boolean
        /** 判断是否反向语言布局 */
        get() = LAYOUT_DIRECTION == View.LAYOUT_DIRECTION_RTL

    /**
     * 判断视图是否为正向布局
     */
    @JvmStatic
    @SuppressLint("ObsoleteSdkInt")
    fun isLTR(view: View): Boolean {
        // A view's direction can differ from the locale's, for example when it is set explicitly
        // on the view.
        return view.layoutDirection == View.LAYOUT_DIRECTION_LTR
    }

    /**
     * 判断视图是否为反向布局
     */
    @JvmStatic
    @SuppressLint("ObsoleteSdkInt")
    fun isRTL(view: View): Boolean {
        return View.LAYOUT_DIRECTION_RTL == view.layoutDirection
    }

}
