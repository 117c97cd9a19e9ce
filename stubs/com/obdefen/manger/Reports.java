// Part of the HTTP stand-in (see HttpStandIn): the servers' report and feedback desk. Reports of
// moments, messages, users, groups, rooms, comments, topics and couple-house messages, the
// feedback and the login-failure feedback are kept as sent (see Writes) and taken (code 0); a room
// recording sent to be shared is kept for audit under a new share id.
package com.obdefen.manger;

import static com.obdefen.manger.HttpStandIn.on;

final class Reports {

    private static final ServerState S = ServerState.INSTANCE;

    private Reports() {
    }

    static void register() {
        for (String path : new String[]{"/report/report_moment", "/report/report_sms",
                "/report/report_user_more_info", "/report/report_group", "/report/report_comment",
                "/report/report_room_img_text", "/report/report_cp_house_msg_borard", "/topic_manager/report",
                "/feedback/save_client_message", "/trace/international_feedback"}) {
            on(path, Writes.kept());
        }
        on("/report/insert_chatroom_share_audit", r -> {
            Writes.keep(r);
            return PpcpServer.obj("code", 0, "share_id", String.valueOf(S.nextSeq()));
        });
    }
}
