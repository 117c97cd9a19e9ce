// Part of the stand-in for the app's servers (see PpcpServer): gifts (request.GiftRequests). A gift
// of the gift shops (HttpStandIn.Catalogue) is paid from the giver's kept coins (ServerState.coins)
// and refused past them (1020017); each gift given is kept in ServerState.gifts (giver, receiver,
// room, gift, count, value in coins, dt, module), the receiver earns its value in points, and the
// receiver (and the room, for a gift in a room) is told as the servers tell them. The gifts a user
// has, the givers' ranking, a giver's detail and the room gifts are computed from those records
// (with the gift generator's exchanges). Guards are bought with coins for 30 days. Spread gifts of
// coins (gift 2001) and red envelopes (gift 2002, coins too) are kept as sessions that members of
// a room or a group grab in random shares until all are taken or the day is out; a group's
// members learn of a spread, and its giver and grabber of each grab, as the group's notices
// (GroupHandlers.notice), the spread kept in the group's history. The backpack, badges,
// dolls, gift series and interact boxes are filled by nothing here (no lucky draw, shard exchange,
// series or box is offered), so those lists come back empty and their actions answer "not found".
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;

final class GiftHandlers {

    // A gift that no shop sells (the app reads 1020038 as "off the shelf").
    static final int ERR_OFF_SHOP = 1020038;
    // Spread gifts: the user grabbed already, the time is out, all was grabbed.
    static final int ERR_GRABBED = 1020055;
    static final int ERR_TIME_OUT = 1020056;
    static final int ERR_ALL_GRABBED = 1020057;
    // The gift of coins that spread gifts hand out, and the red envelope, which hands out coins too.
    static final int COIN_GIFT = 2001;
    static final int RED_ENVELOPE = 2002;
    static final int SPREAD_SECONDS = 86400;
    // The group notices (the "_notifyType" GroupHandlers.notice sends) of a spread and of a grab.
    static final int NOTIFY_SPREAD = 10;
    static final int NOTIFY_GRAB = 11;
    // Guards, by position (0 left, 1 right): product id, price in coins, days.
    static final int[][] GUARDS = {
            {9501, 520, 30},
            {9502, 1314, 30},
    };

    private static final SecureRandom RANDOM = new SecureRandom();

    // user id -> points earned from gifts received
    static final Map<Integer, Long> points = new HashMap<>();
    // user id -> gift id -> gifts made (+) or used up (-) by the gift generator
    static final Map<Integer, Map<Integer, Integer>> exchanged = new HashMap<>();
    // user id -> the user's guards: _userID (the guard), _guardPos, _guardType, end (s)
    static final Map<Integer, List<JSONObject>> guards = new HashMap<>();
    // spread gift session id -> session
    static final Map<Long, Spread> spreads = new LinkedHashMap<>();
    private static long lastSessionId;

    // A spread gift: who spread how much where, for how many, and who grabbed what.
    static final class Spread {
        long id;
        int giver;
        String giverName;
        int type;
        int peer;
        int gift;
        int total;
        int persons;
        String postscript;
        long dt;
        long endDt;
        final List<JSONObject> grabs = new ArrayList<>();

        int grabbed() {
            int n = 0;
            for (JSONObject g : grabs) {
                n += g.optInt("gift_num");
            }
            return n;
        }

        // 1 open, 2 timed out, 3 all grabbed.
        int state() {
            if (grabs.size() >= persons || grabbed() >= total) {
                return 3;
            }
            return ShopHandlers.now() >= endDt ? 2 : 1;
        }
    }

    private GiftHandlers() {
    }

    /** Points a user earned from gifts received. */
    static long points(int userId) {
        synchronized (S) {
            return points.getOrDefault(userId, 0L);
        }
    }

    // 0 for a user the stand-in knows, else ERR_NOT_FOUND.
    static int known(int userId) {
        return S.user(userId) != null ? ServerState.OK : ServerState.ERR_NOT_FOUND;
    }

    static String name(int userId) {
        JSONObject u = S.user(userId);
        return u == null ? "" : u.optString("_name");
    }

    static Object[] shopGift(int id) {
        return Offers.find(HttpStandIn.Catalogue.GIFTS, id);
    }

    // The gifts a user has, gift id -> count: those received and what the generator made or used.
    // The caller holds S.
    static Map<Integer, Integer> giftsOf(int userId) {
        Map<Integer, Integer> has = new LinkedHashMap<>();
        for (JSONObject g : S.gifts) {
            if (g.optInt("receiver") == userId) {
                has.merge(g.optInt("gift"), g.optInt("count"), Integer::sum);
            }
        }
        for (Map.Entry<Integer, Integer> e : exchanged.getOrDefault(userId, new HashMap<>()).entrySet()) {
            has.merge(e.getKey(), e.getValue(), Integer::sum);
        }
        has.values().removeIf(n -> n <= 0);
        return has;
    }

    static JSONArray counts(Map<Integer, Integer> gifts, String idKey, String countKey) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, Integer> e : gifts.entrySet()) {
            list.put(obj(idKey, e.getKey(), countKey, e.getValue()));
        }
        return list;
    }

    static void register() {
        // Giving a gift of the shops: the giver pays its price times the count (_productCnt, else
        // _exInfo's _giftCount), the receiver earns it in points; kept in ServerState.gifts.
        on("giveGift", c -> {
            int giver = c.user();
            int to = c.in.optInt("_recverID");
            int product = c.in.optInt("_productID");
            int module = c.in.optInt("_giveModule");
            JSONObject ex = new JSONObject(c.in.optString("_exInfo", "").startsWith("{") ? c.in.optString("_exInfo") : "{}");
            int count = Math.max(1, c.in.has("_productCnt") ? c.in.optInt("_productCnt") : ex.optInt("_giftCount", 1));
            Object[] gift = shopGift(product);
            int tag = ServerState.OK;
            long coins = 0;
            long earned = 0;
            int value = 0;
            int room = 0;
            List<Integer> members = new ArrayList<>();
            JSONObject record = null;
            synchronized (S) {
                if (giver == 0) {
                    tag = ServerState.ERR_NO_SESSION;
                } else if (gift == null) {
                    tag = ERR_OFF_SHOP;
                } else if (S.user(to) == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    value = (Integer) gift[3] * count;
                    coins = ShopHandlers.pay(giver, value);
                    if (coins < 0) {
                        tag = ShopHandlers.ERR_NO_COINS;
                    } else {
                        Integer here = S.userRoom.get(giver);
                        if (here != null && here.equals(S.userRoom.get(to)) && S.rooms.get(here) != null) {
                            room = here;
                            members.addAll(S.rooms.get(here).members.keySet());
                        }
                        record = obj("giver", giver, "receiver", to, "room", room, "gift", product, "count", count,
                                "value", value, "dt", ShopHandlers.now(), "module", module);
                        S.gifts.add(record);
                        earned = points.merge(to, (long) value, Long::sum);
                    }
                }
            }
            c.reply(tag, obj("_recverID", to, "_productID", product, "_cost", tag == ServerState.OK ? value : 0,
                    "_giveModule", module, "_productType", 0, "_productCnt", count, "_list", ""));
            if (tag != ServerState.OK) {
                return;
            }
            ShopHandlers.coinsChanged(giver, coins);
            String giverName = c.in.optString("_userName", name(giver));
            JSONArray has;
            synchronized (S) {
                has = counts(giftsOf(to), "gid", "gcnt");
            }
            PpcpServer.push(to, "onGiftNotifyID", obj("_giverID", giver, "_receiveID", to,
                    "_receiveDT", record.optLong("dt"), "_giverName", giverName, "_productID", product, "_productType", 0,
                    "_itemID", 0, "_itemSubID", 0, "_flag", 0, "_productCnt", count, "_list", has,
                    "_giveModule", module, "_isChatroom", room != 0 ? 1 : 0));
            PpcpServer.push(to, "onCurrencyChg", obj("_currencyInfo", obj("points", earned).toString()));
            JSONObject giverCard = S.user(giver);
            for (int member : members) {
                PpcpServer.push(member, "onMemberReceiveGift", obj("_giftGiverID", giver, "_giftGiverName", giverName,
                        "_giftReceiverID", to, "_giftReceiverName", c.in.optString("_recverName", name(to)),
                        "_giftReceiveDT", record.optLong("dt"), "_productID", product, "_productCnt", count,
                        "_coin", value, "_point", value, "_charm", value, "_notifyFlag", 0,
                        "_gender", giverCard == null ? 0 : giverCard.optInt("_gender"), "_giftCalculate", 0,
                        "_giveModule", module, "_productType", 0));
            }
        });
        // A tutor's rookie gift: no rookie gift is set up for tutors to give.
        on("tutorGiveRookieGift", c -> c.reply(ServerState.ERR_NOT_FOUND, obj("_cost", 0, "_productID", 0,
                "_recverID", c.in.optInt("_recverID"), "_exInfo", "", "_giveModule", 0)));
        // The gifts a user has, as gift id (gid) and count (gcnt).
        on("queryUserGift", c -> {
            int id = c.in.optInt("_beQueryID");
            JSONArray list;
            synchronized (S) {
                list = counts(giftsOf(id), "gid", "gcnt");
            }
            c.reply(known(id), obj("_beQueryID", id, "_list", list));
        });
        // The gifts a user received in rooms (gift_id, gift_num).
        on("getRoomGiftInfo", c -> {
            int id = c.in.optInt("_beQueryedID");
            Map<Integer, Integer> inRooms = new LinkedHashMap<>();
            synchronized (S) {
                for (JSONObject g : S.gifts) {
                    if (g.optInt("receiver") == id && g.optInt("room") != 0) {
                        inRooms.merge(g.optInt("gift"), g.optInt("count"), Integer::sum);
                    }
                }
            }
            c.reply(known(id), obj("_beQueryedID", id, "_list", counts(inRooms, "gift_id", "gift_num")));
        });
        // The givers of the signed-in user's gifts ranked by the value they gave (giver, value).
        on("getUserGiftRank", c -> {
            Map<Integer, Integer> byGiver = new LinkedHashMap<>();
            synchronized (S) {
                for (JSONObject g : S.gifts) {
                    if (g.optInt("receiver") == c.user()) {
                        byGiver.merge(g.optInt("giver"), g.optInt("value"), Integer::sum);
                    }
                }
            }
            List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(byGiver.entrySet());
            ranked.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
            JSONArray list = new JSONArray();
            for (Map.Entry<Integer, Integer> e : ranked) {
                list.put(obj("giver", e.getKey(), "value", e.getValue()));
            }
            c.reply(obj("_list", list));
        });
        // One giver's gifts to the signed-in user: the points and charm they brought (their value)
        // and the gifts (gid, gcnt).
        on("getUserGiftRankDetail", c -> {
            int id = c.in.optInt("_giverID");
            Map<Integer, Integer> given = new LinkedHashMap<>();
            int value = 0;
            synchronized (S) {
                for (JSONObject g : S.gifts) {
                    if (g.optInt("giver") == id && g.optInt("receiver") == c.user()) {
                        given.merge(g.optInt("gift"), g.optInt("count"), Integer::sum);
                        value += g.optInt("value");
                    }
                }
            }
            c.reply(known(id), obj("_giverID", id, "_rewardPoint", value, "_rewardCharm", value,
                    "_list", counts(given, "gid", "gcnt")));
        });
        // The gift generator: _generateCount of a recipe's gift made from the user's gifts.
        on("exchangeGift", c -> {
            int made = c.in.optInt("_generateID");
            int count = c.in.optInt("_generateCount");
            int tag = ServerState.ERR_NOT_FOUND;
            synchronized (S) {
                for (int[] r : Offers.GENERATOR) {
                    if (r[0] == made && count > 0 && giftsOf(c.user()).getOrDefault(r[1], 0) >= r[2] * count) {
                        Map<Integer, Integer> mine = exchanged.computeIfAbsent(c.user(), k -> new HashMap<>());
                        mine.merge(r[1], -r[2] * count, Integer::sum);
                        mine.merge(made, count, Integer::sum);
                        tag = ServerState.OK;
                    }
                }
            }
            c.reply(tag, obj("_generateID", made, "_generateCount", count));
        });
        // The backpack: nothing puts gifts there (no lucky draw or shard exchange is offered).
        on("getGiftBackpackList", c -> c.reply(TradeHandlers.session(c), obj("_list", new JSONArray())));
        on("giveBackpackGift", c -> c.reply(TradeHandlers.notFound(c), obj("_backpackID", c.in.optLong("_backpackID"),
                "_productID", 0, "_productCnt", 0, "_leftDur", 0, "_giveModule", c.in.optInt("_giveModule"),
                "_recverID", c.in.optInt("_peerID"), "_cost", 0, "_giveProductCnt", 0)));
        on("exchangeBackpackProduct", c -> c.reply(TradeHandlers.notFound(c), obj("_productID", c.in.optInt("_productID"))));
        // Badges, dolls, gift series and interact boxes: none is given out here.
        on("getUserBadgeList", c -> {
            int id = c.in.optInt("_beQueryID");
            c.reply(known(id), obj("_beQueryID", id, "_list", new JSONArray()));
        });
        on("getUserDolls", c -> {
            int id = c.in.optInt("_peerID");
            c.reply(known(id), obj("_peerID", id, "_list", new JSONArray()));
        });
        on("querySeriesGiftProgress", c -> c.reply(ServerState.ERR_NOT_FOUND,
                obj("_seriesID", c.in.optInt("_seriesID"), "_list", new JSONArray())));
        on("guessInteractBoxGift", c -> c.reply(ServerState.ERR_NOT_FOUND, obj()));
        // Guards: a user's guards at a position (each guard's user, type and seconds left) with the
        // guard product's price and days; buying one for _peerID pays its price in coins.
        on("getUserGuardList", c -> {
            int id = c.in.optInt("_beQueryID");
            int pos = c.in.optInt("_guardPos");
            int[] g = pos == 1 ? GUARDS[1] : GUARDS[0];
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (JSONObject guard : guards.getOrDefault(id, new ArrayList<>())) {
                    long left = guard.optLong("end") - ShopHandlers.now();
                    if (guard.optInt("_guardPos") == pos && left > 0) {
                        list.put(obj("_userID", guard.optInt("_userID"), "_guardPos", pos,
                                "_guardType", guard.optInt("_guardType"), "_duration", left));
                    }
                }
            }
            c.reply(known(id), obj("_beQueryID", id, "_guardPos", pos, "_list", list, "_productID", g[0],
                    "_price", g[1], "_duration", g[2] * 86400L));
        });
        on("buyUserGuard", c -> {
            int peer = c.in.optInt("_peerID");
            int pos = c.in.optInt("_guardPos");
            int type = c.in.optInt("_guardType");
            int[] g = pos == 1 ? GUARDS[1] : GUARDS[0];
            int tag = ServerState.OK;
            long coins = 0;
            synchronized (S) {
                if (c.user() == 0) {
                    tag = ServerState.ERR_NO_SESSION;
                } else if (S.user(peer) == null || (pos != 0 && pos != 1)) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if ((coins = ShopHandlers.pay(c.user(), g[1], Offers.REASON_BOUGHT, peer)) < 0) {
                    tag = ShopHandlers.ERR_NO_COINS;
                } else {
                    List<JSONObject> theirs = guards.computeIfAbsent(peer, k -> new ArrayList<>());
                    long end = ShopHandlers.now();
                    for (JSONObject guard : theirs) {
                        if (guard.optInt("_userID") == c.user() && guard.optInt("_guardPos") == pos) {
                            end = Math.max(end, guard.optLong("end"));
                        }
                    }
                    int me = c.user();
                    theirs.removeIf(guard -> guard.optInt("_userID") == me && guard.optInt("_guardPos") == pos);
                    theirs.add(obj("_userID", me, "_guardPos", pos, "_guardType", type, "end", end + g[2] * 86400L));
                }
            }
            c.reply(tag, obj("_peerID", peer, "_guardPos", pos, "_guardType", type, "_duration", g[2] * 86400L));
            if (tag == ServerState.OK) {
                ShopHandlers.coinsChanged(c.user(), coins);
            }
        });
        // Spreading coins (gift 2001 or a red envelope 2002, _giftNum of them) for _personNum
        // members to grab: paid from the spreader's coins (recorded with the spreader as the related
        // user) and kept as a session; a room's members (type 1) are told, and a group's (type 2,
        // which only its members may spread in) get the notice, kept in its history.
        on("spreadGift", c -> {
            int gift = c.in.optInt("_giftID");
            int type = c.in.optInt("_type");
            int peer = c.in.optInt("_roomID");
            int total = c.in.optInt("_giftNum");
            int persons = c.in.optInt("_personNum");
            int tag = ServerState.OK;
            long coins = 0;
            Spread s = new Spread();
            List<Integer> members = new ArrayList<>();
            ServerState.Group group;
            JSONObject notice = null;
            synchronized (S) {
                group = type == 2 ? S.groups.get(peer) : null;
                if (c.user() == 0) {
                    tag = ServerState.ERR_NO_SESSION;
                } else if ((gift != COIN_GIFT && gift != RED_ENVELOPE) || persons <= 0 || total < persons) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (type == 2 && (group == null || !group.members.containsKey(c.user()))) {
                    tag = GroupHandlers.ERR_NO_GROUP;
                } else if ((coins = ShopHandlers.pay(c.user(), total, gift == RED_ENVELOPE ? Offers.REASON_RED_ENVELOPE
                        : Offers.REASON_COINS_SPREAD, c.user())) < 0) {
                    tag = ShopHandlers.ERR_NO_COINS;
                } else {
                    s.id = Math.max(System.currentTimeMillis(), lastSessionId + 1);
                    lastSessionId = s.id;
                    s.giver = c.user();
                    s.giverName = c.in.optString("_userName", name(c.user()));
                    s.type = type;
                    s.peer = peer;
                    s.gift = gift;
                    s.total = total;
                    s.persons = persons;
                    s.postscript = c.in.optString("_postscript");
                    s.dt = ShopHandlers.now();
                    s.endDt = s.dt + SPREAD_SECONDS;
                    spreads.put(s.id, s);
                    if (type == 1 && S.rooms.get(peer) != null) {
                        members.addAll(S.rooms.get(peer).members.keySet());
                    } else if (group != null) {
                        members.addAll(group.members.keySet());
                        notice = GroupHandlers.notice(group, s.giver, NOTIFY_SPREAD, true, "_spreadGiftID", s.id,
                                "_giftID", gift, "_giftNum", total, "_giftGiverID", s.giver,
                                "_giftGiverName", s.giverName, "_postscript", s.postscript);
                    }
                }
            }
            c.reply(tag, obj("_type", type, "_peerID", peer, "_giftSessionID", s.id));
            if (tag != ServerState.OK) {
                return;
            }
            ShopHandlers.coinsChanged(c.user(), coins);
            for (int member : members) {
                if (notice != null) {
                    PpcpServer.push(member, "onNotifyGroupSms", notice);
                    continue;
                }
                PpcpServer.push(member, "onMemberSpreadFlowers", obj("_giftID", s.gift, "_spreadType", type,
                        "_giftGiverID", s.giver, "_giftGiveName", s.giverName, "_giftNum", total, "_state", 1,
                        "_postscript", s.postscript, "_spreadGiftID", s.id, "_namePlate", ""));
            }
        });
        // Grabbing a share of a spread gift: a random share, the last grabber taking what is left,
        // recorded with the spreader as the related user. A room's members are told; of a group's,
        // the spreader and the grabber get the notice (as each reads it), _grabEndType 1 when the
        // share was the last.
        on("grabGift", c -> {
            long id = c.in.optLong("_giftSessionID");
            int tag = ServerState.OK;
            int share = 0;
            long coins = 0;
            JSONObject answer;
            List<Integer> members = new ArrayList<>();
            ServerState.Group group = null;
            synchronized (S) {
                Spread s = spreads.get(id);
                if (s == null) {
                    c.reply(ServerState.ERR_NOT_FOUND, grabInfo(id, null, c.user()));
                    return;
                }
                boolean again = false;
                for (JSONObject g : s.grabs) {
                    again |= g.optInt("user_id") == c.user();
                }
                if (c.user() == 0) {
                    tag = ServerState.ERR_NO_SESSION;
                } else if (again) {
                    tag = ERR_GRABBED;
                } else if (s.state() == 3) {
                    tag = ERR_ALL_GRABBED;
                } else if (s.state() == 2) {
                    tag = ERR_TIME_OUT;
                } else {
                    int left = s.total - s.grabbed();
                    int peopleLeft = s.persons - s.grabs.size();
                    share = peopleLeft == 1 ? left : 1 + RANDOM.nextInt(Math.max(1, Math.min(left - peopleLeft + 1, 2 * left / peopleLeft)));
                    long at = ShopHandlers.now();
                    s.grabs.add(obj("user_id", c.user(), "grab_dt", at, "gift_id", s.gift, "gift_num", share,
                            "list", new JSONArray().put(obj("gift_id", s.gift, "gift_num", share))));
                    coins = S.coins(c.user()) + share;
                    S.coins.put(c.user(), coins);
                    ShopHandlers.record(c.user(), share, s.gift == RED_ENVELOPE ? Offers.REASON_RED_ENVELOPE
                            : Offers.REASON_SPREAD_GRABBED, s.giver);
                    if (s.type == 1 && S.rooms.get(s.peer) != null) {
                        members.addAll(S.rooms.get(s.peer).members.keySet());
                    } else if (s.type == 2 && (group = S.groups.get(s.peer)) != null) {
                        for (int member : group.members.keySet()) {
                            if (member == s.giver || member == c.user()) {
                                members.add(member);
                            }
                        }
                    }
                }
                answer = grabInfo(id, s, c.user());
                answer.put("_spreadUserName", s.giverName);
            }
            c.reply(tag, answer);
            if (tag != ServerState.OK) {
                return;
            }
            ShopHandlers.coinsChanged(c.user(), coins);
            String receiverName = c.in.optString("_userName", name(c.user()));
            JSONObject notice = group == null ? null : GroupHandlers.notice(group, c.user(), NOTIFY_GRAB, false,
                    "_giftID", answer.optInt("_giftID"), "_giftGiverID", answer.optInt("_spreadUserID"),
                    "_giftGiverName", answer.optString("_spreadUserName"), "_giftReceiverID", c.user(),
                    "_giftReceiverName", receiverName, "_grabEndType", answer.optInt("_curState") == 3 ? 1 : 0);
            for (int member : members) {
                if (notice != null) {
                    PpcpServer.push(member, "onNotifyGroupSms", notice);
                    continue;
                }
                PpcpServer.push(member, "onMemberGrabFlowers", obj("_giftGiverID", answer.optInt("_spreadUserID"),
                        "_giftGiverName", answer.optString("_spreadUserName"), "_giftReceiverID", c.user(),
                        "_giftReceiverName", receiverName,
                        "_grabEndType", answer.optInt("_curState") == 3 ? 1 : 0, "_giftID", answer.optInt("_giftID")));
            }
        });
        // Who grabbed a spread gift, and how much is left.
        on("getGrabGiftInfo", c -> {
            long id = c.in.optLong("_giftSessionID");
            synchronized (S) {
                Spread s = spreads.get(id);
                c.reply(s == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, grabInfo(id, s, c.user()));
            }
        });
    }

    // A spread gift session as the app reads it (every field, whatever the result), with what the
    // asking user grabbed of it as _giftList (empty before a grab). The caller holds S.
    static JSONObject grabInfo(long sessionId, Spread s, int user) throws JSONException {
        if (s == null) {
            return obj("_giftSessionID", sessionId, "_list", new JSONArray(), "_giftList", new JSONArray(),
                    "_spreadUserID", 0, "_spreadUserName", "", "_postscript", "", "_giftID", 0, "_personNum", 0,
                    "_grabPersonNum", 0, "_giftTotalNum", 0, "_grabGiftNum", 0, "_curState", 0, "_duration", 0,
                    "_isEnd", 1, "_bestUserID", 0, "_peerID", 0, "_type", 0);
        }
        JSONArray list = new JSONArray();
        JSONArray mine = new JSONArray();
        int best = 0;
        int bestNum = 0;
        long lastGrab = s.dt;
        for (JSONObject g : s.grabs) {
            list.put(new JSONObject(g.toString()));
            if (g.optInt("user_id") == user) {
                mine = new JSONArray(g.optJSONArray("list").toString());
            }
            if (g.optInt("gift_num") > bestNum) {
                bestNum = g.optInt("gift_num");
                best = g.optInt("user_id");
            }
            lastGrab = Math.max(lastGrab, g.optLong("grab_dt"));
        }
        int state = s.state();
        long duration = state == 3 ? lastGrab - s.dt : Math.max(0, s.endDt - ShopHandlers.now());
        return obj("_giftSessionID", s.id, "_list", list,
                "_giftList", mine,
                "_spreadUserID", s.giver, "_postscript", s.postscript, "_giftID", s.gift, "_personNum", s.persons,
                "_grabPersonNum", s.grabs.size(), "_giftTotalNum", s.total, "_grabGiftNum", s.grabbed(),
                "_curState", state, "_duration", duration, "_isEnd", 1, "_bestUserID", state == 3 ? best : 0,
                "_peerID", s.peer, "_type", s.type);
    }
}
