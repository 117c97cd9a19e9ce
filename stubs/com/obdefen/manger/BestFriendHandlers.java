// Part of the stand-in for the app's servers (see PpcpServer): best friends' seats, ended relations,
// seat effects and limited relations, beside the relations CoupleHandlers keeps (INTIMATES). Each
// user has a few free relation seats and may buy more, one at a time from the kept balance (up to
// a limit). A removed relation is kept for a while: either of the two may ask to resume it (the
// other hears it when signed in) and the other's accept restores it. A pair picks which of its
// relations (couple, limited relation, best friend) decorates their seats side by side in a room;
// a member's use of it tells the room. Limited relations (a kind of the limit-relation catalogue,
// for a time) are kept here; no request of the app makes one: the servers grant them.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;
import static com.obdefen.manger.PpcpServer.push;

final class BestFriendHandlers {

    // Result code the seat list knows: no more seats on sale.
    static final int ERR_SEAT_LIMIT = 1040010;

    // The servers' rules and catalogue.
    static final int FREE_SEATS = 2;           // relation seats every user has
    static final int[] SEAT_COINS = {99, 99, 99}; // what each further seat costs, in order
    static final int KEPT_DAYS = 7;            // how long a removed relation may be resumed

    // Seat effect types: a couple's, a limited relation's, a best friend's.
    static final int EFFECT_COUPLE = 0;
    static final int EFFECT_LIMIT = 1;
    static final int EFFECT_FRIEND = 2;

    // A removed relation: when it ended, and who asked to resume it (0 for nobody).
    static final class Ended {
        final CoupleHandlers.Intimate rel;
        final long endDT;
        int asker;

        Ended(CoupleHandlers.Intimate rel, long endDT) {
            this.rel = rel;
            this.endDT = endDT;
        }
    }

    // A limited relation of two users: its kind (limit_relation_id) and its end (s).
    static final class Limit {
        final int first;
        final int second;
        final int kind;
        final long endDT;

        Limit(int first, int second, int kind, long endDT) {
            this.first = first;
            this.second = second;
            this.kind = kind;
            this.endDT = endDT;
        }

        boolean of(int a, int b) {
            return first == a && second == b || first == b && second == a;
        }
    }

    // Every access holds S.
    // user id -> seats bought
    static final Map<Integer, Integer> BOUGHT = new HashMap<>();
    static final List<Ended> ENDED = new ArrayList<>();
    static final List<Limit> LIMITS = new ArrayList<>();
    // pair ("low_high") -> the effect the pair picked: type, limit_relation_id
    static final Map<String, int[]> EFFECTS = new HashMap<>();
    // room id -> seat index -> the pair's effect there, as MemberUseBestFriendSeatBean reads it
    static final Map<Integer, Map<Integer, JSONObject>> ROOM_SEATS = new HashMap<>();

    private BestFriendHandlers() {
    }

    static String pair(int a, int b) {
        return Math.min(a, b) + "_" + Math.max(a, b);
    }

    // A removed relation: kept so that it can be resumed. Callers hold S.
    static void ended(CoupleHandlers.Intimate rel) {
        ENDED.add(new Ended(rel, CoupleHandlers.now()));
    }

    // A limited relation the servers grant for the given days (no request of the app makes one).
    static void grant(int a, int b, int kind, int days) {
        synchronized (S) {
            LIMITS.add(new Limit(a, b, kind, CoupleHandlers.now() + days * 86400L));
        }
    }

    // Drops removed relations past their keeping and limited relations past their end. Callers
    // hold S.
    static void expire() {
        long now = CoupleHandlers.now();
        ENDED.removeIf(e -> now - e.endDT > KEPT_DAYS * 86400L);
        LIMITS.removeIf(l -> l.endDT <= now);
    }

    // The user's removed relations as BestFriendModel reads each: state 2, or 3 once the user asked
    // to resume it; the release duration is what is left of its keeping. Callers hold S.
    static void listEnded(int q, JSONArray list) throws JSONException {
        expire();
        long now = CoupleHandlers.now();
        for (Ended e : ENDED) {
            CoupleHandlers.Intimate i = e.rel;
            if ((i.from == q || i.to == q) && friendOf(i.from, i.to) == null) {
                list.put(obj("_userID", q, "_peerID", i.peer(q), "_type", i.type, "_titleID", 0,
                        "_duration", e.endDT - i.since, "_currentExp", 0, "_state", e.asker == q ? 3 : 2,
                        "_releaseDuration", KEPT_DAYS * 86400L - (now - e.endDT), "_startDT", i.since));
            }
        }
    }

    // Seats free for new relations: the free ones and those bought, less the relations held.
    // Callers hold S.
    static int idleSeats(int user, int relations) {
        Integer bought = BOUGHT.get(user);
        return Math.max(0, FREE_SEATS + (bought == null ? 0 : bought) - relations);
    }

    static CoupleHandlers.Intimate friendOf(int a, int b) {
        for (CoupleHandlers.Intimate i : CoupleHandlers.INTIMATES) {
            if (i.accepted && (i.from == a && i.to == b || i.from == b && i.to == a)) {
                return i;
            }
        }
        return null;
    }

    static Ended endedOf(int a, int b) {
        for (Ended e : ENDED) {
            if (e.rel.from == a && e.rel.to == b || e.rel.from == b && e.rel.to == a) {
                return e;
            }
        }
        return null;
    }

    // Whether the pair holds the relation a seat effect names. Callers hold S.
    static boolean holds(int a, int b, int type, int kind) {
        expire();
        if (type == EFFECT_COUPLE) {
            Integer partner = S.couples.get(a);
            return partner != null && partner == b;
        }
        if (type == EFFECT_LIMIT) {
            for (Limit l : LIMITS) {
                if (l.of(a, b) && l.kind == kind) {
                    return true;
                }
            }
            return false;
        }
        return type == EFFECT_FRIEND && friendOf(a, b) != null;
    }

    // The effect the pair shows: the one it picked while it still holds that relation, else its
    // first relation of a limited relation, the couple, a best friend; null for none. Callers
    // hold S.
    static int[] effect(int a, int b) {
        int[] picked = EFFECTS.get(pair(a, b));
        if (picked != null && holds(a, b, picked[0], picked[1])) {
            return picked;
        }
        for (Limit l : LIMITS) {
            if (l.of(a, b)) {
                return new int[]{EFFECT_LIMIT, l.kind};
            }
        }
        if (holds(a, b, EFFECT_COUPLE, 0)) {
            return new int[]{EFFECT_COUPLE, 0};
        }
        return holds(a, b, EFFECT_FRIEND, 0) ? new int[]{EFFECT_FRIEND, 0} : null;
    }

    static boolean seated(ServerState.Room room, int user) {
        JSONObject m = room.members.get(user);
        return m != null && m.optInt("_userSeat") > 0;
    }

    static void register() {
        registerSeats();
        registerResume();
        registerEffects();
    }

    static void registerSeats() {
        // One more relation seat, at the catalogue's price for the next one, paid from the kept
        // balance; none past the catalogue.
        on("buyBestFriendSeat", c -> {
            int me = c.user();
            int bought;
            synchronized (S) {
                Integer b = BOUGHT.get(me);
                bought = b == null ? 0 : b;
            }
            int tag = ServerState.OK;
            if (me == 0) {
                tag = ServerState.ERR_NO_SESSION;
            } else if (bought >= SEAT_COINS.length) {
                tag = ERR_SEAT_LIMIT;
            } else if (!CoupleHandlers.pay(me, SEAT_COINS[bought])) {
                tag = CoupleHandlers.ERR_NO_COINS;
            } else {
                synchronized (S) {
                    BOUGHT.put(me, bought + 1);
                }
            }
            c.reply(tag, obj("_peerID", c.in.optInt("_peerID")));
        });
        // The user's limited relations that have not ended, with what is left of each.
        on("getUserLimitRelation", c -> {
            int q = c.in.optInt("_queryID");
            JSONArray list = new JSONArray();
            synchronized (S) {
                expire();
                long now = CoupleHandlers.now();
                for (Limit l : LIMITS) {
                    if (l.first == q || l.second == q) {
                        list.put(obj("_userID", q, "_peerID", l.first == q ? l.second : l.first,
                                "_limitRelationID", l.kind, "_duration", l.endDT - now));
                    }
                }
            }
            c.reply(obj("_queryID", q, "_list", list));
        });
    }

    static void registerResume() {
        // Either of a removed relation asks to resume it; the other hears it (the app sends the
        // card to the chat itself).
        on("resumeBestFriend", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            Ended e;
            synchronized (S) {
                expire();
                e = endedOf(me, peer);
                if (e != null && friendOf(me, peer) == null) {
                    e.asker = me;
                } else {
                    e = null;
                }
            }
            if (e == null) {
                c.reply(ServerState.ERR_NOT_FOUND, obj("_peerID", peer));
                return;
            }
            c.reply(obj("_peerID", peer, "_applyID", e.rel.applyId, "_titleID", 0, "_type", e.rel.type));
            push(peer, "onNotifyBestFriendChg", obj("_userID", peer, "_peerID", me, "_opType", 3,
                    "_type", e.rel.type, "_titleID", 0, "_currentExp", 0));
        });
        // The asked user's answer (1 accepts, 0 refuses); an accept restores the relation as it
        // was. The asker hears the answer.
        on("dealResumeBestFriend", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            int op = c.in.optInt("_opType");
            Ended found = null;
            synchronized (S) {
                expire();
                Ended e = endedOf(me, peer);
                if (e != null && e.asker == peer) {
                    found = e;
                    if (op == 1) {
                        ENDED.remove(e);
                        if (friendOf(me, peer) == null) {
                            CoupleHandlers.INTIMATES.add(e.rel);
                        }
                    } else {
                        e.asker = 0;
                    }
                }
            }
            c.reply(found == null ? CoupleHandlers.ERR_OWNED : ServerState.OK, obj("_peerID", peer, "_opType", op));
            if (found != null) {
                push(peer, "onNotifyDealBestFriendApply",
                        obj("_applyID", found.rel.applyId, "_peerID", me, "_type", found.rel.type, "_opType", op));
                push(peer, "onNotifyBestFriendChg", obj("_userID", peer, "_peerID", me, "_opType", op,
                        "_type", found.rel.type, "_titleID", 0, "_currentExp", 0));
            }
        });
    }

    static void registerEffects() {
        // The effect the user's pair with the peer shows (type -1 for no relation).
        on("getBestFriendSeatEffect", c -> {
            int peer = c.in.optInt("_peerID");
            int[] e;
            synchronized (S) {
                e = effect(c.user(), peer);
            }
            c.reply(e == null ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                    obj("_peerID", peer, "_type", e == null ? -1 : e[0], "_limitRelationID", e == null ? 0 : e[1]));
        });
        // The pair picks one of the relations it holds; kept for both.
        on("setBestFriendSeatEffect", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            int type = c.in.optInt("_type");
            int kind = type == EFFECT_LIMIT ? c.in.optInt("_limitRelationID") : 0;
            boolean ok;
            synchronized (S) {
                ok = holds(me, peer, type, kind);
                if (ok) {
                    EFFECTS.put(pair(me, peer), new int[]{type, kind});
                }
            }
            c.reply(ok ? ServerState.OK : ServerState.ERR_NOT_FOUND,
                    obj("_peerID", peer, "_type", type, "_limitRelationID", kind));
        });
        // A seated member next to the peer shows the pair's effect on the seats' joint (_index);
        // the room hears every pair's effect that still sits there.
        on("useBestFriendSeatEffects", c -> {
            int me = c.user();
            int roomId = (int) c.in.optLong("_roomID");
            int peer = c.in.optInt("_peerID");
            int type = c.in.optInt("_type");
            int index = c.in.optInt("_index");
            int kind = type == EFFECT_LIMIT ? c.in.optInt("_relationID") : 0;
            ServerState.Room room;
            JSONArray list = new JSONArray();
            synchronized (S) {
                room = S.rooms.get(roomId);
                if (room == null || !seated(room, me) || !seated(room, peer) || !holds(me, peer, type, kind)) {
                    room = null;
                } else {
                    Map<Integer, JSONObject> seats = ROOM_SEATS.get(roomId);
                    if (seats == null) {
                        seats = new LinkedHashMap<>();
                        ROOM_SEATS.put(roomId, seats);
                    }
                    CoupleHandlers.Intimate friend = friendOf(me, peer);
                    CoupleHandlers.Couple couple = CoupleHandlers.coupleOf(me);
                    int friendType = type == EFFECT_LIMIT ? kind : type == EFFECT_FRIEND ? friend.type : 0;
                    long exp = type == EFFECT_COUPLE && couple != null ? couple.value : 0;
                    seats.put(index, obj("_userID", me, "_peerID", peer, "_currentExp", exp,
                            "_friendType", friendType, "_index", index, "_type", type));
                    for (Iterator<JSONObject> it = seats.values().iterator(); it.hasNext(); ) {
                        JSONObject s = it.next();
                        if (!seated(room, s.optInt("_userID")) || !seated(room, s.optInt("_peerID"))) {
                            it.remove();
                        } else {
                            list.put(s);
                        }
                    }
                }
            }
            c.reply(room == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_peerID", peer));
            if (room != null) {
                RoomHandlers.toAll(room, "onMemberUseBestFriendSeatEffects", obj("_list", list, "_reason", 0));
            }
        });
    }
}
