// Part of the stand-in for the app's servers (see PpcpServer): families, answered from
// ServerState. A user makes one family (its patriarch) and has it with its chat group, under the
// group's ID; others apply to join and the patriarch or a deputy deals with the applications. The
// rank lists the kept families by their combat points.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;

final class FamilyHandlers {

    // Result codes the app's family screens know: already in a family, the name is taken.
    static final int ERR_HAVE_FAMILY = 1051002;
    static final int ERR_NAME_EXISTS = 1051006;
    // Roles as the app's FamilyRole sends them.
    static final int ROLE_NONE = 0;
    static final int ROLE_DEPUTY = 1;
    static final int ROLE_PATRIARCH = 2;
    // A new family is at the first level, 0 (nothing below it to keep).
    static final int LEVEL = 0;
    static final int MEMBER_LIMIT = GroupHandlers.MEMBER_LIMIT;
    // Family powers (bits): 1 change the avatar, 2 change the background.
    static final int POWER = 3;

    // A family: its info, members (user id -> role, in joining order), pending applicants (user
    // id -> time (s) applied) and combat points.
    static final class Family {
        final int id;
        String name = "";
        String avatar = "";
        String notice = "";
        String background = "";
        long combatPoints;
        long weekCombatPoints;
        final Map<Integer, Integer> members = new LinkedHashMap<>();
        final Map<Integer, Long> applies = new LinkedHashMap<>();

        Family(int id) {
            this.id = id;
        }
    }

    private FamilyHandlers() {
    }

    // The family the user is a member of, null for none. Callers hold S.
    static Family familyOf(int user) {
        for (Family f : S.families.values()) {
            if (f.members.containsKey(user)) {
                return f;
            }
        }
        return null;
    }

    // The kept families, highest combat points first (the older first when equal). Callers hold S.
    static List<Family> ranked(boolean week) {
        List<Family> list = new ArrayList<>(S.families.values());
        list.sort((a, b) -> {
            long pa = week ? a.weekCombatPoints : a.combatPoints;
            long pb = week ? b.weekCombatPoints : b.combatPoints;
            return pa != pb ? Long.compare(pb, pa) : Integer.compare(a.id, b.id);
        });
        return list;
    }

    static JSONObject member(Family f, int id) throws JSONException {
        return obj("_memberID", id, "_role", f.members.get(id), "_roomID", 0, "_combatPoints", 0L,
                "_weekCombatPoints", 0L);
    }

    // The family as FamilySimple reads it, for the user peer.
    static JSONObject simple(Family f, int peer) throws JSONException {
        synchronized (S) {
            return obj("_familyID", f.id, "_familyName", f.name, "_familyAvatar", f.avatar,
                    "_curMemberCnt", f.members.size(), "_maxMemberCnt", MEMBER_LIMIT, "_familyLevel", LEVEL,
                    "_combatPoints", f.combatPoints, "_familyRank", ranked(false).indexOf(f) + 1,
                    "_weekCombatPoints", f.weekCombatPoints, "_weekFamilyRank", ranked(true).indexOf(f) + 1,
                    "_peerID", peer);
        }
    }

    // The family in full, as Family reads it, seen by the user.
    static JSONObject detail(Family f, int user) throws JSONException {
        synchronized (S) {
            JSONObject o = simple(f, user);
            JSONArray roles = new JSONArray();
            JSONArray members = new JSONArray();
            for (int id : f.members.keySet()) {
                members.put(member(f, id));
                if (f.members.get(id) != ROLE_NONE) {
                    roles.put(member(f, id));
                }
            }
            o.remove("_peerID");
            return o.put("_familyNotice", f.notice).put("_familyBackground", f.background)
                    .put("_familyPower", POWER).put("_roleList", roles).put("_memberList", members)
                    .put("_isMember", f.members.containsKey(user) ? 1 : 0);
        }
    }

    static JSONObject info(Family f, int user) throws JSONException {
        synchronized (S) {
            return obj("_userID", user, "_familyID", f.id, "_familyName", f.name, "_familyAvatar", f.avatar,
                    "_familyNotice", f.notice, "_familyBackground", f.background);
        }
    }

    static Family family(PpcpServer.Call c) {
        synchronized (S) {
            return S.families.get(c.in.optInt("_familyID"));
        }
    }

    // Whether the user may deal with the family's applications (its patriarch or a deputy).
    static boolean manages(Family f, int user) {
        synchronized (S) {
            Integer role = f == null ? null : f.members.get(user);
            return role != null && role != ROLE_NONE;
        }
    }

    static void register() {
        // A user in no family makes one under a name no family has; it comes with its chat group.
        on("createFamily", c -> {
            int me = c.user();
            String name = c.in.optString("_familyName");
            Family f = null;
            int tag = ServerState.OK;
            synchronized (S) {
                boolean taken = false;
                for (Family x : S.families.values()) {
                    taken |= x.name.equals(name);
                }
                if (me == 0) {
                    tag = ServerState.ERR_NO_SESSION;
                } else if (familyOf(me) != null) {
                    tag = ERR_HAVE_FAMILY;
                } else if (taken) {
                    tag = ERR_NAME_EXISTS;
                } else {
                    ServerState.Group g = S.newGroup(me);
                    g.name = name;
                    g.members.put(me, SocialHandlers.name(me));
                    f = new Family(g.id);
                    f.name = name;
                    f.avatar = c.in.optString("_familyAvatar");
                    f.notice = c.in.optString("_familyNotice");
                    f.background = c.in.optString("_familyBackground");
                    f.members.put(me, ROLE_PATRIARCH);
                    S.families.put(f.id, f);
                }
            }
            c.reply(tag, f == null ? c.echo("_userID", me) : info(f, me));
        });
        on("getFamilyDetailInfo", c -> {
            Family f = family(c);
            c.reply(f == null ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                    f == null ? obj("_familyID", c.in.optInt("_familyID")) : detail(f, c.user()));
        });
        // The family of a user; _familyID 0 when the user is in none.
        on("getUserFamilyInfo", c -> {
            int peer = c.in.optInt("_peerID");
            Family f;
            synchronized (S) {
                f = familyOf(peer);
            }
            c.reply(f == null ? obj("_peerID", peer, "_familyID", 0) : simple(f, peer));
        });
        on("getMyFamilyMemberList", c -> {
            Family f = family(c);
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (int id : f == null ? new ArrayList<Integer>() : f.members.keySet()) {
                    list.put(member(f, id));
                }
            }
            c.reply(f == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_familyID", c.in.optInt("_familyID"),
                    "_listType", c.in.optInt("_listType"), "_memberList", list));
        });
        // The rank (list type 1: by the week's points, else by all points), all on one page.
        on("getFamilyCombatPointRank", c -> {
            int type = c.in.optInt("_listType");
            JSONArray list = new JSONArray();
            if (c.in.optLong("_lastFamilyID") == 0) {
                synchronized (S) {
                    for (Family f : ranked(type == 1)) {
                        list.put(simple(f, 0));
                    }
                }
            }
            c.reply(obj("_listType", type, "_list", list, "_lastFamilyID", 0L, "_isEnd", 1));
        });
        // A user in no family applies to join one; the application waits for its managers.
        on("applyFamily", c -> {
            int me = c.user();
            Family f = family(c);
            int tag = ServerState.OK;
            synchronized (S) {
                if (f == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (familyOf(me) != null) {
                    tag = ERR_HAVE_FAMILY;
                } else {
                    f.applies.put(me, SocialHandlers.now());
                }
            }
            c.reply(tag, obj("_familyID", c.in.optInt("_familyID")));
        });
        // The family the user has applied to and waits on, 0 for none.
        on("queryApplyFamilyState", c -> {
            int me = c.user();
            int applied = 0;
            synchronized (S) {
                for (Family f : S.families.values()) {
                    if (f.applies.containsKey(me)) {
                        applied = f.id;
                    }
                }
            }
            c.reply(obj("_familyID", applied, "_joinLeftDur", 0));
        });
        // A manager's list of the pending applications, all on one page.
        on("getFamilyApplyList", c -> {
            Family f = family(c);
            JSONArray list = new JSONArray();
            boolean may = manages(f, c.user());
            synchronized (S) {
                if (may) {
                    for (int id : f.applies.keySet()) {
                        list.put(obj("_memberID", id));
                    }
                }
            }
            c.reply(may ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_familyID", c.in.optInt("_familyID"),
                    "_list", list, "_lastApplyID", 0L, "_isEnd", 1));
        });
    }
}
