/*
 * Dialog that shows one message string with a single confirm button that closes it. The text goes
 * through newInstance into the fragment arguments, is read in onCreate and is placed in the view
 * in onViewCreated. onStart then makes the window full width, transparent, centered and
 * cancellable by a touch outside.
 */
package profile.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.databinding.DialogConfirmTextBinding

import common.ui.AbsMessageDialog

class ConfirmTextDialog : AbsMessageDialog() {

    private val TAG = "ConfirmTextDialog"

    private var content: String? = null

    private var _binding: DialogConfirmTextBinding? = null
    /**
     * Non-null accessor that throws if it is used before onCreateView or after onDestroyView.
     */
    private val binding: DialogConfirmTextBinding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = arguments?.getString(EXTRA_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogConfirmTextBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after they are destroyed.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        setDialogStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.confirmTv.setOnSingleClickListener {
            // Allowing state loss means a tap that arrives after the state is saved does not
            // throw.
            dismissAllowingStateLoss()
        }
        // A missing argument is shown as empty text.
        binding.contentTv.text = content ?: ""
    }

    private fun setDialogStyle() {
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.let {
            // Set in onStart because the window exists only after the dialog is created.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.CENTER)
        }
    }

    override fun getTAG(): String {
        return TAG
    }

    companion object {
        private const val EXTRA_CONTENT = "extra_content"
        /**
         * The text is stored in arguments so it is still available if the fragment is recreated.
         */
        fun newInstance(content: String): ConfirmTextDialog {
            val dialog = ConfirmTextDialog()
            val bundle = Bundle().apply {
                putString(EXTRA_CONTENT, content)
            }
            dialog.arguments = bundle
            return dialog
        }
    }

}
