// Part of the HTTP stand-in (see HttpStandIn): the topic square and a user's topics, from the
// topics the kept moments name (HttpStandIn.Moments): the topic lists (all kept topics; hot ones by
// their moments), the topics a user follows (kept in ServerState), a follow and its taking back, a
// topic's daily sign-in (kept for the day; the servers set no experience for it, as they set no
// topic levels), the latest moments of a topic and a search of its moments. A topic's own page
// (its info and timelines) is answered elsewhere.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.obdefen.manger.HttpStandIn.on;
import static com.obdefen.manger.PpcpServer.obj;

final class Topics {

    private static final ServerState S = ServerState.INSTANCE;

    private Topics() {
    }

    // The title of a kept topic id, else null. The caller holds S.
    static String title(int themeId) {
        for (Map.Entry<String, Integer> e : S.topics.entrySet()) {
            if (e.getValue() == themeId) {
                return e.getKey();
            }
        }
        return null;
    }

    static Set<Integer> followed(int userId) {
        return S.topicFollows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    static boolean signedToday(int userId, int themeId) {
        return LocalDate.now().toString().equals(S.topicSigns.getOrDefault(userId, new HashMap<>()).get(themeId));
    }

    // A topic as the topic square reads it, for the user. The caller holds S.
    static JSONObject info(String title, int userId) throws JSONException {
        JSONObject t = HttpStandIn.Moments.topic(title);
        int id = t.optInt("theme_id");
        int followers = 0;
        for (Set<Integer> ids : S.topicFollows.values()) {
            if (ids.contains(id)) {
                followers++;
            }
        }
        return t.put("theme_follow_num", followers).put("theme_follow", followed(userId).contains(id) ? 1 : 0)
                .put("theme_sign_state", signedToday(userId, id) ? 1 : 0).put("theme_user_exp", 0);
    }

    // The answer of a topic list, all on one page (finish 0). The caller holds S.
    static JSONObject topics(List<String> titles, int userId) throws JSONException {
        JSONArray list = new JSONArray();
        for (String title : titles) {
            list.put(info(title, userId));
        }
        return obj("code", 0, "theme_info", list, "finish", 0, "symbol", "", "sign_state", 0);
    }

    // The kept moments naming a topic that pass the filter, newest first. The caller holds S.
    static JSONArray moments(String title, java.util.function.Predicate<JSONObject> filter) {
        JSONArray list = new JSONArray();
        for (int i = S.moments.size() - 1; i >= 0; i--) {
            JSONObject m = S.moments.get(i);
            if (HttpStandIn.Moments.topicsOf(m).contains(title) && filter.test(m)) {
                list.put(m);
            }
        }
        return list;
    }

    static void register() {
        on("/topic/topic_list", r -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (String title : S.topics.keySet()) {
                    list.put(HttpStandIn.Moments.topic(title));
                }
            }
            return obj("code", 0, "theme_info", list, "order_id", "0", "finish", 0);
        });
        on("/topic/recommend_topics_list", r -> {
            synchronized (S) {
                return topics(new ArrayList<>(S.topics.keySet()), r.user());
            }
        });
        // The kept topics, the most moments first.
        on("/topic/hot_topics", r -> {
            synchronized (S) {
                List<String> titles = new ArrayList<>(S.topics.keySet());
                Map<String, Integer> threads = new HashMap<>();
                for (String title : titles) {
                    threads.put(title, HttpStandIn.Moments.topic(title).optInt("theme_thread_num"));
                }
                titles.sort((a, b) -> threads.get(b) - threads.get(a));
                return topics(titles, r.user());
            }
        });
        // The topics user_id follows.
        on("/topic/follow_topics", r -> {
            synchronized (S) {
                List<String> titles = new ArrayList<>();
                for (int id : followed(r.user())) {
                    if (title(id) != null) {
                        titles.add(title(id));
                    }
                }
                return topics(titles, r.user());
            }
        });
        // type 1 follows the topic, 0 takes the follow back.
        on("/topic/follow", r -> {
            int id = r.params.optInt("theme_id");
            synchronized (S) {
                if (title(id) == null) {
                    return obj("code", ServerState.ERR_NOT_FOUND);
                }
                if (r.params.optInt("type") == 1) {
                    followed(r.user()).add(id);
                } else {
                    followed(r.user()).remove(id);
                }
            }
            return obj("code", 0);
        });
        // theme_id 0 signs in to every followed topic.
        on("/topic/sign_topic", r -> {
            int id = r.params.optInt("theme_id");
            synchronized (S) {
                List<Integer> ids = new ArrayList<>();
                if (id == 0) {
                    ids.addAll(followed(r.user()));
                } else if (title(id) != null) {
                    ids.add(id);
                } else {
                    return obj("code", ServerState.ERR_NOT_FOUND);
                }
                for (int theme : ids) {
                    S.topicSigns.computeIfAbsent(r.user(), k -> new HashMap<>()).put(theme, LocalDate.now().toString());
                }
            }
            return obj("code", 0, "theme_user_exp", 0, "add_exp", 0);
        });
        // A topic's moments older than commit_dt (0: from the newest), all on one page.
        on("/timeline/topic_lastest_timeline", r -> {
            String title = HttpStandIn.Moments.topicTitle(r.params.optString("theme_title"));
            long before = r.params.optLong("commit_dt");
            synchronized (S) {
                return obj("code", 0, "finish", 0, "thread_info",
                        moments(title, m -> before == 0 || Long.parseLong(m.optString("commit_dt")) < before));
            }
        });
        // The moments of a topic whose text holds the query, all on one page.
        on("/topic/moment_search", r -> {
            String query = r.params.optString("query").toLowerCase(Locale.ROOT);
            synchronized (S) {
                String title = title(r.params.optInt("theme_id"));
                JSONArray list = title == null ? new JSONArray()
                        : moments(title, m -> m.optString("content").toLowerCase(Locale.ROOT).contains(query));
                return obj("code", 0, "finish", 0, "symbol", "", "thread_info", list);
            }
        });
    }
}
