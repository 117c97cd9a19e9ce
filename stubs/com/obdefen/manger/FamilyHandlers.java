// Part of the stand-in for the app's servers (see PpcpServer): families, answered from
// ServerState. A user makes one family (its patriarch) and has it with its chat group, under the
// group's ID; others apply to join (or are invited) and the patriarch or a deputy deals with the
// applications and removes members; the patriarch edits the info, names deputies, hands the family
// on or dismisses it; members leave. The chat group follows the family's members, and each change
// reaches the members as the group notices the app reads (see GroupHandlers). Tasks (messages in
// the family's group today) earn combat points; the week's points open the week's boxes (their
// catalogue, BOXES, is also the HTTP config the app reads them from). The rank
// lists the kept families by their combat points. Families battle: one's managers apply, the
// other's accept; the battle is ready, then fought (the members' whack-a-mole games score for
// their family) and then ends in a record, and the winners' members open its box.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;
import static com.obdefen.manger.PpcpServer.push;

final class FamilyHandlers {

    // Result codes the app's family screens know: already in a family, the name is taken, the
    // family is full (or has its deputies), the application or invite is gone, the member limit,
    // not allowed (not a manager), a battle is on (one's own, the other's), already applied.
    static final int ERR_HAVE_FAMILY = 1051002;
    static final int ERR_NAME_EXISTS = 1051006;
    static final int ERR_FULL = 1051001;
    static final int ERR_GONE = 1020056;
    static final int ERR_MEMBER_LIMIT = 1020063;
    static final int ERR_NOT_ALLOWED = 1020054;
    static final int ERR_IN_BATTLE = 1020040;
    static final int ERR_SELF_BATTLING = 1020058;
    static final int ERR_PEER_BATTLING = 1020055;
    static final int ERR_APPLIED = 1020060;
    // Deputies a family may have.
    static final int DEPUTY_LIMIT = 2;
    // The family tasks: id, count to reach a day and combat points its reward gives. Task 5: messages
    // sent in the family's chat group today.
    static final int[][] TASKS = {{5, 5, 20}};
    // The week's boxes: the family's week combat points that open each, its config id and reward
    // (type 1: coins, count).
    static final int[][] BOXES = {{20, 1, 1, 10}, {100, 2, 1, 50}, {500, 3, 1, 200}};
    // Battles: seconds of the ready phase and of the fight (as the app's apply dialog tells: 2 and
    // 10 minutes), the whack-a-mole game's rounds, and the winners' box (coins).
    static final int READY_SECONDS = 120;
    static final int PK_SECONDS = 600;
    static final int ROUNDS = 5;
    static final long ROUND_MS = 3000;
    static final int MOVE_HEAD_MS = 300;
    static final int HIT_ANIM_MS = 300;
    static final int LANDS = 9;
    // Mole types (normal, fast, helmeted): type, ms it stays up, score for a hit.
    static final int[][] MOLES = {{1, 1200, 1}, {2, 800, 2}, {3, 1500, 3}};
    static final int BATTLE_BOX_COINS = 20;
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
        // Invited user -> the member who invited, waiting for the answer.
        final Map<Integer, Integer> invites = new LinkedHashMap<>();
        // Member -> combat points the member earned (all, this week).
        final Map<Integer, Long> memberPoints = new HashMap<>();
        final Map<Integer, Long> memberWeekPoints = new HashMap<>();
        // "day:user:task" of each task reward taken; "week:user:points" of each box opened.
        final Set<String> taken = new HashSet<>();
        // Families that applied to battle this one -> time (s) applied.
        final Map<Integer, Long> battleApplies = new LinkedHashMap<>();

        Family(int id) {
            this.id = id;
        }
    }

    // A battle between the family that applied and the one that accepted, from its acceptance.
    static final class Battle {
        final long id;
        final int applyFamily;
        final int peerFamily;
        final long startDT = SocialHandlers.now();
        final int roomId;
        final String peerName;
        final String peerAvatar;
        final String applyName;
        final String applyAvatar;
        // Family -> score; user -> score; the game each player has running (user -> rounds).
        final Map<Integer, Integer> scores = new HashMap<>();
        final Map<Integer, Integer> userScores = new LinkedHashMap<>();
        final Map<Long, JSONArray> games = new HashMap<>();
        final Set<Integer> boxOpened = new HashSet<>();

        Battle(long id, Family apply, Family peer, int roomId) {
            this.id = id;
            this.applyFamily = apply.id;
            this.peerFamily = peer.id;
            this.applyName = apply.name;
            this.applyAvatar = apply.avatar;
            this.peerName = peer.name;
            this.peerAvatar = peer.avatar;
            this.roomId = roomId;
        }

        int phase() {
            long t = SocialHandlers.now() - startDT;
            return t < READY_SECONDS ? 1 : t < READY_SECONDS + PK_SECONDS ? 2 : 0;
        }

        int leftSeconds() {
            long t = SocialHandlers.now() - startDT;
            return (int) (t < READY_SECONDS ? READY_SECONDS - t : Math.max(0, READY_SECONDS + PK_SECONDS - t));
        }

        int score(int family) {
            Integer v = scores.get(family);
            return v == null ? 0 : v;
        }

        int other(int family) {
            return family == applyFamily ? peerFamily : applyFamily;
        }
    }

    // Every battle, oldest first.
    static final List<Battle> battles = new ArrayList<>();
    static final Random random = new Random();

    private FamilyHandlers() {
    }

    // The week's boxes as the HTTP config (/group/family_week_box_cfg) gives them: the week combat
    // points that open each and its one reward.
    static JSONObject weekBoxes() throws JSONException {
        JSONArray boxes = new JSONArray();
        for (int[] b : BOXES) {
            JSONArray rewards = new JSONArray().put(obj("cfg_id", b[1], "reward_type", b[2], "reward_id", 0,
                    "reward_cnt", b[3], "duration", 0, "value_type", 0, "unlock_family_level", LEVEL));
            boxes.put(obj("week_combat_points", b[0], "reward_list", rewards));
        }
        return obj("code", 0, "box_list", boxes);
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

    // A member as FamilyMember reads it: role, the room the member is in, points earned.
    static JSONObject member(Family f, int id) throws JSONException {
        Integer room = S.userRoom.get(id);
        Long points = f.memberPoints.get(id);
        Long week = f.memberWeekPoints.get(id);
        return obj("_memberID", id, "_role", f.members.get(id), "_roomID", room == null ? 0 : room,
                "_combatPoints", points == null ? 0L : points, "_weekCombatPoints", week == null ? 0L : week);
    }

    static String day() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.DAY_OF_YEAR);
    }

    static String week() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) + "w" + c.get(Calendar.WEEK_OF_YEAR);
    }

    // The family's chat group. Callers hold S.
    static ServerState.Group group(Family f) {
        return S.groups.get(f.id);
    }

    // A user joins the family and its chat group; pending asks of the user end. Callers hold S.
    static void join(Family f, int user) {
        f.members.put(user, ROLE_NONE);
        for (Family x : S.families.values()) {
            x.applies.remove(user);
            x.invites.remove(user);
        }
        ServerState.Group g = group(f);
        if (g != null) {
            g.members.put(user, SocialHandlers.name(user));
        }
    }

    // A member leaves the family and its chat group. Callers hold S.
    static void leave(Family f, int user) {
        f.members.remove(user);
        ServerState.Group g = group(f);
        if (g != null) {
            g.members.remove(user);
        }
    }

    // The user's role in the family, ROLE_NONE for a member without one, -1 for none. Callers
    // hold S.
    static int role(Family f, int user) {
        Integer r = f == null ? null : f.members.get(user);
        return r == null ? -1 : r;
    }

    // The family's battle not yet over, null for none. Callers hold S.
    static Battle battleOf(int family) {
        for (Battle b : battles) {
            if ((b.applyFamily == family || b.peerFamily == family) && b.phase() != 0) {
                return b;
            }
        }
        return null;
    }

    // The family's latest battle, over or not, null for none. Callers hold S.
    static Battle lastBattleOf(int family) {
        for (int i = battles.size() - 1; i >= 0; i--) {
            Battle b = battles.get(i);
            if (b.applyFamily == family || b.peerFamily == family) {
                return b;
            }
        }
        return null;
    }

    // The members' ids, in joining order. Callers hold S.
    static List<Integer> ids(Family f) {
        return new ArrayList<>(f.members.keySet());
    }

    // A task as FamilyTask reads it, for the user today.
    static JSONObject task(Family f, int user, int[] t) throws JSONException {
        int done = 0;
        ServerState.Group g = group(f);
        String today = day();
        if (g != null && t[0] == 5) {
            Calendar c = Calendar.getInstance();
            for (JSONObject m : g.messages) {
                c.setTimeInMillis(m.optLong("_sendDT") * 1000);
                if (m.optInt("_senderID") == user && m.optInt("_mediaType") < 100
                        && (c.get(Calendar.YEAR) + "-" + c.get(Calendar.DAY_OF_YEAR)).equals(today)) {
                    done++;
                }
            }
        }
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        int state = f.taken.contains(today + ":" + user + ":" + t[0]) ? 3 : done >= t[1] ? 2 : 1;
        return obj("_familyID", f.id, "_taskID", t[0], "_taskState", state, "_curCnt", Math.min(done, t[1]),
                "_totalCnt", t[1], "_leftDur", (int) ((end.getTimeInMillis() - System.currentTimeMillis()) / 1000),
                "_combatPoints", (long) t[2]);
    }

    // A family as the battle lists read it (BattleApply), applied at the given time.
    static JSONObject battleEntry(Family f, int isApply, long applyDT) throws JSONException {
        return obj("_familyID", f.id, "_familyName", f.name, "_familyAvatar", f.avatar, "_familyLevel", LEVEL,
                "_familyMemberCnt", f.members.size(), "_combatPoints", f.combatPoints, "_isApply", isApply,
                "_applyDT", applyDT);
    }

    // The battle phase as the family's members read it.
    static JSONObject phase(int family) throws JSONException {
        synchronized (S) {
            Battle b = battleOf(family);
            return obj("_familyID", family, "_phase", b == null ? 0 : b.phase(),
                    "_leftSeconds", b == null ? 0 : b.leftSeconds(), "_roomID", b == null ? 0 : b.roomId);
        }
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

    // The patriarch and deputies.
    static List<Integer> managers(Family f) {
        List<Integer> list = new ArrayList<>();
        synchronized (S) {
            for (Map.Entry<Integer, Integer> m : f.members.entrySet()) {
                if (m.getValue() != ROLE_NONE) {
                    list.add(m.getKey());
                }
            }
        }
        return list;
    }

    static void register() {
        registerMembers();
        registerTasks();
        registerBattles();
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
            // The managers are told there is an application to deal with.
            if (tag == ServerState.OK) {
                for (int id : managers(f)) {
                    push(id, "onApplyFamilyNotify", obj("_familyID", f.id, "_userID", me));
                }
            }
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

    // Joining, leaving and the managers' changes.
    static void registerMembers() {
        // A manager accepts (op type 1) or refuses (0) a pending application. The applicant is
        // told; on acceptance the applicant joins the family and its chat group, whose members
        // get the join notice.
        on("dealFamilyApply", c -> {
            int me = c.user();
            Family f = family(c);
            int peer = c.in.optInt("_peerID");
            int op = c.in.optInt("_opType");
            int tag = ServerState.OK;
            synchronized (S) {
                if (!manages(f, me)) {
                    tag = ERR_NOT_ALLOWED;
                } else if (!f.applies.containsKey(peer) || familyOf(peer) != null) {
                    f.applies.remove(peer);
                    tag = ERR_GONE;
                } else if (op == 1 && f.members.size() >= MEMBER_LIMIT) {
                    tag = ERR_MEMBER_LIMIT;
                } else {
                    f.applies.remove(peer);
                    if (op == 1) {
                        join(f, peer);
                    }
                }
            }
            c.reply(tag, obj("_familyID", c.in.optInt("_familyID"), "_peerID", peer, "_opType", op));
            if (tag != ServerState.OK) {
                return;
            }
            push(peer, "onDealApplyFamilyNotify", obj("_familyID", f.id, "_familyName", f.name, "_inviteID", me,
                    "_inviteName", SocialHandlers.name(me), "_userID", peer, "_opType", op));
            if (op == 1) {
                joined(f, me, peer);
            }
        });
        // A member invites a user in no family; the user gets the invite card.
        on("inviteFamily", c -> {
            int me = c.user();
            Family f = family(c);
            int peer = c.in.optInt("_peerID");
            int tag = ServerState.OK;
            synchronized (S) {
                if (f == null || !f.members.containsKey(me)) {
                    tag = ERR_NOT_ALLOWED;
                } else if (S.user(peer) == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (familyOf(peer) != null) {
                    tag = ERR_HAVE_FAMILY;
                } else if (f.members.size() >= MEMBER_LIMIT) {
                    tag = ERR_FULL;
                } else {
                    f.invites.put(peer, me);
                }
            }
            c.reply(tag, obj("_familyID", c.in.optInt("_familyID"), "_peerID", peer));
            if (tag == ServerState.OK) {
                push(peer, "onInviteFamilyNotify", obj("_familyID", f.id, "_familyName", f.name,
                        "_familyAvatar", f.avatar, "_inviteID", me, "_inviteName", SocialHandlers.name(me),
                        "_userID", peer));
            }
        });
        // The invited user accepts (op type 1) or refuses the invite; the inviter is told.
        on("dealFamilyInvite", c -> {
            int me = c.user();
            Family f = family(c);
            int op = c.in.optInt("_opType");
            int tag = ServerState.OK;
            Integer inviter = null;
            synchronized (S) {
                inviter = f == null ? null : f.invites.get(me);
                if (inviter == null) {
                    tag = ERR_GONE;
                } else if (op == 1 && familyOf(me) != null) {
                    tag = ERR_NAME_EXISTS;
                } else if (op == 1 && f.members.size() >= MEMBER_LIMIT) {
                    tag = ERR_FULL;
                } else {
                    f.invites.remove(me);
                    if (op == 1) {
                        join(f, me);
                    }
                }
            }
            c.reply(tag, obj("_familyID", c.in.optInt("_familyID"), "_peerID", c.in.optInt("_peerID"), "_opType", op));
            if (tag != ServerState.OK) {
                return;
            }
            push(inviter, "onDealInviteFamilyNotify", obj("_familyID", f.id, "_familyName", f.name,
                    "_userID", me, "_opType", op));
            if (op == 1) {
                joined(f, inviter, me);
            }
        });
        // The patriarch edits the name (none other's), avatar, notice and background; the chat
        // group takes the name.
        on("modifyFamilyInfo", c -> {
            int me = c.user();
            Family f = family(c);
            String name = c.in.optString("_familyName");
            int tag = ServerState.OK;
            synchronized (S) {
                boolean taken = false;
                for (Family x : S.families.values()) {
                    taken |= x != f && x.name.equals(name);
                }
                if (role(f, me) != ROLE_PATRIARCH) {
                    tag = ERR_NOT_ALLOWED;
                } else if (name.isEmpty()) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (taken) {
                    tag = ERR_NAME_EXISTS;
                } else {
                    f.name = name;
                    f.avatar = c.in.optString("_familyAvatar", f.avatar);
                    f.notice = c.in.optString("_familyNotice", f.notice);
                    f.background = c.in.optString("_familyBackground", f.background);
                    ServerState.Group g = group(f);
                    if (g != null) {
                        g.name = name;
                    }
                }
            }
            c.reply(tag, f == null ? obj("_familyID", c.in.optInt("_familyID"), "_userID", me) : info(f, me));
            if (tag == ServerState.OK) {
                ServerState.Group g;
                synchronized (S) {
                    g = group(f);
                }
                if (g != null) {
                    GroupHandlers.infoChanged(g, GroupHandlers.others(g, 0));
                }
            }
        });
        // A member other than the patriarch leaves (not during a battle); the rest are told.
        on("exitFamily", c -> {
            int me = c.user();
            Family f = family(c);
            int tag = ServerState.OK;
            ServerState.Group g = null;
            synchronized (S) {
                int r = role(f, me);
                if (r < 0) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (r == ROLE_PATRIARCH) {
                    tag = ERR_NOT_ALLOWED;
                } else if (battleOf(f.id) != null) {
                    tag = ERR_IN_BATTLE;
                } else {
                    leave(f, me);
                    g = group(f);
                }
            }
            c.reply(tag, obj("_familyID", c.in.optInt("_familyID")));
            if (g != null) {
                GroupHandlers.tell(g, GroupHandlers.notice(g, me, GroupHandlers.NOTIFY_EXITED, true, "_memberID", me,
                        "_memberName", SocialHandlers.name(me)), GroupHandlers.others(g, me));
            }
        });
        // A manager removes a member of a lower role (not during a battle); the member is told
        // and leaves the chat group.
        on("kickOutFamilyMember", c -> {
            int me = c.user();
            Family f = family(c);
            int member = c.in.optInt("_memberID");
            int tag = ServerState.OK;
            ServerState.Group g = null;
            synchronized (S) {
                int mine = role(f, me);
                int theirs = role(f, member);
                if (mine <= ROLE_NONE) {
                    tag = ERR_NOT_ALLOWED;
                } else if (theirs < 0) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (theirs >= mine) {
                    tag = ERR_NOT_ALLOWED;
                } else if (battleOf(f.id) != null) {
                    tag = ERR_IN_BATTLE;
                } else {
                    leave(f, member);
                    g = group(f);
                }
            }
            c.reply(tag, obj("_familyID", c.in.optInt("_familyID"), "_memberID", member));
            if (g != null) {
                List<Integer> kicked = new ArrayList<>();
                kicked.add(member);
                GroupHandlers.tell(g, GroupHandlers.notice(g, me, GroupHandlers.NOTIFY_KICKED, false,
                        "_masterName", SocialHandlers.name(me), "_familyName", f.name, "_familyID", f.id), kicked);
            }
        });
        // The patriarch dismisses the family (not during a battle): it and its chat group are gone,
        // and the other members are told.
        on("dismissFamily", c -> {
            int me = c.user();
            Family f = family(c);
            int tag = ServerState.OK;
            List<Integer> rest = new ArrayList<>();
            JSONObject gone = null;
            synchronized (S) {
                if (role(f, me) != ROLE_PATRIARCH) {
                    tag = ERR_NOT_ALLOWED;
                } else if (battleOf(f.id) != null) {
                    tag = ERR_IN_BATTLE;
                } else {
                    ServerState.Group g = group(f);
                    for (int id : f.members.keySet()) {
                        if (id != me) {
                            rest.add(id);
                        }
                    }
                    if (g != null) {
                        gone = GroupHandlers.notice(g, me, GroupHandlers.NOTIFY_DISMISSED, false,
                                "_masterName", SocialHandlers.name(me));
                        S.groups.remove(g.id);
                        GroupHandlers.masters.remove(g.id);
                    }
                    S.families.remove(f.id);
                }
            }
            c.reply(tag, obj("_familyID", c.in.optInt("_familyID")));
            for (int id : gone == null ? new ArrayList<Integer>() : rest) {
                push(id, "onNotifyGroupSms", gone);
            }
        });
        // The patriarch hands the family (and its chat group) on to a member and becomes one
        // without a role; everyone is told.
        on("chgFamilyMaster", c -> {
            int me = c.user();
            Family f = family(c);
            int to = c.in.optInt("_memberID");
            int tag = ServerState.OK;
            ServerState.Group g = null;
            synchronized (S) {
                if (role(f, me) != ROLE_PATRIARCH) {
                    tag = ERR_NOT_ALLOWED;
                } else if (to == me || role(f, to) < 0) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (battleOf(f.id) != null) {
                    tag = ERR_IN_BATTLE;
                } else {
                    f.members.put(to, ROLE_PATRIARCH);
                    f.members.put(me, ROLE_NONE);
                    GroupHandlers.masters.put(f.id, to);
                    g = group(f);
                }
            }
            c.reply(tag, obj("_familyID", c.in.optInt("_familyID"), "_memberID", to));
            if (g != null) {
                GroupHandlers.tell(g, GroupHandlers.notice(g, me, GroupHandlers.NOTIFY_MASTER, true,
                        "_oldMasterID", me, "_oldMasterName", SocialHandlers.name(me), "_newMasterID", to,
                        "_newMasterName", SocialHandlers.name(to)), GroupHandlers.others(g, 0));
            }
        });
        // The patriarch names a member deputy (role 1, up to DEPUTY_LIMIT) or takes the role away
        // (0; not during a battle).
        on("setFamilyMemberRole", c -> {
            int me = c.user();
            Family f = family(c);
            int member = c.in.optInt("_memberID");
            int to = c.in.optInt("_role");
            int tag = ServerState.OK;
            JSONObject answer;
            synchronized (S) {
                int deputies = 0;
                for (int r : f == null ? new ArrayList<Integer>() : f.members.values()) {
                    deputies += r == ROLE_DEPUTY ? 1 : 0;
                }
                int theirs = role(f, member);
                if (role(f, me) != ROLE_PATRIARCH) {
                    tag = ERR_NOT_ALLOWED;
                } else if (theirs < 0 || theirs == ROLE_PATRIARCH || (to != ROLE_NONE && to != ROLE_DEPUTY)) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (to == ROLE_DEPUTY && theirs != ROLE_DEPUTY && deputies >= DEPUTY_LIMIT) {
                    tag = ERR_FULL;
                } else if (to == ROLE_NONE && battleOf(f.id) != null) {
                    tag = ERR_IN_BATTLE;
                } else {
                    f.members.put(member, to);
                }
                answer = theirs < 0 ? obj("_memberID", member, "_role", to) : member(f, member);
            }
            c.reply(tag, answer.put("_familyID", c.in.optInt("_familyID")));
        });
        // The room where the family's members are (the one most of them are in), 0 for none.
        on("getFamilyMemberRoom", c -> {
            Family f = family(c);
            int room = 0;
            synchronized (S) {
                Map<Integer, Integer> counts = new HashMap<>();
                for (int id : f == null ? new ArrayList<Integer>() : f.members.keySet()) {
                    Integer r = S.userRoom.get(id);
                    if (r != null && r > 0) {
                        counts.merge(r, 1, Integer::sum);
                        if (room == 0 || counts.get(r) > counts.get(room)) {
                            room = r;
                        }
                    }
                }
            }
            c.reply(f == null ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                    obj("_familyID", c.in.optInt("_familyID"), "_roomID", room));
        });
        // Families stay at their first level: no level change to announce.
        on("checkFamilyLevel", c -> {
            Family f = family(c);
            c.reply(f == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_familyLevel", LEVEL, "_isUpdate", 0));
        });
    }

    // A user has joined: the chat group's members (the new one too) get the join notice from
    // the member who let the user in.
    static void joined(Family f, int by, int user) throws JSONException {
        ServerState.Group g;
        synchronized (S) {
            g = group(f);
        }
        if (g == null) {
            return;
        }
        List<Integer> added = new ArrayList<>();
        added.add(user);
        GroupHandlers.tell(g, GroupHandlers.notice(g, by, GroupHandlers.NOTIFY_INVITED, true, "_inviteID", by,
                "_inviteName", SocialHandlers.name(by), "_memberList", GroupHandlers.memberList(g, added)),
                GroupHandlers.others(g, 0));
    }

    // Tasks and the week's boxes.
    static void registerTasks() {
        // The member's tasks today, and the family's week points (its wealth as the page shows it).
        on("getMyFamilyTaskList", c -> {
            Family f = family(c);
            int me = c.user();
            JSONArray list = new JSONArray();
            long week = 0;
            synchronized (S) {
                if (f != null && f.members.containsKey(me)) {
                    for (int[] t : TASKS) {
                        list.put(task(f, me, t));
                    }
                    week = f.weekCombatPoints;
                }
            }
            c.reply(f == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_familyID", c.in.optInt("_familyID"),
                    "_coinCombatPoint", week, "_taskList", list));
        });
        // A done task's reward, once a day: its combat points go to the family and the member.
        on("getFamilyTaskReward", c -> {
            Family f = family(c);
            int me = c.user();
            int id = c.in.optInt("_taskID");
            int tag = ServerState.ERR_NOT_FOUND;
            JSONObject answer = obj("_familyID", c.in.optInt("_familyID"), "_taskID", id);
            List<Integer> members = new ArrayList<>();
            synchronized (S) {
                for (int[] t : TASKS) {
                    if (t[0] == id && f != null && f.members.containsKey(me)) {
                        JSONObject now = task(f, me, t);
                        if (now.optInt("_taskState") == 2) {
                            f.taken.add(day() + ":" + me + ":" + id);
                            f.combatPoints += t[2];
                            f.weekCombatPoints += t[2];
                            f.memberPoints.merge(me, (long) t[2], Long::sum);
                            f.memberWeekPoints.merge(me, (long) t[2], Long::sum);
                            members = ids(f);
                            tag = ServerState.OK;
                            answer = task(f, me, t);
                        } else {
                            tag = ERR_NOT_ALLOWED;
                            answer = now;
                        }
                    }
                }
            }
            c.reply(tag, answer);
            if (tag == ServerState.OK) {
                JSONObject points = obj("_familyID", f.id, "_coinCombatPoint", f.weekCombatPoints,
                        "_totalCombatPoint", f.combatPoints, "_familyCombatPoint", f.combatPoints,
                        "_weekCombatPoints", f.weekCombatPoints);
                for (int m : members) {
                    push(m, "onFamilyCombatPointNotify", points);
                }
            }
        });
        // The boxes the member has opened this week.
        on("getMyFamilyBoxOpenList", c -> {
            Family f = family(c);
            int me = c.user();
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (int[] b : BOXES) {
                    if (f != null && f.taken.contains(week() + ":" + me + ":" + b[0])) {
                        list.put(obj("_weekCombatPoints", (long) b[0], "_cfgID", b[1]));
                    }
                }
            }
            c.reply(f == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_familyID", c.in.optInt("_familyID"), "_list", list));
        });
        // A member opens a box the family's week points have reached, once a week; its coins are
        // the member's.
        on("openFamilyBox", c -> {
            Family f = family(c);
            int me = c.user();
            int points = c.in.optInt("_weekCombatPoints");
            int tag = ServerState.ERR_NOT_FOUND;
            JSONObject answer = obj("_weekCombatPoints", points);
            synchronized (S) {
                for (int[] b : BOXES) {
                    if (b[0] != points || f == null || !f.members.containsKey(me)) {
                        continue;
                    }
                    String key = week() + ":" + me + ":" + b[0];
                    if (f.weekCombatPoints < b[0] || f.taken.contains(key)) {
                        tag = ERR_NOT_ALLOWED;
                    } else {
                        f.taken.add(key);
                        S.coins.put(me, S.coins(me) + b[3]);
                        ShopHandlers.record(me, b[3], Offers.REASON_FAMILY_BOX, 0);
                        tag = ServerState.OK;
                        answer = obj("_cfgID", b[1], "_rewardType", b[2], "_rewardID", 0, "_rewardCnt", b[3],
                                "_duration", 0, "_valueType", 0, "_weekCombatPoints", b[0]);
                    }
                }
            }
            c.reply(tag, answer);
        });
    }

    // Family battles.
    static void registerBattles() {
        // Families that the family's managers may apply to battle: every other family, none of
        // them in a battle; _isApply 1 for those already applied to. All on one page.
        on("queryBattleableFamilyList", c -> c.reply(battleable(c, null)));
        on("searchBattleableFamilyList", c -> c.reply(battleable(c, c.in.optString("_searchName"))));
        // A manager applies to battle another family; its managers find it in their list.
        on("applyFamilyBattle", c -> {
            int me = c.user();
            Family f = family(c);
            Family peer;
            int tag = ServerState.OK;
            synchronized (S) {
                peer = S.families.get(c.in.optInt("_peerFamilyID"));
                if (!manages(f, me)) {
                    tag = ERR_NOT_ALLOWED;
                } else if (peer == null || peer == f) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (battleOf(f.id) != null) {
                    tag = ERR_SELF_BATTLING;
                } else if (battleOf(peer.id) != null) {
                    tag = ERR_PEER_BATTLING;
                } else if (peer.battleApplies.containsKey(f.id)) {
                    tag = ERR_APPLIED;
                } else {
                    peer.battleApplies.put(f.id, SocialHandlers.now());
                }
            }
            c.reply(tag, obj("_familyID", c.in.optInt("_familyID"), "_peerFamilyID", c.in.optInt("_peerFamilyID")));
        });
        // The applications the family has had in the last ten minutes, newest first.
        on("queryRecvApplyFamilyBattleList", c -> {
            Family f = family(c);
            JSONArray list = new JSONArray();
            synchronized (S) {
                List<Map.Entry<Integer, Long>> applies = new ArrayList<>(f == null
                        ? new LinkedHashMap<Integer, Long>().entrySet() : f.battleApplies.entrySet());
                for (int i = applies.size() - 1; i >= 0; i--) {
                    Family from = S.families.get(applies.get(i).getKey());
                    if (from != null && SocialHandlers.now() - applies.get(i).getValue() < 600) {
                        list.put(battleEntry(from, 0, applies.get(i).getValue()));
                    }
                }
            }
            c.reply(f == null ? ServerState.ERR_NOT_FOUND : ServerState.OK, obj("_isEnd", 1, "_seq", 0L, "_list", list));
        });
        // A manager agrees (1) or refuses (2) an application. On agreement the battle begins
        // (ready, then the fight) in the room of the applying family's patriarch, and both
        // families' members are told its phase.
        on("dealFamilyBattleApply", c -> {
            int me = c.user();
            Family f = family(c);
            int from = c.in.optInt("_peerFamilyID");
            int op = c.in.optInt("_opType");
            int tag = ServerState.OK;
            Battle b = null;
            List<Integer> told = new ArrayList<>();
            synchronized (S) {
                Long at = f == null ? null : f.battleApplies.get(from);
                Family other = S.families.get(from);
                if (!manages(f, me)) {
                    tag = ERR_NOT_ALLOWED;
                } else if (at == null || other == null || SocialHandlers.now() - at >= 600) {
                    f.battleApplies.remove(from);
                    tag = ERR_GONE;
                } else if (op == 1 && battleOf(f.id) != null) {
                    // Here the app reads this code as "your family is in a battle".
                    tag = ERR_MEMBER_LIMIT;
                } else if (op == 1 && battleOf(from) != null) {
                    tag = ERR_PEER_BATTLING;
                } else {
                    f.battleApplies.remove(from);
                    if (op == 1) {
                        int room = 0;
                        for (Map.Entry<Integer, Integer> m : other.members.entrySet()) {
                            room = m.getValue() == ROLE_PATRIARCH ? m.getKey() : room;
                        }
                        S.room(room);
                        b = new Battle(S.nextSeq(), other, f, room);
                        battles.add(b);
                        told.addAll(ids(f));
                        told.addAll(ids(other));
                    }
                }
            }
            c.reply(tag, obj("_peerFamilyID", from, "_opType", op, "_battleID", b == null ? 0L : b.id));
            for (int id : told) {
                synchronized (S) {
                    Family mine = familyOf(id);
                    if (mine == null) {
                        continue;
                    }
                    push(id, "onFamilyBattlePhaseChanged", phase(mine.id));
                }
            }
        });
        on("queryFamilyBattlePhase", c -> c.reply(phase(c.in.optInt("_familyID"))));
        // The battle's room; open (state 1) while the battle is on.
        on("queryFamilyBattleRoom", c -> {
            int family = c.in.optInt("_familyID");
            synchronized (S) {
                Battle b = battleOf(family);
                c.reply(obj("_familyID", family, "_roomID", b == null ? 0 : b.roomId, "_battleState", b == null ? 0 : 1));
            }
        });
        // The family's battles that are over, newest first, all on one page.
        on("queryFamilyBattleRecordList", c -> {
            int family = c.in.optInt("_familyID");
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (int i = battles.size() - 1; i >= 0; i--) {
                    Battle b = battles.get(i);
                    if ((b.applyFamily == family || b.peerFamily == family) && b.phase() == 0) {
                        boolean applied = b.applyFamily == family;
                        list.put(obj("_battleID", b.id, "_applyFamilyID", b.applyFamily, "_familyScore", b.score(family),
                                "_battleFamilyID", b.other(family), "_battleFamilyName", applied ? b.peerName : b.applyName,
                                "_battleFamilyAvatar", applied ? b.peerAvatar : b.applyAvatar,
                                "_battleFamilyScore", b.score(b.other(family)),
                                "_insertDT", b.startDT + READY_SECONDS + PK_SECONDS));
                    }
                }
            }
            c.reply(obj("_isEnd", 1, "_seq", 0L, "_list", list));
        });
        // A member starts a whack-a-mole game during the fight: the rounds' moles are dealt here.
        on("startFamilyBattleSolneRo", c -> {
            int me = c.user();
            int family = c.in.optInt("_familyID");
            int tag;
            JSONObject answer = obj("_familyID", family);
            synchronized (S) {
                Battle b = battleOf(family);
                if (role(S.families.get(family), me) < 0) {
                    tag = ERR_NOT_ALLOWED;
                } else if (b == null || b.phase() != 2) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    tag = ServerState.OK;
                    long game = S.nextSeq();
                    JSONArray rounds = new JSONArray();
                    for (int r = 1; r <= ROUNDS; r++) {
                        JSONArray moles = new JSONArray();
                        Set<Integer> lands = new HashSet<>();
                        while (lands.size() < 3) {
                            lands.add(random.nextInt(LANDS));
                        }
                        for (int land : lands) {
                            moles.put(obj("_moleType", MOLES[random.nextInt(MOLES.length)][0], "_landID", land));
                        }
                        rounds.put(obj("_roundID", r, "_moleList", moles));
                    }
                    b.games.put(game, rounds);
                    JSONArray cfg = new JSONArray();
                    for (int[] m : MOLES) {
                        cfg.put(obj("_moleType", m[0], "_stayHeadDT", m[1], "_score", m[2]));
                    }
                    answer.put("_gameID", game).put("_totalRound", ROUNDS).put("_everyRoundDT", ROUND_MS)
                            .put("_moveHeadDT", MOVE_HEAD_MS).put("_hitAnimDT", HIT_ANIM_MS)
                            .put("_moleCfg", cfg).put("_rounds", rounds);
                }
            }
            c.reply(tag, answer);
        });
        // The game's end: each mole dealt in it and hit scores its type's points, for the player
        // and the player's family in the battle.
        on("endFamilyBattleSolneRo", c -> {
            int me = c.user();
            int family = c.in.optInt("_familyID");
            long game = c.in.optLong("_gameID");
            int tag = ServerState.ERR_NOT_FOUND;
            int score = 0;
            synchronized (S) {
                Battle b = lastBattleOf(family);
                JSONArray dealt = b == null ? null : b.games.remove(game);
                if (dealt != null && role(S.families.get(family), me) >= 0) {
                    tag = ServerState.OK;
                    JSONArray sent = c.in.optJSONArray("_rounds");
                    for (int i = 0; sent != null && i < sent.length(); i++) {
                        JSONObject round = sent.getJSONObject(i);
                        JSONArray hits = round.optJSONArray("_moleList");
                        for (int j = 0; hits != null && j < hits.length(); j++) {
                            JSONObject hit = hits.getJSONObject(j);
                            if (hit.optLong("_hitDT") > 0) {
                                score += scoreOf(dealt, round.optInt("_roundID"), hit.optInt("_landID"));
                            }
                        }
                    }
                    if (b.phase() == 2) {
                        b.scores.merge(family, score, Integer::sum);
                        b.userScores.merge(me, score, Integer::sum);
                    }
                }
            }
            c.reply(tag, obj("_familyID", family, "_gameID", game, "_score", score));
        });
        // The family's members by their scores in its latest battle, highest first.
        on("queryFamilyBattleMemberRank", c -> {
            int family = c.in.optInt("_familyID");
            JSONArray list = new JSONArray();
            synchronized (S) {
                Battle b = lastBattleOf(family);
                Family f = S.families.get(family);
                if (b != null && f != null) {
                    List<Map.Entry<Integer, Integer>> ranked = new ArrayList<>(b.userScores.entrySet());
                    ranked.sort((x, y) -> Integer.compare(y.getValue(), x.getValue()));
                    for (Map.Entry<Integer, Integer> e : ranked) {
                        if (f.members.containsKey(e.getKey())) {
                            list.put(obj("_userID", e.getKey(), "_score", e.getValue()));
                        }
                    }
                }
            }
            c.reply(obj("_familyID", family, "_list", list));
        });
        // A member of the family that won a battle opens its box once: coins.
        on("openFamilyBattleBox", c -> {
            int me = c.user();
            int family = c.in.optInt("_familyID");
            long id = c.in.optLong("_battleID");
            int tag = ERR_NOT_ALLOWED;
            synchronized (S) {
                for (Battle b : battles) {
                    if (b.id == id && b.phase() == 0 && role(S.families.get(family), me) >= 0
                            && (b.applyFamily == family || b.peerFamily == family)
                            && b.score(family) > b.score(b.other(family)) && b.boxOpened.add(me)) {
                        S.coins.put(me, S.coins(me) + BATTLE_BOX_COINS);
                        ShopHandlers.record(me, BATTLE_BOX_COINS, Offers.REASON_BATTLE_BOX, 0);
                        tag = ServerState.OK;
                    }
                }
            }
            c.reply(tag, obj("_battleID", id, "_rewardType", 1, "_rewardID", 0,
                    "_rewardCnt", tag == ServerState.OK ? BATTLE_BOX_COINS : 0));
        });
    }

    // The families another may apply to battle, whose names hold the search (all for null).
    static JSONObject battleable(PpcpServer.Call c, String search) throws JSONException {
        int family = c.in.optInt("_familyID");
        JSONArray list = new JSONArray();
        synchronized (S) {
            for (Family f : S.families.values()) {
                if (f.id != family && battleOf(f.id) == null && (search == null || f.name.contains(search))) {
                    Long at = f.battleApplies.get(family);
                    list.put(battleEntry(f, at == null ? 0 : 1, at == null ? 0 : at));
                }
            }
        }
        return obj("_isEnd", 1, "_seq", 0L, "_list", list);
    }

    // The score of the mole dealt on the land in the round, 0 for none.
    static int scoreOf(JSONArray dealt, int roundId, int land) {
        for (int i = 0; i < dealt.length(); i++) {
            JSONObject round = dealt.optJSONObject(i);
            JSONArray moles = round == null || round.optInt("_roundID") != roundId ? null : round.optJSONArray("_moleList");
            for (int j = 0; moles != null && j < moles.length(); j++) {
                JSONObject m = moles.optJSONObject(j);
                if (m.optInt("_landID") == land) {
                    for (int[] type : MOLES) {
                        if (type[0] == m.optInt("_moleType")) {
                            return type[2];
                        }
                    }
                }
            }
        }
        return 0;
    }
}
