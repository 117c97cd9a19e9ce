/*
 * Describes one profile visit: user id, peer id and visit time fixed at construction, plus a visit
 * type and count set later through setters.
 */
package app.profile.intimate;

public class VisitorInfo {
    private int userId;
    private int peerId;
    private int visitType;
    private String visitorName;
    private int visitCount;
    private long visitDt;

    /**
     * The visit time is stored as a long as given; no unit is applied here.
     */
    public VisitorInfo(int userId, int peerId, long visitDT) {
        this.userId = userId;
        this.peerId = peerId;
        this.visitDt = visitDT;
    }

    public int getVisitType() {
        return visitType;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public int getPeerId() {
        return peerId;
    }

    public long getVisitDt() {
        return visitDt;
    }

    public void setVisitType(int visitType) {
        this.visitType = visitType;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    /**
     * Prints only the two ids and the visit time, with the time wrapped in quotes; type, count and
     * name are left out.
     */
    public String toString() {
        return "VisitorInfo{mUserId=" + this.userId + ", mPeerId=" + this.peerId + ", mVisitDT='" + this.visitDt + '\'' + '}';
    }
}
