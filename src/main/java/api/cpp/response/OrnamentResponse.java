/*
 * Parses ornament and room-skin replies from JSON strings and forwards each result, with its error
 * code, to one shared room-event callback. Most handlers read the ornament id and type with opt
 * lookups, so missing keys fall back to defaults instead of throwing. Handlers that hit a
 * JSONException log it and make no callback. The skin-list handler instead always calls back,
 * passing null when Gson parsing fails. The ornament-list handler takes an already-built list and
 * forwards it unchanged.
 */
package api.cpp.response;

import app.ornament.Displayable;

import app.ornament2.DecorationItem;

import backpack.lock.SkinIdList;

import api.sync.GsonHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.event2.RoomEventCallback;
import app.event2.RoomEventHandler;

public class OrnamentResponse {
    /**
     * The single receiver for every handler in this class. It is not final, so it can be
     * reassigned.
     */
    private static RoomEventCallback sOrnamentResponse = new RoomEventHandler();

    public static void onBuyOrnament(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int id = json.optInt("_ornamentID");
            int type = json.optInt("_ornamentType");
            int payType = json.optInt("_payType");
            int peerId = json.optInt("_peerID");
            sOrnamentResponse.onUserAction(errorCode, id, type, payType, peerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetOrnamentInfo(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int id = json.optInt("_ornamentID");
            int type = json.optInt("_ornamentType");
            sOrnamentResponse.onGiftSent(errorCode, id, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetUserRoomSkinList(int errorCode, String data) {
        // Starts as null so the callback below still runs, with null, when parsing throws.
        SkinIdList skinIdList = null;
        try {
            skinIdList = GsonHolder.instance.getGson().fromJson(data, SkinIdList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call sits outside the try block, so it happens whether or not parsing succeeded.
        sOrnamentResponse.onUserInfoUpdated(errorCode, skinIdList);
    }

    public static void onNotifyCurOrnamentChg(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int id = json.optInt("_ornamentID");
            int type = json.optInt("_ornamentType");
            sOrnamentResponse.onBubbleApplied(errorCode, id, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryCurOrnament(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int peer = json.optInt("_peerID");
            // A missing `_list` yields an empty list, but an entry that is not a JSON object
            // throws and aborts the whole reply.
            JSONArray array = json.optJSONArray("_list");
            List<Displayable> list = new ArrayList<>();
            for (int i = 0; array != null && i < array.length(); i++) {
                // Each entry is looked up twice, once for the id and once for the type; both
                // lookups return the same object.
                int id = array.getJSONObject(i).optInt("_ornamentID");
                int type = array.getJSONObject(i).optInt("_ornamentType");
                // Only the id and type come from the reply. The three long fields of each
                // DecorationItem are always set to 0.
                list.add(new DecorationItem(id, type, 0L, 0L, 0L));
            }
            sOrnamentResponse.onOrderCompleted(errorCode, peer, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSetOrnament(int errorCode, String data) {
        try {
            JSONObject json = new JSONObject(data);
            int id = json.optInt("_ornamentID");
            int type = json.optInt("_ornamentType");
            sOrnamentResponse.onItemStateChanged(errorCode, id, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No parsing happens here: the caller's list and error code go straight to the callback.
     */
    public static void onGetOrnamentList(int errorCode, List<Displayable> list) {
        sOrnamentResponse.onListLoaded(errorCode, list);
    }
}
