// Part of the stand-in for the app's servers (see PpcpServer): couples and best friends, kept here
// (and each user's partner in ServerState.couples). A user invites another (pushed to the invited
// user as an invite card); the invited user's accept makes the two a couple with its own house: a
// name, a background, daily clock-ins (and a few supplements of missed days), praises from other
// users (one a day), a message board, ornaments (the catalogue is CoupleHouse's; free ones come
// with the house, the others unlock by the couple's value and/or coins paid from the kept balance),
// warm values the ornaments in use make each day, and an event log. Either partner may end the
// couple. Best friends: an application pays its gift from the kept balance and waits for the other
// user's answer; a removed relation may be resumed for a while (BestFriendHandlers).
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;
import static com.obdefen.manger.PpcpServer.push;

final class CoupleHandlers {

    // Result codes the app's couple screens know.
    static final int ERR_HAVE_COUPLE = 1040001;      // the user has a couple already
    static final int ERR_PEER_HAS_COUPLE = 1040011;  // the other user has one
    static final int ERR_REPLIED = 1020054;          // the invitation was answered already
    static final int ERR_DONE = 1020055;             // done already today, or not allowed
    static final int ERR_OWNED = 1020056;            // owned, collected or cleaned already
    static final int ERR_NO_COINS = 1020017;         // the balance is too low
    static final int ERR_OFF_SHOP = 1020038;         // not on sale
    static final int ERR_MSG_LIMIT = 1020063;        // the day's board messages are used up

    // The servers' rules.
    static final int CLOCK_POINTS = 10;       // couple value a clock-in adds
    static final int FILL_CHANCES = 3;        // missed days a couple may clock in afterwards
    static final int BOARD_DAILY = 10;        // board messages a user may leave a day
    static final int BOARD_PAGE = 20;
    static final int BARRAGE = 10;            // newest board messages the house shows
    static final int IDLE_DAYS = 7;           // a house nobody clocks in for this long needs cleaning
    static final int CLEAN_COINS = 100;       // what cleaning it costs
    static final int WARM_KEPT = 7;           // uncollected warm values kept

    // A couple: the inviter (first) and the invited (second), and the house they share.
    static final class Couple {
        final long id;
        final int first;
        final int second;
        final long beginDT;
        String name = "";
        String background = "";
        long value;
        int fillLeft = FILL_CHANCES;
        long lastClockDT;
        // day (yyyy-mm-dd) -> who clocked in that day
        final Map<String, Set<Integer>> clocks = new LinkedHashMap<>();
        // every praise: userId, dt (s), oldest first
        final List<long[]> praises = new ArrayList<>();
        // the board, oldest first, as GalvaDorLeaveMsg reads a message
        final List<JSONObject> board = new ArrayList<>();
        // what happened, oldest first: user_id, msg_content, insert_dt
        final List<JSONObject> events = new ArrayList<>();
        // every gain of value: dt (s), points
        final List<long[]> gains = new ArrayList<>();
        // ornament id -> end (s; 0 for ever)
        final Map<Integer, Long> owned = new LinkedHashMap<>();
        // ornament type -> ornament in use
        final Map<Integer, Integer> using = new LinkedHashMap<>();
        // warm values waiting to be collected: _cpValueID, _cpValue, _beginDT
        final List<JSONObject> warm = new ArrayList<>();
        LocalDate warmDay;

        Couple(long id, int first, int second, long beginDT) {
            this.id = id;
            this.first = first;
            this.second = second;
            this.beginDT = beginDT;
            this.lastClockDT = beginDT;
            this.warmDay = day(beginDT);
        }

        int partner(int user) {
            return user == first ? second : first;
        }

        boolean has(int user) {
            return user == first || user == second;
        }

        void event(int user, String what) {
            events.add(ServerState.put(ServerState.put(ServerState.put(new JSONObject(), "user_id", user),
                    "msg_content", what), "insert_dt", now()));
        }

        void gain(long points) {
            value += points;
            gains.add(new long[]{now(), points});
        }

        boolean locked() {
            return now() - lastClockDT > IDLE_DAYS * 86400L;
        }
    }

    // couple id -> couple; every access holds S
    static final Map<Long, Couple> COUPLES = new LinkedHashMap<>();
    private static long nextCoupleId = 700001;
    private static long nextSeq = 1;
    // user id -> whether the user's couple shows on the user's card (1, the default) or not (0)
    static final Map<Integer, Integer> SHOW = new HashMap<>();

    // A best-friend application or relation: applicant (from), invited (to), relation type (1-3),
    // the gift paid for it, when.
    static final class Intimate {
        final long applyId;
        final int from;
        final int to;
        final int type;
        final int productId;
        long since;
        boolean accepted;

        Intimate(long applyId, int from, int to, int type, int productId) {
            this.applyId = applyId;
            this.from = from;
            this.to = to;
            this.type = type;
            this.productId = productId;
        }

        int peer(int user) {
            return user == from ? to : from;
        }
    }

    static final List<Intimate> INTIMATES = new ArrayList<>();

    private CoupleHandlers() {
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static LocalDate day(long dt) {
        return Instant.ofEpochSecond(dt).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static long start(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    // The couple the user is in, null for none. Callers hold S.
    static Couple coupleOf(int user) {
        for (Couple c : COUPLES.values()) {
            if (c.has(user)) {
                return c;
            }
        }
        return null;
    }

    static long seq() {
        synchronized (S) {
            return nextSeq++;
        }
    }

    static String name(int user) {
        JSONObject u = S.user(user);
        return u == null ? "" : u.optString("_name");
    }

    // Pays coins from the user's kept balance (kept among the coin records) and tells the user's
    // client the new balance; false (nothing paid) when the balance is too low.
    static boolean pay(int user, long coins) throws JSONException {
        long left;
        synchronized (S) {
            long have = S.coins(user);
            if (have < coins) {
                return false;
            }
            left = have - coins;
            S.coins.put(user, left);
            ShopHandlers.record(user, -coins, Offers.REASON_BOUGHT, 0);
        }
        if (coins > 0) {
            push(user, "onCurrencyChg", obj("_currencyInfo", obj("coin", left).toString()));
        }
        return true;
    }

    // The couple as the app's couple record reads it, for the queried user q as the viewer sees it.
    static JSONObject record(int q, Couple c, int viewer) throws JSONException {
        synchronized (S) {
            Integer show = SHOW.get(q);
            JSONObject o = obj("_beQueryID", q, "_isShow", show == null ? 1 : show);
            if (c == null) {
                return o.put("_peerID", 0).put("_coupleID", 0);
            }
            long now = now();
            Set<Integer> clocked = c.clocks.get(day(now).toString());
            return o.put("_peerID", c.partner(q)).put("_coupleID", c.id).put("_coupleName", c.name)
                    .put("_background", c.background).put("_beginDT", c.beginDT).put("_keepTime", now - c.beginDT)
                    .put("_keepDays", ChronoUnit.DAYS.between(day(c.beginDT), day(now)) + 1)
                    .put("_praiseCnt", c.praises.size())
                    .put("_canPraise", c.has(viewer) || praisedToday(c, viewer) ? 0 : 1)
                    .put("_canClock", c.has(viewer) && (clocked == null || !clocked.contains(viewer)) ? 1 : 0)
                    .put("_fillAttendCnt", c.fillLeft).put("_cpValue", c.value).put("_exp", c.value)
                    .put("_isLocked", c.locked() ? 1 : 0).put("_unlockCost", CLEAN_COINS).put("_roleType", 0);
        }
    }

    // Whether the user praised the couple today. Callers hold S.
    static boolean praisedToday(Couple c, int user) {
        String today = day(now()).toString();
        for (long[] p : c.praises) {
            if (p[0] == user && day(p[1]).toString().equals(today)) {
                return true;
            }
        }
        return false;
    }

    // The couple a request names (_coupleID or _cpID), if the signed-in user is in it; else null.
    static Couple mine(PpcpServer.Call c) {
        long id = c.in.has("_coupleID") ? c.in.optLong("_coupleID") : c.in.optLong("_cpID");
        synchronized (S) {
            Couple cp = COUPLES.get(id);
            return cp != null && cp.has(c.user()) ? cp : null;
        }
    }

    static JSONObject ornament(Couple c, int id) throws JSONException {
        Object[] o = CoupleHouse.ornament(id);
        long end = c.owned.containsKey(id) ? c.owned.get(id) : 0;
        return obj("_ornamentID", id, "_ornamentType", o == null ? 0 : o[1],
                "_duration", end == 0 ? 0 : Math.max(0, end - now()), "_warmValue", o == null ? 0 : o[6]);
    }

    // Drops ornaments past their end; the free one of the type takes the place of one in use.
    static void expire(Couple c) {
        long now = now();
        for (Iterator<Map.Entry<Integer, Long>> it = c.owned.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<Integer, Long> e = it.next();
            if (e.getValue() != 0 && e.getValue() < now) {
                it.remove();
                Object[] o = CoupleHouse.ornament(e.getKey());
                if (o != null && e.getKey().equals(c.using.get((Integer) o[1]))) {
                    c.using.put((Integer) o[1], CoupleHouse.freeOrnament((Integer) o[1]));
                }
            }
        }
    }

    // Each day the ornaments in use make warm value, one entry a day, to be collected.
    static void makeWarm(Couple c) {
        LocalDate today = day(now());
        int perDay = 0;
        for (int id : c.using.values()) {
            Object[] o = CoupleHouse.ornament(id);
            perDay += o == null ? 0 : (Integer) o[6];
        }
        while (c.warmDay.isBefore(today)) {
            c.warmDay = c.warmDay.plusDays(1);
            if (perDay > 0) {
                c.warm.add(ServerState.put(ServerState.put(ServerState.put(new JSONObject(), "_cpValueID", nextSeq++),
                        "_cpValue", perDay), "_beginDT", start(c.warmDay)));
            }
        }
        while (c.warm.size() > WARM_KEPT) {
            c.warm.remove(0);
        }
    }

    static void register() {
        registerPairing();
        registerHouse();
        registerBoard();
        registerOrnaments();
        registerBestFriends();
    }

    static void registerPairing() {
        // An invitation waits for the other user's answer, who gets it as an invite card.
        on("applyCouple", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            int tag = ServerState.OK;
            synchronized (S) {
                if (S.user(peer) == null || peer == me) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (coupleOf(me) != null) {
                    tag = ERR_HAVE_COUPLE;
                } else if (coupleOf(peer) != null) {
                    tag = ERR_PEER_HAS_COUPLE;
                } else {
                    Set<Integer> applicants = S.coupleApplies.get(peer);
                    if (applicants == null) {
                        applicants = new HashSet<>();
                        S.coupleApplies.put(peer, applicants);
                    }
                    applicants.add(me);
                }
            }
            c.reply(tag, obj("_peerID", peer));
            if (tag == ServerState.OK) {
                push(peer, "onNotifyCoupleApply", obj("_peerID", me, "_userName", name(me), "_applyDT", now()));
            }
        });
        // "_opType" 1 accepts (as the invite card's accept button sends it), 0 refuses; either
        // answers the invitation, and the inviter hears it.
        on("dealCoupleApply", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            int op = c.in.optInt("_opType");
            int tag = ServerState.OK;
            synchronized (S) {
                Set<Integer> applicants = S.coupleApplies.get(me);
                if (applicants == null || !applicants.remove(peer)) {
                    tag = ERR_REPLIED;
                } else if (op == 1 && coupleOf(me) != null) {
                    tag = ERR_HAVE_COUPLE;
                } else if (op == 1 && coupleOf(peer) != null) {
                    tag = ERR_PEER_HAS_COUPLE;
                } else if (op == 1) {
                    Couple cp = new Couple(nextCoupleId++, peer, me, now());
                    for (int id : CoupleHouse.freeOrnaments()) {
                        cp.owned.put(id, 0L);
                        cp.using.put((Integer) CoupleHouse.ornament(id)[1], id);
                    }
                    cp.event(peer, "became a couple");
                    COUPLES.put(cp.id, cp);
                    S.couples.put(me, peer);
                    S.couples.put(peer, me);
                }
            }
            c.reply(tag, obj("_peerID", peer, "_opType", op));
            if (tag == ServerState.OK) {
                push(peer, "onNotifyDealCoupleApply", obj("_peerID", me, "_opType", op, "_replyDT", now()));
            }
        });
        // The queried user's couple (_peerID 0 for none), as the signed-in user sees it.
        on("queryCouple", c -> {
            int q = c.in.optInt("_beQueryID");
            Couple cp;
            boolean exists;
            synchronized (S) {
                exists = S.user(q) != null;
                cp = coupleOf(q);
            }
            c.reply(exists ? ServerState.OK : ServerState.ERR_NOT_FOUND, record(q, cp, c.user()));
        });
        // Either partner ends the couple; the other hears it.
        on("delCouple", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            boolean ok;
            synchronized (S) {
                Couple cp = coupleOf(me);
                ok = cp != null && cp.partner(me) == peer;
                if (ok) {
                    COUPLES.remove(cp.id);
                    S.couples.remove(me);
                    S.couples.remove(peer);
                }
            }
            c.reply(ok ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_peerID", peer, "_flag", 0));
            if (ok) {
                push(peer, "onNotifyDelCouple", obj("_peerID", me, "_flag", 0, "_releaseDT", now()));
            }
        });
        // Whether the user's couple shows on the user's card: 1 shows, 0 hides.
        on("getCoupleShow", c -> {
            Integer show;
            synchronized (S) {
                show = SHOW.get(c.user());
            }
            c.reply(obj("_isShow", show == null ? 1 : show));
        });
        on("setCoupleShow", c -> {
            int op = c.in.optInt("_opType") == 0 ? 0 : 1;
            synchronized (S) {
                SHOW.put(c.user(), op);
            }
            c.reply(obj("_opType", op));
        });
        // How long the two have been together: since they became friends, else since they became a
        // couple (s).
        on("queryCoupleAccompanyFrequency", c -> {
            int first = c.in.optInt("_firstUserID");
            int second = c.in.optInt("_secondUserID");
            long since = 0;
            synchronized (S) {
                Long friends = S.friendsOf(first).get(second);
                Couple cp = coupleOf(first);
                if (friends != null) {
                    since = friends;
                } else if (cp != null && cp.partner(first) == second) {
                    since = cp.beginDT;
                }
            }
            c.reply(obj("_firstUserID", first, "_secondUserID", second, "_frequency", since == 0 ? 0 : now() - since));
        });
    }

    static void registerHouse() {
        // A clock-in for today (_clockDT 0) or, while supplements are left, a missed day since the
        // couple began; once a day each. The partner hears it.
        on("clockCouple", c -> {
            int me = c.user();
            long at = c.in.optLong("_clockDT");
            long now = now();
            int tag = ServerState.OK;
            int type = 1;
            int peer = 0;
            int count = 0;
            Couple cp = mine(c);
            synchronized (S) {
                LocalDate today = day(now);
                LocalDate d = at == 0 ? today : day(at);
                Set<Integer> who = cp == null ? null : cp.clocks.get(d.toString());
                if (cp == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (d.isAfter(today) || d.isBefore(day(cp.beginDT)) || who != null && who.contains(me)
                        || !d.equals(today) && cp.fillLeft <= 0) {
                    tag = ERR_DONE;
                } else {
                    if (!d.equals(today)) {
                        cp.fillLeft--;
                    } else {
                        at = now;
                    }
                    if (who == null) {
                        who = new HashSet<>();
                        cp.clocks.put(d.toString(), who);
                    }
                    peer = cp.partner(me);
                    type = who.contains(peer) ? 0 : 1;
                    who.add(me);
                    cp.gain(CLOCK_POINTS);
                    cp.lastClockDT = now;
                    cp.event(me, "clocked in");
                    for (Set<Integer> s : cp.clocks.values()) {
                        count += s.contains(me) ? 1 : 0;
                    }
                }
            }
            c.reply(tag, obj("_userID", me, "_peerID", peer, "_points", tag == 0 ? CLOCK_POINTS : 0, "_type", type,
                    "_clockDT", at == 0 ? now : at, "_clockCnt", count));
            if (tag == ServerState.OK) {
                push(peer, "onNotifyClockCouple", obj("_userID", me, "_opType", type, "_clockDT", now));
            }
        });
        // Another user's praise of a couple, once a day.
        on("praiseCouple", c -> {
            int me = c.user();
            long id = c.in.optLong("_coupleID");
            int tag = ServerState.OK;
            int count = 0;
            synchronized (S) {
                Couple cp = COUPLES.get(id);
                if (cp == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (cp.has(me) || praisedToday(cp, me)) {
                    tag = ERR_DONE;
                } else {
                    cp.praises.add(new long[]{me, now()});
                    cp.event(me, "praised the couple");
                }
                count = cp == null ? 0 : cp.praises.size();
            }
            c.reply(tag, obj("_coupleID", id, "_praiseCnt", count));
        });
        on("setCoupleName", c -> {
            String name = c.in.optString("_coupleName").trim();
            Couple cp = mine(c);
            synchronized (S) {
                if (cp != null) {
                    cp.name = name;
                    cp.event(c.user(), "named the house " + name);
                }
            }
            c.reply(cp == null ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                    obj("_coupleName", name, "_coupleID", c.in.optLong("_coupleID")));
        });
        // The background (an uploaded file's name); the partner hears it.
        on("setCoupleBackground", c -> {
            String bg = c.in.optString("_background");
            Couple cp = mine(c);
            synchronized (S) {
                if (cp != null) {
                    cp.background = bg;
                    cp.event(c.user(), "changed the house background");
                }
            }
            c.reply(cp == null ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                    obj("_coupleID", c.in.optLong("_coupleID"), "_background", bg));
            if (cp != null) {
                push(cp.partner(c.user()), "onNotifyCoupleBackground",
                        obj("_userID", c.user(), "_background", bg, "_changeDT", now()));
            }
        });
        // The day's limits of the couple's value: clock-ins (both partners) and the user's board
        // messages.
        on("queryCoupleValueLimit", c -> {
            Couple cp = mine(c);
            JSONArray list = new JSONArray();
            long value = 0;
            synchronized (S) {
                if (cp != null) {
                    String today = day(now()).toString();
                    Set<Integer> clocked = cp.clocks.get(today);
                    list.put(obj("_limitType", 1, "_curCnt", clocked == null ? 0 : clocked.size(), "_limitCnt", 2));
                    list.put(obj("_limitType", 2, "_curCnt", sentToday(cp, c.user()), "_limitCnt", BOARD_DAILY));
                    value = cp.value;
                }
            }
            c.reply(cp == null ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                    obj("_cpID", c.in.optLong("_cpID"), "_cpValue", value, "_list", list));
        });
        // Cleaning a house nobody clocked in for a while, paid from the kept balance.
        on("unlockCoupleHouse", c -> {
            int me = c.user();
            int tag = ServerState.OK;
            Couple cp;
            synchronized (S) {
                cp = coupleOf(me);
            }
            if (cp == null) {
                tag = ServerState.ERR_NOT_FOUND;
            } else if (!cp.locked()) {
                tag = ERR_OWNED;
            } else if (!pay(me, CLEAN_COINS)) {
                tag = ERR_NO_COINS;
            } else {
                synchronized (S) {
                    cp.lastClockDT = now();
                    cp.event(me, "cleaned the house");
                }
            }
            c.reply(tag, obj());
        });
        // The warm values the house made and nobody collected yet.
        on("queryWarmCoupleValue", c -> {
            Couple cp = mine(c);
            JSONArray list = new JSONArray();
            synchronized (S) {
                if (cp != null) {
                    expire(cp);
                    makeWarm(cp);
                    for (JSONObject w : cp.warm) {
                        list.put(w);
                    }
                }
            }
            c.reply(cp == null ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                    obj("_cpID", c.in.optLong("_cpID"), "_list", list));
        });
        // Collecting one warm value adds it to the couple's value.
        on("getWarmCoupleValue", c -> {
            Couple cp = mine(c);
            long id = c.in.optLong("_cpValueID");
            int tag = cp == null ? ServerState.ERR_NOT_FOUND : ERR_OWNED;
            int value = 0;
            synchronized (S) {
                for (Iterator<JSONObject> it = cp == null ? null : cp.warm.iterator(); it != null && it.hasNext(); ) {
                    JSONObject w = it.next();
                    if (w.optLong("_cpValueID") == id) {
                        it.remove();
                        value = w.optInt("_cpValue");
                        cp.gain(value);
                        tag = ServerState.OK;
                    }
                }
            }
            c.reply(tag, obj("_cpID", c.in.optLong("_cpID"), "_cpValueID", id, "_cpValue", value));
        });
    }

    static int sentToday(Couple cp, int user) {
        String today = day(now()).toString();
        int n = 0;
        for (JSONObject m : cp.board) {
            n += m.optInt("_senderID") == user && day(m.optLong("_sendDT")).toString().equals(today) ? 1 : 0;
        }
        return n;
    }

    // The board as it is shown: pinned messages first, then the newest first.
    static List<JSONObject> shown(Couple cp) {
        List<JSONObject> list = new ArrayList<>();
        for (int pinned = 1; pinned >= 0; pinned--) {
            for (int i = cp.board.size() - 1; i >= 0; i--) {
                if (cp.board.get(i).optInt("_isTop") == pinned) {
                    list.add(cp.board.get(i));
                }
            }
        }
        return list;
    }

    static void registerBoard() {
        // Anyone may leave a message on a couple's board (a few a day); the partners hear it.
        on("sendCoupleMessage", c -> {
            int me = c.user();
            long id = c.in.optLong("_cpID");
            String text = c.in.optString("_message").trim();
            int tag = ServerState.OK;
            long msgId = 0;
            Couple cp;
            synchronized (S) {
                cp = COUPLES.get(id);
                if (cp == null || text.isEmpty()) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (sentToday(cp, me) >= BOARD_DAILY) {
                    tag = ERR_MSG_LIMIT;
                } else {
                    msgId = nextSeq++;
                    cp.board.add(obj("_messageID", msgId, "_message", text, "_senderID", me, "_sendDT", now(), "_isTop", 0));
                    cp.event(me, "left a message: " + text);
                }
            }
            c.reply(tag, obj("_cpID", id, "_messageID", msgId, "_message", text));
            if (tag == ServerState.OK) {
                JSONObject notify = obj("_message", text, "_senderID", me, "_sendDT", now());
                for (int user : new int[]{cp.first, cp.second}) {
                    if (user != me) {
                        push(user, "onNotifyCoupleMessage", notify);
                    }
                }
            }
        });
        // A page of the board after the _lastSeqID messages already shown.
        on("queryCoupleMessage", c -> {
            long id = c.in.optLong("_cpID");
            int from = (int) c.in.optLong("_lastSeqID");
            JSONArray list = new JSONArray();
            int end = 1;
            synchronized (S) {
                Couple cp = COUPLES.get(id);
                List<JSONObject> shown = cp == null ? new ArrayList<>() : shown(cp);
                for (int i = from; i < shown.size() && i < from + BOARD_PAGE; i++) {
                    list.put(shown.get(i));
                }
                end = from + BOARD_PAGE >= shown.size() ? 1 : 0;
            }
            c.reply(obj("_cpID", id, "_lastSeqID", from + list.length(), "_isEnd", end, "_list", list));
        });
        // 0 deletes (a partner, or the message's sender), 1 pins, 2 unpins (partners).
        on("dealCoupleMessage", c -> {
            int me = c.user();
            long id = c.in.optLong("_cpID");
            long msgId = c.in.optLong("_messageID");
            int op = c.in.optInt("_opType");
            boolean ok = false;
            synchronized (S) {
                Couple cp = COUPLES.get(id);
                for (Iterator<JSONObject> it = cp == null ? null : cp.board.iterator(); it != null && it.hasNext(); ) {
                    JSONObject m = it.next();
                    if (m.optLong("_messageID") != msgId) {
                        continue;
                    }
                    if (op == 0 && (cp.has(me) || m.optInt("_senderID") == me)) {
                        it.remove();
                        ok = true;
                    } else if ((op == 1 || op == 2) && cp.has(me)) {
                        m.put("_isTop", op == 1 ? 1 : 0);
                        ok = true;
                    }
                }
            }
            // A refusal carries no _opType, which the app reads as no action done.
            c.reply(ok ? ServerState.OK : ServerState.ERR_NOT_FOUND,
                    ok ? obj("_cpID", id, "_messageID", msgId, "_opType", op) : obj("_cpID", id, "_messageID", msgId));
        });
        // The newest board messages, which the house shows floating by.
        on("checkCoupleMessage", c -> {
            long id = c.in.optLong("_cpID");
            JSONArray list = new JSONArray();
            synchronized (S) {
                Couple cp = COUPLES.get(id);
                for (int i = cp == null ? -1 : cp.board.size() - 1; i >= 0 && list.length() < BARRAGE; i--) {
                    list.put(cp.board.get(i));
                }
            }
            c.reply(obj("_cpID", id, "_list", list));
        });
    }

    static void registerOrnaments() {
        // The couple's own ornaments (free ones come with the house).
        on("queryCoupleOrnamentList", c -> {
            JSONArray list = new JSONArray();
            int tag = ServerState.OK;
            synchronized (S) {
                Couple cp = coupleOf(c.user());
                if (cp == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    expire(cp);
                    for (Map.Entry<Integer, Long> e : cp.owned.entrySet()) {
                        JSONObject o = ornament(cp, e.getKey());
                        list.put(o.put("_endDT", e.getValue()));
                    }
                }
            }
            c.reply(tag, obj("_list", list));
        });
        // The ornaments a couple's house shows, its warm value a day, and its newest board message.
        on("queryCoupleCurOrnamentList", c -> {
            long id = c.in.optLong("_cpID");
            JSONObject res = obj("_cpID", id);
            int tag = ServerState.OK;
            synchronized (S) {
                Couple cp = COUPLES.get(id);
                if (cp == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    expire(cp);
                    JSONArray list = new JSONArray();
                    int warm = 0;
                    for (int ornamentId : cp.using.values()) {
                        JSONObject one = ornament(cp, ornamentId);
                        warm += one.optInt("_warmValue");
                        list.put(one);
                    }
                    JSONObject last = cp.board.isEmpty() ? null : cp.board.get(cp.board.size() - 1);
                    res.put("_warmValue", warm).put("_list", list)
                            .put("_senderID", last == null ? 0 : last.optInt("_senderID"))
                            .put("_message", last == null ? "" : last.optString("_message"))
                            .put("_surplusCnt", Math.max(0, BOARD_DAILY - sentToday(cp, c.user())));
                }
            }
            c.reply(tag, res);
        });
        // Puts an owned ornament in use in its place.
        on("setCoupleOrnament", c -> {
            int id = c.in.optInt("_ornamentID");
            JSONObject res = obj("_ornamentID", id);
            int tag = ServerState.OK;
            synchronized (S) {
                Couple cp = coupleOf(c.user());
                if (cp != null) {
                    expire(cp);
                }
                if (cp == null || !cp.owned.containsKey(id)) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    cp.using.put((Integer) CoupleHouse.ornament(id)[1], id);
                    res = ornament(cp, id);
                }
            }
            c.reply(tag, res);
        });
        // Unlocks an ornament as its unlock type says: 1 by the couple's value, 2 by value and
        // coins, 3 by coins; coins are paid from the kept balance. The ornament goes in use.
        on("buyCoupleOrnament", c -> {
            int me = c.user();
            int id = c.in.optInt("_ornamentID");
            Object[] o = CoupleHouse.ornament(id);
            int tag = ServerState.OK;
            Couple cp;
            synchronized (S) {
                cp = coupleOf(me);
                if (cp != null) {
                    expire(cp);
                }
            }
            int unlock = o == null ? -1 : (Integer) o[3];
            int cpVal = o == null ? 0 : (Integer) o[4];
            int coins = o == null ? 0 : (Integer) o[5];
            boolean owned;
            long value;
            synchronized (S) {
                owned = cp != null && cp.owned.containsKey(id);
                value = cp == null ? 0 : cp.value;
            }
            if (cp == null) {
                tag = ServerState.ERR_NOT_FOUND;
            } else if (owned) {
                tag = ERR_OWNED;
            } else if (o == null || unlock < 1 || unlock > 3) {
                tag = ERR_OFF_SHOP;
            } else if (unlock != 3 && value < cpVal) {
                tag = ERR_DONE;
            } else if (unlock != 1 && !pay(me, coins)) {
                tag = ERR_NO_COINS;
            }
            JSONObject res = obj("_ornamentID", id);
            if (tag == ServerState.OK) {
                synchronized (S) {
                    int days = (Integer) o[7];
                    cp.owned.put(id, days == 0 ? 0 : now() + days * 86400L);
                    cp.using.put((Integer) o[1], id);
                    cp.event(me, "unlocked " + o[2]);
                    res = ornament(cp, id);
                }
            }
            c.reply(tag, res);
        });
    }

    static void registerBestFriends() {
        // An application names the relation (1 intimate friend, 2 bestie, 3 bro) and a gift of the
        // shop, paid from the applicant's kept balance and given to the other user; the other user
        // answers it (the app sends the invitation to the chat itself).
        on("applyBestFriend", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            int type = c.in.optInt("_type");
            int product = c.in.optInt("_productID");
            Object[] gift = null;
            for (Object[] g : HttpStandIn.Catalogue.GIFTS) {
                gift = ((Integer) g[0]) == product ? g : gift;
            }
            int tag = ServerState.OK;
            long applyId = 0;
            synchronized (S) {
                for (Intimate i : INTIMATES) {
                    if (i.accepted && (i.from == me && i.to == peer || i.from == peer && i.to == me)) {
                        tag = ERR_DONE;
                    }
                }
                if (S.user(peer) == null || peer == me) {
                    tag = ServerState.ERR_NOT_FOUND;
                }
            }
            if (tag == ServerState.OK && (gift == null || type < 1 || type > 3)) {
                tag = ERR_OFF_SHOP;
            } else if (tag == ServerState.OK && !pay(me, (Integer) gift[3])) {
                tag = ERR_NO_COINS;
            } else if (tag == ServerState.OK) {
                synchronized (S) {
                    applyId = nextSeq++;
                    INTIMATES.add(new Intimate(applyId, me, peer, type, product));
                    S.gifts.add(obj("giver", me, "receiver", peer, "room", 0, "gift", product, "count", 1,
                            "value", gift[3], "dt", now()));
                }
            }
            c.reply(tag, obj("_applyID", applyId, "_productID", product, "_titleID", 0, "_peerID", peer, "_type", type));
        });
        // The invited user's answer (1 accepts, 0 refuses); the applicant hears it.
        on("dealBestFriend", c -> {
            int me = c.user();
            long applyId = c.in.optLong("_applyID");
            int op = c.in.optInt("_opType");
            Intimate found = null;
            synchronized (S) {
                for (Iterator<Intimate> it = INTIMATES.iterator(); it.hasNext(); ) {
                    Intimate i = it.next();
                    if (i.applyId == applyId && i.to == me && !i.accepted) {
                        found = i;
                        if (op == 1) {
                            i.accepted = true;
                            i.since = now();
                        } else {
                            it.remove();
                        }
                    }
                }
            }
            c.reply(found == null ? ERR_OWNED : ServerState.OK,
                    obj("_applyID", applyId, "_peerID", c.in.optInt("_peerID"), "_opType", op));
            if (found != null) {
                push(found.from, "onNotifyDealBestFriendApply",
                        obj("_applyID", applyId, "_peerID", me, "_type", found.type, "_opType", op));
            }
        });
        // The user's best friends, as BestFriendModel reads each, then the removed ones that may
        // still be resumed (BestFriendHandlers); the seats left for new ones.
        on("getBestFriend", c -> {
            int q = c.in.optInt("_queryID");
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (Intimate i : INTIMATES) {
                    if (i.accepted && (i.from == q || i.to == q)) {
                        list.put(obj("_userID", q, "_peerID", i.peer(q), "_type", i.type, "_titleID", 0,
                                "_duration", now() - i.since, "_currentExp", 0, "_state", 0, "_releaseDuration", 0,
                                "_startDT", i.since));
                    }
                }
            }
            int count = list.length();
            int idle;
            synchronized (S) {
                idle = BestFriendHandlers.idleSeats(q, count);
                BestFriendHandlers.listEnded(q, list);
            }
            c.reply(obj("_queryID", q, "_list", list, "_idleSeatCount", idle, "_bestFriendCount", count));
        });
        on("removeBestFriend", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            boolean ok = false;
            synchronized (S) {
                for (Iterator<Intimate> it = INTIMATES.iterator(); it.hasNext(); ) {
                    Intimate i = it.next();
                    if (i.accepted && (i.from == me && i.to == peer || i.from == peer && i.to == me)) {
                        it.remove();
                        BestFriendHandlers.ended(i);
                        ok = true;
                    }
                }
            }
            c.reply(ok ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_peerID", peer));
        });
    }
}
