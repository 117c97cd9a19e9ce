/*
 * Shows a confirmation dialog with a title, body text and two buttons, and runs the supplied
 * callback when the positive button is pressed. onCreateView creates the binding first, then
 * onViewCreated sizes the window and calls initViews, so initViews relies on the binding already
 * existing. Either button closes the dialog with state loss allowed.
 */
package chatroom.alnomex.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import app.context.AppContext

import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.NftSecondDialogBinding

import common.widget.dialog.YWDialog

class CommonUseDialog(var title: String = "", var content: String = "", var onOkClick: () -> Unit) :
    YWDialog() {

    private var _binding: NftSecondDialogBinding? = null
    /**
     * Throws IllegalArgumentException through require if it is read before onCreateView has
     * assigned _binding.
     */
    private val binding: NftSecondDialogBinding
        get() {
            val binding = _binding
            require(binding != null)
            return binding
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = NftSecondDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The window is sized to wrap its content; if the dialog or its window is null, this step
        // is skipped.
        dialog?.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        initViews()
    }

    fun initViews() {
        binding.buttonDialogTitle.text = title
        binding.tvContent.text = content
        // Button labels always come from string resources, whatever title and content were passed
        // in.
        binding.dialogPositiveButton.text= AppContext.getString(R.string.vst_string_music_comment_open_room)
        binding.dialogNegativeButton.text=AppContext.getString(R.string.common_cancel)

        binding.dialogNegativeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The callback runs before dismissal, so it executes while the dialog is still showing.
        binding.dialogPositiveButton.setOnClickListener {
            onOkClick()
            dismissAllowingStateLoss()
        }
    }
}
