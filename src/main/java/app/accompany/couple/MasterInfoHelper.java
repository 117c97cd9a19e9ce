/*
 * Tracks whether the current user holds the master role, keeping the matching ScheduleInfo and its
 * rank in static fields. It also sends couple requests that carry the master's honor figures.
 * updateMaster and updateState set the state that getMaster, isRank and reportCurrent read.
 * queryHonor and queryStats first fetch the master's honor through UserDisplayHelper and send
 * their request from the callback.
 */
package app.accompany.couple;

import androidx.annotation.Nullable;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;

import app.galvador.ScheduleInfo;

import common.ui.UserDisplayHelper;

import request.CoupleRequest;

public class MasterInfoHelper {
    private static ScheduleInfo masterInfo;
    private static int masterRank;

    private static void reportHonor(long relationId, long smsId, UserCard userCard, UserHonor honor) {
        // A missing honor is replaced by a new UserHonor, so the request still goes out with that
        // object's default figures.
        if (honor == null) {
            honor = new UserHonor();
        }
        CoupleRequest.clock(relationId, smsId , honor.getWealth(), honor.getOnlineMinutes(), honor.getCharm());
    }

    public static void reportCurrent() {
        ScheduleInfo schedule = MasterInfoHelper.getMaster();
        // Nothing is sent until updateMaster has stored an info.
        if (schedule != null) {
            CoupleRequest.queryValueLimit(schedule.getTimestamp());
        }
    }

    public static void updateState(boolean isMaster, int rank) {
        // While master, the stored info is kept and only the rank changes. Leaving the role clears
        // both the info and the rank.
        masterInfo = isMaster ? masterInfo : null;
        masterRank = isMaster ? rank : 0;
    }

    public static void updateMaster(boolean isMaster, ScheduleInfo info) {
        // info is read only when isMaster is true, so a non-master call may pass null. The info is
        // kept only if its getWidth value equals the master id; otherwise the state is cleared as
        // for a non-master.
        if (isMaster && info.getWidth() == MasterManager.getMasterId()) {
            masterInfo = info;
            masterRank = info.getPriority();
        } else {
            masterRank = 0;
            masterInfo = null;
        }
    }

    public static void queryHonor(long relationId, long smsId) {
        UserDisplayHelper.queryUserHonor(MasterManager.getMasterId(), (userCard, honor) ->
                reportHonor(relationId, smsId, userCard, honor), false);
    }

    public static ScheduleInfo getMaster() {
        return masterInfo;
    }


    public static boolean matchesRank(int rank) {
        return isRank(rank);
    }

    public static boolean isRank(int rank) {
        // The rank is 0 whenever no master state is held, so isRank(0) is then true.
        return MasterInfoHelper.masterRank == rank;
    }

    public static void queryStatsFor(int type) {
        queryStats(type, 0);
    }

    public static void queryStats(int type, int widthMask) {
        UserDisplayHelper.queryUserHonor(MasterManager.getMasterId(), new UserInfoCallback() {
            @Override
            public void onQueryUserInfo(@Nullable UserCard userCard, @Nullable UserHonor honor) {
                // As in reportHonor, a null honor becomes an empty UserHonor before its figures
                // are read.
                if (honor == null) {
                    honor = new UserHonor();
                }

                CoupleRequest.query(type, honor.getWealth(), honor.getOnlineMinutes(), honor.getCharm(), widthMask);
            }
        }, false);
    }
}
