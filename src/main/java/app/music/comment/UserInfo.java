/*
 * Read-only user profile view; nickname, signature and avatarUrl default to empty strings and
 * status defaults to 0.
 */
package app.music.comment;

public class UserInfo {

    private String nickname = "";
    private String signature = "";
    private int status;
    private String avatarUrl = "";

    public String getNickname() {
        return nickname;
    }

    public int getStatus() {
        return status;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
