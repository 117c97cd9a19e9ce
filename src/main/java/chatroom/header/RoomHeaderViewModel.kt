/*
 * Holds the room header's state as LiveData fields and keeps them current. Bus messages registered
 * in createHandlers are routed to private handlers that parse Message args and publish through
 * small setters. Public refresh methods instead pull values from ChatRoomManager. updateRoomState
 * is asynchronous: it queries room properties, then switches to the UI thread to update the room
 * and like count, and finally sends another bus message. Every setter uses setValue, so callers
 * must be on the main thread.
 */
package chatroom.header

import android.app.Activity
import android.os.Message
import android.view.WindowManager
import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chatroom.AppServices
import app.chatroom.ChatRoomManager
import videochat.VideoManager
import app.context.AppContext
import app.model.MemberInfo
import app.model.RoomInfo
import app.model.RoomOnlineInfo
import app.relation.PeerRemindInfo
import app.room.list.RoomsListManager
import app.room.session.RoomMemberCache
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import common.audio.AudioComponents
import common.ui.BaseViewModel
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import request.UserRequests

class RoomHeaderViewModel : BaseViewModel() {

    private val members = MutableLiveData<List<MemberInfo>>()
    private val ready = MutableLiveData<Boolean>()
    private val seatStatus = MutableLiveData<Int>()
    private val cardInfo = MutableLiveData<PeerRemindInfo>()
    private val micOn = MutableLiveData<Boolean>()
    private val mode = MutableLiveData<Int>()
    private val roomName = MutableLiveData<CharSequence>()
    private val level = MutableLiveData<Int>()
    private val type = MutableLiveData<Int>()
    private val rankValue = MutableLiveData<Int>()
    private val likeCount = MutableLiveData<Int>()
    private val tipsText = MutableLiveData<String>()

    /**
     * Copies membersData into a fresh ArrayList before publishing, so the LiveData never holds the
     * caller's list object.
     */
    private fun updateMembers(membersData: List<MemberInfo>) {
        val list = arrayListOf<MemberInfo>()
        if (membersData.size > 3) {
            list.addAll(membersData.subList(0, 2))
        } else {
            list.addAll(membersData)
        }
        this.members.value = list
    }

    private fun onMembersMessage(msg: Message) {
        // The cast is unchecked: a payload that is not a list fails here.
        updateMembers(msg.obj as List<MemberInfo>)
    }

    private fun onModeMessage(msg: Message) {
        setMode(msg.arg1)
    }

    private fun onMicStateMessage(msg: Message) {
        // Only an arg1 of exactly 1 counts as on; any other value publishes false.
        setMicOn(msg.arg1 == 1)
    }

    private fun onRoomMessage(msg: Message) {
        ChatRoomManager.getRoom().also {
            // This local write is provisional, because updateRoomState overwrites limitType with
            // the server value once the query returns a valid room.
            it.limitType = msg.arg1
            updateRoomState(it)
        }
    }

    private fun onSeatMessage(msg: Message) {
        // Room owners ignore this message. For everyone else, arg1 carries a user id and arg2 a
        // status, and the status is published only when that user is the room owner.
        if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            val userId = msg.arg1
            val status = msg.arg2
            if (userId == ChatRoomManager.getRoom().ownerId) {
                setSeatStatus(status)
            }
        }
    }

    private fun onCardMessage(msg: Message) {
        if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            (msg.obj as? PeerRemindInfo)?.let { info ->
                setCardInfo(info)
            }
        }
    }

    fun refreshRoomTitle() {
        val room = ChatRoomManager.getRoom()
        if (!room.isValid) {
            return
        }
        updateRoomName(room)
    }

    /**
     * Builds the tips string by appending up to two resource strings with no separator. For
     * example, active video, limitType 2 and an interrupted headset route give both strings joined
     * together, while neither case publishes an empty string.
     */
    fun updateVideoTips(activity: Activity, room: RoomInfo) {
        var tips = ""
        val isMultiVideo = VideoManager.isVideoActive() &&
                room.limitType != 0
        if (isMultiVideo) {
            tips += AppContext.getContext().getString(R.string.vst_string_video_sms_tips)
            // FLAG_SECURE blocks screenshots and display on non-secure screens. It is added only
            // for non-owners; for an owner in multi-video the flag is left as it was.
            if (!ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        if (AudioComponents.getHeadsetAudioRouter().isInterrupted) {
            tips += AppContext.getContext().getString(R.string.audio_has_interrupted)
        }
        tipsText.value = tips
    }

    /**
     * Each id is bound to one handler. The builder chain collects the pairs and returns them from
     * build().
     */
    override fun createHandlers(builder: MessageBindingBuilder): List<Pair<Int, ObjectCallback>> {
        return builder.makeHandle(40120225) {
            handleRefreshRoomAction()
        }.makeHandle(40120062) {
            handleReloadAction()
        }.makeHandle(40120274) {
            onModeMessage(it)
        }.makeHandle(40120354) {
            onMicStateMessage(it)
        }.makeHandle(40030034) {
            onCardMessage(it)
        }.makeHandle(40030035) {
            onSeatMessage(it)
        }.makeHandle(40120343) {
            handleRankRefreshAction()
        }.makeHandle(40120419) {
            onMembersMessage(it)
        }.makeHandle(40120297) {
            handleMembersRefreshAction()
        }.makeHandle(40120117) {
            onRoomMessage(it)
        }.build()
    }

    fun refreshSeatStatus() {
        // Publishes the room heat value into the type LiveData, not into seatStatus.
        setTypeValue(ChatRoomManager.getRoomHeat())
    }

    fun refreshRankValue() {
        setRankValue(ChatRoomManager.getTalriLix())
    }

    fun reloadRoom() {
        val room = ChatRoomManager.getRoom()
        if (room.isValid) {
            updateRoomState(room)
        }
    }

    fun updateRoomState(room: RoomInfo) {
        // The Boolean result of the callback is ignored. A null roomOnline leaves all state
        // unchanged and sends no message.
        RoomsListManager.queryRoomProperty(
            room.id,
            true
        ) { _: Boolean, roomOnline: RoomOnlineInfo? ->
            Dispatcher.runOnUiThread {
                if (roomOnline != null) {
                    // Re-reads the current room rather than using the captured room, so a room
                    // that changed while the query ran is the one that gets updated, and only if
                    // it is valid.
                    ChatRoomManager.getRoom().also {
                        if (it.isValid) {
                            it.limitType = roomOnline.limitType
                        }
                    }
                    // likeCount receives limitType, not a like total.
                    setLikeCount(roomOnline.limitType)
                    MessageProxy.sendEmptyMessage(40120059)
                }
            }
        }
    }

    fun refreshLevel() {
        setLevel(ChatRoomManager.getRoomMemberCount())
    }

    fun refreshAllRoomData() {
        // All three values are refreshed only while a current room exists; otherwise nothing is
        // published.
        if (ChatRoomManager.getCurrentRoom() != null) {
            refreshLevel()
            refreshRankValue()
            refreshSeatStatus()
        }
    }

    /**
     * The published value is a CharSequence built from room.name with the SMALL emoji type, not
     * the raw name string.
     */
    fun updateRoomName(room: RoomInfo) {
        roomName.value = ParseIOSEmoji.getContainFaceString(
            AppContext.getContext(),
            room.name,
            ParseIOSEmoji.EmojiType.SMALL
        )
    }

    private fun setCardInfo(cardInfo: PeerRemindInfo) {
        this.cardInfo.value = cardInfo
    }
    private fun setTypeValue(value: Int) {
        this.type.value = value
    }

    private fun setRankValue(value: Int) {
        this.rankValue.value = value
    }

    private fun setLikeCount(count: Int) {
        likeCount.value = count
    }

    private fun setLevel(level: Int) {
        this.level.value = level
    }

    private fun setSeatStatus(seatStatus: Int) {
        this.seatStatus.value = seatStatus
    }

    private fun setMode(mode: Int) {
        this.mode.value = mode
    }

    private fun setMicOn(isOn: Boolean) {
        this.micOn.value = isOn
    }

    private fun markReady() {
        this.ready.value = true
    }

    private fun handleRefreshRoomAction() {
        refreshRoomTitle()
    }

    private fun handleRankRefreshAction() {
        markReady()
    }

    private fun handleMembersRefreshAction() {
        // Republishes the current list through updateMembers, which copies it again; a null value
        // becomes an empty list.
        updateMembers(members.value ?: emptyList())
    }

    private fun handleReloadAction() {
        refreshAllRoomData()
    }

    fun kickCurrentSeat() {
        // Only requests focus info for the room owner's id. Nothing is published from here.
        UserRequests.queryFocusInfo(ChatRoomManager.getRoom().ownerId)
    }

    fun getCardInfo(): LiveData<PeerRemindInfo> = cardInfo

    fun getTypeValue(): LiveData<Int> = type

    fun getLikeCount(): LiveData<Int> = likeCount

    fun getMembers(): LiveData<List<MemberInfo>> = members

    fun getLevel(): LiveData<Int> = level

    fun getSeatStatus(): LiveData<Int> = seatStatus

    fun getMode(): LiveData<Int> = mode

    fun getMicOn(): LiveData<Boolean> = micOn

    fun getRoomName(): LiveData<CharSequence> = roomName

    fun getTipsText(): LiveData<String> = tipsText

    fun getReady(): LiveData<Boolean> = ready

    fun resetMembers() {
        // Publishes the cached list directly, bypassing the copy that updateMembers makes.
        members.value = RoomMemberCache.getMembers()
    }

    private companion object
}
