/*
 * Singleton task with priority 1 that is active while ChatRoomManager.canSpeak() returns true;
 * stopping it shows a centered toast from a string resource.
 */
package app.room.session;

import app.build.TaskRegistry;

import app.chatroom.ChatRoomManager;

import app.toast.ToastUtil;

import cn.velmeria.pengpeng.R;

import org.jetbrains.annotations.NotNull;

public final class RoomOperateForbidden extends TaskRegistry.BaseTask {

    @NotNull
    public static final RoomOperateForbidden INSTANCE = new RoomOperateForbidden();

    private RoomOperateForbidden() {
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public boolean isActive() {
        return ChatRoomManager.canSpeak();
    }

    @Override
    public void stop() {
        ToastUtil.showCenterToastRes(R.string.vst_string_common_toast_in_chat_room_not_operate);
    }

}
