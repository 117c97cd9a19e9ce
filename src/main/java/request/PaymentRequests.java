/*
 * Sends payment and membership commands through PpcpBridge.requestWithParams, each with a command
 * name and either a small map of underscore keys or null. The bridge's result is dropped, so each
 * method only starts its request.
 */
package request;

import java.util.HashMap;
import java.util.Map;

import app.obdefen.PpcpBridge;

// 支付相关的网络请求
public class PaymentRequests {
    /**
     * The product id is a String here, unlike the int product ids used by the gift requests.
     */
    public static void buyMembership(String productId) {
        String cmd = "buyMemberShip";
        Map<String, Object> param = new HashMap<>();
        param.put("_productID", productId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    public static void queryCurrencyInfo(int userId, int peerId) {
        String cmd = "getCurrencyInfo";
        Map<String, Object> param = new HashMap<>();
        param.put("_userID", userId);
        param.put("_queryUserID", peerId);
        PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * payType goes out as _type with no check on its value.
     */
    public static void queryPayKey(int payType) {
        String cmd = "getPayKey";
        Map<String, Object> param = new HashMap<>();
        param.put("_type", payType);
        PpcpBridge.requestWithParams(cmd, param);
    }

    public static void queryFirstBuyCoin() {
        String cmd = "isFirstBuyCoin";
        PpcpBridge.requestWithParams(cmd, null);
    }

    public static void queryExchangeCertInfo() {
        String cmd = "queryExchgCertInfo";
        PpcpBridge.requestWithParams(cmd, null);
    }

    /**
     * The account id is sent as _peerID, the same key other requests use for another user's id.
     */
    public static void queryMembershipState(int accountId) {
        String cmd = "queryUserMemberShipState";
        Map<String, Object> param = new HashMap<>();
        param.put("_peerID", accountId);
        PpcpBridge.requestWithParams(cmd, param);
    }
}
