/*
 * Wraps a TextView so each touch event reaches the view between MMKVTouchANR start and end calls
 * for that same view.
 */
package cn.velmeria.lmkit.mmkv.widgets

import android.view.MotionEvent
import android.widget.TextView
import cn.velmeria.lmkit.mmkv.MMKVTouchANR

class TextViewTouchANR(private val textView: TextView) {
    fun onTouchEvent(event: MotionEvent) {
        MMKVTouchANR.startTouchTextView(textView, event)
        textView.onTouchEvent(event)
        MMKVTouchANR.endTouchTextView(textView)
    }
}
