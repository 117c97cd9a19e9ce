// Stand-in for the servers behind the native PPCP client (GK, PES and the app servers), run in
// this process when the client is opened. Each request (method name + JSON) goes to its handler in
// TABLE, which answers from ServerState through the client's callback path: callback "on" + the
// method name (e.g. authAccount -> onAuthAccount), tag 0 or an error code, and the JSON fields the
// app's response classes read. A method with no handler answers the error ERR_NOT_FOUND under its
// callback name (and "no handler" in the log). Answers go out in order on one worker thread, as
// the native client's do.
package com.obdefen.manger;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class PpcpServer {

    private static final String TAG = "PpcpStandIn";

    // Settings shared with app.config.ServerConfig: the GK host the app resolves, and the HTTP
    // stand-in's address handed out as every web domain.
    static final String GK_HOST_PROPERTY = "app.gk.host";
    static final String SERVER_PROPERTY = "app.server";
    static final String DEFAULT_SERVER = "http://127.0.0.1:18080";
    // The PES the client "connects" to; the connection itself is in this process.
    static final String PES_ADDR = "127.0.0.1";
    static final int PES_PORT = 35001;
    // The PES list as the app parses it (pes.PesConfig): "addr" the numeric IP, "ip" its text.
    static final String PES_LIST = "[{\"addr\":2130706433,\"port\":" + PES_PORT + ",\"ip\":\"" + PES_ADDR + "\"}]";
    // What the client's modules report as their version.
    static final String STANDIN_VERSION = "stand-in";

    interface Handler {
        void handle(Call call) throws JSONException;
    }

    private static final Map<String, Handler> TABLE = new HashMap<>();

    private static volatile CallbackInterface callback;
    private static ExecutorService out;

    static final ServerState S = ServerState.INSTANCE;

    private PpcpServer() {
    }

    static synchronized void open(CallbackInterface cb, Context context) {
        callback = cb;
        if (out == null) {
            out = Executors.newSingleThreadExecutor(r -> new Thread(r, "PpcpStandIn"));
        }
        HttpStandIn.start();
        Log.i(TAG, "client opened");
    }

    static String request(String func, String info) {
        JSONObject in;
        try {
            in = info == null || info.trim().isEmpty() ? new JSONObject() : new JSONObject(info);
        } catch (JSONException e) {
            Log.w(TAG, func + ": body is not JSON: " + info);
            return "false";
        }
        Call call = new Call(func, in);
        Handler handler = TABLE.get(func);
        try {
            if (handler != null) {
                handler.handle(call);
            } else {
                // An error, so that a missing handler shows.
                Log.w(TAG, "no handler: " + func);
                call.reply(ServerState.ERR_NOT_FOUND, new JSONObject());
            }
        } catch (JSONException e) {
            Log.w(TAG, func + ": " + e.getMessage());
            call.ret = "false";
        }
        return call.ret;
    }

    static String callbackName(String func) {
        return "on" + Character.toUpperCase(func.charAt(0)) + func.substring(1);
    }

    // Sends one callback (a JSON object or array) to this process's client, after everything sent
    // before it.
    static void send(final String name, final int tag, final Object json) {
        final ExecutorService executor = out;
        if (executor == null) {
            return;
        }
        executor.execute(() -> {
            CallbackInterface cb = callback;
            if (cb != null) {
                cb.onRecvData(tag, name, json.toString());
            }
        });
    }

    // A push for a user: sent now when that user is this client's, else kept until the user logs
    // in.
    static void push(int userId, String name, Object json) {
        synchronized (S) {
            if (S.sessionUser != userId) {
                JSONObject kept = new JSONObject();
                ServerState.put(kept, "cb", name);
                ServerState.put(kept, "json", json);
                S.deliver(userId, kept);
                return;
            }
        }
        send(name, 0, json);
    }

    // Sends what was kept for a user who has just logged in.
    static void flushInbox(int userId) {
        List<JSONObject> kept = S.takeInbox(userId);
        for (JSONObject k : kept) {
            send(k.optString("cb"), 0, k.opt("json"));
        }
    }

    static void on(String func, Handler handler) {
        TABLE.put(func, handler);
    }

    // Requests that need no answer: controls of the client's own audio, video and timers, which
    // the native client carries out in this process (here: nothing plays or records).
    static void quiet(String... funcs) {
        for (String func : funcs) {
            TABLE.put(func, c -> { });
        }
    }

    // One request being answered.
    static final class Call {
        final String func;
        final JSONObject in;
        String ret = "true";

        Call(String func, JSONObject in) {
            this.func = func;
            this.in = in;
        }

        // The logged-in user of this client, 0 before login.
        int user() {
            synchronized (S) {
                return S.sessionUser;
            }
        }

        void reply(JSONObject json) {
            send(callbackName(func), ServerState.OK, json);
        }

        void reply(int tag, JSONObject json) {
            send(callbackName(func), tag, json);
        }

        // A copy of the request with the given fields added or replaced.
        JSONObject echo(Object... keyValues) throws JSONException {
            JSONObject o = new JSONObject(in.toString());
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                o.put((String) keyValues[i], keyValues[i + 1]);
            }
            return o;
        }
    }

    static JSONObject obj(Object... keyValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    static String defaultServer() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER).trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }

    static {
        SystemHandlers.register();
        AccountHandlers.register();
        UserHandlers.register();
        SocialHandlers.register();
        ChatsceneHandlers.register();
        RoomHandlers.register();
        RoomExtraHandlers.register();
        RoomAdminHandlers.register();
        GroupHandlers.register();
        FamilyHandlers.register();
        CallHandlers.register();
        GiftHandlers.register();
        TradeHandlers.register();
        ShopHandlers.register();
        CoupleHandlers.register();
        BestFriendHandlers.register();
        MoneyHandlers.register();
        TaskHandlers.register();
        GameHandlers.register();
        RouletteHandlers.register();
        MatchHandlers.register();
        PetHandlers.register();
        RoomMediaHandlers.register();
        MeetHandlers.register();
    }

    // GK and client housekeeping.
    static final class SystemHandlers {
        static void register() {
            // The GK list is the one configured GK host.
            on("getGKCfg", c -> {
                JSONArray list = new JSONArray();
                list.put(obj("_ip", System.getProperty(GK_HOST_PROPERTY, "127.0.0.1")));
                c.reply(obj("_list", list));
            });
            on("setGKDomain", c -> Log.i(TAG, "GK " + c.in.optString("_gkDomain") + ":" + c.in.optInt("_gkPort")));
            // Every web domain the app knows is the HTTP stand-in.
            on("getPrileRa", c -> {
                String server = defaultServer();
                int at = server.indexOf("://");
                String scheme = at < 0 ? "http" : server.substring(0, at);
                String addr = at < 0 ? server : server.substring(at + 3);
                JSONArray list = new JSONArray();
                for (String key : new String[]{"mts", "www", "log", "cdn", "ppwsfs", "ppws", "client", "rs",
                        "amx", "pay", "upd", "moment", "momentfs", "url", "ip-location", "ws", "activity",
                        "wallet", "share", "mtds", "wds", "wdscdn", "mtus", "wus", "invite", "ad"}) {
                    list.put(obj("_key", key, "_addr", addr, "_scheme", scheme));
                }
                c.reply(obj("_list", list));
            });
            Handler version = c -> c.reply(obj("_clientVersionLimit", 0,
                    "_clientVersionLatest", S.latestClientVersion(),
                    "_clientVersionLatestWizard", S.latestClientVersion()));
            on("getLatestVersion", version);
            on("getLatestVersionBeforeReg", version);
            on("keepAlive", c -> { });
            on("disconnect", c -> {
                synchronized (S) {
                    SocialHandlers.Social.signOut(S.sessionUser);
                    S.sessionUser = 0;
                }
            });
            // The PES session is this process's; connecting always succeeds, and login checks the
            // key.
            on("setPesInfo", c -> send("onPesSessionConnected", ServerState.OK, obj()));
            // Synchronous queries of the client itself (the voice engine is this process's stand-in).
            on("isVoiceStateIdle", c -> c.ret = String.valueOf(!CallHandlers.isActive()));
            on("getNetState", c -> c.ret = "0");
            on("getVolumeLevel", c -> c.ret = "0");
            on("getTsForVideoSync", c -> c.ret = String.valueOf(System.currentTimeMillis()));
            on("getPcsInfo", c -> c.ret = obj("_pcsIP", PES_ADDR, "_rtpPort", PES_PORT).toString());
            for (String module : new String[]{"getChatroomVersion", "getDrawGuessVersion", "getMaskedBallVersion",
                    "getPPCPVersion", "getPccVersion", "getWerewolfVersion"}) {
                on(module, c -> c.ret = STANDIN_VERSION);
            }
            on("sendDeviceId", c -> { });
            on("sendDeviceInfo", c -> { });
            on("setStayModule", c -> { });
            on("switchBackground", c -> { });
            // Reports the servers keep as sent: device checks, actions, activity statistics, the
            // system messages' page views, the sign-in address.
            on("reportDeviceDetection", c -> {
                keep(c);
                c.reply(obj("_userID", c.user()));
            });
            on("sendAction", c -> {
                keep(c);
                c.reply(obj("_actionType", c.in.optInt("_actionType")));
            });
            on("addActiveStatisticalInfo", c -> {
                keep(c);
                c.reply(obj());
            });
            on("sysSmsPVReport", c -> {
                keep(c);
                c.reply(obj("_staID", c.in.optLong("_staID")));
            });
            on("setLoginIP", c -> {
                synchronized (S) {
                    JSONObject user = S.user(c.user());
                    if (user != null) {
                        user.put("_clientIP", c.in.optLong("_clientIP"));
                    }
                }
                c.reply(obj("_clientIP", c.in.optLong("_clientIP")));
            });
            // The client closing its own managers (nothing of the servers').
            quiet("closeAllMgr");
            // The client asks for what waits for it: sent at once, after this answer.
            on("checkMsg", c -> {
                c.reply(obj());
                flushInbox(c.user());
                CallHandlers.tellEnd(c.user());
            });
        }

        // Keeps a request as sent, with its sender, under its name (ServerState.writes).
        static void keep(Call c) throws JSONException {
            JSONObject sent = c.echo("_senderID", c.user(), "_dt", System.currentTimeMillis() / 1000);
            synchronized (S) {
                S.writes.computeIfAbsent(c.func, k -> new java.util.ArrayList<>()).add(sent);
            }
        }
    }

    // Accounts, passwords, verify codes and sessions.
    static final class AccountHandlers {
        static void register() {
            on("authAccount", AccountHandlers::authAccount);
            on("login", c -> {
                int id = c.in.optInt("_userID");
                String key = c.in.optString("_loginAuthKey");
                S.seeClientVersion(c.in.optInt("_clientVersion"));
                JSONObject user;
                boolean ok;
                synchronized (S) {
                    user = S.user(id);
                    ok = user != null && key.equals(S.authKeys.get(id));
                    if (ok) {
                        SocialHandlers.Social.signIn(id, S.sessionUser);
                        S.sessionUser = id;
                    }
                }
                JSONObject res = obj("_configState", 0, "_clientVersionLimit", 0,
                        "_clientVersionLatest", S.latestClientVersion(),
                        "_clientVersionLatestWizard", S.latestClientVersion(),
                        "_clientAudioModeValue", 0);
                if (!ok) {
                    c.reply(ServerState.ERR_NO_SESSION, res);
                    return;
                }
                res.put("_session", key);
                res.put("_regRegion", user.optInt("_regRegion"));
                res.put("_regCountry", user.optString("_regCountry"));
                res.put("_timeZone", 0);
                c.reply(res);
                flushInbox(id);
            });
            on("logout", c -> {
                synchronized (S) {
                    SocialHandlers.Social.signOut(S.sessionUser);
                    S.sessionUser = 0;
                }
            });
            // What the client tells of its user: the language shown, the place (kept on the user,
            // whose card hands out the coordinates), the blog page's use.
            on("setLanguage", c -> {
                String language = c.in.optString("_language");
                synchronized (S) {
                    JSONObject user = S.user(c.user());
                    if (user != null) {
                        user.put("_language", language);
                    }
                }
                c.reply(obj("_language", language));
            });
            on("reportLocation", c -> {
                int tag = ServerState.OK;
                synchronized (S) {
                    JSONObject user = S.user(c.user());
                    double lat = parse(c.in.optString("_latitude"));
                    double lon = parse(c.in.optString("_longitude"));
                    if (user == null || Double.isNaN(lat) || Double.isNaN(lon)) {
                        tag = ServerState.ERR_NOT_FOUND;
                    } else {
                        user.put("_latitude", lat);
                        user.put("_longitude", lon);
                        user.put("_location", c.in.optString("_location"));
                    }
                }
                c.reply(tag, obj());
            });
            on("blogActive", c -> {
                SystemHandlers.keep(c);
                c.reply(obj());
            });
            on("queryPesAddr", c -> c.reply(obj("_userID", c.in.optInt("_userID"),
                    "_pesPort", PES_PORT, "_pesAddr", PES_LIST)));
            on("hasPasswd", c -> {
                String pwd;
                synchronized (S) {
                    pwd = S.passwords.get(c.user());
                }
                c.reply(obj("_hasPwd", pwd == null || pwd.isEmpty() ? 0 : 1));
            });
            on("setPasswd", c -> {
                int id = c.in.optInt("_userID");
                int tag;
                synchronized (S) {
                    String pwd = S.passwords.get(id);
                    if (pwd == null) {
                        tag = ServerState.ERR_NO_ACCOUNT;
                    } else if (!pwd.isEmpty() && !pwd.equals(c.in.optString("_oldPasswd"))) {
                        tag = ServerState.ERR_BAD_PASSWORD;
                    } else {
                        S.passwords.put(id, c.in.optString("_newPasswd"));
                        tag = ServerState.OK;
                    }
                }
                c.reply(tag, obj("_userID", id));
            });
            // The SMS gateway of this stand-in is the log: the code is written there.
            on("requestVerifyCode", c -> {
                String phone = c.in.optString("_phoneNum");
                Log.i(TAG, "SMS to " + phone + ": verify code " + S.newVerifyCode(phone));
                c.reply(c.echo("_verifyCode", ""));
            });
            on("requestThirdAccountVerifyCode", c -> {
                String phone = c.in.optString("_phoneNum");
                Log.i(TAG, "SMS to " + phone + ": verify code " + S.newVerifyCode(phone));
                c.reply(c.echo());
            });
            on("checkVerifyCode", c -> c.reply(
                    S.checkVerifyCode(c.in.optString("_phoneNum"), c.in.optString("_verifyCode"))
                            ? ServerState.OK : ServerState.ERR_BAD_VERIFY_CODE, c.echo()));
            on("forgetPasswd", c -> {
                String phone = c.in.optString("_phoneNum");
                int tag;
                synchronized (S) {
                    Integer id = S.accounts.get(ServerState.accountKey(4, phone));
                    if (id == null) {
                        tag = ServerState.ERR_NO_ACCOUNT;
                    } else if (!S.checkVerifyCode(phone, c.in.optString("_verifyCode"))) {
                        tag = ServerState.ERR_BAD_VERIFY_CODE;
                    } else {
                        S.passwords.put(id, c.in.optString("_newPasswd"));
                        tag = ServerState.OK;
                    }
                }
                c.reply(tag, c.echo());
            });
            on("checkPwd", c -> {
                int tag;
                synchronized (S) {
                    Integer id = S.accounts.get(ServerState.accountKey(c.in.optInt("_accountType"), c.in.optString("_account")));
                    if (id == null) {
                        tag = ServerState.ERR_NO_ACCOUNT;
                    } else {
                        tag = c.in.optString("_pwd").equals(S.passwords.get(id)) ? ServerState.OK : ServerState.ERR_BAD_PASSWORD;
                    }
                }
                c.reply(tag, c.echo());
            });
            on("queryAccountEx", c -> {
                boolean found;
                synchronized (S) {
                    found = S.accounts.containsKey(ServerState.accountKey(c.in.optInt("_accountType"), c.in.optString("_account")));
                }
                // The app reads 1020040 as "the account exists" and 0 as "free to register".
                c.reply(found ? 1020040 : ServerState.OK, c.echo());
            });
            // An account is looked up by its login name, or else by a user ID given as the account.
            on("queryUserIDByAccount", c -> {
                String account = c.in.optString("_account");
                int id = 0;
                synchronized (S) {
                    Integer byName = S.accounts.get(ServerState.accountKey(c.in.optInt("_accountType"), account));
                    if (byName != null) {
                        id = byName;
                    } else if (account.matches("\\d{1,9}") && S.user(Integer.parseInt(account)) != null) {
                        id = Integer.parseInt(account);
                    }
                }
                c.reply(id == 0 ? ServerState.ERR_NO_ACCOUNT : ServerState.OK, c.echo("_accountID", id));
            });
            on("queryAccountInfo", c -> {
                int id = c.user();
                String phone = "";
                int type = 0;
                synchronized (S) {
                    for (Map.Entry<String, Integer> e : S.accounts.entrySet()) {
                        if (e.getValue() == id) {
                            String[] parts = e.getKey().split(":", 2);
                            int t = Integer.parseInt(parts[0]);
                            if (t == 4) {
                                phone = parts[1];
                            }
                            if (type == 0 || t == 4) {
                                type = t;
                            }
                        }
                    }
                }
                c.reply(obj("_userID", id, "_bindPhone", phone, "_accountType", type));
            });
            on("bindPhone", c -> {
                String phone = c.in.optString("_bindPhone");
                Log.i(TAG, "SMS to " + phone + ": verify code " + S.newVerifyCode(phone));
                c.reply(c.echo());
            });
            on("confirmBindPhone", c -> {
                String phone = c.in.optString("_bindPhone");
                int tag = ServerState.OK;
                synchronized (S) {
                    if (!S.checkVerifyCode(phone, c.in.optString("_verifyCode"))) {
                        tag = ServerState.ERR_BAD_VERIFY_CODE;
                    } else {
                        S.accounts.put(ServerState.accountKey(4, phone), c.in.optInt("_userID"));
                    }
                }
                c.reply(tag, c.echo());
            });
            // Deregistration removes the user's accounts; the user's data stays for others' lists.
            on("unreg", c -> {
                int id = c.user();
                synchronized (S) {
                    S.accounts.values().removeIf(v -> v == id);
                    S.authKeys.remove(id);
                    S.sessionUser = 0;
                }
                c.reply(obj("_content", ""));
            });
        }

        static double parse(String number) {
            try {
                return Double.parseDouble(number);
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }

        // Signs in, or signs up when the account is new. Phone accounts (type 4) need a matching
        // verify code to sign up, and a verify code or the password to sign in; other types are
        // vouched for by their sign-in provider.
        static void authAccount(Call c) throws JSONException {
            String account = c.in.optString("_account");
            int type = c.in.optInt("_accountType");
            String pwd = c.in.optString("_userPwd");
            String code = c.in.optString("_verifyCode");
            String key = ServerState.accountKey(type, account);
            int tag = ServerState.OK;
            int reason = 0;
            int id = 0;
            String authKey = "";
            synchronized (S) {
                Integer existing = S.accounts.get(key);
                boolean codeOk = !code.isEmpty() && S.checkVerifyCode(account, code);
                if (existing != null) {
                    id = existing;
                    String stored = S.passwords.get(id);
                    if (type == 4 && !code.isEmpty()) {
                        if (!codeOk) {
                            tag = ServerState.ERR_BAD_VERIFY_CODE;
                        }
                    } else if (stored != null && !stored.isEmpty() && !stored.equals(pwd)) {
                        tag = ServerState.ERR_BAD_PASSWORD;
                    } else if (type == 4 && (stored == null || stored.isEmpty())) {
                        tag = ServerState.ERR_NO_PASSWORD;
                    }
                } else if (type == 4 && !codeOk) {
                    tag = code.isEmpty() ? ServerState.ERR_NO_ACCOUNT : ServerState.ERR_BAD_VERIFY_CODE;
                } else {
                    id = S.newUser(c.in.optString("_activeAuthKey"), 0);
                    S.accounts.put(key, id);
                    S.passwords.put(id, pwd);
                    reason = 1;
                }
                if (tag == ServerState.OK) {
                    authKey = S.newAuthKey(id);
                }
            }
            c.reply(tag, obj("_userID", id, "_pesPort", PES_PORT, "_pesAddr", PES_LIST,
                    "_loginAuthKey", authKey, "_reason", reason, "_regRegion", 0,
                    "_activeAuthKey", c.in.optString("_activeAuthKey")));
        }
    }

    // User cards and profile settings.
    static final class UserHandlers {
        // Result codes the app knows: a text holds a sensitive word, a custom label is refused.
        static final int ERR_SENSITIVE = 1020047;
        static final int ERR_LABEL_ILLEGAL = 1010003;
        // What clearing a track costs (the coins the app checks before it asks).
        static final int CLEAR_TRACK_COINS = 3;
        // The server's sensitive words.
        static final String[] SENSITIVE_WORDS = {"fuck", "porn", "drugs"};

        static boolean sensitive(String text) {
            String lower = text.toLowerCase(java.util.Locale.ROOT);
            for (String word : SENSITIVE_WORDS) {
                if (lower.contains(word)) {
                    return true;
                }
            }
            return false;
        }

        static boolean exists(int id) {
            synchronized (S) {
                return S.user(id) != null;
            }
        }

        static void register() {
            on("queryUserCard", c -> {
                int id = c.in.optInt("_beQueryID");
                JSONObject user;
                synchronized (S) {
                    user = S.user(id);
                    user = user == null ? null : new JSONObject(user.toString());
                }
                if (user == null) {
                    c.reply(ServerState.ERR_NOT_FOUND, obj("_beQueryID", id));
                    return;
                }
                user.put("_beQueryID", id);
                c.reply(user);
            });
            on("setProperty", c -> {
                int id = c.in.optInt("_userID");
                JSONObject prop = new JSONObject(c.in.optString("_property", "{}"));
                int token;
                synchronized (S) {
                    JSONObject user = S.user(id);
                    if (user == null) {
                        c.reply(ServerState.ERR_NOT_FOUND, obj("_propertyToken", 0));
                        return;
                    }
                    copy(prop, "name", user, "_name");
                    copy(prop, "gender", user, "_gender");
                    copy(prop, "signature", user, "_signature");
                    copy(prop, "birthday", user, "_birthday");
                    copy(prop, "bg_url", user, "_backgroundUrl");
                    token = user.optInt("_propertyToken") + 1;
                    user.put("_propertyToken", token);
                }
                c.reply(obj("_propertyToken", token));
            });
            on("setUserInfo", c -> {
                int id = c.user();
                synchronized (S) {
                    JSONObject user = S.user(id);
                    if (user != null) {
                        copy(c.in, "_userName", user, "_name");
                        copy(c.in, "_gender", user, "_gender");
                        user.put("_propertyToken", user.optInt("_propertyToken") + 1);
                    }
                }
                c.reply(c.echo("_userID", id));
            });
            on("queryUserRoom", c -> {
                int id = c.in.optInt("_queryUserID");
                Integer room;
                synchronized (S) {
                    room = S.userRoom.get(id);
                }
                c.reply(obj("_queryUserID", id, "_roomID", room == null ? 0 : room));
            });
            on("queryUserChatSetting", c -> {
                int id = c.in.optInt("_queryUserID");
                JSONObject setting;
                synchronized (S) {
                    JSONObject user = S.user(id);
                    setting = new JSONObject(user == null ? "{}" : user.optString("_chatSetting", "{}"));
                }
                c.reply(obj("_queryUserID", id, "_chatSetting",
                        obj("open", setting.optInt("open"), "callState", setting.optInt("callState"),
                                "game_state", setting.optInt("game_state")).toString()));
            });
            on("chatSetting", c -> {
                synchronized (S) {
                    JSONObject user = S.user(c.in.optInt("_userID"));
                    if (user != null) {
                        JSONObject setting = new JSONObject(user.optString("_chatSetting", "{}"));
                        JSONObject change = new JSONObject(c.in.optString("_chatSetting", "{}"));
                        for (java.util.Iterator<String> it = change.keys(); it.hasNext(); ) {
                            String k = it.next();
                            setting.put(k, change.get(k));
                        }
                        user.put("_chatSetting", setting.toString());
                    }
                }
                c.reply(c.echo());
            });
            // Privacy flags (a set bit turns that setting off), the gift week rank shown, strangers'
            // message reminders (0 on) and interaction reminders (1 on).
            setting("setPrivacy", "queryPrivacy", "_privacy", 0);
            setting("setGiftWeekRankShow", "getGiftWeekRankShow", "_isShow", 1);
            setting("setMsgSetting", "getMsgSetting", "_remindSetting", 1);
            setting("updInteractNotifySetting", "queryInteractNotifySetting", "_setting", 1);
            // The gender may be changed once after sign-up.
            on("changeGender", c -> {
                int tag = ServerState.OK;
                int gender;
                synchronized (S) {
                    JSONObject user = S.user(c.user());
                    if (user == null || user.optBoolean("_genderChanged")) {
                        tag = user == null ? ServerState.ERR_NOT_FOUND : SocialHandlers.ERR_REFUSED;
                    } else {
                        copy(c.in, "_gender", user, "_gender");
                        user.put("_genderChanged", true);
                        user.put("_propertyToken", user.optInt("_propertyToken") + 1);
                    }
                    gender = user == null ? 0 : user.optInt("_gender");
                }
                c.reply(tag, obj("_gender", gender));
            });
            on("queryChangeGender", c -> {
                boolean changed;
                synchronized (S) {
                    JSONObject user = S.user(c.user());
                    changed = user == null || user.optBoolean("_genderChanged");
                }
                c.reply(changed ? SocialHandlers.ERR_REFUSED : ServerState.OK, obj());
            });
            // A text holding one of the server's sensitive words is refused (1020047).
            on("checkSensitiveWord", c -> c.reply(sensitive(c.in.optString("_checkStr")) ? ERR_SENSITIVE : ServerState.OK,
                    obj("_taskID", c.in.optInt("_taskID"))));
            // The user's labels (the app's JSON list of labelID, label, color, module), shown on
            // the user's card; a label holding a sensitive word is refused (1010003).
            on("setUserLabel", c -> {
                JSONArray labels = c.in.optJSONArray("_list");
                if (labels == null) {
                    labels = new JSONArray(c.in.optString("_list", "[]"));
                }
                for (int i = 0; i < labels.length(); i++) {
                    JSONObject label = labels.optJSONObject(i);
                    if (label == null || label.optString("label").trim().isEmpty() || sensitive(label.optString("label"))) {
                        c.reply(ERR_LABEL_ILLEGAL, obj("_list", ""));
                        return;
                    }
                }
                synchronized (S) {
                    JSONObject user = S.user(c.user());
                    if (user == null) {
                        c.reply(ServerState.ERR_NOT_FOUND, obj("_list", ""));
                        return;
                    }
                    user.put("_labels", labels.toString());
                }
                c.reply(obj("_list", labels.toString()));
            });
            on("queryUserLabel", c -> {
                int id = c.in.optInt("_queryID");
                JSONObject user;
                String labels;
                synchronized (S) {
                    user = S.user(id);
                    labels = user == null ? "" : user.optString("_labels");
                }
                c.reply(user == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_queryID", id, "_list", labels));
            });
            // Official labels are given by the servers' staff; the user's are kept on the user.
            on("queryUserOfficialLabel", c -> {
                JSONArray list;
                synchronized (S) {
                    JSONObject user = S.user(c.user());
                    JSONArray kept = user == null ? null : user.optJSONArray("_officialLabels");
                    list = kept == null ? new JSONArray() : new JSONArray(kept.toString());
                }
                c.reply(obj("_list", list));
            });
            on("setStealthState", c -> {
                int state = c.in.optInt("_state");
                synchronized (S) {
                    JSONObject user = S.user(c.user());
                    if (user != null) {
                        user.put("_stealthState", state);
                    }
                }
                c.reply(obj("_state", state));
            });
            // A user's honor: uw the coins the user spent on gifts, ug minutes online, ip a super
            // account (none here), ctrb the coins given in rooms, gd the gender, nv and nv_ed the
            // nobility (none can be bought here).
            on("queryUserHonorInfo", c -> {
                int id = c.in.optInt("_beQueryID");
                JSONObject honor;
                synchronized (S) {
                    JSONObject user = S.user(id);
                    if (user == null) {
                        c.reply(ServerState.ERR_NOT_FOUND, obj("_beQueryID", id, "_honorInfo", "{}"));
                        return;
                    }
                    long spent = 0;
                    long inRooms = 0;
                    for (JSONObject g : S.gifts) {
                        if (g.optInt("giver") == id) {
                            spent += g.optLong("value");
                            if (g.optInt("room") != 0) {
                                inRooms += g.optLong("value");
                            }
                        }
                    }
                    honor = obj("uw", spent, "ug", SocialHandlers.Social.onlineMinutes(id), "ip", user.optInt("_superAccount"),
                            "ctrb", inRooms, "gd", user.optInt("_gender"), "nv", user.optInt("_nobleValue"),
                            "nv_ed", user.optInt("_nobleExpiredDT"));
                }
                c.reply(obj("_beQueryID", id, "_honorInfo", honor.toString()));
            });
            // The user's guards (kept on the user when bought: _userID, _guardPos, _guardType,
            // _duration).
            on("getTopUserGuard", c -> {
                int id = c.in.optInt("_beQueryID");
                JSONArray guards;
                synchronized (S) {
                    JSONObject user = S.user(id);
                    JSONArray kept = user == null ? null : user.optJSONArray("_guards");
                    guards = kept == null ? new JSONArray() : new JSONArray(kept.toString());
                }
                c.reply(exists(id) ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_beQueryID", id, "_guardPos", 0,
                        "_list", guards, "_productID", 0, "_price", 0, "_duration", 0));
            });
            // Views of another user's info, kept as sent.
            on("infoViewStat", c -> {
                SystemHandlers.keep(c);
                c.reply(obj("_peerID", c.in.optInt("_peerID")));
            });
            // Clearing the user's track on a card: the visit leaves the card's visitor list; it
            // costs CLEAR_TRACK_COINS (the app's price), refused past the balance.
            on("clearTrack", c -> {
                int me = c.user();
                int peer = c.in.optInt("_peerID");
                int tag;
                synchronized (S) {
                    Map<Integer, Long> seen = S.visitors.get(peer);
                    if (seen == null || !seen.containsKey(me)) {
                        tag = ServerState.ERR_NOT_FOUND;
                    } else if (S.coins(me) < CLEAR_TRACK_COINS) {
                        tag = SocialHandlers.ERR_REFUSED;
                    } else {
                        S.coins.put(me, S.coins(me) - CLEAR_TRACK_COINS);
                        ShopHandlers.record(me, -CLEAR_TRACK_COINS, Offers.REASON_TRACK_CLEARED, peer);
                        seen.remove(me);
                        tag = ServerState.OK;
                    }
                }
                c.reply(tag, obj("_peerID", peer));
            });
            // Nearby greeting setting (0 on), kept on the user; nothing in the app sets it.
            on("getApproachSetting", c -> {
                int setting;
                synchronized (S) {
                    JSONObject user = S.user(c.user());
                    setting = user == null ? 0 : user.optInt("_approachSetting");
                }
                c.reply(obj("_approachSetting", setting));
            });
            // Taking a rookie as apprentice: the rookie must be a user; the master is kept on them.
            on("setRookie", c -> {
                int tag = ServerState.OK;
                synchronized (S) {
                    JSONObject rookie = S.user(c.in.optInt("_rookieID"));
                    if (rookie == null) {
                        tag = ServerState.ERR_NOT_FOUND;
                    } else {
                        rookie.put("_masterID", c.user());
                    }
                }
                c.reply(tag, c.echo());
            });
            on("queryUserAccountState", c -> {
                int id = c.in.optInt("_beQueryID");
                JSONObject user;
                synchronized (S) {
                    user = S.user(id);
                }
                c.reply(user == null ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                        obj("_beQueryID", id, "_regDT", user == null ? 0 : user.optInt("_regDT"),
                                "_lastLoginDT", (int) (System.currentTimeMillis() / 1000)));
            });
        }

        // A per-user setting kept on the user under the request's own key: the set request stores
        // it for the signed-in user and echoes it, the get request answers it (def when never set).
        static void setting(String set, String get, String key, int def) {
            on(set, c -> {
                synchronized (S) {
                    JSONObject user = S.user(c.user());
                    if (user != null) {
                        user.put(key, c.in.optInt(key));
                    }
                }
                c.reply(c.echo("_userID", c.user()));
            });
            on(get, c -> {
                int id = c.in.has("_peerID") ? c.in.optInt("_peerID") : c.user();
                JSONObject user;
                synchronized (S) {
                    user = S.user(id);
                }
                c.reply(user == null ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                        c.echo(key, user == null ? def : user.optInt(key, def)));
            });
        }

        static void copy(JSONObject from, String fromKey, JSONObject to, String toKey) throws JSONException {
            if (from.has(fromKey)) {
                to.put(toKey, from.get(fromKey));
            }
        }
    }
}
