/*
 * Sends profile, follow, card-praise, chat-setting, label and stealth commands through
 * PpcpBridge.requestWithParams, each as a command name and a map of parameters. Profile edits
 * share one path: updateUserCard and setSignature turn their fields into a JSON string and pass it
 * to setUserProperty, which sends the setProperty command. setStealthState likewise forwards to
 * setStealthStateValue after taking the native int from a StealthState. Nested values are sent as
 * JSON strings, except the labels array, which is put in the map as a JSONArray.
 */
package request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.StealthState;
import cn.velmeria.common.torvedor.base.model.UserCard;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.obdefen.PpcpBridge;

public class UserRequests {
    /**
     * userName comes from the caller and is not read from MasterManager here.
     */
    public static void praiseCard(String userName, int peerId, int module) {
        String cmd = "cardPraise";
        Map<String, Object> map = new HashMap();
        map.put("_userName", userName);
        map.put("_peerID", peerId);
        map.put("_module", module);
        PpcpBridge.requestWithParams(cmd, map);
    }

    /**
     * lastUserId is sent as _lastUserID; queryFollowerList sends it too, together with the account
     * whose followers are wanted.
     */
    public static void queryFocusList(int lastUserId) {
        String cmd = "getFocusList";
        Map<String, Object> map = new HashMap();
        map.put("_lastUserID", lastUserId);
        PpcpBridge.requestWithParams(cmd, map);
    }

    public static void queryFollowerList(int lastUserId, int accountId) {
        String cmd = "getFollowerList";
        Map<String, Object> map = new HashMap();
        map.put("_lastUserID", lastUserId);
        map.put("_peerID", accountId);
        PpcpBridge.requestWithParams(cmd, map);
    }

    public static void queryTopUserGuard(int userId) {
        String cmd = "getTopUserGuard";
        Map<String, Object> map = new HashMap();
        map.put("_beQueryID", userId);
        PpcpBridge.requestWithParams(cmd, map);
    }

    /**
     * count and type are sent as given; nothing is counted or combined here.
     */
    public static void reportInfoViewStat(int peerId, int count, int type) {
        String cmd = "infoViewStat";
        Map<String, Object> map = new HashMap();
        map.put("_peerID", peerId);
        map.put("_count", count);
        map.put("_type", type);
        PpcpBridge.requestWithParams(cmd, map);
    }

    /**
     * Only fields that hold a value are sent: empty strings, gender type 4 and birthday 0 count as
     * unset and are left out. For a card whose name is A and whose other fields are all unset, the
     * property string is {"name":"A"}.
     */
    public static void updateUserCard(UserCard userCard) {
        Map<String, Object> map = new HashMap();
        if (!TextUtils.isEmpty(userCard.getUserName())) {
            map.put("name", userCard.getUserName());
        }
        // Gender type 4 is the only value left out; any other value, including 0, is sent.
        if (userCard.getGenderType() != 4) {
            map.put("gender", userCard.getGenderType());
        }
        if (!TextUtils.isEmpty(userCard.getSignature())) {
            map.put("signature", userCard.getSignature());
        }
        if (userCard.getBirthday() != 0) {
            map.put("birthday", userCard.getBirthday());
        }
        if (!TextUtils.isEmpty(userCard.getBgUrl())) {
            map.put("bg_url", userCard.getBgUrl());
        }
        // When every field is unset the map stays empty and no request is made, so an untouched
        // card causes no call.
        if (map.size() != 0) {
            // The property JSON is sent for the card's own user id, which need not be the
            // signed-in user.
            setUserProperty(userCard.getUserId(), new JSONObject(map).toString());
        }
    }

    /**
     * Always sends the signature, even an empty one, and always for the signed-in user from
     * MasterManager; updateUserCard, by contrast, drops empty signatures.
     */
    public static void setSignature(String signature) {
        Map<String, Object> map = new HashMap();
        map.put("signature", signature);
        setUserProperty(MasterManager.getMasterId(), new JSONObject(map).toString());
    }

    /**
     * opType and module are passed through unchanged here and in operateFocusRemind; their values
     * are not checked.
     */
    public static void operateFocus(int peerId, int opType, int module) {
        String cmd = "operationFocus";
        Map<String, Object> map = new HashMap();
        map.put("_peerID", peerId);
        map.put("_opType", opType);
        map.put("_module", module);
        PpcpBridge.requestWithParams(cmd, map);
    }

    public static void operateFocusRemind(int peerId, int opType) {
        String cmd = "operationFocusRemind";
        Map<String, Object> map = new HashMap();
        map.put("_peerID", peerId);
        map.put("_opType", opType);
        PpcpBridge.requestWithParams(cmd, map);
    }

    /**
     * The arguments come module first, then peerId, the reverse of operateFocus.
     */
    public static void operateFollower(int module, int peerId) {
        String cmd = "operationFollower";
        Map<String, Object> map = new HashMap();
        map.put("_module", module);
        map.put("_peerID", peerId);
        PpcpBridge.requestWithParams(cmd, map);
    }

    public static void queryAccountInfo() {
        PpcpBridge.requestWithParams("queryAccountInfo", null);
    }

    public static void queryCardPraiseCount(int peerId) {
        String cmd = "queryCardPraiseCnt";
        Map<String, Object> map = new HashMap();
        map.put("_peerID", peerId);
        PpcpBridge.requestWithParams(cmd, map);
    }

    public static void queryCardPraiseList(int peerId) {
        String cmd = "queryCardPraiseList";
        Map<String, Object> map = new HashMap();
        map.put("_peerID", peerId);
        PpcpBridge.requestWithParams(cmd, map);
    }

    public static void queryFocusInfo(int peerId) {
        String cmd = "queryFocusInfo";
        Map<String, Object> map = new HashMap();
        map.put("_peerID", peerId);
        PpcpBridge.requestWithParams(cmd, map);
    }

    public static void queryUserAccountState(int userId) {
        String cmd = "queryUserAccountState";
        Map<String, Object> map = new HashMap();
        map.put("_beQueryID", userId);
        PpcpBridge.requestWithParams(cmd, map);
    }

    /**
     * token is sent as _propertyToken together with the queried id.
     */
    public static void queryUserCard(int userId, int token) {
        String cmd = "queryUserCard";
        Map<String, Object> map = new HashMap();
        map.put("_beQueryID", userId);
        map.put("_propertyToken", token);
        PpcpBridge.requestWithParams(cmd, map);
    }

    public static void queryUserChatSetting(int userId, int queryId) {
        String cmd = "queryUserChatSetting";
        Map<String, Object> map = new HashMap();
        map.put("_userID", userId);
        map.put("_queryUserID", queryId);
        PpcpBridge.requestWithParams(cmd, map);
    }

    /**
     * The three honor values are packed into a JSON string under short keys: weight as uw,
     * priority as ug and level as ip. For 100, 2 and 5 the string holds uw 100, ug 2 and ip 5, in
     * JSONObject's own key order.
     */
    public static void queryUserHonorInfo(int userId, long weight, int priority, int level) {
        String cmd = "queryUserHonorInfo";
        Map<String, Object> map = new HashMap();
        map.put("_beQueryID", userId);
        JSONObject object = new JSONObject();
        try {
            object.put("uw", weight);
            object.put("ug", priority);
            object.put("ip", level);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("_honorInfo", object.toString());
        PpcpBridge.requestWithParams(cmd, map);
    }

    public static void queryUserLabel(int queryId) {
        Map<String, Object> map = new HashMap();
        map.put("_queryID", queryId);
        PpcpBridge.requestWithParams("queryUserLabel", map);
    }

    /**
     * Sends an empty map rather than null, unlike queryAccountInfo.
     */
    public static void queryUserOfficialLabel() {
        PpcpBridge.requestWithParams("queryUserOfficialLabel", new HashMap());
    }

    public static void queryUserRoom(int queryId) {
        String cmd = "queryUserRoom";
        Map<String, Object> map = new HashMap();
        map.put("_queryUserID", queryId);
        PpcpBridge.requestWithParams(cmd, map);
    }

    /**
     * silence is stored under the open key of the chat setting JSON. If building that JSON threw,
     * _chatSetting would be missing and the request would still go out with only _userID.
     */
    public static void setChatSetting(int userId, int silence) {
        String cmd = "chatSetting";
        Map<String, Object> map = new HashMap();
        map.put("_userID", userId);
        try {
            JSONObject object = new JSONObject();
            object.put("open", silence);
            map.put("_chatSetting", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PpcpBridge.requestWithParams(cmd, map);
    }

    /**
     * Shared sender for profile changes; propertyJson is expected to be a JSON object string,
     * which updateUserCard and setSignature build from a map.
     */
    public static void setUserProperty(int userId, String propertyJson) {
        String cmd = "setProperty";
        Map<String, Object> map = new HashMap();
        map.put("_userID", userId);
        map.put("_property", propertyJson);
        PpcpBridge.requestWithParams(cmd, map);
    }

    public static void setStealthStateValue(int stealthValue) {
        String cmd = "setStealthState";
        Map<String, Object> map = new HashMap();
        map.put("_state", stealthValue);
        PpcpBridge.requestWithParams(cmd, map);
    }

    /**
     * The labels are placed in the map as a JSONArray object, not turned into a string like the
     * other JSON values in this class.
     */
    public static void setUserLabels(JSONArray labels) {
        Map<String, Object> map = new HashMap();
        map.put("_list", labels);
        PpcpBridge.requestWithParams("setUserLabel", map);
    }

    /**
     * Converts the state with getNativeInt and reuses setStealthStateValue, so both entry points
     * send the same _state field.
     */
    public static void setStealthState(@NonNull StealthState stealthState) {
        setStealthStateValue(stealthState.getNativeInt());
    }
}
