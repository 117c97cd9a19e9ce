// Part of the stand-in for the app's servers (see PpcpServer): the dress-up shop's purchases and
// their use: ornaments (request.OrnamentApi), message bubbles (request.MsgBubbleApi), sticker packs
// (request.StickerRequest) and the user's emoji packs (request.EmojiRequests). What is on sale and
// its price in coins is the catalogue in Offers; a purchase is paid from the buyer's kept coins
// (ServerState.coins) and refused past them (1020017, as the app reads "not enough coins"); what
// each user owns (and until when), wears and shows in the sticker panel is kept here, and the HTTP
// lists of what a user owns (/user/ornament, /user/sticker) are computed from it.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;

public final class ShopHandlers {

    // Not enough coins for the price.
    static final int ERR_NO_COINS = 1020017;
    // The kind of the message bubbles among the ornament kinds; bubble 1 is everyone's default.
    static final int BUBBLE = 10000;
    static final int DEFAULT_BUBBLE = 1;

    // user id -> "kind:id" (kind 10000 for bubbles) -> the end of its use (s), 0 for no end
    static final Map<Integer, Map<String, Long>> owned = new HashMap<>();
    // user id -> kind -> the ornament (or bubble) worn
    static final Map<Integer, Map<Integer, Integer>> worn = new HashMap<>();
    // user id -> sticker pack id -> shown in the chat's sticker panel (1) or not (0), in the
    // user's order
    static final Map<Integer, LinkedHashMap<Integer, Integer>> stickers = new HashMap<>();

    private ShopHandlers() {
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // The user's coins after paying the price, or -1 when they are short. The caller holds S.
    static long pay(int userId, long price) {
        long left = S.coins(userId) - price;
        if (left < 0) {
            return -1;
        }
        S.coins.put(userId, left);
        return left;
    }

    // Pays as above and keeps the payment among the user's coin records with its reason (Offers)
    // and the related user. The caller holds S.
    static long pay(int userId, long price, int reason, int peer) throws JSONException {
        long left = pay(userId, price);
        if (left >= 0) {
            record(userId, -price, reason, peer);
        }
        return left;
    }

    // Keeps a change of the user's coins among the records (ServerState.coinRecords). The caller
    // holds S.
    static void record(int userId, long change, int reason, int peer) {
        S.coinRecords.add(new JSONObject(Map.of("user", userId, "change", change, "reason", reason, "peer", peer, "dt", now())));
    }

    // Tells the user's client the purse's new coin count, as the servers push a balance change.
    static void coinsChanged(int userId, long coins) throws JSONException {
        PpcpServer.push(userId, "onCurrencyChg", obj("_currencyInfo", obj("coin", coins).toString()));
    }

    // Gives the user the item for the days given (0: for good), after any time left, and puts it
    // on when the user bought it (as the app takes its own purchase as worn). The caller holds S.
    static void give(int userId, int kind, int id, int days, boolean wear) {
        if (wear) {
            worn.computeIfAbsent(userId, k -> new HashMap<>()).put(kind, id);
        }
        Map<String, Long> mine = owned.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        String key = kind + ":" + id;
        Long end = mine.get(key);
        if (days == 0 || (end != null && end == 0)) {
            mine.put(key, 0L);
        } else {
            mine.put(key, Math.max(end == null ? 0 : end, now()) + days * 86400L);
        }
    }

    // Seconds of use left (Long.MAX_VALUE for no end), or 0 when the user doesn't own it. The
    // caller holds S.
    static long left(int userId, int kind, int id) {
        Long end = owned.getOrDefault(userId, new HashMap<>()).get(kind + ":" + id);
        if (end == null) {
            return 0;
        }
        return end == 0 ? Long.MAX_VALUE : Math.max(0, end - now());
    }

    // What the user wears of each kind, as long as it is still owned. The caller holds S.
    static Map<Integer, Integer> wornBy(int userId) {
        Map<Integer, Integer> mine = new LinkedHashMap<>();
        for (Map.Entry<Integer, Integer> e : worn.getOrDefault(userId, new HashMap<>()).entrySet()) {
            if (left(userId, e.getKey(), e.getValue()) > 0) {
                mine.put(e.getKey(), e.getValue());
            }
        }
        return mine;
    }

    // The user's sticker packs in the user's order: the free ones and those bought. The caller
    // holds S.
    static LinkedHashMap<Integer, Integer> stickersOf(int userId) {
        LinkedHashMap<Integer, Integer> mine = stickers.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        for (Object[] p : Offers.STICKERS) {
            int pkg = (Integer) p[0];
            if (!mine.containsKey(pkg) && (((Integer) p[2]) == 0 || left(userId, 5, pkg) > 0)) {
                mine.put(pkg, 1);
            }
        }
        return mine;
    }

    /** Sets a user's kept coins, as an earning path would, and tells the user's client. */
    public static void setCoins(int userId, long coins) {
        synchronized (S) {
            S.coins.put(userId, coins);
        }
        try {
            coinsChanged(userId, coins);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user's kept coins. */
    public static long coins(int userId) {
        return S.coins(userId);
    }

    static void register() {
        // Buying an ornament for each user of _peerList (the buyer included when named), for the
        // days of its offer, paid in coins (_payType 1; none is sold for gifts); the buyer wears
        // their own. Answered once per user, as the app reads _peerID for the owner.
        on("buyOrnament", c -> {
            int id = c.in.optInt("_ornamentID");
            int kind = c.in.optInt("_ornamentType");
            Object[] offer = Offers.ornament(id);
            JSONArray peers = c.in.optJSONArray("_peerList");
            List<Integer> to = new ArrayList<>();
            for (int i = 0; peers != null && i < peers.length(); i++) {
                JSONObject p = peers.optJSONObject(i);
                if (p != null) {
                    to.add(p.optInt("_userID"));
                }
            }
            int tag = ServerState.OK;
            long coins = -1;
            synchronized (S) {
                if (c.user() == 0) {
                    tag = ServerState.ERR_NO_SESSION;
                } else if (offer == null || (Integer) offer[1] != kind || c.in.optInt("_payType") != 1 || to.isEmpty()) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    for (int peer : to) {
                        if (S.user(peer) == null) {
                            tag = ServerState.ERR_NOT_FOUND;
                        }
                    }
                    if (tag == ServerState.OK) {
                        coins = pay(c.user(), (long) (Integer) offer[3] * to.size(), Offers.REASON_BOUGHT, to.get(0));
                        if (coins < 0) {
                            tag = ERR_NO_COINS;
                        } else {
                            for (int peer : to) {
                                give(peer, kind, id, (Integer) offer[4], peer == c.user());
                            }
                        }
                    }
                }
            }
            if (tag != ServerState.OK) {
                c.reply(tag, obj("_ornamentID", id, "_ornamentType", kind, "_payType", c.in.optInt("_payType"),
                        "_peerID", to.isEmpty() ? 0 : to.get(0)));
                return;
            }
            for (int peer : to) {
                c.reply(obj("_ornamentID", id, "_ornamentType", kind, "_payType", 1, "_peerID", peer));
            }
            coinsChanged(c.user(), coins);
        });
        // One ornament of the shop: its id and kind.
        on("getOrnamentInfo", c -> {
            int id = c.in.optInt("_ornamentID");
            Object[] offer = Offers.ornament(id);
            c.reply(offer == null ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                    obj("_ornamentID", id, "_ornamentType", offer == null ? 0 : offer[1]));
        });
        // What a user wears: an ornament of each kind and the message bubble (kind 10000).
        on("queryCurOrnament", c -> {
            int peer = c.in.optInt("_peerID");
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (Map.Entry<Integer, Integer> e : wornBy(peer).entrySet()) {
                    list.put(obj("_ornamentID", e.getValue(), "_ornamentType", e.getKey()));
                }
            }
            c.reply(S.user(peer) == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_peerID", peer, "_list", list));
        });
        // Wearing an owned ornament; id 0 takes that kind off.
        on("setOrnament", c -> {
            int id = c.in.optInt("_ornamentID");
            int kind = c.in.optInt("_ornamentType");
            c.reply(wear(c.user(), kind, id, 0), obj("_ornamentID", id, "_ornamentType", kind));
        });
        // Buying a message bubble for _peerID (the buyer, who then uses it, or a friend) for its
        // days, in coins.
        on("buyMsgBubble", c -> {
            int id = c.in.optInt("_bubbleID");
            int peer = c.in.optInt("_peerID");
            Object[] offer = Offers.bubble(id);
            int tag = ServerState.OK;
            long coins = -1;
            synchronized (S) {
                if (c.user() == 0) {
                    tag = ServerState.ERR_NO_SESSION;
                } else if (offer == null || S.user(peer) == null || c.in.optInt("_isPayGold") != 1) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if ((coins = pay(c.user(), (Integer) offer[2], Offers.REASON_BOUGHT, peer)) < 0) {
                    tag = ERR_NO_COINS;
                } else {
                    give(peer, BUBBLE, id, (Integer) offer[3], peer == c.user());
                }
            }
            c.reply(tag, obj("_bubbleID", id, "_peerID", peer));
            if (tag == ServerState.OK) {
                coinsChanged(c.user(), coins);
            }
        });
        on("getMsgBubbleInfo", c -> {
            int id = c.in.optInt("_bubbleID");
            c.reply(Offers.bubble(id) == null && id != DEFAULT_BUBBLE ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                    obj("_bubbleID", id));
        });
        // Using an owned bubble; the default bubble (1) is everyone's.
        on("setMsgBubble", c -> {
            int id = c.in.optInt("_bubbleID");
            c.reply(wear(c.user(), BUBBLE, id, DEFAULT_BUBBLE), obj("_bubbleID", id));
        });
        // Buying a sticker pack (kind 5) for _peerID for its days, in coins; a free pack is
        // everyone's already.
        on("buySticker", c -> {
            int pkg = c.in.optInt("_stickerID");
            int peer = c.in.optInt("_peerID");
            Object[] offer = Offers.sticker(pkg);
            int tag = ServerState.OK;
            long coins = -1;
            synchronized (S) {
                if (c.user() == 0) {
                    tag = ServerState.ERR_NO_SESSION;
                } else if (offer == null || S.user(peer) == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if ((coins = pay(c.user(), (Integer) offer[2], Offers.REASON_BOUGHT, peer)) < 0) {
                    tag = ERR_NO_COINS;
                } else {
                    give(peer, 5, pkg, (Integer) offer[3], false);
                    stickersOf(peer).put(pkg, 1);
                }
            }
            c.reply(tag, obj("_peerID", peer, "_stickerID", pkg));
            if (tag == ServerState.OK) {
                coinsChanged(c.user(), coins);
            }
        });
        // Showing (_opType 1, moved to the top) or hiding (0) one of the user's packs in the panel.
        on("setSticker", c -> {
            int pkg = c.in.optInt("_stickerID");
            int op = c.in.optInt("_opType");
            int tag = ServerState.OK;
            synchronized (S) {
                LinkedHashMap<Integer, Integer> mine = stickersOf(c.user());
                if (!mine.containsKey(pkg)) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (op == 1) {
                    LinkedHashMap<Integer, Integer> moved = new LinkedHashMap<>();
                    moved.put(pkg, 1);
                    mine.remove(pkg);
                    moved.putAll(mine);
                    mine.clear();
                    mine.putAll(moved);
                } else {
                    mine.put(pkg, 0);
                }
            }
            c.reply(tag, obj("_opType", op, "_stickerID", pkg));
        });
        // The panel's new order of the user's packs (sticker_id, order); the app reads no answer.
        on("chgStickerListOrder", c -> {
            JSONArray list = c.in.optJSONArray("_list");
            synchronized (S) {
                LinkedHashMap<Integer, Integer> mine = stickersOf(c.user());
                List<JSONObject> order = new ArrayList<>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    order.add(list.getJSONObject(i));
                }
                order.sort((a, b) -> Integer.compare(a.optInt("order"), b.optInt("order")));
                LinkedHashMap<Integer, Integer> sorted = new LinkedHashMap<>();
                for (JSONObject o : order) {
                    Integer use = mine.get(o.optInt("sticker_id"));
                    if (use != null) {
                        sorted.put(o.optInt("sticker_id"), use);
                    }
                }
                sorted.putAll(mine);
                mine.clear();
                mine.putAll(sorted);
            }
        });
        // The emoji packs the user has: the free packs on offer (HttpStandIn.Catalogue).
        on("getEmojiList", c -> {
            JSONArray list = new JSONArray();
            for (Object[] e : HttpStandIn.Catalogue.EMOTICONS) {
                if ("0".equals(e[2])) {
                    list.put(obj("emoji_id", e[0]));
                }
            }
            c.reply(c.user() == 0 ? ServerState.ERR_NO_SESSION : ServerState.OK, obj("_list", list));
        });
    }

    // Puts on an owned item of a kind (id 0, or the kind's default, takes the kind's item off).
    static int wear(int userId, int kind, int id, int defaultId) {
        synchronized (S) {
            if (userId == 0) {
                return ServerState.ERR_NO_SESSION;
            }
            Map<Integer, Integer> mine = worn.computeIfAbsent(userId, k -> new HashMap<>());
            if (id == 0 || id == defaultId) {
                mine.remove(kind);
                return ServerState.OK;
            }
            if (left(userId, kind, id) <= 0) {
                return ServerState.ERR_NOT_FOUND;
            }
            mine.put(kind, id);
            return ServerState.OK;
        }
    }
}
