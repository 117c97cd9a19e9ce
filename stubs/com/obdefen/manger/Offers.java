// Part of the HTTP stand-in (see HttpStandIn): what the servers sell or give out, and what users
// own of it. The catalogues are small data sets here, a few entries each, in the form the app's
// parsers read: ornaments (headwear, home pages, mounts, room entrances), message bubbles, sticker
// packs, room backgrounds and their magic, video-room stickers, room skins, room and seat
// expressions, the gift generator's recipes and the gift menu (the gift panel's shops and gifts
// are in HttpStandIn.Catalogue). Prices are in coins; what a user owns and wears of them is kept by
// ShopHandlers (bought with kept coins) and listed from there; the gift records and the purse's
// coin and point records are computed from ServerState.gifts, the coin records with the other coin
// changes kept (ServerState.coinRecords: every other change of a user's coins, with its reason).
// The pets' resource packages are PetHandlers' catalogue. Gift series, dolls, badges, shards,
// interact boxes, pet commodities, exclusive (noble and exchange) ornaments and expressions, room skin
// resources, game boxes and farm products are offered by none of these servers: those lists come
// back empty and a read of one item answers "not found". Payments stay unpaid (nothing is sold for
// money: /google/* answers "not found").
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.obdefen.manger.Configs.answer;
import static com.obdefen.manger.HttpStandIn.on;
import static com.obdefen.manger.PpcpServer.obj;

final class Offers {

    private static final ServerState S = ServerState.INSTANCE;

    private Offers() {
    }

    // ornament_id, ornament_type (1 headwear, 3 home page, 4 mount, 7 room entrance), ornament_name,
    // coins, days of use (0 for good); all bought (get_type 1)
    static final Object[][] ORNAMENTS = {
            {5101, 1, "Golden Crown", 200, 7},
            {5102, 1, "Cat Ears", 50, 7},
            {5301, 3, "Cherry Garden", 120, 30},
            {5401, 4, "Red Scooter", 300, 7},
            {5701, 7, "Star Entrance", 150, 7},
    };
    // the ornament kinds the shop shows as its tabs: ornament_type, ornament_type_name
    static final Object[][] ORNAMENT_KINDS = {
            {1, "Headwear"},
            {3, "Home page"},
            {4, "Mounts"},
            {7, "Room entrance"},
    };
    // The end (s) of every offer that has one: 2100-01-01.
    static final long ON_SALE_UNTIL = 4102444800L;
    // bubble_id, bubble_name, coins, days of use, bubble_color; on sale until ON_SALE_UNTIL
    static final Object[][] BUBBLES = {
            {6001, "Blue Cloud", 30, 7, "#3A7BD5"},
            {6002, "Pink Heart", 60, 30, "#E0457B"},
    };
    // pkg_id, pkg_name, coins (0: free for all), days of use (0 for good)
    static final Object[][] STICKERS = {
            {7001, "Happy Dog", 20, 30},
            {7002, "Cool Cat", 0, 0},
    };
    // sticker_id, pkg_id, sticker_name: each pack's stickers
    static final Object[][] STICKER_ITEMS = {
            {70011, 7001, "Wag"},
            {70012, 7001, "Bark"},
            {70021, 7002, "Wink"},
            {70022, 7002, "Yawn"},
    };
    // magic_id, magic_cost, magic_duration, magic_description, type: the room backgrounds' magic
    static final Object[][] MAGIC = {
            {8101, 10, "5", "Snow falls over the room", 1},
            {8102, 20, "10", "Fireworks over the room", 1},
    };
    // cfg_id, background_name, background_type_id, background_type_name, the magic it offers
    static final Object[][] BACKGROUNDS = {
            {8001, "Night City", 1, "Classic", new int[]{8101}},
            {8002, "Beach Party", 1, "Classic", new int[]{8101, 8102}},
            {8003, "Starry Sky", 2, "Dynamic", new int[]{}},
    };
    // pkg_id, pkg_name, order_id: the video room's face stickers
    static final Object[][] ROOM_STICKERS = {
            {8501, "Bunny Ears", 1},
            {8502, "Sunglasses", 2},
    };
    // skin_id, skin_name, room_type, order_id, get_value
    static final Object[][] SKINS = {
            {8601, "Ocean", 1, 1, 0},
            {8602, "Forest", 1, 2, 0},
    };
    // expression_id, expression_name, expression_type, valid_time (s), weight: room expressions
    static final Object[][] EXPRESSIONS = {
            {9001, "Clap", 1, 3, 1},
            {9002, "Laugh", 1, 3, 2},
            {9003, "Dice", 2, 3, 3},
    };
    // the seat expressions for everyone to interact with
    static final Object[][] INTERACT_EXPRESSIONS = {
            {9101, "Hug", 1, 3, 1},
            {9102, "Kiss", 1, 3, 2},
    };
    // gift_id, need_gift_id, need_count: the gift generator's recipes (gifts of the shop)
    static final int[][] GENERATOR = {
            {4004, 4001, 5},
            {4002, 4003, 20},
    };

    static Object[] find(Object[][] table, int id) {
        for (Object[] o : table) {
            if ((Integer) o[0] == id) {
                return o;
            }
        }
        return null;
    }

    static Object[] ornament(int id) {
        return find(ORNAMENTS, id);
    }

    static Object[] bubble(int id) {
        return find(BUBBLES, id);
    }

    static Object[] sticker(int id) {
        return find(STICKERS, id);
    }

    // An ornament as the app's ornament parser reads it: bought with coins (get_type 1, priced
    // pay_gold_value, the same for members), for its days (duration).
    static JSONObject ornamentRow(Object[] o) throws JSONException {
        return obj("ornament_id", o[0], "ornament_type", o[1], "ornament_name", o[2], "get_type", 1,
                "pay_gold_value", o[3], "vip_price", o[3], "pay_gift_id", 0, "pay_gift_value", 0, "duration", o[4],
                "ornament_weight", o[0], "is_new", 0, "is_svga", 0, "image_timestamp", "1", "preview_timestamp", "1",
                "bit_value", 1);
    }

    static JSONObject bubbleRow(Object[] o) throws JSONException {
        return obj("bubble_id", o[0], "bubble_name", o[1], "gold_cnt", o[2], "vip_price", o[2], "pay_gift_id", 0,
                "pay_gift_cnt", 0, "bubble_available", o[3], "bubble_color", o[4], "bubble_type", 1, "is_new", 0,
                "begin_timestamp", 0, "end_timestamp", ON_SALE_UNTIL,
                "preview_timestamp", "1", "left_timestamp", "1", "right_timestamp", "1");
    }

    static JSONObject stickerRow(Object[] o) throws JSONException {
        return obj("pkg_id", o[0], "pkg_name", o[1], "pay_type", (Integer) o[2] == 0 ? 0 : 1, "pay_price", o[2],
                "vip_price", o[2], "pay_days", o[3], "pkg_type", 1, "preview_static_timestamp", "1",
                "preview_dynamic_timestamp", "1", "logo_timestamp", "1");
    }

    static JSONObject expressionRow(Object[] o) throws JSONException {
        return obj("expression_id", o[0], "expression_name", o[1], "expression_type", o[2], "valid_time", o[3],
                "weight", o[4]);
    }

    static JSONObject magicRow(Object[] o) throws JSONException {
        return obj("magic_id", o[0], "magic_cost", o[1], "magic_duration", o[2], "magic_description", o[3],
                "type", o[4], "get_type", 0, "get_value", 0, "weight", o[0]);
    }

    static JSONArray rows(Object[][] table, Row row) throws JSONException {
        JSONArray list = new JSONArray();
        for (Object[] o : table) {
            list.put(row.of(o));
        }
        return list;
    }

    interface Row {
        JSONObject of(Object[] o) throws JSONException;
    }

    // The ornaments of one kind on offer.
    static JSONArray ornamentsOf(int kind) throws JSONException {
        JSONArray list = new JSONArray();
        for (Object[] o : ORNAMENTS) {
            if ((Integer) o[1] == kind) {
                list.put(ornamentRow(o));
            }
        }
        return list;
    }

    // The items of one kind a user owns, each with its time left (use_left_dt, s; 0 for no end)
    // and use_state 1 when worn. The caller holds S.
    static JSONArray ownedOf(int user, int kind) throws JSONException {
        JSONArray list = new JSONArray();
        Object[][] table = kind == ShopHandlers.BUBBLE ? BUBBLES : ORNAMENTS;
        Map<Integer, Integer> worn = ShopHandlers.wornBy(user);
        for (Object[] o : table) {
            int id = (Integer) o[0];
            if (kind != ShopHandlers.BUBBLE && (Integer) o[1] != kind) {
                continue;
            }
            long left = ShopHandlers.left(user, kind, id);
            if (left <= 0) {
                continue;
            }
            JSONObject row = kind == ShopHandlers.BUBBLE ? bubbleRow(o) : ornamentRow(o);
            row.put("use_left_dt", left == Long.MAX_VALUE ? 0 : left);
            row.put("use_state", worn.getOrDefault(kind, 0) == id ? 1 : 0);
            list.put(row);
        }
        return list;
    }

    // The gift records of the user (type 1 received, 2 given, 3 spent), newest first, before the
    // record the symbol names; all on one page. The caller holds S.
    static JSONObject giftRecords(int user, int type, String symbol) throws JSONException {
        JSONArray list = new JSONArray();
        long before = symbol.matches("\\d+") ? Long.parseLong(symbol) : Long.MAX_VALUE;
        String last = "";
        for (int i = S.gifts.size() - 1; i >= 0; i--) {
            JSONObject g = S.gifts.get(i);
            boolean received = g.optInt("receiver") == user;
            boolean given = g.optInt("giver") == user;
            if (i >= before || (type == 1 ? !received : !given)) {
                continue;
            }
            int value = g.optInt("value");
            list.put(obj("trade_id", i, "user_id", user, "peer_id", received ? g.optInt("giver") : g.optInt("receiver"),
                    "gift_id", g.optInt("gift"), "gift_type", 0, "change_value", g.optInt("count"),
                    "give_module", g.optInt("module"), "reason", received ? REASON_GIFT_RECEIVED : REASON_GIFT_GIVEN,
                    "coin_change_value", received ? 0 : -value,
                    "point_change_value", received ? value : 0, "charm_change_value", received ? value : 0,
                    "insert_timestamp", g.optLong("dt"), "is_knapsack", 0));
            last = String.valueOf(i);
        }
        return obj("code", 0, "symbol", last, "finish", 0, "list", list);
    }

    // The reasons of purse and gift records (named by Configs.TRADE_REASONS): coins paid for a
    // gift given, points earned by a gift received; then coins paid for what is bought (the shop's
    // ornaments, bubbles and sticker packs, guards, pets, the couple house, seats, room items),
    // coins spread and a spread share grabbed, codes of the stand-in's own beside them as the app
    // names none; and a red envelope sent or a share of one
    // grabbed, the code the wallet's records (TradeRecordAdapter) show with the related user's name.
    static final int REASON_GIFT_GIVEN = 101;
    static final int REASON_GIFT_RECEIVED = 102;
    static final int REASON_BOUGHT = 103;
    static final int REASON_COINS_SPREAD = 104;
    static final int REASON_SPREAD_GRABBED = 105;
    static final int REASON_RED_ENVELOPE = 308;
    // The coins the stand-in's other servers add or take, their codes the stand-in's own too: task
    // and sign-in rewards, family week and battle boxes, room games' stakes, wins and boxes,
    // roulette fees, prizes and refunds, invite rewards, money exchanged into coins, NFT sales, bids
    // and refunded bids, and the paid track clearing.
    static final int REASON_TASK_REWARD = 106;
    static final int REASON_SIGN_IN = 107;
    static final int REASON_FAMILY_BOX = 108;
    static final int REASON_BATTLE_BOX = 109;
    static final int REASON_GAME_STAKE = 110;
    static final int REASON_GAME_WIN = 111;
    static final int REASON_ROOM_BOX = 112;
    static final int REASON_ROULETTE_FEE = 113;
    static final int REASON_ROULETTE_PRIZE = 114;
    static final int REASON_ROULETTE_REFUND = 115;
    static final int REASON_INVITE_REWARD = 116;
    static final int REASON_EXCHANGED = 117;
    static final int REASON_NFT_SOLD = 118;
    static final int REASON_NFT_BID = 119;
    static final int REASON_NFT_REFUND = 120;
    static final int REASON_TRACK_CLEARED = 121;

    // The user's coin records (coins true: coins paid for gifts given, from ServerState.gifts, and
    // the other coin changes kept, ServerState.coinRecords) or point records (points earned by
    // gifts received), newest first; select_type 2 income only, 3 payout only. They page back from
    // insert_dt (coins, "yyyy-MM-dd HH:mm:ss") or trade_id (points), all on one page. The caller holds S.
    static JSONObject purseRecords(HttpStandIn.Request r, boolean coins) throws JSONException {
        int user = r.params.optInt("author_id");
        int type = r.params.optInt("select_type", 1);
        long before = Long.MAX_VALUE;
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ENGLISH);
        if (coins && r.params.optString("insert_dt").matches("[1-9]\\d*")) {
            before = Long.parseLong(r.params.optString("insert_dt"));
        } else if (!coins && r.params.optLong("trade_id") > 0) {
            before = r.params.optLong("trade_id");
        }
        List<JSONObject> list = new ArrayList<>();
        for (int i = S.gifts.size() - 1; i >= 0; i--) {
            JSONObject g = S.gifts.get(i);
            long dt = g.optLong("dt");
            int change = coins ? (g.optInt("giver") == user ? -g.optInt("value") : 0)
                    : (g.optInt("receiver") == user ? g.optInt("value") : 0);
            if (change == 0 || (type == 2 && change < 0) || (type == 3 && change > 0)
                    || (coins ? dt >= before : i + 1 >= before)) {
                continue;
            }
            list.add(obj("trade_id", i + 1, "user_id", user, "peer_id", coins ? g.optInt("receiver") : g.optInt("giver"),
                    "change_value", change, "reason", coins ? REASON_GIFT_GIVEN : REASON_GIFT_RECEIVED,
                    "insert_timestamp", dt, "insert_dt", format.format(new java.util.Date(dt * 1000))));
        }
        // The other coin changes, their trade ids apart from the gifts' (from 1000001).
        for (int i = coins ? S.coinRecords.size() - 1 : -1; i >= 0; i--) {
            JSONObject k = S.coinRecords.get(i);
            long dt = k.optLong("dt");
            long change = k.optLong("change");
            if (k.optInt("user") != user || (type == 2 && change < 0) || (type == 3 && change > 0) || dt >= before) {
                continue;
            }
            list.add(obj("trade_id", 1000001 + i, "user_id", user, "peer_id", k.optInt("peer"),
                    "change_value", change, "reason", k.optInt("reason"),
                    "insert_timestamp", dt, "insert_dt", format.format(new java.util.Date(dt * 1000))));
        }
        list.sort((a, b) -> Long.compare(b.optLong("insert_timestamp"), a.optLong("insert_timestamp")));
        return obj("code", 0, coins ? "coin_info" : "bean_info", new JSONArray(list), "finish", 0);
    }

    static void register() {
        String list = "{\"code\":0,\"list\":[]}";
        for (String path : new String[]{"/gift/interact_box_config_items", "/gift/preload_backpack_gift_list",
                "/pet/get_send_gift_user", "/ornament/exclusive_config_list", "/emoji/exclusive_list",
                "/emoji/idx_word", "/game/consume_box", "/farm/sold_product_info"}) {
            on(path, answer(list));
        }
        String notFound = "{\"code\":" + ServerState.ERR_NOT_FOUND + "}";
        for (String path : new String[]{"/gift/series_config_item", "/doll/series_config", "/doll/doll_config",
                "/blockchain/managed_wallet", "/google/create_order", "/google/notify"}) {
            on(path, answer(notFound));
        }
        on("/gift_shard/user_shard_details", answer("{\"code\":0,\"list\":[],\"finished\":0,\"start_offset\":0}"));
        on("/gift_shard/exchange_config_list", answer("{\"code\":0,\"mData\":[]}"));
        on("/badge/badge_item_config", answer("{\"code\":0,\"mData\":[]}"));
        on("/product/sellable_config", answer("{\"code\":0,\"product_id_list\":[]}"));
        // The pets' resource packages, one a pet of PetHandlers' catalogue (pets keep level 1 here).
        on("/pet/get_pet_level_cfg_list", r -> {
            JSONArray levels = new JSONArray();
            for (Map.Entry<Integer, Object[]> p : PetHandlers.Catalogue.PETS.entrySet()) {
                levels.put(obj("pkg_id", p.getKey(), "pkg_name", p.getValue()[0], "pet_level", 1,
                        "pet_price", p.getValue()[1], "token", 1, "md5_android", ""));
            }
            return obj("code", 0, "count", levels.length(), "list", levels);
        });
        on("/pet/get_pet_cfg_list", answer("{\"code\":0,\"count\":0,\"list\":[]}"));
        on("/emoji/idx_pic_cfg", answer("{\"code\":0,\"imageinfo\":[]}"));
        // The purse's records: coins paid and points earned by gifts (nothing was paid for money).
        on("/core/user_coin_record", r -> {
            synchronized (S) {
                return purseRecords(r, true);
            }
        });
        on("/core/user_point_record", r -> {
            synchronized (S) {
                return purseRecords(r, false);
            }
        });

        // Gifts: the panel's gifts by id, all of them for preloading, the gift menu (each gift's
        // reward to its receiver is its price, in charm and in points), the generator's recipes
        // and the user's gift records.
        on("/gift/item_info_list", r -> {
            JSONArray ids = r.params.optJSONArray("product_ids");
            JSONArray found = new JSONArray();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                Object[] g = find(HttpStandIn.Catalogue.GIFTS, ids.optInt(i));
                if (g != null) {
                    found.put(HttpStandIn.Catalogue.gift(g));
                }
            }
            return obj("code", 0, "product_info", found);
        });
        on("/gift/preload_shop_list", r -> obj("code", 0, "list",
                obj("product_info", rows(HttpStandIn.Catalogue.GIFTS, HttpStandIn.Catalogue::gift))));
        on("/gift/menu_list", r -> obj("code", 0, "list", rows(HttpStandIn.Catalogue.GIFTS, g -> obj(
                "gift_id", g[0], "gift_name", g[1], "gift_price", g[3], "reward_charm", g[3], "reward_point", g[3],
                "gift_type", 0, "unit", "", "gift_type_name", ""))));
        on("/gift/generator_list", r -> {
            JSONArray recipes = new JSONArray();
            for (int[] g : GENERATOR) {
                recipes.put(obj("gift_id", g[0], "need_gift_id", g[1], "need_count", g[2]));
            }
            return obj("code", 0, "list", recipes);
        });
        on("/gift/list", r -> {
            synchronized (S) {
                return giftRecords(r.user(), r.params.optInt("type", 1),
                        r.params.isNull("symbol") ? "" : r.params.optString("symbol"));
            }
        });

        // Ornaments: those of a kind, one by id, the shop's front page (its kinds and each kind's
        // offers, with the bubbles and sticker packs) and what the user owns.
        on("/ornament", r -> obj("code", 0, "list", ornamentsOf(r.params.optInt("ornament_type"))));
        on("/ornament/item_info", r -> {
            Object[] o = ornament(r.params.optInt("ornament_id"));
            if (o == null) {
                return obj("code", ServerState.ERR_NOT_FOUND);
            }
            JSONObject row = ornamentRow(o);
            row.put("code", 0);
            return row;
        });
        on("/ornament/recom_list", r -> {
            JSONArray kinds = new JSONArray();
            for (Object[] k : ORNAMENT_KINDS) {
                kinds.put(obj("ornament_type", k[0], "ornament_type_name", k[1], "ornament_type_weight", k[0]));
            }
            return obj("code", 0, "type_list", kinds, "head_ware", ornamentsOf(1), "page_decor", ornamentsOf(3),
                    "mount", ornamentsOf(4), "room_enter_special_effect", ornamentsOf(7),
                    "bubble", rows(BUBBLES, Offers::bubbleRow), "sticker", rows(STICKERS, Offers::stickerRow));
        });
        on("/user/ornament", r -> {
            synchronized (S) {
                int u = r.user();
                return obj("code", 0, "head_ware", ownedOf(u, 1), "page_decor", ownedOf(u, 3), "mount", ownedOf(u, 4),
                        "aperture", new JSONArray(), "room_enter_special_effect", ownedOf(u, 7),
                        "bubble", ownedOf(u, ShopHandlers.BUBBLE));
            }
        });

        // Message bubbles: the offers and one by id.
        on("/bubble", r -> obj("code", 0, "list", rows(BUBBLES, Offers::bubbleRow)));
        on("/bubble/item_info", r -> {
            Object[] b = bubble(r.params.optInt("bubble_id"));
            if (b == null) {
                return obj("code", ServerState.ERR_NOT_FOUND);
            }
            JSONObject row = bubbleRow(b);
            row.put("code", 0);
            return row;
        });

        // Sticker packs: the offers (the recommended ones are the others than the one shown), one
        // pack's stickers (the code is the pack's version, 1) and the user's packs.
        on("/sticker/list", r -> obj("code", 0, "list", rows(STICKERS, Offers::stickerRow)));
        on("/sticker/recommend_list", r -> {
            JSONArray others = new JSONArray();
            for (Object[] p : STICKERS) {
                if ((Integer) p[0] != r.params.optInt("show_pkg_id")) {
                    others.put(stickerRow(p));
                }
            }
            return obj("code", 0, "list", others);
        });
        on("/sticker/detail", r -> {
            Object[] p = sticker(r.params.optInt("pkg_id"));
            if (p == null) {
                return obj("code", ServerState.ERR_NOT_FOUND, "list", new JSONArray(), "pkg", new JSONObject());
            }
            JSONArray items = new JSONArray();
            for (Object[] s : STICKER_ITEMS) {
                if (s[1].equals(p[0])) {
                    items.put(obj("pkg_id", s[1], "sticker_id", s[0], "sticker_type", 0, "sticker_name", s[2],
                            "static_timestamp", "1", "dynamic_timestamp", "1"));
                }
            }
            return obj("code", 1, "list", items, "pkg", stickerRow(p));
        });
        on("/user/sticker", r -> {
            JSONArray mine = new JSONArray();
            synchronized (S) {
                for (Map.Entry<Integer, Integer> e : ShopHandlers.stickersOf(r.user()).entrySet()) {
                    Object[] p = sticker(e.getKey());
                    long left = ShopHandlers.left(r.user(), 5, e.getKey());
                    if ((Integer) p[2] != 0 && left <= 0) {
                        continue;
                    }
                    JSONObject row = stickerRow(p);
                    row.put("use_state", e.getValue());
                    row.put("use_left_dt", left == Long.MAX_VALUE ? 0 : left);
                    mine.put(row);
                }
            }
            return obj("code", 0, "sticker", mine);
        });

        // The room's tools: backgrounds with their magic, the magic of one background or one magic,
        // the video room's stickers, skins, and expressions.
        on("/bg/list", r -> {
            JSONArray bgs = new JSONArray();
            for (Object[] b : BACKGROUNDS) {
                JSONArray magic = new JSONArray();
                for (int m : (int[]) b[4]) {
                    magic.put(magicRow(find(MAGIC, m)));
                }
                bgs.put(obj("cfg_id", b[0], "background_name", b[1], "background_type_id", b[2],
                        "background_type_name", b[3], "get_type", 0, "get_value", 0, "magic_info", magic));
            }
            return obj("code", 0, "list", bgs);
        });
        on("/bg/magic_list", r -> {
            Object[] bg = find(BACKGROUNDS, r.params.optInt("backgroud_id"));
            JSONArray magic = new JSONArray();
            for (Object[] m : MAGIC) {
                boolean offered = bg == null;
                for (int id : bg == null ? new int[0] : (int[]) bg[4]) {
                    offered |= id == (Integer) m[0];
                }
                if (offered) {
                    magic.put(magicRow(m));
                }
            }
            return obj("code", 0, "list", magic);
        });
        on("/bg/magic_info", r -> {
            Object[] m = find(MAGIC, r.params.optInt("magic_id"));
            return m == null ? obj("code", ServerState.ERR_NOT_FOUND) : obj("code", 0, "list", magicRow(m));
        });
        on("/bg/sticker_list", r -> obj("code", 0, "list", rows(ROOM_STICKERS, s -> obj("pkg_id", s[0],
                "pkg_name", s[1], "start_dt", "0", "end_dt", "0", "order_id", s[2], "is_new", 0))));
        on("/room_skin/list", r -> {
            JSONArray skins = new JSONArray();
            for (Object[] s : SKINS) {
                if (!r.params.has("room_type") || r.params.optInt("room_type") == (Integer) s[2]) {
                    skins.put(obj("skin_id", s[0], "skin_name", s[1], "room_type", s[2], "order_id", s[3],
                            "get_value", s[4], "config_id", s[0], "res_filename", "skin_" + s[0] + ".zip",
                            "res_md5", "", "thumb_filename", "thumb_" + s[0] + ".png"));
                }
            }
            return obj("code", 0, "list", skins);
        });
        on("/room_skin/room_skin_name", r -> {
            Object[] s = find(SKINS, r.params.optInt("skin_id"));
            return s == null ? obj("code", ServerState.ERR_NOT_FOUND) : obj("code", 0, "skin_name", s[1]);
        });
        on("/room_skin/res", answer(notFound));
        on("/emoji/expression_list", r -> obj("code", 0, "list_info", rows(EXPRESSIONS, Offers::expressionRow)));
        on("/emoji/interact_expression_list", r -> obj("code", 0, "list", rows(INTERACT_EXPRESSIONS, Offers::expressionRow)));
        on("/emoji/noble_list", answer(list));
    }
}
