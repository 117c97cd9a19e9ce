/*
 * Shows a list of gift shard records from GiftShardViewModel, with pull-to-refresh and loading of
 * more records near the list end. onViewCreated binds the RecyclerView to the adapter, observes
 * the view model's records LiveData and requests the first load. Every load goes through
 * loadRecords: false from the first load and from refresh, true from loadMoreIfNeed. Each non-null
 * list either fills the adapter or, when empty, swaps the list for an empty-state view and turns
 * refresh off.
 */
package chatroom.luckdraw

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chatroom.luckdraw.adapter.GiftShardRecordAdapter
import chatroom.luckdraw.manager.GiftShardViewModel
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentGiftShardRecordBinding
import common.ui.BaseFragment
import app.context.AppContext
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita

class GiftShardRecordFragment : BaseFragment() {

    /**
     * Set in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var viewBinding: FragmentGiftShardRecordBinding

    /**
     * Built on first access, which is the observe call in onViewCreated.
     */
    private val viewModel: GiftShardViewModel by lazy {
        vita.with(VitaOwner.Multiple(this)).getViewModel<GiftShardViewModel>()
    }

    private val adapter: GiftShardRecordAdapter by lazy { GiftShardRecordAdapter() }

    /**
     * Returns false for every message.
     */
    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false so the fragment, not the inflater, attaches the returned root to the
        // container.
        viewBinding = FragmentGiftShardRecordBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = adapter

        viewModel.getRecordsLiveData().observe(viewLifecycleOwner) {
            // Stops the spinner on every emission, null included; a null list leaves the adapter
            // and visibility unchanged.
            viewBinding.swipeRefreshLayout.isRefreshing = false
            if (it != null) {
                adapter.submitRecords(it)
                // Pull-to-refresh stays enabled only while there are records.
                viewBinding.swipeRefreshLayout.isEnabled = it.isNotEmpty()
                if (it.isEmpty()) {
                    viewBinding.searchEmptyView.visibility = View.VISIBLE
                    viewBinding.swipeRefreshLayout.visibility = View.GONE
                    viewBinding.searchEmptyView.showEmptyWithText(AppContext.getString(R.string.vst_string_luck_draw_shard_detail_nodata))
                } else {
                    viewBinding.searchEmptyView.visibility = View.GONE
                    viewBinding.swipeRefreshLayout.visibility = View.VISIBLE
                }
            }
        }

        //刷新进度条位置
        viewBinding.swipeRefreshLayout.setProgressViewOffset(true, -20, 100)
        viewBinding.swipeRefreshLayout.setColorSchemeResources(R.color.refresh_circle_color)

        // Stays disabled until the first non-empty list re-enables it.
        viewBinding.swipeRefreshLayout.isEnabled = false
        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadRecords(false)
        }
        //加载更多列表
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // 当recyclerView没有滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!viewModel.getHasMore()) {
                        loadMoreIfNeed()
                    }
                }
            }
        })

        viewModel.loadRecords(false)
    }

    private fun loadMoreIfNeed() {
        // The cast holds because onViewCreated installs a LinearLayoutManager.
        val layoutManager = viewBinding.recyclerView.layoutManager as LinearLayoutManager
        val lastVisibleItemIndex = layoutManager.findLastVisibleItemPosition()
        // 距离列表末尾不超过一项时加载更多
        if (adapter.itemCount - lastVisibleItemIndex > 1) return
        viewModel.loadRecords(true)
    }
}
