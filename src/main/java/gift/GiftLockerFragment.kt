/*
 * Shows the user's backpack gifts in a four-column grid inside a parent SendGiftDialog and sends
 * the selected one. onViewCreated reads the arguments, wires the adapter and the send view, then
 * collects the view model's locker and countdown flows before triggering the first fetch. When the
 * master holds gift shards, a synthetic entry with lockerId -1 is placed first in the list.
 * sendGift branches on that entry, then on the room function bar source (one request per user
 * selected in the parent's adapter), and otherwise sends to the single userId. Registered message
 * codes and pager show events switch the quantity picker on or off, depending on how many users
 * the parent has selected.
 */
package gift

import app.chatroom.web.RoomActionLogApi
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chatroom.luckdraw.GiftShardExchangeFragment
import chatroom.luckdraw.dialog.GiftShardDialog
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.FragmentGiftLockerBinding
import common.ui.BaseFragment
import gift.adapter.GiftLockerAdapter
import gift.adapter.SendAllUserGiftAdapter
import gift.manager.GiftLockerViewModel
import gift.widget.GiftCountPopupWindow
import app.gift.GiftLocker
import app.gift.GiftSource
import app.gift.GiftUser
import app.gift.ProductDetail
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import app.log.Log2
import app.pet.PetInfoCache
import request.GiftRequests
import app.chatroom.ChatRoomManager
import app.chatroom.RoomUIManager
import app.toast.ToastUtil
import app.common.UserCardManager
import app.context.AppContext
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita

class GiftLockerFragment : BaseFragment() {
    /**
     * Recipient for the single-user send path; set from the arguments in onViewCreated and stays 0
     * when none was passed.
     */
    private var userId: Int = 0
    private lateinit var viewBinding: FragmentGiftLockerBinding
    /**
     * Created on first use and scoped to this fragment as its single owner.
     */
    private val viewModel: GiftLockerViewModel by lazy {
        vita.with(VitaOwner.Single(this)).getViewModel<GiftLockerViewModel>()
    }
    /**
     * Stays DEFAULT until onViewCreated reads the arguments; it picks the branch in sendGift and
     * supplies the value passed to each gift request.
     */
    private var giveModule = GiftSource.DEFAULT
    /**
     * Holds the count popup created by showSelectCountPPW so that the next call can close it
     * instead of opening a second one.
     */
    private var mSelectGiftCountPPW: GiftCountPopupWindow? = null


    companion object {
        private const val KEY_SHOP_ID = "key_shop_id"
        private const val KEY_USER_ID = "key_user_id"

        private const val KEY_GIVE_MODULE = "give_module"

        @JvmStatic
        fun newInstance(
            userId: Int,
            shopId: Int,
            giveModule: GiftSource
        ): GiftLockerFragment {
            return GiftLockerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_GIVE_MODULE, giveModule)
                    putInt(KEY_USER_ID, userId)
                    putInt(KEY_SHOP_ID, shopId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These three codes are delivered to handleMessage below.
        registerMessages(
            40090003,
            40150028,
            40150029
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be stored before initView runs, because initView reaches the send view
        // through viewBinding.
        val binding = FragmentGiftLockerBinding.inflate(inflater, container, false)
        viewBinding = binding
        initView()

        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the view model timer that feeds the countdown flow, since its collector ends with
        // the view.
        viewModel.stopTimer()
    }

    override fun onShowOnViewPager() {
        super.onShowOnViewPager()
        if (viewBinding.giftSendView != null) {
            // More than one selected user turns count selection off; a null or single-user
            // selection asks to turn it on, which updateSelectCountStatus still blocks in send-all
            // mode.
            val userList = getSendSelectUserList()
            if (userList != null && userList.size > 1) {
                updateSelectCountStatus(false)
            } else {
                updateSelectCountStatus(true)
            }
        }
    }

    override fun onHideOnViewPager() {
        super.onHideOnViewPager()
    }

    /**
     * Returns null when there is no parent or no adapter; a non-null parent of another type makes
     * the cast throw.
     */
    private fun getSendSelectUserList() =
        (parentFragment as SendGiftDialog?)?.sendAllUserGiftAdapter?.getSelectedItems()

    private fun initView() {
        viewBinding.giftSendView.setNumEnabled(false)
        // The listener's Boolean result tells the send view whether the action was accepted.
        // Example: with 3 users selected, a click shows the toast and returns false, so the popup
        // never opens.
        viewBinding.giftSendView.setGiftSelectNumListener { isClick, clickUpText ->
            val isSendAllUser = (parentFragment as SendGiftDialog).isSendAllUser
            if (isSendAllUser) {
                ToastUtil.showToast(getString(R.string.vst_string_room_gift_to_many_tips))
                false
            } else {
                if (isClick) {
                    getSendSelectUserList()?.takeIf { list -> list.size > 1 }?.let {
                        ToastUtil.showToast(getString(R.string.vst_string_room_gift_to_many_tips))
                        return@setGiftSelectNumListener false
                    }
                    showSelectCountPPW(clickUpText)
                }
                true
            }
        }
    }

    @SuppressLint("WrongConstant")
    private fun sendGift(giftLocker: GiftLocker?) {
        giftLocker ?: return
        // The send count is read once, before branching, so every path uses the same value.
        val giftSendNum = viewBinding.giftSendView.getGiftSendNum()
        val parent = this.parentFragment as SendGiftDialog?
        when {
            giftLocker.lockerId == -1L -> {// 碎片礼物：弹出碎片对话框
                // No gift request is made for the shard entry; only the dialog opens.
                context?.let { GiftShardDialog.showDialog(it, 2, parent) }
                return
            }

            GiftSource.FROM_ROOM_FUNCTION_BAR == giveModule -> {
                // If the parent or its adapter is missing, nothing is sent and the dialog stays
                // open.
                parent?.sendAllUserGiftAdapter?.let {
                    sendUserGift(giftLocker, it, giftSendNum)
                }
            }

            else -> {
                var userName = UserCardManager.getUserName2(userId)

                // A valid pet id replaces the card user name with the pet's name.
                if (PetInfoCache.isPetIdValid(userId)) {
                    userName = PetInfoCache.getPetNameOrEmpty(userId)
                }

                // Example: productCount 5 with a send count of 3 sends one request and dismisses
                // the dialog; a send count of 6 shows the not-enough toast and keeps the dialog
                // open.
                if (giftLocker.productCount >= giftSendNum) {
                    GiftRequests.giveBackpackGift(
                        giftLocker.lockerId,
                        UserCardManager.getMasterCard().userName,
                        userId,
                        userName,
                        giveModule.value,
                        giftSendNum
                    )
                    // The room background is reset only when the gift was opened from a room
                    // user's avatar.
                    if (GiftSource.FROM_ROOM_USER_AVATAR == giveModule) {
                        RoomUIManager.setBackground(false)
                    }
                    parent?.dismiss()
                } else {
                    ToastUtil.showToastRes(R.string.vst_string_gitf_remaining_not_enough)
                }
            }
        }
    }

    private fun sendUserGift(
        giftLocker: GiftLocker,
        adapter: SendAllUserGiftAdapter?,
        giftSendNum: Int
    ) {
        adapter?.run {
            val list = getSelectedItems()
            // Selected items with a null payload are skipped, so giftUserList can be smaller than
            // the selection.
            if (list.size > 0) {
                val giftUserList = mutableListOf<GiftUser>()
                list.forEach { user ->
                    user.payload?.let { giftUserList.add(GiftUser(it.userId, it.userName)) }
                }
                if (giftUserList.size > 0) {
                    // Stock must cover every recipient: 3 users × 2 gifts needs productCount of at
                    // least 6. Then one request is sent per user, each with the same count.
                    if (giftLocker.productCount >= giftUserList.size * giftSendNum) {
                        giftUserList.forEach {
                            GiftRequests.giveBackpackGift(
                                giftLocker.lockerId,
                                UserCardManager.getMasterCard().userName,
                                it.userId,
                                it.userName,
                                giveModule.value,
                                giftSendNum
                            )
                        }
                    } else {
                        ToastUtil.showToastRes(R.string.vst_string_gitf_remaining_not_enough)
                        return
                    }
                }
                // Runs whenever at least one item was selected, even if no item had a payload.
                RoomUIManager.setBackground(false)
                // 房间-全麦送礼记录
                if (this.isAllSelected()) {
                    // The room action is logged only when the adapter reports that every user is
                    // selected.
                    RoomActionLogApi.insertRoomActionLog(
                        ChatRoomManager.getCurrentRoom().roomSortIndex,
                        ChatRoomManager.getCurrentRoom().canPlayMusic(),
                        ChatRoomManager.getCurrentRoom().limitType,
                        2
                    )
                }

                // 当礼物库存够赠送当前在麦数量的时关闭送礼页面
                if (giftLocker.productCount >= giftUserList.size) {
                    (parentFragment as SendGiftDialog?)?.dismiss()
                }
            }
        }
    }


    private fun showSelectCountPPW(clickUpText: String) {
        // Acts as a toggle: if the tracked popup is showing, this call only closes it and forgets
        // it. A tracked popup that is not showing is replaced by a new one.
        mSelectGiftCountPPW?.let {
            if (it.isShowing) {
                it.dismiss()
                mSelectGiftCountPPW = null
                return
            }
        }
        // The popup is anchored at vPpwLocation and gets the text from the send view's number
        // control.
        mSelectGiftCountPPW = GiftCountPopupWindow(context, 1, clickUpText).apply {
            showAtView(viewBinding.vPpwLocation)
            setSelectListener {
                // The chosen value is written straight into the send view.
                viewBinding.giftSendView.setGiftSendNum(it)
            }
            setOnDismissListener {
                // 状态还原
                viewBinding.giftSendView.setGiftSendNum("${viewBinding.giftSendView.getGiftSendNum()}")
            }
        }

    }


    /**
     * The applied state is b && !isSendAllUser, so send-all mode always disables the picker.
     * Without a SendGiftDialog parent nothing changes.
     */
    private fun updateSelectCountStatus(b: Boolean) {
        val parent = parentFragment as SendGiftDialog? ?: return
        // 全麦送礼时不可选择数量
        val isSendAllUser = parent.isSendAllUser
        viewBinding.giftSendView.setNumStyle(b && !isSendAllUser)
    }

    /**
     * Every handled and unhandled code returns false.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            40090003 -> {
                viewBinding.giftSendView.refreshMyCoin()
            }

            40150028 -> {
                // Handled only when arg1 is not 1 and the parent's curTabPage is 3. With more than
                // one selected user, the picker is disabled, and a toast warns if the count is
                // already above 1.
                if (msg.arg1 != 1) {
                    val parent = parentFragment as SendGiftDialog?
                    if (parent != null && parent.curTabPage == 3) {
                        val userList = getSendSelectUserList()
                        if (userList != null && userList.size > 1) {
                            val coutText = viewBinding.giftSendView.getGiftSendNum()
                            if (coutText > 1) {
                                ToastUtil.showToast(getString(R.string.vst_string_room_gift_to_mulit_max_tips))
                            }
                            updateSelectCountStatus(false)
                        } else {
                            updateSelectCountStatus(true)
                        }
                    }
                }
            }

            40150029 -> {
                // obj must be a Boolean; any other type makes this cast throw. True disables the
                // picker, warning if the count is above 1; false enables it.
                val isSendUser = msg.obj as Boolean
                if (isSendUser) {
                    val clickUpText = viewBinding.giftSendView.getGiftSendNum()
                    if (clickUpText > 1) {
                        ToastUtil.showToast(getString(R.string.vst_string_room_gift_to_many_tips))
                    }
                    updateSelectCountStatus(false)
                } else {
                    updateSelectCountStatus(true)
                }
            }
        }
        return false
    }

    /**
     * Adds top spacing to every item outside the first row. With a span count of 4, positions 0 to
     * 3 get none and position 4 onward get the spacing. The parent must use a GridLayoutManager,
     * or the cast throws.
     */
    class GridSpaceDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(view)
            val spanCount = (parent.layoutManager as GridLayoutManager).spanCount

            // 设置上间距（除第一行）
            if (itemPosition >= spanCount) {
                outRect.top = spacing
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are read here, after onCreateView and initView have already run.
        arguments?.getSerializable(KEY_GIVE_MODULE)?.let {
            giveModule = it as GiftSource
        }
        arguments?.getInt(KEY_USER_ID, 0)?.let {
            userId = it
        }
        val recyclerView = viewBinding.giftRecyclerView

        val layoutManager = GridLayoutManager(requireContext(), 4)

        // The spacing decoration comes from GiftShardExchangeFragment, with 16dp converted to
        // pixels.
        recyclerView.addItemDecoration(GiftShardExchangeFragment.GridSpaceDecoration(ViewHelper.dp2px(16f)))
        recyclerView.layoutManager = layoutManager

        val adapter = GiftLockerAdapter(object : GiftLockerAdapter.OnGiftClickListener {
            // The send count resets to "1" at once, while the button style changes 200 ms later.
            // The shard entry gets the buy-title style, and any other gift gets the giving style.
            override fun onGiftClick(view: View, giftLocker: GiftLocker) {
                // 延迟刷新发送按钮样式
                Dispatcher.delayRunOnUiThread({
                    if (giftLocker.lockerId == -1L) {
                        viewBinding.giftSendView.setButtonOldStyle(
                            AppContext.getString(R.string.vst_string_gift_shard_buy_title)
                        )
                    } else {
                        viewBinding.giftSendView.showGivingStyle()
                    }
                }, 200)
                viewBinding.giftSendView.setGiftSendNum("1")
            }

        })

        recyclerView.adapter = adapter

        viewBinding.giftSendView.setGiftSendListener {
            // Each tap sends whatever the adapter has selected at that moment.
            sendGift(adapter.getSelectedGiftLocker())
        }
        viewBinding.giftSendView.showOnce()
        viewBinding.giftSendView.refreshMyCoin()

        val emptyLayout = viewBinding.emptyLayout

        // Collection pauses whenever the view lifecycle falls below resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.lockers.collect {
                Log2.info("gift_locker", "collect $it")

                // The list is rebuilt on each emission. Example: a shard count of 5 and 2 lockers
                // give 3 items, with the shard entry first. When the list is empty, only the
                // visibility changes and the adapter keeps its previous data.
                val list = mutableListOf<GiftLocker>()
                // 有礼物碎片时放在首位
                if (MasterManager.getMaster().giftShardCount > 0) {
                    list.add(
                        GiftLocker(
                            -1L, -1,
                            MasterManager.getMaster().giftShardCount, -1
                        )
                    )
                }
                list.addAll(it)
                if (list.isEmpty()) {
                    recyclerView.visibility = View.GONE
                    emptyLayout.visibility = View.VISIBLE
                } else {
                    recyclerView.visibility = View.VISIBLE
                    emptyLayout.visibility = View.GONE

                    adapter.refreshData(list)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // collectLatest hands each countdown value to the adapter.
            viewModel.countdown.collectLatest {
                adapter.updateCountdown(it)
            }
        }

        initFirstChargedDataObserve()
        // The fetch starts after both collectors are launched.
        viewModel.fetchGiftLockerList()
    }

    /**
     * 监听首充观测刷新数据
     */
    private fun initFirstChargedDataObserve() {
        viewModel.eventLiveData.observe(viewLifecycleOwner) {
            // A null event counts as no first charge.
            viewBinding.giftSendView.setFirstCharged(it?.hasAnyFirstCharge() ?: false)
        }
    }

    /**
     * Returns null when the adapter is not a GiftLockerAdapter or nothing is selected. Calling
     * this before onCreateView throws, because viewBinding is lateinit.
     */
    fun getSelectedGift(): ProductDetail? {
        return (this.viewBinding.giftRecyclerView.adapter as? GiftLockerAdapter)
            ?.getSelectedGiftLocker()?.product
    }
}
