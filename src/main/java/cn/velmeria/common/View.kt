/*
 * Extension helpers for views and ConstraintLayout groups: clearing or setting click listeners,
 * reading on-screen positions and rectangles, checking layout direction and detaching a view from
 * its parent. Group helpers act on each referenced ID by looking it up under rootView, so every
 * referenced view must be found there. Position helpers fill a two-element array from
 * getLocationOnScreen, which can then feed getRectInScreen.
 */
package cn.velmeria.common

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Size
import androidx.constraintlayout.widget.Group

/**
 * Passing null removes the listener, but a view made clickable by an earlier listener stays
 * clickable.
 */
fun View.cancelClickListener() = setOnClickListener(null)

fun Group.cancelGroupClickListener() = referencedIds.forEach { rootView.findViewById<View>(it).cancelClickListener() }

/** 获取View在屏幕中的（左上）坐标 */
fun View.getLocationInScreenByLT() = intArrayOf(0, 0).apply { getLocationOnScreen(this) }

/** 获取View在屏幕中的坐标，根据View的布局方向，坐标系由左上向右下递增 */
fun View.getLocationInScreenByLayoutDirection() =
    if (isRTL) getLocationInScreenByRT() else getLocationInScreenByLT()

/** 获取View在屏幕中的（右上？）坐标，包含View的宽 */
fun View.getLocationInScreenByRT() =
    intArrayOf(0, 0).apply {
        getLocationOnScreen(this)
        // Turns x into the distance from the view's right edge to the screen's right edge: screen
        // 1080, left 100, width 200 gives 780; y is unchanged.
        this[0] = context.screenWidth - this[0] - width
    }

/**
 * location must hold x then y; with (100, 300) and a 200×50 view the rect is 100, 300, 300, 350. A
 * location from getLocationInScreenByRT gives a rect measured from the right edge.
 */
fun View.getRectInScreen(@Size(2) location: IntArray) = Rect().apply {
    this.left = location[0]
    this.top = location[1]
    this.right = this.left + width
    this.bottom = location[1] + height
}

val View.isLTR get() = RTL.isLTR(this)

val View.isRTL get() = RTL.isRTL(this)

/**
 * 在父View中移除自己，如果父View不是ViewGroup，则什么都不做
 */
fun View.removeSelf() {
    (parent as? ViewGroup)?.removeView(this)
}

fun Group.setGroupOnClickListener(listener: View.OnClickListener) = referencedIds.forEach {
    rootView.findViewById<View>(it).setOnClickListener(listener)
}

/**
 * Each referenced view gets the same listener and interval, 1500 by default, through
 * setOnSingleClickListener.
 */
fun Group.setGroupOnSingleClickListener(
    listener: View.OnClickListener,
    interval: Int = 1500
) = referencedIds.forEach {
    rootView.findViewById<View>(it).setOnSingleClickListener(listener, interval)
}

/** 添加带时间间隔限制的单击事件 */
fun View.setOnSingleClickListener(listener: View.OnClickListener, interval: Int = 1500) {
    setOnClickListener(makeSingleClickListener(listener, interval))
}
