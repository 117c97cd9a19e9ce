/*
 * Drives the room page header: it wires click handlers, kicks off the room data loads through
 * RoomHeaderViewModel, and then renders each value the view model emits into the
 * LayoutRoomHeaderBinding views. The init block sets listeners first, then starts the loads only
 * when the current room is valid, then registers observers that run for the life of
 * viewLifecycleOwner. The ivAction button is shared state: setupEditAction and setActionVisible
 * both rewrite its icon, padding and click handler, so whichever ran last decides its look and
 * behaviour. Exit goes through confirmExitRoom into exitRoom, which picks one of several
 * confirmation dialogs or exits directly.
 */
package chatroom.header

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.chatroom.AppServices
import app.chatroom.ChatRoomManager
import app.chatroom.RoomInfoManager
import app.chatroom.RoomUIManager
import app.chatroom.presenter.ScrawlPresenter
import app.config3.ConfigKey
import app.context.AppContext
import app.util.DensityUtil
import app.focus.BlacklistManager
import app.image2.ImageLoader2
import app.model.MemberInfo
import app.model.RoomInfo
import app.name.MediaNameCache
import app.relation.PeerRemindInfo
import app.room.playlist.PlaylistManager
import app.toast.ToastUtil
import chatroom.core.RoomTextEditUI
import chatroom.core.widget.RoomMemberListDialog
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams
import cn.velmeria.lmkit.extend.dimensPo
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutRoomHeaderAvatarViewBinding
import cn.velmeria.pengpeng.databinding.LayoutRoomHeaderBinding
import common.architecture.usecase.BaseUseCase
import common.ui.UIFragment
import common.widget.dialog.YWAlertDialog
import request.ChatRoomRequest
import roomrecord.RoomRecordManager

/**
 * Coordinates all header-level UI interactions for the room page: member avatars,
 * the close/exit flow, zoom-out, and the room settings launcher. The ViewModel
 * owns the reactive room state used by the UI.
 */
class RoomHeaderUseCase(
    binding: LayoutRoomHeaderBinding,
    viewModelStoreOwner: ViewModelStoreOwner,
    lifecycleOwner: LifecycleOwner,
) : BaseUseCase<LayoutRoomHeaderBinding>(binding, viewModelStoreOwner, lifecycleOwner) {
    /**
     * The constructor owner is cast here, so building this with any owner that is not a UIFragment
     * throws a ClassCastException at construction; the cast reference is later used to look up
     * ScrawlPresenter.
     */
    private val fragment: UIFragment<*> = viewModelStoreOwner as UIFragment<*>
    /**
     * Created on first access; initRoom is the first caller, so the view model exists before the
     * observers in observeViewModel are attached.
     */
    private val viewModel: Lazy<RoomHeaderViewModel> = lazy {
        viewModelProvider[RoomHeaderViewModel::class.java]
    }

    /**
     * The order matters: listeners exist before any data arrives, initRoom triggers the loads, and
     * observeViewModel then binds the emitted values.
     */
    init {
        initClickListeners()
        initRoom()
        observeViewModel()
    }

    private fun initClickListeners() {
        binding.ivClose.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                confirmExitRoom()
            }
        })
        binding.ivZoomOut.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                closeRoomPage()
            }
        })
        binding.clRoomInfo.setOnClickListener(RoomInfoClickListener())
        binding.llMemberList.setOnClickListener { showMemberList() }
        // The tag read here is the type that showEnterLimit stored, so each toast matches the
        // limit currently shown; a missing tag or any other value shows nothing.
        binding.tvEnterLimit.setOnClickListener { v ->
            val tag = v.getTag()
            if (tag == 1) {
                ToastUtil.showCenterToastRes(R.string.vst_string_chat_room_limit_password_join)
            } else if (tag == 3) {
                ToastUtil.showCenterToastRes(R.string.vst_string_chat_room_can_not_enter_limit_room)
            } else if (tag == 4) {
                ToastUtil.showCenterToastRes(R.string.chat_room_not_been_invite)
            } else if (tag == 2) {
                ToastUtil.showCenterToastRes(R.string.vst_string_chat_room_limit_family_join_error)
            }
        }
    }

    /**
     * Does nothing while ChatRoomManager reports the room as locked; otherwise it leaves the page
     * without sending the exit request that exitRoom uses.
     */
    private fun closeRoomPage() {
        if (ChatRoomManager.isLocked()) {
            return
        }
        RoomUIManager.setBackground(true)
        AppServices.getRoomService().clearAllSeatExpressions()
        fragment.activity?.finish()
        // Called after finish so the activity leaves with the push_room_down_out animation and no
        // enter animation.
        fragment.activity?.overridePendingTransition(0, R.anim.push_room_down_out)
        RoomUIManager.setRecording(true)
    }

    private fun observeViewModel() {
        viewModel.value.getLikeCount().observe(viewLifecycleOwner) { value -> setEnterLimit(value) }
        viewModel.value.getRoomName().observe(viewLifecycleOwner) { value -> setRoomName(value) }
        viewModel.value.getTypeValue().observe(viewLifecycleOwner) { value -> setHotValue(value) }
        viewModel.value.getLevel().observe(viewLifecycleOwner) { value -> setOnlineNum(value) }
        viewModel.value.getMode().observe(viewLifecycleOwner) { value -> updateSignalIcon(value) }
        viewModel.value.getMicOn().observe(viewLifecycleOwner) { value -> onConnectionStateChanged(value) }
        // Null card info is skipped, so the action button keeps its last state.
        viewModel.value.getCardInfo().observe(viewLifecycleOwner) { value -> if (value != null) { updateRoomInfo(value) } }
        // A seat status of 1 passes true to setActionVisible, which hides the button; any other
        // status shows the attention button.
        viewModel.value.getSeatStatus().observe(viewLifecycleOwner) { value -> setActionVisible(value == 1) }
        // Each emission re-applies the edit button for the room owner, which overrides a state set
        // earlier by setActionVisible.
        viewModel.value.getReady().observe(viewLifecycleOwner) { value -> if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) { setupEditAction() } }
        viewModel.value.getMembers().observe(viewLifecycleOwner) { memberInfos ->
            binding.avatarContainer.removeAllViews()
            // The container is cleared and rebuilt on every emission, with the list reversed so
            // the first member is added last.
            val infos = memberInfos.reversed()
            val avatarWidth = ViewHelper.dp2px(21f)
            // Margins count down from the far end: with three members and w = dp2px(21), the
            // reversed list gets start margins 2w, w and 0, so the first member of the original
            // list sits at margin 0.
            var marginStart = if (memberInfos.isNotEmpty()) (memberInfos.size - 1) * avatarWidth else 0
            for (info in infos) {
                addMemberAvatar(info, marginStart)
                marginStart -= avatarWidth // 叠加
            }
        }
    }

    /**
     * Stores the type as the view tag for the click listener in initClickListeners, sets the end
     * drawable and text, then shows the view.
     */
    private fun showEnterLimit(type: Int, @DrawableRes icon: Int, @StringRes text: Int) {
        binding.tvEnterLimit.setTag(type)
        binding.tvEnterLimit.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0)
        binding.tvEnterLimit.setText(text)
        setEnterLimitVisibility(View.VISIBLE)
    }

    private fun setOnlineNum(value: Int) {
        binding.tvOnlineNum.text = AppContext.getFormattedString(R.string.common_person_number, toText(value))
    }

    /**
     * Only remind info about the room owner changes the action button; its isFlagged value is
     * passed as the hidden flag.
     */
    private fun updateRoomInfo(remindInfo: PeerRemindInfo) {
        if (remindInfo.getPeerId() == ChatRoomManager.getRoom().getOwnerId()) {
            setActionVisible(remindInfo.isFlagged)
        }
    }

    /**
     * When shown, the padding is reset to zero because setupEditAction may have left 4.5dp padding
     * from the edit icon, and the click handler is replaced with a block call on the room owner.
     */
    private fun setActionVisible(hidden: Boolean) {
        if (hidden) {
            binding.ivAction.visibility = View.GONE
            binding.ivAction.setOnClickListener(null)
        } else {
            binding.ivAction.visibility = View.VISIBLE
            binding.ivAction.setPadding(0, 0, 0, 0)
            binding.ivAction.setImageResource(R.drawable.ic_room_attention)
            binding.ivAction.setOnClickListener {
                BlacklistManager.blockUser(
                    context,
                    ChatRoomManager.getRoom().getOwnerId(),
                    1,
                    1,
                )
            }
        }
    }

    /**
     * Both limits are inclusive: 100 gives green, 150 gives yellow, and 201 or more gives red.
     */
    private fun updateSignalIcon(quality: Int) {
        if (quality <= 100) {
            binding.ivSignal.setImageResource(R.drawable.signal_green)
        } else if (quality <= 200) {
            binding.ivSignal.setImageResource(R.drawable.signal_yellow)
        } else {
            binding.ivSignal.setImageResource(R.drawable.signal_red)
        }
    }

    private fun onConnectionStateChanged(reconnecting: Boolean) {
        if (reconnecting) {
            showReconnectLoading()
        } else {
            hideReconnectLoading()
        }
    }

    /**
     * The progress bar and the signal icon share one slot, so showing one hides the other;
     * hideReconnectLoading reverses both.
     */
    private fun showReconnectLoading() {
        binding.pbReconnectLoading.visibility = View.VISIBLE
        binding.ivSignal.visibility = View.INVISIBLE
    }

    private fun hideReconnectLoading() {
        binding.pbReconnectLoading.visibility = View.INVISIBLE
        binding.ivSignal.visibility = View.VISIBLE
    }

    /**
     * Covers a reconnect that began before this header existed, since the observers only react to
     * later changes.
     */
    private fun checkReconnecting() {
        if (RECONNECTING == ChatRoomManager.getChatStage()) {
            showReconnectLoading()
        }
    }

    private fun setupEditAction() {
        binding.ivAction.visibility = View.VISIBLE
        // The edit icon gets 4.5dp padding on every side, converted to pixels for the current
        // screen density.
        val padding = DensityUtil.dpToPx(AppContext.getContext(), 4.5f)
        binding.ivAction.setPadding(padding, padding, padding, padding)
        binding.ivAction.setImageResource(R.drawable.icon_edit_room)
        binding.ivAction.setOnClickListener { openRoomSettings() }
    }

    /**
     * The item is inflated with attachToRoot false so its layout params can be given the computed
     * margin before addView; the member must be non-null or the !! throws.
     */
    private fun addMemberAvatar(member: MemberInfo?, marginStart: Int) {
        val itemBinding = LayoutRoomHeaderAvatarViewBinding.inflate(LayoutInflater.from(context), binding.avatarContainer, false)
        val layoutParams = itemBinding.getRoot().getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.marginStart = marginStart

        itemBinding.ivManagerTag.visibility =
            if (ChatRoomManager.isRoomManager(member!!.getUserId())) View.VISIBLE else View.GONE

        // Each avatar gets a rounded yellow border one dp wide before the image loader fills it
        // from the member's user id.
        val params = RoundParams(true)
        params.borderColor = AppContext.getColor(cn.velmeria.lmkit.R.color.ptr_yellow_color)
        params.borderWidth = AppContext.getContext().dimensPo(R.dimen.dp_1).toFloat()
        itemBinding.ivAvatar.roundParams = params
        ImageLoader2.avatarDisplayer().displayUserAvatar(member.getUserId(), itemBinding.ivAvatar)

        binding.avatarContainer.addView(itemBinding.getRoot(), layoutParams)
    }

    /**
     * With an invalid room every load is skipped, but observeViewModel still runs from init.
     */
    private fun initRoom() {
        val roomInfo = ChatRoomManager.getRoom()
        if (!roomInfo.isValid) {
            return
        }

        bindRoom(roomInfo)
        loadRoomData()
        // Owners get the edit button right away; for everyone else the view model's
        // kickCurrentSeat is called.
        refreshActionButton()
        requestMembers()
        requestRoomStatus()
        checkReconnecting()
    }

    private fun bindRoom(roomInfo: RoomInfo) {
        viewModel.value.updateRoomName(roomInfo)
    }

    private fun loadRoomData() {
        viewModel.value.refreshAllRoomData()
    }

    private fun refreshActionButton() {
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            setupEditAction()
        } else {
            viewModel.value.kickCurrentSeat()
        }
    }

    private fun requestMembers() {
        viewModel.value.resetMembers()
    }

    private fun requestRoomStatus() {
        viewModel.value.reloadRoom()
    }

    private fun openRoomSettings() {
        // The editor is prefilled with the room name shown in the header.
        val intro = binding.tvRoomName.text.toString()
        val title = AppContext.getContext().getString(R.string.vst_string_chat_room_settings_name)
        val hint = AppContext.getContext().getString(R.string.vst_string_chat_room_create_hint)
        RoomTextEditUI.startActivity(context, 1, title, hint, 10, intro, 1)
    }

    private fun showMemberList() {
        val dialog = RoomMemberListDialog()
        dialog.setCancelable(true)
        // The cast assumes the use case's context is a FragmentActivity.
        dialog.show(context as FragmentActivity?, "RoomMemberListDialog")
    }

    /**
     * Plain decimal with no grouping, so 12345 becomes "12345".
     */
    private fun toText(value: Int): String {
        return value.toString()
    }

    private fun setEnterLimitVisibility(visibility: Int) {
        binding.tvEnterLimit.visibility = visibility
    }

    private fun setHotValue(value: Int) {
        binding.tvHot.text = toText(value)
    }

    private fun setRoomName(sequence: CharSequence) {
        binding.tvRoomName.text = sequence
    }

    /**
     * Types 1 to 4 each pick an icon and text and keep the type as the tag the click listener
     * reads; any other value, 0 included, hides the view.
     */
    fun setEnterLimit(type: Int) {
        if (type == 1) {
            showEnterLimit(type, R.drawable.ic_room_limit_password, R.string.vst_string_password)
        } else if (type == 2) {
            showEnterLimit(type, R.drawable.ic_room_limit_friend, R.string.vst_string_enter_limit_family)
            setEnterLimitVisibility(View.VISIBLE)
        } else if (type == 3) {
            showEnterLimit(type, R.drawable.ic_room_limit_friend, R.string.vst_string_intimate_friend)
        } else if (type == 4) {
            showEnterLimit(type, R.drawable.ic_room_limit_friend, R.string.vst_string_cp_invite)
            setEnterLimitVisibility(View.VISIBLE)
        } else {
            setEnterLimitVisibility(View.GONE)
        }
    }

    /**
     * The tip dialog appears only when all four checks pass: a free room, open room prefs, the
     * current user is the prefs' praise user, and that user is not the owner. The configured time,
     * default 0, is formatted into the message, and OK calls exitRoom(true).
     */
    fun confirmExitRoom() {
        if (ChatRoomManager.isFreeRoom() && RoomUIManager.getRoomPrefs().isOpen() &&
            MasterManager.getMasterId() == RoomUIManager.getRoomPrefs().getPraiseUserId() &&
            !ChatRoomManager.isRoomOwner(
                MasterManager.getMasterId(),
            )
        ) {
            val builder = YWAlertDialog.Builder()
            val msg = AppContext.getContext()
                .getResources()
                .getString(R.string.vst_string_chat_room_room_open_no_enough_time_thumb_up_flowers_tips)
            val time = ConfigKey.getIntValue(
                ConfigKey.THUMB_UP_FLOWER_CLOSE_TIME_PROMPT,
                0,
            )
            builder.setMessage(String.format(msg, time))
            builder.setPositiveButton(R.string.vst_string_common_ok) { dialog, which -> exitRoom(true) }
            builder.setNegativeButton(R.string.common_cancel, null)
            // If no fragment manager is found the dialog is not shown, and the method still
            // returns without exiting.
            val manager = fragmentManagerOf(viewModelStoreOwner)
            if (manager != null) {
                builder.create(false).show(manager, "alert_exit_room")
            }
            return
        }
        exitRoom(false)
    }

    /**
     * twoAlert is true only when the user has already confirmed the tip in confirmExitRoom; it
     * clears the lock flag and, if neither the owner branch nor the music branch applies, exits
     * without a further dialog.
     */
    fun exitRoom(twoAlert: Boolean) {
        if (twoAlert) {
            ChatRoomManager.setLockFlag(false)
        }
        val currentRoom = ChatRoomManager.getRoom()
        // The room owner is always asked to confirm, even after the tip dialog; record state 2 or
        // 3 picks the recording-specific title and button text.
        if (currentRoom!!.getOwnerId() == MasterManager.getMasterId()) {
            val state = RoomRecordManager.getInstance().getState()
            val recording = state == 2 || state == 3
            val messageId =
                if (recording) R.string.chat_room_owner_exit_tips_during_recording else R.string.vst_string_chat_room_owner_exit_tips
            val positiveId =
                if (recording) R.string.vst_string_chat_room_owner_exit_duration_recording else R.string.vst_string_common_ok
            val builder = YWAlertDialog.Builder()
            builder.setTitleRes(messageId)
            builder.setShowExitButton(false)
            // Each confirming branch stops the scrawl sub-presenter in free rooms before sending
            // the exit request; the presenter may be absent, hence the safe call.
            builder.setPositiveButton(positiveId) { dialog, which ->
                if (ChatRoomManager.isFreeRoom()) {
                    val scrawlPresenter = fragment.getSubPresenter(
                        ScrawlPresenter::class.java,
                    )
                    scrawlPresenter?.stopScrawl()
                }
                ChatRoomRequest.exitChatRoom()
            }
            builder.setNegativeButton(R.string.common_cancel, null)
            val manager = fragmentManagerOf(viewModelStoreOwner)
            if (manager != null) {
                builder.create(false).show(manager, "alert_room_exit_2")
            }
        } else if (MediaNameCache.getName(PlaylistManager.getOwnerPlayingInfo().getRoomId()) != null) {
            val builder = YWAlertDialog.Builder()
            builder.setShowExitButton(false)
            builder.setMessage(context.getResources().getString(R.string.chat_room_music_play_clear))
            builder.setPositiveButton(R.string.vst_string_common_ok) { dialog, which ->
                if (ChatRoomManager.isFreeRoom()) {
                    val scrawlPresenter = fragment.getSubPresenter(
                        ScrawlPresenter::class.java,
                    )
                    scrawlPresenter?.stopScrawl()
                }
                ChatRoomRequest.exitChatRoom()
            }
            builder.setNegativeButton(R.string.common_cancel, null)
            val manager = fragmentManagerOf(viewModelStoreOwner)
            if (manager != null) {
                builder.create(false).show(manager, "alert_room_exit_3")
            }
        } else if (!twoAlert) {
            val builder = YWAlertDialog.Builder()
            builder.setTitleRes(R.string.chat_room_exit_tips_2)
            builder.setCanceledOnTouchOutside(true)
            builder.setShowExitButton(false)
            builder.setPositiveButton(R.string.vst_string_common_ok) { dialog, which ->
                if (ChatRoomManager.isFreeRoom()) {
                    val scrawlPresenter = fragment.getSubPresenter(
                        ScrawlPresenter::class.java,
                    )
                    scrawlPresenter?.stopScrawl()
                }
                ChatRoomRequest.exitChatRoom()
            }
            builder.setNegativeButton(R.string.common_cancel, null)
            val manager = fragmentManagerOf(viewModelStoreOwner)
            if (manager != null) {
                // Unlike the other dialogs this one is shown allowing state loss, and it can also
                // be dismissed by touching outside.
                builder.create(false).showAllowingStateLoss(
                    manager,
                    "alert_room_exit_4",
                )
            }
        } else {
            ChatRoomRequest.exitChatRoom()
        }
    }

    /**
     * An activity owner uses its support fragment manager and a fragment owner uses its child
     * manager; any other owner gives null, and the callers then skip the dialog.
     */
    private fun fragmentManagerOf(viewModelStoreOwner: ViewModelStoreOwner): FragmentManager? {
        if (viewModelStoreOwner is FragmentActivity) {
            return viewModelStoreOwner.supportFragmentManager
        } else if (viewModelStoreOwner is Fragment) {
            return viewModelStoreOwner.childFragmentManager
        }
        return null
    }

    private companion object {
        // Chat stage value reported while the room connection is being re-established
        private const val RECONNECTING = 1
    }
}
