// Part of the stand-in for the app's servers (see PpcpServer): what the servers keep between
// requests, shared by the native-client stand-in and the HTTP stand-in of this process: accounts
// and passwords, sessions, user profiles, verify codes, friends and follows, rooms and seats,
// group chats, messages, balances, moments and their comments, and what the app wrote only to be
// kept (reports, feedback, usage logs). Every access holds the instance's lock.
package com.obdefen.manger;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ServerState {

    static final ServerState INSTANCE = new ServerState();

    // Result codes the app's handlers know.
    static final int OK = 0;
    static final int ERR_NO_SESSION = 1020001;
    static final int ERR_NOT_FOUND = 1020000;
    static final int ERR_NO_ACCOUNT = 1020010;
    static final int ERR_BAD_PASSWORD = 1020011;
    static final int ERR_BAD_VERIFY_CODE = 1020024;
    static final int ERR_NO_PASSWORD = 1020059;

    private final SecureRandom random = new SecureRandom();

    private int nextUserId = 100001;
    private int nextSeq = 1;
    private int latestClientVersion;

    // "type:account" -> user id
    final Map<String, Integer> accounts = new HashMap<>();
    // user id -> password as the client sends it (already hashed by the client), "" for none
    final Map<Integer, String> passwords = new HashMap<>();
    // user id -> login auth key handed out by authAccount
    final Map<Integer, String> authKeys = new HashMap<>();
    // user id -> profile, keyed by the user card's JSON names (_name, _gender, ...)
    final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    // phone number -> last verify code sent to it
    final Map<String, String> verifyCodes = new HashMap<>();
    // user id -> ids the user follows (focus)
    final Map<Integer, Set<Integer>> follows = new HashMap<>();
    // user id -> coin balance
    final Map<Integer, Long> coins = new HashMap<>();
    // user id -> messages waiting for that user (oldest first)
    final Map<Integer, List<JSONObject>> inbox = new HashMap<>();
    // user id -> friend id -> time (s) the friendship began
    final Map<Integer, Map<Integer, Long>> friends = new HashMap<>();
    // user id -> applicant id -> the pending friend application to that user
    final Map<Integer, Map<Integer, JSONObject>> applies = new HashMap<>();
    // user id -> ids that applied to be that user's couple, waiting for the answer
    final Map<Integer, Set<Integer>> coupleApplies = new HashMap<>();
    // user id -> the user's couple partner (both ways)
    final Map<Integer, Integer> couples = new HashMap<>();
    // room id (its owner's user id) -> room
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    // moments (threads), newest last, in the shape the timelines hand out
    final List<JSONObject> moments = new ArrayList<>();
    // topic title ("#name", as moments name it) -> theme id, given when a moment first names it
    final Map<String, Integer> topics = new LinkedHashMap<>();
    // user id -> room the user is in
    final Map<Integer, Integer> userRoom = new HashMap<>();
    // group id -> group chat
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    private int nextGroupId = 500001;
    // family id (its chat group's id) -> family
    final Map<Integer, FamilyHandlers.Family> families = new LinkedHashMap<>();
    // user id -> visitor id -> time (s) of that visitor's last look at the user's card
    final Map<Integer, Map<Integer, Long>> visitors = new HashMap<>();
    // API path -> what each write there sent (reports, feedback, usage logs, links to shorten),
    // oldest first
    final Map<String, List<JSONObject>> writes = new HashMap<>();
    // comments on moments, oldest first, in the shape the comment lists hand out
    final List<JSONObject> momentComments = new ArrayList<>();
    // moment (thread id) -> the users its power type 3 or 4 names (shown to, or hidden from)
    final Map<String, List<Integer>> momentUsers = new HashMap<>();
    // moment (thread id) -> its power type before its author made it private
    final Map<String, Integer> publicPower = new HashMap<>();
    // user id -> the moment the user pinned to the top of the user's timeline
    final Map<Integer, String> pinned = new HashMap<>();
    // music comment id -> the users who praised it
    final Map<Integer, Set<Integer>> musicPraises = new HashMap<>();
    // user id -> the topics (theme ids) the user follows
    final Map<Integer, Set<Integer>> topicFollows = new HashMap<>();
    // user id -> theme id -> the day (yyyy-mm-dd) of the user's last sign-in to the topic
    final Map<Integer, Map<Integer, String>> topicSigns = new HashMap<>();
    // comments on music, oldest first, in the shape the app's comment lists read them
    final List<JSONObject> musicComments = new ArrayList<>();
    // every gift given, oldest first: giver, receiver, room (0 outside rooms), gift, count, value
    // (coins paid) and dt (s)
    final List<JSONObject> gifts = new ArrayList<>();
    // every other change of a user's coins the records list, oldest first: user, change, reason
    // (Offers), peer (the related user) and dt (s)
    final List<JSONObject> coinRecords = new ArrayList<>();

    // A group chat: its settings, members (user id -> name, in joining order) and messages (in
    // the shape the app reads them, oldest first).
    static final class Group {
        final int id;
        final int masterId;
        final long createDT = System.currentTimeMillis() / 1000;
        String name = "";
        int sendMessageState;
        int inviteState;
        final Map<Integer, String> members = new LinkedHashMap<>();
        final List<JSONObject> messages = new ArrayList<>();

        Group(int id, int masterId) {
            this.id = id;
            this.masterId = masterId;
        }

        long latestSmsId() {
            return messages.isEmpty() ? 0 : messages.get(messages.size() - 1).optLong("_smsID");
        }
    }

    synchronized Group newGroup(int masterId) {
        Group g = new Group(nextGroupId++, masterId);
        groups.put(g.id, g);
        return g;
    }

    // A voice room: its settings, members (by user id, in joining order) and their seats.
    static final class Room {
        final int id;
        String name = "";
        String intro = "";
        int speakMode;
        int seats = 8;
        int praise;
        final long openDT = System.currentTimeMillis() / 1000;
        final Map<Integer, JSONObject> members = new LinkedHashMap<>();
        // The room's play list: music_id, music_name and play_id (the member who added it).
        final List<JSONObject> music = new ArrayList<>();

        Room(int id) {
            this.id = id;
        }

        JSONObject setting() {
            JSONObject o = new JSONObject();
            put(o, "rn", name);
            put(o, "ri", intro);
            put(o, "tk", speakMode);
            put(o, "rcs", seats);
            put(o, "opendt", openDT);
            return o;
        }
    }

    synchronized Map<Integer, Long> friendsOf(int userId) {
        Map<Integer, Long> m = friends.get(userId);
        if (m == null) {
            m = new LinkedHashMap<>();
            friends.put(userId, m);
        }
        return m;
    }

    synchronized Map<Integer, JSONObject> appliesTo(int userId) {
        Map<Integer, JSONObject> m = applies.get(userId);
        if (m == null) {
            m = new LinkedHashMap<>();
            applies.put(userId, m);
        }
        return m;
    }

    // The room of a user, opened on first use; null when no such user exists.
    synchronized Room room(int roomId) {
        Room room = rooms.get(roomId);
        if (room == null && users.containsKey(roomId)) {
            room = new Room(roomId);
            room.name = users.get(roomId).optString("_name");
            rooms.put(roomId, room);
        }
        return room;
    }

    // The user this process's client is logged in as, 0 for none.
    int sessionUser;

    private ServerState() {
    }

    synchronized int nextSeq() {
        return nextSeq++;
    }

    synchronized void seeClientVersion(int version) {
        latestClientVersion = Math.max(latestClientVersion, version);
    }

    synchronized int latestClientVersion() {
        return latestClientVersion;
    }

    static String accountKey(int type, String account) {
        return type + ":" + account;
    }

    synchronized int newUser(String name, int gender) {
        int id = nextUserId++;
        JSONObject user = new JSONObject();
        put(user, "_userID", id);
        put(user, "_name", name == null || name.isEmpty() ? "User" + id : name);
        put(user, "_gender", gender);
        put(user, "_avatarFileName", "");
        put(user, "_avatar", 0);
        put(user, "_birthday", 0);
        put(user, "_area", "");
        put(user, "_signature", "");
        put(user, "_propertyToken", 1);
        put(user, "_voiceIntro", 0);
        put(user, "_backgroundUrl", "");
        put(user, "_regDT", (int) (System.currentTimeMillis() / 1000));
        users.put(id, user);
        passwords.put(id, "");
        coins.put(id, 0L);
        return id;
    }

    synchronized JSONObject user(int id) {
        return users.get(id);
    }

    synchronized String newAuthKey(int userId) {
        String key = token();
        authKeys.put(userId, key);
        return key;
    }

    synchronized String newVerifyCode(String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        verifyCodes.put(phone, code);
        return code;
    }

    synchronized boolean checkVerifyCode(String phone, String code) {
        String expected = verifyCodes.get(phone);
        return expected != null && expected.equals(code);
    }

    synchronized Set<Integer> follows(int userId) {
        Set<Integer> set = follows.get(userId);
        if (set == null) {
            set = new LinkedHashSet<>();
            follows.put(userId, set);
        }
        return set;
    }

    synchronized long coins(int userId) {
        Long c = coins.get(userId);
        return c == null ? 0 : c;
    }

    synchronized void deliver(int userId, JSONObject message) {
        List<JSONObject> list = inbox.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            inbox.put(userId, list);
        }
        list.add(message);
    }

    synchronized List<JSONObject> takeInbox(int userId) {
        List<JSONObject> list = inbox.remove(userId);
        return list == null ? new ArrayList<>() : list;
    }

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static JSONObject put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (Exception e) {
            throw new IllegalArgumentException(key, e);
        }
        return o;
    }
}
