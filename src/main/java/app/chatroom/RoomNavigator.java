/*
 * Chooses and starts the activity for a room. openTempRoom skips room owners, stops graffiti when
 * audio is paused, and opens the temp-room switch screen with one of two fixed ids. enterRoom
 * prepares UI state and starts the screen for room types 0, 1 or 2. enterRoomChecked asks for
 * Bluetooth permission first.
 */
package app.chatroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.callback.PermissionManager;
import app.context.AppContext;

import app.model.RoomInfo;

import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.RoomTempSwitchUI;
import chatroom.musicroom.MusicRoomFrameworkUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import com.yw.canvas.YWCanvasManager;

import common.widget.EntryWidgetHelper;

/**
 * Encapsulates the decision logic for opening/entering rooms.
 */
public class RoomNavigator {

    /**
     * 打开临时房间
     */
    public static void openTempRoom(Context context, boolean canAddTempRoom, int tempSource) {
        if (ChatRoomManager.isRoomOwner(MasterManager.getMasterId())) {
            return;
        }
        RoomUIManager.setBackground(true);
        if (RoomUIManager.isAudioPaused()) {
            // 停止涂鸦
            YWCanvasManager.getInstance().stopGraffiti();
        }

        RoomInfo roomInfo = new RoomInfo();
        // canAddTempRoom selects which of the two fixed ids the temp screen receives.
        if (canAddTempRoom) {
            roomInfo.setId(2147000004L);
        } else {
            roomInfo.setId(2147000005L);
        }
        RoomTempSwitchUI.startActivity(context, canAddTempRoom, roomInfo, tempSource);
    }

    /**
     * 进入房间
     */
    public static void enterRoom(Activity activity, RoomInfo roomInfo) {
        // A null activity falls back to the top activity; with neither, nothing is changed or
        // started.
        Activity context = activity != null ? activity : AppContext.getTopActivity();
        if (context == null) {
            return;
        }

        // These state changes and the broadcast happen before the type switch, so they apply even
        // to room types that start no activity.
        EntryWidgetHelper.clearCurrentMaster();
        RoomUIManager.setShowingDialog(true);
        RoomUIManager.setMicSeatCount(roomInfo.getRoomType());
        MessageProxy.sendEmptyMessage(40120303);

        switch (roomInfo.getRoomType()) {
            case 0:
                // 普通房
                RoomUIManager.setBackground(false);
                context.startActivity(new Intent(context, RoomFrameworkUI.class));
                break;
            case 1:
                // 音乐房
                RoomUIManager.setBackground(false);
                context.startActivity(new Intent(context, MusicRoomFrameworkUI.class));
                break;
            case 2:
                // 陪伴房
                RoomUIManager.setBackground(false);
                AccompanyRoomFrameworkUI.startActivity(context);
                break;
        }
    }

    /**
     * 进房前的校验
     */
    public static void enterRoomChecked(Activity activity, RoomInfo roomInfo) {
        // enterRoom runs only from the permission callback; null is returned as the Kotlin
        // function's result.
        PermissionManager.requestBluetoothThen(activity, () -> {
            enterRoom(activity, roomInfo);
            return null;
        });
    }
}
