/*
 * Holds four totals, fixed at construction, and a list of registered users that grows one record
 * at a time through addRecord. getInviteRecords returns that same list rather than a copy, so a
 * caller's changes to it change these stats.
 */
package invitedata;

import java.util.ArrayList;
import java.util.List;

/**
 * The master's invitation totals: how many registered and recharged through the code, the
 * rewards for each, and the registered users.
 */
public class InviteRegStats {

    private final int rechargeCount;
    private final int rechargeReward;
    private final int invitedCount;
    private final int invitationReward;
    /**
     * Starts empty, and records keep the order in which they were added.
     */
    private final List<InviteRecordParser> inviteRecords = new ArrayList<>();

    public InviteRegStats(int rechargeCount, int rechargeReward, int invitedCount, int invitationReward) {
        this.rechargeCount = rechargeCount;
        this.rechargeReward = rechargeReward;
        this.invitedCount = invitedCount;
        this.invitationReward = invitationReward;
    }

    public void addRecord(InviteRecordParser record) {
        inviteRecords.add(record);
    }

    public int getRechargeCount() {
        return rechargeCount;
    }

    public int getRechargeReward() {
        return rechargeReward;
    }

    public int getInvitedCount() {
        return invitedCount;
    }

    public int getInvitationReward() {
        return invitationReward;
    }

    public List<InviteRecordParser> getInviteRecords() {
        return inviteRecords;
    }
}
