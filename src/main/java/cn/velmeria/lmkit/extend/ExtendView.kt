/*
 * Kotlin extensions on View and on ConstraintLayout Group for click listeners, detaching from the
 * parent, screen-position geometry, layout direction and sizing. The position helpers return an
 * [x, y] IntArray that getRectInScreen can turn into a Rect. getLocationInScreenByLayoutDirection
 * uses RtlUtils to choose between an x measured from the left screen edge and one measured from
 * the right.
 */
package cn.velmeria.lmkit.extend

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Size
import androidx.constraintlayout.widget.Group
import cn.velmeria.lmkit.device.ScreenHelper
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.utils.RtlUtils

fun View.cancelClickListener() {
    this.setOnClickListener(null)
}

/**
 * A null listener clears any existing click listener instead of installing a wrapper; otherwise
 * the interval is passed to OnSingleClickListener.
 */
fun View.setOnSingleClickListener(listener: View.OnClickListener?, interval: Int = 2000) {
    listener?.let {
        this.setOnClickListener(object : OnSingleClickListener(interval) {
            override fun onSingleClick(view: View) {
                listener.onClick(view)
            }
        })
    } ?: this.cancelClickListener()
}

/**
 * The same throttled click for a trailing lambda, which receives the clicked view.
 */
fun View.setOnSingleClickListener(interval: Int = 2000, listener: (View) -> Unit) {
    setOnSingleClickListener(View.OnClickListener { listener(it) }, interval)
}

fun View.removeSelf() {
    parent?.let {
        if (it is ViewGroup) {
            it.removeView(this)
        }
    }
}

fun Group.setAllOnClickListener(listener: View.OnClickListener?) {
    referencedIds.forEach {
        // Ids are looked up from the root view, so referenced views anywhere in the same hierarchy
        // are reached.
        rootView.findViewById<View>(it).setOnClickListener(listener)
    }
}

fun Group.setAllOnSingleClickListener(listener: View.OnClickListener?) {
    referencedIds.forEach {
        // Each referenced view gets its own wrapper with the default 2000 interval.
        rootView.findViewById<View>(it).setOnSingleClickListener(listener)
    }
}

fun View.getLocationInScreenByLT(): IntArray {
    val location = intArrayOf(0, 0)
    this.getLocationOnScreen(location)
    return location
}

fun View.getLocationInScreenByRT(): IntArray {
    val location = intArrayOf(0, 0)
    this.getLocationOnScreen(location)
    // The x value is mirrored to the distance from the view's right edge to the screen's right
    // edge, for example a width of 1080 with x 100 and view width 200 gives 780.
    location[0] = ScreenHelper.getWidth(context) - location[0] - this.width
    return location
}

fun View.getRectInScreen(@Size(2) location: IntArray): Rect {
    return Rect().apply {
        left = location[0]
        // The rect is extended by the view's current width and height, so it matches the given
        // location only after layout.
        right = left + this@getRectInScreen.width
        top = location[1]
        bottom = top + this@getRectInScreen.height
    }
}

fun View.getLocationInScreenByLayoutDirection(): IntArray {
    return if (isRTL()) {
        getLocationInScreenByRT()
    } else {
        getLocationInScreenByLT()
    }
}

fun View.isLTR():Boolean{
    return RtlUtils.isLTR(this)
}

fun View.isRTL():Boolean{
    return RtlUtils.isRTL(this)
}

fun View.setSize(width: Int, height: Int) {
    // Existing params are changed in place and assigned back, since assigning layoutParams makes
    // the view request a new layout.
    val params = this.layoutParams?.apply {
        this.width = width
        this.height = height
    } ?: ViewGroup.LayoutParams(width, height)
    this.layoutParams = params
}
