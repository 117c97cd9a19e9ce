package chatroom.music.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogAlnoMexReportBinding
import common.widget.dialog.YWDialogFragment

/**
 * Bottom sheet for someone else's song comment: "report" and "cancel". Report closes the sheet
 * and then tells the listener.
 */
class AlnoMexReportDialog : YWDialogFragment() {

    interface OnReportClickListener {
        fun onReportClick()
    }

    private var listener: OnReportClickListener? = null

    fun setOnReportClickListener(listener: OnReportClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Window features must be requested before content is inflated, so this comes first.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogAlnoMexReportBinding.inflate(inflater, container, false)
        binding.alnoMexReportRoot.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onReportClick()
        }
        binding.alnoMexReportCancel.setOnClickListener { dismissAllowingStateLoss() }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            // Full width, content height, anchored to the bottom, background dimmed by half.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.dimAmount = 0.5f
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
        }
    }
}
