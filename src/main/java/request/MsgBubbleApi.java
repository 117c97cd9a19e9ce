/*
 * Builds parameter maps for the message-bubble requests and passes each to PpcpBridge under the
 * request name; no method returns a result.
 */
package request;

import java.util.HashMap;
import java.util.Map;

import app.obdefen.PpcpBridge;
import app.switches.VipManager;

public class MsgBubbleApi {

    /****************************
     * buyMsgBubble:购买气泡皮肤
     * ****************************
     * @param bubbleID 气泡ID
     * @param isPayGold 是否金币购买
     * @param peerID 需要赠送的用户ID
     * @param duration 购买时长
     * *************************/
    public static void buyMsgBubble(int bubbleID, boolean isPayGold, int peerID, int duration) {
        Map<String, Object> params = new HashMap<>();
        params.put("_bubbleID", bubbleID);
        // Booleans are sent as 1 or 0, so isPayGold true sends _isPayGold 1.
        params.put("_isPayGold", isPayGold ? 1 : 0);
        params.put("_peerID", peerID);
        params.put("_duration", duration);
        // Membership state is read from VipManager at call time rather than passed in, so
        // identical arguments can send different values.
        params.put("_memberShipState", VipManager.INSTANCE.getVipFlag().get() ? 1 : 0);
        PpcpBridge.requestWithParams("buyMsgBubble", params);
    }

    /****************************
     * getMsgBubbleInfo:获取气泡详情
     * ****************************
     * @param bubbleID 气泡ID
     * *************************/
    public static void getMsgBubbleInfo(int bubbleID) {
        Map<String, Object> params = new HashMap<>();
        params.put("_bubbleID", bubbleID);
        PpcpBridge.requestWithParams("getMsgBubbleInfo", params);
    }

    /****************************
     * setMsgBubble:设置气泡皮肤
     * ****************************
     * @param bubbleID 气泡ID
     * *************************/
    public static void setMsgBubble(int bubbleID) {
        Map<String, Object> params = new HashMap<>();
        params.put("_bubbleID", bubbleID);
        PpcpBridge.requestWithParams("setMsgBubble", params);
    }
}
