// Stand-in for the app's HTTP API, web and file servers (every domain app.config.ServerConfig
// hands out), run on this machine by com.sun.net.httpserver. It listens on the address of the
// setting "app.server" (system property; default http://127.0.0.1:18080), answers the API paths in
// ROUTES (registered below and by the area classes beside it: MomentExtras, MusicExtras, Topics,
// Reports, Traces, Configs, Offers, Rooms, Users, Invites, CoupleHouse) from the same kept state
// as the native-client stand-in (ServerState), keeps uploaded files and serves them back. The
// app's API calls carry their parameters as one JSON value "json" in the query; an API path with
// no route answers HTTP 404 {"code":404,"msg":"no route"}, which the app takes as a failure, and a
// plain file path that was never uploaded answers 404.
// Start: HttpStandIn.start() (PpcpInterface.openClient calls it; tests may call it first).
package com.obdefen.manger;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class HttpStandIn {

    private static final String TAG = "HttpStandIn";

    interface Route {
        JSONObject answer(Request request) throws JSONException;
    }

    // One request: its path, its parameters (the "json" value, other query and form fields), and
    // its body when that is a file.
    static final class Request {
        final String path;
        final JSONObject params;
        final byte[] body;
        final String contentType;

        Request(String path, JSONObject params, byte[] body, String contentType) {
            this.path = path;
            this.params = params;
            this.body = body;
            this.contentType = contentType;
        }

        int user() {
            return params.optInt("user_id");
        }
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final ServerState S = ServerState.INSTANCE;

    private static HttpServer server;
    private static File files;

    private HttpStandIn() {
    }

    /** Starts the server once; returns its port. */
    public static synchronized int start() {
        if (server != null) {
            return server.getAddress().getPort();
        }
        URI uri = URI.create(PpcpServer.defaultServer());
        String host = uri.getHost() == null ? "127.0.0.1" : uri.getHost();
        int port = uri.getPort() < 0 ? 80 : uri.getPort();
        try {
            files = Files.createTempDirectory("http-standin").toFile();
            server = HttpServer.create(new InetSocketAddress(host, port), 0);
            server.createContext("/", HttpStandIn::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "HttpStandIn");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            Log.i(TAG, "listening on " + host + ":" + port);
            return port;
        } catch (IOException e) {
            // Another stand-in of this machine may hold the address already; the app reaches that
            // one.
            Log.w(TAG, "cannot listen on " + host + ":" + port + ": " + e);
            server = null;
            return port;
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            JSONObject params = new JSONObject();
            addForm(params, query);
            byte[] file = null;
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                addForm(params, new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("application/json") && body.length > 0) {
                merge(params, new JSONObject(new String(body, StandardCharsets.UTF_8)));
            } else if (body.length > 0) {
                file = body;
            }
            Request request = new Request(path, params, file, type);
            Log.i(TAG, ex.getRequestMethod() + " " + path + " " + params);

            Route route = ROUTES.get(path);
            if (path.startsWith("/config_table/")) {
                reply(ex, ConfigTables.document());
            } else if (route != null) {
                reply(ex, 200, route.answer(request));
            } else if (file != null) {
                reply(ex, 200, keep(request));
            } else if (serveKept(ex, path)) {
                return;
            } else if (query == null && !"POST".equals(ex.getRequestMethod())) {
                reply(ex, 404, PpcpServer.obj("code", 404, "msg", "not found"));
            } else {
                Log.w(TAG, "no route: " + path);
                reply(ex, 404, PpcpServer.obj("code", 404, "msg", "no route"));
            }
        } catch (Exception e) {
            Log.w(TAG, "failed: " + e);
            byte[] b = "{\"code\":-1}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    // An upload is kept under the file name the client gave (file_name or attach_name), else a new
    // one, and is served back at any path that ends in that name.
    private static JSONObject keep(Request request) throws JSONException, IOException {
        String name = request.params.optString("file_name", request.params.optString("attach_name"));
        name = new File(name).getName();
        if (name.isEmpty() || name.startsWith(".")) {
            name = S.token();
        }
        try (OutputStream os = new FileOutputStream(new File(files, name))) {
            os.write(request.body);
        }
        return PpcpServer.obj("code", 0, "file_name", name,
                "url", PpcpServer.defaultServer() + "/file/" + name);
    }

    private static boolean serveKept(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        File f = new File(files, name);
        if (name.isEmpty() || name.startsWith(".") || !f.isFile()) {
            return false;
        }
        byte[] b = Files.readAllBytes(f.toPath());
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        return true;
    }

    private static void reply(HttpExchange ex, int status, JSONObject json) throws IOException {
        byte[] b = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    private static void reply(HttpExchange ex, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }

    private static void addForm(JSONObject params, String form) throws JSONException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if ("json".equals(k) && v.startsWith("{")) {
                merge(params, new JSONObject(v));
            } else {
                params.put(k, v);
            }
        }
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        for (java.util.Iterator<String> it = from.keys(); it.hasNext(); ) {
            String k = it.next();
            into.put(k, from.get(k));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    static void on(String path, Route route) {
        ROUTES.put(path, route);
    }

    // The route of a path, for a route that adds to its work.
    static Route route(String path) {
        return ROUTES.get(path);
    }

    static {
        MusicComments.register();
        Moments.register();
        ConfigTables.register();
        Catalogue.register();
        MomentExtras.register();
        MusicExtras.register();
        Topics.register();
        Reports.register();
        Traces.register();
        Configs.register();
        Offers.register();
        Rooms.register();
        Users.register();
        Invites.register();
        CoupleHouse.register();
        // Topic search: the kept topics whose name holds the query, all on one page (finish 0: no
        // more pages).
        on("/topic/search", r -> PpcpServer.obj("code", 0, "finish", 0, "symbol", "",
                "theme_info", Moments.searchTopics(r.params.optString("query"))));
        // The user's avatar is a file uploaded before.
        on("/user_avatar_set", r -> {
            synchronized (S) {
                JSONObject user = S.user(r.user());
                if (user == null) {
                    return PpcpServer.obj("code", 1);
                }
                user.put("_avatarFileName", r.params.optString("file_name"));
                user.put("_avatar", user.optInt("_avatar") + 1);
                user.put("_propertyToken", user.optInt("_propertyToken") + 1);
            }
            return PpcpServer.obj("code", 0);
        });
        // The user's card visitors (kept by the native stand-in when a card is opened), newest
        // first, all on one page, with the counts of today, yesterday and in all.
        on("/visitor/get_visitor_list", r -> {
            org.json.JSONArray detail = new org.json.JSONArray();
            int today = 0;
            int yesterday = 0;
            int sum;
            long dayStart = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
            synchronized (S) {
                java.util.List<Map.Entry<Integer, Long>> seen = new java.util.ArrayList<>(
                        S.visitors.getOrDefault(r.params.optInt("master_id"), new HashMap<>()).entrySet());
                seen.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
                sum = seen.size();
                for (Map.Entry<Integer, Long> v : seen) {
                    JSONObject user = S.user(v.getKey());
                    detail.put(PpcpServer.obj("peer_id", v.getKey(), "visit_dt", v.getValue(),
                            "gender", user == null ? 0 : user.optInt("_gender")));
                    if (v.getValue() >= dayStart) {
                        today++;
                    } else if (v.getValue() >= dayStart - 86400) {
                        yesterday++;
                    }
                }
            }
            if (r.params.optInt("only_sum") == 1) {
                detail = new org.json.JSONArray();
            }
            return PpcpServer.obj("code", 0, "finish", 0, "symbol", "", "list", PpcpServer.obj(
                    "total", PpcpServer.obj("today", today, "yesterday", yesterday, "sum", sum), "detail", detail));
        });
    }

    // The client config: the server's config values (cfg_type = the app's ConfigKey code) and its
    // config tables document, served at /config_table/<version>/<language>. The values name the
    // document's token (41) and MD5 (64), so the app downloads it when the token is newer than its
    // packaged one and keeps it only when the MD5 matches.
    static final class ConfigTables {
        // The config set's version (ConfigKey TOKEN); it changes with any value.
        static final int CONFIG_TOKEN = 1;
        static final int TABLES_TOKEN = 2;
        // The tables the server configures: the room's text ("tuwen") time limits, each with its
        // id (level), seconds between texts (interval, 0 none, 65535 texts off) and who may send
        // (power, 1 speakers only). No text: the app words each limit itself. Then the visitor
        // privileges (Configs), the task center's tasks (TaskHandlers.TABLE) and the one giver
        // that is no user ("mock-property": the official account with its name and avatar
        // drawable), which the gift records and notices look up by a giver's id.
        static final String TABLES = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<tables token=\"" + TABLES_TOKEN + "\">\n"
                + "<tuwen-limit>\n"
                + "<limit level=\"1\" interval=\"0\" power=\"0\"/>\n"
                + "<limit level=\"2\" interval=\"10\" power=\"0\"/>\n"
                + "<limit level=\"3\" interval=\"30\" power=\"0\"/>\n"
                + "<limit level=\"4\" interval=\"60\" power=\"0\"/>\n"
                + "<limit level=\"5\" interval=\"0\" power=\"1\"/>\n"
                + "<limit level=\"6\" interval=\"65535\" power=\"0\"/>\n"
                + "</tuwen-limit>\n"
                + Configs.VISITOR_PERMISSIONS
                + TaskHandlers.TABLE
                + "<mock-property>\n"
                + "<property id=\"" + ChatsceneHandlers.OFFICIAL_ID + "\" text=\"PengPeng Team\" icon=\"torvedor_official_avatar\"/>\n"
                + "</mock-property>\n"
                + "</tables>\n";

        static byte[] document() {
            return TABLES.getBytes(StandardCharsets.UTF_8);
        }

        static String md5(byte[] b) {
            try {
                StringBuilder hex = new StringBuilder();
                for (byte x : java.security.MessageDigest.getInstance("MD5").digest(b)) {
                    hex.append(String.format("%02x", x));
                }
                return hex.toString();
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        static void register() {
            // key -1 asks for every value, any other key for that value alone.
            on("/config/common_client_config_list", r -> {
                Map<Integer, String> values = new java.util.LinkedHashMap<>();
                values.put(0, String.valueOf(CONFIG_TOKEN));
                values.put(41, String.valueOf(TABLES_TOKEN));
                values.put(64, md5(document()));
                int key = r.params.optInt("key", -1);
                org.json.JSONArray list = new org.json.JSONArray();
                for (Map.Entry<Integer, String> e : values.entrySet()) {
                    if (key == -1 || key == e.getKey()) {
                        list.put(PpcpServer.obj("cfg_type", String.valueOf(e.getKey()), "cfg_value", e.getValue()));
                    }
                }
                return PpcpServer.obj("code", 0, "list", list);
            });
        }
    }

    // What the server offers to all: the apprentice (master) shop's ornaments, each priced in
    // shards (pay_gold_value), the gift panel's gifts, each priced in coins, and the chat
    // backgrounds (the app fetches each one's picture from /background/chat/1/<cfg_id>, which no
    // file here answers).
    static final class Catalogue {
        // ornament_id, ornament_type (1 headwear, 3 home page, 4 mount), ornament_name, shards
        static final Object[][] MASTER_SHOP = {
                {3001, 1, "Apprentice Cap", 10},
                {3002, 3, "Tutor Garden", 30},
                {3003, 4, "Scholar Bike", 60},
        };
        // cfg_id, background_name, background_type
        static final Object[][] CHAT_BACKGROUNDS = {
                {1, "Starry Night", 1},
                {2, "Sea Breeze", 1},
        };
        // group_id, group_name: the gift shops, one a tab of the gift panel
        static final Object[][] GIFT_SHOPS = {
                {3, "Gifts"},
                {1, "Flowers"},
                {5, "Noble Gifts"},
        };
        // product_id, product_name, shop_group_id, product_price (coins), product_weight (order)
        static JSONObject gift(Object[] o) throws JSONException {
            return PpcpServer.obj("product_id", o[0], "product_name", o[1], "shop_group_id", o[2],
                    "product_price", o[3], "product_weight", o[4], "begin_dt", 0, "end_dt", 0, "is_new", 0,
                    "animation_type", 0, "personal_animation_type", 0, "product_is_valid", 1);
        }

        static final Object[][] GIFTS = {
                {4001, "Teddy Bear", 3, 99, 1},
                {4002, "Sports Car", 3, 520, 2},
                {4003, "Rose", 1, 10, 1},
                {4004, "Crown", 5, 1314, 1},
        };
        // emoticon_id, emoticon_name, emoticon_price, picture_name: the emoticon packs on offer
        static final Object[][] EMOTICONS = {
                {201, "Happy Cats", "0", "emoticon_201"},
                {202, "Party Time", "30", "emoticon_202"},
        };

        static void register() {
            on("/ornament/master_shop", r -> {
                org.json.JSONArray list = new org.json.JSONArray();
                for (Object[] o : MASTER_SHOP) {
                    list.put(PpcpServer.obj("ornament_id", o[0], "ornament_type", o[1], "ornament_name", o[2],
                            "pay_gold_value", o[3]));
                }
                return PpcpServer.obj("code", 0, "list", list);
            });
            // The API host's op_type requests: 1113 lists the emoticon packs (order_id 0, finish 0:
            // all on one page); any other op_type has no route.
            on("/", r -> {
                if (r.params.optInt("op_type") != 1113) {
                    return PpcpServer.obj("code", 404, "msg", "no route");
                }
                org.json.JSONArray list = new org.json.JSONArray();
                for (Object[] o : EMOTICONS) {
                    list.put(PpcpServer.obj("emoticon_id", o[0], "emoticon_name", o[1], "emoticon_price", o[2],
                            "picture_name", o[3]));
                }
                return PpcpServer.obj("code", 0, "order_id", 0, "finish", 0, "list", list);
            });
            // The gift shops and their gifts, all on the shelf (product_is_valid 1) with no end
            // (begin_dt and end_dt 0).
            on("/gift/shop_list", r -> {
                org.json.JSONArray shops = new org.json.JSONArray();
                for (Object[] o : GIFT_SHOPS) {
                    shops.put(PpcpServer.obj("group_id", o[0], "group_name", o[1], "is_valid", 1));
                }
                org.json.JSONArray gifts = new org.json.JSONArray();
                for (Object[] o : GIFTS) {
                    gifts.put(gift(o));
                }
                return PpcpServer.obj("code", 0, "list", PpcpServer.obj("group_info", shops, "product_info", gifts));
            });
            // One gift of the shops, by product_id or gift_id; any other id is not found.
            Route one = r -> {
                int id = r.params.optInt("product_id", r.params.optInt("gift_id"));
                for (Object[] o : GIFTS) {
                    if (((Integer) o[0]) == id) {
                        return PpcpServer.obj("code", 0, "product_info", gift(o));
                    }
                }
                return PpcpServer.obj("code", ServerState.ERR_NOT_FOUND);
            };
            on("/gift/item_info", one);
            on("/gift/product_info", one);
            on("/chat/bg_list", r -> {
                org.json.JSONArray data = new org.json.JSONArray();
                for (Object[] o : CHAT_BACKGROUNDS) {
                    data.put(PpcpServer.obj("cfg_id", o[0], "background_name", o[1], "background_type", o[2]));
                }
                return PpcpServer.obj("code", 0, "data", data);
            });
        }
    }

    // Comments on music: sending, a music's comment list and a user's own comments. A comment
    // with root_comment_id 0 is a top-level one; lists run newest first, older than
    // last_comment_id when one is given, all on one page (finish 0: no more pages).
    static final class MusicComments {

        static void register() {
            on("/music_comment/send_comment", r -> {
                JSONObject p = r.params;
                int id = S.nextSeq();
                JSONObject c = PpcpServer.obj("comment_id", id, "music_id", p.optInt("music_id"),
                        "comment_content", p.optString("comment_content"), "user_id", p.optInt("user_id"),
                        "user_name", p.optString("user_name"), "uplink_user_id", p.optInt("uplink_user_id"),
                        "uplink_user_name", p.optString("uplink_user_name"), "uplink_comment_id", p.optInt("uplink_comment_id"),
                        "root_comment_id", p.optInt("root_comment_id"), "praise_num", 0, "comment_num", 0,
                        "insert_dt", System.currentTimeMillis() / 1000,
                        "comment_a_info", p.optJSONArray("comment_a_info") == null ? new org.json.JSONArray() : p.optJSONArray("comment_a_info"));
                synchronized (S) {
                    S.musicComments.add(c);
                }
                return PpcpServer.obj("code", 0, "comment_id", id, "limit_duration", 0);
            });
            // A music's top-level comments; the music is music_id, else that of comment_id.
            on("/music/comment_list", r -> {
                int music = r.params.optInt("music_id");
                int before = r.params.optInt("last_comment_id");
                org.json.JSONArray list = new org.json.JSONArray();
                int count = 0;
                int last = 0;
                synchronized (S) {
                    for (JSONObject c : S.musicComments) {
                        if (music == 0 && c.optInt("comment_id") == r.params.optInt("comment_id")) {
                            music = c.optInt("music_id");
                        }
                    }
                    for (int i = S.musicComments.size() - 1; i >= 0; i--) {
                        JSONObject c = S.musicComments.get(i);
                        if (music == 0 || c.optInt("music_id") != music) {
                            continue;
                        }
                        count++;
                        if (c.optInt("root_comment_id") == 0 && (before == 0 || c.optInt("comment_id") < before)) {
                            list.put(new JSONObject(c.toString()));
                            last = c.optInt("comment_id");
                        }
                    }
                }
                return PpcpServer.obj("code", 0, "music_id", music, "music_name", r.params.optString("music_name"),
                        "singer_name", "", "comment_num", count, "finish", 0, "last_comment_id", last, "list", list);
            });
            on("/music/user_comments", r -> {
                int before = r.params.optInt("last_comment_id");
                org.json.JSONArray list = new org.json.JSONArray();
                int count = 0;
                int last = 0;
                synchronized (S) {
                    for (int i = S.musicComments.size() - 1; i >= 0; i--) {
                        JSONObject c = S.musicComments.get(i);
                        if (c.optInt("user_id") != r.user()) {
                            continue;
                        }
                        count++;
                        if (before == 0 || c.optInt("comment_id") < before) {
                            list.put(new JSONObject(c.toString()));
                            last = c.optInt("comment_id");
                        }
                    }
                }
                return PpcpServer.obj("code", 0, "finish", 0, "last_comment_id", last, "comment_num", count, "list", list);
            });
        }
    }

    // Moments: posting, the timelines, liking and deleting; the topics the moments name.
    static final class Moments {

        // A topic is a "#name" of a moment's content that starts the text or follows whitespace,
        // as the app's editor marks them.
        static final java.util.regex.Pattern TOPIC = java.util.regex.Pattern.compile("(^|(?<=\\s))#[^#|^\\s]+");

        static java.util.Set<String> topicsOf(JSONObject moment) {
            java.util.Set<String> titles = new java.util.LinkedHashSet<>();
            java.util.regex.Matcher m = TOPIC.matcher(moment.optString("content"));
            while (m.find()) {
                titles.add(m.group());
            }
            return titles;
        }

        // A topic as the app's topic parsers read it: its id (0 when no moment named it yet),
        // title, and how many kept moments name it and how many users wrote them. The caller holds
        // S.
        static JSONObject topic(String title) throws JSONException {
            int threads = 0;
            java.util.Set<Integer> users = new java.util.HashSet<>();
            for (JSONObject m : S.moments) {
                if (topicsOf(m).contains(title)) {
                    threads++;
                    users.add(m.optInt("user_id"));
                }
            }
            Integer id = S.topics.get(title);
            return PpcpServer.obj("theme_id", id == null ? 0 : id, "theme_title", title, "theme_desc", "",
                    "theme_thread_num", threads, "theme_partake_num", users.size());
        }

        // A kept moment as the asking user sees it: is_commend 1 when that user is among its
        // likers. The caller holds S.
        static JSONObject seenBy(JSONObject moment, int user) throws JSONException {
            JSONObject seen = new JSONObject(moment.toString());
            org.json.JSONArray likers = moment.getJSONObject("commend_info").getJSONArray("list");
            seen.put("is_commend", 0);
            for (int i = 0; i < likers.length(); i++) {
                if (likers.getJSONObject(i).optInt("user_id") == user) {
                    seen.put("is_commend", 1);
                }
            }
            return seen;
        }

        // A title asked for with or without its '#'.
        static String topicTitle(String title) {
            return title.startsWith("#") ? title : "#" + title;
        }

        // The topic a request names: by its id (theme_id, as the topic page asks) or its title
        // (theme_title); "" (no topic) for an id no moment was given. The caller holds S.
        static String topicAsked(JSONObject params) {
            if (!params.has("theme_id")) {
                return topicTitle(params.optString("theme_title"));
            }
            for (Map.Entry<String, Integer> t : S.topics.entrySet()) {
                if (t.getValue() == params.optInt("theme_id")) {
                    return t.getKey();
                }
            }
            return "";
        }

        // The kept topics whose name (without '#') holds the query, ignoring case.
        static org.json.JSONArray searchTopics(String query) throws JSONException {
            String q = query.replace("#", "").toLowerCase(java.util.Locale.ROOT);
            org.json.JSONArray found = new org.json.JSONArray();
            synchronized (S) {
                for (String title : S.topics.keySet()) {
                    if (title.substring(1).toLowerCase(java.util.Locale.ROOT).contains(q)) {
                        found.put(topic(title));
                    }
                }
            }
            return found;
        }

        static void register() {
            on("/core/send_moment", r -> {
                JSONObject p = r.params;
                long at = System.currentTimeMillis() / 1000;
                String id = String.valueOf(S.nextSeq());
                JSONObject m = PpcpServer.obj("thread_id", id, "root_thread_id", id, "user_id", r.user(),
                        "user_name", p.optString("user_name"), "type", p.optInt("type"),
                        "power_type", p.optInt("power_type"), "content", p.optString("content"),
                        "format_desc", p.optString("format_desc"), "ext_content", p.optString("ext_content"),
                        "commit_dt", String.valueOf(at), "commend_num", 0, "comment_num", 0, "is_top", 0,
                        "commend_info", PpcpServer.obj("symbol", "", "list", new org.json.JSONArray(), "finish", 0));
                org.json.JSONArray users = p.optJSONArray("thread_a_info");
                if (users != null) {
                    m.put("thread_a_info", users.toString());
                }
                org.json.JSONArray attach = p.optJSONArray("attach");
                org.json.JSONArray attachInfo = new org.json.JSONArray();
                for (int i = 0; attach != null && i < attach.length(); i++) {
                    JSONObject a = attach.getJSONObject(i);
                    attachInfo.put(PpcpServer.obj("user_id", r.user(), "thread_id", id, "attach_idx", a.optInt("attach_idx"),
                            "attach_name", a.optString("attach_name"), "attach_type", a.optInt("attach_type"),
                            "attach_size", a.optString("attach_size"), "assist", a.optString("assist"),
                            "commit_dt", String.valueOf(at)));
                }
                m.put("attach_info", attachInfo);
                synchronized (S) {
                    S.moments.add(m);
                    for (String title : topicsOf(m)) {
                        if (!S.topics.containsKey(title)) {
                            S.topics.put(title, S.nextSeq());
                        }
                    }
                }
                return PpcpServer.obj("code", 0, "thread_id", id, "commit_dt", String.valueOf(at), "limit_duration", 0);
            });
            // Every timeline lists the kept moments, newest first, older than commit_dt when one is
            // given; a user's timeline only that user's. finish 0: nothing more to page.
            Route timeline = r -> {
                long before = r.params.optLong("commit_dt");
                int author = r.path.startsWith("/timeline/user_") ? r.params.optInt("author_id") : 0;
                org.json.JSONArray list = new org.json.JSONArray();
                synchronized (S) {
                    for (int i = S.moments.size() - 1; i >= 0; i--) {
                        JSONObject m = S.moments.get(i);
                        if (before > 0 && Long.parseLong(m.optString("commit_dt")) >= before) {
                            continue;
                        }
                        if (author != 0 && m.optInt("user_id") != author) {
                            continue;
                        }
                        list.put(seenBy(m, r.user()));
                    }
                }
                return PpcpServer.obj("code", 0, "thread_info", list, "finish", 0);
            };
            for (String path : new String[]{"/timeline/last_timeline", "/timeline/hot_timeline",
                    "/timeline/recommend_timeline", "/timeline/concerned_timeline", "/timeline/nearby_timeline",
                    "/timeline/last_public_timeline", "/timeline/family_timeline", "/timeline/user_timeline",
                    "/timeline/user_lastest_moments", "/timeline/recommend_voice_timeline"}) {
                on(path, timeline);
            }
            // A topic's page: the topic and the kept moments that name it, newest first, after the
            // moment symbol names (the last one of the page before) when one is given; the reply's
            // symbol names this page's last moment. finish 0: nothing more to page. Its hot, latest
            // and best lists are all of them.
            Route topicTimeline = r -> {
                String after = r.params.isNull("symbol") ? "" : r.params.optString("symbol");
                org.json.JSONArray list = new org.json.JSONArray();
                String last = "";
                JSONObject topic;
                synchronized (S) {
                    String title = topicAsked(r.params);
                    topic = topic(title);
                    boolean listing = after.isEmpty();
                    for (int i = S.moments.size() - 1; i >= 0; i--) {
                        JSONObject m = S.moments.get(i);
                        if (listing && topicsOf(m).contains(title)) {
                            list.put(seenBy(m, r.user()));
                            last = m.optString("thread_id");
                        }
                        listing |= m.optString("thread_id").equals(after);
                    }
                }
                return PpcpServer.obj("code", 0, "theme_info", topic, "thread_info", list, "symbol", last, "finish", 0);
            };
            for (String path : new String[]{"/timeline/topic_hot_timeline", "/topic_timeline/hot_timeline",
                    "/topic_timeline/latest_timeline", "/topic_timeline/best_timeline"}) {
                on(path, topicTimeline);
            }
            on("/topic/topic_info", r -> {
                synchronized (S) {
                    return PpcpServer.obj("code", 0, "theme_info", topic(topicAsked(r.params)));
                }
            });
            // The topic search of the moment editor: the kept topics whose name holds the query,
            // all at once (order_id 0, finish 0: no more pages).
            on("/topic/search_topic", r -> PpcpServer.obj("code", 0, "order_id", "0", "finish", 0,
                    "theme_info", searchTopics(r.params.optString("query"))));
            on("/core/delete_moment", r -> {
                boolean removed;
                synchronized (S) {
                    removed = S.moments.removeIf(m -> m.optString("thread_id").equals(r.params.optString("thread_id"))
                            && m.optInt("user_id") == r.user());
                }
                return PpcpServer.obj("code", removed ? 0 : 1);
            });
            // One kept moment's details; -2: no such moment (deleted).
            on("/detail/info", r -> {
                synchronized (S) {
                    for (JSONObject m : S.moments) {
                        if (m.optString("thread_id").equals(r.params.optString("thread_id"))) {
                            return PpcpServer.obj("code", 0, "thread_info", seenBy(m, r.user()));
                        }
                    }
                }
                return PpcpServer.obj("code", -2);
            });
            // A comment on a kept moment counts on it and gets its own id; -8: the moment is gone.
            on("/comment/send_comment", r -> {
                JSONObject root = null;
                synchronized (S) {
                    for (JSONObject m : S.moments) {
                        if (m.optString("thread_id").equals(r.params.optString("root_thread_id"))) {
                            root = m;
                        }
                    }
                    if (root != null) {
                        root.put("comment_num", root.optInt("comment_num") + 1);
                    }
                }
                if (root == null) {
                    return PpcpServer.obj("code", -8);
                }
                return PpcpServer.obj("code", 0, "thread_id", String.valueOf(S.nextSeq()),
                        "commit_dt", String.valueOf(System.currentTimeMillis() / 1000));
            });
            // op_type 1 likes (the app sends it once its moment shows the like), any other takes
            // the user's like back; the likers are kept newest first under commend_info.
            on("/like/like_moment", r -> {
                JSONObject found = null;
                synchronized (S) {
                    for (JSONObject m : S.moments) {
                        if (m.optString("thread_id").equals(r.params.optString("thread_id"))) {
                            found = m;
                        }
                    }
                    if (found != null) {
                        org.json.JSONArray old = found.getJSONObject("commend_info").getJSONArray("list");
                        org.json.JSONArray likers = new org.json.JSONArray();
                        if (r.params.optInt("op_type") == 1) {
                            likers.put(PpcpServer.obj("user_id", r.user(), "user_name", r.params.optString("user_name"),
                                    "commit_dt", String.valueOf(System.currentTimeMillis() / 1000)));
                        }
                        for (int i = 0; i < old.length(); i++) {
                            if (old.getJSONObject(i).optInt("user_id") != r.user()) {
                                likers.put(old.get(i));
                            }
                        }
                        found.getJSONObject("commend_info").put("list", likers);
                        found.put("commend_num", likers.length());
                    }
                }
                return PpcpServer.obj("code", found == null ? 1 : 0);
            });
        }
    }
}
