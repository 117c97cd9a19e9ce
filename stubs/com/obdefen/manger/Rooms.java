// Part of the HTTP stand-in (see HttpStandIn): the room lists and rankings, from the rooms the
// native-client stand-in keeps in ServerState (owner, name, members, play list, praise count): a
// random room to shake to (one with members), the rooms whose play lists hold a music, a room's
// praise count and its place among the rooms by praise, the followers of its owner. The stand-in
// keeps no place of a room (so none is near), no room visits, no popularity or gift values (given
// gifts: see GiftHandlers), no praiser, no lottery draw and no official message history: those
// lists come back empty, and a room has no wealth place (0).
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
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

        String list = "{\"code\":0,\"list\":[]}";
        on("/room/near_list", answer("{\"code\":0,\"list\":[],\"room_num\":0,\"player_num\":0,\"finish\":0}"));
        on("/visitor/list", answer("{\"code\":0,\"finish\":0,\"symbol\":\"\",\"list\":{\"total\":"
                + "{\"today\":0,\"yesterday\":0,\"sum\":0},\"detail\":[]}}"));
        on("/rank", answer("{\"code\":0,\"list\":[],\"finish\":0,\"symbol\":\"\"}"));
        on("/rank/consume", answer("{\"code\":0,\"list\":[],\"finish\":0,\"symbol\":\"\"}"));
        on("/rank/contribute", answer("{\"code\":0,\"list\":[],\"finish\":0}"));
        on("/rank/praise", answer("{\"code\":0,\"list\":[],\"finish\":0}"));
        on("/rank/delete_room_rank", answer("{\"code\":0}"));
        on("/lottery_draw/broadcast_record_details", answer(list));
        on("/lottery_draw/draw_record_details", answer("{\"code\":0,\"list\":[],\"finished\":0,\"start_offset\":0}"));
        on("/lottery_draw/rule_description", answer("{\"code\":0,\"rule_desc\":\"\"}"));
        on("/team/team_history_list", answer("{\"code\":0,\"list\":[],\"symbol\":\"\",\"finish\":0}"));
    }
}
