/*
 * Tip message that lists several users by adding a "users" array to the JSON produced by TipsData.
 * Serialization starts from the parent's JSON and adds the array. Parsing lets the parent read its
 * fields first, then turns each array entry into a UserInfo through its "ui" and "un" keys. The
 * users list is final and grows through addUser and parseJson, and getUsers hands out the live
 * list itself.
 */
package app.message.data;

import androidx.annotation.NonNull;

import app.log.Log2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多用户提示
 */
public class MultiUserTipsMessage extends TipsData {
    private final List<UserInfo> users = new ArrayList<>();

    public MultiUserTipsMessage() {
        // Tip type 23 marks this multi-user tip and is set once at construction.
        setTipType(23);
    }

    @Override
    public String toJson2() {
        // The parent's fields are kept and "users" is added on top; if the parent output cannot be
        // parsed, the catch below returns it unchanged.
        String message = super.toJson2();
        try {
            JSONObject json = new JSONObject(message);
            JSONArray array = new JSONArray();
            for (UserInfo user : users) {
                array.put(user.toJson());
            }
            json.put("users", array);
            message = json.toString();
            Log2.info("alu-users", message);
            return message;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only on failure, so the caller gets the parent's JSON without the users array.
        return message;
    }

    @Override
    public void parseJson(String json) {
        super.parseJson(json);
        try {
            JSONObject ob = new JSONObject(json);
            JSONArray jsonArray = ob.optJSONArray("users");
            // A missing "users" key gives a null array and the loop is skipped, leaving the list
            // as it was.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.optJSONObject(i);
                UserInfo info = UserInfo.fromJson(o);
                // Entries are appended without clearing first, so parsing the same JSON twice
                // yields each user twice.
                this.users.add(info);
            }
            Log2.info("alu-users", this.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("MultiUserTipsData{");
        sb.append("mUsers=");
        for (UserInfo user : users) {
            sb.append(user.toString());
            // Each user is followed by a newline, so two users print as
            // "MultiUserTipsData{mUsers=User{...}\nUser{...}\n}".
            sb.append("\n");
        }
        sb.append('}');
        return sb.toString();
    }

    public void addUser(@NonNull UserInfo userData) {
        this.users.add(userData);
    }

    public List<UserInfo> getUsers() {
        return users;
    }

    public static class UserInfo {
        private final int userId;
        private final String userName;

        public UserInfo(int userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            // The short keys "ui" and "un" must match those read in fromJson.
            json.put("ui", userId);
            json.put("un", userName);
            return json;
        }

        public static UserInfo fromJson(@NonNull JSONObject o) {
            // Missing keys fall back to 0 for the id and an empty string for the name rather than
            // throwing.
            int userId = o.optInt("ui");
            String userName = o.optString("un");
            return new UserInfo(userId, userName);
        }

        /*--- 获取 & 设置数据 ---*/

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("User{");
            sb.append("mUserId=").append(userId);
            sb.append(", mUserName='").append(userName).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
