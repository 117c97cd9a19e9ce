/*
 * Shows a grid of room backgrounds and handles a pick from it. The view model's three live data
 * sources (background list, owned backgrounds, current background id) feed observers that rebuild
 * the item list with unlocked flags and re-mark the selected item. A click is routed in a fixed
 * order: the custom entry, then the background already in use, then usable backgrounds, then
 * locked praise or gift backgrounds. The view binding is valid only between onCreateView and
 * onDestroyView, and onStart reloads the data each time the fragment becomes visible.
 */
package chatroom.core

import android.graphics.Rect
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.build.PrivilegeChecker
import app.config3.ConfigKey
import app.room.RoomHelpLauncher
import app.toast.ToastUtil
import app.context.AppContext
import chatroom.accompany.AccompanyRoomManager
import chatroom.core.adapter.RoomBgRecyclerAdapter
import chatroom.core.model.RoomBgInfo
import chatroom.core.viewmodels.RoomChangeBackgroundViewModel
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.recyclerview.feature.OnItemClickListener
import cn.velmeria.lmkit.widget.AlertDialogEx
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.UiChatRoomChangeThemeFragmentBinding
import common.gallery.PhotoPicker
import common.ui.BaseFragment
import fileprovider.FileProviderUtil
import gift2.GiftCache
import java.io.File
import java.util.Locale
import request.ChatRoomRequest
import app.common.FilePaths
import vip.GridSpaceItemDecoration
import com.farshidabz.vita.VitaOwner
import com.farshidabz.vita.getViewModel
import com.farshidabz.vita.vita

class RoomChangeBackgroundUI : BaseFragment(), OnItemClickListener<RoomBgInfo> {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no reference to
     * destroyed views.
     */
    private var _binding: UiChatRoomChangeThemeFragmentBinding? = null

    private val viewModel by lazy {
        vita.with(VitaOwner.Single(this)).getViewModel<RoomChangeBackgroundViewModel>()
    }

    /**
     * Created once per fragment and attached again to each new RecyclerView in onViewCreated, with
     * this fragment as its click listener.
     */
    private val adapter by lazy {
        RoomBgRecyclerAdapter(requireContext()).apply {
            onItemClickListener = this@RoomChangeBackgroundUI
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = UiChatRoomChangeThemeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Reloads on every start; results arrive through the observers registered in onViewCreated.
     */
    override fun onStart() {
        super.onStart()
        viewModel.reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.themeRv.adapter = adapter
        initDataObserve()
        // Adding the decoration only when none is present keeps the gaps from stacking on the same
        // RecyclerView.
        if (binding.themeRv.itemDecorationCount <= 0) {
            binding.themeRv.addItemDecoration(
                GridSpaceItemDecoration(
                    horizontalGap = 16,
                    verticalGap = 14,
                )
            )
        }
    }

    /**
     * Null items are ignored; the checks below run in order and stop at the first match.
     */
    override fun onClickItem(view: View, info: RoomBgInfo?, position: Int) {
        if (info == null) {
            return
        }
        // -1 marks the custom background entry
        if (info.bgTypeId == -1) {
            onSetCustomRoomBackground()
            return
        }
        // A null current id never matches, so any real item falls through to the next checks.
        val roomBgId = viewModel.roomBgIdLiveData.value
        val selectedRoomBgId = info.roomBgId
        if (roomBgId != null && roomBgId == selectedRoomBgId) {
            // 选择了已经使用的背景
            return
        }
        // A usable background is applied at once, whatever its acquire type.
        if (viewModel.canUseBackground(info)) {
            // 设置房间背景
            onSetLockedRoomBackground(info)
            return
        }
        // Acquire types other than Praise and Gift get no response.
        when (info.getGetTypeEnum()) {
            RoomBgInfo.AcquireType.Praise -> {
                onSetLockedPraiseRoomBackground(info)
            }
            RoomBgInfo.AcquireType.Gift -> {
                onSetLockedGiftRoomBackground(info)
            }
            else -> {
            }
        }
    }

    /**
     * Returns false for every message, so this fragment handles none.
     */
    override fun handleMessage(message: Message): Boolean {
        return false
    }

    private fun initDataObserve() {
        // Both list observers run the same merge, so items and unlocked flags are rebuilt when
        // either source changes; a missing current id defaults to 0.
        viewModel.roomBgInfoLiveData.observe(viewLifecycleOwner) {
            combinationDataAndNotify()
            // 通知adapter刷新数据后
            // 将选中状态也通知一下
            val roomBgId = viewModel.roomBgIdLiveData.value ?: 0
            notifySelectedItem(roomBgId)
        }
        viewModel.roomBackgroundLiveData.observe(viewLifecycleOwner) {
            combinationDataAndNotify()
            val roomBgId = viewModel.roomBgIdLiveData.value ?: 0
            notifySelectedItem(roomBgId)
        }
        viewModel.roomBgIdLiveData.observe(viewLifecycleOwner) { bgId ->
            notifySelectedItem(bgId)
        }
    }

    private fun notifySelectedItem(roomBgId: Int) {
        // If no item has the id, null is passed to setSelectItem.
        val selectedItem = adapter.items.find { it.roomBgId == roomBgId }
        adapter.setSelectItem(selectedItem, true)
    }

    /**
     * 组合房间背景信息数据和拥有的背景信息数据
     */
    private fun combinationDataAndNotify() {
        // A null list becomes empty; the unlocked flags are written into the existing RoomBgInfo
        // objects in place.
        val data = viewModel.roomBgInfoLiveData.value.orEmpty()
        // 补充可使用标记
        data.forEach {
            it.unlocked = viewModel.canUseBackground(it)
        }
        adapter.setItems(data, true)
    }

    private fun onSetCustomRoomBackground() {
        // Users with the privilege go straight to the picker. Others get a toast with the required
        // level, which comes from config with a default of 5. Locale.ENGLISH keeps the digits
        // ASCII, so with no config value the tip shows 5.
        val enableSetByLevel = PrivilegeChecker.getInstance().canUseRoomBackground()
        if (enableSetByLevel) {
            startPhotoPicker()
            return
        }
        val customSettingLevel = ConfigKey.getIntValue(
            ConfigKey.ROOM_BG_LIMIT,
            5,
        )
        val tips = AppContext.appContext.getString(R.string.vst_string_custom_background_limit_lv_tips)
            .format(Locale.ENGLISH, customSettingLevel)
        ToastUtil.showToast(tips)
    }

    private fun onSetLockedGiftRoomBackground(info: RoomBgInfo) {
        // Uses the cached gift name when present. Otherwise it requests the gift and accepts the
        // reply only if it succeeded and its productId matches. In every other case the id itself
        // is shown, so gift 123 displays "123".
        val giftId = info.getValue
        val productName = GiftCache.getGiftNameById(giftId)
        if (productName.isNullOrEmpty()) {
            GiftCache.requestGift(giftId) { success, data ->
                if (success && data != null && giftId == data.productId) {
                    showGiftUnlockToast(data.name)
                    return@requestGift
                }
                showGiftUnlockToast(giftName = "$giftId")
            }
            return
        }
        showGiftUnlockToast(productName)
    }

    private fun onSetLockedPraiseRoomBackground(info: RoomBgInfo) {
        // Does nothing if the fragment is detached; the dialog text takes info.getValue as its
        // format argument.
        val activity = activity ?: return
        AlertDialogEx.Builder(activity)
            .setNegativeButton(R.string.common_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setMessage(getString(R.string.vst_string_room_unlock_not_met_background, info.getValue))
            .setPositiveButton(R.string.vst_string_room_likes_view_help) { dialog, _ ->
                dialog.dismiss()
                RoomHelpLauncher.openRoomCommend()
            }
            .show()
    }

    private fun onSetLockedRoomBackground(info: RoomBgInfo) {
        // Sends the change request, then posts a message carrying the chosen id as its third
        // argument.
        ChatRoomRequest.setBackground(info.roomBgId)
        MessageProxy.sendMessage(40120310, 0, info.roomBgId)
    }

    private fun showGiftUnlockToast(giftName: String) {
        // Falls back to the application context and gives up silently if neither exists.
        val ctx = context ?: AppContext.appContext ?: return
        ToastUtil.showToast(ctx.getString(R.string.vst_string_room_bg_gift_unlock_condition, giftName))
    }

    private fun startPhotoPicker() {
        val activity = activity ?: return
        AccompanyRoomManager.setMode(3)
        // The cropped image is written to the accompany background file, exposed through a
        // FileProvider URI.
        val cropUri = FileProviderUtil.getUriForFile(activity.applicationContext, File(FilePaths.getAccompanyBgPath()))
        // If the window or decor view is null, the rect stays empty, at 0×0.
        val insetsRect = Rect().apply {
            activity.window?.decorView?.getWindowVisibleDisplayFrame(this)
        }
        // A factor of 1.0 makes the output match the visible frame, so a 1080×2200 frame gives a
        // crop rect of (0, 0, 1080, 2200).
        val targetWidth = (insetsRect.width() * 1.0).toInt()
        val targetHeight = (insetsRect.height() * 1.0).toInt()
        val rect = Rect(0, 0, targetWidth, targetHeight)
        // Allows one photo with no preselection and crops it to the target rect.
        PhotoPicker.newBuilder()
            .setPathList(arrayListOf())
            .setMaxSelectionCount(1)
            .setCropOutputWithAspect(cropUri, rect, insetsRect)
            .setShowSelectionCount(false)
            .start(activity)
    }

    private val binding: UiChatRoomChangeThemeFragmentBinding
        get() {
            val binding = _binding
            // Accessing the binding outside the view lifetime throws IllegalArgumentException.
            require(binding != null)
            return binding
        }

    companion object {
        fun newInstance() = RoomChangeBackgroundUI()

        /**
         * 来源，系统
         */
        const val FROM_SYSTEM = 0

        /**
         * 来源，自定义
         */
        const val FROM_CUSTOM = 1

        /**
         * 来源，已自定义
         */
        const val FROM_ALREADY_CUSTOM = 2

    }
}
