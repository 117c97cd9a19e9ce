// Part of the stand-in for the app's servers (see PpcpServer): voice rooms. A room is its owner's
// (room ID = owner's user ID) and opens when first joined. Room requests answer the requester as
// "onSelf" + method name; what other members see goes out as "onMember..." to every member but the
// actor (only this process's client can be one), and a seat or setting change, or a change of the
// play list, to every member, the actor too. The rest of what rooms do is in RoomExtraHandlers
// and RoomMusicHandlers; who may come in and sit where (and administration) in RoomAdminHandlers.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;

final class RoomHandlers {

    private RoomHandlers() {
    }

    static void self(PpcpServer.Call c, int tag, JSONObject json) {
        PpcpServer.send("onSelf" + Character.toUpperCase(c.func.charAt(0)) + c.func.substring(1), tag, json);
    }

    // Sends to the room's members other than the actor; with one client here, that is this client
    // when it sits in the room and did not act.
    static void toOthers(ServerState.Room room, int actor, String name, JSONObject json) {
        synchronized (S) {
            int me = S.sessionUser;
            if (me == actor || !room.members.containsKey(me)) {
                return;
            }
        }
        PpcpServer.send(name, ServerState.OK, json);
    }

    // Sends to every member of the room, the actor too: this client when it sits in the room.
    static void toAll(ServerState.Room room, String name, JSONObject json) {
        toOthers(room, 0, name, json);
    }

    static ServerState.Room roomOf(int userId) {
        synchronized (S) {
            Integer id = S.userRoom.get(userId);
            return id == null ? null : S.rooms.get(id);
        }
    }

    static JSONArray members(ServerState.Room room, boolean seatedOnly, String idKey) throws JSONException {
        JSONArray a = new JSONArray();
        synchronized (S) {
            for (JSONObject m : room.members.values()) {
                if (seatedOnly && m.optInt("_userSeat") == 0) {
                    continue;
                }
                JSONObject copy = new JSONObject(m.toString());
                copy.put(idKey, m.optInt("_userId"));
                a.put(copy);
            }
        }
        return a;
    }

    static void leave(int userId) throws JSONException {
        ServerState.Room room;
        int left;
        synchronized (S) {
            room = roomOf(userId);
            if (room == null) {
                return;
            }
            room.members.remove(userId);
            S.userRoom.remove(userId);
            left = room.members.size();
        }
        toOthers(room, userId, "onMemberExitChatRoom",
                obj("_userId", userId, "_userName", SocialHandlers.name(userId), "_memberNum", left));
    }

    static void register() {
        on("joinChatRoom", c -> {
            int me = c.user();
            int roomId = c.in.optInt("_roomId");
            ServerState.Room room;
            synchronized (S) {
                room = me == 0 ? null : S.room(roomId);
            }
            if (room == null) {
                self(c, ServerState.ERR_NOT_FOUND, obj("_roomId", roomId, "_roomType", c.in.optInt("_roomType")));
                return;
            }
            int refused = RoomAdminHandlers.admit(room, me, c.in);
            if (refused != ServerState.OK) {
                self(c, refused, obj("_roomId", roomId, "_roomType", c.in.optInt("_roomType")));
                return;
            }
            Integer before = null;
            synchronized (S) {
                before = S.userRoom.get(me);
            }
            if (before != null && before != roomId) {
                leave(me);
            }
            JSONObject member = obj("_userId", me, "_userName", c.in.optString("_userName", SocialHandlers.name(me)),
                    "_joinDT", SocialHandlers.now(), "_status", 0, "_userSeat", 0, "_forbidSpeak", 0, "_namePlate", "");
            int count;
            synchronized (S) {
                // The owner names the room when joining it.
                if (room.id == me && !c.in.optString("_chatRoomName").isEmpty()) {
                    room.name = c.in.optString("_chatRoomName");
                }
                JSONObject old = room.members.get(me);
                if (old != null) {
                    member.put("_userSeat", old.optInt("_userSeat"));
                }
                room.members.put(me, member);
                S.userRoom.put(me, room.id);
                count = room.members.size();
            }
            self(c, ServerState.OK, obj("_roomId", room.id, "_chatRoomName", room.name, "_ownerUserId", room.id,
                    "_memberNum", count, "_tips", room.intro, "_roomType", c.in.optInt("_roomType"),
                    "_seatsNum", room.seats, "_przcnt", room.praise, "_autoSeat", 0, "_roomRegRegion", 0,
                    "_mapSeatMemberInfo", members(room, true, "_userId"), "_roomSkin", 0, "_forbidTimeout", 0));
            toOthers(room, me, "onMemberJoinChatRoom", obj("_userID", me, "_userName", member.optString("_userName"),
                    "_memberNum", count, "_joinType", c.in.optInt("_joinType")));
            RoomAdminHandlers.joined(room, me);
            RouletteHandlers.entered(room, me);
        });
        on("exitChatRoom", c -> {
            leave(c.user());
            self(c, ServerState.OK, obj());
        });
        // Seat 0 is the audience; any other seat is taken only when free.
        on("changeSeatState", c -> {
            int me = c.user();
            int seat = c.in.optInt("_userSeat");
            ServerState.Room room = roomOf(me);
            int tag = ServerState.OK;
            synchronized (S) {
                if (room == null || !room.members.containsKey(me) || seat < 0 || seat > room.seats) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    tag = RoomAdminHandlers.seatRefusal(room, me, seat, c.in);
                    for (Map.Entry<Integer, JSONObject> m : room.members.entrySet()) {
                        if (seat != 0 && m.getKey() != me && m.getValue().optInt("_userSeat") == seat) {
                            tag = 1;
                        }
                    }
                    if (tag == ServerState.OK) {
                        room.members.get(me).put("_userSeat", seat);
                    }
                }
            }
            self(c, tag, obj("_userSeat", seat, "_reserved", ""));
            if (tag == ServerState.OK) {
                toAll(room, "onMemberSeatStateChanged",
                        obj("_userID", me, "_userName", SocialHandlers.name(me), "_userSeat", seat));
            }
        });
        on("getChatRoomMemberList", c -> {
            ServerState.Room room = roomOf(c.user());
            if (room == null) {
                self(c, ServerState.ERR_NOT_FOUND, obj());
                return;
            }
            self(c, ServerState.OK, obj("_list", members(room, false, "_userID"), "_lastSeqID", 0, "_isEnd", 1));
        });
        on("getMemberList", c -> {
            ServerState.Room room = roomOf(c.user());
            if (room == null) {
                self(c, ServerState.ERR_NOT_FOUND, obj());
                return;
            }
            self(c, ServerState.OK, obj("_mapMemberInfo", members(room, false, "_userId"),
                    "_memberType", c.in.optInt("_memberType"), "_opType", c.in.optInt("_opType"), "_finished", 1));
        });
        // Room text: the sender gets the message ID; the other members get the message.
        on("sendDaoDaoSMS", c -> {
            int me = c.user();
            ServerState.Room room = roomOf(me);
            long smsId = S.nextSeq();
            if (room == null) {
                self(c, ServerState.ERR_NOT_FOUND, obj("_seqID", c.in.optInt("_seqID"), "_smsID", 0));
                return;
            }
            self(c, ServerState.OK, obj("_seqID", c.in.optInt("_seqID"), "_smsID", smsId));
            toOthers(room, me, "onMemberDaoDaoSMS", obj("_userID", me, "_userName", SocialHandlers.name(me),
                    "_namePlate", "", "_sendDate", SocialHandlers.now(), "_mediaType", c.in.optInt("_mediaType"),
                    "_smsID", smsId, "_exInfo", c.in.optString("_exInfo", "{}"), "_roomID", room.id,
                    "_smsContent", c.in.optString("_content")));
        });
        on("saveChatRoomSetting", c -> {
            int me = c.user();
            ServerState.Room room;
            JSONObject setting = new JSONObject(c.in.optString("_setting", "{}"));
            synchronized (S) {
                room = S.room(me);
                if (room != null) {
                    room.name = setting.optString("rn", room.name);
                    room.intro = setting.optString("ri", room.intro);
                    room.speakMode = setting.optInt("tk", room.speakMode);
                }
            }
            if (room == null) {
                PpcpServer.send("onSaveChatRoomSetting", ServerState.ERR_NOT_FOUND, obj());
                return;
            }
            PpcpServer.send("onSaveChatRoomSetting", ServerState.OK, obj("_setting", room.setting().toString()));
            toAll(room, "onMemberSettingChange", obj("_setting", room.setting().toString()));
        });
        on("queryRoomPropertyInfo", c -> {
            int id = c.in.optInt("_roomID");
            ServerState.Room room;
            boolean open;
            synchronized (S) {
                room = S.room(id);
                open = room != null && !room.members.isEmpty();
            }
            if (room == null) {
                c.reply(ServerState.ERR_NOT_FOUND, obj("_roomID", id));
                return;
            }
            c.reply(obj("_roomID", id, "_roomName", room.name, "_isOpen", open ? 1 : 0,
                    "_openDur", open ? SocialHandlers.now() - room.openDT : 0, "_roomAvatarState", 0,
                    "_roomIntro", room.intro, "_area", "", "_praiseNum", room.praise,
                    "_lastOpenDT", room.openDT));
        });
        // Open rooms (with members), most members first.
        on("getRecommendChatroomList", c -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                java.util.List<ServerState.Room> open = new java.util.ArrayList<>();
                for (ServerState.Room r : S.rooms.values()) {
                    if (!r.members.isEmpty()) {
                        open.add(r);
                    }
                }
                open.sort((a, b) -> b.members.size() - a.members.size());
                for (ServerState.Room r : open) {
                    list.put(obj("_roomID", r.id, "_roomName", r.name, "_roomType", 0, "_roomState", 1,
                            "_onlineNum", r.members.size()));
                }
            }
            c.reply(obj("_userID", list.length(), "_isEnd", 1, "_list", list, "_listType", c.in.optInt("_listType"),
                    "_lasterSeqID", "", "_lasterRoomID", 0));
        });
        // A random open room other than the one asked away from; none gives not-found.
        on("getRandomRoomId", c -> {
            int except = c.in.optInt("_roomID");
            java.util.List<ServerState.Room> open = new java.util.ArrayList<>();
            synchronized (S) {
                for (ServerState.Room r : S.rooms.values()) {
                    if (!r.members.isEmpty() && r.id != except) {
                        open.add(r);
                    }
                }
            }
            if (open.isEmpty()) {
                c.reply(ServerState.ERR_NOT_FOUND, c.echo());
                return;
            }
            ServerState.Room r = open.get(new java.util.Random().nextInt(open.size()));
            c.reply(obj("_userID", c.user(), "_roomID", r.id, "_getFrom", c.in.optInt("_getFrom"),
                    "_joinType", c.in.optInt("_joinType"), "_roomName", r.name));
        });
        // The room's play list, with its music settings (RoomMusicHandlers).
        on("getMusicList", c -> {
            int id = c.in.optInt("_roomID");
            JSONArray list = new JSONArray();
            ServerState.Room room;
            RoomMusicHandlers.Music m = null;
            synchronized (S) {
                room = S.rooms.get(id);
                if (room != null) {
                    m = RoomMusicHandlers.of(id);
                    for (JSONObject song : room.music) {
                        list.put(new JSONObject(song.toString()));
                    }
                }
            }
            if (room == null) {
                self(c, ServerState.ERR_NOT_FOUND, obj("_roomID", id));
                return;
            }
            self(c, ServerState.OK, obj("_order", m.order, "_power", m.power, "_roomID", id, "_topMusicID", m.top,
                    "_memberMusicMax", RoomMusicHandlers.MEMBER_MAX, "_masterMusicMax", RoomMusicHandlers.OWNER_MAX,
                    "_list", list));
        });
        // Songs go to the end of the adder's room list, marked with who added them: the owner's
        // up to the owner's cap, a member's when the owner lets members add, up to a member's cap.
        // Every member sees each song added.
        on("addMusic", c -> {
            int me = c.user();
            ServerState.Room room = roomOf(me);
            JSONArray in = c.in.optJSONArray("_list");
            JSONArray added = new JSONArray();
            java.util.List<JSONObject> changes = new java.util.ArrayList<>();
            int tag = ServerState.OK;
            synchronized (S) {
                if (room == null || in == null || room.id != me && RoomMusicHandlers.of(room.id).power != 1) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    int mine = 0;
                    for (JSONObject song : room.music) {
                        if (song.optInt("play_id") == me) {
                            mine++;
                        }
                    }
                    int cap = room.id == me ? RoomMusicHandlers.OWNER_MAX : RoomMusicHandlers.MEMBER_MAX;
                    for (int i = 0; i < in.length() && mine < cap; i++, mine++) {
                        JSONObject m = in.getJSONObject(i);
                        JSONObject song = obj("play_id", me, "music_id", m.optLong("music_id"),
                                "music_name", m.optString("music_name"));
                        room.music.add(song);
                        added.put(song);
                        changes.add(RoomMusicHandlers.change(song, 0, room.music.size()));
                    }
                }
            }
            self(c, tag, obj("_list", added));
            for (JSONObject change : changes) {
                toAll(room, "onMemberMusicListChange", change);
            }
        });
        // A praise of the room the user is in, kept with who gave it and when (the praise ranks).
        on("chatroomPraise", c -> {
            ServerState.Room room = roomOf(c.user());
            synchronized (S) {
                if (room != null) {
                    room.praise++;
                    RoomExtraHandlers.praises.add(obj("room", room.id, "user", c.user(), "dt", SocialHandlers.now()));
                }
            }
            self(c, room == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, c.echo());
        });
    }
}
