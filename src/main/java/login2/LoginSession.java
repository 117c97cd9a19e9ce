/*
 * Holds the most recently signed-in user in one static field, replaced on each successful sign-in.
 */
package login2;

public class LoginSession {
    private static LoginInfo user;

    public static LoginInfo getUser() {
        return user;
    }

    public static void setUser(LoginInfo user) {
        LoginSession.user = user;
    }
}
