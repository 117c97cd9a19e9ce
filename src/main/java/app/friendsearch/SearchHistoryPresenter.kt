/*
 * Shows, fills and hides the search history panel and turns a tapped history entry into a search.
 * initView must run first to attach the adapter and its handlers. updateHistoryVisibility then
 * uses the search box text and SearchHistoryManager to decide whether the panel is shown and
 * reloaded. SearchHistoryManager holds the keywords, and the adapter only mirrors them after
 * reloadHistory. Tapping the panel backdrop closes it and reports through SearchDismissListener.
 */
package app.friendsearch

import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.friends.history.SearchHistoryManager
import app.model6.Item
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityFriendSearchSelectBinding

import group.friendselect.viewmodel.FriendSearchSelectViewModel

import search.adapter.SearchHistoryAdapter

/**搜索记录逻辑*/
class SearchHistoryPresenter(
    val mContext: Context,
    val binding: ActivityFriendSearchSelectBinding,
    val mViewModel: FriendSearchSelectViewModel
) {
    /**
     * Optional, and notified only when the history backdrop is tapped.
     */
    private var listener: SearchDismissListener? = null

    val historyAdapter by lazy { SearchHistoryAdapter() }

    /**判断是否显示搜索历史*/
    private fun shouldShowHistory(): Boolean {
        // History shows only when the trimmed keyword is empty and at least one entry is stored,
        // so a box holding only spaces still shows it.
        val keyword = binding.llOpen.searchAfterHeaderSearch.searchEditText.text
        return TextUtils.isEmpty(keyword.trim().toString())
                && SearchHistoryManager.getHistory().isNotEmpty()
    }

    fun initView() {
        binding.llOpen.searchAfterSearchHistory.searchHistoryList.layoutManager =
            LinearLayoutManager(mContext)
        binding.llOpen.searchAfterSearchHistory.searchHistoryList.adapter = historyAdapter
        historyAdapter.setListener(object : SearchHistoryAdapter.HistoryListener {
            // A null item is ignored. Otherwise the panel hides, the keyword is removed from
            // history, placed in the box and searched through the view model.
            override fun onSelected(it: Item?) {
                //点击
                (it ?: return).run {
                    //自动搜索
                    hideHistory(true)
                    val keyword = text
                    SearchHistoryManager.deleteKeyword(keyword)
                    binding.llOpen.searchAfterHeaderSearch.searchEditText.setText(keyword)
                    // The cursor goes to the shorter of the keyword length and any LengthFilter
                    // max, because the filter truncates setText. For example, a max of 10 with a
                    // 15-character keyword puts the cursor at 10, not past the end.
                    binding.llOpen.searchAfterHeaderSearch.searchEditText.setSelection(
                        Math.min(binding.llOpen.searchAfterHeaderSearch.searchEditText.filters
                            .filterIsInstance<InputFilter.LengthFilter>()
                            .firstOrNull()?.max ?: Int.MAX_VALUE,
                            keyword.length)
                    )
                    mViewModel.search(keyword)
                    //隐藏键盘
                    if (mContext is Activity) {
                        ActivityHelper.hideSoftInput(
                            mContext,
                            binding.llOpen.searchAfterHeaderSearch.searchEditText
                        )
                    }
                }
            }

            override fun onDelete(it: Item?) {
                //删除
                SearchHistoryManager.removeHistory(it ?: return)
            }
        })
        //清空历史
        binding.llOpen.searchAfterSearchHistory.searchHistoryClear.setOnClickListener {
            // The manager is cleared and the panel hidden, but the adapter's items stay until the
            // next reloadHistory.
            SearchHistoryManager.clearHistory()
            hideHistory(true)
        }
        //根布局的
        binding.llOpen.searchAfterSearchHistory.searchHistoryRoot.apply {
            setBackgroundResource(R.color.white)
            // Hides the keyboard and the panel, then tells the listener, if one is set, that
            // history was dismissed.
            setOnClickListener {
                ActivityHelper.hideSoftInput(mContext as Activity)
                hideHistory(true)
                listener?.onDismiss()
            }
        }
    }

    /**更新可见性*/
    fun updateHistoryVisibility() {
        // Showing the panel also reloads it from the manager.
        if (shouldShowHistory()) {
            hideHistory(false)
            reloadHistory()
        } else {
            hideHistory(true)
        }
    }

    fun reloadHistory() {
        // The adapter list is replaced wholesale and fully redrawn.
        historyAdapter.items.clear()
        val keywordItems = SearchHistoryManager.getHistory()
        historyAdapter.items.addAll(keywordItems)
        historyAdapter.notifyDataSetChanged()
        binding.llOpen.searchAfterSearchHistory.searchHistoryClear.visibility =
            if (keywordItems.isEmpty()) {
                // Empty history also hides the whole panel while the clear button's visibility is
                // being chosen.
                hideHistory(true)
                View.GONE
            } else View.VISIBLE
    }

    /**设置 搜索历史 是否隐藏*/
    fun hideHistory(hide: Boolean) {
        binding.llOpen.searchAfterSearchHistory.searchHistoryRoot.visibility =
            if (hide) View.GONE else View.VISIBLE
    }

    fun setListener(listener: SearchDismissListener?) {
        this.listener = listener
    }

    /**隐藏 搜索历史 */
    interface SearchDismissListener {
        fun onDismiss()
    }
}
