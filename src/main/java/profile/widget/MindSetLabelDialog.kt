/*
 * Shows a wrap-content dialog with a positive button and a close icon. onCreateView inflates the
 * binding, then onViewCreated sizes the window and calls initViews to wire both buttons. The
 * positive button runs onOkClick before dismissing, while the close icon logs an event and
 * dismisses without calling it.
 */
package profile.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import analytics.LogHelper2

import app.context.AppContext

import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.MindSetLabelDialogBinding

import common.widget.dialog.YWDialog

class MindSetLabelDialog(
    var onOkClick: () -> Unit
) : YWDialog() {

    private var _binding: MindSetLabelDialogBinding? = null

    /**
     * Throws IllegalArgumentException if read before onCreateView has set _binding.
     */
    private val binding: MindSetLabelDialogBinding
        get() {
            val current = _binding
            require(current != null)
            return current
        }

    fun initViews() {
        binding.run {
            dialogPositiveButton.text = AppContext.getString(R.string.vst_string_edit_user_tags_go)
            dialogPositiveButton.setOnClickListener {
                onOkClick()
                dismissAllowingStateLoss()
            }

            ivClose.setOnClickListener {
                LogHelper2.logTraceTempDefault(207)
                dismissAllowingStateLoss()
            }
        }
        // Turns off cancelling on the dialog, so the back key does not close it; the two listeners
        // above dismiss it instead.
        dialog?.setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = MindSetLabelDialogBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sizes the dialog window to its content; does nothing if no dialog or window is attached.
        dialog?.window?.setLayout(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        initViews()
    }


    companion object {
    }
}
