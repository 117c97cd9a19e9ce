/*
 * Signed-in user as the auth classes record it: the provider user id, the display name kept as
 * account, a type, and a state set after construction.
 */
package login2;

public class LoginInfo {
    private String nickname = "";
    private String userId;
    private int state;
    private String account;
    private int type;


    public LoginInfo(String userId, String nickname) {
        // Type defaults to 1.
        this(userId, nickname, 1);
    }

    public LoginInfo(String userId, String nickname, int type) {
        this.userId = userId;
        this.account = nickname;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getAccount() {
        return account;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
