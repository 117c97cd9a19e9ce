/*
 * Queries version strings and service settings and, unlike the other request classes, returns what
 * PpcpBridge.requestWithParams answers. Each call sends an empty, non-null map. queryPcsInfo alone
 * parses the answer, copying its _pcsIP and _rtpPort fields into a LabelState.
 */
package request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import model.labels.LabelState;
import app.obdefen.PpcpBridge;

// 各类服务信息相关的网络请求
public class ServiceInfoRequests {
    /**
     * Each version query sends an empty map and returns the bridge's string unchanged.
     */
    public static String queryChatroomVersion() {
        String cmd = "getChatroomVersion";
        Map<String, Object> param = new HashMap<>();
        return PpcpBridge.requestWithParams(cmd, param);
    }

    public static String queryDrawGuessVersion() {
        String cmd = "getDrawGuessVersion";
        Map<String, Object> param = new HashMap<>();
        return PpcpBridge.requestWithParams(cmd, param);
    }

    public static String queryMaskedBallVersion() {
        String cmd = "getMaskedBallVersion";
        Map<String, Object> param = new HashMap<>();
        return PpcpBridge.requestWithParams(cmd, param);
    }

    public static String queryPpcpVersion() {
        String cmd = "getPPCPVersion";
        Map<String, Object> param = new HashMap<>();
        return PpcpBridge.requestWithParams(cmd, param);
    }

    public static String queryPccVersion() {
        String cmd = "getPccVersion";
        Map<String, Object> param = new HashMap<>();
        return PpcpBridge.requestWithParams(cmd, param);
    }

    /**
     * Reuses LabelState to carry the server address in its text and the port in its count.
     */
    public static LabelState queryPcsInfo() {
        LabelState state = new LabelState();
        String cmd = "getPcsInfo";
        Map<String, Object> param = new HashMap<>();
        String response = PpcpBridge.requestWithParams(cmd, param);
        try {
            // optString gives an empty string when _pcsIP is missing, but getInt throws when
            // _rtpPort is missing or not a number. That failure, or an unparsable response, is
            // caught below, and the state is returned with whatever was set before it.
            JSONObject object = new JSONObject(response);
            state.setText(object.optString("_pcsIP"));
            state.setCount(object.getInt("_rtpPort"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return state;
    }

    public static String queryVolumeLevel() {
        String cmd = "getVolumeLevel";
        Map<String, Object> param = new HashMap<>();
        return PpcpBridge.requestWithParams(cmd, param);
    }

    public static String queryWerewolfVersion() {
        String cmd = "getWerewolfVersion";
        Map<String, Object> param = new HashMap<>();
        return PpcpBridge.requestWithParams(cmd, param);
    }
}
