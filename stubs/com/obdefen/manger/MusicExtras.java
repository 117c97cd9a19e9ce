// Part of the HTTP stand-in (see HttpStandIn): what the music screens ask besides sending and the
// comment lists (HttpStandIn.MusicComments), from the kept music comments and the rooms' play
// lists of ServerState: the replies to a comment (oldest first), a comment with its replies, a
// comment deleted by its writer (its replies with it), a praise (once a user: 102 for a second),
// and a music matched by its name in the play lists, with its comment count and newest comment.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import static com.obdefen.manger.HttpStandIn.on;
import static com.obdefen.manger.PpcpServer.obj;

final class MusicExtras {

    private static final ServerState S = ServerState.INSTANCE;

    // The answer to a second praise of a comment by the same user.
    static final int PRAISED = 102;

    private MusicExtras() {
    }

    // The kept comment with that id, else null. The caller holds S.
    static JSONObject comment(int commentId) {
        for (JSONObject c : S.musicComments) {
            if (c.optInt("comment_id") == commentId) {
                return c;
            }
        }
        return null;
    }

    // A copy of a comment as the user sees it: praised 1 when the user praised it. The caller
    // holds S.
    static JSONObject seenBy(JSONObject c, int userId) throws JSONException {
        Set<Integer> praisers = S.musicPraises.getOrDefault(c.optInt("comment_id"), new HashSet<>());
        return new JSONObject(c.toString()).put("praised", praisers.contains(userId) ? 1 : 0);
    }

    // The replies to a comment after last_comment_id, oldest first. The caller holds S.
    static JSONArray replies(int rootId, int after, int userId) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject c : S.musicComments) {
            if (c.optInt("root_comment_id") == rootId && rootId != 0 && c.optInt("comment_id") > after) {
                list.put(seenBy(c, userId));
            }
        }
        return list;
    }

    static int lastId(JSONArray list, int otherwise) {
        return list.length() == 0 ? otherwise : list.optJSONObject(list.length() - 1).optInt("comment_id");
    }

    // The music of that name in the rooms' play lists, else null. The caller holds S.
    static JSONObject music(String name) {
        for (ServerState.Room room : S.rooms.values()) {
            for (JSONObject m : room.music) {
                if (m.optString("music_name").equals(name)) {
                    return m;
                }
            }
        }
        return null;
    }

    // A music as matched: its id and name, its comments counted and its newest top-level one.
    // The caller holds S.
    static JSONObject match(JSONObject m) throws JSONException {
        int id = m.optInt("music_id");
        int count = 0;
        JSONObject newest = null;
        for (JSONObject c : S.musicComments) {
            if (c.optInt("music_id") == id) {
                count++;
                if (c.optInt("root_comment_id") == 0) {
                    newest = c;
                }
            }
        }
        JSONObject found = obj("code", 0, "music_id", id, "music_name", m.optString("music_name"), "singer_name", "",
                "comment_num", count);
        if (newest != null) {
            found.put("comment_id", newest.optInt("comment_id")).put("comment_content", newest.optString("comment_content"))
                    .put("comment_user_id", newest.optInt("user_id")).put("comment_user_name", newest.optString("user_name"));
        }
        return found;
    }

    static void register() {
        on("/music/sub_comment_list", r -> {
            int root = r.params.optInt("comment_id");
            int after = r.params.optInt("last_comment_id");
            synchronized (S) {
                JSONArray list = replies(root, after, r.user());
                return obj("code", 0, "comment_num", list.length(), "finish", 0, "last_comment_id", lastId(list, after),
                        "list", list);
            }
        });
        on("/music_comment/detail", r -> {
            synchronized (S) {
                JSONObject c = comment(r.params.optInt("comment_id"));
                if (c == null) {
                    return obj("code", ServerState.ERR_NOT_FOUND);
                }
                JSONArray list = replies(c.optInt("comment_id"), 0, r.user());
                return obj("code", 0, "comment_info", seenBy(c, r.user()), "sub_comment_info", list, "finish", 0,
                        "last_comment_id", lastId(list, 0));
            }
        });
        on("/music_comment/delete_comment", r -> {
            int id = r.params.optInt("comment_id");
            synchronized (S) {
                JSONObject c = comment(id);
                if (c == null || c.optInt("user_id") != r.user()) {
                    return obj("code", ServerState.ERR_NOT_FOUND);
                }
                S.musicComments.removeIf(k -> k.optInt("comment_id") == id || k.optInt("root_comment_id") == id);
                S.musicPraises.remove(id);
            }
            return obj("code", 0);
        });
        on("/music_comment/praise_comment", r -> {
            int id = r.params.optInt("comment_id");
            synchronized (S) {
                JSONObject c = comment(id);
                if (c == null) {
                    return obj("code", ServerState.ERR_NOT_FOUND);
                }
                if (!S.musicPraises.computeIfAbsent(id, k -> new HashSet<>()).add(r.user())) {
                    return obj("code", PRAISED);
                }
                c.put("praise_num", c.optInt("praise_num") + 1);
            }
            return obj("code", 0);
        });
        on("/music/match_info", r -> {
            synchronized (S) {
                JSONObject m = music(r.params.optString("musicName"));
                return m == null ? obj("code", ServerState.ERR_NOT_FOUND) : match(m);
            }
        });
        // music_names: a JSON list of names (a form field); the matches, in that order.
        on("/music/match_musics", r -> {
            JSONArray names = new JSONArray(r.params.optString("music_names", "[]"));
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (int i = 0; i < names.length(); i++) {
                    JSONObject m = music(names.optString(i));
                    if (m != null) {
                        list.put(match(m));
                    }
                }
            }
            return obj("code", 0, "list", list);
        });
    }
}
