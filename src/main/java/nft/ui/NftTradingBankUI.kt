/*
 * Shows a list of bids backed by NFTTradingBankViewModel. A pull-to-refresh calls loadNFTBidList,
 * and the bidList LiveData then drives the adapter and the empty status view. The bidResult and
 * startBidResult LiveData turn server codes into toasts and another refresh. Setup is split across
 * base-class hooks: onInflateContentView binds mBinding, onInitView wires the clicks and the
 * refresh listener, and onInitData registers the observers and calls autoRefresh, which only
 * reaches loadNFTBidList once that listener is set. Two app-wide message ids registered in
 * onCreate either refresh the list or redraw the coin balance.
 */
package nft.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.action.NftBidTimerManager
import app.common.UserCardManager
import app.common.VersionUtils
import app.compat2.StatusBarUtils
import app.config.ServerConfig
import app.context.AppContext
import app.nft.data.NftBidCountdown
import app.nft.data.NftBidResponse
import app.toast.ToastUtil
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.extend.setOnSingleClickListener
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityNftTradingBankBinding
import common.ui.BaseActivity
import common.ui.BrowserUI
import nft.adapter.NFTBidsAdapter
import nft.viewModel.NFTTradingBankViewModel
import nft.widget.NftBidDialog
import nft.widget.NftEmptyStatus
import java.util.Locale

/**
 * @desc nft交易所
 */
class NftTradingBankUI : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Uses an explicit intent with no extras, so the screen takes no arguments.
         */
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, NftTradingBankUI::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Null until onInflateContentView binds the inflated view; every use goes through ?., so calls
     * made before then do nothing.
     */
    private var mBinding: ActivityNftTradingBankBinding? = null

    private val emptyStatus by lazy { NftEmptyStatus(this) }
    /**
     * These ids are passed to registerMessages in onCreate, and handleMessage compares msg.what
     * against the same two literals, so both places must change together.
     */
    private val msgs = intArrayOf(40860102, 40090003)
    /**
     * Lazy and built with mModel, so the adapter and this screen share the one view model that
     * ViewModelProvider scopes to this activity.
     */
    private val mAdapter by lazy { NFTBidsAdapter(this, mModel) }
    private val mModel by lazy { ViewModelProvider(this).get<NFTTradingBankViewModel>(NFTTradingBankViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerMessages(*msgs)
        setContentView(R.layout.activity_nft_trading_bank)

    }

    override fun handleMessage(msg: Message?): Boolean {
        // Ignores messages once the activity is no longer running, so no refresh or text update
        // lands on a finishing screen.
        if (!ActivityHelper.isActivityRunning(this)) return false
        if (40860102 == msg?.what) {
            mBinding?.refreshLayout?.autoRefresh()
        } else if (40090003 == msg?.what) {
            refreshCoin()
        }
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_trading_bid_my_nft -> {
                showBidMyNFTDialog()
            }
            R.id.btn_bid_close_trading_page -> {
                finish()
            }
            R.id.btn_my_nft -> {
                goMyNftPage()
            }
            R.id.btn_nft_help -> {
                goNFTTradingHelpPage()
            }
        }
    }

    /**
     * 进入帮助页面
     */
    private fun goNFTTradingHelpPage() {
        val baseUrl = ServerConfig.getServerUrl()
        val url = String.format(Locale.ENGLISH, "$baseUrl/help/nft")
        // Besides the url, passes the server version, the master id, and whether that id counts as
        // large for UserCardManager.
        BrowserUI.startActivity(
            this,
            url,
            false,
            true,
            VersionUtils.getServerVersion(),
            MasterManager.getMasterId(),
            UserCardManager.isLargeUserId(MasterManager.getMasterId())
        )
    }

    /**
     * 进入我的nft页面
     */
    private fun goMyNftPage() {
        startActivity(Intent(this, MyNFTUI::class.java))
    }

    override fun onInflateContentView(contentView: View) {
        super.onInflateContentView(contentView)
        mBinding = ActivityNftTradingBankBinding.bind(contentView)
        // Adds top padding to the title container so it clears the status bar.
        StatusBarUtils.addTopPadding(mBinding?.tradingBankTitleContainer)
    }

    override fun onInitData() {
        super.onInitData()
        mModel.bidList.observe(this) {
            // Stops the refresh spinner on every emission, whether or not the list is empty.
            mBinding?.refreshLayout?.finishRefresh()
            if (it.isNullOrEmpty()) {
                showEmptyView()
                // A null or empty result still passes an empty list on, so the adapter and the
                // timer manager drop stale rows beneath the empty view.
                refreshListUI(emptyList())
            } else {
                hideEmptyView()
                refreshListUI(it)
            }
        }

        mModel.bidResult.observe(this) {
            // Null values are skipped.
            it?.run {
                handleBidResult(this)
            }
        }

        mModel.startBidResult.observe(this) {
            it?.run {
                handleBidMyNftResult(this)
            }
        }

        // This is the first load: autoRefresh fires the listener set in onInitView, which calls
        // loadNFTBidList.
        mBinding?.refreshLayout?.autoRefresh()
    }

    /**
     * 我的NFT 提供竞拍 情况分析
     */
    private fun handleBidMyNftResult(bidResponse: NftBidResponse) {
        // Only code 0 and the three listed codes react; any other code does nothing here, unlike
        // handleBidResult, which shows a toast for every code.
        when (bidResponse.code) {
            0 -> {
                mBinding?.refreshLayout?.autoRefresh()
            }
            1020063,
            1020054,
            1020055 -> {
                ToastUtil.showToastRes(R.string.vst_string_nft_trading_system_busy)
                mBinding?.refreshLayout?.autoRefresh()
            }
        }

    }


    /**
     * 竞拍结果分析
     */
    private fun handleBidResult(bidResponse: NftBidResponse) {
        // Codes 0, 1020054, 1020055 and 1020063 also send message 40860103, while 1020056 and any
        // other code only show the busy toast. For example, code 1020054 sends the message and
        // shows the price toast, then refreshes through the autoRefresh after the when.
        when (bidResponse.code) {
            0 -> { //成功
                mBinding?.refreshLayout?.autoRefresh()
                MessageProxy.sendEmptyMessage(40860103)
                ToastUtil.showToastRes(R.string.vst_string_nft_trading_bid_successs)
            }
            1020054 -> { //竞拍金额小于当前金额
                MessageProxy.sendEmptyMessage(40860103)
                ToastUtil.showToastRes(R.string.vst_string_nft_trading_input_price_min_than_current_an)
            }
            1020055 -> { //不能竞拍自己的物品
                MessageProxy.sendEmptyMessage(40860103)
                ToastUtil.showToastRes(R.string.vst_string_nft_trading_cant_auction_to_self)
            }
            1020063 -> { //商品过期
                MessageProxy.sendEmptyMessage(40860103)
                ToastUtil.showToastRes(R.string.vst_string_nft_trading_good_expired)
            }
            1020056 -> {
                ToastUtil.showToastRes(R.string.vst_string_nft_trading_system_busy)
            }
            else -> {
                ToastUtil.showToastRes(R.string.vst_string_nft_trading_system_busy)
            }
        }
        // Runs after every branch, so code 0 calls autoRefresh twice.
        mBinding?.refreshLayout?.autoRefresh()
    }

    override fun onInitView() {
        super.onInitView()
        //账户余额
        refreshCoin()
        mBinding?.btnTradingBidMyNft?.setOnSingleClickListener(this)
        mBinding?.btnMyNft?.setOnSingleClickListener(this)
        mBinding?.btnBidCloseTradingPage?.setOnSingleClickListener(this)
        mBinding?.btnNftHelp?.setOnSingleClickListener(this)
        mBinding?.statusView?.setStatus(StatusView.None)
        // Pull-to-refresh only, so the whole list comes from a single loadNFTBidList call with no
        // paging.
        mBinding?.refreshLayout?.setEnableLoadMore(false)
        mBinding?.refreshLayout?.setOnRefreshListener { mModel.loadNFTBidList() }
        mBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        mBinding?.recyclerView?.adapter = mAdapter
    }

    private fun refreshListUI(tempList: List<NftBidCountdown>) {
        // The same list goes to both NftBidTimerManager and the adapter on every update, including
        // the empty list.
        NftBidTimerManager.instance.addObservers(tempList)
        mAdapter.setBidList(tempList)
    }


    /**
     * 刷新余额
     */
    private fun refreshCoin() {
        // Reads goldCoinCount from the current master and formats it into the resource string with
        // the English locale, so digits do not follow the device locale.
        mBinding?.nftBidMyCoin?.text =
            String.format(
        Locale.ENGLISH, AppContext.getAppContext().getString(R.string.vst_string_winner_game_coin_tip), MasterManager.getMaster().goldCoinCount)
    }


    override fun setStatusBar() {
        setStatusBarDarkFontAndKeyboard(true, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls destroy2 on the shared timer instance after the base teardown; refreshListUI added
        // observers to it.
        NftBidTimerManager.instance.destroy2()
    }

    /**
     * 展示空数据UI
     */
    private fun showEmptyView() {
        // The one lazily built empty status object is reconfigured each time before it is shown.
        emptyStatus.drawableResId = R.drawable.ic_family_empty
        emptyStatus.textColorInt = Color.parseColor("#CCCCCC")
        mBinding?.statusView?.setStatus(emptyStatus)
    }

    /**
     * 我要竞拍
     */
    private fun showBidMyNFTDialog() {
        // Checks connectivity before opening the dialog, which receives the shared mModel.
        if (!NetworkHelper.isConnected(context)) {
            ToastUtil.showToastRes(R.string.vst_string_common_network_unavailable)
        } else {
            NftBidDialog.show(this, mModel)
        }
    }

    /**
     * 隐藏空数据UI
     */
    private fun hideEmptyView() {
        mBinding?.statusView?.setStatus(StatusView.None)
    }
}
