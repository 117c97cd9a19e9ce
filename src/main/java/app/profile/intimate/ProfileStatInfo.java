package app.profile.intimate;

/**
 * Only visitCount has a getter. The follow, gift and like counts, the result code and the two
 * user ids can be set but not read from outside.
 */
public class ProfileStatInfo {
    private int followCount;
    private int giftCount;
    private int likeCount;
    private int visitCount;
    private int code;
    private int peerId;
    private int userId;

    public int getVisitCount() {
        return visitCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
