// Part of the HTTP stand-in (see HttpStandIn): the writes that the servers keep as sent, for their
// staff or another server to read (reports, feedback, usage logs, links to shorten). Each is kept
// in ServerState under its API path with what the app sent; sent(path) hands out copies of them,
// oldest first.
package com.obdefen.manger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Writes {

    private static final ServerState S = ServerState.INSTANCE;

    private Writes() {
    }

    static void keep(HttpStandIn.Request r) {
        synchronized (S) {
            S.writes.computeIfAbsent(r.path, p -> new ArrayList<>()).add(r.params);
        }
    }

    // A route that keeps each write and answers it as taken (code 0).
    static HttpStandIn.Route kept() {
        return r -> {
            keep(r);
            return PpcpServer.obj("code", 0);
        };
    }

    /** What the app sent to an API path, oldest first. */
    public static List<JSONObject> sent(String path) {
        List<JSONObject> copies = new ArrayList<>();
        synchronized (S) {
            for (JSONObject o : S.writes.getOrDefault(path, new ArrayList<>())) {
                try {
                    copies.add(new JSONObject(o.toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return copies;
    }
}
