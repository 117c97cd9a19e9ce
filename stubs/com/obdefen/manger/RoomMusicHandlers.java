// Part of the stand-in for the app's servers (see PpcpServer): a voice room's music, on the play
// list each room keeps (ServerState.Room.music; adding and listing are in RoomHandlers). Kept here
// (every access under S): each room's music state (the music playing or paused, its position, the
// play order, whether members may add music, the music mode, the music moved to the top) and who
// listens to which room's music. The owner controls the list and the playing (a member adds when
// the owner lets members, and deletes or plays what the member added); every member sees each
// change of the list and of the playing music, and the member whose music it is is told to play,
// pause or resume it (the music is a file on that member's phone). Local playback is the native
// client's: it starts when the file is there and lasts what its size and bit rate give.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;
import static com.obdefen.manger.PpcpServer.send;
import static com.obdefen.manger.RoomHandlers.self;
import static com.obdefen.manger.RoomHandlers.toAll;
import static com.obdefen.manger.RoomHandlers.toOthers;

final class RoomMusicHandlers {

    // The song caps are the app's own (MusicModifyListUI: 249 songs for the owner, 20 for a
    // member).
    static final int MEMBER_MAX = 20;
    static final int OWNER_MAX = 249;
    // Play orders as the app sends them: 0 the list in turn, 1 one track again, 2 at random.
    static final int ORDER_RANDOM = 2;

    // A room's music state.
    static final class Music {
        long playing;
        boolean started;
        int position;
        int order;
        int power;
        int mode;
        long top;
    }

    // room -> its music state; user -> the room whose music the user listens to
    static final Map<Integer, Music> music = new HashMap<>();
    static final Map<Integer, Integer> listeners = new HashMap<>();

    private RoomMusicHandlers() {
    }

    // The caller holds S.
    static Music of(int roomId) {
        return music.computeIfAbsent(roomId, k -> new Music());
    }

    // The index of a music in the room's list, -1 for none. The caller holds S.
    static int indexOf(ServerState.Room room, long musicId) {
        for (int i = 0; i < room.music.size(); i++) {
            if (room.music.get(i).optLong("music_id") == musicId) {
                return i;
            }
        }
        return -1;
    }

    // Listeners of the room's music. The caller holds S.
    static int listenersOf(int roomId) {
        int n = 0;
        for (int r : listeners.values()) {
            if (r == roomId) {
                n++;
            }
        }
        return n;
    }

    // The playing music of a room as its members are told it. The caller holds S.
    static JSONObject state(ServerState.Room room) throws JSONException {
        Music m = of(room.id);
        int i = indexOf(room, m.playing);
        JSONObject song = i < 0 ? new JSONObject() : room.music.get(i);
        return obj("_musicID", m.playing, "_musicName", song.optString("music_name"), "_playID", song.optInt("play_id"),
                "_musicPlayState", m.started ? 1 : 0, "_shareRoomCnt", listenersOf(room.id), "_duration", 0,
                "_roomID", room.id, "_volume", 0, "_playerName", SocialHandlers.name(song.optInt("play_id")));
    }

    // One change of the list as members see it: before/after are 1-based places (0: none).
    static JSONObject change(JSONObject song, int before, int after) throws JSONException {
        JSONArray list = new JSONArray();
        list.put(obj("play_id", song.optInt("play_id"), "music_id", song.optLong("music_id"),
                "music_name", song.optString("music_name"), "before_order", before, "after_order", after));
        return obj("_isDelAll", 0, "_list", list);
    }

    // Plays a music of the room's list: the room sees it, its member plays it.
    static void play(ServerState.Room room, long musicId) throws JSONException {
        JSONObject state;
        int player;
        synchronized (S) {
            Music m = of(room.id);
            m.playing = musicId;
            m.started = true;
            m.position = 0;
            state = state(room);
            player = state.optInt("_playID");
        }
        toAll(room, "onMemberMusicStart", state);
        RoomExtraHandlers.toMember(room, player, "onMemberStartMusic", obj("_musicID", musicId));
    }

    static void register() {
        on("openMusicMode", c -> {
            int me = c.user();
            ServerState.Room room = RoomHandlers.roomOf(me);
            int mode = c.in.optInt("_modeType");
            if (room == null || room.id != me) {
                self(c, ServerState.ERR_NOT_FOUND, obj("_mode", mode));
                return;
            }
            synchronized (S) {
                of(room.id).mode = mode;
            }
            self(c, ServerState.OK, obj("_mode", mode));
            toOthers(room, me, "onMusicModeChanged", obj("_modeType", mode, "_optType", 1));
        });
        // Leaving music mode stops the room's music.
        on("closeMusicMode", c -> {
            int me = c.user();
            ServerState.Room room = RoomHandlers.roomOf(me);
            if (room == null) {
                self(c, ServerState.ERR_NOT_FOUND, obj());
                return;
            }
            synchronized (S) {
                Music m = of(room.id);
                m.mode = 0;
                m.started = false;
                m.playing = 0;
            }
            self(c, ServerState.OK, obj());
            toOthers(room, me, "onMusicModeChanged", obj("_modeType", 0, "_optType", 0));
        });
        // The owner plays any music of the list, a member what the member added.
        on("playMusic", c -> {
            int me = c.user();
            long id = c.in.optLong("_musicID");
            ServerState.Room room = RoomHandlers.roomOf(me);
            boolean may;
            synchronized (S) {
                int i = room == null ? -1 : indexOf(room, id);
                may = i >= 0 && (room.id == me || room.music.get(i).optInt("play_id") == me);
            }
            self(c, may ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_musicID", id));
            if (may) {
                play(room, id);
            }
        });
        on("pauseMusic", c -> pauseOrResume(c, false));
        on("resumeMusic", c -> pauseOrResume(c, true));
        // The next music by the room's play order (a random other one for random order).
        on("nextMusic", c -> {
            int me = c.user();
            ServerState.Room room = RoomHandlers.roomOf(me);
            long next = 0;
            synchronized (S) {
                if (room != null && room.id == me && !room.music.isEmpty()) {
                    Music m = of(room.id);
                    int i = indexOf(room, m.playing);
                    int n = room.music.size();
                    int at = m.order == ORDER_RANDOM && n > 1 ? (i + 1 + new Random().nextInt(n - 1)) % n : (i + 1) % n;
                    next = room.music.get(Math.max(0, at)).optLong("music_id");
                }
            }
            self(c, next == 0 ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj());
            if (next != 0) {
                play(room, next);
            }
        });
        on("seekMusic", c -> {
            ServerState.Room room = RoomHandlers.roomOf(c.user());
            boolean playing;
            synchronized (S) {
                playing = room != null && of(room.id).playing != 0;
                if (playing) {
                    of(room.id).position = c.in.optInt("_position");
                }
            }
            self(c, playing ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_position", c.in.optInt("_position")));
        });
        // Whether members may add music (1) or not (0): the owner's.
        on("setMusicPower", c -> ownerSetting(c, "_power", "onMemberMusicPowerChg"));
        on("saveMusicPlayOrder", c -> ownerSetting(c, "_order", "onMemberMusicOrderChg"));
        // The owner moves a music to the top of the list.
        on("topMusic", c -> {
            int me = c.user();
            long id = c.in.optLong("_musicID");
            ServerState.Room room = RoomHandlers.roomOf(me);
            JSONObject change = null;
            synchronized (S) {
                int i = room == null || room.id != me ? -1 : indexOf(room, id);
                if (i >= 0) {
                    JSONObject song = room.music.remove(i);
                    room.music.add(0, song);
                    of(room.id).top = id;
                    change = change(song, i + 1, 1);
                }
            }
            self(c, change == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_musicID", id));
            if (change != null) {
                toAll(room, "onMemberMusicListChange", change);
            }
        });
        // Deletes the listed music (type 1) or the whole list (type 2): the owner any, a member
        // what the member added.
        on("delMusic", c -> {
            int me = c.user();
            int type = c.in.optInt("_opType");
            ServerState.Room room = RoomHandlers.roomOf(me);
            JSONArray deleted = new JSONArray();
            List<JSONObject> changes = new ArrayList<>();
            boolean all = false;
            synchronized (S) {
                JSONArray asked = c.in.optJSONArray("_list");
                for (int i = 0; room != null && i < room.music.size(); i++) {
                    JSONObject song = room.music.get(i);
                    boolean listed = false;
                    for (int j = 0; asked != null && j < asked.length(); j++) {
                        listed |= asked.optJSONObject(j).optLong("music_id") == song.optLong("music_id");
                    }
                    if ((type == 2 || type == 1 && listed) && (room.id == me || song.optInt("play_id") == me)) {
                        changes.add(change(song, i + 1, 0));
                        deleted.put(obj("music_id", song.optLong("music_id")));
                        room.music.remove(i--);
                        if (of(room.id).playing == song.optLong("music_id")) {
                            of(room.id).playing = 0;
                            of(room.id).started = false;
                        }
                    }
                }
                all = type == 2 && room != null && room.id == me;
            }
            self(c, deleted.length() == 0 ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                    obj("_opType", type, "_list", deleted));
            if (all) {
                toAll(room, "onMemberMusicListChange", obj("_isDelAll", 1, "_list", new JSONArray()));
                return;
            }
            for (JSONObject change : changes) {
                toAll(room, "onMemberMusicListChange", change);
            }
        });
        // The member's phone plays its own file.
        on("startLocalMusic", c -> {
            File f = new File(c.in.optString("_musicPath"));
            self(c, f.isFile() ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_musicID", c.in.optString("_musicID"),
                    "_musicTime", f.isFile() ? RoomExtraHandlers.duration(f) : 0,
                    "_channelOrder", c.in.optInt("_channelOrder")));
        });
        // Listening to another room's playing music: the listener is told what plays there.
        on("playShareMusic", c -> {
            int me = c.user();
            int id = c.in.optInt("_shareRoomID");
            ServerState.Room shared;
            JSONObject state = null;
            int count = 0;
            synchronized (S) {
                shared = S.rooms.get(id);
                Music m = shared == null ? null : music.get(id);
                if (m != null && m.playing != 0 && m.started) {
                    listeners.put(me, id);
                    state = state(shared);
                    count = listenersOf(id);
                }
            }
            self(c, state == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_shareRoomID", id,
                    "_musicID", state == null ? c.in.optLong("_musicID") : state.optLong("_musicID")));
            if (state != null) {
                send("onMemberMusicStart", ServerState.OK, state);
                toOthers(shared, me, "onMemberShareMusicCnt", obj("_shareRoomCnt", count));
            }
        });
        // Rooms playing music, most listened first (list type 1: newest rooms first).
        on("getMusicShareList", c -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                List<ServerState.Room> playing = new ArrayList<>();
                for (ServerState.Room r : S.rooms.values()) {
                    Music m = music.get(r.id);
                    if (m != null && m.playing != 0 && m.started && !r.members.isEmpty()) {
                        playing.add(r);
                    }
                }
                if (c.in.optInt("_listType") == 1) {
                    playing.sort((a, b) -> Long.compare(b.openDT, a.openDT));
                } else {
                    playing.sort((a, b) -> listenersOf(b.id) - listenersOf(a.id));
                }
                for (ServerState.Room r : playing) {
                    JSONObject s = state(r);
                    list.put(obj("_roomID", r.id, "_roomName", r.name, "_masterName", SocialHandlers.name(r.id),
                            "_musicName", s.optString("_musicName"), "_playerID", s.optInt("_playID"),
                            "_playerName", s.optString("_playerName"), "_shareMusicCnt", listenersOf(r.id)));
                }
            }
            send("onGetMusicShareList", ServerState.OK, obj("_seqID", c.in.optInt("_seqID"),
                    "_listType", c.in.optInt("_listType"), "_lasterSeqID", 0, "_lasterRoomID", list.length(),
                    "_isEnd", 1, "_list", list));
        });
    }

    // Pauses or resumes the playing music: the owner or the member whose music it is.
    static void pauseOrResume(PpcpServer.Call c, boolean resume) throws JSONException {
        int me = c.user();
        ServerState.Room room = RoomHandlers.roomOf(me);
        JSONObject state = null;
        synchronized (S) {
            Music m = room == null ? null : music.get(room.id);
            if (m != null && m.playing != 0 && m.started != resume) {
                JSONObject song = room.music.get(indexOf(room, m.playing));
                if (room.id == me || song.optInt("play_id") == me) {
                    m.started = resume;
                    state = state(room);
                }
            }
        }
        if (!resume) {
            self(c, state == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj());
        }
        if (state != null) {
            RoomExtraHandlers.toMember(room, state.optInt("_playID"), resume ? "onMemberResumeMusic" : "onMemberPauseMusic",
                    obj("_musicID", state.optLong("_musicID")));
            toAll(room, "onMemberMusicStart", state);
        }
    }

    // A music setting of the owner's room: the owner is answered, the members told.
    static void ownerSetting(PpcpServer.Call c, String key, String memberCallback) throws JSONException {
        int me = c.user();
        int value = c.in.optInt(key);
        ServerState.Room room = RoomHandlers.roomOf(me);
        if (room == null || room.id != me) {
            self(c, ServerState.ERR_NOT_FOUND, obj(key, value));
            return;
        }
        synchronized (S) {
            if ("_power".equals(key)) {
                of(room.id).power = value;
            } else {
                of(room.id).order = value;
            }
        }
        self(c, ServerState.OK, obj(key, value));
        toOthers(room, me, memberCallback, obj(key, value));
    }
}
