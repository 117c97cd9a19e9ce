/*
 * Sends ornament requests through PpcpBridge. The single-peer purchase delegates to the multi-peer
 * one, which alone builds a nested peer list; the other methods send flat maps of
 * underscore-prefixed keys.
 */
package request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.obdefen.PpcpBridge;
import app.switches.VipManager;
import api.sync.GsonHolder;

public class OrnamentApi {
    /****************************
     * buyOrnamentForPeer:购买挂件
     * ****************************
     * @param ornamentId 挂件ID
     * @param ornamentType 挂件类型
     * @param payType 支付方式
     * @param peerId 用户ID
     * @param duration 时长
     * *************************/
    public static void buyOrnamentForPeer(int ornamentId, int ornamentType, int payType, int peerId, int duration) {
        // The id is wrapped in a one-element array, so single and multiple purchases share the
        // buyOrnament request format.
        buyOrnamentForPeers(ornamentId, ornamentType, payType, new int[]{peerId}, duration);
    }

    /****************************
     * buyOrnamentForPeers:购买挂件
     * ****************************
     * @param ornamentId 挂件ID
     * @param ornamentType 挂件类型
     * @param payType 支付方式
     * @param peerIds 用户ID
     * @param duration 时长
     * *************************/
    public static void buyOrnamentForPeers(int ornamentId, int ornamentType, int payType, int[] peerIds, int duration) {
        // Each peer id becomes its own object {"_userID": id}: a one-entry map is serialised with
        // Gson and then parsed by org.json. The list keeps the order of peerIds, and an empty
        // array sends an empty _peerList.
        JSONArray jsonArray = new JSONArray();
        for (int peerId : peerIds) {
            JSONObject jsonObject = null;
            try {
                Map<String, Object> temp = new HashMap<>(1);
                temp.put("_userID", peerId);
                jsonObject = new JSONObject(GsonHolder.instance.getGson().toJson(temp));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("_ornamentID", ornamentId);
        params.put("_ornamentType", ornamentType);
        params.put("_payType", payType);
        params.put("_peerList", jsonArray);
        params.put("_duration", duration);
        // The membership flag is read from VipManager at call time and sent as 1 or 0.
        params.put("_memberShipState", VipManager.INSTANCE.getVipFlag().get() ? 1 : 0);
        PpcpBridge.requestWithParams("buyOrnament", params);
    }

    /****************************
     * getOrnamentInfo:获取挂件详情
     * ****************************
     * @param ornamentId 挂件ID
     * *************************/
    public static void getOrnamentInfo(int ornamentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("_ornamentID", ornamentId);
        PpcpBridge.requestWithParams("getOrnamentInfo", params);
    }

    /****************************
     * queryCurOrnament:查询当前使用挂件
     * ****************************
     * @param _peerID 用户ID
     * *************************/
    public static void queryCurOrnament(int _peerID) {
        Map<String, Object> params = new HashMap<>();
        params.put("_peerID", _peerID);
        PpcpBridge.requestWithParams("queryCurOrnament", params);
    }

    /****************************
     * setOrnament:设置使用挂件
     * ****************************
     * @param ornamentId 挂件ID
     * @param ornamentType 挂件类型
     * *************************/
    public static void setOrnament(int ornamentId, int ornamentType) {
        Map<String, Object> params = new HashMap<>();
        params.put("_ornamentID", ornamentId);
        params.put("_ornamentType", ornamentType);
        PpcpBridge.requestWithParams("setOrnament", params);
    }
}
