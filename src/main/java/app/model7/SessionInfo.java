/*
 * Carries a session's user id, names, type, message content and extra text. The shorter
 * constructors leave some fields out, and those keep defaults of 0 and empty strings. Equality is
 * loose: two sessions match when nickname and type agree or, failing that, when their user ids
 * agree. hashCode is fixed to fit that rule.
 */
package app.model7;

import java.io.Serializable;
import java.util.Objects;

public class SessionInfo implements Serializable {
    private int userId = 0;
    protected String name;
    private String nickname = "";
    private String remark;
    private int type = 0;
    private String content = "";
    private String extra;

    public SessionInfo() {
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-session argument goes to Object.equals, which compares identity, so null
        // yields false.
        if (obj == null || !(obj instanceof SessionInfo)) return super.equals(obj);
        SessionInfo session = (SessionInfo) obj;
        if (Objects.equals(session.getNickname(), nickname) && session.getType() == type)
            return true;
        // Sessions built with the three-argument or no-argument constructor all keep userId 0. Any
        // two of them are therefore equal here even with different nicknames; for example ("a", 1,
        // "x") equals ("b", 2, "y").
        return session.getUserId() == userId;
    }

    @Override
    public int hashCode() {
        // Equality may rest on nickname and type or on the user id alone, so no field is
        // shared by every pair of equal sessions; a constant keeps hashing consistent.
        return 0;
    }

    public SessionInfo(String nickname, int type, String content) {
        this.nickname = nickname;
        this.type = type;
        this.content = content;
    }

    public SessionInfo(int userId, String name, String nickname, int type, String content) {
        this.userId = userId;
        this.name = name;
        this.nickname = nickname;
        this.type = type;
        this.content = content;
    }

    public SessionInfo(int userId, String name, String nickname, int type, String content, String extra) {
        this.userId = userId;
        this.name = name;
        this.nickname = nickname;
        this.type = type;
        this.content = content;
        this.extra = extra;
    }

    public String getNickname() {
        return nickname;
    }

    public int getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public int getUserId() {
        return userId;
    }

    public String getExtra() {
        return extra;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public void setRemark(String mRemark) {
        this.remark = mRemark;
    }

    public void setUserId(int mUserId) {
        this.userId = mUserId;
    }
}
