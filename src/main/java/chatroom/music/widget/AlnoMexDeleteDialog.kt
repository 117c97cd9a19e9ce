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
import cn.velmeria.pengpeng.databinding.DialogAlnoMexDeleteBinding
import common.widget.dialog.YWDialogFragment

/**
 * Bottom sheet for one's own song comment: "delete" and "cancel". Delete closes the sheet and
 * then tells the listener.
 */
class AlnoMexDeleteDialog : YWDialogFragment() {

    interface OnDeleteClickListener {
        fun onDeleteClick()
    }

    private var listener: OnDeleteClickListener? = null

    fun setOnDeleteClickListener(listener: OnDeleteClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogNoBorder)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Window features must be requested before content is inflated, so this comes first.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogAlnoMexDeleteBinding.inflate(inflater, container, false)
        binding.alnoMexDelete.setOnClickListener {
            dismissAllowingStateLoss()
            listener?.onDeleteClick()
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
