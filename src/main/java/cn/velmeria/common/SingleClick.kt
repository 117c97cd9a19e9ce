/*
 * Wraps any click listener in an OnSingleClickListener, so it ignores repeat clicks within the
 * given interval.
 */
@file:JvmName("OnSingleClickListenerKt")

package cn.velmeria.common

import android.view.View

/** 防止快速的连续两次触发 */
fun makeSingleClickListener(listener: View.OnClickListener, interval: Int = 1500): View.OnClickListener {
    return object : OnSingleClickListener(interval) {
        override fun onSingleClick(v: View) {
            listener.onClick(v)
        }
    }
}
