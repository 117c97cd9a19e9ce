/*
 * A full-screen dialog that lets the user put one of their own NFTs up for bidding at a price they
 * type. The companion show stores the view model in a static field and passes the NftInfo through
 * the fragment arguments; onViewCreated reads it back, fills in the image and name, and wires the
 * listeners. The bid button checks the network, validates the price through checkInputText, and
 * asks for confirmation with NftSecondDialog. Only after that confirmation does startBidMyNFT call
 * the view model's startBidMyNft and dismiss. The static model must be set by show first, because
 * startBidMyNFT skips the request while it is null.
 */
package nft.widget

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.FragmentActivity

import app.context.AppContext
import app.image2.ImageLoader2
import app.emoji.image.LocalImageLoader
import app.nft.data.NftInfo
import app.action.NftUtils
import app.toast.ToastUtil

import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.BidMyNftDialogBinding

import common.widget.dialog.YWDialogFragment

import nft.viewModel.NFTTradingBankViewModel

/**
 * <pre>
 *     @desc：Nft交易行 竞拍我的nft
 * </pre>
 */
class NftBidMyNftDialog : YWDialogFragment() {

    /**
     * The NFT being offered, read in initData; if it stays null the dialog dismisses itself.
     */
    private var mData: NftInfo? = null
    private var _binding: BidMyNftDialogBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException if this is read before onCreateView has
     * inflated the layout.
     */
    private val binding get() = requireNotNull(_binding)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the no-title style and theme are in place when the
        // dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.NoDimGameRollDiceDialogStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the DialogFragment attaches the returned root itself.
        _binding = BidMyNftDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // mModel lives in the companion object, so it is shared by every instance. Clearing it
        // here also clears it for any other instance opened since. It is kept across a
        // configuration change so the recreated dialog can still use it.
        if (activity?.isChangingConfigurations != true) {
            mModel = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before initViews and initListener because both read mData.
        initData(savedInstanceState)

        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Transparent and match-parent so dialogRoot fills the window; its click listener in
            // initListener then closes the dialog.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        initViews()
        initListener()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Hides the keyboard on every dismissal, including ones not started from a button here.
        hideKeyboard()
    }

    private fun initData(savedInstanceState: Bundle?) {
        // Arguments take precedence; the saved state is consulted only when there are no
        // arguments.
        if (arguments != null) {
            mData = arguments?.getSerializable(KEY_DATA) as NftInfo?
        } else if (savedInstanceState != null) {
            mData = savedInstanceState.getSerializable(KEY_DATA) as NftInfo?
        }
        if (mData == null) {
            // The state-loss variant lets this dismiss even if the fragment state has already been
            // saved.
            dismissAllowingStateLoss()
        }
    }

    private fun initListener() {
        binding.dialogRoot.setOnSingleClickListener {
            hideKeyboard()
            dismissAllowingStateLoss()
        }
        // The 300 ms delay gives the keyboard time to open before scrolling to the bottom. Each
        // touch event posts its own delayed scroll. Returning false lets the EditText still take
        // focus and place the cursor.
        binding.etNftBidDialogPrice.setOnTouchListener { _: View?, _: MotionEvent? ->
            Handler(Looper.getMainLooper()).postDelayed({
                // 执行需要延迟的操作
                binding.nftBidScrollRoot.smoothScrollTo(0, binding.nftBidScrollRoot.height)
            }, 300)
            false
        }
        // Any touch on the scroll area hides the keyboard; returning false leaves scrolling
        // unaffected.
        binding.nftBidScrollRoot.setOnTouchListener { _: View?, _: MotionEvent? ->
            hideKeyboard()
            false
        }
        binding.vNftExtractDialogClose.setOnClickListener {
            hideKeyboard()
            dismissAllowingStateLoss()
        }
        binding.btnTradingBidMyNft.setOnSingleClickListener {
            // The bid flow continues only when the network check returns false. checkInputText
            // returns -1 after showing a toast for any rejected input, so only a positive price
            // reaches the confirmation.
            if (!NetworkHelper.showNetworkUnavailableIfNeed(AppContext.getAppContext())) {
                val inputText = checkInputText()
                if (inputText > 0) {
                    showSecondConfirmDialog(inputText)
                }
            }
        }
    }


    private fun initViews() {
        mData?.let { nftInfo ->
            val localImgLoader: LocalImageLoader = ImageLoader2.instance.getLocalImageLoader()
            // Loads the NFT image from its file name, resized to the dp_132 by dp_156 dimensions.
            localImgLoader.displayResized(nftInfo.fileName, binding.ivItemMyNftIcon, binding.ivItemMyNftIcon.dimensPo(R.dimen.dp_132), binding.ivItemMyNftIcon.dimensPo(R.dimen.dp_156))
            binding.tvItemMyNftName.text = nftInfo.name

        }

    }

    /**
     * Returns the typed price, or -1 after a toast. Input must be non-empty, pass
     * NftUtils.isCoinCount, parse as an Int and be at least 1. For example, "25" returns 25, "0"
     * returns -1, and "3000000000" overflows Int, throws and returns -1.
     */
    private fun checkInputText(): Int {
        val inputText = binding.etNftBidDialogPrice.text.toString()
        if (TextUtils.isEmpty(inputText)) {
            ToastUtil.showShortToastRes(R.string.vst_string_bid_dialog_need_input_price)
            return -1
        }
        if (!NftUtils.isCoinCount(inputText)) {
            ToastUtil.showToastRes(R.string.vst_string_bid_dialog_need_input_price)
            return -1
        }

        try {
            val amount = Integer.parseInt(inputText)
            when {
                // 竞拍自己的nft 不能小于1
                amount <= 0 -> {
                    ToastUtil.showToastRes(R.string.vst_string_bid_dialog_need_input_price)
                    return -1
                }

                else -> {
                    return amount
                }
            }
        } catch (_: Exception) {
            ToastUtil.showToastRes(R.string.vst_string_bid_dialog_need_input_price)
            return -1
        }

    }

    /**
     * 二次确认, 上架支出弹框
     */
    private fun showSecondConfirmDialog(amount: Int) {
        val title = getString(R.string.vst_string_nft_trading_sure_onshelf)
        // An empty name is used in the message if mData is missing.
        val name = mData?.name ?: ""
        val description = AppContext.getFormatString(
            R.string.vst_string_nft_confirm_bid_tip_content,
            amount.toString(), name
        )

        // The lambda runs only when the user confirms in the second dialog.
        val dialog = NftSecondDialog(title, description) {
            startBidMyNFT(amount)
        }
        // The cast requires the host context to be a FragmentActivity.
        dialog.show(context as FragmentActivity, "NftSecondDialog")
    }

    private fun startBidMyNFT(amount: Int) {
        // The request is skipped if either the data or the shared model is null.
        mData?.let { nftInfo ->
            mModel?.startBidMyNft(amount, nftInfo.tokenId)
        }
        hideKeyboard()
        // Dismisses right after sending the request without waiting for any result.
        dismissAllowingStateLoss()
    }

    private fun hideKeyboard() {
        // requireActivity throws once the fragment is detached, and binding throws before the view
        // exists; both are swallowed so the dismiss paths never crash here.
        try {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.etNftBidDialogPrice.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (_: Exception) {

        }

    }


    companion object {
        /**
         * Static, so it is shared by every instance and outlives any one dialog.
         */
        private var mModel: NFTTradingBankViewModel? = null
        private const val KEY_DATA = "nft_bid_data"

        fun show(context: FragmentActivity, model: NFTTradingBankViewModel, data: NftInfo) {
            // Stored before the dialog is created so it is available when the bid is confirmed.
            mModel = model
            NftBidMyNftDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_DATA, data)
                }
            }.show(context, "NftBidMyNftDialog")
        }
    }
}
