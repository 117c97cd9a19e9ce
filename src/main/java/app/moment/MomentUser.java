/*
 * Identifies a user by numeric ID with an attached display name, serializable for storage or
 * transfer. Equality and hashing depend on the ID alone, so two instances with the same ID but
 * different names are treated as one.
 */
package app.moment;

import java.io.Serializable;

public class MomentUser implements Serializable {

    private int userId;
    /**
     * Gives a non-null default name for the no-arg and ID-only constructors.
     */
    private String userName = "";

    public MomentUser() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MomentUser) {
            MomentUser user = (MomentUser) obj;
            return userId == user.getUserId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The ID itself serves as the hash, which keeps it consistent with equals.
        return userId;
    }

    public MomentUser(int userId) {
        this.userId = userId;
    }

    public MomentUser(int userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "{userId:" + userId + ", userName:" + userName + "}";
    }
}
