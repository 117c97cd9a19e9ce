// Part of the HTTP stand-in (see HttpStandIn): the servers' settings and operations content that
// the app reads at start and on its screens: switches, menus, labels, prologues, the DNS host
// lists, sign-in rewards and pictures, wealth rewards, banners, splash pictures, room entrances,
// activities and transfer animations, the chat and match scenes, the intimate-friend and
// relation settings, localized texts, resource bundles, family boxes, guard types, constellation
// texts, the limits on drawing in a room. The family boxes are the family stand-in's catalogue
// (FamilyHandlers.weekBoxes). The stand-in's servers set none of the others: each answers its
// lists empty (its one-item reads "not found", the drawing check "allowed") in the form the app's
// parser reads, as a server with nothing set up would. The address a client calls from is its
// loopback one.
package com.obdefen.manger;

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

    static void register() {
        String list = "{\"code\":0,\"list\":[]}";
        for (String path : new String[]{"/config/develop_config_list", "/config/get_torvedor_menu_cfg_list",
                "/gold/reason_config", "/config/label_list", "/config/recommend_user_msg", "/language/config",
                "/attend/reward_config_list", "/banner/room_banner", "/chat/chat_room_scene_config_list",
                "/config/limit_relation_config", "/config/room_transfer_animation_configs",
                "/static_asset/static_asset_bundles_cfg", "/user_guard/guard_type_config_list", "/topic/level_config"}) {
            on(path, answer(list));
        }
        on("/config/httpdns", answer("{\"code\":0,\"enable_hosts\":[]}"));
        on("/config/daily_attend", answer("{\"code\":0,\"data\":{}}"));
        on("/advertisement/get_splash_config", answer("{\"code\":0,\"pic_info\":[],\"adv_info\":[]}"));
        on("/config/show_room_type", answer("{\"code\":0,\"types\":[]}"));
        on("/config/room_activity_info", answer("{\"code\":0,\"activity_infos\":[]}"));
        on("/chat/chat_room_theme_config_list", answer("{\"code\":0,\"list_info\":[]}"));
        on("/scene/config_list", answer("{\"code\":0,\"data\":[]}"));
        on("/config/intimate_friend_config", answer("{\"code\":0,\"list\":[],\"title_info\":[],\"level_info\":[]}"));
        on("/group/family_week_box_cfg", r -> FamilyHandlers.weekBoxes());
        on("/wealth/level_reward_config", answer("{\"code\":0,\"reward_config_list\":[],\"desc_config_list\":[]}"));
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
