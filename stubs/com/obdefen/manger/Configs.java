// Part of the HTTP stand-in (see HttpStandIn): the servers' settings and operations content that
// the app reads at start and on its screens: switches, menus, labels, prologues, the DNS host
// lists, sign-in pictures, banners, splash pictures, room entrances,
// activities and transfer animations, the chat and match scenes, the intimate-friend and
// relation settings, localized texts, resource bundles, family boxes, guard types, constellation
// texts, the limits on drawing in a room. The profile labels (LABELS), the visitor privileges
// (VISITOR_PERMISSIONS, a part of the config tables document), the room types users may open
// (ROOM_TYPES), the develop switches it turns on (DEVELOP_SWITCHES), the match game's themes
// (MATCH_THEMES), the chat scenes (CHAT_SCENES) and the names of the record reasons the
// stand-in writes (TRADE_REASONS) are a small catalogue here, the family boxes the family
// stand-in's (FamilyHandlers.weekBoxes); the stand-in's servers set none of the others: each
// answers its lists empty (its one-item reads "not found", the drawing check "allowed") in the
// form the app's parser reads, as a server with nothing set up would. The sign-in rewards and
// wealth rewards are served with the money (Invites).
// The address a client calls from is its loopback one.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;

import static com.obdefen.manger.HttpStandIn.on;
import static com.obdefen.manger.PpcpServer.obj;

final class Configs {

    private Configs() {
    }

    // A route answering the given JSON, made anew for each request.
    static HttpStandIn.Route answer(String json) {
        return r -> new JSONObject(json);
    }

    // The profile labels: group id, group name, colour, then each label's id and name (a label's
    // weight is its place in the group).
    static final Object[][][] LABELS = {
            {{1, "Hobbies", "#FF8A65"}, {101, "Music"}, {102, "Games"}, {103, "Travel"}, {104, "Movies"}},
            {{2, "Personality", "#4FC3F7"}, {201, "Cheerful"}, {202, "Quiet"}, {203, "Funny"}},
            {{3, "Looking for", "#81C784"}, {301, "Chat"}, {302, "Friends"}, {303, "Singing partner"}},
    };

    // The visitor privileges by wealth level, as tables of the config tables document
    // (HttpStandIn.ConfigTables): how many of the latest card visitors, and room visitors, a user
    // of each wealth level sees.
    static final String VISITOR_PERMISSIONS = "<visitor-permissions>\n"
            + "<permission wealthLevel=\"0\" recordNum=\"3\"/>\n"
            + "<permission wealthLevel=\"1\" recordNum=\"10\"/>\n"
            + "<permission wealthLevel=\"2\" recordNum=\"30\"/>\n"
            + "</visitor-permissions>\n"
            + "<room-visitor-permissions>\n"
            + "<permission wealthLevel=\"0\" recordNum=\"5\"/>\n"
            + "<permission wealthLevel=\"1\" recordNum=\"20\"/>\n"
            + "<permission wealthLevel=\"2\" recordNum=\"50\"/>\n"
            + "</room-visitor-permissions>\n";

    // The room types a user may open or join: 0 common, 1 music, 2 accompany.
    static final int[] ROOM_TYPES = {0, 1, 2};

    // The match game's themes: id, name, weight (the order of the list).
    static final Object[][] MATCH_THEMES = {
            {1, "Campus", 1}, {2, "Cafe", 2}, {3, "Seaside", 3},
    };

    // The chat scenes: id, name, type (1 or 2), weight (the order within a type), background music.
    static final Object[][] CHAT_SCENES = {
            {1, "Starry night", 2, 1, 1}, {2, "Rainy window", 2, 2, 0}, {3, "Beach", 1, 1, 1},
    };

    // The reasons of the purse's and the gift records the stand-in writes (Offers), with their
    // names.
    static final Object[][] TRADE_REASONS = {
            {Offers.REASON_GIFT_GIVEN, "Gift given"}, {Offers.REASON_GIFT_RECEIVED, "Gift received"},
            {Offers.REASON_BOUGHT, "Bought with coins"}, {Offers.REASON_COINS_SPREAD, "Coins spread"},
            {Offers.REASON_SPREAD_GRABBED, "Spread coins grabbed"}, {Offers.REASON_RED_ENVELOPE, "Red envelope"},
            {Offers.REASON_TASK_REWARD, "Task reward"}, {Offers.REASON_SIGN_IN, "Sign-in reward"},
            {Offers.REASON_FAMILY_BOX, "Family box"}, {Offers.REASON_BATTLE_BOX, "Family battle box"},
            {Offers.REASON_GAME_STAKE, "Game stake"}, {Offers.REASON_GAME_WIN, "Game win"},
            {Offers.REASON_ROOM_BOX, "Room box"}, {Offers.REASON_ROULETTE_FEE, "Roulette fee"},
            {Offers.REASON_ROULETTE_PRIZE, "Roulette prize"}, {Offers.REASON_ROULETTE_REFUND, "Roulette refund"},
            {Offers.REASON_INVITE_REWARD, "Invite reward"}, {Offers.REASON_EXCHANGED, "Exchanged from money"},
            {Offers.REASON_NFT_SOLD, "NFT sold"}, {Offers.REASON_NFT_BID, "NFT bid"},
            {Offers.REASON_NFT_REFUND, "NFT bid refunded"}, {Offers.REASON_TRACK_CLEARED, "Track cleared"},
    };

    // The develop switches served: code and value, both as strings.
    static final String[][] DEVELOP_SWITCHES = {{"4", "1"}};

    static JSONObject labelList() throws JSONException {
        JSONArray groups = new JSONArray();
        for (Object[][] g : LABELS) {
            JSONArray labels = new JSONArray();
            for (int i = 1; i < g.length; i++) {
                labels.put(obj("id", g[i][0], "content", g[i][1], "weight", i));
            }
            groups.put(obj("id", g[0][0], "content", g[0][1], "color", g[0][2], "weight", groups.length() + 1,
                    "list", labels));
        }
        return obj("code", 0, "list", groups);
    }

    static void register() {
        on("/config/label_list", r -> labelList());
        String list = "{\"code\":0,\"list\":[]}";
        for (String path : new String[]{"/config/get_torvedor_menu_cfg_list",
                "/config/recommend_user_msg", "/language/config",
                "/attend/reward_config_list", "/banner/room_banner", "/chat/chat_room_scene_config_list",
                "/config/limit_relation_config", "/config/room_transfer_animation_configs",
                "/static_asset/static_asset_bundles_cfg", "/user_guard/guard_type_config_list", "/topic/level_config"}) {
            on(path, answer(list));
        }
        // The develop switches this server sets (the app asks for all of them, key -1): 4, the
        // newer group chat and room page, is on.
        on("/config/develop_config_list", r -> {
            JSONArray switches = new JSONArray();
            for (String[] d : DEVELOP_SWITCHES) {
                switches.put(obj("cfg_type", d[0], "cfg_value", d[1]));
            }
            return obj("code", 0, "list", switches);
        });
        on("/gold/reason_config", r -> {
            JSONArray reasons = new JSONArray();
            for (Object[] t : TRADE_REASONS) {
                reasons.put(obj("reason", t[0], "event_name", t[1]));
            }
            return obj("code", 0, "list", reasons);
        });
        on("/config/httpdns", answer("{\"code\":0,\"enable_hosts\":[]}"));
        on("/advertisement/get_splash_config", answer("{\"code\":0,\"pic_info\":[],\"adv_info\":[]}"));
        on("/config/show_room_type", r -> obj("code", 0, "types", new JSONArray(ROOM_TYPES)));
        on("/config/room_activity_info", answer("{\"code\":0,\"activity_infos\":[]}"));
        on("/chat/chat_room_theme_config_list", r -> {
            JSONArray themes = new JSONArray();
            for (Object[] t : MATCH_THEMES) {
                themes.put(obj("theme_id", t[0], "theme_name", t[1], "weight", t[2]));
            }
            return obj("code", 0, "list_info", themes);
        });
        on("/scene/config_list", r -> {
            JSONArray data = new JSONArray();
            for (Object[] t : CHAT_SCENES) {
                data.put(obj("sceneId", t[0], "sceneName", t[1], "sceneType", t[2], "sceneState", 1,
                        "sceneVersion", 1, "weight", t[3], "haveBgMusic", t[4]));
            }
            return obj("code", 0, "data", data);
        });
        on("/config/intimate_friend_config", answer("{\"code\":0,\"list\":[],\"title_info\":[],\"level_info\":[]}"));
        on("/group/family_week_box_cfg", r -> FamilyHandlers.weekBoxes());
        // No activity runs, no sign-in picture is set and no text is kept for any pair of
        // constellations.
        for (String path : new String[]{"/config/room_activity", "/sign/get_gign_picture",
                "/constellation_match/match_info"}) {
            on(path, answer("{\"code\":" + ServerState.ERR_NOT_FOUND + "}"));
        }
        // No limit is set on who may draw in a room (return_code 0: allowed).
        on("/auth/scrawl_auth", answer("{\"code\":0,\"return_code\":0,\"return_desc\":\"\"}"));
        // The app reaches this server on this machine, from the loopback address.
        on("/user/ip", r -> obj("code", 0, "ip", InetAddress.getLoopbackAddress().getHostAddress()));
    }
}
