/*
 * Shows a full-screen transparent dialog that lists the user's NFTs with status 0 and isBiding 0
 * in a two-column grid, loaded through the activity-scoped MyNftViewModel. show stores the
 * trading-bank view model in a static field before the dialog appears. Tapping an item passes that
 * model and the NFT to NftBidMyNftDialog, then dismisses this dialog. onViewCreated sizes the
 * window and builds the adapter before it starts loading, because the load callback either fills
 * the adapter or switches the status view to the empty state.
 */
package nft.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.NftBidDialogBinding
import common.widget.dialog.YWDialogFragment
import nft.adapter.BidItemClickListener
import nft.adapter.BidsMyNftAdapter
import nft.viewModel.NFTTradingBankViewModel
import nft.viewmodel.MyNftViewModel
import app.nft.data.NftInfo

class NftBidDialog : YWDialogFragment() {

    private var _binding: NftBidDialogBinding? = null
    private lateinit var adapter: BidsMyNftAdapter

    /**
     * Scoped to the activity, so this is the instance other fragments of that activity share,
     * along with its stored list.
     */
    private val mViewModel: MyNftViewModel by lazy {
        ViewModelProvider(requireActivity())[MyNftViewModel::class.java]
    }
    /**
     * Created on the first empty result and then reused; showEmptyView sets its colours again each
     * time.
     */
    private val emptyStatus: NftEmptyStatus by lazy { NftEmptyStatus(requireActivity()) }

    companion object {
        /**
         * Held statically because show() cannot pass it as an argument. It is cleared in
         * onDestroy, unless the activity is being recreated, and after that a selection opens
         * nothing.
         */
        private var mModel: NFTTradingBankViewModel? = null
        fun show(context: FragmentActivity, model: NFTTradingBankViewModel) {
            // Assigned before the dialog is shown, because item clicks read it.
            mModel = model
            val dialog = NftBidDialog()
            dialog.show(context, "NftBidDialog")
        }
    }

    private fun filterData(result: List<NftInfo>):List<NftInfo>{
        // Builds a new list and leaves the input unchanged. For items with (status, isBiding) of
        // (0,0), (1,0) and (0,1), only the first is kept.
        val list: MutableList<NftInfo> = ArrayList()
        for (nft in result) {
            if (nft.status == 0 && nft.isBiding == 0) {
                list.add(nft)
            }
        }
        return list
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before the dialog is created, because a later setStyle has no effect on it.
        setStyle(STYLE_NO_TITLE, R.style.NoDimGameRollDiceDialogStyle)
        super.onCreate(savedInstanceState)
    }
    private val binding: NftBidDialogBinding
        get() {
            val binding = _binding
            // Throws IllegalArgumentException if this is read before onCreateView has assigned
            // _binding.
            require(binding != null)
            return binding
        }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = NftBidDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Kept across a configuration change so the recreated dialog can still use it.
        if (activity?.isChangingConfigurations != true) {
            mModel = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // The transparent background and match-parent size let the dialog cover the
                // screen, so dialogRoot catches taps outside the content.
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }

        // Clears any status so the grid area shows until the load callback decides what to
        // display.
        binding.statusView.setStatus(StatusView.None)
        // Must run before loadData, because the callback calls setData, which uses the lateinit
        // adapter.
        initRv()
        initListener()
        loadData()
    }

    private fun initListener() {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the activity
        // has saved its state.
        binding.dialogRoot.setOnSingleClickListener { dismissAllowingStateLoss() }
        binding.vNftExtractDialogClose.setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun initRv() {
        binding.rvNftExtractDialog.layoutManager =
            GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        adapter = BidsMyNftAdapter(requireActivity(), object : BidItemClickListener {
            override fun onItemClick(data: NftInfo) {
                // The next dialog opens while this fragment is still attached, because
                // showBidMyNftDialog calls requireActivity. If the static model has been cleared,
                // nothing opens, but this dialog still closes.
                showBidMyNftDialog(data)
                dismiss()
            }
        })
        binding.rvNftExtractDialog.adapter = adapter
    }

    private fun setData(data: List<NftInfo>) {
        // Clears the status view so the grid is visible, then hands the filtered list to the
        // adapter.
        binding.statusView.setStatus(StatusView.None)
        adapter.submitList(data)
    }

    private fun showBidMyNftDialog(entity:NftInfo){
        mModel?.let {
            NftBidMyNftDialog.show(requireActivity(),it,entity)
        }
    }

    private fun loadData() {
        // The callback arrives on the UI thread. It is dropped if the dialog is gone or hidden, or
        // the activity is not running, so no views are touched after teardown. Otherwise the list
        // is filtered. Because also returns the non-empty list, the elvis branch shows the empty
        // view only when filtering removes every item, for example when all NFTs are already
        // bidding.
        mViewModel.loadUserNfts(MasterManager.getMasterId(), 0, function = { result ->
            if (dialog == null || (dialog != null && !dialog!!.isShowing) || activity == null || !ActivityHelper.isActivityRunning(
                    activity
                )) return@loadUserNfts
            if (result?.list.isNullOrEmpty()) {
                // Covers a null result, a null list and an empty list, including the empty result
                // sent after a failed load.
                showEmptyView()
                return@loadUserNfts
            }
            filterData(result!!.list)
                .takeIf { it.isNotEmpty() }
                ?.also { setData(it) }
                ?: showEmptyView()
        })
    }

    private fun showEmptyView(){
        // The colours are ARGB: an opaque dark background and white text at alpha 0x80, about half
        // opacity.
        emptyStatus.backgroundColorInt = Color.parseColor("#ff22222b")
        emptyStatus.textColorInt = Color.parseColor("#80FFFFFF")
        binding.statusView.setStatus(emptyStatus)
    }
}
