/*
 * Shows a full-screen dialog that loads the user's NFT extraction address through MyNftViewModel
 * and lets the user copy it. onViewCreated wires two dismiss views and the copy button. It
 * subscribes to the address LiveData before it starts the fetch. It skips the fetch when the
 * network check reports no connection, which leaves the address text as the layout set it.
 */
package nft.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.NftSaveDialogBinding
import common.widget.dialog.YWDialogFragment
import nft.viewmodel.MyNftViewModel
import app.toast.ToastUtil
import app.context.ClipboardUtils

/**
 * 展示并可复制 NFT 提取地址的弹窗
 */
class NftSaveDialog : YWDialogFragment() {

    private var _binding: NftSaveDialogBinding? = null
    private val binding: NftSaveDialogBinding
        get() {
            val value = _binding
            require(value != null)
            return value
        }

    /**
     * ViewModelProvider(this) scopes the model to this fragment, so each dialog instance gets its
     * own MyNftViewModel, created on first access.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this)[MyNftViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NO_TITLE, R.style.NoDimGameRollDiceDialogStyle)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = NftSaveDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vNftSaveDialogDismiss.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.vNftSaveDialogClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.tvNftSaveDialogCopy.setOnClickListener {
            // When currentAddress is empty the click does nothing: no text is copied and no
            // success toast is shown.
            if (mViewModel.currentAddress.isEmpty()) return@setOnClickListener
            ClipboardUtils.copyText(mViewModel.currentAddress)
            ToastUtil.showToastRes(R.string.vst_string_success_nft_copy)
        }
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // MATCH_PARENT on both axes makes the window cover the whole screen. With the
            // transparent background, only the layout's own views are drawn.
            setLayout(MATCH_PARENT, MATCH_PARENT)
        }

        // The observer is registered before fetchAddress runs, so a value posted by the fetch
        // reaches the address text.
        mViewModel.address.observe(this) {
            binding.tvNftSaveDialogAddress.text = it
        }

        // If the helper returns true, meaning the network is unavailable, onViewCreated stops here
        // and no fetch is made. The observer above stays registered.
        if (NetworkHelper.showNetworkUnavailableIfNeed(context)) {
            return
        }
        mViewModel.fetchAddress()
    }

    companion object {
        fun show(context: FragmentActivity) {
            val dialog = NftSaveDialog()
            dialog.show(context, "NftExtractDialog")
        }
    }
}
