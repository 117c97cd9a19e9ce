/*
 * Shows a confirm dialog that puts the title and content properties into an inflated binding, with
 * OK running onOkClick and then closing, and Cancel only closing.
 */
package nft.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.NftSecondDialogBinding
import common.widget.dialog.YWDialog
import app.context.AppContext

class NftSecondDialog(
    var title: String = "",
    var content: String = "",
    var onOkClick: () -> Unit = {}
) : YWDialog() {
    private var _binding: NftSecondDialogBinding? = null
    // Throws IllegalArgumentException if read before onCreateView has set the backing field.
    private val binding: NftSecondDialogBinding
        get() {
            val value = _binding
            require(value != null)
            return value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = NftSecondDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sizes the window to its content once the view exists; if there is no dialog this is
        // skipped.
        dialog?.window?.run {
            setLayout(WRAP_CONTENT, WRAP_CONTENT)
        }
        initViews()
    }

    // Reads title and content at call time, so later changes to them show only if this runs again.
    fun initViews() {
        binding.buttonDialogTitle.text = title
        binding.tvContent.text = content
        binding.dialogPositiveButton.text = AppContext.getString(R.string.vst_string_common_ok)
        binding.dialogNegativeButton.text = AppContext.getString(R.string.common_cancel)
        binding.dialogNegativeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.dialogPositiveButton.setOnClickListener {
            // The callback runs before the dialog is dismissed.
            onOkClick()
            dismissAllowingStateLoss()
        }
    }
}
