/*
 * Drives the friend-picking screen of FriendSearchSelectActivity, which has a vertical list of all
 * friends and a horizontal strip of picked friends. Construction runs initData, initView and
 * observeData in that order, so adapter limits and best-friend ids are set before the adapters are
 * attached and before any LiveData emission reaches them. The view model owns the invited and
 * selected id lists. Each emission is copied into the adapters and applied through DiffUtil
 * results. A bound message refreshes a single friend row, and tapping the fake search box hands
 * control to the search result sub-presenter.
 */
package app.friendsearch

import android.view.View

import androidx.core.util.Pair
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.context.AppContext
import app.family.notify.FriendSelectModel
import app.focus.FriendManager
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

import friendsearch.FriendSearchResultPresenter

import profile.intimate.BestFriendCache

/**邀请好友 选择逻辑*/
internal class FriendSearchSelectPresenter(
    pc: FriendSearchSelectActivity,
    private val binding: ActivityFriendSearchSelectBinding,
    val mViewModel: FriendSearchSelectViewModel,
    private val model: FriendSelectModel?,
) : BasePresenter<FriendSearchSelectActivity>(pc) {

    /**
     * Both adapters are built on first use and receive the same mViewModel.
     */
    private val friendAdapter by lazy { FriendSearchSelectAdapter(mViewModel) }
    private val headerAdapter by lazy { FriendSearchSelectHeaderAdapter(container, mViewModel) }

    init {
        initData()
        initView()
        observeData()
    }

    /**
     * When the message with this id arrives, only the friend given by its arg2, which may be null,
     * is refreshed in the list.
     */
    override fun buildBindings(builder: MessageBindingBuilder): List<Pair<Int, ObjectCallback>> {
        return builder
            .bind(40060001) { friendAdapter.notifyFriendChanged(it?.arg2) }
            .getBindings()
    }

    fun initData() {
        // Without a model, the invite cap is 0, the select mode is 0 and the group member limit
        // falls back to 200.
        friendAdapter.maxInviteCount = model?.pageSize ?: 0
        friendAdapter.groupChatUpperLimit = model?.memberLimit ?: 200
        friendAdapter.selectMode = model?.from ?: 0

        //密友
        runQuietly {
            // Each adapter gets its own HashSet copy of the best-friend peer ids, so the two never
            // share one set.
            val ids = ArrayList<Int>()
            BestFriendCache.bestFriends.forEach { ids.add(it.peerID) }
            friendAdapter.updateBestFriendIds(HashSet(ids))
            headerAdapter.updateBestFriendIds(HashSet(ids))
        }
    }

    fun initView() {
        binding.run {
            //禁用更改和移动动画
            llStart.listFriendBefore.itemAnimator?.changeDuration = 0
            llStart.listFriendBefore.itemAnimator?.moveDuration = 0

            //好友列表
            llStart.listFriendBefore.layoutManager = LinearLayoutManager(container)
            llStart.listFriendBefore.adapter = friendAdapter

            // Friend ids are read once here. The empty hint shows only when this list is empty and
            // is not checked again later.
            friendAdapter.totalFriendIds = ArrayList(FriendManager.getFriendList(false).map { it.userId })
            llStart.searchStartEmpty.tvEmptyText.text =
                AppContext.getString(R.string.vst_string_friends_no_data_tip)
            llStart.searchStartEmpty.rlFriendSelectEmpty.visibility =
                if (friendAdapter.totalFriendIds.isEmpty()) View.VISIBLE else View.GONE

            //假搜索框
            llStart.searchStartHeaderSearch.viewCover.visibility = View.VISIBLE
            llStart.searchStartHeaderSearch.viewCover.setOnClickListener {
                //进入搜索模式 显示真搜索框
                getSubPresenter(FriendSearchResultPresenter::class.java).setSearchVisible(true)
            }

            //已邀请
            llStart.searchStartHeaderSelect.listSelect.layoutManager =
                LinearLayoutManager(container, RecyclerView.HORIZONTAL, false)
            llStart.searchStartHeaderSelect.listSelect.adapter = headerAdapter

            //要求 阻止弹出输入 当刚进入页面 不自动弹出键盘
            llStart.searchStartHeaderSearch.searchEditText.isFocusable = false

            //阻止弹出输入 当刚进入页面 不自动弹出键盘
            ActivityHelper.hideSoftInput(container)
        }
    }

    /**观察数据*/
    fun observeData() {
        val diffFriendAll = FriendSearchSelectDiffBuilder.buildFriendAllDiff(friendAdapter, mViewModel)
        val diffSelect = FriendSearchSelectDiffBuilder.buildSelectDiff(headerAdapter, mViewModel)
        mViewModel.inviteFriends.observe(container) { ids ->
            val result = DiffUtil.calculateDiff(diffFriendAll)
            friendAdapter.invitedFriendIds = ArrayList(ids)
            result.dispatchUpdatesTo(friendAdapter)
        }
        mViewModel.selectedFriends.observe(container) { selectedIds ->
            val result = DiffUtil.calculateDiff(diffFriendAll)
            friendAdapter.selectedFriendIds = ArrayList(selectedIds)
            result.dispatchUpdatesTo(friendAdapter)
            val selectResult = DiffUtil.calculateDiff(diffSelect)
            headerAdapter.selectedFriendIds = ArrayList(selectedIds)
            selectResult.dispatchUpdatesTo(headerAdapter)
        }
    }

    /**
     * Reads the selection from the friend adapter, which the selectedFriends observer keeps in
     * step with the view model.
     */
    fun getSelectedIds(): ArrayList<Int> = friendAdapter.selectedFriendIds
}
