/*
 * Shows a closable, centered notice dialog whose text comes from the fragment arguments. onCreate
 * reads the text, and onCreateView inflates the binding. onViewCreated fills the text and wires
 * the close button, and onStart applies the window style. onDestroyView drops the binding, so view
 * access is valid only between onCreateView and onDestroyView.
 */
package family.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.extend.string
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogFamilyNoticeBinding
import common.ui.AbsMessageDialog

class FamilyNoticeDialog : AbsMessageDialog() {

    companion object {
        private const val EXTRA_CONTENT = "extra_content"
    }

    override fun getTAG(): String = "FamilyNoticeDialog"

    /**
     * Null when there are no arguments or the key is absent; the empty-notice placeholder then
     * shows.
     */
    private var content: String? = null
    private var _binding: DialogFamilyNoticeBinding? = null
    /**
     * Throws IllegalStateException if used before onCreateView or after onDestroyView.
     */
    private val binding: DialogFamilyNoticeBinding get() = checkNotNull(_binding)

    private fun setDialogStyle() {
        isCancelable = true
        // Back press and taps outside the dialog both dismiss it, as well as the close button.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            content = getString(EXTRA_CONTENT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFamilyNoticeBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the inflated views with the view, so the fragment holds no stale binding; the
        // binding getter throws until the next inflate.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Styled in onStart because the dialog and its window exist by then; earlier, the ?. calls
        // would skip the styling.
        setDialogStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {
            binding.closeIv.setOnSingleClickListener {
                dismissAllowingStateLoss()
            }
            binding.contentTv.apply {
                // Null and "" both show the placeholder resource; any other text goes through
                // emoji parsing before display.
                text = if (content.isNullOrEmpty()) string(R.string.vst_string_family_notice_empty)
                else ParseIOSEmoji.getSmallFaceString(content)
            }
        }
    }

}
