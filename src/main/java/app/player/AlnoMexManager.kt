/*
 * Plays a shared song picked from a music-comment moment and keeps a queue of live comments for
 * the current chat room. A share click searches for the song and takes the first match. In the
 * master's own room it plays at once. Elsewhere it opens room entry, sometimes after a confirm
 * dialog, and stores the share in pendingMusicShare for leaveCurrentRoom. Comment notifications
 * become ranked items once a user card is found.
 */
package app.player

import analytics.LogHelper2
import api.sync.GsonHolder
import app.api.HttpResult
import app.api.MusicApi
import app.api.ShareMusicSearchApi
import app.api.TraceLogger
import app.chatroom.ChatRoomManager
import app.comment.AlnoMexNotifyResult
import app.comment.MusicMatchInfoResult
import app.conversation.ConversationManager
import app.context.AppContext
import app.message.data.RankedItem
import app.model.JoinRoom
import app.music.comment.AlnoMexMomentInfo
import app.music.comment.MusicShare
import app.roomentry.RoomEntryLauncher
import app.toast.ToastUtil
import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import chatroom.alnomex.widget.CommonUseDialog
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.pengpeng.R
import common.ui.BaseActivity
import common.ui.UserDisplayHelper
import org.json.JSONArray
import request.ChatRoomRequest
import java.util.LinkedList

object AlnoMexManager {
    /**
     * Set by startMusicShare or setPendingMusicShare, and cleared by playMusicShare and
     * leaveCurrentRoom.
     */
    private var pendingMusicShare: MusicShare? = null
    /**
     * Read from the head by pollComment; every access synchronizes on this list.
     */
    private val pendingComments = LinkedList<MusicMatchInfoResult>()

    private fun showCreateRoomPrompt(ctx: Context, share: MusicShare, moment: AlnoMexMomentInfo) {
        // Only a FragmentActivity can host the dialog, so other contexts get no prompt and no
        // share.
        if (ctx !is FragmentActivity) return
        // When canSpeak is false the share starts without asking; otherwise it starts only after
        // the dialog is confirmed.
        if (!ChatRoomManager.canSpeak()) {
            TraceLogger.logAlnoMexMoment(moment.commentId, moment.musicId, LogHelper2.LogCode.CREATE_ROOM.code, null)
            startMusicShare(ctx, share)
            return
        }
        val msg = AppContext.getString3(R.string.vst_string_music_comment_music_creat_room)
        CommonUseDialog("", msg) {
            TraceLogger.logAlnoMexMoment(moment.commentId, moment.musicId, LogHelper2.LogCode.CREATE_ROOM.code, null)
            startMusicShare(ctx, share)
        }.show(ctx as BaseActivity, "CommonUseDialog")
    }

    private fun startMusicShare(ctx: Context, share: MusicShare) {
        if (ctx !is Activity) return
        JoinRoom(MasterManager.getMasterId(), 61, GsonHolder.instance.gson.toJson(share)).setRoomType(1)
        pendingMusicShare = share
        RoomEntryLauncher.openByMode(ctx, 1)
    }

    private fun sendCommentNotify(
        notify: AlnoMexNotifyResult,
        index: Int,
        card: UserCard?,
        honor: UserHonor?,
    ) {
        // Nothing is posted when the lookup returned no card.
        card ?: return
        // cap is first set from notifyType and then replaced by the when below. Because apply is
        // inline, its return leaves sendCommentNotify itself: type 2 posts an item with cap 7, and
        // type 5 posts nothing.
        val items = RankedItem().apply {
            cap = notify.notifyType
            label = card.userName
            // index carries the user id passed in by handleCommentNotify.
            count = index
            points = notify.commentId
            // map the notify type to the item type; unknown types are not shown
            when (notify.notifyType) {
                1 -> cap = 8
                2 -> cap = 7
                3 -> cap = 9
                else -> return
            }
            stars = notify.updateTime
        }
        ConversationManager.holder.onNotifyChanged(items)
    }

    private fun handlePlayResult(ctx: Context, moment: AlnoMexMomentInfo, result: HttpResult<*>) {
        // Success needs a non-null body that is a non-empty list, whose first entry is taken as a
        // MusicShare; any other outcome shows the failure toast.
        if (result.isSuccess && result.getObject() != null) {
            val shares = result.getObject() as List<*>? ?: return
            if (shares.isNotEmpty()) {
                playMusicShare(ctx, shares[0] as MusicShare, moment)
                return
            }
        }
        ToastUtil.showToast(AppContext.getString3(R.string.vst_string_music_comment_music_play_fail))
    }

    fun addComment(alnoMex: MusicMatchInfoResult) {
        // Comments for any room other than the current one are dropped.
        if (ChatRoomManager.getCurrentRoom().roomId.toInt() != alnoMex.roomId) return
        synchronized(pendingComments) {
            // the master's own comments go first; others are capped at 100
            if (MasterManager.getMasterId() == alnoMex.commentUserId) {
                pendingComments.addFirst(alnoMex)
            } else if (pendingComments.size < 100) {
                pendingComments.addLast(alnoMex)
            }
        }
    }

    fun playMusicShare(ctx: Context, musicShare: MusicShare, info: AlnoMexMomentInfo) {
        pendingMusicShare = null
        // The master counts as in their own room only when the current room id equals the master
        // id.
        if (ChatRoomManager.getCurrentRoom().roomId.toInt() != MasterManager.getMasterId()) {
            showCreateRoomPrompt(ctx, musicShare, info)
        } else {
            TraceLogger.logAlnoMexMoment(info.commentId, info.musicId, LogHelper2.LogCode.IN_ROOM.code, null)
            // If the master plays the song or owns its room, it is played by id; otherwise it is
            // played as a share from that room.
            if (musicShare.playerId == MasterManager.getMasterId() || musicShare.roomId == MasterManager.getMasterId()) {
                ChatRoomRequest.playMusic(musicShare.musicId)
            } else {
                ChatRoomRequest.playShareMusic(musicShare.roomId, musicShare.musicId)
            }
        }
    }

    fun leaveCurrentRoom(ctx: BaseActivity) {
        pendingMusicShare?.let {
            // The share is requested only while the activity is visible, but it is cleared either
            // way.
            if (ctx.isVisible) {
                ChatRoomRequest.playShareMusic(it.roomId, it.musicId)
            }
        }
        pendingMusicShare = null
    }

    fun clearComments() {
        synchronized(pendingComments) {
            pendingComments.clear()
        }
    }

    fun pollComment(): MusicMatchInfoResult? {
        synchronized(pendingComments) {
            // pop removes the head, so master comments added with addFirst come out before earlier
            // ones.
            if (pendingComments.size > 0) return pendingComments.pop()
        }
        return null
    }

    fun updateMusicNames(array: JSONArray) {
        // Only users whose region is 1 get their names matched.
        if (isOverseasRegion()) return
        val names = mutableListOf<String>()
        for (i in 0 until array.length()) {
            val itemObj = array.getJSONObject(i)
            // Items without music_name add an empty string, which is still sent.
            itemObj?.let { names.add(it.optString("music_name", "")) }
        }
        MusicApi.matchMusics(names)
    }

    fun handleCommentNotify(alnoMexNotifyResult: AlnoMexNotifyResult) {
        val uid = alnoMexNotifyResult.userId
        UserDisplayHelper.queryUserInfoDefault(uid) { card, honor ->
            sendCommentNotify(alnoMexNotifyResult, uid, card, honor)
        }
    }

    fun onShareClicked(info: AlnoMexMomentInfo, ctx: Context) {
        TraceLogger.logAlnoMexMoment(info.commentId, info.musicId, LogHelper2.LogCode.CLICK.code, null)
        ShareMusicSearchApi.searchShareMusicMcs(info.musicName, info.musicId, 0) { result ->
            handlePlayResult(ctx, info, result)
        }
    }

    fun isOverseasRegion(): Boolean {
        val regRegion = MasterManager.getMaster().getRegRegion()
        return regRegion != 1
    }

    fun setPendingMusicShare(share: MusicShare?) {
        pendingMusicShare = share
    }
}
