/*
 * First screen of account removal. Next shows a toast and stops when
 * CoinPurchaseHelper.hasEnoughCoin(1) is true; otherwise it pushes the account-verify or the
 * phone-verify fragment, depending on whether the master has a bound phone. The reminder label
 * joins a tip string with a clickable keyword that opens UnregisterReminderUI; the keyword comes
 * first for Japanese and last otherwise. Every step is added in R.id.unregister_container over
 * this hidden fragment and put on the back stack under its tag, so popping a step shows this
 * screen again.
 */
package login

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.Master
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiUnregisterIntroduceBinding
import common.ui.BaseFragment
import common.ui.HeaderButtonType
import java.util.Locale
import app.toast.ToastUtil
import app.coin2.CoinPurchaseHelper

class UnregisterIntroduceUI : BaseFragment() {
    private var _binding: UiUnregisterIntroduceBinding? = null

    private val binding get() = _binding!!

    companion object {
        const val TAG: String = "UnregisterIntroduceUI"

        @JvmStatic
        fun newInstance(): UnregisterIntroduceUI {
            return UnregisterIntroduceUI()
        }
    }

    /**
     * Hide plus add, rather than replace, keeps this fragment's view and state alive underneath
     * the new step.
     */
    private fun onAddFragmentAndHideThis(fragment: BaseFragment, tag: String) {
        val transaction = parentFragmentManager.beginTransaction()
        transaction.hide(this)
        transaction.add(R.id.unregister_container, fragment, tag)
        transaction.addToBackStack(tag)
        transaction.commit()
    }

    private fun onClickNext() {
        // Deletion is refused while the master still has enough coins for a check of 1.
        if (CoinPurchaseHelper.hasEnoughCoin(1)) {
            ToastUtil.showShortToastRes(R.string.vst_string_delete_account_gold_tip)
            return
        }
        val master: Master = MasterManager.getMaster()

        // cancel账户时 区分是否绑定手机号  已绑定手机号时时需要走手机号验证
        if (master.bindPhone.isNullOrEmpty()) {
            onAddFragmentAndHideThis(UnregisterAccountVerifyUI.newInstance(), UnregisterAccountVerifyUI.TAG)
        } else {
            onAddFragmentAndHideThis(UnregisterPhoneVerifyUI.newInstance(), "UnregisterPhoneVerifyUI")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = UiUnregisterIntroduceBinding.inflate(inflater)
        return binding.root
    }

    override fun handleMessage(msg: Message): Boolean {
        return false
    }

    /**
     * Clearing _binding after the view is destroyed means binding throws if it is read before the
     * next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onHeaderLeftButtonClick(view: View) {
        // The header's left button closes the whole activity, not just this step.
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initHeader(binding.root, HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        header.getTitleView().setText(R.string.vst_string_unregister_title)

        binding.introduceImportantNextBtn.setOnClickListener(object : OnSingleClickListener() {
            public override fun onSingleClick(v: View) {
                onClickNext()
            }
        })

        // LinkMovementMethod is what lets the ClickableSpan in this label receive taps.
        binding.introduceImportantReminderLabel.movementMethod = LinkMovementMethod.getInstance()

        //日语时关键字放在前面，根据当前语言单独设置
        if (Locale.getDefault().toLanguageTag().contains("ja-JP")) {
            binding.introduceImportantReminderLabel.text = SpannableStringBuilder("")
                .append(resources.getText(R.string.vst_string_delete_account_important_tips_keyword_an), mReminderClickSpan,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                .append(resources.getText(R.string.unregister_introduce_next_tips))
        } else {
            binding.introduceImportantReminderLabel.text = SpannableStringBuilder(resources.getText(R.string.unregister_introduce_next_tips))
                .append(resources.getText(R.string.vst_string_delete_account_important_tips_keyword_an), mReminderClickSpan,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Initialised when the fragment is constructed, so it already exists when onViewCreated
     * attaches it to the label.
     */
    val mReminderClickSpan: ClickableSpan = object : ClickableSpan() {
        public override fun onClick(view: View) {
            onAddFragmentAndHideThis(UnregisterReminderUI.newInstance(), UnregisterReminderUI.getTag())
        }

        public override fun updateDrawState(ds: TextPaint) {
            // Transparent background and link colour hide the pressed-link highlight, and the
            // keyword is drawn in a fixed ARGB colour without an underline.
            ds.bgColor = Color.TRANSPARENT
            ds.linkColor = Color.TRANSPARENT
            ds.color = Color.parseColor("#FF3F24BF")
            ds.isUnderlineText = false
        }
    }
}
