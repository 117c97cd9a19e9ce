/*
 * Singleton task that reports itself active while MatchGameManager reports voice as blocked. Its
 * stop only shows a centered toast and changes no state. It reports priority 5 to TaskRegistry.
 */
package app.call;

import app.build.TaskRegistry;

import app.call2.MatchGameManager;

import app.toast.ToastUtil;

import cn.velmeria.pengpeng.R;

import org.jetbrains.annotations.NotNull;

public final class RandomMatchNotOperateLimit extends TaskRegistry.BaseTask {
    @NotNull
    public static final RandomMatchNotOperateLimit INSTANCE = new RandomMatchNotOperateLimit();

    private RandomMatchNotOperateLimit() {
    }

    @Override
    public boolean isActive() {
        return MatchGameManager.isVoiceBlocked();
    }

    @Override
    public void stop() {
        ToastUtil.showCenterToastRes(R.string.common_toast_random_match_not_operate);
    }

    @Override
    public int getPriority() {
        return 5;
    }
}
