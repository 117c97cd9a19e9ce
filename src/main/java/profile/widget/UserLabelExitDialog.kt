/*
 * Two-button confirmation dialog built on the NftSecondDialogBinding layout. It hides the title
 * view, shows content, and labels the buttons with the save and exit-edit strings. onCreateView
 * inflates the binding, then onViewCreated sizes the window to wrap content and calls initViews.
 * Each button runs its callback before dismissing, so the callback fires while the dialog is still
 * showing.
 */
package profile.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import app.context.AppContext

import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.NftSecondDialogBinding

import common.widget.dialog.YWDialog

class UserLabelExitDialog(
    var title: String = "",
    var content: String = "",
    var onCancleClick: () -> Unit,
    var onOkClick: () -> Unit
) : YWDialog() {
    /**
     * Must run after onCreateView; reading binding earlier throws from the require in its getter.
     */
    fun initViews() = binding.run {
        buttonDialogTitle.visibility = View.GONE
        tvContent.text = content
        dialogPositiveButton.text = AppContext.getString(R.string.vst_string_new_save)
        dialogNegativeButton.text = AppContext.getString(R.string.vst_string_exit_edit_label)
        dialogNegativeButton.setOnClickListener {
            onCancleClick()
            dismissAllowingStateLoss()
        }
        dialogPositiveButton.setOnClickListener {
            onOkClick()
            dismissAllowingStateLoss()
        }
    }

    private var _binding: NftSecondDialogBinding? = null

    /**
     * Throws IllegalArgumentException when accessed while _binding is still null.
     */
    private val binding: NftSecondDialogBinding
        get() {
            val current = _binding
            require(current != null)
            return current
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NftSecondDialogBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setLayout(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        initViews()
    }


}
