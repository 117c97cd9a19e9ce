// Part of the stand-in for the app's servers (see PpcpServer): daily sign-in, the task center,
// apprentices and rookies, and wealth rewards, answered from what the users did (ServerState) and
// from the small catalogues below.
// - Sign-in: one sign-in a day; consecutive days count up (a missed day starts over at 1), and
//   each sign-in adds that day's gold (SIGN_IN_GOLD, the same values /config/daily_attend serves)
//   to the user's coins. A second sign-in on the same day is refused (1020022).
// - Tasks: the task center's tasks are TABLE (the config tables' "ui-tasks-region" section); each
//   one's status is worked out from the kept state (a signature written, an avatar set, a moment
//   posted today), and its reward (the task's coins) is taken once (a daily task once a day).
// - Apprentices are the users whose master is the signed-in user (see setRookie); a limited-time
//   task hands the user new users to greet, counted as greeted once the user applied to be friends.
// - Wealth rewards (WEALTH_REWARDS, served at /wealth/level_reward_config): a level's rewards are
//   given when the coins the user spent on gifts reach its threshold, and each is taken once.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;

final class TaskHandlers {

    // Result codes the app's task and sign-in screens know: already taken (or signed in today),
    // not finished, too few new users for a limited-time task.
    static final int ERR_ALREADY = 1020022;
    static final int ERR_NOT_FINISHED = 1020048;
    static final int ERR_NO_ROOKIES = 1020049;

    // The gold of each sign-in day of the first week, then of every later day, and a VIP's extra
    // gold a day (nobody is a VIP here).
    static final int[] SIGN_IN_GOLD = {10, 10, 20, 20, 30, 30, 50};
    static final int SIGN_IN_DAILY_GOLD = 20;
    static final int SIGN_IN_VIP_EXTRA = 10;

    // The task center: group id, group name, task type, task id, order, reward coins, name. Type 1
    // tasks are done once, type 2 tasks once a day.
    static final Object[][] TASKS = {
            {1, "Newcomer tasks", 1, 1, 1, 10, "Write your signature"},
            {1, "Newcomer tasks", 1, 9, 2, 10, "Set your avatar"},
            {2, "Daily tasks", 2, 8, 1, 10, "Post a moment"},
    };

    // Limited-time task: how many new users it hands out, and for how long (s).
    static final int ROOKIES_PER_TASK = 3;
    static final int LIMIT_TIME = 1800;
    // How long an apprentice has to take the first steps (s).
    static final int APPRENTICE_TIME = 7 * 86400;

    // Wealth rewards: config id, wealth type (0 all users, 1 new users), wealth level, reward type
    // (0 ornament, 1 bubble), reward id, count, is top.
    static final Object[][] WEALTH_REWARDS = {
            {701, 0, 1, 0, 3001, 1, 0},
            {702, 0, 2, 1, 5101, 1, 0},
            {703, 0, 3, 0, 3003, 1, 1},
            {711, 1, 1, 1, 5102, 1, 1},
    };
    // The coins spent on gifts each wealth level takes (level 1 first), and each level's words.
    static final long[] WEALTH_LEVELS = {100, 1000, 5000};
    static final String[] WEALTH_LEVEL_NAMES = {"Bronze", "Silver", "Gold"};
    // How long after registering a user counts as new (s).
    static final int NEW_USER_TIME = 7 * 86400;

    // One user's sign-ins: consecutive days, the day (epoch day) and time (s) of the last one, and
    // whether the daily reminder is on.
    static final class SignIn {
        int days;
        long lastDay = Long.MIN_VALUE;
        long lastDT;
        int remind;
    }

    // user id -> sign-ins
    static final Map<Integer, SignIn> SIGN_INS = new HashMap<>();
    // user id -> "type:id" -> time (s) the task's reward was taken
    static final Map<Integer, Map<String, Long>> TAKEN = new HashMap<>();
    // user id -> new user -> time (s) handed out by the limited-time task
    static final Map<Integer, Map<Integer, Long>> ROOKIES = new HashMap<>();
    // user id -> wealth reward config id -> time (s) taken
    static final Map<Integer, Map<Integer, Long>> WEALTH_TAKEN = new HashMap<>();

    private TaskHandlers() {
    }

    static long today() {
        return LocalDate.now().toEpochDay();
    }

    static long dayOf(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    // Callers hold S.
    static SignIn signIn(int user) {
        return SIGN_INS.computeIfAbsent(user, k -> new SignIn());
    }

    // The consecutive days as they stand today: a day missed since the last sign-in ends them.
    // Callers hold S.
    static int days(SignIn s) {
        return s.lastDay >= today() - 1 ? s.days : 0;
    }

    static int signInGold(int day) {
        return day > SIGN_IN_GOLD.length ? SIGN_IN_DAILY_GOLD : SIGN_IN_GOLD[day - 1];
    }

    static JSONObject signInInfo(SignIn s, int reward) throws JSONException {
        boolean signedToday = s.lastDay == today();
        return obj("_attendDays", days(s), "_replenishSignCount", signedToday ? 0 : 1, "_lastSignDT", s.lastDT,
                "_rewardCount", reward);
    }

    // Whether the task is done by the user (not counting its reward). Callers hold S.
    static boolean done(int user, int type, int id) {
        JSONObject u = S.user(user);
        if (u == null) {
            return false;
        }
        if (type == 1 && id == 1) {
            return !u.optString("_signature").isEmpty();
        }
        if (type == 1 && id == 9) {
            return !u.optString("_avatarFileName").isEmpty() || u.optInt("_avatar") != 0;
        }
        if (type == 2 && id == 8) {
            return momentsToday(user) > 0;
        }
        return false;
    }

    // Callers hold S.
    static int momentsToday(int user) {
        int n = 0;
        for (JSONObject m : S.moments) {
            if (m.optInt("user_id") == user && dayOf(Long.parseLong(m.optString("commit_dt", "0"))) == today()) {
                n++;
            }
        }
        return n;
    }

    // Whether the task's reward was taken (a daily task's today). Callers hold S.
    static boolean taken(int user, int type, int id) {
        Long at = TAKEN.getOrDefault(user, new HashMap<>()).get(type + ":" + id);
        return at != null && (type != 2 || dayOf(at) == today());
    }

    static Object[] task(int type, int id) {
        for (Object[] t : TASKS) {
            if ((int) t[2] == type && (int) t[3] == id) {
                return t;
            }
        }
        return null;
    }

    // The task center's section of the config tables, in the form TaskRegionParser reads (all
    // tasks in region 0, the region users register in here).
    static String table() {
        StringBuilder sb = new StringBuilder("<ui-tasks-region>\n");
        int group = -1;
        for (Object[] t : TASKS) {
            if ((int) t[0] != group) {
                if (group != -1) {
                    sb.append("</region>\n</group>\n");
                }
                group = (int) t[0];
                sb.append("<group id=\"").append(group).append("\" name=\"").append(t[1]).append("\">\n<region id=\"0\">\n");
            }
            sb.append("<task id=\"").append(t[3]).append("\" type=\"").append(t[2]).append("\" order=\"").append(t[4])
                    .append("\" coins=\"+").append(t[5]).append(" coins\" name=\"").append(t[6]).append("\"/>\n");
        }
        return sb.append("</region>\n</group>\n</ui-tasks-region>\n").toString();
    }

    static final String TABLE = table();

    // The coins the user spent on gifts, and the time each wealth level was reached (0 not yet).
    // Callers hold S.
    static long[] wealthLevelTimes(int user) {
        long[] reached = new long[WEALTH_LEVELS.length];
        long spent = 0;
        for (JSONObject g : S.gifts) {
            if (g.optInt("giver") != user) {
                continue;
            }
            spent += g.optLong("value");
            for (int i = 0; i < WEALTH_LEVELS.length; i++) {
                if (reached[i] == 0 && spent >= WEALTH_LEVELS[i]) {
                    reached[i] = g.optLong("dt");
                }
            }
        }
        return reached;
    }

    // The wealth rewards given to the user, as the dynamic list reads them. Callers hold S.
    static JSONArray wealthGiven(int user) throws JSONException {
        long[] reached = wealthLevelTimes(user);
        JSONObject u = S.user(user);
        long regDT = u == null ? 0 : u.optLong("_regDT");
        Map<Integer, Long> taken = WEALTH_TAKEN.getOrDefault(user, new HashMap<>());
        JSONArray list = new JSONArray();
        for (Object[] w : WEALTH_REWARDS) {
            long at = reached[(int) w[2] - 1];
            // A new user's reward comes with a level reached while the user was new.
            if (at == 0 || (int) w[1] == 1 && at > regDT + NEW_USER_TIME) {
                continue;
            }
            Long recv = taken.get((int) w[0]);
            list.put(obj("_configID", w[0], "_wealthType", w[1], "_rewardGiveDT", at, "_rewardRecvDT",
                    recv == null ? 0 : recv));
        }
        return list;
    }

    // The wealth rewards of one wealth type, as /wealth/level_reward_config serves them.
    static JSONObject wealthConfig(int wealthType) throws JSONException {
        JSONArray rewards = new JSONArray();
        JSONArray descs = new JSONArray();
        for (Object[] w : WEALTH_REWARDS) {
            if ((int) w[1] == wealthType) {
                rewards.put(obj("config_id", w[0], "wealth_level", w[2], "reward_type", w[3], "reward_id", w[4],
                        "reward_cnt", w[5], "preview_icon_filename", "", "preview_image_filename", "",
                        "is_top", w[6], "weight", w[2]));
            }
        }
        for (int i = 0; i < WEALTH_LEVEL_NAMES.length; i++) {
            descs.put(obj("wealth_level", i + 1, "desc", WEALTH_LEVEL_NAMES[i]));
        }
        return obj("code", 0, "reward_config_list", rewards, "desc_config_list", descs);
    }

    static void register() {
        // Sign-in.
        on("querySignIn", c -> {
            JSONObject info;
            synchronized (S) {
                info = signInInfo(signIn(c.user()), 0);
            }
            c.reply(info);
        });
        on("dailySignIn", c -> {
            int me = c.user();
            int tag = ServerState.OK;
            JSONObject info;
            synchronized (S) {
                SignIn s = signIn(me);
                int reward = 0;
                if (me == 0) {
                    tag = ServerState.ERR_NO_SESSION;
                } else if (s.lastDay == today()) {
                    tag = ERR_ALREADY;
                } else {
                    s.days = days(s) + 1;
                    s.lastDay = today();
                    s.lastDT = SocialHandlers.now();
                    reward = signInGold(s.days);
                    S.coins.put(me, S.coins(me) + reward);
                    ShopHandlers.record(me, reward, Offers.REASON_SIGN_IN, 0);
                }
                info = signInInfo(s, reward);
            }
            c.reply(tag, info);
        });
        on("getAttendRemind", c -> {
            int remind;
            synchronized (S) {
                remind = signIn(c.user()).remind;
            }
            c.reply(obj("_attendRemind", remind));
        });
        on("setAttendRemind", c -> {
            int remind = c.in.optInt("_attendRemind");
            synchronized (S) {
                signIn(c.user()).remind = remind;
            }
            c.reply(obj("_attendRemind", remind));
        });

        // Tasks: each task's status (1 to do, 2 done with its reward waiting, 3 reward taken).
        on("queryUserTaskList", c -> {
            int me = c.user();
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (Object[] t : TASKS) {
                    int type = (int) t[2];
                    int id = (int) t[3];
                    int status = taken(me, type, id) ? 3 : done(me, type, id) ? 2 : 1;
                    list.put(obj("task_type", type, "task_id", id, "status", status, "time", 0, "end_time", 0,
                            "user_id", 0));
                }
            }
            c.reply(obj("_list", list));
        });
        on("getTaskReward", c -> {
            int me = c.user();
            int type = c.in.optInt("_taskType");
            int id = c.in.optInt("_taskID");
            Object[] t = task(type, id);
            int tag = ServerState.OK;
            int reward = 0;
            synchronized (S) {
                if (t == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (taken(me, type, id)) {
                    tag = ERR_ALREADY;
                } else if (!done(me, type, id)) {
                    tag = ERR_NOT_FINISHED;
                } else {
                    reward = (int) t[5];
                    TAKEN.computeIfAbsent(me, k -> new HashMap<>()).put(type + ":" + id, SocialHandlers.now());
                    S.coins.put(me, S.coins(me) + reward);
                    ShopHandlers.record(me, reward, Offers.REASON_TASK_REWARD, 0);
                }
            }
            c.reply(tag, obj("_taskType", type, "_taskID", id, "_rewardNum", reward));
        });
        // The progress of the tasks asked (a daily moment: 1 a day).
        on("querySpecialTaskList", c -> {
            int me = c.user();
            JSONArray asked = c.in.optJSONArray("_list");
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (int i = 0; asked != null && i < asked.length(); i++) {
                    JSONObject a = asked.getJSONObject(i);
                    int type = a.optInt("task_type");
                    int id = a.optInt("task_id");
                    if (task(type, id) != null && type == 2 && id == 8) {
                        list.put(obj("task_id", id, "task_type", type, "current_num", Math.min(1, momentsToday(me)),
                                "total_num", 1));
                    }
                }
            }
            c.reply(obj("_list", list));
        });

        // Apprentices: the users the signed-in user took as apprentices (see setRookie), each at
        // step 1 (taken), with the time left to take the next steps counted from the apprentice's
        // registration (the stand-in keeps no time of the taking).
        on("getRookieList", c -> {
            int me = c.user();
            long now = SocialHandlers.now();
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (JSONObject u : S.users.values()) {
                    if (u.optInt("_masterID") == me && me != 0) {
                        long start = u.optLong("_regDT");
                        list.put(obj("user_id", u.optInt("_userID"), "step", 1, "start_dt", start,
                                "left_dur", Math.max(0, start + APPRENTICE_TIME - now)));
                    }
                }
            }
            c.reply(obj("_list", list));
        });
        // The limited-time task: the new users (registered last, not yet friends) handed to the
        // user to greet.
        on("fetchGuideRookieTask", c -> {
            int me = c.user();
            JSONArray asked = c.in.optJSONArray("_list");
            JSONArray given = new JSONArray();
            int tag;
            synchronized (S) {
                Map<Integer, Long> mine = ROOKIES.computeIfAbsent(me, k -> new LinkedHashMap<>());
                mine.clear();
                for (int i = 0; asked != null && i < asked.length(); i++) {
                    int id = asked.getJSONObject(i).optInt("user_id");
                    if (id != me && S.user(id) != null && !S.friendsOf(me).containsKey(id)) {
                        mine.put(id, SocialHandlers.now());
                        given.put(id);
                    }
                }
                tag = mine.isEmpty() ? ERR_NO_ROOKIES : ServerState.OK;
            }
            c.reply(tag, obj("_list", given));
        });
        on("getGuideRookieList", c -> {
            JSONArray ids = new JSONArray();
            synchronized (S) {
                for (int id : ROOKIES.getOrDefault(c.user(), new LinkedHashMap<>()).keySet()) {
                    ids.put(id);
                }
            }
            c.reply(obj("_list", ids));
        });
        // The limited-time task's state: greeted (applied to as friends) of handed out, and the
        // time left (task state 1 running, 2 over, 0 none).
        on("querySpecialTaskInfo", c -> {
            int me = c.user();
            int type = c.in.optInt("_taskType");
            int id = c.in.optInt("_taskID");
            int total = 0;
            int greeted = 0;
            long left = 0;
            synchronized (S) {
                Map<Integer, Long> mine = ROOKIES.getOrDefault(me, new LinkedHashMap<>());
                for (Map.Entry<Integer, Long> e : mine.entrySet()) {
                    total++;
                    if (S.appliesTo(e.getKey()).containsKey(me) || S.friendsOf(me).containsKey(e.getKey())) {
                        greeted++;
                    }
                    left = Math.max(left, e.getValue() + LIMIT_TIME - SocialHandlers.now());
                }
            }
            int state = total == 0 ? 0 : left > 0 ? 1 : 2;
            c.reply(obj("_taskType", type, "_taskID", id, "_totalNum", total, "_currentNum", greeted,
                    "_limitTime", LIMIT_TIME, "_taskState", state, "_leftTime", left));
        });

        // Wealth rewards.
        on("queryMelriToList", c -> {
            int me = c.user();
            JSONArray list;
            long left = 0;
            synchronized (S) {
                list = wealthGiven(me);
                JSONObject u = S.user(me);
                // The new users' rewards run out this long after registering (0 once over, or
                // while the user has none of them).
                for (int i = 0; u != null && i < list.length(); i++) {
                    if (list.getJSONObject(i).optInt("_wealthType") == 1) {
                        left = Math.max(0, u.optLong("_regDT") + NEW_USER_TIME - SocialHandlers.now());
                    }
                }
            }
            c.reply(obj("_leftTime", left, "_list", list));
        });
        on("getMelriTo", c -> {
            int me = c.user();
            int config = c.in.optInt("_configID");
            int tag = ServerState.ERR_NOT_FOUND;
            Object[] reward = null;
            synchronized (S) {
                JSONArray given = wealthGiven(me);
                for (int i = 0; i < given.length(); i++) {
                    JSONObject g = given.getJSONObject(i);
                    if (g.optInt("_configID") == config) {
                        tag = g.optLong("_rewardRecvDT") > 0 ? ERR_ALREADY : ServerState.OK;
                    }
                }
                for (Object[] w : WEALTH_REWARDS) {
                    if ((int) w[0] == config) {
                        reward = w;
                    }
                }
                if (tag == ServerState.OK) {
                    WEALTH_TAKEN.computeIfAbsent(me, k -> new HashMap<>()).put(config, SocialHandlers.now());
                }
            }
            c.reply(tag, obj("_configID", config, "_wealthType", reward == null ? 0 : reward[1],
                    "_rewardType", reward == null ? 0 : reward[3], "_rewardID", reward == null ? 0 : reward[4]));
        });
    }
}
