// Part of the stand-in for the app's servers (see PpcpServer): group chats, answered from
// ServerState. A group is made by its creator with the members picked; its messages get the
// server's ID and time and go to every other member as "onNotifyGroupSms". Its master renames it,
// mutes it, lets only the master invite, kicks members, hands it on or dismisses it; members
// invite others, set their own reminders and leave. Each change goes to the members as the group
// notice the app reads (a "onNotifyGroupSms" of media type 100 with its "_notifyType") and as the
// changed info ("onNotifyGroupInfoChg"). A family's chat group is run through the family's
// requests (FamilyHandlers), not these.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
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
    // Not the master (or, for a family's group, a change that only the family's requests make):
    // the app shows it as a failed change.
    static final int ERR_NO_RIGHT = 1051004;
    // The app's own defaults for the group config (ConfigKey GROUP_USER_CREATE_LIMIT_NUMBER,
    // GROUP_MEMBER_LIMIT_NUMBER).
    static final int CREATE_LIMIT = 3;
    static final int MEMBER_LIMIT = 200;

    // The notices a group's members get (the "_notifyType" of a media type 100 message).
    static final int NOTIFY_CREATED = 1;
    static final int NOTIFY_INVITED = 2;
    static final int NOTIFY_MASTER = 3;
    static final int NOTIFY_KICKED = 4;
    static final int NOTIFY_EXITED = 5;
    static final int NOTIFY_DISMISSED = 6;

    // group id -> the master the group was handed on to (a group keeps its creator as masterId).
    static final Map<Integer, Integer> masters = new HashMap<>();
    // group id -> member id -> the member's reminder setting (the app's message settings index).
    static final Map<Integer, Map<Integer, Integer>> indisturb = new HashMap<>();

    private GroupHandlers() {
    }

    // The group's master now. Callers hold S or call it through info.
    static int master(ServerState.Group g) {
        synchronized (S) {
            Integer m = masters.get(g.id);
            return m == null ? g.masterId : m;
        }
    }

    static boolean isFamilyGroup(ServerState.Group g) {
        synchronized (S) {
            return S.families.containsKey(g.id);
        }
    }

    // A notice from the actor, as the group's members read it; kept in the history when asked.
    static JSONObject notice(ServerState.Group g, int actor, int type, boolean keep, Object... exInfo) throws JSONException {
        synchronized (S) {
            JSONObject ex = obj(exInfo).put("_notifyType", type);
            JSONObject msg = obj("_groupID", g.id, "_masterID", master(g), "_senderID", actor,
                    "_senderName", SocialHandlers.name(actor), "_mediaType", 100, "_msgType", 0,
                    "_sendDT", SocialHandlers.now(), "_smsID", (long) S.nextSeq(), "_content", "",
                    "_exInfo", ex.toString());
            if (keep) {
                g.messages.add(msg);
            }
            return msg;
        }
    }

    // Members as the app's member lists and notices read them.
    static JSONArray memberList(ServerState.Group g, Iterable<Integer> ids) throws JSONException {
        JSONArray list = new JSONArray();
        synchronized (S) {
            for (int id : ids) {
                String name = g.members.get(id);
                list.put(obj("member_id", id, "member_name", name == null ? SocialHandlers.name(id) : name));
            }
        }
        return list;
    }

    // Sends each user the notice, and each member the group's info as it now is.
    static void tell(ServerState.Group g, JSONObject notice, List<Integer> to) throws JSONException {
        List<Integer> members;
        synchronized (S) {
            members = new ArrayList<>(g.members.keySet());
        }
        for (int id : to) {
            push(id, "onNotifyGroupSms", notice);
        }
        infoChanged(g, members);
    }

    static void infoChanged(ServerState.Group g, List<Integer> to) throws JSONException {
        for (int id : to) {
            push(id, "onNotifyGroupInfoChg", info(g, id));
        }
    }

    static List<Integer> others(ServerState.Group g, int me) {
        List<Integer> list = new ArrayList<>();
        synchronized (S) {
            for (int id : g.members.keySet()) {
                if (id != me) {
                    list.add(id);
                }
            }
        }
        return list;
    }

    // The refusal for a change the user may not make to the group (0 when it may): a member's
    // change, or with master set the master's; none of a family's group.
    static int refusal(ServerState.Group g, int user, boolean master) {
        synchronized (S) {
            if (g == null || !g.members.containsKey(user)) {
                return ERR_NO_GROUP;
            }
            if (isFamilyGroup(g) || master && master(g) != user) {
                return ERR_NO_RIGHT;
            }
            return ServerState.OK;
        }
    }

    static ServerState.Group group(PpcpServer.Call c) {
        synchronized (S) {
            return S.groups.get(c.in.optInt("_groupID"));
        }
    }

    static JSONObject info(ServerState.Group g, int user) throws JSONException {
        synchronized (S) {
            Map<Integer, Integer> reminders = indisturb.get(g.id);
            Integer reminder = reminders == null ? null : reminders.get(user);
            return obj("_groupID", g.id, "_groupName", g.name, "_masterID", master(g),
                    "_curMemberCnt", g.members.size(), "_maxMemberCnt", MEMBER_LIMIT,
                    "_groupType", isFamilyGroup(g) ? 1 : 0, "_createDT", g.createDT,
                    "_indisturb", reminder == null ? 0 : reminder, "_inviteState", g.inviteState,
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
                    && (m.optInt("_senderID") == user || master(g) == user)) {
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
                    if (master(x) == me) {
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
            // The picked members learn of the group (and, from it, ask for its info).
            List<Integer> picked2 = others(g, me);
            JSONObject made = notice(g, me, NOTIFY_CREATED, true, "_inviteID", me,
                    "_inviteName", SocialHandlers.name(me), "_memberList", memberList(g, picked2));
            for (int id : picked2) {
                push(id, "onNotifyGroupSms", made);
            }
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
                } else if (g.sendMessageState == 1 && master(g) != me) {
                    tag = ERR_MUTED;
                } else if (c.in.optInt("_mediaType") == 38 && (original = revoked(g, me, c.in)) == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    tag = ServerState.OK;
                    msg = obj("_groupID", g.id, "_masterID", master(g), "_senderID", me,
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
        // The master's renaming; every member gets the new info.
        on("modifyGroupName", c -> {
            ServerState.Group g = group(c);
            int tag;
            synchronized (S) {
                tag = refusal(g, c.user(), true);
                if (tag == ServerState.OK) {
                    g.name = c.in.optString("_groupName");
                }
            }
            c.reply(tag, obj("_groupID", c.in.optInt("_groupID"), "_groupName", g == null ? "" : g.name));
            if (tag == ServerState.OK) {
                infoChanged(g, others(g, 0));
            }
        });
        // The master mutes the group (only the master sends) or lets only the master invite.
        on("modifyGroupSendMessageState", c -> {
            ServerState.Group g = group(c);
            int tag;
            synchronized (S) {
                tag = refusal(g, c.user(), true);
                if (tag == ServerState.OK) {
                    g.sendMessageState = c.in.optInt("_sendMessageState");
                }
            }
            c.reply(tag, obj("_groupID", c.in.optInt("_groupID"),
                    "_sendMessageState", g == null ? 0 : g.sendMessageState));
            if (tag == ServerState.OK) {
                infoChanged(g, others(g, 0));
            }
        });
        on("modifyGroupInviteState", c -> {
            ServerState.Group g = group(c);
            int tag;
            synchronized (S) {
                tag = refusal(g, c.user(), true);
                if (tag == ServerState.OK) {
                    g.inviteState = c.in.optInt("_inviteState");
                }
            }
            c.reply(tag, obj("_groupID", c.in.optInt("_groupID"), "_inviteState", g == null ? 0 : g.inviteState));
            if (tag == ServerState.OK) {
                infoChanged(g, others(g, 0));
            }
        });
        // A member's own reminder setting for the group, kept for that member alone.
        on("modifyGroupIndisturb", c -> {
            ServerState.Group g = group(c);
            int me = c.user();
            int value = c.in.optInt("_indisturb");
            int tag;
            synchronized (S) {
                tag = g == null || !g.members.containsKey(me) ? ERR_NO_GROUP : ServerState.OK;
                if (tag == ServerState.OK) {
                    indisturb.computeIfAbsent(g.id, k -> new HashMap<>()).put(me, value);
                }
            }
            c.reply(tag, obj("_groupID", c.in.optInt("_groupID"), "_indisturb", value));
        });
        // A member brings in users who are not members yet (only the master, when the master
        // keeps invites to itself), up to the member limit. All members, the new ones included,
        // get the invite notice.
        on("inviteJoinGroup", c -> {
            ServerState.Group g = group(c);
            int me = c.user();
            JSONArray asked = c.in.optJSONArray("_memberList");
            List<Integer> added = new ArrayList<>();
            int tag;
            synchronized (S) {
                tag = refusal(g, me, g != null && g.inviteState == 1);
                for (int i = 0; tag == ServerState.OK && asked != null && i < asked.length(); i++) {
                    int id = asked.getJSONObject(i).optInt("member_id");
                    if (S.user(id) != null && !g.members.containsKey(id) && !added.contains(id)) {
                        added.add(id);
                    }
                }
                if (tag == ServerState.OK && (added.isEmpty() || g.members.size() + added.size() > MEMBER_LIMIT)) {
                    tag = ServerState.ERR_NOT_FOUND;
                }
                if (tag == ServerState.OK) {
                    for (int id : added) {
                        g.members.put(id, SocialHandlers.name(id));
                    }
                }
            }
            c.reply(tag, obj("_groupID", c.in.optInt("_groupID")));
            if (tag == ServerState.OK) {
                tell(g, notice(g, me, NOTIFY_INVITED, true, "_inviteID", me, "_inviteName", SocialHandlers.name(me),
                        "_memberList", memberList(g, added)), others(g, 0));
            }
        });
        // The master removes members (never itself); each removed one is told, the rest get the
        // group's info.
        on("kickOutGroupMember", c -> {
            ServerState.Group g = group(c);
            int me = c.user();
            JSONArray asked = c.in.optJSONArray("_memberList");
            List<Integer> kicked = new ArrayList<>();
            JSONArray list = new JSONArray();
            int tag;
            synchronized (S) {
                tag = refusal(g, me, true);
                for (int i = 0; tag == ServerState.OK && asked != null && i < asked.length(); i++) {
                    int id = asked.getJSONObject(i).optInt("member_id");
                    if (id != me && g.members.containsKey(id) && !kicked.contains(id)) {
                        kicked.add(id);
                    }
                }
                if (tag == ServerState.OK && kicked.isEmpty()) {
                    tag = ServerState.ERR_NOT_FOUND;
                }
                if (tag == ServerState.OK) {
                    list = memberList(g, kicked);
                    for (int id : kicked) {
                        g.members.remove(id);
                        Map<Integer, Integer> reminders = indisturb.get(g.id);
                        if (reminders != null) {
                            reminders.remove(id);
                        }
                    }
                }
            }
            c.reply(tag, obj("_groupID", c.in.optInt("_groupID"), "_masterName", c.in.optString("_userName"),
                    "_memberList", list));
            if (tag == ServerState.OK) {
                tell(g, notice(g, me, NOTIFY_KICKED, false, "_masterName", SocialHandlers.name(me)), kicked);
            }
        });
        // A member other than the master leaves; the others are told.
        on("exitGroup", c -> {
            ServerState.Group g = group(c);
            int me = c.user();
            int tag;
            synchronized (S) {
                tag = refusal(g, me, false);
                if (tag == ServerState.OK && master(g) == me) {
                    tag = ERR_NO_RIGHT;
                }
                if (tag == ServerState.OK) {
                    g.members.remove(me);
                }
            }
            c.reply(tag, obj("_groupID", c.in.optInt("_groupID"), "_memberID", me, "_memberName", SocialHandlers.name(me)));
            if (tag == ServerState.OK) {
                tell(g, notice(g, me, NOTIFY_EXITED, true, "_memberID", me, "_memberName", SocialHandlers.name(me)),
                        others(g, me));
            }
        });
        // The master dismisses the group: it is gone, and every other member is told.
        on("dismissGroup", c -> {
            ServerState.Group g = group(c);
            int me = c.user();
            int tag;
            List<Integer> rest = new ArrayList<>();
            JSONObject gone = null;
            synchronized (S) {
                tag = refusal(g, me, true);
                if (tag == ServerState.OK) {
                    rest = others(g, me);
                    gone = notice(g, me, NOTIFY_DISMISSED, false, "_masterName", SocialHandlers.name(me));
                    S.groups.remove(g.id);
                    masters.remove(g.id);
                    indisturb.remove(g.id);
                }
            }
            c.reply(tag, obj("_groupID", c.in.optInt("_groupID"), "_masterID", me, "_masterName", SocialHandlers.name(me)));
            if (tag == ServerState.OK) {
                for (int id : rest) {
                    push(id, "onNotifyGroupSms", gone);
                }
            }
        });
        // The master hands the group on to another member; every member is told.
        on("chgGroupMaster", c -> {
            ServerState.Group g = group(c);
            int me = c.user();
            int to = c.in.optInt("_masterID");
            int tag;
            synchronized (S) {
                tag = refusal(g, me, true);
                if (tag == ServerState.OK && (to == me || !g.members.containsKey(to))) {
                    tag = ServerState.ERR_NOT_FOUND;
                }
                if (tag == ServerState.OK) {
                    masters.put(g.id, to);
                }
            }
            c.reply(tag, obj("_groupID", c.in.optInt("_groupID"), "_newMasterID", tag == ServerState.OK ? to : me,
                    "_newMasterName", SocialHandlers.name(to), "_oldMasterID", me, "_oldMasterName", SocialHandlers.name(me)));
            if (tag == ServerState.OK) {
                tell(g, notice(g, me, NOTIFY_MASTER, true, "_oldMasterID", me, "_oldMasterName", SocialHandlers.name(me),
                        "_newMasterID", to, "_newMasterName", SocialHandlers.name(to)), others(g, 0));
            }
        });
    }
}
