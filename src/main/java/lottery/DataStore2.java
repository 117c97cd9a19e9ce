/*
 * Keeps lottery state for chat rooms in one lazily created instance: whether the feature is on,
 * the room counters and the draw-count configs. update replaces all three at once, and refresh
 * sends the configuration request. The two fetch methods pass their callbacks straight to the web
 * API.
 */
package lottery;

import app.model.DrawCountConfig;
import app.model.LuckyDrawNotice;
import app.model.RoomCounters;

import request.ChatRoomRequest;

import app.api.CompletionCallback;

import app.chatroom.web.ChatRoomWebApi;

import java.util.ArrayList;
import java.util.List;

public class DataStore2 {

// ------------------------------ FIELDS ------------------------------

    private static DataStore2 instance;
    private ArrayList<RoomCounters> items = new ArrayList<>();
    private ArrayList<DrawCountConfig> records = new ArrayList<>();
    /**
     * 是否开启抽奖功能
     */
    private boolean live;

// --------------------------- CONSTRUCTORS ---------------------------

    private DataStore2() {}

// -------------------------- STATIC METHODS --------------------------

    public static synchronized DataStore2 getInstance() {
        // Being a synchronized method, concurrent first callers all get the same single instance.
        if (instance == null) {
            instance = new DataStore2();
        }
        return instance;
    }

// --------------------- GETTER / SETTER METHODS ---------------------

    public void fetchList(CompletionCallback<List<LuckyDrawNotice>> callback) {
        // Requests broadcast records; the callback receives the list of draw notices.
        ChatRoomWebApi.getBroadcastRecords(callback);
    }

    public void fetchToken(CompletionCallback<String> callback) {
        ChatRoomWebApi.getRuleDescription(callback);
    }

    /**
     * Returns the stored list itself, which update clears and refills in place, so a held
     * reference sees later data.
     */
    public ArrayList<RoomCounters> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public boolean isLive() {
        return live;
    }

// -------------------------- OTHER METHODS --------------------------

    public ArrayList<DrawCountConfig> getRecords() {
        if (records == null) {
            records = new ArrayList<>();
        }
        return records;
    }

    public void refresh() {
        ChatRoomRequest.getRoomLotteryDrawCfg();
    }

    public void update(int status, List<RoomCounters> itemList, List<DrawCountConfig> cfgList) {
        // Only status 1 turns the feature on; any other value turns it off.
        live = status == 1;
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        // A null itemList or cfgList throws NullPointerException after the matching list has
        // already been cleared.
        items.addAll(itemList);
        if (records == null) {
            records = new ArrayList<>();
        }
        records.clear();
        records.addAll(cfgList);
    }
}
