/*
 * Shows a user's intimate friend list in a three-column grid and turns item actions into
 * view-model calls or new screens. The user id arrives through the newInstance arguments bundle
 * and is read in onViewCreated, before onResume starts a server fetch on every resume. The view
 * model's items LiveData feeds the adapter and the friend count text, and adapter clicks come back
 * through handleActionEvent. onViewCreated creates the adapter in initRecyclerView before
 * observeDataSource registers an observer that uses it.
 */
package profile.intimate

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.context.AppContext
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutIntimateFriendBinding
import app.coin2.CoinPurchaseHelper
import common.ui.BaseFragment
import common.ui.BrowserUI
import common.widget.dialog.YWAlertDialog
import app.family.notify.FriendSelectModel
import group.friendselect.FriendSearchSelectActivity
import app.profile.intimate.IntimateItemType
import app.profile.intimate.IntimateMenuAction
import profile.intimate.adapter.IntimateFriendAdapter
import profile.intimate.manager.IntimateFriendViewModel
import profile.model.BestFriendModel
import profile.model.LimitRelationModel
import web.BrowserUrlProvider

class IntimateFriendFragment : BaseFragment() {

    /**
     * lateinit, assigned in onCreateView; reading it before then throws.
     */
    private lateinit var mViewBinding: LayoutIntimateFriendBinding

    /**
     * Stays 0 until onInitData reads the argument.
     */
    private var mUserId = 0

    private val mViewModel by lazy {
        // ViewModelProvider(this) scopes the view model to this fragment rather than its activity.
        ViewModelProvider(this)[IntimateFriendViewModel::class.java]
    }

    private lateinit var mAdapter: IntimateFriendAdapter

    companion object {
        /**
         * Column count of the grid; full-width rows take all of these spans.
         */
        const val SPAN_COUNT = 3

        @JvmStatic
        fun newInstance(userId: Int): IntimateFriendFragment {
            val fragment = IntimateFriendFragment()
            val args = Bundle()
            // The key must match the one read in onInitData.
            args.putInt("userId", userId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        mViewBinding = LayoutIntimateFriendBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    fun onUIVisible() {
    }

    fun onUIInvisible() {
    }

    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the list reloads after returning from screens this fragment
        // opens.
        queryUserDataFromServer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: mUserId is read first, and mAdapter must exist before the observer that
        // calls submitData is registered.
        onInitData()
        initRecyclerView()
        observeDataSource()
        initOtherView()
    }

    private fun initOtherView() {
        mViewBinding.intimateFriendNumLl.setOnClickListener {
            BrowserUI.startActivity(activity, BrowserUrlProvider.getIntimateFriendUrl(), BrowserUI.LaunchOptions())
        }
    }

    private fun observeDataSource() {
        // Tied to viewLifecycleOwner, so emissions stop reaching the adapter once the view is
        // destroyed.
        mViewModel.items.observe(viewLifecycleOwner) {
            mAdapter.submitData(it)

            // The count text is rebuilt on each emission from the view model's display value.
            mViewBinding.intimateFriendNumTv.text =
                AppContext.getFormattedString(
                    R.string.vst_string_intimate_friend_num,
                    mViewModel.getBestFriendCountDisplay()
                )
        }
    }

    private fun onInitData() {
        // getInt yields 0 for a missing key, and the elvis covers a null arguments bundle.
        mUserId = arguments?.getInt("userId") ?: 0
    }

    private fun initRecyclerView() {
        mAdapter = IntimateFriendAdapter(object : IntimateFriendAdapter.OnItemClickListener2 {
            override fun onItemClick(eventType: IntimateMenuAction, model: Any) {
                handleActionEvent(eventType, model)
            }
        })

        val recyclerView = mViewBinding.recyclerView

        recyclerView.adapter = mAdapter

        val manager = GridLayoutManager(context, SPAN_COUNT)

        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // CP, limit and divider rows, and any unlisted type, span all three columns; the five
            // friend tile types take one each. For example, a divider followed by four friend
            // tiles gives a divider row, a row of three tiles and a row with one tile.
            override fun getSpanSize(position: Int): Int {
                val type = mAdapter.getItemViewType(position)

                return if (type == IntimateItemType.INTIMATE_CP.value ||
                    type == IntimateItemType.INTIMATE_LIMIT.value
                    || type == IntimateItemType.INTIMATE_FRIEND_DIVIDER.value
                ) {
                    manager.spanCount
                } else if (
                    type == IntimateItemType.INTIMATE_FRIEND.value ||
                    type == IntimateItemType.INTIMATE_FRIEND_UNLOCK.value ||
                    type == IntimateItemType.INTIMATE_FRIEND_INVITED.value ||
                    type == IntimateItemType.INTIMATE_FRIEND_DELETE.value ||
                    type == IntimateItemType.INTIMATE_FRIEND_LOCK.value
                ) {
                    1
                } else {
                    manager.spanCount
                }
            }
        }

        recyclerView.layoutManager = manager
    }

    private fun queryUserDataFromServer() {
        // No request is made when showNetworkUnavailableIfNeed returns true.
        if (showNetworkUnavailableIfNeed()) {
            return
        }

        mViewModel.fetchDataFromServer(mUserId)
    }

    private fun handleActionEvent(eventType: IntimateMenuAction, model: Any) {
        when (eventType) {
            IntimateMenuAction.EDIT -> {
                // 我的密友,点击编辑
                mViewModel.editing = !mViewModel.editing
                mViewModel.refreshItems()
            }

            IntimateMenuAction.GO_LIMIT -> {
                // 去开启恋爱限制
                model as LimitRelationModel

                // When the fragment is detached the context is null and nothing opens.
                context?.let {
                    IntimateFriendLimitActivity.start(it, mViewModel.findRelations(model.userID, model.peerID))
                }
            }

            IntimateMenuAction.REMOVE -> {
                // 删除密友
                model as BestFriendModel

                // The same unchecked cast rule applies; removal is keyed by the friend's peerID.
                mViewModel.removeBestFriend(model.peerID)
            }

            IntimateMenuAction.INVITE -> {
                // 邀请好友
                val selectModel = FriendSelectModel.createMinimal()

                context?.let {
                    FriendSearchSelectActivity.start(it, selectModel)
                }
            }

            IntimateMenuAction.BUY_SEAT -> {
                // 购买密友位置
                showUnlockTipsDialog()
            }

            IntimateMenuAction.UPDATE_INTIMATE_DATA -> {
                // Refetches with the same user id that onResume uses.
                mViewModel.fetchDataFromServer(mUserId)
            }

            else -> {}
        }
    }

    /**
     * On confirm, the seat is bought only when promptIfNotEnough returns false, and the purchase
     * uses the master id rather than mUserId.
     */
    private fun showUnlockTipsDialog() {
        YWAlertDialog.Builder().apply {
            setTitleRes(R.string.vst_string_best_friend_unlock_tips)
            setPositiveButton(R.string.vst_string_new_common_confirmation) { _, _ ->
                if (!CoinPurchaseHelper.promptIfNotEnough(this@IntimateFriendFragment.context, 99)) {
                    mViewModel.buyBestFriendSeat(MasterManager.getMasterId())
                }
            }
            setNegativeButton(R.string.common_cancel, null)
        }.create(true).show(AppContext.getTopActivity(), "alert_unlock_tips_dialog")
    }
}
