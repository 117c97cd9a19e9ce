/*
 * Holds a user id, a type code and a string value. The user id is fixed at construction, while the
 * type and value can be replaced later. toString prints all three fields.
 */
package app.relation;

public class FriendUpdateInfo {

    int userId;
    int type;
    String value;

    public FriendUpdateInfo(int userId, int type, String value) {
        this.userId = userId;
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public String getValue() {
        return value;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "FriendUpdInfo{" +
                "mUserId=" + userId +
                ", mType=" + type +
                ", mValue='" + value + '\'' +
                '}';
    }
}
