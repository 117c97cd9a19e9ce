/*
 * Static entry points that unpack JSON result strings into bubble and peer IDs and forward them,
 * with the return code, to one shared BubbleListener. Each JSON-carrying method parses the string
 * and reads fields with optInt, so an absent field arrives as 0. It then calls the matching
 * listener method. The list result arrives already parsed and is passed straight through.
 */
package api.cpp.response;

import java.util.List;

import app.chat.bubble.ShopItem;

import bubble.BubbleDefaultListener;
import bubble.BubbleListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BubbleResponse {
    /**
     * Shared listener for every callback, set at class load to the default implementation.
     */
    private static BubbleListener mIBubbleResponse = new BubbleDefaultListener();

    public static void onBuyMsgBubble(int retValue, String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            int bubbleID = object.optInt("_bubbleID");
            int peerID = object.optInt("_peerID");
            mIBubbleResponse.onBuyMsgBubble(retValue, bubbleID, peerID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetMsgBubbleInfo(int retValue, String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            int bubbleID = object.optInt("_bubbleID");
            mIBubbleResponse.onGetMsgBubbleInfo(retValue, bubbleID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onNotifyCurBubbleChg(int retValue, String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            int bubbleID = object.optInt("_bubbleID");
            mIBubbleResponse.onNotifyCurBubbleChg(retValue, bubbleID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSetMsgBubble(int retValue, String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            int bubbleID = object.optInt("_bubbleID");
            mIBubbleResponse.onSetMsgBubble(retValue, bubbleID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetMsgBubbleList(int retValue, int count, List<ShopItem> infoList) {
        mIBubbleResponse.onGetMsgBubbleList(retValue, count, infoList);
    }
}
