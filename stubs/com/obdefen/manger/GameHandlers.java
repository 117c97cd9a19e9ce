// Part of the stand-in for the app's servers (see PpcpServer): the room games, dice (sic bo,
// "Sicbo") and American roulette ("SeldeZa"), and the room's game box. Each game's settings are a
// small catalogue here. The room's owner opens a game in the room; a round waits for the first
// raise, then takes raises for a set time; its result is drawn at random when the time is up, paid
// out and kept with what each member raised and won; then the next round opens, until the owner
// stops the game. A raise is paid from the member's purse (ServerState.coins) and refused past the
// balance. The results list and the ranking are computed from the room's kept rounds. Answers go
// to the actor as "onSelf" + method name; the game's state, raises and results go to the room's
// members as "onMember..." (with one client here: this client while it sits in the room). What
// the room's members raise fills the room's game box; once full, a box opens for a while and each
// member may take one reward from it.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;

final class GameHandlers {

    // Result code the app knows for a purse that can't pay (RedEnvelopSendUI, ornaments).
    static final int ERR_NO_COINS = 1020017;
    // A request only the room's owner (or the ball's topic holder) may make, from someone else;
    // the app shows no text of its own for it.
    static final int ERR_NOT_OWNER = 1020002;

    // Steps of a game as the app's game panels read them: 0 closed, 1 open (waiting for the first
    // raise), 2 taking raises (a countdown), 3 showing the result (a countdown).
    static final int STEP_CLOSED = 0;
    static final int STEP_OPEN = 1;
    static final int STEP_RAISE = 2;
    static final int STEP_RESULT = 3;
    // A step 1 with reason 1 is the next round of a running game (the panels don't pop up again).
    static final int REASON_NEXT_ROUND = 1;
    // How many kept rounds the results list hands out.
    static final int RESULT_LIST = 20;

    // The dice game's settings: the default raise, the seconds to raise and to show the result,
    // and what each area pays per coin raised (besides the coins raised): the totals 3 to 18, a
    // triple (0), small 4 to 10 (1) and big 11 to 17 (2).
    static final class Dice {
        static final int GOLD = 10;
        static final int RAISE_SECONDS = 10;
        static final int RESULT_SECONDS = 6;
        static final Map<Integer, Integer> ODDS = new LinkedHashMap<>();

        static {
            int[] totals = {150, 50, 18, 14, 12, 8, 6, 6, 6, 6, 8, 12, 14, 18, 50, 150};
            for (int i = 0; i < totals.length; i++) {
                ODDS.put(i + 3, totals[i]);
            }
            ODDS.put(0, 24);
            ODDS.put(1, 1);
            ODDS.put(2, 1);
        }
    }

    // The roulette's settings: the default raise, the seconds to raise and to spin, and what each
    // kind of area pays per coin raised (besides the coins raised), by the area kinds the app
    // sends (american.roulette.SeldeZaGameItem): a number, a dozen, a column, small or big, odd or
    // even, black or red. 37 is "00"; red numbers as on the wheel.
    static final class Roulette {
        static final int GOLD = 10;
        static final int RAISE_SECONDS = 10;
        static final int RESULT_SECONDS = 10;
        static final int[] ODDS = {35, 2, 2, 1, 1, 1};
        static final Set<Integer> RED = new HashSet<>(Arrays.asList(
                1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36));
    }

    // The game box: the coins the room's members raise to fill it, how long an opened box stays
    // (s), and the rewards it holds (reward type 1 is coins).
    static final class Box {
        static final int FILL = 100;
        static final int SECONDS = 300;
        static final int[] COINS = {5, 10, 20};
    }

    // A game running in a room: its kind, step and when the step began (ms), whether the owner
    // asked to stop after the round, and what each member raised this round (user -> area ->
    // coins, areas keyed "num" for dice and "numType:num" for roulette).
    static final class Game {
        final boolean dice;
        final int roomId;
        int step;
        long stepAt;
        int stepSeconds;
        int reason;
        boolean stopping;
        final Map<Integer, Map<String, Integer>> raised = new LinkedHashMap<>();
        ScheduledFuture<?> timer;

        Game(boolean dice, int roomId) {
            this.dice = dice;
            this.roomId = roomId;
        }

        int secondsLeft() {
            if (stepSeconds == 0) {
                return 0;
            }
            return Math.max(0, stepSeconds - (int) ((System.currentTimeMillis() - stepAt) / 1000));
        }
    }

    // A kept round: when it ended (s), its result (dice: the three dice as digits; roulette: the
    // number), the dice total and kind (0 triple, 1 small, 2 big), the roulette's winning areas,
    // and what each member raised and was paid.
    static final class Round {
        final long endDT = System.currentTimeMillis() / 1000;
        int result;
        int total;
        int kind;
        final List<int[]> areas = new ArrayList<>();
        final Map<Integer, Integer> raised = new LinkedHashMap<>();
        final Map<Integer, Integer> won = new LinkedHashMap<>();
    }

    // A room's game box: its id, the coins raised towards it, and the open box (0 for none) with
    // the time it opened (ms) and who took a reward.
    static final class RoomBox {
        int filled;
        long boxId;
        long openAt;
        final Set<Integer> taken = new HashSet<>();
    }

    // Server state, under S: room id -> game (one of each kind), room id -> kept rounds (oldest
    // first), room id -> game box.
    private static final Map<Integer, Game> diceGames = new LinkedHashMap<>();
    private static final Map<Integer, Game> rouletteGames = new LinkedHashMap<>();
    private static final Map<Integer, List<Round>> diceRounds = new LinkedHashMap<>();
    private static final Map<Integer, List<Round>> rouletteRounds = new LinkedHashMap<>();
    private static final Map<Integer, RoomBox> boxes = new LinkedHashMap<>();
    private static long nextBoxId = 1;

    private static final SecureRandom random = new SecureRandom();
    private static final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "GameStandIn");
        t.setDaemon(true);
        return t;
    });

    private GameHandlers() {
    }

    private interface Body {
        JSONObject of(int user) throws JSONException;
    }

    // Sends to the room's members (this client while its user sits in the room), each its own
    // body.
    private static void toRoom(int roomId, String name, Body body) {
        JSONObject json;
        synchronized (S) {
            ServerState.Room room = S.rooms.get(roomId);
            int me = S.sessionUser;
            if (room == null || !room.members.containsKey(me)) {
                return;
            }
            try {
                json = body.of(me);
            } catch (JSONException e) {
                return;
            }
        }
        PpcpServer.send(name, ServerState.OK, json);
    }

    private static void self(PpcpServer.Call c, int tag, JSONObject json) {
        RoomHandlers.self(c, tag, json);
    }

    private static String name(boolean dice) {
        return dice ? "Sicbo" : "SeldeZa";
    }

    // The room the user sits in, 0 for none. Callers hold S.
    private static int roomOf(int user) {
        Integer id = S.userRoom.get(user);
        return id == null || !S.rooms.containsKey(id) ? 0 : id;
    }

    private static Map<Integer, Game> games(boolean dice) {
        return dice ? diceGames : rouletteGames;
    }

    private static List<Round> rounds(boolean dice, int roomId) {
        return (dice ? diceRounds : rouletteRounds).computeIfAbsent(roomId, k -> new ArrayList<>());
    }

    // The member's raises this round, as the panels read them: dice {_num, _cnt}, roulette
    // {_numType, _num, _cnt}. Callers hold S.
    private static JSONArray raisesOf(Game game, int user) throws JSONException {
        JSONArray list = new JSONArray();
        Map<String, Integer> mine = game.raised.get(user);
        if (mine == null) {
            return list;
        }
        for (Map.Entry<String, Integer> e : mine.entrySet()) {
            list.put(area(game.dice, e.getKey()).put("_cnt", e.getValue()));
        }
        return list;
    }

    private static JSONObject area(boolean dice, String key) throws JSONException {
        if (dice) {
            return obj("_num", Integer.parseInt(key));
        }
        String[] p = key.split(":");
        return obj("_numType", Integer.parseInt(p[0]), "_num", Integer.parseInt(p[1]));
    }

    // The game's state for one member. Callers hold S.
    private static JSONObject state(Game game, int user) throws JSONException {
        return obj("_step", game.step, "_duration", game.secondsLeft(), "_isStop", game.stopping ? 1 : 0,
                "_reason", game.reason, "_list", raisesOf(game, user));
    }

    private static void pushState(Game game) {
        toRoom(game.roomId, "onMember" + name(game.dice) + "State", user -> state(game, user));
    }

    // Who raised on each area this round: dice {_num, _userList [{_userID}]}, roulette {_numType,
    // _num, _userList [{_userID, _gold}]} and whether the member raised (_isJoin).
    private static void pushRaises(Game game) {
        toRoom(game.roomId, "onMember" + name(game.dice) + "Raise", user -> {
            Map<String, JSONArray> byArea = new LinkedHashMap<>();
            for (Map.Entry<Integer, Map<String, Integer>> u : game.raised.entrySet()) {
                for (Map.Entry<String, Integer> a : u.getValue().entrySet()) {
                    JSONObject who = obj("_userID", u.getKey());
                    if (!game.dice) {
                        who.put("_gold", a.getValue());
                    }
                    byArea.computeIfAbsent(a.getKey(), k -> new JSONArray()).put(who);
                }
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, JSONArray> e : byArea.entrySet()) {
                list.put(area(game.dice, e.getKey()).put("_userList", e.getValue()));
            }
            JSONObject o = obj("_list", list);
            if (!game.dice) {
                o.put("_isJoin", game.raised.containsKey(user) ? 1 : 0);
            }
            return o;
        });
    }

    // A new step, told to the room; the step's time, when it has one, runs on the clock. Callers
    // hold S.
    private static void step(Game game, int step, int seconds, int reason) {
        if (game.timer != null) {
            game.timer.cancel(false);
            game.timer = null;
        }
        game.step = step;
        game.stepAt = System.currentTimeMillis();
        game.stepSeconds = seconds;
        game.reason = reason;
        if (step == STEP_RAISE) {
            game.timer = clock.schedule(() -> settle(game), seconds, TimeUnit.SECONDS);
        } else if (step == STEP_RESULT) {
            game.timer = clock.schedule(() -> nextRound(game), seconds, TimeUnit.SECONDS);
        } else if (step == STEP_CLOSED) {
            games(game.dice).remove(game.roomId);
        }
    }

    private static void nextRound(Game game) {
        synchronized (S) {
            if (games(game.dice).get(game.roomId) != game) {
                return;
            }
            game.raised.clear();
            if (game.stopping) {
                step(game, STEP_CLOSED, 0, 0);
            } else {
                step(game, STEP_OPEN, 0, REASON_NEXT_ROUND);
            }
        }
        pushState(game);
    }

    // The round's time is up: the result is drawn, each member's winning raises are paid back
    // with their odds, and the round is kept.
    private static void settle(Game game) {
        Round round = new Round();
        List<Integer> paid = new ArrayList<>();
        synchronized (S) {
            if (games(game.dice).get(game.roomId) != game) {
                return;
            }
            Set<String> wins = new HashSet<>();
            if (game.dice) {
                int a = 1 + random.nextInt(6), b = 1 + random.nextInt(6), d = 1 + random.nextInt(6);
                round.result = a * 100 + b * 10 + d;
                round.total = a + b + d;
                round.kind = a == b && b == d ? 0 : round.total <= 10 ? 1 : 2;
                wins.add(String.valueOf(round.total));
                wins.add(String.valueOf(round.kind));
            } else {
                int n = random.nextInt(38);
                round.result = n;
                round.areas.add(new int[]{0, n});
                if (n >= 1 && n <= 36) {
                    round.areas.add(new int[]{1, (n - 1) / 12 + 1});
                    round.areas.add(new int[]{2, (n - 1) % 3 + 1});
                    round.areas.add(new int[]{3, n <= 18 ? 1 : 2});
                    round.areas.add(new int[]{4, n % 2 == 1 ? 1 : 2});
                    round.areas.add(new int[]{5, Roulette.RED.contains(n) ? 2 : 1});
                }
                for (int[] w : round.areas) {
                    wins.add(w[0] + ":" + w[1]);
                }
            }
            for (Map.Entry<Integer, Map<String, Integer>> u : game.raised.entrySet()) {
                int raised = 0;
                int won = 0;
                for (Map.Entry<String, Integer> a : u.getValue().entrySet()) {
                    raised += a.getValue();
                    if (wins.contains(a.getKey())) {
                        won += a.getValue() * (odds(game.dice, a.getKey()) + 1);
                    }
                }
                round.raised.put(u.getKey(), raised);
                round.won.put(u.getKey(), won);
                if (won > 0) {
                    S.coins.put(u.getKey(), S.coins(u.getKey()) + won);
                    ShopHandlers.record(u.getKey(), won, Offers.REASON_GAME_WIN, 0);
                    paid.add(u.getKey());
                }
            }
            rounds(game.dice, game.roomId).add(round);
            step(game, STEP_RESULT, game.dice ? Dice.RESULT_SECONDS : Roulette.RESULT_SECONDS, 0);
        }
        toRoom(game.roomId, "onMember" + name(game.dice) + "Result", user -> result(game.dice, round, user));
        pushState(game);
        for (int user : paid) {
            pushPurse(user);
        }
    }

    // An area of the game's table: dice 0 to 18 but 1 and 2 being small and big (no total of 1
    // or 2); roulette a number 0 to 37, a dozen or column 1 to 3, the others 1 or 2.
    private static boolean isArea(boolean dice, JSONObject in) {
        int num = in.optInt("_num", -1);
        if (dice) {
            return Dice.ODDS.containsKey(num);
        }
        int kind = in.optInt("_numType", -1);
        int max = kind == 0 ? 37 : kind == 1 || kind == 2 ? 3 : kind >= 3 && kind <= 5 ? 2 : -1;
        return num >= (kind == 0 ? 0 : 1) && num <= max;
    }

    private static int odds(boolean dice, String area) {
        if (dice) {
            return Dice.ODDS.get(Integer.parseInt(area));
        }
        return Roulette.ODDS[Integer.parseInt(area.split(":")[0])];
    }

    // A kept round as the member sees it: dice {_result, _totalNum, _numType, _rewardGold,
    // _endDT}, roulette {_list (winning areas), _endDT, _rewardGold, _result}.
    private static JSONObject result(boolean dice, Round round, int user) throws JSONException {
        int won = round.won.getOrDefault(user, 0);
        if (dice) {
            return obj("_result", round.result, "_totalNum", round.total, "_numType", round.kind,
                    "_rewardGold", won, "_endDT", round.endDT);
        }
        JSONArray areas = new JSONArray();
        for (int[] a : round.areas) {
            areas.put(obj("_numType", a[0], "_num", a[1]));
        }
        return obj("_list", areas, "_endDT", round.endDT, "_rewardGold", won, "_result", round.result);
    }

    // The member's purse after a change, as the app's currency notice reads it.
    private static void pushPurse(int user) {
        try {
            PpcpServer.push(user, "onCurrencyChg", obj("_currencyInfo", SocialHandlers.purse(user).toString()));
        } catch (JSONException ignored) {
        }
    }

    private static void start(PpcpServer.Call c, boolean dice) throws JSONException {
        int me = c.user();
        int tag = ServerState.OK;
        Game game = null;
        synchronized (S) {
            int roomId = roomOf(me);
            if (roomId == 0) {
                tag = ServerState.ERR_NOT_FOUND;
            } else if (roomId != me) {
                // Only the room's owner opens a game.
                tag = ERR_NOT_OWNER;
            } else if (games(dice).containsKey(roomId)) {
                game = games(dice).get(roomId);
                game.stopping = false;
            } else {
                game = new Game(dice, roomId);
                games(dice).put(roomId, game);
                step(game, STEP_OPEN, 0, 0);
            }
        }
        self(c, tag, obj());
        if (game != null) {
            pushState(game);
        }
    }

    // The owner stops the game: at once while no one has raised, else after the round's result.
    private static void stop(PpcpServer.Call c, boolean dice) throws JSONException {
        int me = c.user();
        int tag = ServerState.OK;
        Game game;
        synchronized (S) {
            int roomId = roomOf(me);
            game = games(dice).get(roomId);
            if (game == null) {
                tag = ServerState.ERR_NOT_FOUND;
            } else if (roomId != me) {
                tag = ERR_NOT_OWNER;
                game = null;
            } else if (game.step == STEP_OPEN) {
                step(game, STEP_CLOSED, 0, 0);
            } else {
                game.stopping = true;
            }
        }
        self(c, tag, obj());
        if (game != null) {
            pushState(game);
        }
    }

    // A member raises coins on an area while the round takes raises: paid from the purse; the
    // first raise starts the round's time.
    private static void raise(PpcpServer.Call c, boolean dice) throws JSONException {
        int me = c.user();
        int gold = c.in.optInt("_gold");
        String key = dice ? String.valueOf(c.in.optInt("_num"))
                : c.in.optInt("_numType") + ":" + c.in.optInt("_num");
        int tag = ServerState.OK;
        Game game;
        JSONArray mine = null;
        boolean boxOpened = false;
        synchronized (S) {
            int roomId = roomOf(me);
            game = games(dice).get(roomId);
            if (game == null || (game.step != STEP_OPEN && game.step != STEP_RAISE) || !isArea(dice, c.in) || gold <= 0) {
                tag = ServerState.ERR_NOT_FOUND;
                game = null;
            } else if (S.coins(me) < gold) {
                tag = ERR_NO_COINS;
                game = null;
            } else {
                S.coins.put(me, S.coins(me) - gold);
                ShopHandlers.record(me, -gold, Offers.REASON_GAME_STAKE, 0);
                game.raised.computeIfAbsent(me, k -> new LinkedHashMap<>()).merge(key, gold, Integer::sum);
                mine = raisesOf(game, me);
                if (game.step == STEP_OPEN) {
                    step(game, STEP_RAISE, dice ? Dice.RAISE_SECONDS : Roulette.RAISE_SECONDS, 0);
                }
                boxOpened = fill(roomId, gold);
            }
        }
        self(c, tag, obj("_list", mine == null ? new JSONArray() : mine));
        if (game == null) {
            return;
        }
        pushPurse(me);
        pushRaises(game);
        pushState(game);
        pushBox(game.roomId, boxOpened);
    }

    // Coins raised in the room fill its box; a full box opens. Callers hold S.
    private static boolean fill(int roomId, int gold) {
        RoomBox box = boxes.computeIfAbsent(roomId, k -> new RoomBox());
        if (box.boxId != 0 && System.currentTimeMillis() - box.openAt < Box.SECONDS * 1000L) {
            return false;
        }
        box.boxId = 0;
        box.filled += gold;
        if (box.filled < Box.FILL) {
            return false;
        }
        box.filled = 0;
        box.boxId = nextBoxId++;
        box.openAt = System.currentTimeMillis();
        box.taken.clear();
        return true;
    }

    // How full the room's box is, and the box once open (state 0 to take, 1 taken by this member).
    private static void pushBox(int roomId, boolean opened) {
        toRoom(roomId, "onNotifyGameConsumeChange", user -> {
            RoomBox box = boxes.get(roomId);
            return obj("_curValue", box == null ? 0 : box.filled, "_maxValue", Box.FILL);
        });
        if (opened) {
            toRoom(roomId, "onNotifyGameConsumeBoxState", user -> boxState(boxes.get(roomId), user));
        }
    }

    // Callers hold S.
    private static JSONObject boxState(RoomBox box, int user) throws JSONException {
        int left = (int) (Box.SECONDS - (System.currentTimeMillis() - box.openAt) / 1000);
        return obj("_boxID", box.boxId, "_duration", Math.max(0, left), "_state", box.taken.contains(user) ? 1 : 0);
    }

    // The raises list and ranking: from the room's kept rounds, for the member asking.
    private static void results(PpcpServer.Call c, boolean dice) throws JSONException {
        int me = c.user();
        JSONArray list = new JSONArray();
        int tag = ServerState.OK;
        synchronized (S) {
            int roomId = roomOf(me);
            if (roomId == 0) {
                tag = ServerState.ERR_NOT_FOUND;
            } else {
                List<Round> kept = rounds(dice, roomId);
                for (int i = kept.size() - 1; i >= 0 && list.length() < RESULT_LIST; i--) {
                    list.put(result(dice, kept.get(i), me));
                }
            }
        }
        self(c, tag, obj("_list", list));
    }

    // Members who raised in the room, by what they won less what they raised (the most first):
    // _gold the difference, _result 1 for a gain (or even), 0 for a loss, _order the place.
    private static void rank(PpcpServer.Call c, boolean dice) throws JSONException {
        int me = c.user();
        JSONArray list = new JSONArray();
        int tag = ServerState.OK;
        synchronized (S) {
            int roomId = roomOf(me);
            if (roomId == 0) {
                tag = ServerState.ERR_NOT_FOUND;
            } else {
                Map<Integer, Integer> net = new LinkedHashMap<>();
                for (Round r : rounds(dice, roomId)) {
                    for (Map.Entry<Integer, Integer> e : r.raised.entrySet()) {
                        net.merge(e.getKey(), r.won.getOrDefault(e.getKey(), 0) - e.getValue(), Integer::sum);
                    }
                }
                List<Map.Entry<Integer, Integer>> order = new ArrayList<>(net.entrySet());
                order.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
                for (int i = 0; i < order.size(); i++) {
                    int v = order.get(i).getValue();
                    list.put(obj("_userID", order.get(i).getKey(), "_gold", Math.abs(v), "_result", v >= 0 ? 1 : 0,
                            "_order", i + 1));
                }
            }
        }
        self(c, tag, obj("_list", list));
    }

    static void register() {
        on("querySicboCfg", c -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<Integer, Integer> e : Dice.ODDS.entrySet()) {
                list.put(obj("_num", e.getKey(), "_cnt", e.getValue()));
            }
            self(c, ServerState.OK, obj("_gold", Dice.GOLD, "_rewardList", list));
        });
        on("querySeldeZaCfg", c -> self(c, ServerState.OK, obj("_gold", Roulette.GOLD)));
        on("startSicbo", c -> start(c, true));
        on("startSeldeZa", c -> start(c, false));
        on("stopSicbo", c -> stop(c, true));
        on("stopSeldeZa", c -> stop(c, false));
        on("raiseSicbo", c -> raise(c, true));
        on("raiseSeldeZa", c -> raise(c, false));
        on("getSicboResultList", c -> results(c, true));
        on("getSeldeZaResultList", c -> results(c, false));
        on("getSicboUserRank", c -> rank(c, true));
        on("getSeldeZaUserRank", c -> rank(c, false));
        // A member takes a reward from the room's open box, once: coins into the purse; the other
        // members see who took what.
        on("openRoomGameConsumeBox", c -> {
            int me = c.user();
            long boxId = c.in.optLong("_boxID");
            int tag = ServerState.OK;
            int coins = 0;
            int roomId;
            synchronized (S) {
                roomId = roomOf(me);
                RoomBox box = boxes.get(roomId);
                if (box == null || box.boxId != boxId || boxId == 0
                        || System.currentTimeMillis() - box.openAt >= Box.SECONDS * 1000L) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (box.taken.contains(me)) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    box.taken.add(me);
                    coins = Box.COINS[random.nextInt(Box.COINS.length)];
                    S.coins.put(me, S.coins(me) + coins);
                    ShopHandlers.record(me, coins, Offers.REASON_ROOM_BOX, 0);
                }
            }
            JSONObject reward = obj("_boxID", boxId, "_rewardType", 1, "_rewardID", 0, "_rewardCount", coins);
            self(c, tag, reward);
            if (tag == ServerState.OK) {
                pushPurse(me);
                ServerState.Room room;
                synchronized (S) {
                    room = S.rooms.get(roomId);
                }
                RoomHandlers.toOthers(room, me, "onMemberOpenRoomGameConsumeBox",
                        new JSONObject(reward.toString()).put("_userID", me));
            }
        });
    }
}
