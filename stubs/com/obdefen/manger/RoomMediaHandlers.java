// Part of the stand-in for the app's servers (see PpcpServer): voice rooms' play and media. The
// dice game (the server throws a die for the owner and each seated member), the shake (started
// and stopped by the owner or manager; the members who shake are kept and listed when it ends), seat
// expressions and actions (a random expression's number drawn here), room sounds, solo mode, the
// graffiti pen colour, the accompany room's picture and magic finger (paid from the purse), the
// summon gift's red packet (offerBeckonGift puts one out; the first members to take it get its
// gift, kept with the room's gifts), and video: invites to open or close a member's camera or
// screen share go to that member (kept until the member signs in), and each member's camera and
// screen share (the PVS's address and a stream id) are kept per room, so that starting or
// stopping one tells the room and a display request lists who is on. The client's own
// microphone mix has no server part: it answers what was asked. What other members see goes out
// through RoomHandlers' toOthers/toAll. Kept state is in the static maps below (under S).
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;
import static com.obdefen.manger.RoomHandlers.roomOf;
import static com.obdefen.manger.RoomHandlers.self;
import static com.obdefen.manger.RoomHandlers.toAll;
import static com.obdefen.manger.RoomHandlers.toOthers;

final class RoomMediaHandlers {

    // A request only the room's owner may make, from another member (the app reads any result
    // but 0 as a failure).
    static final int ERR_REFUSED = ServerState.ERR_NOT_FOUND;
    // The result the app shows as "not enough gold coins" for a magic finger.
    static final int ERR_FINGER_COINS = 26;
    // The result the app shows as "send failed" for a room sound.
    static final int ERR_SOUND = 1020063;
    // A shake runs this long (s).
    static final int SHAKE_SECONDS = 30;
    // The magic fingers the servers configure: id -> {coins a use costs, seconds it lasts}.
    static final Map<Integer, int[]> FINGERS = new LinkedHashMap<>();
    // The summon gift's red packet: the gift (product id), how many each taker gets, how many
    // members can take one, and how long it stays out (s).
    static final int BECKON_GIFT = 3001;
    static final int BECKON_GIFT_COUNT = 1;
    static final int BECKON_TAKERS = 5;
    static final int BECKON_SECONDS = 60;

    static {
        FINGERS.put(4, new int[]{10, 15});
        FINGERS.put(1, new int[]{10, 15});
        FINGERS.put(2, new int[]{10, 15});
        FINGERS.put(5, new int[]{10, 15});
    }

    private static final Random RANDOM = new Random();

    // room id -> user id -> the die's number of the last throw (rooms in dice mode only)
    static final Map<Integer, Map<Integer, Integer>> dice = new HashMap<>();
    // room id -> user ids who shook in the room's running shake
    static final Map<Integer, Set<Integer>> shakes = new HashMap<>();
    // room id -> user id -> the action (seat expression) the member shows
    static final Map<Integer, Map<Integer, Integer>> actions = new HashMap<>();
    // room id -> the member singing solo
    static final Map<Integer, Integer> solos = new HashMap<>();
    // room id -> the accompany room's picture
    static final Map<Integer, String> pictures = new HashMap<>();
    // room id -> seat -> the pen colour of the seat on the graffiti canvas
    static final Map<Integer, Map<Integer, Integer>> colours = new HashMap<>();
    // room id -> the red packet out: giver, gift, count, until (s), takers
    static final Map<Integer, JSONObject> beckonGifts = new HashMap<>();
    static final Map<Integer, Set<Integer>> beckonTakers = new HashMap<>();
    // room id -> member -> opType of the last camera (videoInvites) or screen (screenInvites)
    // invite for the member: 2 open, 1 closed
    static final Map<Integer, Map<Integer, Integer>> videoInvites = new HashMap<>();
    static final Map<Integer, Map<Integer, Integer>> screenInvites = new HashMap<>();
    // room id -> member -> stream id of the member's camera (cameras) or screen share (screens)
    static final Map<Integer, Map<Integer, Integer>> cameras = new HashMap<>();
    static final Map<Integer, Map<Integer, Integer>> screens = new HashMap<>();

    private RoomMediaHandlers() {
    }

    // The ones who lead the room's play: its owner and its manager. The caller holds S.
    static boolean leads(ServerState.Room room, int userId) {
        return RoomAdminHandlers.power(room, userId);
    }

    // Whether the member has a seat (the owner always has the owner's seat). The caller holds S.
    static boolean seated(ServerState.Room room, int userId) {
        JSONObject m = room.members.get(userId);
        return m != null && (room.id == userId || m.optInt("_userSeat") != 0);
    }

    static void register() {
        play();
        expressions();
        accompany();
        video();
        // The client's microphone mix: the client does it, answering the op asked.
        on("audioMix", c -> self(c, roomOf(c.user()) == null ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                obj("_opType", c.in.optInt("_opType"))));
    }

    // Dice, the shake, room sounds, solo mode and the summon gift's red packet.
    static void play() {
        // Type 1 throws (and turns the room's dice mode on), type 0 ends dice mode; only the
        // owner. Every member sees the throw.
        on("playDiceGame", c -> {
            int me = c.user();
            int type = c.in.optInt("_type");
            ServerState.Room room = roomOf(me);
            JSONArray thrown = new JSONArray();
            int tag = ServerState.OK;
            synchronized (S) {
                if (room == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (!leads(room, me)) {
                    tag = ERR_REFUSED;
                } else if (type == 1) {
                    Map<Integer, Integer> numbers = dice.computeIfAbsent(room.id, k -> new LinkedHashMap<>());
                    numbers.clear();
                    for (int id : room.members.keySet()) {
                        if (seated(room, id)) {
                            numbers.put(id, 1 + RANDOM.nextInt(6));
                            thrown.put(obj("user_id", id, "number", numbers.get(id)));
                        }
                    }
                } else {
                    dice.remove(room.id);
                }
            }
            self(c, tag, obj("_type", type));
            if (tag == ServerState.OK) {
                toAll(room, "onPlayDiceGame", obj("_type", type, "_diceGameInfo", thrown));
            }
        });
        // The owner starts (1) or stops (0) a shake; at the stop every member learns who shook.
        on("chatroomShake", c -> {
            int me = c.user();
            int op = c.in.optInt("_opType");
            ServerState.Room room = roomOf(me);
            int tag = ServerState.OK;
            JSONArray shook = new JSONArray();
            synchronized (S) {
                if (room == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (!leads(room, me)) {
                    tag = ERR_REFUSED;
                } else if (op == 1) {
                    shakes.put(room.id, new LinkedHashSet<>());
                } else {
                    Set<Integer> ids = shakes.remove(room.id);
                    for (int id : ids == null ? new LinkedHashSet<Integer>() : ids) {
                        JSONObject m = room.members.get(id);
                        if (m != null) {
                            shook.put(obj("uid", id, "sn", m.optInt("_userSeat")));
                        }
                    }
                }
            }
            self(c, tag, obj("_opType", op));
            if (tag == ServerState.OK) {
                toAll(room, "onMemberShakeState", obj("_opType", op, "_duration", op == 1 ? SHAKE_SECONDS : 0));
                if (op == 0) {
                    toAll(room, "onMemberShakeResult", obj("_list", shook));
                }
            }
        });
        // A member shakes (1) or stops (0) during a running shake; the room sees who shakes.
        on("shakeResponse", c -> {
            int me = c.user();
            int op = c.in.optInt("_opType");
            ServerState.Room room = roomOf(me);
            JSONArray list = new JSONArray();
            int tag = ServerState.OK;
            synchronized (S) {
                Set<Integer> ids = room == null ? null : shakes.get(room.id);
                if (ids == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    if (op == 1) {
                        ids.add(me);
                    } else {
                        ids.remove(me);
                    }
                    for (int id : ids) {
                        list.put(obj("uid", id));
                    }
                }
            }
            self(c, tag, obj("_opType", op));
            if (tag == ServerState.OK) {
                toAll(room, "onMemberShakeResponse", obj("_list", list));
            }
        });
        // A room sound a member plays: the other members hear it.
        on("playRoomAudio", c -> {
            int me = c.user();
            int audio = c.in.optInt("_audioID");
            ServerState.Room room = roomOf(me);
            self(c, room == null ? ERR_SOUND : ServerState.OK, obj("_audioID", audio));
            if (room != null) {
                toOthers(room, me, "onMemberPlayRoomAudio", obj("_audioID", audio, "_playerID", me));
            }
        });
        // Solo mode: the owner sings alone until the owner stops it.
        on("startSolo", c -> {
            int me = c.user();
            ServerState.Room room = roomOf(me);
            int tag = ServerState.OK;
            synchronized (S) {
                if (room == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (!leads(room, me)) {
                    tag = ERR_REFUSED;
                } else {
                    solos.put(room.id, me);
                }
            }
            self(c, tag, obj("_userID", me));
            if (tag == ServerState.OK) {
                toAll(room, "onMemberStartSolo", obj("_userID", me, "_managerID", me,
                        "_managerName", SocialHandlers.name(me)));
            }
        });
        on("stopSolo", c -> {
            int me = c.user();
            ServerState.Room room = roomOf(me);
            Integer singer = null;
            synchronized (S) {
                if (room != null && leads(room, me)) {
                    singer = solos.remove(room.id);
                }
            }
            if (singer == null) {
                self(c, ServerState.ERR_NOT_FOUND, obj("_userID", 0));
                return;
            }
            self(c, ServerState.OK, obj("_userID", singer));
            toOthers(room, me, "onMemberStopSolo", obj("_userID", singer));
        });
        // A member takes the summon gift's red packet of the room while it is out, once, while
        // there are gifts left; the gift is the member's.
        on("receiveBeckonGift", c -> {
            int me = c.user();
            ServerState.Room room = roomOf(me);
            int tag = ServerState.OK;
            JSONObject packet = null;
            synchronized (S) {
                packet = room == null ? null : beckonGifts.get(room.id);
                Set<Integer> takers = room == null ? null : beckonTakers.get(room.id);
                if (packet == null || packet.optLong("until") < SocialHandlers.now()
                        || takers.size() >= BECKON_TAKERS || takers.contains(me)) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    takers.add(me);
                    S.gifts.add(obj("giver", packet.optInt("giver"), "receiver", me, "room", room.id,
                            "gift", packet.optInt("gift"), "count", packet.optInt("count"), "value", 0,
                            "dt", SocialHandlers.now(), "module", "beckon"));
                }
            }
            self(c, tag, obj("_productID", packet == null ? 0 : packet.optInt("gift"),
                    "_count", tag == ServerState.OK ? packet.optInt("count") : 0));
        });
    }

    // Puts a summon gift's red packet out in the room the giver summoned to: every member sees it
    // and may take it (receiveBeckonGift) until it expires.
    static void offerBeckonGift(ServerState.Room room, int giver) throws JSONException {
        synchronized (S) {
            beckonGifts.put(room.id, obj("giver", giver, "gift", BECKON_GIFT, "count", BECKON_GIFT_COUNT,
                    "until", SocialHandlers.now() + BECKON_SECONDS));
            beckonTakers.put(room.id, new LinkedHashSet<>());
        }
        toAll(room, "onMemberBeckonGift", obj("_peerID", giver, "_productID", BECKON_GIFT,
                "_count", BECKON_GIFT_COUNT, "_duration", BECKON_SECONDS));
    }

    // Expressions and actions on the seats, and the graffiti pen colour.
    static void expressions() {
        on("setDynamicExpression", c -> {
            int me = c.user();
            int id = c.in.optInt("_expressionID");
            ServerState.Room room = roomOf(me);
            self(c, room == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_expressionID", id));
            if (room != null) {
                toAll(room, "onMemberDynamicExpression", obj("_expressionID", id, "_userID", me));
            }
        });
        // An expression aimed at another member of the room.
        on("setInteractExpression", c -> {
            int me = c.user();
            int id = c.in.optInt("_expressionID");
            int peer = c.in.optInt("_peerID");
            ServerState.Room room = roomOf(me);
            boolean ok;
            synchronized (S) {
                ok = room != null && room.members.containsKey(peer);
            }
            self(c, ok ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_expressionID", id, "_peerID", peer));
            if (ok) {
                toAll(room, "onMemberInteractExpression", obj("_expressionID", id, "_peerID", peer, "_userID", me));
            }
        });
        // A game expression (dice, fingers...): the server draws its number in [min, max].
        on("setRandomExpression", c -> {
            int me = c.user();
            int id = c.in.optInt("_expressionID");
            int min = c.in.optInt("_randomMin");
            int max = Math.max(min, c.in.optInt("_randomMax"));
            int drawn = min + RANDOM.nextInt(max - min + 1);
            ServerState.Room room = roomOf(me);
            self(c, room == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_expressionID", id,
                    "_randomResult", drawn, "_randomMin", min, "_randomMax", max));
            if (room != null) {
                toAll(room, "onMemberRandomExpression", obj("_expressionID", id, "_randomResult", drawn, "_userID", me));
            }
        });
        // The action a member shows on the seat, kept until changed; the others see it.
        on("setAction", c -> {
            int me = c.user();
            int type = c.in.optInt("_actionType");
            ServerState.Room room = roomOf(me);
            if (room == null) {
                self(c, ServerState.ERR_NOT_FOUND, obj("_userID", me, "_actionType", type));
                return;
            }
            synchronized (S) {
                actions.computeIfAbsent(room.id, k -> new HashMap<>()).put(me, type);
            }
            self(c, ServerState.OK, obj("_userID", me, "_actionType", type));
            JSONArray list = new JSONArray();
            list.put(obj("uid", me, "at", type));
            toOthers(room, me, "onMemberAction", obj("_isReconnect", 0, "_list", list));
        });
        // A seated member's pen colour while the room's graffiti runs.
        on("setGraffitiColour", c -> {
            int me = c.user();
            int colour = c.in.optInt("_colour");
            ServerState.Room room = roomOf(me);
            int seat = 0;
            synchronized (S) {
                if (room != null && RoomExtraHandlers.graffiti.contains(room.id) && seated(room, me)) {
                    seat = room.members.get(me).optInt("_userSeat");
                    colours.computeIfAbsent(room.id, k -> new HashMap<>()).put(seat, colour);
                }
            }
            if (seat == 0) {
                self(c, ServerState.ERR_NOT_FOUND, obj("_colour", colour));
                return;
            }
            self(c, ServerState.OK, obj("_colour", colour));
            toAll(room, "onMemberGraffitiColourChg", obj("_seat", seat, "_colour", colour));
        });
    }

    // The accompany room: its picture and the paid magic finger.
    static void accompany() {
        on("pictureFight", c -> {
            int me = c.user();
            String pic = c.in.optString("_picUrl");
            ServerState.Room room = roomOf(me);
            if (room == null) {
                self(c, ServerState.ERR_NOT_FOUND, obj("_picUrl", pic, "_roomID", 0, "_userID", me));
                return;
            }
            synchronized (S) {
                pictures.put(room.id, pic);
            }
            self(c, ServerState.OK, obj("_picUrl", pic, "_roomID", room.id, "_userID", me));
            toOthers(room, me, "onMemberPictureFight", obj("_picUrl", pic, "_userID", me));
        });
        // A magic finger on a member, paid from the purse; the whole room sees it.
        on("startMagicFinger", c -> {
            int me = c.user();
            int finger = c.in.optInt("_fingerID");
            int peer = c.in.optInt("_peerID");
            ServerState.Room room = roomOf(me);
            int[] cfg = FINGERS.get(finger);
            int tag = ServerState.OK;
            synchronized (S) {
                if (room == null || cfg == null || !room.members.containsKey(peer)) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (!RoomExtraHandlers.pay(me, cfg[0])) {
                    tag = ERR_FINGER_COINS;
                }
            }
            self(c, tag, obj("_fingerID", finger, "_duration", cfg == null ? 0 : cfg[1]));
            if (tag == ServerState.OK) {
                toAll(room, "onMemberMagicFinger", obj("_userID", me, "_userName", SocialHandlers.name(me),
                        "_peerID", peer, "_peerName", SocialHandlers.name(peer), "_fingerID", finger,
                        "_duration", cfg[1], "_channelID", "room-" + room.id, "_ssrc", S.nextSeq(),
                        "_gdsIP", PpcpServer.PES_ADDR, "_gdsPort", PpcpServer.PES_PORT, "_reason", 0));
            }
        });
    }

    // Cameras and screen shares in rooms.
    static void video() {
        // The owner opens (2) or closes (1) a member's camera or screen share: the member is told.
        on("videoInvite", c -> invite(c, videoInvites, "onMemberVideoInvite"));
        on("screenVideoInvite", c -> invite(c, screenInvites, "onMemberScreenVideoInvite"));
        on("startVideoCapture", c -> capture(c, cameras, "onMemberVideoStateChange", true));
        on("stopVideoCapture", c -> capture(c, cameras, "onMemberVideoStateChange", false));
        on("startScreenVideoCapture", c -> capture(c, screens, "onMemberScreenVideoStateChange", true));
        on("stopScreenVideoCapture", c -> capture(c, screens, "onMemberScreenVideoStateChange", false));
        // Watching members' cameras: the ones asked for that are on, with their streams.
        on("startVideoDisplay", c -> {
            int me = c.user();
            ServerState.Room room = roomOf(me);
            JSONArray live = new JSONArray();
            synchronized (S) {
                Map<Integer, Integer> streams = room == null ? null : cameras.get(room.id);
                JSONArray asked = c.in.optJSONArray("_list");
                for (int i = 0; streams != null && asked != null && i < asked.length(); i++) {
                    int uid = asked.optJSONObject(i).optInt("uid");
                    if (streams.containsKey(uid)) {
                        live.put(obj("uid", uid, "ssrc", streams.get(uid)));
                    }
                }
            }
            self(c, room == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_roomID", room == null ? 0 : room.id,
                    "_userID", me, "_pvsIP", PpcpServer.PES_ADDR, "_videoPort", PpcpServer.PES_PORT + 2,
                    "_videoSsrc", 0, "_pvsList", new JSONArray(), "_fitImage", 0, "_isHardDecode", 0, "_list", live));
        });
        on("stopVideoDisplay", c -> {
            ServerState.Room room = roomOf(c.user());
            self(c, room == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_roomID", room == null ? 0 : room.id,
                    "_userID", c.user(), "_list", c.in.optJSONArray("_list") == null ? new JSONArray() : c.in.optJSONArray("_list")));
        });
    }

    static void invite(PpcpServer.Call c, Map<Integer, Map<Integer, Integer>> kept, String push) throws JSONException {
        int me = c.user();
        int peer = c.in.optInt("_peerID");
        int op = c.in.optInt("_opType");
        ServerState.Room room = roomOf(me);
        int tag = ServerState.OK;
        synchronized (S) {
            if (room == null || !room.members.containsKey(peer)) {
                tag = ServerState.ERR_NOT_FOUND;
            } else if (!leads(room, me)) {
                tag = ERR_REFUSED;
            } else {
                kept.computeIfAbsent(room.id, k -> new HashMap<>()).put(peer, op);
            }
        }
        int roomId = room == null ? 0 : room.id;
        String name = SocialHandlers.name(me);
        self(c, tag, obj("_userID", me, "_roomID", roomId, "_peerID", peer, "_opType", op, "_managerID", me,
                "_managerName", name));
        if (tag == ServerState.OK && peer != me) {
            PpcpServer.push(peer, push, obj("_roomID", roomId, "_peerID", peer, "_opType", op, "_managerID", me,
                    "_managerName", name, "_cancelManagerID", 0, "_reason", 0));
        }
    }

    // A member's camera or screen share going on or off: kept with its stream, and the room told.
    static void capture(PpcpServer.Call c, Map<Integer, Map<Integer, Integer>> kept, String push, boolean start)
            throws JSONException {
        int me = c.user();
        ServerState.Room room = roomOf(me);
        if (room == null) {
            self(c, ServerState.ERR_NOT_FOUND, obj("_roomID", 0, "_userID", me, "_peerID", c.in.optInt("_peerID")));
            return;
        }
        int ssrc;
        synchronized (S) {
            Map<Integer, Integer> streams = kept.computeIfAbsent(room.id, k -> new LinkedHashMap<>());
            Integer was = start ? streams.put(me, S.nextSeq()) : streams.remove(me);
            ssrc = start ? streams.get(me) : was == null ? 0 : was;
            if (!start && was == null) {
                ssrc = -1;
            }
        }
        if (ssrc == -1) {
            self(c, ServerState.ERR_NOT_FOUND, obj("_roomID", room.id, "_userID", me, "_peerID", c.in.optInt("_peerID")));
            return;
        }
        if (start) {
            self(c, ServerState.OK, obj("_roomID", room.id, "_userID", me, "_pvsIP", PpcpServer.PES_ADDR,
                    "_videoPort", PpcpServer.PES_PORT + 2, "_videoSsrc", ssrc, "_duration", 0, "_resolutionType", 0,
                    "_codecType", 0, "_fps", 15, "_bitrate", 600, "_isHardEncode", 0, "_pvsList", new JSONArray()));
        } else {
            self(c, ServerState.OK, obj("_roomID", room.id, "_userID", me, "_peerID", c.in.optInt("_peerID")));
        }
        JSONArray list = new JSONArray();
        list.put(obj("uid", me, "ssrc", ssrc, "isDisplay", 1));
        toAll(room, push, obj("_roomID", room.id, "_opType", start ? 1 : 0, "_managerID", 0, "_isReconnect", 0,
                "_list", list));
    }
}
