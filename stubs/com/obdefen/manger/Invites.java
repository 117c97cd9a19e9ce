// Part of the HTTP stand-in (see HttpStandIn): invitations and shared links. A user's invitation
// code is the user's id (the servers set no pictures for the invitation page); a link the app
// shortens is kept as sent, under a new code (see Writes). The stand-in keeps no invitation
// income and no inviter news, so the apprentice-income ranking and the inviters' board come back
// empty.
package com.obdefen.manger;

import static com.obdefen.manger.Configs.answer;
import static com.obdefen.manger.HttpStandIn.on;
import static com.obdefen.manger.PpcpServer.obj;

final class Invites {

    private static final ServerState S = ServerState.INSTANCE;

    private Invites() {
    }

    static void register() {
        on("/invite/info", r -> obj("code", 0, "invit_code", String.valueOf(r.user()), "head_url", "", "tail_url", ""));
        // A link to shorten is kept as sent (see Writes); its code is its number among them, in
        // base 36.
        on("/add", r -> {
            int n;
            synchronized (S) {
                Writes.keep(r);
                n = S.writes.get(r.path).size();
            }
            return obj("code", 0, "short_code", Integer.toString(n, 36));
        });
        on("/master/income_rank_list", r -> obj("code", 0, "rank_type", r.params.optInt("rank_type"), "count", 0,
                "list", new org.json.JSONArray(), "finish", 0, "symbol", ""));
        on("/master/recom_user_list", answer("{\"code\":0,\"count\":0,\"list\":[]}"));
    }
}
