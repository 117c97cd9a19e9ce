package api.cpp.response;

import app.event2.GiftEventCallback;
import app.event2.GiftEventHandler;
import app.ornament.Attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Sticker results: the sticker pack list, a bought sticker and a changed sticker, handed to the
 * sticker event callback.
 */
public class StickerResponse {
    private static GiftEventCallback sStickerResponse = new GiftEventHandler();

    /**
     * Answer to buySticker: "_peerID" is the user the sticker went to, "_stickerID" the sticker.
     */
    public static void onBuySticker(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int peerId = json.optInt("_peerID");
            int stickerId = json.optInt("_stickerID");
            sStickerResponse.onGiftGiven(errorCode, peerId, stickerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answer to setSticker: "_opType" is the operation (1 moves the pack to the top), "_stickerID"
     * the sticker.
     */
    public static void onSetSticker(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int opType = json.optInt("_opType");
            int stickerId = json.optInt("_stickerID");
            sStickerResponse.onGiftCountUpdated(errorCode, opType, stickerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetStickerList(int errorCode, List<Attachment> list) {
        sStickerResponse.onGiftsReceived(errorCode, list);
    }
}
