/*
 * Shows a bottom-anchored gift-sending dialog with four tabbed gift pages built by
 * SendGiftFragmentFactory, plus a header that targets either one user or every room seat. The
 * companion factories write the arguments, which are read in onCreateView. onViewCreated then
 * sizes the pager, picks the recipient header from the gift source, builds the tabs and registers
 * for three message codes. On each page change or incoming refresh message, the same four update
 * methods redraw the notice strip, info row, description and all-users toggle from the factory's
 * selected gift for the current page. The shared productId field drives the seat limit, the
 * single-recipient check and the series or grid gift picker, and selection events are broadcast
 * through MessageProxy.
 */
package gift

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import app.chatroom.AppServices
import app.chatroom.RoomUIManager
import app.gift.GiftSource
import app.gift.ProductDetail
import app.toast.ToastUtil
import app.context.AppContext
import chatroom.accompanyroom.AccompanyRoomFrameworkUI
import chatroom.core.RoomFrameworkUI
import chatroom.musicroom.MusicRoomFrameworkUI
import app.settings.SettingsStore
import app.image2.ImageLoader2
import gift2.GiftCache
import gift2.GiftCache2
import request.GiftRequests
import app.common.UserCardManager
import app.common.VersionUtils

import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.common.torvedor.base.model.UserInfoCallback
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.device.ScreenHelper
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiSendGiftBinding

import common.ui.AbsMessageDialog
import common.ui.BaseFragmentPageAdapter
import common.ui.BrowserUI
import common.ui.UserDisplayHelper
import common.widget.SpaceItemDecoration

import gift.adapter.SendAllUserGiftAdapter

import message.ChatUI

import java.lang.ref.WeakReference

class SendGiftDialog : AbsMessageDialog() {

    /**
     * Page index last reported by onPageSelected; it is sent as "curTabPage" in the series-gift
     * selection bundle.
     */
    var curTabPage = 0

    /**
     * Read from PARAMS_ROOM_ID; it is 0 when the dialog is built through newInstance.
     */
    private var roomId: Long = 0L

    private lateinit var binding: UiSendGiftBinding

    /**
     * Recipient for the single-user header, and also handed to the fragment factory; values of 0
     * or below make handleFromRoomUser do nothing.
     */
    private var userId = 0

    /**
     * Only Room saves and restores the last used tab, so this decides whether the tab index is
     * persisted on dismiss.
     */
    private var fromType: FromType = FromType.Room

    private var giveModule: GiftSource = GiftSource.DEFAULT

    private val TAG = "SendGiftDialog"

    /**
     * Null until initTabs runs; each update method that reads the selected gift returns early
     * while it is null.
     */
    private var fragmentFactory: SendGiftFragmentFactory? = null

    /**
     * Created only for FROM_ROOM_FUNCTION_BAR; for other sources it stays null and every ?. call
     * on it becomes a no-op.
     */
    var sendAllUserGiftAdapter: SendAllUserGiftAdapter? = null
        private set

    /**
     * Written only by the toggle listener and by updateBarView, so outside readers see the last
     * accepted all-users state.
     */
    var isSendAllUser: Boolean = false
        private set

    /**
     * Position passed to the last showSeriesGiftSelectView call, echoed back as "position" when
     * the picker reports a selection.
     */
    private var seriesGiftPosition = 0

    /**
     * Id of the gift currently chosen; showSeriesGiftSelectView sets it to 0 when called with a
     * null item.
     */
    var productId = 0

    /**
     * Fallback when no FromType argument was passed: only a ChatUI host maps to SingleChat, and
     * every other host, known or not, maps to Room.
     */
    private fun getTypeByFromPage(): FromType {
        return when (getCtx()) {
            is RoomFrameworkUI -> FromType.Room
            is MusicRoomFrameworkUI -> FromType.Room
            is AccompanyRoomFrameworkUI -> FromType.Room
            is ChatUI -> FromType.SingleChat
            else -> FromType.Room
        }
    }

    /**
     * Shows the all-seats row, fills a horizontal list from the session cache's seat items with
     * zero-dp spacing, and wires the all-users toggle.
     */
    private fun handleFromRoomFunctionBar() {
        binding.giftSendAllUserLayout.visibility = View.VISIBLE
        binding.giftSendSingleUserLayout.visibility = View.GONE
        sendAllUserGiftAdapter =
            SendAllUserGiftAdapter(getCtx(), AppServices.getSessionCache().buildSeatItems())
        binding.giftSendAllUserRecyclerview.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.giftSendAllUserRecyclerview.adapter = sendAllUserGiftAdapter
        binding.giftSendAllUserRecyclerview.addItemDecoration(
            SpaceItemDecoration(
                ViewHelper.dp2px(
                    context,
                    0f
                ), RecyclerView.HORIZONTAL
            )
        )
        binding.giftSendAllUser.visibility = View.VISIBLE
        binding.giftSendAllUser.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView?.isPressed != true) {
                return@setOnCheckedChangeListener
            }
            val curProductId = productId
            val gift = GiftCache.getGift(curProductId)
            // A special gift may go to one user only, so the check is reverted and a toast
            // explains why.
            if (gift?.isSpecial == true) {
                binding.giftSendAllUser.isChecked = !isChecked
                ToastUtil.showToast(getString(R.string.vst_string_best_friend_gift_only_send_one_user))
            } else if ((sendAllUserGiftAdapter?.getItems()?.size ?: 0) <= 1) {
                binding.giftSendAllUser.isChecked = !isChecked
                ToastUtil.showToast(getString(R.string.vst_string_chat_room_gift_send_all_user_tips))
            } else {
                // Accepted change: every seat is selected or cleared, the state is stored, and the
                // new value is broadcast with code 40150029.
                sendAllUserGiftAdapter?.setAllSelected(isChecked)
                isSendAllUser = isChecked
                MessageProxy.sendMessage(
                    40150029,
                    isChecked)
            }
        }
    }

    /**
     * Shows the single-user header with a yellow-bordered round avatar and fetches the name
     * asynchronously; for userId of 0 or below it returns before touching any visibility.
     */
    private fun handleFromRoomUser() {
        if (userId <= 0) {
            return
        }
        binding.giftSendAllUserLayout.visibility = View.GONE
        binding.giftSendSingleUserLayout.visibility = View.VISIBLE

        val params = RoundParams(true)
        params.borderWidth = ViewHelper.dp2px(1f).toFloat()
        params.borderColor = AppContext.getColor(R.color.common_text_yellow)
        binding.singleUserAvatar.roundParams = (params)
        ImageLoader2.provider.avatarDisplayer().displayAvatar(
            userId,
            binding.singleUserAvatar,
            ImageLoader2.provider.avatarDisplayer().avatarOptions()
        )

        // The callback holds the name view only weakly, so once the view is collected the late
        // result is dropped instead of being applied.
        val reference = WeakReference(binding.singleUserName)
        UserDisplayHelper.queryUserInfo(userId, SingleUserNameCallback(reference), 2)
    }

    private class SingleUserNameCallback(private val reference: WeakReference<TextView>) :
        UserInfoCallback {
        /**
         * Nothing is written when the card or its user name is null.
         */
        override fun onQueryUserInfo(card: UserCard?, honor: UserHonor?) {
            val userName = card?.getUserName() ?: return
            reference.get()?.text = userName
        }
    }

    private fun hideSendGiftLayout() {
        binding.giftSendAllUserLayout.visibility = View.GONE
        binding.giftSendSingleUserLayout.visibility = View.GONE
    }

    /**
     * Builds the series list from shard entries found in GiftCache, copying each entry's weight
     * and tag onto the returned ProductDetail; a null or empty shard leaves the picker untouched.
     */
    fun initSeriesGiftData(shardIndex: Int) {
        val temp = mutableListOf<ProductDetail>()
        val seriesGiftShard = GiftCache.getGiftListForShard(shardIndex)
        if (null != seriesGiftShard && seriesGiftShard.isNotEmpty()) {
            for (item in seriesGiftShard) {
                val userGift = GiftCache.getGift(item.productId)
                if (userGift != null) {
                    userGift.weight = item.weight
                    userGift.tag = item.tag
                    temp.add(userGift)
                }
            }

            // The currently chosen productId is passed as the highlighted gift; it is null when
            // the id is not cached.
            val selectedGift = GiftCache.getGift(productId)
            binding.seriesGiftSelectView.showSeriesGifts(temp, selectedGift)
            binding.seriesGiftSelectView.visibility = View.VISIBLE
        }
    }

    /**
     * Like initSeriesGiftData but for the lucky-gift ids, which get a fixed weight and tag of 1
     * and are shown as a grid.
     */
    private fun initBestGiftData() {
        val luckyGiftIds = GiftCache.getLuckyProductIds()
        if (luckyGiftIds != null && luckyGiftIds.isNotEmpty()) {
            val temp = mutableListOf<ProductDetail>()
            for (item in luckyGiftIds) {
                val userGift = GiftCache.getGift(item)
                if (userGift != null) {
                    userGift.weight = 1
                    userGift.tag = 1
                    temp.add(userGift)
                }
            }

            val selectedGift = GiftCache.getGift(productId)
            binding.seriesGiftSelectView.showGridGifts(temp, selectedGift)
            binding.seriesGiftSelectView.visibility = View.VISIBLE
        }
    }


    /**
     * Runs at the start of onCreateView, before the binding exists; with no arguments every field
     * keeps its default, and a missing int or long reads as 0.
     */
    private fun initExtra() {
        arguments?.let {
            giveModule = it.getSerializable(PARAMS_GIVE_MODULE) as? GiftSource
                ?: GiftSource.DEFAULT
            userId = it.getInt(PARAMS_USER_ID)
            roomId = it.getLong(PARAMS_ROOM_ID)
            fromType = it.getSerializable(PARAMS_FROM_TYPE) as? FromType ?: getTypeByFromPage()
        }
    }

    /**
     * Tab order is fixed; pages 0 and 3 are special-cased by index in updateGiftInfo, updateHuaYu
     * and the red-dot handling.
     */
    private fun initTabs() {
        val tabTextList = mutableListOf<String>()
        tabTextList.add(AppContext.getString(R.string.vst_string_single_match_send_gift_new))
        tabTextList.add(AppContext.getString(R.string.vst_string_chat_room_give_flower))
        tabTextList.add(AppContext.getString(R.string.vst_string_new_noble_gift))
        tabTextList.add(AppContext.getString(R.string.vst_string_gift_package))

        val factory = SendGiftFragmentFactory(tabTextList).apply {
            setUserId(this@SendGiftDialog.userId)
            setGiveModule(this@SendGiftDialog.giveModule)
        }
        fragmentFactory = factory

        val adapter = BaseFragmentPageAdapter(childFragmentManager, factory)
        with(binding.giftSendViewPager) {
            // A limit equal to the tab count (4) keeps every page's fragment attached rather than
            // recreating it when the user swipes away.
            offscreenPageLimit = tabTextList.size
            this.adapter = adapter
        }

        with(binding.giftSendTab) {
            setScrollable(false)
            setupTabs(binding.giftSendViewPager, tabTextList, null)
            // Page 3 shows a red dot while the gift switch is on; the first visit to that page
            // turns the switch off and clears the dot.
            setRedDotVisible(3, GiftCache2.isGiftSwitchOn())
        }


        binding.giftSendViewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener by ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                curTabPage = position
                binding.giftSendViewPager.currentItem = position
                updateHuaYu()
                updateGiftInfo()
                onUpdateGiftDesc()
                updateForInteractGift()
                // Switching pages always closes the series picker, whatever gift was chosen
                // before.
                hideSeriesGiftSelectView()
                if ( 3 == position && GiftCache2.isGiftSwitchOn()) {
                    GiftCache2.setGiftSwitch(false)
                    binding.giftSendTab.setRedDotVisible(3, false)
                }
            }
        })

        // For rooms, the last tab saved for the current master id is restored, default 0. When it
        // equals the current page no page change is reported, so the four refreshes run directly
        // here.
        if (fromType == FromType.Room) {
            val index =
                SettingsStore.getSendGiftType(MasterManager.getMasterId(), 0)
            binding.giftSendViewPager.setCurrentItem(index, false)
            updateHuaYu()
            updateGiftInfo()
            onUpdateGiftDesc()
            updateForInteractGift()
        }

        // Picker selections are packed with the tab, picker position, product id and selected
        // flag, then broadcast with code 40150027.
        binding.seriesGiftSelectView.setSeriesGiftSelectListener { item, isSelected ->
            val data = Bundle()
            data.putInt("curTabPage", curTabPage)
            data.putInt("position", seriesGiftPosition)
            data.putInt("productId", item.productId)
            data.putBoolean("status", isSelected)
            MessageProxy.sendMessage(40150027, data)
        }

        // A touch that reaches the root dismisses the dialog only while the picker is INVISIBLE.
        // Returning false still lets the root click listener set in onViewCreated receive the
        // event.
        binding.root.setOnTouchListener { _, _ ->
            if (binding.seriesGiftSelectView.visibility == View.INVISIBLE) {
                dismissAllowingStateLoss()
            }
            false
        }

        // Every press on the seat list broadcasts code 40150028 with 1; returning false keeps
        // scrolling and item clicks working.
        binding.giftSendAllUserRecyclerview.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                MessageProxy.sendMessage(
                    40150028,
                    1)
            }
            false
        }
    }

    /**
     * Shows the description row for the current page's selected gift; an empty description hides
     * the whole row, help icon included, and the help icon opens the gift's imageUrl in BrowserUI.
     */
    private fun onUpdateGiftDesc() {
        val gf = fragmentFactory ?: return
        val product = gf.getSelectedGiftAt(binding.giftSendViewPager.currentItem)
        val desc = product?.description
        val helpUrl = product?.imageUrl
        if (desc.isNullOrEmpty()) {
            binding.giftDescLayout.visibility = View.GONE
        } else {
            binding.giftDescLayout.visibility = View.VISIBLE
            binding.tvGiftDesc.text = desc
            if (helpUrl.isNullOrEmpty()) {
                binding.ivGiftHelp.visibility = View.GONE
            } else {
                binding.ivGiftHelp.visibility = View.VISIBLE
                binding.ivGiftHelp.setOnClickListener(object : OnSingleClickListener() {
                    override fun onSingleClick(v: View) {
                        BrowserUI.startActivity(
                            requireContext(),
                            helpUrl,
                            false,
                            true,
                            VersionUtils.getServerVersion(),
                            MasterManager.getMasterId(),
                            false
                        )
                    }
                })
            }
        }
    }

    /**
     * In rooms, the open page index is saved under the master id for the next opening; the
     * RoomUIManager background flag is cleared in every case.
     */
    private fun runOnDismiss() {
        if (fromType == FromType.Room) {
            val userId = MasterManager.getMasterId()
            val pos = binding.giftSendViewPager.getCurrentItem()
            SettingsStore.setSendGiftType(userId, pos)
        }
        RoomUIManager.setBackground(false)
    }

    /**
     * Runs from onCreate and onStart. In onCreate the dialog does not exist yet, so the window
     * calls only take effect from onStart: transparent background, 90% of screen height, no dim,
     * bottom gravity.
     */
    private fun setDialogStyle() {
        setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                (ScreenHelper.getHeight(getCtx()) * 0.9).toInt()
            )
            it.setDimAmount(0f)
            it.setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * Passing 0 removes window animations; onStop turns them off and onResume restores
     * BottomDialogAnimation after a delay.
     */
    private fun setWindowAnimations(enabled: Boolean) {
        dialog?.window?.setWindowAnimations(if (enabled) R.style.BottomDialogAnimation else 0)
    }

    /**
     * Avatar and user-list sources get the single-user header, the function bar gets the all-seats
     * row, and any other source hides both.
     */
    private fun showUserGiftLayout() {
        when (giveModule) {
            GiftSource.FROM_ROOM_USER_AVATAR -> handleFromRoomUser()
            GiftSource.FROM_ROOM_USER_LIST -> handleFromRoomUser()
            GiftSource.FROM_ROOM_FUNCTION_BAR -> handleFromRoomFunctionBar()
            else -> hideSendGiftLayout()
        }
    }

    /**
     * When the chosen gift is special and all seats or more than one seat are selected, the
     * selection is cleared, false is broadcast with 40150029 and a toast is shown. For example,
     * two selected seats reset to none; a single selected seat is left alone.
     */
    private fun updateBarView() {
        // 该礼物只能赠送给单个用户
        val curProductId = productId
        val gift = GiftCache.getGift(curProductId)
        if (gift?.isSpecial == true) {
            val isCheck = sendAllUserGiftAdapter?.isAllSelected == true ||
                (sendAllUserGiftAdapter?.getSelectedItems()?.size ?: 0) > 1
            if (isCheck) {
                binding.giftSendAllUser.isChecked = false
                sendAllUserGiftAdapter?.setAllSelected(false)
                isSendAllUser = false
                MessageProxy.sendMessage(
                    40150029,
                    false)
                ToastUtil.showToast(getString(R.string.vst_string_best_friend_gift_only_send_one_user))
            }
        }
    }

    /**
     * Reads the selected gift of the current page; type 5 hides the all-users toggle and puts the
     * seat adapter in mode 1, and every other type, or no gift, shows it with mode 2.
     */
    private fun updateForInteractGift() {
        val gf = fragmentFactory ?: return
        val product = gf.getSelectedGiftAt(binding.giftSendViewPager.currentItem)
        if (product?.type == 5) {
            //互动礼物,不支持多人
            binding.giftSendAllUser.visibility = View.GONE
            sendAllUserGiftAdapter?.setSelectMode(1)
        } else {
            binding.giftSendAllUser.visibility = View.VISIBLE
            //非互动礼物,支持多人
            sendAllUserGiftAdapter?.setSelectMode(2)
        }
    }

    /**
     * The info row appears only on page 0, for a type-0 gift with a non-empty notice; it shows the
     * notice, the "m" size product image and, when iconUrl is set, a button opening that URL. For
     * example, a type-0 gift on page 1 falls through to the hide-and-clear steps below.
     */
    private fun updateGiftInfo() {
        val gf = fragmentFactory ?: return
        val product = gf.getSelectedGiftAt(binding.giftSendViewPager.currentItem)
        if (product?.type == 0) {
            if (!product.notice.isNullOrEmpty()) {
                if (binding.giftSendViewPager.currentItem == 0) {
                    binding.giftInfoLl.visibility = View.VISIBLE
                    if (product.notice.isNullOrEmpty()) {
                        binding.giftInfoTv.text = ""
                    } else {
                        binding.giftInfoTv.text = product.notice
                    }
                    val iconUrl = product.iconUrl
                    if (iconUrl.isNullOrEmpty()) {
                        binding.giftInfoBtnLl.visibility = View.GONE
                    } else {
                        binding.giftInfoBtnLl.visibility = View.VISIBLE
                        binding.giftInfoBtnLl.setOnClickListener {
                            BrowserUI.startActivity(
                                context,
                                iconUrl,
                                false,
                                true,
                                VersionUtils.getServerVersion(),
                                MasterManager.getMasterId(),
                                UserCardManager.isLargeUserId(MasterManager.getMasterId())
                            )
                        }
                    }
                    ImageLoader2.provider.giftImageManager().displayProduct(
                        product.productId,
                        "m",
                        binding.giftInfoIv
                    )
                    return
                }
            }
        }
        // Reached by every case that did not return above, so stale notice text and the link
        // button never linger.
        binding.giftInfoLl.visibility = View.GONE
        binding.giftInfoTv.text = ""
        binding.giftInfoBtnLl.visibility = View.GONE
    }

    /**
     * Notice strip for pages other than 0; page 0 always hides it, since that page uses the info
     * row instead.
     */
    private fun updateHuaYu() {
        val index = binding.giftSendViewPager.getCurrentItem()
        if (index == 0) {
            binding.layoutHuaYu.visibility = View.GONE
            return
        }
        val gf = fragmentFactory ?: return
        val product = gf.getSelectedGiftAt(binding.giftSendViewPager.currentItem)
        val text = product?.notice
        if (text.isNullOrEmpty()) {
            binding.layoutHuaYu.visibility = View.GONE
        } else {
            binding.layoutHuaYu.visibility = View.VISIBLE
            // text is non-empty only when product is non-null, so the !! below holds here.
            ImageLoader2.provider.giftImageManager().displayProduct(
                product!!.productId,
                "m",
                binding.huaYuGiftImage
            )
            // The broadcast icon follows the gift's isGiftable flag.
            binding.huaYuBroadcastIcon.visibility =
                if (product.isGiftable) View.VISIBLE else View.GONE
            binding.huaYuText.text = text
        }
    }

    /**
     * Applies the seat limit for the current productId to the seat adapter, if one exists.
     */
    private fun updateProductId() {
        sendAllUserGiftAdapter?.setSeatLimit(productId)
    }

    /**
     * Type 4 records the id and requests series progress for the item's quantity. Type 6 records
     * the id, applies the seat limit, enforces the single-recipient rule and shows the lucky-gift
     * grid. Every other case, including show=false, stores the item's id or 0 and hides the
     * picker.
     */
    fun showSeriesGiftSelectView(show: Boolean, item: ProductDetail?, position: Int) {
        seriesGiftPosition = position
        if (show && (item != null) && item.type == 4) {
            val selectedGiftId = item.productId
            productId = selectedGiftId
            GiftRequests.querySeriesGiftProgress(item.quantity)
        } else if (show && (item != null) && item.type == 6) {
            val selectedGiftId = item.productId
            productId = selectedGiftId
            updateProductId()
            updateBarView()
            initBestGiftData()
        } else {
            productId = item?.productId ?: 0
            hideSeriesGiftSelectView()
        }
    }

    /**
     * INVISIBLE rather than GONE, which is the state the root touch listener checks before
     * dismissing.
     */
    fun hideSeriesGiftSelectView() {
        binding.seriesGiftSelectView.visibility = View.INVISIBLE
    }

    /**
     * Sets the id only; unlike the type-6 path, it does not update the seat limit or the all-users
     * state.
     */
    fun upDateProductID(productId: Int){
        this.productId = productId
    }

    /**
     * 40000049 closes the dialog. 40150030 unchecks the toggle without touching the seat selection
     * when the button is not pressed. 40150017 reruns the four gift-dependent refreshes.
     */
    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        when (msg?.what) {
            40000049 -> dismissAllowingStateLoss()
            40150030 -> binding.giftSendAllUser.isChecked = false
            40150017 -> {
                updateHuaYu()
                updateGiftInfo()
                onUpdateGiftDesc()
                updateForInteractGift()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set before the dialog is created so that it applies to the new dialog.
        setStyle(STYLE_NO_TITLE, R.style.SendGiftDialogStyle)
        setDialogStyle()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Arguments are read before inflation; binding is assigned here, and any earlier access
        // would throw because it is lateinit.
        initExtra()
        binding = UiSendGiftBinding.inflate(inflater)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal and reads the pager, so it relies on the binding created
        // in onCreateView.
        runOnDismiss()
    }

    override fun onResume() {
        super.onResume()
        // Animations stay off from onStop until 100 ms after resume, then the bottom animation is
        // restored.
        getMHandler().postDelayed({ setWindowAnimations(true) }, 100L)
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so the settings skipped in onCreate are applied here.
        setDialogStyle()
    }

    override fun onStop() {
        super.onStop()
        setWindowAnimations(false)
    }

    override fun getTAG(): String {
        return TAG
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taps on the transparent area outside child views close the dialog.
        binding.root.setOnClickListener { dismissAllowingStateLoss() }

        //拦截非规定点击
        binding.layoutHuaYu.setOnClickListener { }
        binding.giftListLayout.setOnClickListener { }

        // The pager takes 45% of screen height; on a 2000 px screen it is 900 px inside a 1800 px
        // window.
        val layoutParams = binding.giftSendViewPager.layoutParams
        layoutParams.height = (ScreenHelper.getHeight(getCtx()) * 0.45).toInt()
        binding.giftSendViewPager.layoutParams = layoutParams

        // Must precede initTabs so the seat adapter exists when initTabs first calls
        // updateForInteractGift.
        showUserGiftLayout()

        initTabs()

        // Registered last, after the binding and tabs exist, because each handled code touches
        // them.
        registerMessages(
            40000049,
            40150017,
            40150030
        )
    }

    enum class FromType {
        Room, SingleChat
    }

    companion object {

        private const val PARAMS_GIVE_MODULE = "params_give_module"

        private const val PARAMS_USER_ID = "params_user_id"

        private const val PARAMS_ROOM_ID = "params_room_id"

        private const val PARAMS_FROM_TYPE = "params_from_type"

        /**
         * Uses roomId 0 and no FromType, so the type is taken from the hosting context.
         */
        fun newInstance(
            sendGiftType: GiftSource,
            userId: Int
        ): SendGiftDialog {
            return newInstanceWithRoom(sendGiftType, userId, 0)
        }

        fun newInstanceWithRoom(
            sendGiftType: GiftSource,
            userId: Int, roomId: Long
        ): SendGiftDialog {
            return newInstanceWithFromType(sendGiftType, userId, roomId, null)
        }


        fun newInstanceWithFromType(
            sendGiftType: GiftSource,
            userId: Int, roomId: Long, fromType: FromType?
        ): SendGiftDialog {
            val bundle = Bundle()
            bundle.putSerializable(PARAMS_GIVE_MODULE, sendGiftType)
            bundle.putInt(PARAMS_USER_ID, userId)
            bundle.putLong(PARAMS_ROOM_ID, roomId)
            // Omitted when null so that initExtra falls back to getTypeByFromPage.
            if (fromType != null) {
                bundle.putSerializable(PARAMS_FROM_TYPE, fromType)
            }
            return SendGiftDialog().apply {
                arguments = bundle
            }
        }
    }

}
