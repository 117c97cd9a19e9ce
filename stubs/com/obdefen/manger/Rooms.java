// Part of the HTTP stand-in (see HttpStandIn): the room lists and rankings, from the rooms the
// native-client stand-in keeps in ServerState (owner, name, members, play list, praise count), the
// praises and lottery prizes RoomExtraHandlers keeps and the gifts given (ServerState.gifts): a
// random room to shake to (one with members), the rooms whose play lists hold a music, a room's
// praise count and its place among the rooms by praise, the followers of its owner; the rooms
// ranked by the praises they got or the gifts given in them over a day, a week or a month (rank
// types 1, 2, 3; others: all time); a room's praisers by their praises and its givers by the coins
// their gifts cost (less the users its owner took off them); the lottery prizes a user won and the
// latest ones won; the open rooms nearest a place, by the places their owners reported; the
// lottery's rules (a catalogue text). The stand-in keeps no room visits and nothing makes an
// official team's action history: those lists come back empty, and a room has no wealth place (0).
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.obdefen.manger.Configs.answer;
import static com.obdefen.manger.HttpStandIn.on;
import static com.obdefen.manger.PpcpServer.obj;

final class Rooms {

    private static final ServerState S = ServerState.INSTANCE;

    private Rooms() {
    }

    // A room as the room lists read it. The caller holds S.
    static JSONObject info(ServerState.Room room) throws JSONException {
        return obj("room_id", room.id, "master_id", room.id, "room_name", room.name, "room_intro", room.intro,
                "curr_users", room.members.size(), "max_users", room.seats, "create_sec", room.openDT,
                "praise_num", room.praise);
    }

    // The room's place among the rooms by praise (1 the most), 0 for no such room. The caller
    // holds S.
    static int praisePlace(int roomId) {
        ServerState.Room room = S.rooms.get(roomId);
        if (room == null) {
            return 0;
        }
        int place = 1;
        for (ServerState.Room r : S.rooms.values()) {
            if (r.praise > room.praise) {
                place++;
            }
        }
        return place;
    }

    // The lottery's rules as the server sets them (a catalogue text).
    static final String LOTTERY_RULES = "1. Each draw costs the coins shown on its button.\n"
            + "2. Every draw wins one of the prizes on the wheel.\n"
            + "3. Prizes go to your bag at once; the draw records list them.";

    // Rank list pages.
    static final int PAGE = 20;

    // "room:type" -> the users the room's owner took off its givers (1) or praisers (2)
    static final Map<String, Set<Integer>> hidden = new java.util.HashMap<>();

    // The caller holds S.
    static boolean hidden(int room, int type, int user) {
        Set<Integer> off = hidden.get(room + ":" + type);
        return off != null && off.contains(user);
    }

    // The start (s) of a rank period: 1 a day, 2 a week, 3 a month back; 0 (all time) otherwise.
    static long periodStart(int type) {
        long now = SocialHandlers.now();
        return type == 1 ? now - 86400 : type == 2 ? now - 7 * 86400 : type == 3 ? now - 30 * 86400 : 0;
    }

    // Adds to a ranked user's value, keeping the latest time.
    static void add(Map<Integer, long[]> by, int id, long value, long dt) {
        long[] v = by.computeIfAbsent(id, k -> new long[2]);
        v[0] += value;
        v[1] = Math.max(v[1], dt);
    }

    // The ids of a ranking, highest value first.
    static List<Integer> ranked(Map<Integer, long[]> by) {
        List<Integer> ids = new ArrayList<>(by.keySet());
        ids.sort((a, b) -> Long.compare(by.get(b)[0], by.get(a)[0]));
        return ids;
    }

    static JSONObject roomRank(HttpStandIn.Request r, boolean gifts) throws JSONException {
        int type = r.params.optInt("type");
        long since = periodStart(type);
        Map<Integer, long[]> by = new LinkedHashMap<>();
        synchronized (S) {
            if (gifts) {
                for (JSONObject g : S.gifts) {
                    if (g.optInt("room") != 0 && g.optLong("dt") >= since) {
                        add(by, g.optInt("room"), g.optLong("value"), g.optLong("dt"));
                    }
                }
            } else {
                for (JSONObject p : RoomExtraHandlers.praises) {
                    if (p.optLong("dt") >= since) {
                        add(by, p.optInt("room"), 1, p.optLong("dt"));
                    }
                }
            }
        }
        JSONArray list = new JSONArray();
        List<Integer> ids = ranked(by);
        for (int i = 0; i < ids.size(); i++) {
            list.put(obj("order_id", i + 1, "room_id", ids.get(i), "type", type, "rank_value", by.get(ids.get(i))[0]));
        }
        return obj("code", 0, "list", list, "finish", 0, "symbol", "");
    }

    // Users ranked in a room, from a place on: finish 1 while more follow.
    static JSONObject userRank(Map<Integer, long[]> by, int room, int from, boolean withTime) throws JSONException {
        JSONArray list = new JSONArray();
        List<Integer> ids = ranked(by);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        for (int i = Math.max(0, from); i < ids.size() && list.length() < PAGE; i++) {
            long[] v = by.get(ids.get(i));
            JSONObject row = obj("user_id", ids.get(i), "room_id", room, "rank_value", v[0]);
            if (withTime) {
                row.put("upd_dt", f.format(new Date(v[1] * 1000)));
            }
            list.put(row);
        }
        int next = Math.max(0, from) + list.length();
        return obj("code", 0, "list", list, "finish", next < ids.size() ? 1 : 0, "symbol", next);
    }

    // A lottery prize won, as the draw records read it.
    static JSONObject win(JSONObject d) throws JSONException {
        return obj("number_of_wins", d.optInt("wins"), "reward_id", d.optInt("reward_id"),
                "reward_type", d.optInt("reward_type"), "user_id", d.optInt("user"),
                "user_name", SocialHandlers.name(d.optInt("user")), "insert_dt", d.optLong("dt"),
                "reward_cnt", d.optInt("reward_cnt"));
    }

    static void register() {
        on("/room/rand_list", r -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                List<ServerState.Room> open = new ArrayList<>();
                for (ServerState.Room room : S.rooms.values()) {
                    if (!room.members.isEmpty()) {
                        open.add(room);
                    }
                }
                Collections.shuffle(open);
                for (ServerState.Room room : open) {
                    list.put(info(room));
                }
            }
            return obj("code", 0, "list", list);
        });
        // The rooms whose play list holds a music whose name holds the query (share_music_mcs: or
        // is that music_id), all on one page (finished 1); the first music of a list is playing.
        HttpStandIn.Route shareMusic = r -> {
            String query = r.params.optString("query").toLowerCase(Locale.ROOT);
            long musicId = r.params.optLong("music_id");
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (ServerState.Room room : S.rooms.values()) {
                    for (int i = 0; i < room.music.size(); i++) {
                        JSONObject m = room.music.get(i);
                        boolean named = !query.isEmpty() && m.optString("music_name").toLowerCase(Locale.ROOT).contains(query);
                        if (named || musicId != 0 && m.optLong("music_id") == musicId) {
                            JSONObject owner = S.user(room.id);
                            JSONObject player = S.user(m.optInt("play_id"));
                            list.put(obj("room_uid", room.id, "room_name", room.name,
                                    "room_owner_name", owner == null ? "" : owner.optString("_name"),
                                    "music_name", m.optString("music_name"), "music_id", m.optLong("music_id"),
                                    "player_uid", m.optInt("play_id"), "player_name", player == null ? "" : player.optString("_name"),
                                    "is_playing", i == 0 ? 1 : 0));
                        }
                    }
                }
            }
            return obj("code", 0, "list", list, "finished", 1, "start_offset", list.length());
        };
        on("/search/share_music", shareMusic);
        on("/search/share_music_mcs", shareMusic);

        on("/rank/praise_info", r -> {
            int id = r.params.optInt("room_id");
            synchronized (S) {
                ServerState.Room room = S.rooms.get(id);
                return room == null ? obj("code", ServerState.ERR_NOT_FOUND)
                        : obj("code", 0, "info", obj("room_id", id, "praise_num", room.praise,
                        "order_id", String.valueOf(praisePlace(id))));
            }
        });
        on("/rank/praise_consume", r -> {
            synchronized (S) {
                return obj("code", 0, "praise_rank", praisePlace(r.params.optInt("room_id")), "wealth_rank", 0);
            }
        });
        // Users who follow the room's owner.
        on("/follow/count", r -> {
            int count = 0;
            synchronized (S) {
                for (Map.Entry<Integer, Set<Integer>> e : S.follows.entrySet()) {
                    if (e.getValue().contains(r.params.optInt("room_id"))) {
                        count++;
                    }
                }
            }
            return obj("code", 0, "count", count);
        });

        // Rooms by the praises they got, or by the coins of the gifts given in them, in the period.
        on("/rank", r -> roomRank(r, false));
        on("/rank/consume", r -> roomRank(r, true));
        // A room's givers by the coins their gifts cost, from the place the symbol gives.
        on("/rank/contribute", r -> {
            int room = r.params.optInt("room_id");
            int from = r.params.optInt("symbol");
            Map<Integer, long[]> by = new LinkedHashMap<>();
            synchronized (S) {
                for (JSONObject g : S.gifts) {
                    if (g.optInt("room") == room && !hidden(room, 1, g.optInt("giver"))) {
                        add(by, g.optInt("giver"), g.optLong("value"), g.optLong("dt"));
                    }
                }
            }
            return userRank(by, room, from, false);
        });
        // A room's praisers by their praises, from the place the symbol gives.
        on("/rank/praise", r -> {
            int room = r.params.optInt("room_id");
            int from = r.params.optInt("symbol");
            Map<Integer, long[]> by = new LinkedHashMap<>();
            synchronized (S) {
                for (JSONObject p : RoomExtraHandlers.praises) {
                    if (p.optInt("room") == room && !hidden(room, 2, p.optInt("user"))) {
                        add(by, p.optInt("user"), 1, p.optLong("dt"));
                    }
                }
            }
            return userRank(by, room, from, true);
        });
        // The lottery prizes the user won, newest first, a page at a time; the latest won by
        // anyone.
        on("/lottery_draw/draw_record_details", r -> {
            int from = r.params.optInt("start_offset");
            JSONArray list = new JSONArray();
            boolean more = false;
            synchronized (S) {
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject d : RoomExtraHandlers.draws) {
                    if (d.optInt("user") == r.user()) {
                        mine.add(0, d);
                    }
                }
                for (int i = from; i < mine.size(); i++) {
                    if (list.length() == PAGE) {
                        more = true;
                        break;
                    }
                    list.put(win(mine.get(i)));
                }
            }
            return obj("code", 0, "list", list, "finished", more ? 1 : 0, "start_offset", from + list.length());
        });
        on("/lottery_draw/broadcast_record_details", r -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (int i = RoomExtraHandlers.draws.size() - 1; i >= 0 && list.length() < PAGE; i--) {
                    list.put(win(RoomExtraHandlers.draws.get(i)));
                }
            }
            return obj("code", 0, "list", list);
        });

        // The open rooms whose owner reported a place (reportLocation), nearest first from the place
        // asked about (or the asking user's own, when the app sends none), a page after the order
        // (curr_order) of the last room shown: finish 1 while more follow.
        on("/room/near_list", r -> {
            double lat = r.params.optDouble("latitude", 0);
            double lon = r.params.optDouble("longitude", 0);
            int from = r.params.optInt("curr_order");
            List<JSONObject> near = new ArrayList<>();
            int players = 0;
            synchronized (S) {
                JSONObject me = S.user(r.user());
                if (lat == 0 && lon == 0 && me != null) {
                    lat = me.optDouble("_latitude", 0);
                    lon = me.optDouble("_longitude", 0);
                }
                for (ServerState.Room room : S.rooms.values()) {
                    JSONObject owner = S.user(room.id);
                    if (room.members.isEmpty() || owner == null || !owner.has("_latitude")) {
                        continue;
                    }
                    double dLat = owner.optDouble("_latitude") - lat;
                    double dLon = owner.optDouble("_longitude") - lon;
                    JSONObject row = info(room);
                    row.put("area", owner.optString("_location"));
                    row.put("distance", dLat * dLat + dLon * dLon);
                    near.add(row);
                    players += room.members.size();
                }
            }
            near.sort((a, b) -> Double.compare(a.optDouble("distance"), b.optDouble("distance")));
            JSONArray list = new JSONArray();
            for (int i = Math.max(0, from); i < near.size() && list.length() < PAGE; i++) {
                JSONObject row = near.get(i);
                row.remove("distance");
                list.put(row.put("curr_order", i + 1));
            }
            int next = Math.max(0, from) + list.length();
            return obj("code", 0, "list", list, "room_num", near.size(), "player_num", players,
                    "finish", next < near.size() ? 1 : 0);
        });
        on("/visitor/list", answer("{\"code\":0,\"finish\":0,\"symbol\":\"\",\"list\":{\"total\":"
                + "{\"today\":0,\"yesterday\":0,\"sum\":0},\"detail\":[]}}"));
        // The room's owner takes users off the room's givers (type 1) or praisers (type 2).
        on("/rank/delete_room_rank", r -> {
            int room = r.params.optInt("room_id");
            int type = r.params.optInt("type");
            if (r.user() != room || type != 1 && type != 2) {
                return obj("code", ServerState.ERR_NOT_FOUND);
            }
            JSONArray ids = new JSONArray(r.params.optString("delete_ids", "[]"));
            synchronized (S) {
                Set<Integer> off = hidden.computeIfAbsent(room + ":" + type, k -> new java.util.HashSet<>());
                for (int i = 0; i < ids.length(); i++) {
                    off.add(ids.optInt(i));
                }
            }
            return obj("code", 0);
        });
        on("/lottery_draw/rule_description", r -> obj("code", 0, "rule_desc", LOTTERY_RULES));
        // The official team's actions sent to users: nothing in the app or the stand-in makes one,
        // so the history is empty.
        on("/team/team_history_list", r -> obj("code", 0, "list", new JSONArray(), "symbol", "", "finish", 0));
    }
}
