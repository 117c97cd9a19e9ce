/*
 * Checks asynchronously whether the current user's online-time level reaches a threshold.
 * checkUserOnlineMinutes queries the master's honor record through UserDisplayHelper, and the
 * result handler maps its online minutes to a level with the GradeLevelParser config table,
 * reporting true or false through ResultCallback.
 */
package app.common;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;

import common.ui.UserDisplayHelper;

import app.config.base.ConfigTableManager;

import app.config5.GradeLevelParser;

/**
 * Wrapper for checking the user's honor.
 */

public class UserHonorCheck {

    public interface ResultCallback {
        void onResult(boolean result);
    }

    /**
     * Checks whether the current user's online-time level is at least the given value.
     */
    public static void checkUserOnlineMinutes(int checkMinutes, ResultCallback callback) {
        UserDisplayHelper.queryUserHonor(MasterManager.getMasterId(), (familyUserInfo, userHonor) -> applyOnlineMinutesCheck(checkMinutes, callback, familyUserInfo, userHonor), false);
    }

    private static void applyOnlineMinutesCheck(int minutesNeedHitSuccess, ResultCallback callback, UserCard familyUserInfo, UserHonor userHonor) {
        // A null honor is replaced by a default UserHonor, so the callback still runs.
        if (userHonor == null) {
            userHonor = new UserHonor();
        }
        GradeLevelParser configTable = ConfigTableManager.INSTANCE.getTable(GradeLevelParser.class);
        int onlineMinutesLevel = configTable.getLevelNumberAtMinutes(userHonor.getOnlineMinutes());
        // The threshold is compared with a level, not with minutes, and equality counts as
        // passing.
        if (onlineMinutesLevel >= minutesNeedHitSuccess) {
            callback.onResult(true);
        } else {
            callback.onResult(false);
        }

    }
}
