// Part of the stand-in for the app's servers (see PpcpServer): voice-room administration, seats,
// speaking order and room settings. Kept here per room (every access under S): its manager (one,
// set by the owner), seat locks, who is forbidden to speak and who asked to speak again, the enter
// limit (none, password, family, friends, invited) with its password, the black list, members
// kicked out (barred for KICK_BAR seconds), name plates, the speaking queue and who follows it,
// votes for speakers, the text and time-limit settings, the praise gift, the skin and background,
// pending transfers and owner switches. The owner, or the manager, administers; anyone else is
// refused with ERR_NO_POWER (the app shows any failure alike). RoomHandlers asks admit() before a
// join and seatRefusal() before a seat is taken; joined() gives a new member the kept forbid state
// and name plate and sends the member the room's settings and seat locks, as a server does on entry.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;
import static com.obdefen.manger.RoomHandlers.roomOf;
import static com.obdefen.manger.RoomHandlers.self;
import static com.obdefen.manger.RoomHandlers.toAll;
import static com.obdefen.manger.RoomHandlers.toOthers;

final class RoomAdminHandlers {

    // Not the owner or the manager of the room (the app has no code of its own for it).
    static final int ERR_NO_POWER = 1020005;
    // Join refusals the app tells apart: kicked out, black-listed, password needed, wrong password,
    // family only, friends only, invited only.
    static final int ERR_KICKED = 21;
    static final int ERR_BLACKLISTED = 22;
    static final int ERR_PASSWORD_NEEDED = 28;
    static final int ERR_PASSWORD_WRONG = 25;
    static final int ERR_FAMILY_ONLY = 1100034;
    static final int ERR_FRIENDS_ONLY = 43;
    static final int ERR_INVITED_ONLY = 52;
    // A seat's password wrong (the app clears the password it kept); any other lock not met.
    static final int ERR_SEAT_PASSWORD = 1100051;
    static final int ERR_SEAT_LOCKED = 1100050;
    // The member asked about is not in the room.
    static final int ERR_NOT_IN_ROOM = 16;
    // Seconds a kicked-out member may not come back.
    static final int KICK_BAR = 600;
    // Seconds an invited member has to answer an owner switch.
    static final int SWITCH_WAIT = 30;

    // A room's administration.
    static final class Admin {
        int manager;
        // seat -> {lt: lock type, lp: lock parameter as the client reads it}
        final Map<Integer, JSONObject> locks = new LinkedHashMap<>();
        // member -> {forbid state, seconds}
        final Map<Integer, int[]> forbidden = new HashMap<>();
        final Set<Integer> applyingToSpeak = new LinkedHashSet<>();
        int limitType;
        String password = "";
        final Set<Integer> blackList = new LinkedHashSet<>();
        // member -> until when (s) kicked out
        final Map<Integer, Long> kicked = new HashMap<>();
        final Map<Integer, String> plates = new HashMap<>();
        final List<Integer> speakOrder = new ArrayList<>();
        final Set<Integer> orderFollowers = new LinkedHashSet<>();
        // supporter -> speaker
        final Map<Integer, Integer> votes = new LinkedHashMap<>();
        int textTime;
        int textPower;
        int timeLimitState;
        int timeLimitDuration;
        int praiseGift;
        int praiseGiftCount;
        int onceGiftCount = 1;
        int background;
        int skin;
        // the transfer asked for: requester, the two peers; 0 none
        int[] transfer;
        // the member invited to take over the room, 0 none
        int switchInvitee;
    }

    // room -> its administration
    static final Map<Integer, Admin> admins = new HashMap<>();
    // every room report, oldest first: the request as sent, with _dt
    static final List<JSONObject> reports = new ArrayList<>();

    private RoomAdminHandlers() {
    }

    // The caller holds S.
    static Admin of(int roomId) {
        return admins.computeIfAbsent(roomId, k -> new Admin());
    }

    // The owner or the manager. The caller holds S.
    static boolean power(ServerState.Room room, int userId) {
        return room.id == userId || of(room.id).manager == userId && userId != 0;
    }

    // The result a join gets (0 admitted).
    static int admit(ServerState.Room room, int userId, JSONObject in) {
        synchronized (S) {
            Admin a = of(room.id);
            if (power(room, userId)) {
                return ServerState.OK;
            }
            if (a.blackList.contains(userId)) {
                return ERR_BLACKLISTED;
            }
            Long until = a.kicked.get(userId);
            if (until != null && until > SocialHandlers.now()) {
                return ERR_KICKED;
            }
            switch (a.limitType) {
                case 1:
                    String pwd = in.optString("_password");
                    if (pwd.isEmpty() || "null".equals(pwd)) {
                        return ERR_PASSWORD_NEEDED;
                    }
                    return pwd.equals(a.password) ? ServerState.OK : ERR_PASSWORD_WRONG;
                case 2:
                    FamilyHandlers.Family family = FamilyHandlers.familyOf(room.id);
                    return family != null && family.members.containsKey(userId) ? ServerState.OK : ERR_FAMILY_ONLY;
                case 3:
                    return S.friendsOf(room.id).containsKey(userId) ? ServerState.OK : ERR_FRIENDS_ONLY;
                case 4:
                    Set<Integer> invited = RoomExtraHandlers.invited.get(room.id);
                    return invited != null && invited.contains(userId) ? ServerState.OK : ERR_INVITED_ONLY;
                default:
                    return ServerState.OK;
            }
        }
    }

    // Why a member may not take a seat (0 may): the seat's lock, which the owner and manager pass.
    static int seatRefusal(ServerState.Room room, int userId, int seat, JSONObject in) {
        synchronized (S) {
            JSONObject lock = of(room.id).locks.get(seat);
            if (seat == 0 || lock == null || power(room, userId)) {
                return ServerState.OK;
            }
            JSONObject lp = new JSONObject();
            try {
                lp = new JSONObject(lock.optString("lp", "{}").isEmpty() ? "{}" : lock.optString("lp"));
            } catch (JSONException e) {
                // no parameter
            }
            JSONObject profile = S.users.get(userId);
            int gender = profile == null ? 0 : profile.optInt("_gender");
            switch (lock.optInt("lt")) {
                case 1:
                    return lp.optString("passwd").equals(in.optString("_password")) ? ServerState.OK : ERR_SEAT_PASSWORD;
                case 2:
                    return gender == 1 ? ServerState.OK : ERR_SEAT_LOCKED;
                case 3:
                    return gender == 2 ? ServerState.OK : ERR_SEAT_LOCKED;
                case 4:
                case 5:
                    return lp.optInt("uid", -1) == userId ? ServerState.OK : ERR_SEAT_LOCKED;
                case 6:
                    return S.friendsOf(room.id).containsKey(userId) ? ServerState.OK : ERR_SEAT_LOCKED;
                case 8:
                    return Integer.valueOf(userId).equals(S.couples.get(room.id)) ? ServerState.OK : ERR_SEAT_LOCKED;
                default:
                    return ERR_SEAT_LOCKED;
            }
        }
    }

    // A member come in: the kept forbid state and name plate go into the member's record, and the
    // member learns at once the room's settings and its seat locks.
    static void joined(ServerState.Room room, int userId) throws JSONException {
        JSONObject settings;
        JSONObject locks;
        synchronized (S) {
            Admin a = of(room.id);
            JSONObject member = room.members.get(userId);
            int[] f = a.forbidden.get(userId);
            if (member != null) {
                member.put("_forbidSpeak", f == null ? 0 : f[0]);
                member.put("_namePlate", a.plates.getOrDefault(userId, ""));
            }
            if (S.sessionUser != userId) {
                return;
            }
            // Only what was set: an absent key leaves the app's default in place.
            settings = obj("_reason", 1);
            if (a.background != 0) {
                settings.put("_background", a.background);
            }
            if (a.skin != 0) {
                settings.put("_roomSkin", a.skin);
            }
            if (a.manager != 0) {
                settings.put("_managerID", a.manager);
            }
            if (a.limitType != 0) {
                settings.put("_enterLimitType", a.limitType);
            }
            if (a.textTime != 0 || a.textPower != 0) {
                settings.put("_textTime", a.textTime);
                settings.put("_textPower", a.textPower);
            }
            if (a.praiseGift != 0) {
                settings.put("_praiseGiftID", a.praiseGift);
                settings.put("_praiseGiftCnt", a.praiseGiftCount);
                settings.put("_onceGiftCnt", a.onceGiftCount);
            }
            locks = a.locks.isEmpty() ? null : obj("_isReconnect", 1, "_list", lockList(a));
        }
        if (settings.length() > 1) {
            PpcpServer.send("onNotifySettingChg", ServerState.OK, settings);
        }
        if (locks != null) {
            PpcpServer.send("onMemberLockSeat", ServerState.OK, locks);
        }
    }

    // The caller holds S.
    static JSONArray lockList(Admin a) throws JSONException {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, JSONObject> e : a.locks.entrySet()) {
            list.put(obj("sn", e.getKey(), "lt", e.getValue().optInt("lt"), "lp", e.getValue().optString("lp")));
        }
        return list;
    }

    // The lock parameter as the client reads it back: uid, and a password as "passwd".
    static String lockParam(String sent) throws JSONException {
        if (sent == null || sent.isEmpty()) {
            return "";
        }
        JSONObject in = new JSONObject(sent);
        JSONObject out = new JSONObject();
        if (in.has("uid")) {
            out.put("uid", in.optInt("uid"));
        }
        if (in.has("pwd")) {
            out.put("passwd", in.optString("pwd"));
        }
        return out.toString();
    }

    static void register() {
        seats();
        members();
        speaking();
        settings();
        messages();
    }

    // Seat locks, invitations to a seat, taking members off their seats.
    static void seats() {
        on("lockSeat", c -> {
            int me = c.user();
            ServerState.Room room = roomOf(me);
            int seat = c.in.optInt("_seatNum");
            int type = c.in.optInt("_lockType");
            String lp = lockParam(c.in.optString("_lockParam"));
            int tag = ServerState.OK;
            JSONArray changed = new JSONArray();
            synchronized (S) {
                if (room == null || seat < 1 || seat > room.seats) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (!power(room, me)) {
                    tag = ERR_NO_POWER;
                } else {
                    of(room.id).locks.put(seat, obj("lt", type, "lp", lp));
                    changed.put(obj("sn", seat, "lt", type, "lp", lp));
                }
            }
            self(c, tag, obj("_seatNum", seat, "_lockType", type, "_lockParam", lp));
            if (tag == ServerState.OK) {
                toOthers(room, me, "onMemberLockSeat", obj("_isReconnect", 0, "_list", changed));
            }
        });
        on("unlockSeat", c -> {
            int me = c.user();
            ServerState.Room room = roomOf(me);
            int seat = c.in.optInt("_seatNum");
            int tag;
            synchronized (S) {
                tag = room == null || !of(room.id).locks.containsKey(seat) ? ServerState.ERR_NOT_FOUND
                        : !power(room, me) ? ERR_NO_POWER : ServerState.OK;
                if (tag == ServerState.OK) {
                    of(room.id).locks.remove(seat);
                }
            }
            self(c, tag, obj("_seatNum", seat));
            if (tag == ServerState.OK) {
                toOthers(room, me, "onMemberLockSeat", obj("_isReconnect", 0,
                        "_list", new JSONArray().put(obj("sn", seat, "lt", 0, "lp", ""))));
            }
        });
        // The owner or manager invites a member of the audience to a seat; the member is told.
        on("inviteChgSeat", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            ServerState.Room room = roomOf(me);
            int tag;
            synchronized (S) {
                tag = room == null || !room.members.containsKey(peer) ? ERR_NOT_IN_ROOM
                        : !power(room, me) ? ERR_NO_POWER : ServerState.OK;
            }
            self(c, tag, obj("peerID", peer));
            if (tag == ServerState.OK) {
                RoomExtraHandlers.toMember(room, peer, "onNotifyInviteChgSeat", obj("_inviteID", me));
            }
        });
        // The owner or manager sends a seated member back to the audience.
        on("kickMemberToListen", c -> {
            int me = c.user();
            int peer = c.in.optInt("_memberID");
            ServerState.Room room = roomOf(me);
            int tag;
            synchronized (S) {
                JSONObject m = room == null ? null : room.members.get(peer);
                tag = m == null ? ERR_NOT_IN_ROOM : !power(room, me) || peer == room.id ? ERR_NO_POWER
                        : m.optInt("_userSeat") == 0 ? ServerState.ERR_NOT_FOUND : ServerState.OK;
                if (tag == ServerState.OK) {
                    m.put("_userSeat", 0);
                }
            }
            self(c, tag, obj("_memberID", peer));
            if (tag == ServerState.OK) {
                RoomExtraHandlers.toMember(room, peer, "onMemberKickToListen", obj("_reason", 0, "_userID", peer,
                        "_managerID", me, "_managerName", SocialHandlers.name(me)));
                toAll(room, "onMemberSeatStateChanged",
                        obj("_userID", peer, "_userName", SocialHandlers.name(peer), "_userSeat", 0));
            }
        });
    }

    // Kicking out, the black list, the manager, forbidding speech, name plates, owner switches
    // and transfers.
    static void members() {
        // The kicked member leaves the room (and may not come back for KICK_BAR seconds); every
        // member, the kicked one too, is told.
        on("kickOut", c -> {
            int me = c.user();
            int peer = c.in.optInt("_userId");
            ServerState.Room room = roomOf(me);
            int tag;
            int left = 0;
            synchronized (S) {
                tag = room == null || !room.members.containsKey(peer) ? ERR_NOT_IN_ROOM
                        : !power(room, me) || peer == room.id || peer == me ? ERR_NO_POWER : ServerState.OK;
                if (tag == ServerState.OK) {
                    of(room.id).kicked.put(peer, SocialHandlers.now() + KICK_BAR);
                    left = room.members.size() - 1;
                }
            }
            self(c, tag, obj("_userId", peer));
            if (tag != ServerState.OK) {
                return;
            }
            toAll(room, "onMemberKickOut", obj("_userID", peer, "_userName", SocialHandlers.name(peer),
                    "_memberNum", left, "_kickoutReason", room.id == me ? 1 : 2, "_managerID", me,
                    "_managerName", SocialHandlers.name(me)));
            synchronized (S) {
                room.members.remove(peer);
                S.userRoom.remove(peer);
                of(room.id).speakOrder.remove(Integer.valueOf(peer));
            }
        });
        // Op 1 puts a user on the room's black list (refused entry), 0 takes the user off.
        on("setBlackList", c -> {
            int me = c.user();
            int peer = c.in.optInt("_userId");
            int op = c.in.optInt("_opType");
            ServerState.Room room = roomOf(me);
            int tag;
            synchronized (S) {
                tag = room == null ? ServerState.ERR_NOT_FOUND
                        : !power(room, me) || peer == room.id ? ERR_NO_POWER : ServerState.OK;
                if (tag == ServerState.OK) {
                    if (op == 1) {
                        of(room.id).blackList.add(peer);
                    } else {
                        of(room.id).blackList.remove(peer);
                    }
                }
            }
            self(c, tag, obj("_userId", peer, "_opType", op));
        });
        // The owner names the room's manager (0 none); every member learns who it is.
        on("setManager", c -> {
            int me = c.user();
            int peer = c.in.optInt("_managerID");
            ServerState.Room room = roomOf(me);
            int tag;
            synchronized (S) {
                tag = room == null ? ServerState.ERR_NOT_FOUND : room.id != me ? ERR_NO_POWER
                        : peer != 0 && (peer == me || !room.members.containsKey(peer)) ? ERR_NOT_IN_ROOM : ServerState.OK;
                if (tag == ServerState.OK) {
                    of(room.id).manager = peer;
                }
            }
            self(c, tag, obj("_manager", peer == 0 ? 0 : 1, "_managerID", peer));
            if (tag == ServerState.OK) {
                toAll(room, "onNotifySettingChg", obj("_managerID", peer, "_reason", 0));
            }
        });
        // Op 0 lets a member speak again; any other forbids (for duration seconds, 0 until lifted).
        on("forbidSpeak", c -> {
            int me = c.user();
            int peer = c.in.optInt("_forbidedID");
            int op = c.in.optInt("_opType");
            int duration = c.in.optInt("_duration");
            ServerState.Room room = roomOf(me);
            int tag;
            synchronized (S) {
                JSONObject m = room == null ? null : room.members.get(peer);
                tag = m == null ? ERR_NOT_IN_ROOM : !power(room, me) || peer == room.id ? ERR_NO_POWER : ServerState.OK;
                if (tag == ServerState.OK) {
                    Admin a = of(room.id);
                    if (op == 0) {
                        a.forbidden.remove(peer);
                    } else {
                        a.forbidden.put(peer, new int[]{op, duration});
                    }
                    a.applyingToSpeak.remove(peer);
                    m.put("_forbidSpeak", op);
                }
            }
            self(c, tag, obj("_forbidedID", peer, "_opType", op, "_duration", duration));
            if (tag == ServerState.OK) {
                toOthers(room, me, "onForbidSpeak", obj("_opType", op, "_userID", peer, "_speakState", op,
                        "_duration", duration, "_managerID", me, "_managerName", SocialHandlers.name(me)));
            }
        });
        // A forbidden member asks to speak again (the owner and manager are told), or takes it back.
        on("applyCancelForbid", c -> {
            int me = c.user();
            ServerState.Room room = roomOf(me);
            int tag;
            synchronized (S) {
                tag = room == null ? ServerState.ERR_NOT_FOUND
                        : !of(room.id).forbidden.containsKey(me) ? ERR_NO_POWER : ServerState.OK;
                if (tag == ServerState.OK) {
                    of(room.id).applyingToSpeak.add(me);
                }
            }
            self(c, tag, obj());
            if (tag == ServerState.OK) {
                toOthers(room, me, "onApplyCancelForbid", obj("_userId", me));
            }
        });
        on("unApplyCancelForbidSpeak", c -> {
            int me = c.user();
            ServerState.Room room = roomOf(me);
            boolean was;
            synchronized (S) {
                was = room != null && of(room.id).applyingToSpeak.remove(me);
            }
            self(c, was ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj());
            if (was) {
                toOthers(room, me, "onMemberUnApplyCancelForbidSpeak", obj("_userID", me));
            }
        });
        // A member's name plate in the room, set by the owner or manager.
        on("modifyChatRoomNamePlate", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            String name = c.in.optString("_name");
            ServerState.Room room = roomOf(me);
            int tag;
            synchronized (S) {
                tag = room == null ? ServerState.ERR_NOT_FOUND : !power(room, me) ? ERR_NO_POWER : ServerState.OK;
                if (tag == ServerState.OK) {
                    of(room.id).plates.put(peer, name);
                    JSONObject m = room.members.get(peer);
                    if (m != null) {
                        m.put("_namePlate", name);
                    }
                }
            }
            self(c, tag, obj("_peerID", peer, "_name", name));
        });
        on("queryChatRoomNamePlate", c -> {
            int peer = c.in.optInt("_peerID");
            ServerState.Room room = roomOf(c.user());
            String name;
            synchronized (S) {
                name = room == null ? null : of(room.id).plates.getOrDefault(peer, "");
            }
            self(c, name == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_peerID", peer, "_name", name));
        });
        // The owner invites a member to take the room over; the member answers (1 agrees).
        on("inviteChangeRoom", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            ServerState.Room room = roomOf(me);
            int tag;
            synchronized (S) {
                tag = room == null || !room.members.containsKey(peer) ? ERR_NOT_IN_ROOM
                        : room.id != me || peer == me ? ERR_NO_POWER : ServerState.OK;
                if (tag == ServerState.OK) {
                    of(room.id).switchInvitee = peer;
                }
            }
            self(c, tag, obj("_peerID", peer, "_duration", SWITCH_WAIT, "_roomID", room == null ? 0 : room.id,
                    "_userID", me));
            if (tag == ServerState.OK) {
                RoomExtraHandlers.toMember(room, peer, "onMemberInviteChangeRoom", obj("_duration", SWITCH_WAIT));
            }
        });
        on("dealChangeRoom", c -> {
            int me = c.user();
            int op = c.in.optInt("_opType");
            ServerState.Room room = roomOf(me);
            int tag;
            synchronized (S) {
                tag = room == null || of(room.id).switchInvitee != me ? ServerState.ERR_NOT_FOUND : ServerState.OK;
                if (tag == ServerState.OK) {
                    of(room.id).switchInvitee = 0;
                    if (op == 1) {
                        // The new host runs the room as its manager.
                        of(room.id).manager = me;
                    }
                }
            }
            self(c, tag, obj("_opType", op, "_roomID", room == null ? 0 : room.id));
            if (tag == ServerState.OK) {
                RoomExtraHandlers.toMember(room, room.id, "onMemberInviteChangeRoomResult", obj("_opType", op, "_peerID", me));
                if (op == 1) {
                    toAll(room, "onNotifySettingChg", obj("_managerID", me, "_reason", 1));
                }
            }
        });
        // A transfer between two seated members (accompany rooms): asked, then answered by the
        // second peer; every member sees it done.
        on("transferAccompanyRoom", c -> {
            int me = c.user();
            int peer1 = c.in.optInt("_peerID1");
            int peer2 = c.in.optInt("_peerID2");
            ServerState.Room room = roomOf(me);
            int tag;
            synchronized (S) {
                tag = room == null || !room.members.containsKey(peer1) || !room.members.containsKey(peer2) || peer1 == peer2
                        ? ERR_NOT_IN_ROOM : ServerState.OK;
                if (tag == ServerState.OK) {
                    of(room.id).transfer = new int[]{me, peer1, peer2};
                }
            }
            JSONObject t = transfer(me, peer1, peer2, room, 2);
            self(c, tag, t);
            if (tag == ServerState.OK) {
                RoomExtraHandlers.toMember(room, peer2, "onMemberRequestTransfer", t);
            }
        });
        on("dealTransfer", c -> {
            int me = c.user();
            int op = c.in.optInt("_opType");
            ServerState.Room room = roomOf(me);
            int[] t;
            synchronized (S) {
                t = room == null ? null : of(room.id).transfer;
                if (t != null && (t[1] == me || t[2] == me)) {
                    of(room.id).transfer = null;
                } else {
                    t = null;
                }
            }
            if (t == null) {
                self(c, ServerState.ERR_NOT_FOUND, obj("_userID", me, "_state", op));
                return;
            }
            JSONObject done = transfer(t[0], t[1], t[2], room, op == 1 ? 1 : 0);
            self(c, ServerState.OK, done);
            toOthers(room, me, "onMemberTransferRoom", done);
        });
    }

    static JSONObject transfer(int by, int peer1, int peer2, ServerState.Room room, int state) throws JSONException {
        return obj("_userID", by, "_peerID1", peer1, "_peerName1", SocialHandlers.name(peer1), "_peerID2", peer2,
                "_peerName2", SocialHandlers.name(peer2), "_roomID", room == null ? 0 : room.id, "_state", state,
                "_duration", 0, "_transferDT", SocialHandlers.now());
    }

    // The speaking queue, votes for speakers and the time limit on speaking.
    static void speaking() {
        // Op 1 puts a member at the head of the queue, 0 takes one out (oneself, or anyone by the
        // owner or manager); followers of the queue see it change, every member its length.
        on("operateSpeakOrder", c -> {
            int me = c.user();
            int peer = c.in.optInt("_memberID");
            int op = c.in.optInt("_opType");
            ServerState.Room room = roomOf(me);
            int tag;
            JSONObject list = null;
            int count = 0;
            synchronized (S) {
                tag = room == null || !room.members.containsKey(peer) ? ERR_NOT_IN_ROOM
                        : peer != me && !power(room, me) ? ERR_NO_POWER : ServerState.OK;
                if (tag == ServerState.OK) {
                    List<Integer> order = of(room.id).speakOrder;
                    order.remove(Integer.valueOf(peer));
                    if (op == 1) {
                        order.add(0, peer);
                    }
                    list = obj("_list", orderList(order));
                    count = order.size();
                }
            }
            self(c, tag, obj("_roomID", room == null ? 0 : room.id, "_memberID", peer, "_opType", op));
            if (tag == ServerState.OK) {
                boolean follows;
                synchronized (S) {
                    follows = of(room.id).orderFollowers.contains(S.sessionUser);
                }
                if (follows) {
                    toAll(room, "onSpeakOrderListChg", list);
                }
                toAll(room, "onMemberSpeakerOrderCnt", obj("_totalCnt", count));
            }
        });
        on("querySpeakOrderList", c -> {
            ServerState.Room room = roomOf(c.user());
            JSONArray list;
            synchronized (S) {
                list = room == null ? new JSONArray() : orderList(of(room.id).speakOrder);
            }
            self(c, room == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_list", list));
        });
        on("querySpeakOrderListSize", c -> {
            ServerState.Room room = roomOf(c.user());
            int count;
            synchronized (S) {
                count = room == null ? 0 : of(room.id).speakOrder.size();
            }
            self(c, room == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_count", count));
        });
        // Whether the member follows the queue's changes.
        on("setSubsSpeakerOrderState", c -> {
            int me = c.user();
            int state = c.in.optInt("_state");
            ServerState.Room room = roomOf(me);
            synchronized (S) {
                if (room != null) {
                    if (state == 1) {
                        of(room.id).orderFollowers.add(me);
                    } else {
                        of(room.id).orderFollowers.remove(me);
                    }
                }
            }
            self(c, room == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_state", state));
        });
        // A member's vote for a seated speaker (0 takes it back); everyone sees the counts.
        on("supportSpeaker", c -> {
            int me = c.user();
            int speaker = c.in.optInt("_speakerID");
            ServerState.Room room = roomOf(me);
            int tag;
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            synchronized (S) {
                JSONObject m = room == null ? null : room.members.get(speaker);
                tag = room == null ? ServerState.ERR_NOT_FOUND
                        : speaker != 0 && (m == null || m.optInt("_userSeat") == 0) ? ERR_NOT_IN_ROOM : ServerState.OK;
                if (tag == ServerState.OK) {
                    Admin a = of(room.id);
                    if (speaker == 0) {
                        a.votes.remove(me);
                    } else {
                        a.votes.put(me, speaker);
                    }
                    for (int s : a.votes.values()) {
                        counts.merge(s, 1, Integer::sum);
                    }
                }
            }
            JSONArray mine = new JSONArray();
            JSONArray theirs = new JSONArray();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                mine.put(obj("userID", e.getKey(), "supportNum", e.getValue()));
                theirs.put(obj("uid", e.getKey(), "ssn", e.getValue()));
            }
            self(c, tag, obj("_speakerID", speaker, "_list", mine));
            if (tag == ServerState.OK) {
                toOthers(room, me, "onMemberSupportSpeaker", obj("_isReconnect", 0, "_list", theirs));
            }
        });
        // Op 1 limits each speaker's turn to duration seconds, 0 lifts the limit.
        on("setTimeLimitSpeakState", c -> {
            int me = c.user();
            int op = c.in.optInt("_opType");
            int duration = c.in.optInt("_duration");
            ServerState.Room room = roomOf(me);
            int tag;
            synchronized (S) {
                tag = room == null ? ServerState.ERR_NOT_FOUND : !power(room, me) ? ERR_NO_POWER : ServerState.OK;
                if (tag == ServerState.OK) {
                    of(room.id).timeLimitState = op;
                    of(room.id).timeLimitDuration = op == 1 ? duration : 0;
                }
            }
            self(c, tag, obj("_opType", op, "_duration", duration));
            if (tag == ServerState.OK) {
                toOthers(room, me, "onSetTimeLimitSpeakState", obj("_isReconnect", 0, "_timeLimitSpeakState", op,
                        "_list", "[]", "_duration", duration, "_managerID", me, "_managerName", SocialHandlers.name(me)));
            }
        });
    }

    static JSONArray orderList(List<Integer> order) throws JSONException {
        JSONArray a = new JSONArray();
        for (int id : order) {
            a.put(obj("user_id", id));
        }
        return a;
    }

    // Who may come in, the text rules, the praise gift, skin and background.
    static void settings() {
        // 0 anyone, 1 with the password (as the client hashed it), 2 the owner's family, 3 the
        // owner's friends, 4 the invited.
        on("setEnterLimit", c -> {
            int me = c.user();
            int type = c.in.optInt("_limitType");
            ServerState.Room room = roomOf(me);
            int tag;
            synchronized (S) {
                tag = room == null ? ServerState.ERR_NOT_FOUND : !power(room, me) ? ERR_NO_POWER
                        : type == 1 && c.in.optString("_roomPwd").isEmpty() ? ERR_PASSWORD_NEEDED : ServerState.OK;
                if (tag == ServerState.OK) {
                    of(room.id).limitType = type;
                    of(room.id).password = type == 1 ? c.in.optString("_roomPwd") : "";
                }
            }
            self(c, tag, obj("_userID", me, "_roomID", room == null ? 0 : room.id, "_limitType", type));
            if (tag == ServerState.OK) {
                toOthers(room, me, "onSetEnterLimit", obj("_enterLimitType", type));
            }
        });
        // Seconds between a member's texts, and who may text (the app's power values).
        on("setTextTime", c -> {
            int me = c.user();
            int time = c.in.optInt("_textTime");
            int power = c.in.optInt("_textPower");
            ServerState.Room room = roomOf(me);
            int tag;
            synchronized (S) {
                tag = room == null ? ServerState.ERR_NOT_FOUND : !power(room, me) ? ERR_NO_POWER : ServerState.OK;
                if (tag == ServerState.OK) {
                    of(room.id).textTime = time;
                    of(room.id).textPower = power;
                }
            }
            self(c, tag, obj("_textTime", time, "_textPower", power));
            if (tag == ServerState.OK) {
                toOthers(room, me, "onNotifySettingChg", obj("_textTime", time, "_textPower", power));
            }
        });
        // The gift a praise of the room costs (gift 0 turns praising by gift off).
        on("setPraiseCost", c -> {
            int me = c.user();
            ServerState.Room room = roomOf(me);
            int gift = c.in.optInt("_giftID");
            int count = c.in.optInt("_giftCnt");
            int once = c.in.optInt("_onceGiftCnt", 1);
            int tag;
            synchronized (S) {
                tag = room == null ? ServerState.ERR_NOT_FOUND : room.id != me ? ERR_NO_POWER : ServerState.OK;
                if (tag == ServerState.OK) {
                    of(room.id).praiseGift = gift;
                    of(room.id).praiseGiftCount = count;
                    of(room.id).onceGiftCount = once;
                }
            }
            self(c, tag, obj("_praiseGiftID", gift, "_praiseGiftCnt", count, "_onceGiftCnt", once, "_duration", 0,
                    "_praiseUserID", 0));
            if (tag == ServerState.OK) {
                toOthers(room, me, "onNotifySettingChg", obj("_praiseGiftID", gift, "_praiseGiftCnt", count,
                        "_onceGiftCnt", once, "_praiseUserID", 0, "_praiseGiveGiftUserID", 0));
            }
        });
        // The room's background (the app's own list; every member sees it).
        on("setBackground", c -> {
            int me = c.user();
            int bg = c.in.optInt("_background");
            ServerState.Room room = roomOf(me);
            int tag;
            synchronized (S) {
                tag = room == null ? ServerState.ERR_NOT_FOUND : !power(room, me) ? ERR_NO_POWER : ServerState.OK;
                if (tag == ServerState.OK) {
                    of(room.id).background = bg;
                }
            }
            self(c, tag, obj("_background", tag == ServerState.OK ? bg : currentBackground(room)));
            if (tag == ServerState.OK) {
                toOthers(room, me, "onNotifySettingChg", obj("_background", bg, "_backgroundType", 0));
            }
        });
        // The room's skin: the default (0) or one the owner owns (RoomExtraHandlers.skins).
        on("setSkin", c -> {
            int me = c.user();
            int skin = c.in.optInt("_roomSkin");
            ServerState.Room room = roomOf(me);
            int tag;
            synchronized (S) {
                tag = room == null ? ServerState.ERR_NOT_FOUND : room.id != me ? ERR_NO_POWER
                        : skin != 0 && !RoomExtraHandlers.owned("skin", me).contains(skin) ? ServerState.ERR_NOT_FOUND
                        : ServerState.OK;
                if (tag == ServerState.OK) {
                    of(room.id).skin = skin;
                }
            }
            self(c, tag, obj("_roomSkin", skin));
            if (tag == ServerState.OK) {
                toOthers(room, me, "onNotifySettingChg", obj("_roomSkin", skin));
            }
        });
        // Who praised the room, most praises first, from the kept praises.
        on("getRoomPraiseList", c -> {
            ServerState.Room room = roomOf(c.user());
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            synchronized (S) {
                for (JSONObject p : RoomExtraHandlers.praises) {
                    if (room != null && p.optInt("room") == room.id) {
                        counts.merge(p.optInt("user"), 1, Integer::sum);
                    }
                }
            }
            List<Map.Entry<Integer, Integer>> sorted = new ArrayList<>(counts.entrySet());
            sorted.sort((a, b) -> b.getValue() - a.getValue());
            JSONArray list = new JSONArray();
            for (Map.Entry<Integer, Integer> e : sorted) {
                list.put(obj("uid", e.getKey(), "cnt", e.getValue()));
            }
            self(c, room == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_list", list, "_isFinish", 1,
                    "_lastUserID", sorted.isEmpty() ? 0 : sorted.get(sorted.size() - 1).getKey()));
        });
    }

    static int currentBackground(ServerState.Room room) {
        synchronized (S) {
            return room == null ? 0 : of(room.id).background;
        }
    }

    // Reports, the owner's notice and messages to every room.
    static void messages() {
        // A report of a room or member, kept for the servers' audit and taken.
        on("chatroomReport", c -> {
            synchronized (S) {
                reports.add(c.echo("_dt", SocialHandlers.now()));
            }
            self(c, ServerState.OK, obj("_roomID", c.in.optInt("_roomID"), "_userID", c.in.optInt("_userID"),
                    "_reportType", c.in.optInt("_reportType")));
        });
        // The owner's or manager's notice to the listed members (and, when asked, the audience).
        on("sendNotification", c -> {
            int me = c.user();
            ServerState.Room room = roomOf(me);
            boolean listeners = c.in.optInt("_notifyListener") == 1;
            Set<Integer> to = new LinkedHashSet<>();
            int tag;
            synchronized (S) {
                tag = room == null ? ServerState.ERR_NOT_FOUND : !power(room, me) ? ERR_NO_POWER : ServerState.OK;
                JSONArray list = c.in.optJSONArray("_list");
                for (int i = 0; tag == ServerState.OK && list != null && i < list.length(); i++) {
                    to.add(list.optJSONObject(i).optInt("user_id"));
                }
                if (tag == ServerState.OK && listeners) {
                    for (Map.Entry<Integer, JSONObject> m : room.members.entrySet()) {
                        if (m.getValue().optInt("_userSeat") == 0) {
                            to.add(m.getKey());
                        }
                    }
                }
            }
            self(c, tag, obj());
            if (tag == ServerState.OK) {
                for (int id : to) {
                    if (id != me) {
                        RoomExtraHandlers.toMember(room, id, "onMemberNotification",
                                obj("_userID", me, "_info", c.in.optString("_content")));
                    }
                }
            }
        });
        // A message to every open room: the sender gets it stamped, members of every room see it.
        on("sendAllRoomMsgs", c -> {
            int me = c.user();
            ServerState.Room room = roomOf(me);
            long at = SocialHandlers.now();
            JSONObject msg = obj("_content", c.in.optString("_content"), "_userID", me,
                    "_roomID", room == null ? 0 : room.id, "_sendDT", at, "_seqID", c.in.optInt("_seqID"), "_reason", 0);
            self(c, room == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, msg);
            boolean listening;
            synchronized (S) {
                listening = S.sessionUser != me && roomOf(S.sessionUser) != null;
            }
            if (room != null && listening) {
                PpcpServer.send("onMemberAllRoomMsgs", ServerState.OK, msg);
            }
        });
    }

}
