// Part of the HTTP stand-in (see HttpStandIn): what the moment screens ask besides posting, the
// timelines and likes (HttpStandIn.Moments), from the kept moments of ServerState: the comments
// (kept as sent, listed oldest first, deleted by their writer or the moment's author), privacy
// (power type 2; taking it back restores the type before), the moment pinned to the top of its
// author's timeline, the users a moment is shown to or hidden from, the viewers and shares of a
// moment, the users to follow and the follows made from those lists. A reward is a gift, and no
// gift is on sale (see GiftHandlers): a reward is refused, and no moment lists one.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.obdefen.manger.HttpStandIn.on;
import static com.obdefen.manger.HttpStandIn.route;
import static com.obdefen.manger.PpcpServer.obj;

final class MomentExtras {

    private static final ServerState S = ServerState.INSTANCE;

    // The power type of a moment only its author sees.
    static final int PRIVATE = 2;
    // The answer for a moment that is gone.
    static final int GONE = -8;

    private MomentExtras() {
    }

    // The kept moment with that thread id, else null. The caller holds S.
    static JSONObject moment(String threadId) {
        for (JSONObject m : S.moments) {
            if (m.optString("thread_id").equals(threadId)) {
                return m;
            }
        }
        return null;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void register() {
        // A moment for some friends (power types 3 and 4) names them in the form field user_ids.
        HttpStandIn.Route send = route("/core/send_moment");
        on("/core/send_moment", r -> {
            JSONObject answer = send.answer(r);
            if (answer.optInt("code") == 0 && r.params.has("user_ids")) {
                JSONArray ids = new JSONArray(r.params.optString("user_ids"));
                List<Integer> users = new ArrayList<>();
                for (int i = 0; i < ids.length(); i++) {
                    users.add(ids.getInt(i));
                }
                synchronized (S) {
                    S.momentUsers.put(answer.getString("thread_id"), users);
                }
            }
            return answer;
        });
        on("/core/moment_visibility_users", r -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (int id : S.momentUsers.getOrDefault(r.params.optString("thread_id"), new ArrayList<>())) {
                    list.put(id);
                }
            }
            return obj("code", 0, "list", list);
        });

        // A sent comment is kept too, under the id and time the comment route gave it.
        HttpStandIn.Route comment = route("/comment/send_comment");
        on("/comment/send_comment", r -> {
            JSONObject answer = comment.answer(r);
            if (answer.optInt("code") == 0) {
                JSONObject p = r.params;
                JSONObject c = obj("thread_id", answer.getString("thread_id"),
                        "root_thread_id", p.optString("root_thread_id"), "user_id", r.user(),
                        "user_name", p.optString("user_name"), "author_id", p.optInt("author_id"),
                        "author_name", p.optString("author_name"), "content", p.optString("content"),
                        "commit_dt", answer.getString("commit_dt"), "uplink_thread_id", p.optString("uplink_thread_id"),
                        "uplink_user_id", p.optInt("uplink_user_id"), "uplink_user_name", p.optString("uplink_user_name"));
                synchronized (S) {
                    S.momentComments.add(c);
                }
            }
            return answer;
        });
        // A moment's comments, oldest first, after the comment symbol names ("0": from the first);
        // all on one page (finish 0), and the symbol names the last one listed.
        on("/comment/comment_list", r -> {
            String thread = r.params.optString("thread_id");
            String after = r.params.optString("symbol", "0");
            JSONArray list = new JSONArray();
            String last = after;
            synchronized (S) {
                boolean listing = after.equals("0") || after.isEmpty();
                for (JSONObject c : S.momentComments) {
                    if (!c.optString("root_thread_id").equals(thread)) {
                        continue;
                    }
                    if (listing) {
                        list.put(new JSONObject(c.toString()));
                        last = c.optString("thread_id");
                    }
                    listing |= c.optString("thread_id").equals(after);
                }
            }
            return obj("code", 0, "comment_info", list, "symbol", last, "finish", 0);
        });
        on("/comment/delete_comment", r -> {
            synchronized (S) {
                JSONObject root = moment(r.params.optString("root_thread_id"));
                boolean removed = S.momentComments.removeIf(c -> c.optString("thread_id").equals(r.params.optString("thread_id"))
                        && (c.optInt("user_id") == r.user() || root != null && root.optInt("user_id") == r.user()));
                if (removed && root != null) {
                    root.put("comment_num", Math.max(0, root.optInt("comment_num") - 1));
                }
                return obj("code", removed ? 0 : 1);
            }
        });

        // set_privacy 1 makes the author's moment private, 0 gives it back its power type from
        // before (public when it had none).
        on("/core/set_privacy", r -> {
            String id = r.params.optString("moment_id");
            synchronized (S) {
                JSONObject m = moment(id);
                if (m == null || m.optInt("user_id") != r.user()) {
                    return obj("code", GONE);
                }
                int power;
                if (r.params.optInt("set_privacy") == 1) {
                    if (m.optInt("power_type") != PRIVATE) {
                        S.publicPower.put(id, m.optInt("power_type"));
                    }
                    power = PRIVATE;
                } else {
                    Integer before = S.publicPower.remove(id);
                    power = before == null ? 0 : before;
                }
                m.put("power_type", power);
                return obj("code", 0, "power_type", power);
            }
        });
        on("/core/get_privacy_status", r -> {
            synchronized (S) {
                JSONObject m = moment(r.params.optString("moment_id"));
                return m == null ? obj("code", GONE) : obj("code", 0, "power_type", m.optInt("power_type"));
            }
        });

        // One pinned moment a user: is_top 1 pins the author's moment, 0 takes the pin off. The
        // first page of the author's timeline lists it at the top (top_thread_info).
        on("/core/set_top", r -> {
            String id = r.params.optString("thread_id");
            synchronized (S) {
                JSONObject m = moment(id);
                if (m == null || m.optInt("user_id") != r.user()) {
                    return obj("code", GONE);
                }
                if (r.params.optInt("is_top") == 1) {
                    S.pinned.put(r.user(), id);
                } else {
                    S.pinned.remove(r.user(), id);
                }
            }
            return obj("code", 0);
        });
        for (String path : new String[]{"/timeline/user_timeline", "/timeline/user_lastest_moments"}) {
            HttpStandIn.Route timeline = route(path);
            on(path, r -> {
                JSONObject answer = timeline.answer(r);
                JSONArray top = new JSONArray();
                synchronized (S) {
                    JSONObject m = moment(S.pinned.getOrDefault(r.params.optInt("author_id"), ""));
                    if (m != null && r.params.optLong("commit_dt") == 0) {
                        top.put(new JSONObject(m.toString()));
                    }
                }
                return answer.put("top_thread_info", top);
            });
        }

        // The user's moments of one type.
        on("/core/get_moment_type_count", r -> {
            int count = 0;
            synchronized (S) {
                for (JSONObject m : S.moments) {
                    if (m.optInt("user_id") == r.user() && m.optInt("type") == r.params.optInt("moment_type")) {
                        count++;
                    }
                }
            }
            return obj("code", 0, "count", count);
        });

        // A viewer of someone's moment is kept on it (browse_info, newest last, and browse_num).
        on("/visitor/add_visitor", r -> {
            synchronized (S) {
                JSONObject m = moment(r.params.optString("thread_id"));
                if (m == null) {
                    return obj("code", GONE);
                }
                JSONArray seen = m.optJSONArray("browse_info");
                JSONArray kept = new JSONArray();
                for (int i = 0; seen != null && i < seen.length(); i++) {
                    if (seen.getJSONObject(i).optInt("user_id") != r.user()) {
                        kept.put(seen.getJSONObject(i));
                    }
                }
                kept.put(obj("user_id", r.user(), "upd_timestamp", now()));
                m.put("browse_info", kept);
                m.put("browse_num", kept.length());
            }
            return obj("code", 0);
        });
        // A kept moment's viewers, newest first, all on one page (finish 0).
        on("/visitor/visitor_list", r -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                JSONObject m = moment(r.params.optString("thread_id"));
                if (m == null) {
                    return obj("code", GONE);
                }
                JSONArray seen = m.optJSONArray("browse_info");
                for (int i = seen == null ? -1 : seen.length() - 1; i >= 0; i--) {
                    list.put(new JSONObject(seen.getJSONObject(i).toString()));
                }
            }
            return obj("code", 0, "browse_info", list, "finish", 0, "order_id", String.valueOf(list.length()));
        });
        on("/share/incr_share_num", r -> {
            synchronized (S) {
                JSONObject m = moment(r.params.optString("thread_id"));
                if (m == null) {
                    return obj("code", GONE);
                }
                m.put("share_num", m.optInt("share_num") + 1);
            }
            return obj("code", 0);
        });
        on("/reward/reward_moment", r -> obj("code", ServerState.ERR_NOT_FOUND));
        on("/reward/reward_list", r -> obj("code", 0, "user_list", new JSONArray(), "symbol", "", "finish", 0));

        // Users to follow: every user the stand-in knows but the user and those already followed.
        on("/core/get_interested_user", r -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (int id : S.users.keySet()) {
                    if (id != r.user() && !S.follows(r.user()).contains(id)) {
                        list.put(String.valueOf(id));
                    }
                }
            }
            return obj("code", 0, "list", list);
        });
        // Follows the other users of the list (ids as numbers or strings), as a follow of the
        // native client does.
        on("/core/set_subscribe_user", r -> {
            JSONArray ids = r.params.optJSONArray("list");
            synchronized (S) {
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    int id = Integer.parseInt(ids.getString(i));
                    if (id != r.user() && S.user(id) != null) {
                        S.follows(r.user()).add(id);
                    }
                }
            }
            return obj("code", 0);
        });
    }
}
