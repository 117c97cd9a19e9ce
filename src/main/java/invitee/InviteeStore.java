package invitee;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.rank3.RankEntry;
import app.rank3.ScoreHolder;

import apprentice.MasterHelper;

import model.ApprenticeGridItem;

import request.InviteRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The master's apprentices with their missions and rewards, in the order their info came in, and
 * the counters of the invite list. All access is synchronized on the store.
 */
public class InviteeStore {

    private final Map<Integer, InviteeInfo> invitees = new LinkedHashMap<>();
    private int inviteCount;
    private int unfetchedMoney;
    private int maxCount;
    private int total;

    /**
     * Adds the apprentice of the mission info, or updates it. A new apprentice rebinds the grid
     * (40400002); a known one redraws its cell (40400001, arg1 the user id).
     */
    public synchronized void updateMission(RankEntry entry) {
        InviteeInfo info = invitees.get(entry.getUserId());
        boolean added = info == null;
        if (added) {
            info = new InviteeInfo(entry.getUserId());
            invitees.put(entry.getUserId(), info);
        }
        info.setMission(entry);
        if (added) {
            MessageProxy.sendEmptyMessage(40400002);
        } else {
            MessageProxy.sendMessage(40400001, entry.getUserId());
        }
    }

    public synchronized InviteeInfo getInvitee(int userId) {
        return invitees.get(userId);
    }

    public synchronized void removeInvitee(int userId) {
        invitees.remove(userId);
    }

    /**
     * A copy, in the order the apprentices came in.
     */
    public synchronized List<InviteeInfo> getInvitees() {
        return new ArrayList<>(invitees.values());
    }

    public synchronized List<InviteeInfo> getMissionList() {
        return getInvitees();
    }

    /**
     * One grid cell per apprentice.
     */
    public synchronized List<ApprenticeGridItem> getMissions() {
        List<ApprenticeGridItem> items = new ArrayList<>();
        for (InviteeInfo info : invitees.values()) {
            items.add(new ApprenticeGridItem(info));
        }
        return items;
    }

    public synchronized void updateAccompanyValue(int userId, int accompanyValue) {
        InviteeInfo info = invitees.get(userId);
        if (info != null) {
            info.setAccompanyValue(accompanyValue);
        }
    }

    /**
     * All rewards were claimed: every apprentice that has progress is left with nothing to claim.
     */
    public synchronized void reset() {
        for (InviteeInfo info : invitees.values()) {
            if (info.getProgress() != null) {
                info.setProgress(0);
            }
        }
    }

    public synchronized void updateTotal(int total) {
        this.total = total;
    }

    public synchronized void clearAll() {
        invitees.clear();
    }

    /**
     * The apprentice list changed: asks for the mission info of each apprentice on it (each reply
     * comes back through MasterHelper.onMissionUpdated) and rebinds the grid.
     */
    public void notifyChanged() {
        for (ScoreHolder apprentice : MasterHelper.getMissionList()) {
            InviteRequest.getInviteUserInfo(apprentice.getScore());
        }
        MessageProxy.sendEmptyMessage(40400002);
    }

    /**
     * Forgets the counters of the last invite list; the apprentices stay.
     */
    public synchronized void clearState() {
        inviteCount = 0;
        unfetchedMoney = 0;
        maxCount = 0;
        total = 0;
    }

    public synchronized void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public synchronized void setUnfetchedMoney(int unfetchedMoney) {
        this.unfetchedMoney = unfetchedMoney;
    }

    public synchronized void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public synchronized int getMaxCount() {
        return maxCount;
    }
}
