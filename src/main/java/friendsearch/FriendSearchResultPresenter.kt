/*
 * Runs the search panel of the friend-select screen, wiring a vertical result list and a
 * horizontal selected-friends strip to the view model. Construction configures the adapters, then
 * attaches views and listeners, then registers observers and starts an empty search, so the
 * adapters exist before any LiveData emission reaches them. Typing flows through the text watcher
 * into the view model's search, and the observers push each new id list into the adapters with
 * DiffUtil. The panel's visibility and the soft keyboard always change together through
 * setSearchVisible.
 */
package friendsearch

import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.util.Pair
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import cn.velmeria.lmkit.text.SimpleTextWatcher
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ActivityFriendSearchSelectBinding
import common.ui.BasePresenter
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import couple.galvador.runQuietly
import group.adapter.FriendSearchSelectAdapter
import group.adapter.FriendSearchSelectHeaderAdapter
import group.friendselect.FriendSearchSelectActivity
import group.friendselect.viewmodel.FriendSearchSelectViewModel
import group.manager.FriendSearchSelectDiffBuilder
import app.friends.history.SearchHistoryManager
import app.friendsearch.SearchHistoryPresenter
import profile.intimate.BestFriendCache
import app.family.notify.FriendSelectModel
import java.util.HashSet

internal class FriendSearchResultPresenter(
    pc: FriendSearchSelectActivity,
    val binding: ActivityFriendSearchSelectBinding,
    val mViewModel: FriendSearchSelectViewModel,
    private val config: FriendSelectModel?,
    val mSearchHistoryPresenter: SearchHistoryPresenter
) : BasePresenter<FriendSearchSelectActivity>(pc) {

    private val friendAdapter by lazy { FriendSearchSelectAdapter(mViewModel) }
    /**
     * Lazy, so it is created on first use in applyBestFriendSet or setupViews, both of which run
     * after the base presenter has set container.
     */
    private val headerAdapter by lazy { FriendSearchSelectHeaderAdapter(container, mViewModel) }
    private val llOpen by lazy { binding.llOpen }

    init {
        initAdapterConfig()
        setupViews()
        observeViewModel()
    }

    /**
     * Formats the template with the keyword and colors the first place the keyword occurs in the
     * result; for keyword "ab" found at index 10, the span covers 10 to 12, and
     * EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge uncolored.
     */
    private fun buildEmptyTipText(keyword: String): SpannableString {
        val template = AppContext.getString(R.string.vst_string_select_friend_search_no_data_tip)
        val fullText = String.format(template, keyword)
        val spannable = SpannableString(fullText)
        val color = AppContext.getColor(R.color.friend_search_select)
        val span = ForegroundColorSpan(color)
        val start = fullText.indexOf(keyword)
        val end = start + keyword.length
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    fun initAdapterConfig() {
        mSearchHistoryPresenter.initView()

        // When config is null, the limits fall back to 0 invites, 200 members and select mode 0.
        friendAdapter.maxInviteCount = config?.pageSize ?: 0
        friendAdapter.groupChatUpperLimit = config?.memberLimit ?: 200
        friendAdapter.selectMode = config?.from ?: 0

        // 初始化最佳好友数据
        runQuietly { applyBestFriendSet() }
    }

    private fun applyBestFriendSet() {
        // Both adapters get their own HashSet built from the same ids, so duplicate peer ids
        // collapse and neither adapter shares a set with the other.
        val friendIds = BestFriendCache.bestFriends.map { it.peerID }
        friendAdapter.updateBestFriendIds(HashSet<Int>(friendIds))
        headerAdapter.updateBestFriendIds(HashSet<Int>(friendIds))
    }

    fun observeViewModel() {
        // The two diff callbacks are built once and reused by every emission below.
        val friendDiff = FriendSearchSelectDiffBuilder.buildFriendDiff(friendAdapter, mViewModel)
        val selectDiff = FriendSearchSelectDiffBuilder.buildSelectDiff(headerAdapter, mViewModel)

        mViewModel.searchResults.observe(container) { ids ->
            val result = DiffUtil.calculateDiff(friendDiff)
            // A fresh ArrayList is stored, so the adapter keeps its own list rather than the
            // emitted one.
            friendAdapter.totalFriendIds = ArrayList(ids)
            result.dispatchUpdatesTo(friendAdapter)

            if (ids.isEmpty()) {
                llOpen.tvEmptyText.visibility = View.VISIBLE
                // The keyword comes from the edit box, not from the emission, so a blank box
                // leaves the tip empty, which is also the case where tapping the tip closes the
                // panel.
                val keyword = llOpen.searchAfterHeaderSearch.searchEditText.text.trim().toString()
                if (!TextUtils.isEmpty(keyword)) {
                    llOpen.tvEmptyText.text = buildEmptyTipText(keyword)
                } else {
                    llOpen.tvEmptyText.text = ""
                }
            } else {
                llOpen.tvEmptyText.visibility = View.GONE
            }
        }

        mViewModel.inviteFriends.observe(container) { ids ->
            val result = DiffUtil.calculateDiff(friendDiff)
            friendAdapter.invitedFriendIds = ArrayList(ids)
            result.dispatchUpdatesTo(friendAdapter)
        }

        // A selection change touches both lists, each diffed with its own callback against its own
        // adapter.
        mViewModel.selectedFriends.observe(container) { ids ->
            val selectFriendResult = DiffUtil.calculateDiff(friendDiff)
            friendAdapter.selectedFriendIds = ArrayList(ids)
            selectFriendResult.dispatchUpdatesTo(friendAdapter)

            val selectResult = DiffUtil.calculateDiff(selectDiff)
            headerAdapter.selectedFriendIds = ArrayList(ids)
            selectResult.dispatchUpdatesTo(headerAdapter)
        }

        mViewModel.searchContent.observe(container) { keyword ->
            friendAdapter.searchKeyword = keyword
            // A keyword change rebinds every row instead of diffing, since no id list changes.
            friendAdapter.notifyDataSetChanged()
        }

        // Runs after all observers are registered, so the first result reaches the adapters.
        mViewModel.search("")
    }

    fun setupViews() {
        llOpen.searchAfterHeaderSearch.viewCover.visibility = View.GONE
        // Zero change and move durations make diff-driven updates appear without animation.
        llOpen.listFriend.itemAnimator?.changeDuration = 0
        llOpen.listFriend.itemAnimator?.moveDuration = 0

        llOpen.listFriend.layoutManager = LinearLayoutManager(container)
        llOpen.listFriend.adapter = friendAdapter

        llOpen.searchAfterHeaderSelect.listSelect.layoutManager = LinearLayoutManager(
            container,
            RecyclerView.HORIZONTAL,
            false
        )
        llOpen.searchAfterHeaderSelect.listSelect.adapter = headerAdapter

        llOpen.searchAfterHeaderSearch.searchEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // An empty trimmed keyword still runs search("") before the panel is hidden.
                val keyword = s.toString().trim()
                mSearchHistoryPresenter.updateHistoryVisibility()
                mViewModel.search(keyword)
                if (TextUtils.isEmpty(keyword)) {
                    setSearchVisible(false)
                }
            }
        })

        llOpen.searchAfterHeaderSearch.searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = llOpen.searchAfterHeaderSearch.searchEditText.text.trim().toString()
                if (!TextUtils.isEmpty(keyword)) {
                    SearchHistoryManager.deleteKeyword(keyword)
                }
                ActivityHelper.hideSoftInput(container, llOpen.searchAfterHeaderSearch.searchEditText)
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            false
        }

        mSearchHistoryPresenter.setListener(object : SearchHistoryPresenter.SearchDismissListener {
            override fun onDismiss() {
                setSearchVisible(false)
            }
        })

        friendAdapter.setItemClickListener(object : FriendSearchSelectAdapter.OnItemClickListener2 {
            override fun onItemClick(position: Int) {
                // Clearing the text fires the watcher above, which searches with an empty keyword
                // and hides the panel before the next two lines run.
                llOpen.searchAfterHeaderSearch.searchEditText.text.clear()
                mViewModel.setSearchContent("")
                setSearchVisible(false)
            }
        })

        llOpen.tvEmptyText.setOnClickListener {
            // Only an empty tip, shown for no results with a blank keyword, closes the panel on
            // click.
            if (!TextUtils.isEmpty(llOpen.tvEmptyText.text)) return@setOnClickListener
            setSearchVisible(false)
        }
    }

    /**
     * Showing refreshes the history section and opens the keyboard; hiding only closes the
     * keyboard.
     */
    fun setSearchVisible(visible: Boolean) {
        llOpen.root.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            mSearchHistoryPresenter.updateHistoryVisibility()
            ActivityHelper.showSoftInput(container, llOpen.searchAfterHeaderSearch.searchEditText)
        } else {
            ActivityHelper.hideSoftInput(container, llOpen.searchAfterHeaderSearch.searchEditText)
        }
    }

    override fun buildBindings(builder: MessageBindingBuilder): MutableList<Pair<Int, ObjectCallback>> {
        return builder
            .bind(40060001) { msg -> friendAdapter.notifyFriendChanged(msg?.arg2) }
            .build()
    }
}
