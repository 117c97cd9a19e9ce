// Part of the stand-in for the app's servers (see PpcpServer): the public chat halls. The servers
// configure the halls (their ids), a message's price in coins and the free messages a user has a
// day; kept here (every access under S): each hall's members, its messages (newest last) and its
// pinned notice, and each user's free messages used that day. A member sends free while the day's
// free messages last, then pays the price; the other members get the message; history comes back
// newest first, a page at a time, from before the oldest message the member has. A notice is bid
// for in coins: it stays pinned for its time, and only a higher bid replaces it meanwhile.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;
import static com.obdefen.manger.PpcpServer.send;

final class PublicRoomHandlers {

    // The halls: the common hall and the same-city hall.
    static final int[] HALLS = {1, 2};
    static final int PRICE = 10;
    static final int FREE_A_DAY = 5;
    static final int PAGE = 20;
    // A notice stays pinned this long (s); a bid lower than the pinned one's is refused with the
    // app's "price changed" answer, which carries the pinned price.
    static final int NOTICE_TIME = 300;
    static final int ERR_OUTBID = 1020056;

    // A hall: its members, its messages as history hands them out, its pinned notice (or null).
    static final class Hall {
        final Set<Integer> members = new LinkedHashSet<>();
        final List<JSONObject> messages = new ArrayList<>();
        JSONObject notice;
    }

    static final Map<Integer, Hall> halls = new LinkedHashMap<>();
    // user -> "day:count" of the free messages the user sent that day
    static final Map<Integer, String> freeUsed = new HashMap<>();

    private PublicRoomHandlers() {
    }

    // The hall of that id, null for none. The caller holds S.
    static Hall hall(int id) {
        for (int h : HALLS) {
            if (h == id) {
                return halls.computeIfAbsent(id, k -> new Hall());
            }
        }
        return null;
    }

    // Free messages the user has left today. The caller holds S.
    static int freeLeft(int userId) {
        String used = freeUsed.get(userId);
        String today = RoomExtraHandlers.today();
        int n = used != null && used.startsWith(today + ":") ? Integer.parseInt(used.substring(today.length() + 1)) : 0;
        return Math.max(0, FREE_A_DAY - n);
    }

    // Seconds the pinned notice has left, 0 for none. The caller holds S.
    static int noticeLeft(Hall h) {
        return h.notice == null ? 0 : (int) Math.max(0, h.notice.optLong("_startDT") + NOTICE_TIME - SocialHandlers.now());
    }

    static void register() {
        on("joinPublicRoom", c -> {
            int me = c.user();
            int id = c.in.optInt("_roomID");
            int free;
            JSONObject notice = null;
            synchronized (S) {
                Hall h = hall(id);
                if (h == null || me == 0) {
                    c.reply(ServerState.ERR_NOT_FOUND, obj("_roomID", id));
                    return;
                }
                h.members.add(me);
                free = freeLeft(me);
                if (noticeLeft(h) > 0) {
                    notice = new JSONObject(h.notice.toString()).put("_leftTime", noticeLeft(h));
                }
            }
            c.reply(obj("_roomID", id, "_sendCoin", PRICE, "_freeCnt", free));
            if (notice != null) {
                send("onNotifyPublicRoomNotice", ServerState.OK, notice);
            }
        });
        on("exitPublicRoom", c -> {
            int id = c.in.optInt("_roomID");
            boolean was;
            synchronized (S) {
                Hall h = hall(id);
                was = h != null && h.members.remove(c.user());
            }
            c.reply(was ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_roomID", id));
        });
        on("queryPublicRoomMemberCount", c -> {
            int id = c.in.optInt("_roomID");
            synchronized (S) {
                Hall h = hall(id);
                c.reply(h == null ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                        obj("_roomID", id, "_memberCount", h == null ? 0 : h.members.size()));
            }
        });
        // A member's message: free (asked free and some left today) or paid; the other members
        // get it.
        on("sendPublicRoomMsg", c -> {
            int me = c.user();
            int id = c.in.optInt("_roomID");
            int tag = ServerState.OK;
            boolean free = false;
            long smsId = 0;
            JSONObject message = null;
            Set<Integer> to = new LinkedHashSet<>();
            int left;
            synchronized (S) {
                Hall h = hall(id);
                if (h == null || !h.members.contains(me)) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (c.in.optInt("_isFree") == 1 && freeLeft(me) > 0) {
                    free = true;
                    freeUsed.put(me, RoomExtraHandlers.today() + ":" + (FREE_A_DAY - freeLeft(me) + 1));
                } else if (!RoomExtraHandlers.pay(me, PRICE)) {
                    tag = RoomExtraHandlers.ERR_NO_COINS;
                }
                if (tag == ServerState.OK) {
                    smsId = S.nextSeq();
                    message = obj("sender_id", me, "sender_name", c.in.optString("_userName", SocialHandlers.name(me)),
                            "send_dt", SocialHandlers.now(), "sms_id", smsId, "msg_type", c.in.optInt("_msgType"),
                            "media_type", c.in.optInt("_mediaType"), "msg_content", c.in.optString("_msgContent", "{}"),
                            "ex_info", c.in.optString("_exInfo", "{}"));
                    h.messages.add(message);
                    to.addAll(h.members);
                    to.remove(me);
                }
                left = freeLeft(me);
            }
            c.reply(tag, obj("_roomID", id, "_seqID", c.in.optLong("_seqID"), "_smsID", smsId, "_sendCoin", PRICE,
                    "_freeCnt", left, "isFree", free ? 1 : 0));
            if (message != null) {
                int session;
                synchronized (S) {
                    session = S.sessionUser;
                }
                // Only this process's client can be another member.
                if (to.contains(session)) {
                    send("onRecvPublicRoomMsg", ServerState.OK, obj("_roomID", id, "_senderID", me,
                            "_senderName", message.optString("sender_name"), "_sendDT", message.optLong("send_dt"),
                            "_smsID", smsId, "_msgType", message.optInt("msg_type"), "_mediaType", message.optInt("media_type"),
                            "_msgContent", message.optString("msg_content"), "_exInfo", message.optString("ex_info")));
                }
            }
        });
        // The hall's messages before the one asked from, newest first, a page at a time.
        on("getPublicRoomHistoryMsg", c -> {
            int id = c.in.optInt("_roomID");
            long before = c.in.optLong("_lastSmsID", Long.MAX_VALUE);
            JSONArray list = new JSONArray();
            boolean finished = true;
            synchronized (S) {
                Hall h = hall(id);
                if (h == null) {
                    c.reply(ServerState.ERR_NOT_FOUND, obj("_roomID", id, "_isFinish", 1, "_list", list));
                    return;
                }
                for (int i = h.messages.size() - 1; i >= 0; i--) {
                    JSONObject m = h.messages.get(i);
                    if (m.optLong("sms_id") >= before) {
                        continue;
                    }
                    if (list.length() == PAGE) {
                        finished = false;
                        break;
                    }
                    list.put(new JSONObject(m.toString()));
                }
            }
            c.reply(obj("_roomID", id, "_isFinish", finished ? 1 : 0, "_list", list));
        });
        // A bid to pin a notice to the hall: paid, and only above a notice still pinned; every
        // member sees it.
        on("noticePublicRoom", c -> {
            int me = c.user();
            int id = c.in.optInt("_roomID");
            int bid = c.in.optInt("_decCoin");
            int tag = ServerState.OK;
            int price = bid;
            JSONObject notice = null;
            boolean member = false;
            synchronized (S) {
                Hall h = hall(id);
                if (h == null || !h.members.contains(me)) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (noticeLeft(h) > 0 && bid <= h.notice.optInt("_decCoin")) {
                    tag = ERR_OUTBID;
                    price = h.notice.optInt("_decCoin");
                } else if (!RoomExtraHandlers.pay(me, bid)) {
                    tag = RoomExtraHandlers.ERR_NO_COINS;
                } else {
                    h.notice = obj("_content", c.in.optString("_content"), "_userName", c.in.optString("_userName"),
                            "_userID", me, "_decCoin", bid, "_startDT", SocialHandlers.now(), "_leftTime", NOTICE_TIME);
                    notice = new JSONObject(h.notice.toString());
                    member = h.members.contains(S.sessionUser);
                }
            }
            c.reply(tag, obj("_userName", c.in.optString("_userName"), "_content", c.in.optString("_content"),
                    "_decCoin", price));
            if (notice != null && member) {
                send("onNotifyPublicRoomNotice", ServerState.OK, notice);
            }
        });
    }
}
