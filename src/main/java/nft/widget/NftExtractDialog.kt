/*
 * Lets the user pick NFTs from a two-column grid and transfer them to an entered address for a
 * coin fee per item. The list comes from an activity-scoped MyNftViewModel and is filtered to
 * items whose isBiding and status are both 0. The adapter calls onCheck on selection changes,
 * which recomputes the fee and enables the commit button. On commit, extractClick validates the
 * address, checks network and coin balance, then hands the transfer to a NftSecondDialog
 * confirmation; a successful transfer notifies the view model and closes this dialog.
 */
package nft.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.NftExtractDialogBinding
import common.widget.dialog.YWDialogFragment
import app.nft.data.NftInfo
import app.toast.ToastUtil
import nft.adapter.MyNftAdapter
import nft.viewmodel.MyNftViewModel
import shop.BuyCoinActUI
import app.context.AppContext
import java.util.regex.Pattern

class NftExtractDialog : YWDialogFragment(), MyNftAdapter.CheckListener {

    private var _binding: NftExtractDialogBinding? = null
    private lateinit var adapter: MyNftAdapter
    /**
     * Created on the first coin shortage and reused on later attempts instead of being built
     * again.
     */
    var rechargeDialog: Dialog? = null
    private val binding: NftExtractDialogBinding
        get() {
            val binding = _binding
            require(binding != null)
            return binding
        }

    private val emptyStatus by lazy {
        NftEmptyStatus(AppContext.getContext())
    }
    /**
     * Scoped to the host activity, so the same MyNftViewModel instance is returned to any other
     * fragment of that activity that asks for it; context must be a FragmentActivity here.
     */
    private val mViewModel by lazy {
        val activity = context as FragmentActivity
        ViewModelProvider(activity).get(MyNftViewModel::class.java)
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
        _binding = NftExtractDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vNftExtractDialogDismiss.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The per-NFT fee, mViewModel.nextPageKey, is formatted into the info text.
        binding.etNftExtractDialogInfo2.setText(AppContext.getFormattedString(
            R.string.vst_string_nft_extract_info_2,
            mViewModel.nextPageKey.toString()
        ))
        binding.vNftExtractDialogClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.tvNftExtractDialogCommit.setOnClickListener {
            extractClick()
        }
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        initRv()
        initListener()
    }

    private fun initRv() {
        binding.rvNftExtractDialog.layoutManager =
            GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        adapter = MyNftAdapter(MyNftAdapter.UserCase.NFT_EXTRACT, this)
        binding.rvNftExtractDialog.adapter = adapter
    }

    private fun initListener() {
        // When the list is null or empty, setData is skipped and the adapter keeps whatever it
        // showed before, but the empty state and the fee are still refreshed.
        mViewModel.nfts.observe(this) {
            if (!it.isNullOrEmpty()) {
                val data = mutableListOf<NftInfo>()
                for (nft in it) {
                    if (nft.isBiding == 0 && nft.status == 0) {
                        data += nft
                    }
                }
                setData(data)
            }
            onCompleted()
            onCheck()
        }
    }

    private fun setData(data: List<NftInfo>) {
        adapter.submitList(data)
    }

    private fun extractClick() {
        val address = binding.etNftExtractDialog.text.toString().trim()
        // Only 42 characters are accepted: a 0x or 0X prefix followed by 40 characters, which the
        // regex below then requires to be hex digits. For example "0x" plus 40 of 0-9a-f passes,
        // while "0x12" fails on length.
        if (address.length != 42 || !(address.startsWith("0x") || address.startsWith("0X"))) {
            ToastUtil.showToast(AppContext.getString(R.string.vst_string_nft_trading_draw_address_error))
            return
        }

        val pattern = Pattern.compile("^0[xX][a-fA-F0-9]+")
        val matcher = pattern.matcher(address)
        if (!matcher.matches()) {
            ToastUtil.showToast(AppContext.getString(R.string.vst_string_nft_trading_draw_address_error))
            return
        }
        // Each guard returns early, so no network or too few coins stops the flow before any
        // confirmation is shown.
        if (NetworkHelper.showNetworkUnavailableIfNeed(context)) return
        if (checkCoin(context, getPayCoin())) return


        val checkYourAddress = AppContext.getString(R.string.vst_string_nft_check_your_address)
        // Selected ids are read when the lambda runs, not when it is built. A false or null result
        // leaves this dialog open.
        val commitExtract = {
            val ids = adapter.getSelectedIds()
            mViewModel.transferNft(address, ids) { result: Boolean? ->
                result?.let {
                    if (it) {
                        mViewModel.notifyTransferDone()
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
        NftSecondDialog(checkYourAddress, address, commitExtract).show(
            context as FragmentActivity,
            "NftSecondDialog"
        )
    }

    /**
     * The fee is the number of selected NFTs times nextPageKey, e.g. 3 selected at 10 gives 30.
     */
    private fun getPayCoin() = adapter.getSelectedIds().size * mViewModel.nextPageKey

    /**
     * Hides the keyboard from the address field before closing, which needs the binding to still
     * exist.
     */
    override fun dismissAllowingStateLoss() {
        ActivityHelper.hideSoftInput(activity, binding.etNftExtractDialog)
        super.dismissAllowingStateLoss()
    }

    /**
     * Returns true when extraction must stop, which is whenever the balance is below payCoin. With
     * no context it returns true without showing anything. Otherwise it shows the lack-of-coin
     * dialog, whose buy button opens BuyCoinActUI and closes the dialog.
     */
    private fun checkCoin(activity: Context?, payCoin: Int): Boolean {
        return if (MasterManager.getMaster().goldCoinCount < payCoin) {
            if (rechargeDialog == null) {
                activity ?: return true
                rechargeDialog = Dialog(activity, cn.velmeria.lmkit.R.style.NoDimDialogStyle1).apply {
                    setContentView(R.layout.dialog_roulette_lack_of_coin)
                    findViewById<View>(R.id.btn_exit).setOnClickListener {
                        dismiss()
                    }
                    findViewById<View>(R.id.notJoinStartGameText).visibility = View.INVISIBLE
                    findViewById<View>(R.id.goToBuyCoinText).setOnClickListener {
                        BuyCoinActUI.startActivity(this@NftExtractDialog.getActivity())
                        dismiss()
                    }
                    setCancelable(false)
                    show()
                }
            } else if (!rechargeDialog!!.isShowing) {
                rechargeDialog?.show()
            }
            return true
        } else {
            false
        }
    }

    /**
     * A zero fee, from no selection or a zero nextPageKey, disables the commit button.
     */
    override fun onCheck() {
        val pay = getPayCoin()
        binding.tvNftExtractDialogCommit.isEnabled = pay != 0
        binding.tvNftExtractDialogTransFee.text = AppContext.getFormattedString(R.string.vst_string_nft_need_coin, pay.toString())
    }

    private fun onCompleted() {
        // Shows the grid when the adapter has items; otherwise the transparent empty status
        // replaces the grid.
        if (adapter.itemCount > 0) {
            binding.statusView.setStatus(StatusView.None)
            binding.rvNftExtractDialog.visibility = View.VISIBLE
        } else {
            emptyStatus.backgroundColorInt = Color.TRANSPARENT
            binding.statusView.setStatus(emptyStatus)
            binding.rvNftExtractDialog.visibility = View.GONE
        }
    }

    companion object Launcher {
        fun show(context: FragmentActivity) {
            NftExtractDialog().show(
                context,
                "NftExtractDialog"
            )
        }
    }
}
