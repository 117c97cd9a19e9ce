/*
 * Builds friend, blacklist and login-notify requests and hands each one to
 * PpcpBridge.requestWithParams as a command name plus a map of underscore-prefixed keys, or null
 * when there is nothing to send. Several methods read the signed-in user's name or id from
 * MasterManager at call time, so a master user must be set before they are called. Nested values
 * such as the friend info and the apply remark are encoded as JSON strings rather than nested
 * maps. Methods that call the bridge ignore its return value.
 */
package request;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.Log2;
import app.obdefen.PpcpBridge;

// 好友相关的网络请求
public class FriendRequests {
    public static void addBlackList(int peerId) {
        // Logs the current call stack under the dangerous-op tag before the blacklist request is
        // built, so the caller of this destructive action can be traced.
        Log2.logStack("dangerous-op", true);
        String cmd = "addBlackList";
        Map<String, Object> param = new HashMap<>();
        param.put("_peerID", peerId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * Sends the applicant's own profile numbers from the caller alongside the signed-in user's
     * name and id from MasterManager.
     */
    public static void addFriend(int friendId, int applyModule, String applyMsg, long wealth, int grade, int charm, int gender) {
        String cmd = "addFriend";
        Map<String, Object> param = new HashMap<>();
        param.put("_userName", MasterManager.getMasterName());
        param.put("_userID", MasterManager.getMasterId());
        param.put("_friendID", friendId);
        param.put("_applyModule", applyModule);
        param.put("_wealth", wealth);
        param.put("_grade", grade);
        param.put("_charm", charm);
        param.put("_gender", gender);
        param.put("_applyMsg", applyMsg);
        // The apply module and message are sent twice: once as their own fields and again inside
        // _remark, a JSON string with keys md and apply_msg. For example, module 3 with message hi
        // gives a remark holding md 3 and apply_msg hi, in whatever key order JSONObject produces.
        Map<String, Object> tmp = new HashMap<>();
        tmp.put("md", applyModule);
        tmp.put("apply_msg", applyMsg);
        param.put("_remark", new JSONObject(tmp).toString());
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * Answers a pending application from userId; the signed-in user's name is read from
     * MasterManager.
     */
    public static void dealFriendApply(int userId, String name, boolean isReject, int applyModule) {
        String cmd = "dealFriendApply";
        Map<String, Object> param = new HashMap<>();
        param.put("_userName", MasterManager.getMasterName());
        param.put("_friendID", userId);
        param.put("_friendName", name);
        // The decision is encoded inverted: _reason is 0 for a rejection and 1 for an acceptance,
        // so flipping isReject flips the outcome sent.
        param.put("_reason", isReject ? 0 : 1);
        param.put("_module", applyModule);
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * Removal takes only the peer id, and unlike addBlackList it writes no stack log.
     */
    public static void deleteBlackList(int peerId) {
        String cmd = "delBlackList";
        Map<String, Object> param = new HashMap<>();
        param.put("_peerID", peerId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * Logs the call stack before deleting, as addBlackList does; the friend is identified by id
     * alone.
     */
    public static void deleteFriend(int frendId) {
        Log2.logStack("dangerous-op", true);
        String cmd = "delFriend";
        Map<String, Object> param = new HashMap<>();
        param.put("_friendID", frendId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * Each of these list and cache queries sends its command with a null parameter map.
     */
    public static void queryBlackList() {
        PpcpBridge.requestWithParams("getBlackList", null);
    }

    public static void queryFriendApplyList() {
        PpcpBridge.requestWithParams("getFriendApplyList", null);
    }

    public static void queryFriendLastUpdCache() {
        PpcpBridge.requestWithParams("getFriendLastUpdCache", null);
    }

    public static void queryFriendList() {
        PpcpBridge.requestWithParams("getFriendList", null);
    }

    public static void queryLoginNotifyList() {
        PpcpBridge.requestWithParams("getLoginNotifyList", null);
    }

    public static void queryFriendWithDynamic() {
        PpcpBridge.requestWithParams("getFriendWithDynamic", null);
    }

    /**
     * Sends both the signed-in user's id and the friend's id, so MasterManager must already hold
     * the current user.
     */
    public static void queryFriendOnlineState(int userId) {
        String cmd = "getFriendOnlineState";
        Map<String, Object> param = new HashMap<>();
        param.put("_userID", MasterManager.getMasterId());
        param.put("_friendID", userId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    public static void queryFriendPropertyCache() {
        PpcpBridge.requestWithParams("getFriendPropertyCache", null);
    }

    /**
     * _beQueryID names the user whose special-friends list is wanted, sent next to the signed-in
     * user's own id.
     */
    public static void querySpecialFriendsList(int userId) {
        String cmd = "querySpecialFriendsList";
        Map<String, Object> param = new HashMap<>();
        param.put("_userID", MasterManager.getMasterId());
        param.put("_beQueryID", userId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * Unlike querySpecialFriendsList, only the queried id is sent; the signed-in user's id is not
     * added.
     */
    public static void queryUserRelation(int userId) {
        String cmd = "queryUserRelation";
        Map<String, Object> param = new HashMap<>();
        param.put("_beQueryID", userId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * userId and opType go out as given; no MasterManager lookup is made here.
     */
    public static void setLoginNotify(int userId, int opType) {
        String cmd = "setLoginNotify";
        Map<String, Object> param = new HashMap<>();
        param.put("_userID", userId);
        param.put("_opType", opType);
        PpcpBridge.requestWithParams(cmd, param);
    }

    @Deprecated
    public static void buildUserIdArray(List<Integer> list) {
        JSONArray array = new JSONArray();
        // A null list leaves the array empty rather than throwing; each id otherwise becomes an
        // object with the single key user_id.
        if (list != null) {
            for (int id : list) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("user_id", id);
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Map<String, Object> param = new HashMap<>();
        param.put("_list", array);
    }

    /**
     * The value passed as maxSubscribeSize is sent under the _peerID key, beside the subscription
     * type.
     */
    public static void subscribeUserLoginAndRoomState(int maxSubscribeSize, int type) {
        String cmd = "subscriUserLoginAndRoomState";
        Map<String, Object> param = new HashMap<>();
        param.put("_peerID", maxSubscribeSize);
        param.put("_type", type);
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * Renaming and regrouping share the updFriend command; each sends a _friendInfo JSON string
     * holding only the field being changed, here fn, so other friend fields are not part of the
     * request.
     */
    public static void updateFriendName(int userId, String name) {
        String cmd = "updFriend";
        Map<String, Object> param = new HashMap<>();
        param.put("_userID", MasterManager.getMasterId());
        param.put("_friendID", userId);
        JSONObject object = new JSONObject();
        try {
            object.put("fn", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.put("_friendInfo", object.toString());
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * Same updFriend request as updateFriendName, but the info object holds only fgid; for group 5
     * the string sent is {"fgid":5}.
     */
    public static void updateFriendGroup(int friendId, int groupId) {
        String cmd = "updFriend";
        Map<String, Object> param = new HashMap<>();
        param.put("_userID", MasterManager.getMasterId());
        param.put("_friendID", friendId);
        JSONObject object = new JSONObject();
        try {
            object.put("fgid", groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.put("_friendInfo", object.toString());
        PpcpBridge.requestWithParams(cmd, param);
    }
}
