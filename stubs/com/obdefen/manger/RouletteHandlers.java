// Part of the stand-in for the app's servers (see PpcpServer): the room's elimination roulette
// ("winner takes all", chatroom.roulette). The room's owner opens a roulette with an entrance fee
// and a member count from a small catalogue here, joining it or not; members join while it gathers
// (READY), each paying the fee from the purse (ServerState.coins), and may leave again with the fee
// back, until the owner starts it (two members at least) or stops it (the fees go back). A started
// roulette counts down (START), then each round takes raises for a set time (RAISE: a raise pays
// the fee once more and adds it to the member's share), spins (TURNING) and drops one member drawn
// at random server-side, each by the shares of the others (so a member's chance to win is the
// member's share of the pot), and shows that (RESULT); the last one left wins the pot less the
// house's cut. Payments past the balance are refused. Answers go to the actor as "onSelf" + method
// name; the roulette's state, members, raises and results go to the room's members as "onMember..."
// (with one client here: this client while it sits in the room), and to a member entering the room
// while a roulette runs there.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;

final class RouletteHandlers {

    // Steps as the app reads them (game.GameState): 0 none, 1 gathering, 2 counting down to the
    // start, 3 taking raises, 4 spinning, 5 showing who dropped out or won.
    static final int STEP_NONE = 0;
    static final int STEP_READY = 1;
    static final int STEP_START = 2;
    static final int STEP_RAISE = 3;
    static final int STEP_TURNING = 4;
    static final int STEP_RESULT = 5;

    // The roulette's settings: the entrance fees and member counts on offer (the first of each the
    // default), the seconds of each step, the house's cut of the pot (%), and the members' colours
    // on the pan.
    static final class Catalogue {
        static final int[] FEES = {10, 50, 100};
        static final int[] COUNTS = {6, 3, 9};
        static final int START_SECONDS = 3;
        static final int RAISE_SECONDS = 6;
        static final int TURNING_SECONDS = 4;
        static final int RESULT_SECONDS = 3;
        static final int CUT_PERCENT = 10;
        static final String[] COLOURS = {"#FF6B6B", "#FFD93D", "#6BCB77", "#4D96FF", "#9B5DE5",
                "#F15BB5", "#00BBF9", "#FF9F1C", "#8AC926"};
    }

    // A roulette in a room: its fee, member count, step (with its seconds and when it began), the
    // members still in it with their shares (coins paid in, by joining order), everyone who joined
    // (with their colours), and the pot (every coin paid in).
    static final class Game {
        final int roomId;
        final int fee;
        final int max;
        int step = STEP_READY;
        int seconds;
        final Map<Integer, Integer> members = new LinkedHashMap<>();
        final Map<Integer, String> joined = new LinkedHashMap<>();
        int pot;
        int dropped;
        ScheduledFuture<?> timer;

        Game(int roomId, int fee, int max) {
            this.roomId = roomId;
            this.fee = fee;
            this.max = max;
        }

        int prize() {
            return pot - pot * Catalogue.CUT_PERCENT / 100;
        }
    }

    // Server state, under S: room id -> its roulette.
    private static final Map<Integer, Game> games = new LinkedHashMap<>();

    private static final SecureRandom random = new SecureRandom();
    private static final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "RouletteStandIn");
        t.setDaemon(true);
        return t;
    });

    private RouletteHandlers() {
    }

    // The room the user sits in, 0 for none. Callers hold S.
    private static int roomOf(int user) {
        Integer id = S.userRoom.get(user);
        return id == null || !S.rooms.containsKey(id) ? 0 : id;
    }

    // The roulette the user has joined and is still in, in any room. Callers hold S.
    private static Game gameOf(int user) {
        for (Game g : games.values()) {
            if (g.members.containsKey(user)) {
                return g;
            }
        }
        return null;
    }

    private static boolean offered(int[] list, int value) {
        for (int v : list) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    // Members as the app reads them: {_memberID, _goldCnt (share), _colour}. Callers hold S.
    private static JSONArray list(Game game, Iterable<Integer> users) throws JSONException {
        JSONArray a = new JSONArray();
        for (int u : users) {
            a.put(obj("_memberID", u, "_goldCnt", game.members.getOrDefault(u, 0), "_colour", game.joined.get(u)));
        }
        return a;
    }

    // The roulette's state as the app reads it: the members still in (at a spin, the one about to
    // drop out too), everyone who joined, the fee, the pot and the prize. Callers hold S.
    private static JSONObject state(Game game, Iterable<Integer> members) throws JSONException {
        return obj("_step", game.step, "_duration", game.seconds, "_memberList", list(game, members),
                "_initList", list(game, game.joined.keySet()), "_memberMaxCnt", game.max,
                "_rouletteGold", game.fee, "_totalGold", game.pot, "_rewardGold", game.prize());
    }

    // The members after one joined or left while the roulette gathers. Callers hold S.
    private static JSONObject change(Game game) throws JSONException {
        return obj("_gold", game.fee, "_memberList", list(game, game.members.keySet()), "_memberMaxCnt", game.max,
                "_totalGold", game.pot, "_rewardGold", game.prize());
    }

    private static ServerState.Room room(int roomId) {
        synchronized (S) {
            return S.rooms.get(roomId);
        }
    }

    private static void toRoom(int roomId, String name, JSONObject json) {
        ServerState.Room room = room(roomId);
        if (room != null) {
            RoomHandlers.toAll(room, name, json);
        }
    }

    // A member entering the room sees the roulette running there.
    static void entered(ServerState.Room room, int user) {
        JSONObject json;
        synchronized (S) {
            Game game = games.get(room.id);
            if (game == null) {
                return;
            }
            try {
                json = state(game, game.members.keySet());
            } catch (JSONException e) {
                return;
            }
        }
        RoomHandlers.toAll(room, "onMemberRouletteState", json);
    }

    private static void pushPurse(int user) {
        try {
            PpcpServer.push(user, "onCurrencyChg", obj("_currencyInfo", SocialHandlers.purse(user).toString()));
        } catch (JSONException ignored) {
        }
    }

    // Pays the fee from the user's purse into the pot, false past the balance. Callers hold S.
    private static boolean pay(Game game, int user) {
        if (S.coins(user) < game.fee) {
            return false;
        }
        S.coins.put(user, S.coins(user) - game.fee);
        ShopHandlers.record(user, -game.fee, Offers.REASON_ROULETTE_FEE, 0);
        game.pot += game.fee;
        game.members.merge(user, game.fee, Integer::sum);
        return true;
    }

    private static void join(Game game, int user) {
        game.joined.put(user, Catalogue.COLOURS[game.joined.size() % Catalogue.COLOURS.length]);
    }

    // Moves the roulette to a step for its seconds, with the next step timed. Callers hold S.
    private static void step(Game game, int step, int seconds, Runnable next) {
        if (game.timer != null) {
            game.timer.cancel(false);
            game.timer = null;
        }
        game.step = step;
        game.seconds = seconds;
        if (next != null) {
            game.timer = clock.schedule(next, seconds, TimeUnit.SECONDS);
        }
    }

    private static void pushState(Game game) {
        JSONObject json;
        synchronized (S) {
            try {
                json = state(game, game.members.keySet());
            } catch (JSONException e) {
                return;
            }
        }
        toRoom(game.roomId, "onMemberRouletteState", json);
    }

    // A round takes raises.
    private static void raising(Game game) {
        synchronized (S) {
            if (games.get(game.roomId) != game) {
                return;
            }
            step(game, STEP_RAISE, Catalogue.RAISE_SECONDS, () -> spin(game));
        }
        pushState(game);
    }

    // The raises are over: the pan spins to the member who drops out, drawn by the others' shares.
    private static void spin(Game game) {
        JSONObject state;
        JSONObject result;
        synchronized (S) {
            if (games.get(game.roomId) != game) {
                return;
            }
            int total = 0;
            for (int share : game.members.values()) {
                total += share;
            }
            int weights = total * (game.members.size() - 1);
            int at = random.nextInt(Math.max(1, weights));
            int out = 0;
            for (Map.Entry<Integer, Integer> m : game.members.entrySet()) {
                out = m.getKey();
                at -= total - m.getValue();
                if (at < 0) {
                    break;
                }
            }
            game.dropped = out;
            step(game, STEP_TURNING, Catalogue.TURNING_SECONDS, () -> settle(game));
            try {
                state = state(game, game.members.keySet());
                result = obj("_memberID", out, "_result", 0, "_gold", 0, "_duration", Catalogue.RESULT_SECONDS);
            } catch (JSONException e) {
                return;
            }
        }
        toRoom(game.roomId, "onMemberRouletteState", state);
        toRoom(game.roomId, "onMemberRouletteResult", result);
    }

    // The spin is over: the member drops out; the last one left wins the prize and the roulette
    // ends after showing it, else the next round takes raises after showing who dropped out.
    private static void settle(Game game) {
        JSONObject won = null;
        int winner = 0;
        synchronized (S) {
            if (games.get(game.roomId) != game) {
                return;
            }
            game.members.remove(game.dropped);
            if (game.members.size() == 1) {
                winner = game.members.keySet().iterator().next();
                S.coins.put(winner, S.coins(winner) + game.prize());
                ShopHandlers.record(winner, game.prize(), Offers.REASON_ROULETTE_PRIZE, 0);
                try {
                    won = obj("_memberID", winner, "_result", 1, "_gold", game.prize(),
                            "_duration", Catalogue.RESULT_SECONDS);
                } catch (JSONException e) {
                    return;
                }
                step(game, STEP_RESULT, Catalogue.RESULT_SECONDS, () -> end(game));
            } else {
                step(game, STEP_RESULT, Catalogue.RESULT_SECONDS, () -> raising(game));
            }
        }
        pushState(game);
        if (won != null) {
            toRoom(game.roomId, "onMemberRouletteResult", won);
            pushPurse(winner);
        }
    }

    private static void end(Game game) {
        synchronized (S) {
            if (games.get(game.roomId) == game) {
                games.remove(game.roomId);
            }
        }
    }

    static void register() {
        // The settings on offer: {_goldList [{_gold}], _gold the default fee, _cntList
        // [{_memberCnt}], _memberCnt the default count}.
        on("queryRoulette", c -> {
            JSONArray fees = new JSONArray();
            for (int f : Catalogue.FEES) {
                fees.put(obj("_gold", f));
            }
            JSONArray counts = new JSONArray();
            for (int n : Catalogue.COUNTS) {
                counts.put(obj("_memberCnt", n));
            }
            RoomHandlers.self(c, ServerState.OK, obj("_goldList", fees, "_gold", Catalogue.FEES[0],
                    "_cntList", counts, "_memberCnt", Catalogue.COUNTS[0]));
        });
        // The room's owner opens a roulette: _enterType the fee, _num the member count, _isPublic 0
        // when the owner joins it (paying the fee), 1 when the owner only opens it to the room.
        on("inviteRoulette", c -> {
            int me = c.user();
            int fee = c.in.optInt("_enterType");
            int max = c.in.optInt("_num");
            boolean joins = c.in.optInt("_isPublic") == 0;
            int tag = ServerState.OK;
            int last = 0;
            Game game = null;
            synchronized (S) {
                int roomId = roomOf(me);
                Game other = gameOf(me);
                if (roomId == 0 || !offered(Catalogue.FEES, fee) || !offered(Catalogue.COUNTS, max)) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (roomId != me) {
                    tag = GameHandlers.ERR_NOT_OWNER;
                } else if (games.containsKey(roomId)) {
                    // A roulette already runs here.
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (joins && other != null) {
                    tag = ServerState.ERR_NOT_FOUND;
                    last = other.roomId;
                } else {
                    game = new Game(roomId, fee, max);
                    if (joins && !pay(game, me)) {
                        tag = GameHandlers.ERR_NO_COINS;
                        game = null;
                    } else {
                        if (joins) {
                            join(game, me);
                        }
                        games.put(roomId, game);
                    }
                }
            }
            RoomHandlers.self(c, tag, obj("_lastRoomID", last));
            if (game != null) {
                if (joins) {
                    pushPurse(me);
                }
                pushState(game);
            }
        });
        // A member of the room joins the gathering roulette, paying the fee; one still in another
        // room's roulette is told that room (_lastRoomID), and with _joinType 1 leaves it if it
        // still gathers (the fee back).
        on("joinRoulette", c -> {
            int me = c.user();
            boolean force = c.in.optInt("_joinType") == 1;
            int tag = ServerState.OK;
            int last = 0;
            Game game = null;
            Game left = null;
            synchronized (S) {
                int roomId = roomOf(me);
                Game here = games.get(roomId);
                Game other = gameOf(me);
                if (other != null && other != here && force && other.step == STEP_READY) {
                    leave(other, me);
                    left = other;
                    other = null;
                }
                if (here == null || here.step != STEP_READY || here.members.containsKey(me)
                        || here.members.size() >= here.max) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (other != null) {
                    tag = ServerState.ERR_NOT_FOUND;
                    last = other.roomId;
                } else if (!pay(here, me)) {
                    tag = GameHandlers.ERR_NO_COINS;
                } else {
                    join(here, me);
                    game = here;
                }
            }
            RoomHandlers.self(c, tag, obj("_lastRoomID", last));
            if (left != null) {
                pushPurse(me);
                pushChange(left);
            }
            if (game != null) {
                pushPurse(me);
                pushChange(game);
            }
        });
        // A member leaves the gathering roulette, the fee back.
        on("exitRoulette", c -> {
            int me = c.user();
            int tag = ServerState.OK;
            Game game;
            synchronized (S) {
                game = gameOf(me);
                if (game == null || game.step != STEP_READY) {
                    tag = ServerState.ERR_NOT_FOUND;
                    game = null;
                } else {
                    leave(game, me);
                }
            }
            RoomHandlers.self(c, tag, obj());
            if (game != null) {
                pushPurse(me);
                pushChange(game);
            }
        });
        // The owner stops the gathering roulette: every fee goes back and the room is told.
        on("stopRoulette", c -> {
            int me = c.user();
            int tag = ServerState.OK;
            Game game;
            List<Integer> refunded = new ArrayList<>();
            synchronized (S) {
                int roomId = roomOf(me);
                game = games.get(roomId);
                if (game == null || game.step != STEP_READY) {
                    tag = ServerState.ERR_NOT_FOUND;
                    game = null;
                } else if (roomId != me) {
                    tag = GameHandlers.ERR_NOT_OWNER;
                    game = null;
                } else {
                    refunded.addAll(game.members.keySet());
                    for (int u : refunded) {
                        leave(game, u);
                    }
                    games.remove(roomId);
                }
            }
            RoomHandlers.self(c, tag, obj());
            if (game != null) {
                for (int u : refunded) {
                    pushPurse(u);
                }
                toRoom(game.roomId, "onMemberStopRoulette", obj());
            }
        });
        // The owner starts the gathered roulette (two members at least): a countdown, then the
        // first round's raises.
        on("startRoulette", c -> {
            int me = c.user();
            int tag = ServerState.OK;
            Game game;
            synchronized (S) {
                int roomId = roomOf(me);
                game = games.get(roomId);
                if (game == null || game.step != STEP_READY || game.members.size() < 2) {
                    tag = ServerState.ERR_NOT_FOUND;
                    game = null;
                } else if (roomId != me) {
                    tag = GameHandlers.ERR_NOT_OWNER;
                    game = null;
                } else {
                    Game started = game;
                    step(game, STEP_START, Catalogue.START_SECONDS, () -> raising(started));
                }
            }
            RoomHandlers.self(c, tag, obj());
            if (game != null) {
                pushState(game);
            }
        });
        // A member still in raises while the round takes raises: the fee once more, added to the
        // member's share and the pot.
        on("raiseRoulette", c -> {
            int me = c.user();
            int tag = ServerState.OK;
            Game game;
            JSONObject mine = obj();
            JSONObject told = null;
            synchronized (S) {
                game = gameOf(me);
                if (game == null || game.step != STEP_RAISE) {
                    tag = ServerState.ERR_NOT_FOUND;
                    game = null;
                } else if (!pay(game, me)) {
                    tag = GameHandlers.ERR_NO_COINS;
                    game = null;
                } else {
                    mine = obj("_goldCnt", game.members.get(me), "_totalGold", game.pot, "_rewardGold", game.prize());
                    told = obj("_memberID", me, "_totalGold", game.pot, "_rewardGold", game.prize());
                }
            }
            RoomHandlers.self(c, tag, mine);
            if (game != null) {
                pushPurse(me);
                toRoom(game.roomId, "onMemberRaiseRoulette", told);
            }
        });
    }

    // The user leaves a gathering roulette with the fee back. Callers hold S.
    private static void leave(Game game, int user) {
        Integer paid = game.members.remove(user);
        game.joined.remove(user);
        if (paid != null) {
            S.coins.put(user, S.coins(user) + paid);
            ShopHandlers.record(user, paid, Offers.REASON_ROULETTE_REFUND, 0);
            game.pot -= paid;
        }
    }

    private static void pushChange(Game game) {
        JSONObject json;
        synchronized (S) {
            try {
                json = change(game);
            } catch (JSONException e) {
                return;
            }
        }
        toRoom(game.roomId, "onMemberRouletteChg", json);
    }
}
