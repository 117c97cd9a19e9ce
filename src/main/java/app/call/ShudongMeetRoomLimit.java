/*
 * Singleton task that is active only while MatchGameCallManager is both in a call and calling. Its
 * stop shows the same centered limit toast as MeetRoomBusyLimit. It reports priority 7.
 */
package app.call;

import app.build.TaskRegistry;

import app.call2.MatchGameCallManager;

import app.toast.ToastUtil;

import cn.velmeria.pengpeng.R;

import org.jetbrains.annotations.NotNull;

public final class ShudongMeetRoomLimit extends TaskRegistry.BaseTask {
    @NotNull
    public static final ShudongMeetRoomLimit INSTANCE = new ShudongMeetRoomLimit();

    private ShudongMeetRoomLimit() {
    }

    @Override
    public boolean isActive() {
        return MatchGameCallManager.isInCall() && MatchGameCallManager.isCalling();
    }

    @Override
    public void stop() {
        ToastUtil.showCenterToastRes(R.string.vst_string_meet_room_limit_shudong_tips);
    }

    @Override
    public int getPriority() {
        return 7;
    }
}
