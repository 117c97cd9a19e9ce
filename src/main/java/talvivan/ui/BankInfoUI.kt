/*
 * Collects the bank card details for a withdrawal and passes them to a confirmation dialog.
 * startActivity puts the amount and optional card fields into the intent. onInitData reads them
 * back into the three text fields, loads bank names from resources and may replace them with a
 * server list, then sends InviteRequest.queryBankInfo, whose reply arrives in handleMessage and
 * refills the fields. Text watchers enable the next button only while all three fields are
 * non-empty. onClick toggles the bank picker panel or, on next, shows WithdrawConfirmDialog, which
 * finishes the screen once confirmed.
 */
package talvivan.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiBankInfoBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import app.coroutine2.launchSafely
import talvivan.widget.WithdrawConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import request.InviteRequest
import app.toast.ToastUtil
import app.wallet.BankCard
import invite.money.WithdrawMoneyManager

class BankInfoUI : BaseActivity(), View.OnClickListener {
    companion object {
        private const val EXTRA_MONEY = "extra_money"
        private const val EXTRA_BANK_NAME = "extra_bank_name"
        private const val EXTRA_CARD_ID = "extra_card_id"
        private const val EXTRA_ACCOUNT_NAME = "extra_account_name"

        @JvmStatic
        fun startActivity(context: Context?, money: Int, bankCard: BankCard?) {
            if (context == null) {
                return
            }
            Intent(context, BankInfoUI::class.java).apply {
                putExtra(EXTRA_MONEY, money)
                bankCard?.let {
                    putExtra(EXTRA_BANK_NAME, it.bankName)
                    putExtra(EXTRA_CARD_ID, it.cardId)
                    putExtra(EXTRA_ACCOUNT_NAME, it.accountName)
                }
            }.also {
                context.startActivity(it)
            }
        }
    }

    /**
     * Assigned in onInflateContentView; onInitData and onInitView both read it and fail if they
     * run first.
     */
    private lateinit var binding: UiBankInfoBinding
    /**
     * Passed unchanged to the confirmation dialog; this screen never edits it.
     */
    private var money = 0
    private var bankCard: BankCard? = null
    /**
     * Holds the names offered by the picker. It starts as the resource array and is replaced only
     * on the UI thread.
     */
    private val bankList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_bank_info)
    }

    override fun onInflateContentView(contentView: View) {
        // Bound before calling super, so binding is ready for whatever the base class calls next.
        binding = UiBankInfoBinding.bind(contentView)
        super.onInflateContentView(contentView)
    }

    override fun onInitData() {
        val bundle = intent?.extras
        // With no extras at all, the fields stay empty and bankCard stays null.
        bundle?.let {
            money = it.get(EXTRA_MONEY) as Int
            var bankName = it.get(EXTRA_BANK_NAME) as String?
            if (bankName == null) {
                bankName = ""
            }
            var cardId = it.get(EXTRA_CARD_ID) as String?
            if (cardId == null) {
                cardId = ""
            }
            var accountName = it.get(EXTRA_ACCOUNT_NAME) as String?
            if (accountName == null) {
                accountName = ""
            }
            // Missing parts become empty strings. For example, launching with only a money value
            // gives BankCard("", "", ""), which clears all three fields.
            bankCard = BankCard(cardId, accountName, bankName)
            updateBankInfo(bankCard)
        }

        // Sets the button state from whatever the fields now hold.
        updateBtnNextState()
        bankList.addAll(resources.getStringArray(R.array.bank_list))

        // Replace the built-in bank list with the one fetched from the server. A failed fetch
        // comes back empty and keeps the built-in list.
        GlobalScope.launchSafely(Dispatchers.IO) {
            val list = WithdrawMoneyManager.getBankInfos()
            if (list.isEmpty()) {
                return@launchSafely
            }
            // Swapped on the main thread because onClick reads the same list when it opens the
            // picker.
            runOnUiThread {
                bankList.clear()
                bankList.addAll(list)
            }
        }

        // Asynchronous; the answer comes back as message 40400017 in handleMessage.
        InviteRequest.queryBankInfo()
    }

    override fun onInitView() {
        // Result of the bank info query, carrying a BankCard
        registerMessages(40400017)

        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        getHeader().getTitleView().setText(R.string.vst_string_invite_newcomer_bank_info)
        binding.btnNext.setOnClickListener(this)
        binding.btnShowBankList.setOnClickListener(this)
        binding.rootLayout.setOnClickListener(this)

        binding.btnNext.isEnabled = true
        // The picker starts closed, matching the inactive state of btnShowBankList.
        binding.bankListView.visibility = View.GONE

        binding.editBankName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateBtnNextState()
            }
        })

        binding.editCardId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateBtnNextState()
            }
        })

        binding.editAccountName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateBtnNextState()
            }
        })

        // Focusing the card id or account name field closes the picker. The bank name field is
        // opened through clickableViewBankName instead.
        val listener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.bankListView.visibility = View.GONE
                binding.btnShowBankList.isActivated = false
            }
        }
        binding.editAccountName.onFocusChangeListener = listener
        binding.editCardId.onFocusChangeListener = listener

        binding.clickableViewBankName.setOnClickListener(this)
    }

    private fun updateBtnNextState() {
        val bankName = binding.editBankName.text.toString()
        val cardId = binding.editCardId.text.toString()
        val accountName = binding.editAccountName.text.toString()
        // For example, "Bank A", "6222", "" gives false, and the button stays disabled until an
        // account name is typed.
        binding.btnNext.isEnabled = bankName.isNotEmpty() && cardId.isNotEmpty() && accountName.isNotEmpty()
    }

    /**
     * Returns false for every message, including the one it handles.
     */
    override fun handleMessage(message: Message?): Boolean {
        if (message != null) {
            if (message.what == 40400017) {
                // A null obj clears bankCard but leaves the fields alone, because updateBankInfo
                // ignores null.
                bankCard = message.obj as BankCard?
                updateBankInfo(bankCard)
            }
        }
        return false
    }

    /**
     * Each setText fires the matching watcher, so the next button is re-evaluated after filling.
     */
    private fun updateBankInfo(bankCard: BankCard?) {
        if (bankCard == null) {
            return
        }
        binding.editBankName.setText(bankCard.bankName)
        binding.editCardId.setText(bankCard.cardId)
        binding.editAccountName.setText(bankCard.accountName)
    }

    override fun onClick(v: View?) {
        // Runs for every click, so any tap on the screen also dismisses the keyboard.
        hideSoftKeyBoard()
        when (v?.id) {
            R.id.btnNext -> {
                binding.bankListView.visibility = View.GONE
                binding.btnShowBankList.isActivated = false

                val bankName = binding.editBankName.text.toString()
                val cardId = binding.editCardId.text.toString()
                val accountName = binding.editAccountName.text.toString()
                // Guards against empty fields even if the button was clicked while they were
                // blank.
                if (bankName.isEmpty() || cardId.isEmpty() || accountName.isEmpty()) {
                    return
                }

                // Built from the current field text, so the user's edits override the card that
                // was passed in or queried.
                bankCard = BankCard(cardId, accountName, bankName)
                val dialog = WithdrawConfirmDialog()
                dialog.bankCard = bankCard
                dialog.money = money
                // Runs only after the dialog confirms. It shows a success toast and closes this
                // screen.
                dialog.onConfirmListener = {
                    ToastUtil.showToastRes(R.string.vst_string_invite_newcomer_withdraw_apply_success)

                    finish()
                }
                dialog.show(this, "withdraw_confirm")
            }

            // Toggles the picker. A first tap fills and shows it, and a second tap hides it.
            R.id.btnShowBankList, R.id.clickableViewBankName -> {
                if (binding.bankListView.visibility != View.VISIBLE) {
                    hideSoftKeyBoard()

                    binding.bankListView.setBankList(bankList)
                    // Marks the bank of the current bankCard. It may be null when there is neither
                    // an intent card nor a query result.
                    binding.bankListView.setSelectBank(bankCard?.bankName)
                    binding.bankListView.setBankList(bankList)
                    // Writes the chosen name into the field, which triggers its watcher. The
                    // lambda resets the arrow but does not hide the panel itself.
                    binding.bankListView.onBankSelected = {
                        binding.editBankName.setText(it)
                        binding.btnShowBankList.isActivated = false
                    }
                    binding.bankListView.visibility = View.VISIBLE
                    binding.btnShowBankList.isActivated = true
                } else {
                    binding.bankListView.visibility = View.GONE
                    binding.btnShowBankList.isActivated = false
                }
            }

            else -> {
                // Any other click, including on rootLayout, closes the picker and resets the
                // arrow.
                binding.bankListView.visibility = View.GONE
                binding.btnShowBankList.isActivated = false
            }
        }
    }
}
