/*
 * Drops clicks that arrive within interval milliseconds of the last accepted click, and rejected
 * clicks do not move the timer. For example, with 1500, clicks at 0, 1000 and 1600 ms pass the
 * first and the third.
 */
package cn.velmeria.common

import android.view.View

/** 防止快速的连续两次触发 */
abstract class OnSingleClickListener
@JvmOverloads constructor(private val interval: Int = 1500) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > interval) {
            lastClickTime = currentTime
            onSingleClick(v)
        }
    }

    abstract fun onSingleClick(v: View)
}
