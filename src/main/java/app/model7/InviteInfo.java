/*
 * Serializable bean for an invite: a user id, text content, a numeric type and a status, each read
 * and written through plain getters and setters. The nested InviteType lists the type numbers 1 to
 * 4.
 */
package app.model7;

import java.io.Serializable;

public class InviteInfo implements Serializable {
    private int userId;
    private String content;
    private int type;
    private int status;

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public void setContent(String mContent) {
        this.content = mContent;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int mType) {
        this.type = mType;
    }

    public void setUserId(int mUserId) {
        this.userId = mUserId;
    }

    /**
     * status is not included in this text.
     */
    @Override
    public String toString() {
        return "InviteInfo{" +
                "mUserId=" + userId +
                ", mContent='" + content + '\'' +
                ", mType=" + type +
                '}';
    }

    /**
     * Holds public static ints rather than an enum, so setType accepts any int.
     */
    public static class InviteType {
        public static int TYPE_ONE = 1;
        public static int TYPE_TWO = 2;
        public static int TYPE_THREE = 3;
        public static int TYPE_FOUR = 4;
    }

}
