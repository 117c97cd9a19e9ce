/*
 * Viewer entry with user id, view time and name, all set by the constructor. The fields are
 * package-private, so code in app.moment can change them directly. toString omits userName.
 */
package app.moment;

import java.io.Serializable;

public class ViewerInfo implements Serializable {

    int userId;
    long viewTime;
    String userName;

    public ViewerInfo(int userId, long viewTime, String userName) {
        this.userId = userId;
        this.viewTime = viewTime;
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserId() {
        return userId;
    }

    public long getViewTime() {
        return viewTime;
    }

    @Override
    public String toString() {
        return "ViewerInfo{" +
                "mUserId=" + userId +
                ", mViewDT=" + viewTime +
                '}';
    }

}
