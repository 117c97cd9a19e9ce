/*
 * Shows the saved music search history and lets the user rerun, delete or clear entries. History
 * items flow from the view model's historyLiveData into SearchHistoryAdapter, and the adapter's
 * listener sends a selection to search and a deletion to deleteHistory. Clearing, tapping the
 * background, picking an entry and receiving an empty history all send the same empty message,
 * 40330011.
 */
package chatroom.music

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.LogHelper2
import app.model6.Item
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita
import chatroom.music.manager.MusicSearchViewModel
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.databinding.FragmentMusicSearchHistoryBinding
import common.ui.BaseFragment
import search.adapter.SearchHistoryAdapter

class MusicSearchHistoryFragment : BaseFragment() {
    private val viewModel by lazy {
        vita.with(VitaOwner.Multiple(this)).getViewModel<MusicSearchViewModel>()
    }
    private lateinit var binding: FragmentMusicSearchHistoryBinding

    private val adapter by lazy {
        SearchHistoryAdapter()
    }

    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMusicSearchHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnClear.setOnClickListener {
            viewModel.clearSearchHistory()
            MessageProxy.sendEmptyMessage(40330011)
        }
        binding.historyRootView.setOnClickListener {
            MessageProxy.sendEmptyMessage(40330011)
            // Besides sending the message, a background tap also hides the soft keyboard, which
            // the clear button does not do.
            cn.velmeria.lmkit.ui.ActivityHelper.hideSoftInput(activity)
        }

        binding.historyList.layoutManager = LinearLayoutManager(context)
        binding.historyList.adapter = adapter
        adapter.setListener(object : SearchHistoryAdapter.HistoryListener {
            override fun onSelected(item: Item?) {
                // Null items from the adapter are ignored for both selection and deletion.
                item?.let { search(it) }
            }

            override fun onDelete(item: Item?) {
                item?.let { viewModel.deleteHistory(it) }
            }
        })

        viewModel.historyLiveData.observe(viewLifecycleOwner) { items ->
            if (items.isNullOrEmpty()) {
                MessageProxy.sendEmptyMessage(40330011)
                return@observe
            }
            // The adapter's own list is replaced in place and then fully redrawn.
            adapter.items.clear()
            adapter.items.addAll(items)
            adapter.notifyDataSetChanged()
        }
    }

    private fun search(item: Item) {
        analytics.LogHelper2.logSearchClick(5, item.text)
        // Reset before searching, so the result fragment's click handler picks its not-loading log
        // code; false is the same flag the refresh path uses, not the one used for paging.
        viewModel.isLoading = false
        viewModel.search(item.text, false)
        MessageProxy.sendEmptyMessage(40330011)
    }
}
