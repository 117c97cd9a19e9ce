// Part of the HTTP stand-in (see HttpStandIn): the servers' usage and diagnostics logs (the trace
// API, the log scripts under /service, the network pings, the operations and audio-mode reports,
// the install-attribution events). Each log is kept as sent (see Writes) and taken (code 0). The
// day-one attribution event counts once per user: the first report of a user answers state 1, a
// later one 0.
package com.obdefen.manger;

import static com.obdefen.manger.HttpStandIn.on;

final class Traces {

    private static final ServerState S = ServerState.INSTANCE;

    static final String DAY_ONE = "/adjust_day/android_day_event";

    private Traces() {
    }

    static void register() {
        for (String name : new String[]{"banner", "banner_click", "beauty_action", "chatroom_friend_msg", "click",
                "cp_house_action", "expression_record", "invite_mike", "invite_share", "market_click",
                "meet_sentence_action", "music_comment_moment_action", "music_comment_share_moment", "room_record",
                "room_sound_use", "search", "sign_share", "sticker_action", "temp", "thread_browse_cnt",
                "thread_record", "topic_invite_click", "use_sys_name", "user_chat_scene_switch", "user_ip"}) {
            on("/trace/" + name, Writes.kept());
        }
        for (String name : new String[]{"insert_log_chatroom_action", "insert_log_client_recording_share",
                "insert_log_client_share", "insert_log_old_belt_new_task_entry", "insert_log_thread_share_record",
                "insert_log_user_page_class_click", "insert_rookie_guide_click_log", "insert_task_share",
                "t_log_reg_login_page_tag_click"}) {
            on("/service/log/" + name + ".php", Writes.kept());
        }
        for (String path : new String[]{"/service/insert_music_room_share_log.php",
                "/service/second/insert_user_share_info.php", "/service/second/update_tutor_sms_stat.php",
                "/network_monitor/ping", "/network_monitor/media_ping", "/op_report", "/audio_mode/report",
                "/conversion/android_event"}) {
            on(path, Writes.kept());
        }
        on(DAY_ONE, r -> {
            boolean first = true;
            synchronized (S) {
                for (org.json.JSONObject sent : S.writes.getOrDefault(DAY_ONE, new java.util.ArrayList<>())) {
                    first &= sent.optInt("user_id") != r.params.optInt("user_id");
                }
            }
            Writes.keep(r);
            return PpcpServer.obj("code", 0, "day1_event_state", first ? 1 : 0);
        });
    }
}
