package invitedata;

/**
 * The answer to checking (accepting) someone's registration code: the code's quota and whose
 * code it is.
 */
public class RegCodeInfo {

    private final RegCodeQuota quota;
    private final int inviterId;

    public RegCodeInfo(String regCode, int todayRemaining, int monthRemaining, int inviterId) {
        this.quota = new RegCodeQuota(regCode, todayRemaining, monthRemaining);
        this.inviterId = inviterId;
    }

    public RegCodeQuota getQuota() {
        return quota;
    }

    /**
     * 0 when no inviter was accepted, else the inviter's id.
     */
    public int getInviteState() {
        return inviterId;
    }
}
