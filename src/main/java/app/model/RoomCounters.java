/*
 * Holds five per-room tallies (pending, member, admin, guest and visitor) as plain ints that start
 * at 0. Setters store any value, negatives included, and nothing keeps the counts consistent with
 * one another, so callers update each one themselves.
 */
package app.model;

public class RoomCounters {
    private int pendingCount;
    private int memberCount;
    private int adminCount;
    private int guestCount;
    private int visitorCount;

    public int getPendingCount() {
        return pendingCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getAdminCount() {
        return adminCount;
    }

    public int getGuestCount() {
        return guestCount;
    }

    public int getVisitorCount() {
        return visitorCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setAdminCount(int adminCount) {
        this.adminCount = adminCount;
    }

    public void setGuestCount(int guestCount) {
        this.guestCount = guestCount;
    }

    public void setVisitorCount(int visitorCount) {
        this.visitorCount = visitorCount;
    }
}
