/*
 * Each method routes one deep-link target to a screen, either by starting an activity with extras
 * or by calling that screen's own launcher. Methods that read URL parameters take a UrlParams
 * built by the caller. They return false when the required value is missing or not positive, so
 * the caller can report the link as unhandled. openMomentList also writes the shared firstScreen
 * field before starting its activity.
 */
package app.link

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.chatroom.RoomJoinHelper
import app.context.AppContext
import app.model.JoinRoom
import app.ui.AbtestManager
import discovery.ui.AbtestMomentUI
import friend.FriendHomeUI
import home.FrameworkUI
import invitation.ui.InvitationUI
import moment.topic.ui.TopicDetailUI
import task.TaskUI
import melriTo.ui.activity.WealthRewardsActivity

/**
 * 各 deep-link 跳目标的具体路由. 域无关; SchemeDispatcher 只做域校验 + 路径分发.
 */
object LinkNavigator {
    /**
     * openMomentList resets this to -1 on each call and sets it to 2 only on its non-A/B branch;
     * nothing else in this object reads it.
     */
    var firstScreen: Int = -1

    /**
     * 跳转房间列表
     * [r] 作为 room_loader 传给首页的房间列表类型.
     */
    @JvmStatic
    fun openRoomList(context: Context, r: Int = -1) {
        // CLEAR_TOP closes any activities above an existing FrameworkUI in the task instead of
        // stacking a new one. first_screen 3 and the list type are passed, and the default r of -1
        // is sent as is.
        val intent = Intent(context, FrameworkUI::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("first_screen", 3)
        intent.putExtra("room_loader", r)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openTopic(context: Context, urlParse: UrlParams): Boolean {
        val title = urlParse.getString("title")
        if (title.isNotEmpty()) {
            TopicDetailUI.startByTopicTitle(context, title)
            return true
        }
        return false
    }

    @JvmStatic
    fun openInvitation(context: Context) {
        context.startActivity(Intent(context, InvitationUI::class.java))
    }

    @JvmStatic
    fun openUserHome(context: Context, urlParse: UrlParams): Boolean {
        // getInt yields 0 for an absent or non-digit value, so a missing userID, or one like -5,
        // fails the uid > 0 check and returns false.
        val uid = urlParse.getInt("userID")
        if (uid > 0) {
            val intent = Intent(context, FriendHomeUI::class.java)
            intent.putExtra("userId", uid)
            intent.putExtra("extra_call_moudle", 19)
            context.startActivity(intent)
            return true
        }
        return false
    }

    @JvmStatic
    fun openRandomMatch(context: Context) {
        // 不做任何跳转
    }

    @JvmStatic
    fun openTask(context: Context) {
        TaskUI.startActivity(context)
    }

    @JvmStatic
    fun openMomentList(context: Context) {
        firstScreen = -1
        if (AbtestManager.isAbtestMomentEnabled()) {
            val intent = Intent(context, AbtestMomentUI::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("first_screen", 4)
            context.startActivity(intent)
        } else {
            val intent = Intent(context, FrameworkUI::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            firstScreen = 2
            intent.putExtra("first_screen", 4)
            context.startActivity(intent)
        }
    }

    @JvmStatic
    fun jumpToRoom(urlParse: UrlParams): Boolean {
        val roomId = urlParse.getInt("roomid")
        if (roomId > 0) {
            // The join goes through the top activity from AppContext, since this method takes no
            // Context parameter.
            RoomJoinHelper.prepareJoin(AppContext.getTopActivity(), JoinRoom(roomId, 7))
            return true
        }
        return false
    }

    /** 财富等级奖励. 仅接受 Activity context, 否则 no-op 返 false. */
    @JvmStatic
    fun openWealthRewards(context: Context): Boolean {
        if (context is Activity) {
            WealthRewardsActivity.startAtPage(context, 1)
            return true
        }
        return false
    }
}
