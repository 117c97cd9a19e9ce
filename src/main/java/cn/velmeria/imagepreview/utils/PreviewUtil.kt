/*
 * Computes a view's rectangle on screen by passing its top-left screen location to the shared
 * getRectInScreen extension.
 */
package cn.velmeria.imagepreview.utils

import android.graphics.Rect
import android.view.View

import cn.velmeria.common.getLocationInScreenByLT
import cn.velmeria.common.getRectInScreen

object PreviewUtil {

    /**
     * 获取View在屏幕中的rect
     */
    @JvmStatic
    fun getRectInScreen(view: View): Rect {
        return view.getRectInScreen(view.getLocationInScreenByLT())
    }
}
