/*
 * Inflates the dialog's view binding and wires its two buttons. Withdraw dismisses the dialog and
 * then runs onConfirmListener; close only dismisses.
 */
package talvivan.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.velmeria.pengpeng.databinding.RedEnvelopesDialogBinding
import common.widget.dialog.YWDialog

/**
 * 新人红包弹框：提现按钮关闭弹框并交给 onConfirmListener，关闭按钮只关闭。
 */
class RedEnvelopesDialog : YWDialog() {

    private var _binding: RedEnvelopesDialogBinding? = null
    /**
     * The binding exists only between onCreateView and onDestroyView. Reading it outside that span
     * fails require and throws IllegalArgumentException.
     */
    private val binding: RedEnvelopesDialogBinding
        get() {
            val current = _binding
            require(current != null)
            return current
        }

    /**
     * The default does nothing, so a dialog shown without a listener only closes on withdraw.
     */
    var onConfirmListener: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RedEnvelopesDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnWithdraw.setOnClickListener {
            dismissAllowingStateLoss()
            // The listener runs after the dismiss call.
            onConfirmListener.invoke()
        }
        binding.btnClose.setOnClickListener { dismissAllowingStateLoss() }
    }
}
