package videoinfo;

/**
 * A member's video state in a room push: whether the member shares video, whether it is shown,
 * and the stream's ssrc.
 */
public class MemberEntry {

    private int userId;
    private boolean sharing;
    private boolean display;
    private long ssrc;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public long getSsrc() {
        return ssrc;
    }

    public void setSsrc(long ssrc) {
        this.ssrc = ssrc;
    }
}
