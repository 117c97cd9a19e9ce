package nft.ui

import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.context.AppContext
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.widget.StatusView
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityMyNftuiBinding
import common.ui.BaseActivity
import common.ui.HeaderButtonType
import nft.adapter.MyNftAdapter
import nft.viewmodel.MyNftViewModel
import nft.widget.NftEmptyStatus
import nft.widget.NftExtractDialog
import nft.widget.NftSaveDialog

class MyNFTUI : BaseActivity() {
    private lateinit var adapter: MyNftAdapter

    private val mViewModel by lazy {
        ViewModelProvider(this)[MyNftViewModel::class.java]
    }

    /** 空状态 */
    private val emptyStatus by lazy {
        // Built on the application context, so it holds no reference to this activity.
        NftEmptyStatus(AppContext.getAppContext()).apply {
            drawableResId = R.drawable.ic_family_empty
        }
    }

    /** 布局视图 */
    private lateinit var mViewBinding: ActivityMyNftuiBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_nftui)
    }

    override fun onInflateContentView(contentView: View) {
        mViewBinding = ActivityMyNftuiBinding.bind(contentView)
    }

    override fun onInitView() {
        super.onInitView()
        initHeader(HeaderButtonType.ICON, HeaderButtonType.TEXT, HeaderButtonType.NONE)
        getHeader().getTitleView().text = AppContext.getString(R.string.vst_string_nft_my_nft)

        initRV()
        initRefresh()

        with(mViewBinding) {
            tvExtractMyNft.setOnClickListener {
                showExtractDialog()
            }

            tvSaveMyNft.setOnClickListener {
                showSaveNtfDialog()
            }
        }
    }

    override fun onInitData() {
        super.onInitData()
        getData()

        mViewModel.transferResult.observe(this) {
            /* 刷新列表 */
            mViewBinding.refreshLayout.autoRefresh()
        }
    }

    private fun initRV() {
        mViewBinding.rvMyNft.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        adapter = MyNftAdapter(MyNftAdapter.UserCase.MY_NFT)
        mViewBinding.rvMyNft.adapter = adapter
    }

    private fun initRefresh() {
        mViewBinding.refreshLayout.setOnRefreshListener {
            getData()
        }
    }

    /**
     * Runs on first load and from the refresh listener. The extract button is disabled while the
     * adapter is empty and checked again once the loaded list is in place. With no network it
     * returns before loading, so the callback, onCompleted and the second button check are all
     * skipped.
     */
    private fun getData() {
        setExtractBtnState()

        if (NetworkHelper.showNetworkUnavailableIfNeed(context)) {
            return
        }
        mViewModel.loadUserNfts(MasterManager.getMasterId(), 0) { nft ->
            val done = Runnable {
                onCompleted()
                setExtractBtnState()
            }
            // An empty list clears the grid; a null one leaves it. The adapter takes a new list off
            // the main thread, so the status and the button follow once it is in place.
            nft?.list?.let { adapter.submitList(it, done) } ?: done.run()
        }
    }

    override fun handleMessage(message: Message?): Boolean {
        TODO("Not yet implemented")
    }

    private fun onCompleted() {
        mViewBinding.refreshLayout.finishLoadMore(0)
        mViewBinding.refreshLayout.finishRefresh(0)

        // The adapter's item count, not the last response, decides between the grid and the empty
        // status.
        if (adapter.itemCount > 0) {
            mViewBinding.statusView.setStatus(StatusView.None)
            mViewBinding.rvMyNft.visibility = View.VISIBLE
        } else {
            mViewBinding.statusView.setStatus(emptyStatus)
            mViewBinding.rvMyNft.visibility = View.GONE
        }
    }

    /** 设置摘取按钮是否可点击 */
    private fun setExtractBtnState() {
        // Extract is enabled only while the list holds at least one item.
        mViewBinding.tvExtractMyNft.isEnabled = adapter.itemCount > 0
    }

    /** 弹摘取框 */
    private fun showExtractDialog() {
        NftExtractDialog.show(this)
    }

    /** 弹保存框 */
    private fun showSaveNtfDialog() {
        NftSaveDialog.show(this)
    }

    companion object
}
