/*
 * Sends sticker purchase, ordering and setting commands through PpcpBridge.requestWithParams, each
 * with a small map of arguments.
 */
package request;

import app.obdefen.PpcpBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class StickerRequest {
    public static void buy(int peerId, int stickerId) {
        Map<String,Object> paramsMap = new HashMap<>(2);
        paramsMap.put("_peerID", peerId);
        paramsMap.put("_stickerID", stickerId);

        PpcpBridge.requestWithParams("buySticker", paramsMap);
    }

    public static void changeListOrder(JSONArray list) {
        Map<String,Object> paramsMap = new HashMap<>(2);
        // The JSONArray goes into the map as an object, so the new order is whatever the caller
        // built into it.
        paramsMap.put("_list", list);

        PpcpBridge.requestWithParams("chgStickerListOrder", paramsMap);
    }

    public static void updateSticker(int opType, int stickerId) {
        Map<String,Object> paramsMap = new HashMap<>(2);
        // setSticker takes an opType chosen by the caller for the given sticker.
        paramsMap.put("_opType", opType);
        paramsMap.put("_stickerID", stickerId);

        PpcpBridge.requestWithParams("setSticker", paramsMap);
    }
}
