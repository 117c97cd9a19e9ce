/*
 * Shows a two-button confirmation dialog: Cancel only closes it, while OK closes it and then
 * notifies onDialogConfirmCallback, which comes from YWDialogFragment. The binding is created in
 * onCreateView and has to exist before onViewCreated attaches the button listeners.
 */
package solnero.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.databinding.DialogSolneRoAlertBinding
import common.widget.dialog.YWDialogFragment

class SolneRoAlertDialog : YWDialogFragment() {

    private lateinit var binding: DialogSolneRoAlertBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogSolneRoAlertBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.setOnSingleClickListener({ dismissAllowingStateLoss() })
        binding.btnOk.setOnSingleClickListener({
            // The dialog is dismissed before the confirm callback runs; the state-loss-tolerant
            // dismissal avoids a failure if the host has already saved its state.
            dismissAllowingStateLoss()
            onDialogConfirmCallback?.onConfirm()
        })
    }
}
