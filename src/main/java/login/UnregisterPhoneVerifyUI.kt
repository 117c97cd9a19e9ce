/*
 * Fragment that confirms account deletion with an SMS code sent to the account's bound phone. The
 * bound number is read when the view is created and shown masked. The send button requests a code
 * and restarts a 60-second resend timer. The confirm button or the keyboard's Done action
 * validates the typed code and sends it for checking. The check reply (message 40010002) triggers
 * the unregister request, and its reply (40010016) shows an alert whose OK button finishes the
 * host activity.
 */
package login

import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.text.SimpleTextWatcher
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiUnregisterPhoneVerifyBinding
import common.ui.BaseFragment
import common.ui.HeaderButtonType
import common.widget.dialog.YWAlertDialog
import login.viewmodel.UnregisterViewModel
import app.protocol.AccountRequests

class UnregisterPhoneVerifyUI : BaseFragment() {

    private var _binding: UiUnregisterPhoneVerifyBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the !! on the nulled backing field.
     */
    internal val binding get() = _binding!!

    /**
     * Scoped to the host activity, so it is the same UnregisterViewModel instance that any
     * activity-scoped lookup in that host returns.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity())[UnregisterViewModel::class.java] }

    /**
     * Created on first use with a 60000 ms span and cancelled in onDestroy.
     */
    private val mResendCountDownTimer: ResendCountDownTimer by lazy {
        ResendCountDownTimer(this, 60000L)
    }

    /**
     * Null when the account has no bound phone. In that case the send button does nothing and the
     * tips text keeps its layout default.
     */
    private var mBindPhoneNumber: String? = null
    private var mIsApplyRepetition = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = UiUnregisterPhoneVerifyBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initData must run before initViews, which reads mBindPhoneNumber to build the tips text.
        initData()
        initViews()
        setupListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // verify code check result
        registerMessages(40010002)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Released so the view tree can be collected while the fragment instance lives on; binding
        // must not be read after this.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        mResendCountDownTimer.cancel()
    }

    override fun onHeaderLeftButtonClick(v: View) {
        viewModel.unregister()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            40010002 -> {
                val result = msg.arg1
                val reason = msg.arg2
                dismissWaitingDialog()
                // Only result 0 together with reason 5 proceeds. 5 is the same value passed as the
                // last argument to requestVerifyCode and checkVerifyCode.
                if (result == 0 && reason == 5) {
                    submit()
                } else if (result == 1020024) {
                    showToast(R.string.vst_string_login_verify_login_code_failed)
                    // Clearing the field also disables the confirm button through the text
                    // watcher, since the length drops to 0.
                    binding.unregisterInputVerifyCode.setText("")
                } else {
                    showToast(R.string.vst_string_common_submit_failed)
                }
            }

            // unregister result
            40010016 -> {
                dismissWaitingDialog()
                val result = msg.arg1
                // An alert appears on success, or for a failure that carries a message string.
                // Confirming it finishes the activity. Any other result just closes the waiting
                // dialog.
                if (result == 0 || msg.obj is String) {
                    val builder = YWAlertDialog.Builder()
                    // A non-zero result gets the failure title. The message is the string from
                    // msg.obj, or empty when there is none.
                    builder.setTitleRes(if (result != 0) R.string.unreg_alert_title else R.string.vst_string_unregister_title)
                    builder.setMessage(msg.obj as? String ?: "")
                    builder.setPositiveButton(R.string.vst_string_common_ok) { _, _ ->
                        activity?.finish()
                    }
                    builder.create(false).show(childFragmentManager, "alert_unreg")
                }
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()

        activity?.let {
            // The keyboard is opened on every resume and hidden again in onPause, so it follows
            // the visible screen.
            ActivityHelper.showSoftInputNow(it, binding.unregisterInputVerifyCode)
        }
    }

    override fun onPause() {
        super.onPause()

        activity?.let {
            ActivityHelper.hideSoftInput(it, binding.unregisterInputVerifyCode)
        }
    }

    private fun initData() {
        // Read once per view creation, so a later change to the bound phone is not seen until the
        // view is recreated.
        mBindPhoneNumber = MasterManager.getMaster().bindPhone
    }

    private fun initViews() {
        initHeader(binding.root, HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.titleView.setText(R.string.vst_string_unregister_phone_verify_title)

        // Starts disabled; only the text watcher below can turn it on.
        binding.unregisterPhoneVerifyOkBtn.isEnabled = false

        mBindPhoneNumber?.let {
            binding.unregisterPhoneVerifyTips.text = getString(R.string.vst_string_delete_account_phone_verify_header_tips, getPrivatePhone(it))
        }
    }

    private fun setupListener() {
        binding.unregisterInputVerifyCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Enabled only while mIsApplyRepetition is false and the field holds exactly
                // VERIFY_CODE_LENGTH (4) characters; 3 or 5 characters disable it.
                binding.unregisterPhoneVerifyOkBtn.isEnabled = !mIsApplyRepetition && s.length == VERIFY_CODE_LENGTH
            }
        })

        binding.unregisterInputVerifyCode.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                checkVerifyCode()
            }
            // Returning false lets the editor's default Done handling still run after the check
            // starts.
            false
        }

        binding.unregisterSendVerifyCode.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // Nothing is sent and no timer starts without a bound phone.
                if (mBindPhoneNumber.isNullOrEmpty())
                    return
                AccountRequests.requestVerifyCode(mBindPhoneNumber, 5)
                // Cancelling before starting makes a repeated tap restart the 60 s window from the
                // latest tap.
                mResendCountDownTimer.cancel()
                mResendCountDownTimer.start()

                showToast(getString(R.string.vst_string_unregister_verify_code_sent))
            }
        })

        binding.unregisterPhoneVerifyOkBtn.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                checkVerifyCode()
            }
        })
    }

    private fun getPrivatePhone(phone: String): String {
        var phoneNum = phone
        // Because && binds tighter than ||, this masks a 14-character number starting with +86 or
        // any 11-character string. For example, "12345678901" becomes "123****8901". Other lengths
        // pass through unmasked.
        if (phoneNum.startsWith("+86") && phoneNum.length == 14 || phoneNum.length == 11) {
            val tempPhone = phoneNum.replace("+86", "")
            val ast = "****"
            val endPhone = tempPhone.substring(0, 3)
            val endPhone1 = tempPhone.substring(7, 11)
            phoneNum = endPhone + ast + endPhone1
        }
        // U+202A is the Unicode left-to-right embedding mark, so the digits keep their order
        // inside right-to-left text.
        return if (RtlUtils.isRTL()) "\u202a$phoneNum" else phoneNum
    }

    // 校验验证码
    private fun checkVerifyCode() {
        // Drops leading and trailing characters up to and including the space character, which
        // covers control characters as well.
        val code: String = binding.unregisterInputVerifyCode.text.toString().trim { it <= ' ' }
        // Shorter codes are ignored silently, so Done does nothing until 4 characters are typed;
        // longer codes still go on.
        if (code.length < VERIFY_CODE_LENGTH)
            return
        // Letters and symbols are rejected with a toast before any dialog or request.
        if (TextUtils.isDigitsOnly(code)) {
            // The 15000 ms waiting dialog is dismissed by the 40010002 handler when the reply
            // arrives.
            showWaitingDialog(R.string.vst_string_validating_wait_later, 15000)
            AccountRequests.checkVerifyCode(mBindPhoneNumber, code, 5)
        } else {
            showToast(R.string.reg_verify_code_error)
        }
    }

    private fun submit() {
        // The 40010016 reply is removed and then registered again on every call, just before
        // AccountRequests.unreg() sends the request.
        unregisterMessages(40010016)
        registerMessages(40010016)
        AccountRequests.unreg()
    }

    companion object {
        const val TAG = "UnregisterPhoneVerifyUI"
        /**
         * Exact length the confirm button requires and the minimum length checkVerifyCode accepts.
         */
        private const val VERIFY_CODE_LENGTH = 4

        @JvmStatic
        fun newInstance(): UnregisterPhoneVerifyUI {
            return UnregisterPhoneVerifyUI()
        }
    }

}
