/*
 * Singleton task that reports itself active while SingleMatchManager is calling or matching. Its
 * stop only shows a centered limit toast and does not end anything. It reports priority 4 to
 * TaskRegistry.
 */
package app.call;

import app.build.TaskRegistry;

import app.toast.ToastUtil;

import cn.velmeria.pengpeng.R;

import org.jetbrains.annotations.NotNull;

import singlematch.SingleMatchManager;

public final class MeetRoomBusyLimit extends TaskRegistry.BaseTask {
    @NotNull
    public static final MeetRoomBusyLimit INSTANCE = new MeetRoomBusyLimit();

    private MeetRoomBusyLimit() {
    }

    @Override
    public boolean isActive() {
        return SingleMatchManager.isCalling() || SingleMatchManager.isMatching();
    }

    @Override
    public void stop() {
        ToastUtil.showCenterToastRes(R.string.vst_string_meet_room_limit_shudong_tips);
    }

    @Override
    public int getPriority() {
        return 4;
    }
}
