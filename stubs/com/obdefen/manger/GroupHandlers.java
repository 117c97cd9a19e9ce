// Part of the stand-in for the app's servers (see PpcpServer): group chats, answered from
// ServerState. A group is made by its creator with the members picked; its messages get the
// server's ID and time and go to every other member as "onNotifyGroupSms".
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;
import static com.obdefen.manger.PpcpServer.push;

final class GroupHandlers {

    // Result codes the app's group handlers know: too many groups made, no such group (or not a
    // member), the server has no info of the group, sending muted by the group's master.
    static final int ERR_CREATE_LIMIT = 1051002;
    static final int ERR_NO_GROUP = 1051003;
    static final int ERR_NO_GROUP_INFO = 1051005;
    static final int ERR_MUTED = 1020054;
    // The app's own defaults for the group config (ConfigKey GROUP_USER_CREATE_LIMIT_NUMBER,
    // GROUP_MEMBER_LIMIT_NUMBER).
    static final int CREATE_LIMIT = 3;
    static final int MEMBER_LIMIT = 200;

    private GroupHandlers() {
    }

    static ServerState.Group group(PpcpServer.Call c) {
        synchronized (S) {
            return S.groups.get(c.in.optInt("_groupID"));
        }
    }

    static JSONObject info(ServerState.Group g, int user) throws JSONException {
        synchronized (S) {
            return obj("_groupID", g.id, "_groupName", g.name, "_masterID", g.masterId,
                    "_curMemberCnt", g.members.size(), "_maxMemberCnt", MEMBER_LIMIT, "_groupType", 0,
                    "_createDT", g.createDT, "_indisturb", 0, "_inviteState", g.inviteState,
                    "_isMember", g.members.containsKey(user) ? 1 : 0, "_sendMessageState", g.sendMessageState,
                    "_groupAvatar", "");
        }
    }

    // The kept message a revoke request names, when the user may revoke it; else null.
    static JSONObject revoked(ServerState.Group g, int user, JSONObject in) throws JSONException {
        if (in.optInt("_mediaType") != 38) {
            return null;
        }
        long sid = new JSONObject(in.optString("_exInfo", "{}")).optLong("sid");
        for (JSONObject m : g.messages) {
            if (m.optLong("_smsID") == sid && m.optInt("_mediaType") != 38
                    && (m.optInt("_senderID") == user || g.masterId == user)) {
                return m;
            }
        }
        return null;
    }

    static void register() {
        // The creator and the picked members who are users form the group; a user may be master
        // of CREATE_LIMIT groups at most.
        on("createGroup", c -> {
            int me = c.user();
            JSONArray picked = c.in.optJSONArray("_memberList");
            ServerState.Group g = null;
            synchronized (S) {
                int owned = 0;
                for (ServerState.Group x : S.groups.values()) {
                    if (x.masterId == me) {
                        owned++;
                    }
                }
                if (me != 0 && owned < CREATE_LIMIT) {
                    g = S.newGroup(me);
                    g.members.put(me, c.in.optString("_userName", SocialHandlers.name(me)));
                    for (int i = 0; picked != null && i < picked.length(); i++) {
                        int id = picked.getJSONObject(i).optInt("member_id");
                        if (S.user(id) != null) {
                            g.members.put(id, SocialHandlers.name(id));
                        }
                    }
                }
            }
            if (g == null) {
                c.reply(me == 0 ? ServerState.ERR_NO_SESSION : ERR_CREATE_LIMIT, obj("_groupID", 0));
                return;
            }
            c.reply(info(g, me));
        });
        on("getGroupInfo", c -> {
            ServerState.Group g = group(c);
            if (g == null) {
                c.reply(ERR_NO_GROUP_INFO, obj("_groupID", c.in.optInt("_groupID")));
                return;
            }
            c.reply(info(g, c.user()));
        });
        on("getGroupMemberList", c -> {
            ServerState.Group g = group(c);
            JSONArray list = new JSONArray();
            if (g != null) {
                synchronized (S) {
                    for (Map.Entry<Integer, String> m : g.members.entrySet()) {
                        list.put(obj("member_id", m.getKey(), "member_name", m.getValue()));
                    }
                }
            }
            c.reply(g == null ? ERR_NO_GROUP : ServerState.OK, obj("_groupID", c.in.optInt("_groupID"), "_list", list));
        });
        // The user's groups after the last one the app has, all on one page.
        on("getMyGroupList", c -> {
            int me = c.user();
            int last = c.in.optInt("_lastGroupID");
            JSONArray list = new JSONArray();
            List<ServerState.Group> mine = new ArrayList<>();
            synchronized (S) {
                for (ServerState.Group g : S.groups.values()) {
                    if (g.id > last && g.members.containsKey(me)) {
                        mine.add(g);
                    }
                }
            }
            for (ServerState.Group g : mine) {
                list.put(info(g, me));
                last = g.id;
            }
            c.reply(obj("_isEnd", 1, "_lastGroupID", last, "_list", list));
        });
        // A member's message is kept with the server's ID and time; the sender gets both, the
        // other members the message. A revoke (media type 38, the original's ID under "sid") is
        // not kept: it turns its sender's original (or any, for the group's master) into the
        // revoke in its place, and goes to the other members so they do the same.
        on("sendGroupSms", c -> {
            int me = c.user();
            ServerState.Group g = group(c);
            long at = SocialHandlers.now();
            int tag;
            JSONObject msg = null;
            JSONObject original = null;
            List<Integer> others = new ArrayList<>();
            synchronized (S) {
                if (g == null || !g.members.containsKey(me)) {
                    tag = ERR_NO_GROUP;
                } else if (g.sendMessageState == 1 && g.masterId != me) {
                    tag = ERR_MUTED;
                } else if (c.in.optInt("_mediaType") == 38 && (original = revoked(g, me, c.in)) == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    tag = ServerState.OK;
                    msg = obj("_groupID", g.id, "_masterID", g.masterId, "_senderID", me,
                            "_senderName", c.in.optString("_userName", SocialHandlers.name(me)),
                            "_mediaType", c.in.optInt("_mediaType"), "_msgType", c.in.optInt("_msgType"),
                            "_sendDT", at, "_smsID", (long) S.nextSeq(), "_content", c.in.optString("_content"),
                            "_exInfo", c.in.optString("_exInfo", "{}"));
                    if (original != null) {
                        original.put("_mediaType", 38).put("_content", "").put("_exInfo", msg.optString("_exInfo"));
                    } else {
                        g.messages.add(msg);
                    }
                    for (int id : g.members.keySet()) {
                        if (id != me) {
                            others.add(id);
                        }
                    }
                }
            }
            c.reply(tag, obj("_groupID", c.in.optInt("_groupID"), "_seqID", c.in.optInt("_seqID"),
                    "_smsID", msg == null ? 0 : msg.optLong("_smsID"), "_sendDT", at,
                    "_mediaType", c.in.optInt("_mediaType")));
            for (int id : others) {
                push(id, "onNotifyGroupSms", msg);
            }
        });
        // A member's history: the messages after the begin ID up to the end ID, all on one page.
        on("getHistoryGroupSms", c -> {
            ServerState.Group g = group(c);
            long begin = c.in.optLong("_beginSmsID");
            long end = c.in.optLong("_endSmsID", Long.MAX_VALUE);
            JSONArray list = new JSONArray();
            boolean member;
            synchronized (S) {
                member = g != null && g.members.containsKey(c.user());
                if (member) {
                    for (JSONObject m : g.messages) {
                        long id = m.optLong("_smsID");
                        if (id > begin && id <= end) {
                            list.put(m);
                        }
                    }
                }
            }
            c.reply(member ? ServerState.OK : ERR_NO_GROUP, obj("_groupID", c.in.optInt("_groupID"),
                    "_listPreID", 0, "_listNextID", 0, "_isFirst", c.in.optInt("_isFirst"), "_list", list));
        });
        // Of the groups asked about, those of the user's with messages newer than the app's.
        on("checkGroupLatestSms", c -> {
            JSONArray asked = c.in.optJSONArray("_groupList");
            JSONArray newer = new JSONArray();
            synchronized (S) {
                for (int i = 0; asked != null && i < asked.length(); i++) {
                    JSONObject a = asked.getJSONObject(i);
                    ServerState.Group g = S.groups.get(a.optInt("group_id"));
                    if (g != null && g.members.containsKey(c.user()) && g.latestSmsId() > a.optLong("sms_id")) {
                        newer.put(obj("group_id", g.id, "sms_id", g.latestSmsId()));
                    }
                }
            }
            c.reply(obj("_groupList", newer));
        });
    }
}
