/*
 * Wraps gift, guard, backpack and badge commands as calls to PpcpBridge.requestWithParams, each
 * built from a fresh map of underscore-prefixed keys or a null map. The giving path funnels
 * through sendGift and sendGiftWithCount, which share the giveGift command and pack the gift id
 * and count into an _exInfo JSON string. giveGiftOnce and giveGiftOnceWithCount are shortcuts that
 * fix the id at 0 and the count at 1. Gift sources arrive as a GiftSource and are sent as its
 * numeric value. No method reads the bridge's return value.
 */
package request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.gift.GiftSource;
import app.obdefen.PpcpBridge;

// 礼物相关的网络请求
public class GiftRequests {
    /**
     * The giver and receiver names travel with the receiver's id, which is sent as _peerID;
     * guardPos and guardType are passed through as given.
     */
    public static void buyUserGuard(int guardPos, int guardType, String name, int frendId, String friendName) {
        String cmd = "buyUserGuard";
        Map<String, Object> param = new HashMap<>();
        param.put("_peerID", frendId);
        param.put("_guardPos", guardPos);
        param.put("_guardType", guardType);
        param.put("_giverName", name);
        param.put("_reciverName", friendName);
        PpcpBridge.requestWithParams(cmd, param);
    }

    public static void exchangeBackpackProduct(int productId) {
        String cmd = "exchangeBackpackProduct";
        Map<String, Object> param = new HashMap<>();
        param.put("_productID", productId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * generateId and count are mapped to _generateID and _generateCount with no range check, so a
     * zero or negative count reaches the bridge unchanged.
     */
    public static void exchangeGift(int generateId, int count) {
        String cmd = "exchangeGift";
        Map<String, Object> param = new HashMap<>();
        param.put("_generateID", generateId);
        param.put("_generateCount", count);
        PpcpBridge.requestWithParams(cmd, param);
    }

    public static void queryGiftBackpackList() {
        PpcpBridge.requestWithParams("getGiftBackpackList", null);
    }

    /**
     * Uses the same _giftSessionID key as grabGift, so a session id can be shared between the two
     * calls.
     */
    public static void queryGrabGiftInfo(long giftSessionId, int lastUserId) {
        String cmd = "getGrabGiftInfo";
        Map<String, Object> param = new HashMap<>();
        param.put("_giftSessionID", giftSessionId);
        param.put("_lastUserID", lastUserId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * Its key is _beQueryedID, spelled differently from the _beQueryID used by the badge and guard
     * queries.
     */
    public static void queryRoomGiftInfo(int userId) {
        String cmd = "getRoomGiftInfo";
        Map<String, Object> param = new HashMap<>();
        param.put("_beQueryedID", userId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    public static void queryUserBadgeList(int userId) {
        String cmd = "getUserBadgeList";
        Map<String, Object> param = new HashMap<>();
        param.put("_beQueryID", userId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    public static void queryUserDolls(int userId) {
        String cmd = "getUserDolls";
        Map<String, Object> param = new HashMap<>();
        param.put("_peerID", userId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    public static void queryUserGiftRank() {
        PpcpBridge.requestWithParams("getUserGiftRank", null);
    }

    /**
     * The user id is sent as _giverID, so the detail is looked up by giver.
     */
    public static void queryUserGiftRankDetail(int userId) {
        String cmd = "getUserGiftRankDetail";
        Map<String, Object> param = new HashMap<>();
        param.put("_giverID", userId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    public static void queryUserGuardList(int userId, int guardPos) {
        String cmd = "getUserGuardList";
        Map<String, Object> param = new HashMap<>();
        param.put("_beQueryID", userId);
        param.put("_guardPos", guardPos);
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * Sends the backpack item id as _backpackID and the quantity as _productCnt. The _exInfo JSON
     * is fixed at _id 0 and _giftCount 1 for every call, so count affects only _productCnt.
     */
    public static void giveBackpackGift(long giftId, String userName, int friendId, String friendName, int giveModule, int count) {
        String cmd = "giveBackpackGift";
        Map<String, Object> param = new HashMap<>();
        param.put("_backpackID", giftId);
        param.put("_userName", userName);
        param.put("_peerID", friendId);
        param.put("_peerName", friendName);
        param.put("_giveModule", giveModule);
        param.put("_productCnt", count);
        JSONObject object = new JSONObject();
        try {
            object.put("_id", 0);
            object.put("_giftCount", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.put("_exInfo", object.toString());
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * Builds the giveGift request from the receiver's id and name, the product, the source's
     * numeric value and an _exInfo JSON string holding giftId as _id and count as _giftCount. For
     * giftId 0 and count 1 that string is {"_id":0,"_giftCount":1}. No _productCnt key is sent.
     */
    public static void sendGift(long giftId, String userName, int friendId, String friendName, int productId, GiftSource source, int count, String exInfo) {
        String cmd = "giveGift";
        Map<String, Object> param = new HashMap<>();
        param.put("_userName", userName);
        param.put("_recverID", friendId);
        param.put("_recverName", friendName);
        param.put("_productID", productId);
        // source must be non-null, since its value is read directly.
        param.put("_giveModule", source.getValue());
        JSONObject object = new JSONObject();
        try {
            object.put("_id", giftId);
            object.put("_giftCount", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.put("_exInfo", object.toString());
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * Same as sendGift except that productCnt is also sent as _productCnt, so the product quantity
     * and the _exInfo gift count are two separate numbers.
     */
    public static void sendGiftWithCount(long giftId, String userName, int friendId, String friendName, int productId, GiftSource source, int count, String exInfo, int productCnt) {
        String cmd = "giveGift";
        Map<String, Object> param = new HashMap<>();
        param.put("_userName", userName);
        param.put("_recverID", friendId);
        param.put("_recverName", friendName);
        param.put("_productID", productId);
        param.put("_productCnt", productCnt);
        param.put("_giveModule", source.getValue());
        JSONObject object = new JSONObject();
        try {
            object.put("_id", giftId);
            object.put("_giftCount", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        param.put("_exInfo", object.toString());
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * Sends one gift through sendGift with id 0 and count 1, so _exInfo carries
     * {"_id":0,"_giftCount":1}.
     */
    public static void giveGiftOnce(String userName, int friendId, String friendName, int productId, GiftSource source) {
        sendGift(0, userName, friendId, friendName, productId, source, 1, "");
    }

    /**
     * Like giveGiftOnce, but routes through sendGiftWithCount so productCnt is sent as _productCnt
     * while the _exInfo count stays 1.
     */
    public static void giveGiftOnceWithCount(String userName, int friendId, String friendName, int productId, GiftSource source, int productCnt) {
        sendGiftWithCount(0, userName, friendId, friendName, productId, source, 1, "", productCnt);
    }

    public static void grabGift(long giftSessionId, String userName) {
        String cmd = "grabGift";
        Map<String, Object> param = new HashMap<>();
        param.put("_giftSessionID", giftSessionId);
        param.put("_userName", userName);
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * The giftSessionId argument is sent as _seqID and seq as _subProductID.
     */
    public static void guessInteractBox(long giftSessionId, int seq) {
        String cmd = "guessInteractBoxGift";
        Map<String, Object> param = new HashMap<>();
        param.put("_seqID", giftSessionId);
        param.put("_subProductID", seq);
        PpcpBridge.requestWithParams(cmd, param);
    }

    public static void querySeriesGiftProgress(int seriesId) {
        String cmd = "querySeriesGiftProgress";
        Map<String, Object> param = new HashMap<>();
        param.put("_seriesID", seriesId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    public static void queryUserGift(int userId) {
        String cmd = "queryUserGift";
        Map<String, Object> param = new HashMap<>();
        param.put("_beQueryID", userId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * All seven arguments go out one to one: giftCnt and personCnt become _giftNum and _personNum,
     * and postscript is placed in the map as given.
     */
    public static void spreadGift(int type, int roomId, String userName, int giftId, int giftCnt, int personCnt, String postscript) {
        String cmd = "spreadGift";
        Map<String, Object> param = new HashMap<>();
        param.put("_type", type);
        param.put("_roomID", roomId);
        param.put("_userName", userName);
        param.put("_giftID", giftId);
        param.put("_giftNum", giftCnt);
        param.put("_personNum", personCnt);
        param.put("_postscript", postscript);
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * The _exInfo key is always sent as an empty string.
     */
    public static void tutorGiveRookieGift(String userName, int recverId, String recverName) {
        String cmd = "tutorGiveRookieGift";
        Map<String, Object> param = new HashMap<>();
        param.put("_userName", userName);
        param.put("_recverID", recverId);
        param.put("_recverName", recverName);
        param.put("_exInfo", "");
        PpcpBridge.requestWithParams(cmd, param);
    }
}
