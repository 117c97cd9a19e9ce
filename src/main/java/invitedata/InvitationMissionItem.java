package invitedata;

/**
 * One mission line of an invitation card: its text and its state (0 open, anything else done).
 */
public class InvitationMissionItem {

    private String content;
    private int status;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
