/*
 * Confirmation dialog that shows the withdrawal amount and bank card details before a redemption
 * request is sent. The caller sets money, bankCard and onConfirmListener before showing it.
 * onStart fills the views from those fields, and the confirm button sends
 * InviteRequest.moneyRedemption, dismisses the dialog and then calls the listener.
 */
package talvivan.widget

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.wallet.BankCard
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogWithdrawConfirmBinding
import common.widget.dialog.YWDialog
import request.InviteRequest

/**
 * 提现确认弹框
 *
 */
class WithdrawConfirmDialog : YWDialog() {

    /**
     * Holds the binding only between onCreateView and onDestroyView, and the binding getter's
     * require throws if it is used outside that window.
     */
    private var _binding: DialogWithdrawConfirmBinding? = null
    private val binding: DialogWithdrawConfirmBinding
        get() {
            val current = _binding
            require(current != null)
            return current
        }

    var bankCard: BankCard? = null
    var money = 0

    var onConfirmListener:() -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogWithdrawConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Filling the views on every start means that changes to money or bankCard made while the
     * dialog is stopped show up when it restarts.
     */
    override fun onStart() {
        super.onStart()
        initData()
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {

        binding.btnConfirm.isActivated = true
        binding.tvMoney.text = getString(R.string.vst_string_invite_newcomer_bank_withdraw_tip_an, money)

        // With no bankCard, the three card labels keep whatever text the layout gives them.
        bankCard?.let {
            binding.tvBankName.text = getString(R.string.vst_string_invite_newcomer_bank_number) + "：" + it.bankName
            binding.tvCardId.text = getString(R.string.vst_string_invite_newcomer_bank_number) + "：" + it.cardId
            binding.tvAccountName.text = getString(R.string.vst_string_invite_newcomer_bank_user_name) + "：" + it.accountName
        }
        binding.btnConfirm.setOnClickListener {
            // Without a bankCard no request is sent, but the dialog still dismisses and
            // onConfirmListener is still called.
            bankCard?.let { it1 -> InviteRequest.moneyRedemption(money, it1) }
            dismissAllowingStateLoss()
            onConfirmListener.invoke()
        }
        binding.btnCancel.setOnClickListener { dismissAllowingStateLoss() }
    }
}
