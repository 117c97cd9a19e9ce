// Part of the stand-in for the app's servers (see PpcpServer): meet, kept here per user: the switch
// that lets others meet the user (off until the user turns it on) and what the user published
// while it is on (expect cards, type 1, and room cards, type 2), each shown to others for a while
// after it is published. A few publishes a day are free; each further one costs coins, paid from
// the kept balance. The audit passes every publish and tells the publisher so.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.obdefen.manger.CoupleHandlers.day;
import static com.obdefen.manger.CoupleHandlers.now;
import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;
import static com.obdefen.manger.PpcpServer.push;

final class MeetHandlers {

    static final int ERR_NOT_ALLOWED = 1020055;  // the switch is off, or nothing to publish
    static final int ERR_NO_COINS = CoupleHandlers.ERR_NO_COINS;

    // The servers' rules.
    static final int FREE_DAILY = 3;       // free publishes a day
    static final int PRICE = 10;           // coins a further publish costs
    static final int SHOWN_SECONDS = 600;  // how long a publish is shown to others
    static final int AUDIT_PASSED = 2;
    static final int LIST_SIZE = 20;

    // A user's meet: the switch and what the user published, oldest first, as the app's record
    // card reads each (_prologueID, _prologue, _prologueType, _roomTag, _background, _sendDT,
    // _auditResult).
    static final class Meet {
        int isShow;
        final List<JSONObject> published = new ArrayList<>();
    }

    static final Map<Integer, Meet> MEETS = new HashMap<>();
    private static long nextPrologueId = 900001;

    private MeetHandlers() {
    }

    // The user's meet, made on first use. Callers hold S.
    static Meet meet(int user) {
        Meet m = MEETS.get(user);
        if (m == null) {
            m = new Meet();
            MEETS.put(user, m);
        }
        return m;
    }

    // Publishes of the given type the user made today. Callers hold S.
    static int today(Meet m, int type) {
        String today = day(now()).toString();
        int n = 0;
        for (JSONObject p : m.published) {
            n += p.optInt("_prologueType") == type && day(p.optLong("_sendDT")).toString().equals(today) ? 1 : 0;
        }
        return n;
    }

    static long left(JSONObject p) {
        return Math.max(0, p.optLong("_sendDT") + SHOWN_SECONDS - now());
    }

    static void register() {
        on("getMeetState", c -> {
            synchronized (S) {
                c.reply(obj("_isShow", meet(c.user()).isShow));
            }
        });
        on("setMeetState", c -> {
            int show = c.in.optInt("_isShow") == 1 ? 1 : 0;
            synchronized (S) {
                meet(c.user()).isShow = show;
            }
            c.reply(obj("_isShow", show));
        });
        // The switch, the day's publishes against the free ones and the price of a further one.
        on("queryMeetExpectSetting", c -> {
            JSONObject res;
            synchronized (S) {
                Meet m = meet(c.user());
                res = obj("_isShow", m.isShow, "_todayCnt", today(m, 1), "_freeCnt", FREE_DAILY, "_gold", PRICE,
                        "_limitState", 0, "_roomCnt", Math.max(0, FREE_DAILY - today(m, 2)), "_leftDur", 0,
                        "_roomLimitState", 0);
            }
            c.reply(res);
        });
        on("sendMeetExpect", c -> {
            int me = c.user();
            int type = c.in.optInt("_prologueType");
            String content = c.in.optString("_content").trim();
            int tag = ServerState.OK;
            int used;
            synchronized (S) {
                Meet m = meet(me);
                used = today(m, type);
                if (m.isShow != 1 || content.isEmpty()) {
                    tag = ERR_NOT_ALLOWED;
                }
            }
            if (tag == ServerState.OK && used >= FREE_DAILY && !CoupleHandlers.pay(me, PRICE)) {
                tag = ERR_NO_COINS;
            }
            long id = 0;
            if (tag == ServerState.OK) {
                synchronized (S) {
                    id = nextPrologueId++;
                    meet(me).published.add(obj("_prologueID", id, "_prologue", content, "_prologueType", type,
                            "_roomTag", c.in.optString("_roomTag"), "_background", c.in.optInt("_background"),
                            "_sendDT", now(), "_auditResult", AUDIT_PASSED));
                    used++;
                }
            }
            c.reply(tag, obj("_content", content, "_todayCnt", used, "_freeCnt", FREE_DAILY, "_gold", PRICE));
            if (tag == ServerState.OK) {
                push(me, "onNotifyExpectAudit", obj("_opType", 0, "_prologueID", id, "_prologue", content,
                        "_limitState", 0));
            }
        });
        // What the user published, the latest first, each with the time it is still shown;
        // _curProgress is the latest one's.
        on("getMeetExpectList", c -> {
            JSONArray list = new JSONArray();
            long cur = 0;
            synchronized (S) {
                List<JSONObject> published = meet(c.user()).published;
                for (int i = published.size() - 1; i >= 0 && list.length() < LIST_SIZE; i--) {
                    list.put(card(published.get(i)));
                }
                cur = published.isEmpty() ? 0 : left(published.get(published.size() - 1));
            }
            c.reply(obj("_curProgress", cur, "_totalProgress", SHOWN_SECONDS, "_list", list));
        });
    }

    static JSONObject card(JSONObject p) throws JSONException {
        JSONObject o = new JSONObject(p.toString());
        // Who met it: nothing here shows publishes to other users yet, so nobody has.
        return o.put("_leftTime", left(p)).put("_totalTime", SHOWN_SECONDS).put("_list", new JSONArray());
    }
}
