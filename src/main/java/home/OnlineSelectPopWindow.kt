/*
 * Shows a two-choice popup from a layout; tapping either row first dismisses the popup, then
 * reports option 0 or 1 to the listener. Taps before setOnSelectListener only dismiss.
 */
package home

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout

import cn.velmeria.pengpeng.R

/** 单选弹窗 */
class OnlineSelectPopWindow(private val context: Context) : PopupWindow() {

  interface OnSelectListener {
    fun onOptionSelected(popWindow: OnlineSelectPopWindow, option: Int)
  }

  init {
    contentView = View.inflate(context, R.layout.custom_popup_menu_online, null)
    contentView.findViewById<RelativeLayout>(R.id.ll_online_invisible_online).setOnClickListener {
      dismiss()
      // The first row reports 0 and the second row reports 1.
      listener?.run { onOptionSelected(this@OnlineSelectPopWindow, 0) }
    }
    contentView.findViewById<RelativeLayout>(R.id.ll_online_invisible).setOnClickListener {
      dismiss()
      listener?.run { onOptionSelected(this@OnlineSelectPopWindow, 1) }
    }
    width = ViewGroup.LayoutParams.WRAP_CONTENT
    height = ViewGroup.LayoutParams.WRAP_CONTENT
    // Focusable plus outside-touchable lets an outside tap close the popup.
    isFocusable = true
    isOutsideTouchable = true
    super.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  }

  /**
   * This initializer runs after init, but the click handlers read it only when tapped.
   */
  private var listener: OnSelectListener? = null

  fun setOnSelectListener(listener: OnSelectListener) {
    this.listener = listener
  }

}
