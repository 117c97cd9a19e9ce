// Part of the HTTP stand-in (see HttpStandIn): the user searches and recommendations, from the
// users ServerState keeps: a search by id or name, the users recommended to a newcomer or to
// follow, the newest users (the apprentice lists), the user whose page the daily task asks to
// like, the last look at a user's card, the default avatar a user falls back to, and today's
// ranking of card praises (from the praises SocialHandlers keeps), the users ranked by the gifts
// they got or gave (ServerState.gifts). The stand-in keeps no nickname pool: a random nickname is
// "not found".
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.obdefen.manger.Configs.answer;
import static com.obdefen.manger.HttpStandIn.on;
import static com.obdefen.manger.PpcpServer.obj;

final class Users {

    private static final ServerState S = ServerState.INSTANCE;

    private Users() {
    }

    // The users other than the given one, newest first. The caller holds S.
    static List<JSONObject> others(int userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : S.users.values()) {
            if (u.optInt("_userID") != userId) {
                list.add(0, u);
            }
        }
        return list;
    }

    // A user as the user lists read one.
    static JSONObject row(JSONObject u) throws JSONException {
        return obj("user_id", u.optInt("_userID"), "user_name", u.optString("_name"), "gender", u.optInt("_gender"),
                "avatar_state", u.optInt("_avatar"), "voice_intro", u.optInt("_voiceIntro"),
                "signature", u.optString("_signature"), "birthday", String.valueOf(u.optInt("_birthday")),
                "area", u.optString("_area"));
    }

    static void register() {
        // The users whose id is the query or whose name holds it, size a page after the order_id
        // offset.
        on("/search/user", r -> {
            String query = r.params.optString("query");
            int from = r.params.optInt("order_id");
            int size = r.params.optInt("size", 20);
            List<JSONObject> found = new ArrayList<>();
            synchronized (S) {
                for (JSONObject u : S.users.values()) {
                    if (String.valueOf(u.optInt("_userID")).equals(query)
                            || u.optString("_name").toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                        found.add(row(u));
                    }
                }
            }
            JSONArray page = new JSONArray();
            for (int i = from; i < found.size() && i < from + size; i++) {
                page.put(found.get(i));
            }
            int next = from + page.length();
            return obj("code", 0, "query", query, "order_id", String.valueOf(next), "finish", next < found.size() ? 1 : 0,
                    "user_info", page);
        });
        // For a newcomer and for the friend suggestions: the other users' ids.
        on("/user/recom_list", r -> {
            JSONArray data = new JSONArray();
            synchronized (S) {
                for (JSONObject u : others(r.user())) {
                    data.put(u.optInt("_userID"));
                }
            }
            return obj("code", 0, "data", data);
        });
        on("/service/get_recommend_user_list.php", r -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (JSONObject u : others(r.user())) {
                    list.put(u.optInt("_userID"));
                }
            }
            return obj("code", 0, "list", list, "hide", 0, "sms", "", "guide", 0);
        });
        // The newest users, but those of rookie_list (the apprentices already shown).
        on("/service/get_new_user_list.php", r -> {
            List<String> shown = Arrays.asList(r.params.optString("rookie_list").split(","));
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (JSONObject u : others(r.user())) {
                    if (!shown.contains(String.valueOf(u.optInt("_userID")))) {
                        list.put(row(u));
                    }
                }
            }
            return obj("code", 0, "list", list);
        });
        // The newest other user, 0 when there is none.
        on("/daily_task/user_page_like", r -> {
            synchronized (S) {
                List<JSONObject> list = others(r.user());
                return obj("code", 0, "user_id", list.isEmpty() ? 0 : list.get(0).optInt("_userID"));
            }
        });
        // The user's own picture is dropped for the default one of the gender.
        on("/avatar/default", r -> {
            synchronized (S) {
                JSONObject user = S.user(r.user());
                if (user == null) {
                    return obj("code", ServerState.ERR_NOT_FOUND);
                }
                user.put("_avatarFileName", "");
                user.put("_avatar", 0);
                user.put("_propertyToken", user.optInt("_propertyToken") + 1);
            }
            return obj("code", 0);
        });
        // The time (s) of the last look at master_id's card (the card visitors of ServerState).
        on("/visitor/get_last_visit_dt", r -> {
            long last = 0;
            synchronized (S) {
                for (long at : S.visitors.getOrDefault(r.params.optInt("master_id"), new java.util.HashMap<>()).values()) {
                    last = Math.max(last, at);
                }
            }
            return obj("code", 0, "visit_dt", last);
        });
        // Today's card praises: the users praised, most praises first (the earlier praised first
        // when equal), with the asking user's place (0 when unplaced) and today's praises.
        on("/user/card_praise_rank", r -> {
            long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            synchronized (S) {
                for (long[] p : SocialHandlers.Social.praises) {
                    if (p[2] >= dayStart) {
                        counts.merge((int) p[1], 1, Integer::sum);
                    }
                }
            }
            List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(counts.entrySet());
            ranked.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
            JSONArray list = new JSONArray();
            int rank = 0;
            for (Map.Entry<Integer, Integer> e : ranked) {
                list.put(obj("user_id", e.getKey(), "rank_value", e.getValue(), "order_id", list.length() + 1));
                if (e.getKey() == r.user()) {
                    rank = list.length();
                }
            }
            return obj("code", 0, "rank", rank, "increase_cnt", counts.getOrDefault(r.user(), 0), "list", list);
        });
        // The users ranked by the coins of the gifts they got (charm: types 1-4) or gave (wealth:
        // 5-8) over a day, a week, a month or all time (the type's place in its four), from the
        // place the symbol gives, a page at a time.
        on("/rank/play_friend_list", r -> {
            int type = r.params.optInt("type");
            boolean charm = type >= 1 && type <= 4;
            long since = Rooms.periodStart((type - 1) % 4 + 1);
            int from = r.params.optInt("symbol");
            Map<Integer, long[]> by = new LinkedHashMap<>();
            JSONArray list = new JSONArray();
            List<Integer> ids;
            synchronized (S) {
                for (JSONObject g : S.gifts) {
                    if (g.optLong("dt") >= since && g.optLong("value") > 0) {
                        Rooms.add(by, g.optInt(charm ? "receiver" : "giver"), g.optLong("value"), g.optLong("dt"));
                    }
                }
                ids = Rooms.ranked(by);
                for (int i = Math.max(0, from); i < ids.size() && list.length() < Rooms.PAGE; i++) {
                    JSONObject u = S.user(ids.get(i));
                    list.put(obj("order_id", i + 1, "user_id", ids.get(i), "type", type,
                            "rank_value", by.get(ids.get(i))[0], "noble_value", u == null ? 0 : u.optInt("_nobleValue")));
                }
            }
            int next = Math.max(0, from) + list.length();
            return obj("code", 0, "list", list, "finish", next < ids.size() ? 1 : 0, "symbol", String.valueOf(next));
        });
        on("/user/rand_nickname", answer("{\"code\":" + ServerState.ERR_NOT_FOUND + "}"));
    }
}
