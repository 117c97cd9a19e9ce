package app.call;

import app.build.TaskRegistry;
import app.toast.ToastUtil;

import cn.velmeria.pengpeng.R;

import org.jetbrains.annotations.NotNull;

/**
 * Task with priority 6 that is active while CallManager reports both talking and an active call.
 * Stopping it only shows the centred toast vst_string_mask_party_entry_in_call.
 */
public final class PartyEntryInterceptor extends TaskRegistry.BaseTask {
    @NotNull
    public static final PartyEntryInterceptor INSTANCE;
    private PartyEntryInterceptor() {}
    @Override
    public int getPriority() {
        return 6;
    }

    @Override
    public boolean isActive() {
        return CallManager.getTalking() && CallManager.isCallActive2();
    }

    @Override
    public void stop() {
        ToastUtil.showCenterToastRes(R.string.vst_string_mask_party_entry_in_call);
    }

    static {
        INSTANCE = new PartyEntryInterceptor();
    }
}
