/*
 * Static wrappers send configuration commands through PpcpBridge.requestWithParams with
 * underscore-keyed maps, and only setGKDomain reads the result.
 */
package app.protocol;

import java.util.HashMap;
import java.util.Map;

import app.obdefen.PpcpBridge;

public class ConfigRequests {
    public static void getGKCfg(int reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("_reason", reason);
        PpcpBridge.requestWithParams("getGKCfg", params);
    }

    public static void getPrileRa(int reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("_reason", reason);
        PpcpBridge.requestWithParams("getPrileRa", params);
    }

    public static boolean setGKDomain(String gkDomain, int gkPort) {
        Map<String, Object> params = new HashMap<>();
        params.put("_gkDomain", gkDomain);
        params.put("_gkPort", gkPort);
        // Boolean.valueOf yields true only for the text "true" in any letter case. A null or any
        // other result gives false.
        return Boolean.valueOf(PpcpBridge.requestWithParams("setGKDomain", params));
    }
}
