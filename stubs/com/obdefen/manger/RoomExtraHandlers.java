// Part of the stand-in for the app's servers (see PpcpServer): what voice rooms do besides joining,
// seats, text and the play list (RoomHandlers, RoomMusicHandlers), and the native client's own
// media controls. Kept here (every access under S): each user's recording of the room or of a voice
// note (written, when it ends, as silent MP3 frames of the recorded length: nothing is captured
// here), the users each room's owner lets in by invitation, summons and the lottery draws made,
// the magic, room skins and backgrounds each user owns (nothing sells them here: grant() is how an
// earning path adds one), each room's topic tag and who praised which room when (the rank lists in
// Rooms read these). Invitations and summons reach the users as room invitation messages, kept
// until they sign in. Requests for the client's own audio and video that need no answer are
// registered with quiet(); nothing plays or records.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;
import static com.obdefen.manger.PpcpServer.push;
import static com.obdefen.manger.PpcpServer.send;

final class RoomExtraHandlers {

    // The result the app's coin-spending screens read as "not enough coins".
    static final int ERR_NO_COINS = 1020017;

    // Summons: free ones a day, the coins a further one costs.
    static final int FREE_BECKONS = 1;
    static final int BECKON_COST = 100;
    // An approach (accompany rooms) goes through this many steps, each when every seated member
    // has tapped the heart; a step waits this long (s).
    static final int APPROACH_STEPS = 3;
    static final int APPROACH_WAIT = 30;

    // The lottery of a room: its prizes (position, reward type, reward id, count) and the draws
    // it sells (draws, list price, price).
    static final int[][] LOTTERY_PRIZES = {{0, 1, 3001, 1}, {1, 1, 3002, 1}, {2, 1, 3003, 2}, {3, 1, 3004, 1},
            {4, 1, 3001, 5}, {5, 1, 3005, 1}, {6, 1, 3002, 3}, {7, 1, 3006, 1}};
    static final int[][] LOTTERY_DRAWS = {{1, 20, 20}, {10, 200, 180}, {100, 2000, 1700}};

    // The room magic the servers configure: magic id -> {coins a use costs, seconds it lasts}.
    static final Map<Integer, int[]> MAGIC = new LinkedHashMap<>();

    // The topic tags the servers let rooms wear: type, name, colour.
    static final String[][] TAGS = {{"1", "Chat", "#FF7A45"}, {"2", "Music", "#36CFC9"}, {"3", "Games", "#597EF7"},
            {"4", "Friends", "#F759AB"}};

    static {
        MAGIC.put(1, new int[]{10, 60});
        MAGIC.put(2, new int[]{20, 60});
        MAGIC.put(3, new int[]{50, 120});
    }

    // A recording in progress: its file, the most seconds it may run, when it started (ms), how
    // long it was paused (ms) and since when it is paused (ms, 0 running).
    static final class Recording {
        final String path;
        final int max;
        final long start = System.currentTimeMillis();
        long paused;
        long pausedAt;

        Recording(String path, int max) {
            this.path = path;
            this.max = max;
        }

        int seconds() {
            long end = pausedAt != 0 ? pausedAt : System.currentTimeMillis();
            int s = (int) ((end - start - paused) / 1000);
            return max > 0 ? Math.min(s, max) : s;
        }
    }

    // user -> the room recording in progress; user -> the voice note in progress
    static final Map<Integer, Recording> recordings = new HashMap<>();
    static final Map<Integer, Recording> notes = new HashMap<>();
    // room -> the users its owner invited in
    static final Map<Integer, Set<Integer>> invited = new HashMap<>();
    // user -> times (s) of the user's summons
    static final Map<Integer, List<Long>> beckons = new HashMap<>();
    // room -> the seated members who tapped the heart in the current step; room -> steps done
    static final Map<Integer, Set<Integer>> approaches = new HashMap<>();
    static final Map<Integer, Integer> approachSteps = new HashMap<>();
    // every lottery prize won, oldest first: user, room, position, reward type, id, count, wins, dt
    static final List<JSONObject> draws = new ArrayList<>();
    // user -> magic ids, room skin ids, room background ids the user owns
    static final Map<Integer, Set<Integer>> magic = new HashMap<>();
    static final Map<Integer, Set<Integer>> skins = new HashMap<>();
    static final Map<Integer, Set<Integer>> backgrounds = new HashMap<>();
    // room -> its topic and tag (_tips, _tagType, _tagName, _tagColour)
    static final Map<Integer, JSONObject> tags = new HashMap<>();
    // every praise of a room, oldest first: room, user, dt
    static final List<JSONObject> praises = new ArrayList<>();
    // rooms whose graffiti is on
    static final Set<Integer> graffiti = new LinkedHashSet<>();
    // users whose screen-share media receiver is on
    static final Set<Integer> receivers = new LinkedHashSet<>();

    private RoomExtraHandlers() {
    }

    // Adds an item to what a user owns: kind "magic", "skin" or "bg".
    static void grant(String kind, int userId, int itemId) {
        synchronized (S) {
            owned(kind, userId).add(itemId);
        }
    }

    // The caller holds S.
    static Set<Integer> owned(String kind, int userId) {
        Map<Integer, Set<Integer>> m = "magic".equals(kind) ? magic : "skin".equals(kind) ? skins : backgrounds;
        return m.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    // Takes coins from a user's purse, kept among the coin records; false (and nothing taken) past
    // the balance.
    static boolean pay(int userId, long coins) throws JSONException {
        synchronized (S) {
            long have = S.coins(userId);
            if (have < coins) {
                return false;
            }
            S.coins.put(userId, have - coins);
            ShopHandlers.record(userId, -coins, Offers.REASON_BOUGHT, 0);
            return true;
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    // Sends to one member of the room: this client when it is that member.
    static void toMember(ServerState.Room room, int userId, String name, JSONObject json) {
        synchronized (S) {
            if (S.sessionUser != userId || !room.members.containsKey(userId)) {
                return;
            }
        }
        send(name, ServerState.OK, json);
    }

    // A room invitation in a user's chat with the inviter, kept until the user signs in.
    static void invite(int from, int to, ServerState.Room room) throws JSONException {
        long at = SocialHandlers.now();
        push(to, "onRecvMsg", obj("_smsID", S.nextSeq(), "_leaveDT", at, "_senderID", from,
                "_senderName", SocialHandlers.name(from), "_smsType", 7, "_mediaType", 0,
                "_smsContent", room.name, "_exInfo", obj("ri", room.id, "rt", 0).toString()));
    }

    // Summons today by the user. The caller holds S.
    static int beckonsToday(int userId) {
        long dayStart = SocialHandlers.now() - SocialHandlers.now() % 86400;
        int n = 0;
        for (long t : beckons.getOrDefault(userId, new ArrayList<>())) {
            if (t >= dayStart) {
                n++;
            }
        }
        return n;
    }

    // Whom a summon reaches: the user's friends and followers not in the room. The caller holds S.
    static Set<Integer> reach(int userId, ServerState.Room room) {
        Set<Integer> to = new LinkedHashSet<>(S.friendsOf(userId).keySet());
        for (Map.Entry<Integer, Set<Integer>> e : S.follows.entrySet()) {
            if (e.getValue().contains(userId)) {
                to.add(e.getKey());
            }
        }
        if (room != null) {
            to.removeAll(room.members.keySet());
        }
        to.remove(userId);
        return to;
    }

    static void register() {
        RoomMusicHandlers.register();
        PublicRoomHandlers.register();
        recorder();
        invitations();
        features();
        owned();
        // The client's own audio and video: routes, mixing, levels, timers and local players.
        PpcpServer.quiet("mp_PausePlay", "pauseBackgroundMusic", "resumeBackgroundMusic", "selfInterrupted",
                "setMuteState", "setPccParam", "setVoiceOpt", "speaker", "startAudioCallback", "stopAudioCallback",
                "startAudioTsSync", "stopAudioTsSync", "startShareMcsMusic", "indMusicVolume", "pauseIndMusic",
                "resumeIndMusic", "startIndMusic", "stopIndMusic", "startIndMedia", "stopIndMedia");
    }

    // The room recorder and voice notes: the end of a recording answers with its kind (0 stopped,
    // -1 nothing was recording) and its seconds, and leaves the file at the path it was started
    // with.
    static void recorder() {
        on("startAudioRecord", c -> start(recordings, c));
        on("pauseAudioRecord", c -> pause(recordings, c.user(), true));
        on("resumeAudioRecord", c -> pause(recordings, c.user(), false));
        on("stopAudioRecord", c -> {
            Recording r;
            synchronized (S) {
                r = recordings.remove(c.user());
            }
            if (r == null) {
                send("onAudioRecordEnd", ServerState.ERR_NOT_FOUND, obj("_type", -1, "_time", 0));
                return;
            }
            int seconds = r.seconds();
            writeSilence(r.path, seconds);
            send("onAudioRecordEnd", ServerState.OK, obj("_type", 0, "_time", seconds));
        });
        on("startIndAudioRecord", c -> start(notes, c));
        on("pauseIndAudioRecord", c -> pause(notes, c.user(), true));
        on("resumeIndAudioRecord", c -> pause(notes, c.user(), false));
        // A voice note's end, when one was being recorded.
        on("stopIndAudioRecord", c -> {
            Recording r;
            synchronized (S) {
                r = notes.remove(c.user());
            }
            if (r != null) {
                int seconds = r.seconds();
                writeSilence(r.path, seconds);
                send("onIndAudioRecordEnd", ServerState.OK, obj("_type", 0, "_time", seconds));
            }
        });
        // A local sound: nothing plays, so it has ended as soon as its file is found.
        on("playLocalAudio", c -> {
            if (new File(c.in.optString("_path")).isFile()) {
                send("onPlayAudioEnd", ServerState.OK, obj("_path", c.in.optString("_path")));
            }
        });
        // The local receiver of a shared screen: its address, given synchronously.
        on("startMediaReceiverForScreenShare", c -> {
            synchronized (S) {
                receivers.add(c.user());
            }
            c.ret = obj("ip", PpcpServer.PES_ADDR, "port", PpcpServer.PES_PORT + 1).toString();
        });
        on("stopMediaReceiverForScreenShare", c -> {
            synchronized (S) {
                c.ret = String.valueOf(receivers.remove(c.user()));
            }
        });
    }

    static void start(Map<Integer, Recording> kept, PpcpServer.Call c) {
        synchronized (S) {
            kept.put(c.user(), new Recording(c.in.optString("_path"), c.in.optInt("_time")));
        }
    }

    static void pause(Map<Integer, Recording> kept, int userId, boolean pause) {
        synchronized (S) {
            Recording r = kept.get(userId);
            if (r == null) {
                return;
            }
            long now = System.currentTimeMillis();
            if (pause && r.pausedAt == 0) {
                r.pausedAt = now;
            } else if (!pause && r.pausedAt != 0) {
                r.paused += now - r.pausedAt;
                r.pausedAt = 0;
            }
        }
    }

    // MPEG-1 layer III frames of silence (128 kbit/s, 44.1 kHz, mono: 417 bytes, 1152 samples
    // each) for the given seconds, at least one frame.
    static void writeSilence(String path, int seconds) {
        if (path == null || path.isEmpty()) {
            return;
        }
        File f = new File(path);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC4;
        int frames = Math.max(1, (int) Math.ceil(seconds * 44100.0 / 1152));
        try (OutputStream out = new FileOutputStream(f)) {
            for (int i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            android.util.Log.w("PpcpStandIn", "recording " + path + ": " + e);
        }
    }

    // The length (s) of an MPEG audio file from its size and its first frame's bit rate, 0 when
    // it has no such frame.
    static int duration(File f) {
        int[] kbps = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
        byte[] head = new byte[4096];
        int n;
        try (InputStream in = new FileInputStream(f)) {
            n = in.read(head);
        } catch (IOException e) {
            return 0;
        }
        for (int i = 0; i + 2 < n; i++) {
            if ((head[i] & 0xFF) == 0xFF && (head[i + 1] & 0xE0) == 0xE0) {
                int rate = kbps[(head[i + 2] >> 4) & 0x0F];
                if (rate > 0) {
                    return (int) (f.length() * 8 / (rate * 1000L));
                }
            }
        }
        return 0;
    }

    // Invitations, summons and changes of room.
    static void invitations() {
        // Each invited friend gets the invitation in the inviter's chat; the room lets them in.
        on("inviteFriendJoinRoom", c -> {
            int me = c.user();
            List<Integer> to = new ArrayList<>();
            ServerState.Room room;
            synchronized (S) {
                room = S.room(c.in.optInt("_roomID"));
                JSONArray list = c.in.optJSONArray("_inviteList");
                for (int i = 0; room != null && list != null && i < list.length(); i++) {
                    int id = list.optJSONObject(i).optInt("user_id");
                    if (S.friendsOf(me).containsKey(id)) {
                        to.add(id);
                        invited.computeIfAbsent(room.id, k -> new LinkedHashSet<>()).add(id);
                    }
                }
            }
            if (room == null) {
                c.reply(ServerState.ERR_NOT_FOUND, obj("_roomID", c.in.optInt("_roomID")));
                return;
            }
            for (int id : to) {
                invite(me, id, room);
            }
            c.reply(obj("_roomID", room.id, "_inviteCnt", to.size()));
        });
        // The owner's list of who may come in by invitation.
        on("roomInvite", c -> {
            JSONArray list = c.in.optJSONArray("_list");
            synchronized (S) {
                Set<Integer> in = invited.computeIfAbsent(c.user(), k -> new LinkedHashSet<>());
                for (int i = 0; list != null && i < list.length(); i++) {
                    in.add(list.optJSONObject(i).optInt("user_id"));
                }
            }
        });
        on("queryBeckonCnt", c -> {
            int me = c.user();
            int left;
            int reach;
            synchronized (S) {
                left = Math.max(0, FREE_BECKONS - beckonsToday(me));
                reach = reach(me, RoomHandlers.roomOf(me)).size();
            }
            c.reply(obj("_peerID", me, "_beckonCnt", left, "_beckonGold", BECKON_COST, "_beckonPerson", reach));
        });
        // A summon from a room: free while the day's free ones last, then paid; it invites the
        // user's friends and followers.
        on("beckonUser", c -> {
            int me = c.user();
            ServerState.Room room = RoomHandlers.roomOf(me);
            int tag = ServerState.OK;
            Set<Integer> to = new LinkedHashSet<>();
            synchronized (S) {
                if (room == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (beckonsToday(me) >= FREE_BECKONS && !pay(me, BECKON_COST)) {
                    tag = ERR_NO_COINS;
                } else {
                    beckons.computeIfAbsent(me, k -> new ArrayList<>()).add(SocialHandlers.now());
                    to = reach(me, room);
                }
            }
            for (int id : to) {
                invite(me, id, room);
            }
            c.reply(tag, obj("_roomID", room == null ? 0 : room.id));
        });
        // The owner moving the room's members to another room.
        on("notifyChangeRoom", c -> {
            ServerState.Room room = RoomHandlers.roomOf(c.user());
            if (room != null && room.id == c.user()) {
                RoomHandlers.toOthers(room, c.user(), "onNotifyChangeRoom",
                        obj("_roomID", room.id, "_targetRoomID", c.in.optInt("_targetRoomID")));
            }
        });
        on("getRoomOnlineInfo", c -> {
            int id = c.in.optInt("_roomID");
            synchronized (S) {
                ServerState.Room room = S.rooms.get(id);
                if (room == null && S.user(id) == null) {
                    c.reply(ServerState.ERR_NOT_FOUND, obj("_roomID", id));
                    return;
                }
                int count = room == null ? 0 : room.members.size();
                c.reply(obj("_roomID", id, "_isOpen", count > 0 ? 1 : 0, "_isLock", 0, "_memberCount", count,
                        "_roomType", 0));
            }
        });
    }

    // Room features: the accompany room's approach, graffiti, the lottery, magic, topic tags.
    static void features() {
        // A seated member taps the heart; when every seated member has, the step is done, and
        // after the last step the approach is.
        on("accompanyApproach", c -> {
            int me = c.user();
            ServerState.Room room = RoomHandlers.roomOf(me);
            JSONObject state = null;
            synchronized (S) {
                if (room != null && room.members.get(me).optInt("_userSeat") != 0) {
                    Set<Integer> seated = new LinkedHashSet<>();
                    for (JSONObject m : room.members.values()) {
                        if (m.optInt("_userSeat") != 0) {
                            seated.add(m.optInt("_userId"));
                        }
                    }
                    Set<Integer> tapped = approaches.computeIfAbsent(room.id, k -> new LinkedHashSet<>());
                    tapped.add(me);
                    tapped.retainAll(seated);
                    int step = approachSteps.getOrDefault(room.id, 0);
                    int reason = 0;
                    if (seated.size() > 1 && tapped.containsAll(seated)) {
                        step++;
                        tapped.clear();
                        reason = step >= APPROACH_STEPS ? 3 : 1;
                        approachSteps.put(room.id, step >= APPROACH_STEPS ? 0 : step);
                    }
                    state = obj("_duration", APPROACH_WAIT, "_curProgress", tapped.size(), "_totalProgress", seated.size(),
                            "_curStep", step, "_totalStep", APPROACH_STEPS, "_reason", reason);
                }
            }
            if (state == null) {
                RoomHandlers.self(c, ServerState.ERR_NOT_FOUND, obj("_roomID", room == null ? 0 : room.id, "_userID", me));
                return;
            }
            RoomHandlers.self(c, ServerState.OK, obj("_roomID", room.id, "_userID", me));
            RoomHandlers.toAll(room, "onMemberAccompanyApproach", state);
        });
        // Graffiti on the room's canvas (the graffiti server's channel is the room's), every
        // seated member with a pen colour.
        on("startGraffiti", c -> {
            ServerState.Room room = RoomHandlers.roomOf(c.user());
            if (room == null) {
                return;
            }
            JSONArray seats = new JSONArray();
            int[] colours = {0xFF4D4F, 0x40A9FF, 0x73D13D, 0xFFC53D, 0x9254DE, 0x36CFC9, 0xF759AB, 0x595959};
            synchronized (S) {
                graffiti.add(room.id);
                for (JSONObject m : room.members.values()) {
                    int seat = m.optInt("_userSeat");
                    if (seat != 0) {
                        seats.put(obj("seat", seat, "colour", colours[(seat - 1) % colours.length],
                                "cfg", colours[(seat - 1) % colours.length]));
                    }
                }
            }
            RoomHandlers.toAll(room, "onMemberStartGraffiti", obj("_roomID", room.id, "_tdsIP", PpcpServer.PES_ADDR,
                    "_tdsPort", PpcpServer.PES_PORT, "_channel", "room-" + room.id, "_reason", 0, "_list", seats));
        });
        on("stopGraffiti", c -> {
            ServerState.Room room = RoomHandlers.roomOf(c.user());
            boolean was;
            synchronized (S) {
                was = room != null && graffiti.remove(room.id);
            }
            if (was) {
                RoomHandlers.toAll(room, "onMemberStopGraffiti", obj("_roomID", room.id, "_reason", 0));
            }
        });
        on("getRoomLotteryDrawCfg", c -> {
            JSONArray prizes = new JSONArray();
            for (int[] p : LOTTERY_PRIZES) {
                prizes.put(obj("_position", p[0], "_rewardType", p[1], "_rewardID", p[2], "_rewardCnt", p[3]));
            }
            JSONArray sold = new JSONArray();
            for (int[] d : LOTTERY_DRAWS) {
                sold.put(obj("_drawCnt", d[0], "_originalPrice", d[1], "_price", d[2]));
            }
            c.reply(obj("_isOpen", 1, "_list", prizes, "_drawCntList", sold));
        });
        // Draws in the room the user is in, paid first; each draw wins one prize.
        on("roomLotteryDraw", c -> {
            int me = c.user();
            int count = c.in.optInt("_drawCnt");
            ServerState.Room room = RoomHandlers.roomOf(me);
            int price = -1;
            for (int[] d : LOTTERY_DRAWS) {
                if (d[0] == count) {
                    price = d[2];
                }
            }
            if (room == null || room.id != c.in.optInt("_roomID") || price < 0) {
                c.reply(ServerState.ERR_NOT_FOUND, obj("_list", new JSONArray()));
                return;
            }
            if (!pay(me, price)) {
                c.reply(ERR_NO_COINS, obj("_list", new JSONArray()));
                return;
            }
            int[] wins = new int[LOTTERY_PRIZES.length];
            Random random = new Random();
            for (int i = 0; i < count; i++) {
                wins[random.nextInt(wins.length)]++;
            }
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (int i = 0; i < wins.length; i++) {
                    if (wins[i] == 0) {
                        continue;
                    }
                    int[] p = LOTTERY_PRIZES[i];
                    list.put(obj("_numberOfWins", wins[i], "_rewardType", p[1], "_position", p[0], "_rewardID", p[2],
                            "_rewardCnt", p[3]));
                    draws.add(obj("user", me, "room", room.id, "position", p[0], "reward_type", p[1], "reward_id", p[2],
                            "reward_cnt", p[3], "wins", wins[i], "dt", SocialHandlers.now()));
                }
            }
            c.reply(obj("_list", list));
        });
        // Magic on a member of the user's room: the user pays its price; the room sees it.
        on("useMagic", c -> {
            int me = c.user();
            int target = c.in.optInt("_beMagickedID");
            int id = c.in.optInt("_magicType");
            ServerState.Room room = RoomHandlers.roomOf(me);
            int[] cfg = MAGIC.get(id);
            int tag = ServerState.OK;
            synchronized (S) {
                if (room == null || !room.members.containsKey(target) || cfg == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (!pay(me, cfg[0])) {
                    tag = ERR_NO_COINS;
                }
            }
            long at = SocialHandlers.now();
            JSONObject used = obj("_userID", me, "_beMagickedID", target, "_userName", SocialHandlers.name(me),
                    "_beMagickedName", SocialHandlers.name(target), "_magicType", id, "_magicDT", at,
                    "_magicDuration", cfg == null ? 0 : cfg[1], "_opType", 1, "_costCoin", cfg == null ? 0 : cfg[0]);
            send("onUseMagic", tag, used);
            if (tag == ServerState.OK) {
                JSONArray list = new JSONArray();
                list.put(obj("ui", me, "mi", target, "un", SocialHandlers.name(me), "pn", SocialHandlers.name(target),
                        "mt", id, "md", at, "dr", cfg[1], "ot", 1));
                RoomHandlers.toOthers(room, me, "onMemberMagicked", obj("_list", list));
            }
        });
        // The tags a room may wear.
        on("queryChatroomTagPower", c -> {
            JSONArray list = new JSONArray();
            for (String[] t : TAGS) {
                list.put(obj("_tagType", Integer.parseInt(t[0]), "_tagName", t[1], "_tagColour", t[2]));
            }
            send("onQueryChatroomTagPower", ServerState.OK, obj("_list", list));
        });
        // The owner sets the room's topic and tag (type 0: no tag); the room sees it.
        on("changeChatRoomTips", c -> {
            int me = c.user();
            ServerState.Room room = RoomHandlers.roomOf(me);
            int type = c.in.optInt("_tagType");
            boolean known = type == 0;
            for (String[] t : TAGS) {
                known |= t[0].equals(String.valueOf(type)) && t[1].equals(c.in.optString("_tagName"));
            }
            JSONObject tag = obj("_tips", c.in.optString("_tips"), "_tagType", type,
                    "_tagName", type == 0 ? "" : c.in.optString("_tagName"),
                    "_tagColour", type == 0 ? "" : c.in.optString("_tagColour"));
            if (room == null || room.id != me || !known) {
                RoomHandlers.self(c, ServerState.ERR_NOT_FOUND, obj("_tips", c.in.optString("_tips")));
                return;
            }
            synchronized (S) {
                tags.put(room.id, tag);
            }
            RoomHandlers.self(c, ServerState.OK, obj("_tips", tag.optString("_tips")));
            RoomHandlers.toAll(room, "onTipsChanged", tag);
        });
        // Open rooms wearing a tag, most members first, all on one page.
        on("getTagChatroomList", c -> {
            String name = c.in.optString("_tagName");
            JSONArray list = new JSONArray();
            synchronized (S) {
                List<ServerState.Room> open = new ArrayList<>();
                for (ServerState.Room r : S.rooms.values()) {
                    JSONObject t = tags.get(r.id);
                    if (!r.members.isEmpty() && t != null && name.equals(t.optString("_tagName"))) {
                        open.add(r);
                    }
                }
                open.sort((a, b) -> b.members.size() - a.members.size());
                for (ServerState.Room r : open) {
                    list.put(obj("_roomID", r.id, "_roomName", r.name, "_roomType", 0, "_roomState", 1,
                            "_onlineNum", r.members.size()));
                }
            }
            send("onGetTagChatroomList", ServerState.OK, obj("_seqID", c.in.optInt("_seqID"), "_tagName", name,
                    "_list", list, "_isEnd", 1, "_lasterSeqID", 0, "_lasterRoomID", 0));
        });
    }

    // What the user owns of the room's magic, skins and backgrounds.
    static void owned() {
        on("getUserMagicList", c -> send("onGetUserMagicList", ServerState.OK, ownedList("magic", c.user(), "_magicID")));
        on("getUserRoomSkinList", c -> send("onGetUserRoomSkinList", ServerState.OK, ownedList("skin", c.user(), "_skinID")));
        on("queryUserRoomBgList", c -> send("onQueryUserRoomBgList", ServerState.OK, ownedList("bg", c.user(), "_bgID")));
    }

    static JSONObject ownedList(String kind, int userId, String key) throws JSONException {
        JSONArray list = new JSONArray();
        synchronized (S) {
            for (int id : owned(kind, userId)) {
                list.put(obj(key, id));
            }
        }
        return obj("_list", list);
    }
}
