/*
 * Decides, for a requested room mode of 0, 1 or 2, whether the user goes back into the current
 * room or leaves it and starts a fresh join. openByMode dispatches to one start function per mode.
 * Each of these runs only for an Activity context and builds a new JoinRoom. If the user can
 * speak, owns the current room and that room matches the mode, they re-enter it. Otherwise they
 * exit the room if they hold a speaking or owner role, and a join is prepared with roomType set to
 * the mode.
 */
package app.roomentry

import android.app.Activity
import android.content.Context
import app.chatroom.ChatRoomManager
import app.chatroom.RoomInfoManager
import app.chatroom.RoomJoinHelper
import app.chatroom.RoomNavigator
import app.log.Log2
import app.model.JoinRoom
import cn.velmeria.common.torvedor.base.manager.MasterManager
import request.ChatRoomRequest

object RoomEntryLauncher {
    private fun startModeTwo(context: Context) {
        // A non-Activity context returns silently, so nothing is entered or joined.
        if ( context !is Activity) return
        val joinRoomInfo = buildRoomRequest()
        // All three checks must pass to reuse the current room. For example, an owner with
        // speaking rights in a solo room who asks for mode 2 goes straight back in.
        if (ChatRoomManager.canSpeak() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) && ChatRoomManager.isSoloRoom()) {
            RoomNavigator.enterRoomChecked(context, ChatRoomManager.getCurrentRoom())
        } else {
            // The exit is sent only when the user speaks in or owns the current room. A plain
            // listener joins without an exit request.
            if (ChatRoomManager.canSpeak() || ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                ChatRoomRequest.exitChatRoom()
            }
            // roomType always equals the mode passed to openByMode, here 2.
            joinRoomInfo.roomType = 2
            RoomJoinHelper.prepareJoin(context, joinRoomInfo)
        }
    }

    private fun buildRoomRequest(): JoinRoom {
        // Every start function gets a fresh request keyed by the master id, with the related id
        // and name cleared and the room name taken from the master's room info.
        val request = JoinRoom(MasterManager.getMasterId(), 0)
        val masterInfo = RoomInfoManager.getMasterRoomInfo()
        request.relatedId = 0
        request.relatedName = ""
        request.room.setName(masterInfo.roomName)
        return request
    }

    private fun startModeOne(context: Context) {
        if ( context !is Activity) return
        val joinRoomInfo = buildRoomRequest()
        if (ChatRoomManager.canSpeak() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) && ChatRoomManager.isManagedRoom()) {
            RoomNavigator.enterRoomChecked(context, ChatRoomManager.getCurrentRoom())
        } else {
            if (ChatRoomManager.canSpeak() || ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                ChatRoomRequest.exitChatRoom()
            }
            // Same flow as mode 2, except that reuse requires a managed room and the join uses
            // roomType 1.
            joinRoomInfo.roomType = 1
            RoomJoinHelper.prepareJoin(context, joinRoomInfo)
        }
    }

    private fun startModeZero(context: Context) {
        if ( context !is Activity) return
        val joinRoomInfo = buildRoomRequest()
        if (ChatRoomManager.canSpeak() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId()) && ChatRoomManager.isFreeRoom()) {
            RoomNavigator.enterRoomChecked(context, ChatRoomManager.getCurrentRoom())
        } else {
            if (ChatRoomManager.canSpeak() || ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
                ChatRoomRequest.exitChatRoom()
            }
            // Same flow again for free rooms, joining with roomType 0.
            joinRoomInfo.roomType = 0
            RoomJoinHelper.prepareJoin(context, joinRoomInfo)
        }
    }

    /**
     * A mode outside 0..2 matches no branch, so only the log line runs.
     */
    fun openByMode(context: Context, mode: Int) {
        Log2.error("checkCreateRoom", "start")
        when(mode) {
            0 -> {
                startModeZero(context)
            }
            1 -> {
                startModeOne(context)
            }
            2 -> {
                startModeTwo(context)
            }
        }
    }

}
