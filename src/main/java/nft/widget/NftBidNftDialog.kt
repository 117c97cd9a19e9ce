/*
 * A dialog for bidding on an NFT auction described by an NftBidCountdown. show stores the view
 * model in a static field and the countdown data in the arguments. onCreate registers a
 * main-thread handler with MessageProxy for one message id, and onDestroy unregisters it. When
 * that message arrives while the dialog is showing and its activity is running, the dialog closes
 * itself. The confirm button compares the gold coin balance with the required bid and validates
 * the typed amount before sending it to the view model's bidNft; a balance that is too low opens
 * NftGoInvestDialog instead.
 */
package nft.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.FragmentActivity

import app.context.AppContext
import app.display2.DisplayUtils
import app.nft.data.NftBidCountdown
import app.action.NftUtils
import app.toast.ToastUtil

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.DialogNftBidNftBinding

import common.widget.dialog.YWDialogFragment

import nft.viewModel.NFTTradingBankViewModel

import kotlin.math.max

class NftBidNftDialog : YWDialogFragment() {

    private var _binding: DialogNftBidNftBinding? = null
    private val binding get() = requireNotNull(_binding)
    /**
     * Auction data from the arguments or saved state; null makes initData dismiss the dialog.
     */
    private var mData: NftBidCountdown? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NO_TITLE, R.style.NoDimGameRollDiceDialogStyle)
        // handler is a property initialized in the constructor, so it already exists here.
        // Registering in onCreate and unregistering in onDestroy ties the listening to the
        // fragment's lifetime.
        MessageProxy.register(40860103, handler)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogNftBidNftBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared static model unless the activity is being recreated. A bid made after
        // it is cleared is skipped because of the safe call in startBid.
        if (activity?.isChangingConfigurations != true) {
            mModel = null
        }
        // Unregisters the same id and handler pair that onCreate registered.
        MessageProxy.unregister(40860103, handler)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(savedInstanceState)

        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            // Full screen width and height, centered.
            params.width = DisplayUtils.getScreenWidth(context)
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
        initListener()
    }

    /**
     * Saves mData so initData can restore it when the arguments are absent.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mData?.let {
            outState.putSerializable(KEY_DATA, it)
        }
    }

    /**
     * Returning false lets the Handler's own handleMessage run afterwards, which does nothing for
     * a plain Handler.
     */
    private val handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            40860103 -> {
                // Acts only while the activity is running and the dialog is visible, so a late
                // message does not dismiss a hidden or finishing dialog.
                if (ActivityHelper.isActivityRunning(activity) && dialog?.isShowing == true) {
                    hideKeyboard()
                    dismissAllowingStateLoss()
                }
            }
        }
        false
    }

    private fun initData(savedInstanceState: Bundle?) {
        if (arguments != null) {
            mData = arguments?.getSerializable(KEY_DATA) as NftBidCountdown?
        } else if (savedInstanceState != null) {
            mData = savedInstanceState.getSerializable(KEY_DATA) as NftBidCountdown?
        }
        if (mData == null) {
            dismissAllowingStateLoss()
        }
    }

    private fun initListener() {
        binding.nftBidCancel.setOnSingleClickListener {
            if (dialog?.isShowing == true) {
                hideKeyboard()
                dismissAllowingStateLoss()
            }
        }
        binding.nftBidConfirm.setOnSingleClickListener {
            if (!NetworkHelper.showNetworkUnavailableIfNeed(AppContext.getAppContext())) {
                // The required balance is max(minimum bid, current highest bid), with missing
                // values as 0. For example, with a minimum of 100, a highest bid of 150 and a
                // balance of 120, 120 < 150 opens the top-up dialog.
                if (MasterManager.getMaster().goldCoinCount < max(mData?.getMinBidCoins() ?: 0, mData?.getCurrentMaxBidCoins() ?: 0)) {
                    // 金币不够， 出余额不足弹框
                    showCommonInvestDialog()
                } else {
                    // 余额足够，
                    val inputContent = checkInputText()
                    // A rejected input returns -1, which is below any non-negative balance, so it
                    // falls through to the > 0 check and nothing is sent.
                    if (MasterManager.getMaster().goldCoinCount < inputContent) {
                        // 输入金币数量 大于用户当前金币， 出余额不足弹框
                        showCommonInvestDialog()
                    } else {
                        if (inputContent > 0) {
                            // startBid does not dismiss; the dialog closes through the registered
                            // message or the cancel button.
                            startBid(inputContent)
                        }
                    }

                }
            }
        }
    }

    /**
     * Returns the typed amount or -1 after a toast. With no bids yet the amount must be at least
     * the minimum; otherwise it must exceed the highest bid. For example, with a minimum of 50 and
     * no bids, 50 is accepted and 49 rejected. With a highest bid of 80, 80 is rejected and 81
     * accepted.
     */
    private fun checkInputText(): Int {
        if (mData == null) {
            return -1
        }
        val inputText = binding.etNftBidDialogPrice.text.toString()
        if (TextUtils.isEmpty(inputText)) {
            ToastUtil.showToastRes(R.string.vst_string_bid_dialog_need_input_price)
            return -1
        }
        if (!NftUtils.isCoinCount(inputText)) {
            ToastUtil.showToastRes(R.string.vst_string_bid_dialog_need_input_price)
            return -1
        }

        try {
            val amount = Integer.parseInt(inputText)
            when {
                // 最少竞拍一个乐币
                amount <= 0 -> {
                    ToastUtil.showToastRes(R.string.vst_string_bid_dialog_need_input_price)
                    return -1
                }

                else -> {
                    val minAmount = mData?.getMinBidCoins() ?: 0
                    val currentAmount = mData?.getCurrentMaxBidCoins() ?: 0
                    // A current highest bid of 0 is treated as no bid placed yet.
                    if (currentAmount == 0) {
                        // 没有人竞拍过，大于等于最少竞拍数量
                        if (amount >= minAmount) {
                            return amount
                        } else {
                            ToastUtil.showToastRes(R.string.vst_string_nft_trading_input_price_min_than_current_an)
                            return -1
                        }
                    } else {
                        // 当前有人竞拍了， 大于当前竞拍的数量
                        if (amount > currentAmount) {
                            return amount
                        } else {
                            ToastUtil.showToastRes(R.string.vst_string_nft_trading_input_price_min_than_current_an)
                            return -1
                        }
                    }
                }
            }
        } catch (_: Exception) {
            ToastUtil.showToastRes(R.string.vst_string_bid_dialog_need_input_price)
            return -1
        }

    }


    private fun showCommonInvestDialog() {
        // Opens the top-up dialog and closes this one; the cast requires a FragmentActivity host.
        NftGoInvestDialog.show(context as FragmentActivity)
        dismissAllowingStateLoss()
    }

    /**
     * 开始竞拍
     */
    private fun startBid(amount: Int) {
        // Skipped when either the data or the shared model is null.
        mData?.let { nftInfo ->
            mModel?.bidNft(amount, nftInfo.getTokenId())
        }

    }

    private fun hideKeyboard() {
        // Exceptions from a detached fragment or a missing view are swallowed so callers never
        // crash here.
        try {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.etNftBidDialogPrice.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (_: Exception) {

        }

    }

    companion object {
        private var mModel: NFTTradingBankViewModel? = null
        private const val KEY_DATA = "nft_bid_data"

        fun show(context: FragmentActivity, data: NftBidCountdown, model: NFTTradingBankViewModel): NftBidNftDialog {
            return NftBidNftDialog().apply {
                // Inside apply this still assigns the companion's static field, before the dialog
                // is shown.
                mModel = model
                arguments = Bundle().apply {
                    putSerializable(KEY_DATA, data)
                }
            }.also {
                // The class name serves as the fragment tag.
                it.show(context, NftBidNftDialog::class.java.name)
            }
        }
    }
}
