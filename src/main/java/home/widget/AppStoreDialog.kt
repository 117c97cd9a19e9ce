/*
 * Shows a prompt dialog that cannot be cancelled and has a positive view, a negative view and a
 * close view. Positive and negative taps are passed to a DialogInterface.OnClickListener as
 * BUTTON_POSITIVE or BUTTON_NEGATIVE, and then the dialog dismisses. The close view dismisses
 * without a callback. showDialog builds the dialog, attaches the listener and shows it in one
 * chain.
 */
package home.widget

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import cn.velmeria.pengpeng.R
import common.widget.YWBaseDialog

/**
 * desc:去应用市场提示好评弹窗
 */
class AppStoreDialog(context: Context?) : YWBaseDialog(context!!, R.style.RecommendDialogStyle), View.OnClickListener {

    /**
     * Set through setClickListener. While it is null, positive and negative taps neither notify
     * nor dismiss, so the close view is the only tap that ends the dialog.
     */
    private var clickListener: DialogInterface.OnClickListener? = null

    companion object {
        @JvmStatic
        fun showDialog(activity: Activity?, listener: DialogInterface.OnClickListener?) {
            // setClickListener returns the same dialog, so the listener is in place before show
            // makes the dialog visible.
            AppStoreDialog(activity).setClickListener(listener).show()
        }
    }

    init {
        // 内容延伸到状态栏下方
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(R.layout.dialog_app_store)
        // Outside touches and back presses are both ignored, so within this class only the dismiss
        // calls in onClick close the dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Must run after setContentView, because findViewById searches the layout that was just
        // set.
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.tv_positive).setOnClickListener(this)
        findViewById<View>(R.id.tv_negative).setOnClickListener(this)
        findViewById<View>(R.id.iv_close).setOnClickListener(this)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_positive -> {
                clickListener?.let {
                    it.onClick(this, DialogInterface.BUTTON_POSITIVE)
                    dismiss()
                }
            }
            R.id.tv_negative -> {
                clickListener?.let {
                    it.onClick(this, DialogInterface.BUTTON_NEGATIVE)
                    dismiss()
                }
            }
            // Dismisses without calling the listener, so callers get no callback for a close.
            R.id.iv_close -> dismiss()
        }
    }

    fun setClickListener(listener: DialogInterface.OnClickListener?): AppStoreDialog {
        clickListener = listener
        return this
    }


}
