// Part of the stand-in for the app's servers (see PpcpServer): friends and applications, the
// blacklist, special care (login notices) and what each user set for a friend, follows and their
// reminders, card praises, one-to-one messages and balances, answered from ServerState and the
// kept state of this area (Social). A push for a user who is not this client's is kept and sent
// when that user logs in.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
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
import static com.obdefen.manger.PpcpServer.push;

final class SocialHandlers {

    // Result codes the app's friend handlers know: already friends, the other side has the user
    // in its blacklist (the app words it as refused), the user is in the other side's blacklist.
    static final int ERR_IS_FRIEND = 1040001;
    static final int ERR_BLACKLISTED = 1040006;
    static final int ERR_BE_BLACKLISTED = 1040003;
    // A refusal that the app words in general terms (it checks no particular code).
    static final int ERR_REFUSED = 1;

    // What this area keeps between requests. Every access holds S.
    static final class Social {
        // user id -> blocked id -> time (s) blocked
        static final Map<Integer, Map<Integer, Long>> blacklist = new HashMap<>();
        // user id -> the friends whose logins the user is told of (special care), in adding order
        static final Map<Integer, Set<Integer>> loginNotify = new HashMap<>();
        // user id -> friend id -> what the user set for that friend: fn (remark name), fgid (group)
        static final Map<Integer, Map<Integer, JSONObject>> friendInfo = new HashMap<>();
        // user id -> followed ids whose news the user is reminded of
        static final Map<Integer, Set<Integer>> reminds = new HashMap<>();
        // card praises, oldest first: praiser, praised, time (s)
        static final List<long[]> praises = new ArrayList<>();
        // "low:high" user ids -> one-to-one messages the pair sent each other
        static final Map<String, Integer> messages = new HashMap<>();
        // user id -> time (s) of the user's current sign-in; seconds online before it
        static final Map<Integer, Long> signedInAt = new HashMap<>();
        static final Map<Integer, Long> onlineSeconds = new HashMap<>();
        // user id -> ids the user keeps off the accompany list, in adding order
        static final Map<Integer, Set<Integer>> accompanyBlack = new HashMap<>();

        private Social() {
        }

        static Map<Integer, Long> blacklist(int user) {
            return blacklist.computeIfAbsent(user, k -> new LinkedHashMap<>());
        }

        static boolean blocks(int user, int peer) {
            Map<Integer, Long> m = blacklist.get(user);
            return m != null && m.containsKey(peer);
        }

        static Set<Integer> loginNotify(int user) {
            return loginNotify.computeIfAbsent(user, k -> new LinkedHashSet<>());
        }

        static Set<Integer> reminds(int user) {
            return reminds.computeIfAbsent(user, k -> new LinkedHashSet<>());
        }

        static String pair(int a, int b) {
            return Math.min(a, b) + ":" + Math.max(a, b);
        }

        // The name the user gave the friend, else the friend's own name.
        static String remark(int user, int friend) {
            JSONObject info = friendInfo.getOrDefault(user, new HashMap<>()).get(friend);
            return info != null && !info.optString("fn").isEmpty() ? info.optString("fn") : name(friend);
        }

        static int group(int user, int friend) {
            JSONObject info = friendInfo.getOrDefault(user, new HashMap<>()).get(friend);
            return info == null ? 0 : info.optInt("fgid");
        }

        // Seconds the pair have kept each other company: a minute for each message between them.
        static int accompany(int a, int b) {
            return messages.getOrDefault(pair(a, b), 0) * 60;
        }

        // How many of the peer's other friends have kept the peer less company than the user has.
        static int defeated(int user, int peer) {
            int mine = accompany(user, peer);
            int n = 0;
            for (int other : S.friendsOf(peer).keySet()) {
                if (other != user && accompany(other, peer) < mine) {
                    n++;
                }
            }
            return n;
        }

        static Set<Integer> accompanyBlack(int user) {
            return accompanyBlack.computeIfAbsent(user, k -> new LinkedHashSet<>());
        }

        static boolean praisedToday(int from, int to) {
            long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            for (long[] p : praises) {
                if (p[0] == from && p[1] == to && p[2] >= dayStart) {
                    return true;
                }
            }
            return false;
        }

        // Praises given (side 0) or received (side 1) by the user, since the given time.
        static int praiseCount(int user, int side, long since) {
            int n = 0;
            for (long[] p : praises) {
                if (p[side] == user && p[2] >= since) {
                    n++;
                }
            }
            return n;
        }

        // A sign-in of the user ends the session of the one signed in before on this client.
        static void signIn(int user, int before) {
            signOut(before);
            signedInAt.put(user, now());
        }

        static void signOut(int user) {
            Long at = signedInAt.remove(user);
            if (at != null) {
                onlineSeconds.merge(user, now() - at, Long::sum);
            }
        }

        static int onlineMinutes(int user) {
            long seconds = onlineSeconds.getOrDefault(user, 0L);
            Long at = signedInAt.get(user);
            return (int) ((seconds + (at == null ? 0 : now() - at)) / 60);
        }
    }

    private SocialHandlers() {
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String name(int userId) {
        synchronized (S) {
            JSONObject u = S.user(userId);
            return u == null ? "" : u.optString("_name");
        }
    }

    static boolean exists(int userId) {
        synchronized (S) {
            return S.user(userId) != null;
        }
    }

    static void register() {
        // Friends: an application waits for the other user's answer; accepting makes both
        // friends. The greeting goes on as the app sent it in _remark (JSON: md, apply_msg).
        on("addFriend", c -> {
            int me = c.user();
            int peer = c.in.optInt("_friendID");
            long at = now();
            String remark = c.in.optString("_remark");
            int tag;
            synchronized (S) {
                if (peer == me || S.user(peer) == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (S.friendsOf(me).containsKey(peer)) {
                    tag = ERR_IS_FRIEND;
                } else if (Social.blocks(peer, me)) {
                    tag = ERR_BLACKLISTED;
                } else {
                    tag = ServerState.OK;
                    S.appliesTo(peer).put(me, obj("_friendID", me, "_friendName", name(me), "_applyDT", at,
                            "_remark", remark, "_applyType", 1));
                }
            }
            c.reply(tag, obj("_friendID", peer, "_requestDT", at,
                    "_applyModule", c.in.optInt("_applyModule"), "_remark", remark));
            if (tag == ServerState.OK) {
                JSONArray change = new JSONArray();
                change.put(obj("_friendID", me, "_friendName", name(me), "_applyDT", at,
                        "_remark", remark, "_applyType", 1));
                push(peer, "onFriendApplyChg", change);
            }
        });
        on("getFriendApplyList", c -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (JSONObject apply : S.appliesTo(c.user()).values()) {
                    list.put(apply);
                }
            }
            PpcpServer.send("onGetFriendApplyList", ServerState.OK, list);
        });
        on("dealFriendApply", c -> {
            int me = c.user();
            int peer = c.in.optInt("_friendID");
            // "_reason" 0 accepts (as the app's accept button sends it and reads it back).
            boolean accept = c.in.optInt("_reason") == 0;
            int tag;
            long at = now();
            synchronized (S) {
                if (!S.appliesTo(me).containsKey(peer)) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (accept && (Social.blocks(peer, me) || Social.blocks(me, peer))) {
                    // A blacklist on either side keeps the two apart.
                    tag = ERR_BLACKLISTED;
                } else {
                    tag = ServerState.OK;
                    S.appliesTo(me).remove(peer);
                    if (accept) {
                        S.friendsOf(me).put(peer, at);
                        S.friendsOf(peer).put(me, at);
                    }
                }
            }
            c.reply(tag, obj("_friendID", peer, "_reason", accept ? 0 : 1));
            if (tag == ServerState.OK) {
                JSONArray change = new JSONArray();
                change.put(obj("_friendID", me, "_friendName", name(me), "_applyDT", at, "_remark", "",
                        "_applyType", accept ? 2 : 1));
                push(peer, "onFriendApplyChg", change);
                // A friendship made is told to both: the applicant and the one who accepted.
                if (accept) {
                    push(peer, "onFriendChg", obj("_friendID", me, "_chgType", 0, "_chgDT", at));
                    push(me, "onFriendChg", obj("_friendID", peer, "_chgType", 0, "_chgDT", at));
                }
            }
        });
        // Each friend with the name and group the user gave them.
        on("getFriendList", c -> {
            int me = c.user();
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (Map.Entry<Integer, Long> f : S.friendsOf(me).entrySet()) {
                    list.put(obj("_friendID", f.getKey(), "_friendGrpID", Social.group(me, f.getKey()),
                            "_friendName", Social.remark(me, f.getKey()), "_addDT", f.getValue()));
                }
            }
            PpcpServer.send("onGetFriendList", ServerState.OK, list);
        });
        on("delFriend", c -> {
            int me = c.user();
            int peer = c.in.optInt("_friendID");
            boolean was;
            synchronized (S) {
                was = S.friendsOf(me).remove(peer) != null;
                S.friendsOf(peer).remove(me);
                Social.loginNotify(me).remove(peer);
                Social.loginNotify(peer).remove(me);
            }
            c.reply(was ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_friendID", peer));
            if (was) {
                push(peer, "onFriendChg", obj("_friendID", me, "_chgType", 1, "_chgDT", now()));
            }
        });
        // Online: the user this client is signed in as (one client in this process). _openChat 1:
        // the friend takes the asker's calls, from the friend's kept chat setting (open 4: only the
        // friends in the friend's special care; else all friends); 0 for one who is no friend.
        on("getFriendOnlineState", c -> {
            int me = c.user();
            int peer = c.in.optInt("_friendID");
            boolean online;
            boolean open;
            synchronized (S) {
                online = S.sessionUser == peer;
                JSONObject user = S.user(peer);
                int setting = user == null ? 0 : new JSONObject(user.optString("_chatSetting", "{}")).optInt("open");
                open = S.friendsOf(peer).containsKey(me) && (setting != 4 || Social.loginNotify(peer).contains(me));
            }
            c.reply(obj("_friendID", peer, "_onlineState", online ? 1 : 0, "_openChat", open ? 1 : 0, "_netType", 0));
        });
        // What the user set for a friend (_friendInfo: fn a remark name, fgid a group), answered
        // in full: fn, fgid and the relation (rt 0, rr "": no relation is set through it).
        on("updFriend", c -> {
            int me = c.user();
            int peer = c.in.optInt("_friendID");
            JSONObject change = new JSONObject(c.in.optString("_friendInfo", "{}"));
            JSONObject info = null;
            synchronized (S) {
                if (S.friendsOf(me).containsKey(peer)) {
                    info = Social.friendInfo.computeIfAbsent(me, k -> new HashMap<>())
                            .computeIfAbsent(peer, k -> new JSONObject());
                    PpcpServer.UserHandlers.copy(change, "fn", info, "fn");
                    PpcpServer.UserHandlers.copy(change, "fgid", info, "fgid");
                    info = obj("fn", Social.remark(me, peer), "fgid", Social.group(me, peer), "rt", 0, "rr", "");
                }
            }
            if (info == null) {
                c.reply(ServerState.ERR_NOT_FOUND, obj("_friendID", peer, "_friendInfo", "{}"));
                return;
            }
            c.reply(obj("_friendID", peer, "_friendInfo", info.toString()));
        });
        // The friends' cards as the friend list shows them.
        on("getFriendPropertyCache", c -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (int id : S.friendsOf(c.user()).keySet()) {
                    JSONObject u = S.user(id);
                    list.put(obj("_friendID", id, "_avatarState", u.optInt("_avatar"),
                            "_signature", u.optString("_signature"), "_friendName", u.optString("_name")));
                }
            }
            PpcpServer.send("onGetFriendPropertyCache", ServerState.OK, list);
        });
        // Each friend's latest update: type 1, the signature.
        on("getFriendLastUpdCache", c -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (int id : S.friendsOf(c.user()).keySet()) {
                    String signature = S.user(id).optString("_signature");
                    if (!signature.isEmpty()) {
                        list.put(obj("uid", id, "type", 1, "value", signature));
                    }
                }
            }
            c.reply(obj("_list", list));
        });
        // The friends who have written moments (the app's client keeps no reader of this answer).
        on("getFriendWithDynamic", c -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                Set<Integer> writers = new LinkedHashSet<>();
                for (JSONObject m : S.moments) {
                    writers.add(m.optInt("user_id"));
                }
                for (int id : S.friendsOf(c.user()).keySet()) {
                    if (writers.contains(id)) {
                        list.put(obj("user_id", id));
                    }
                }
            }
            c.reply(obj("_list", list));
        });

        // The blacklist: a blocked user is no friend any more; neither can reach the other's
        // applications, and the blocked user's messages are refused.
        on("addBlackList", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            long at = now();
            boolean friends = false;
            int tag = ServerState.OK;
            synchronized (S) {
                if (peer == me || S.user(peer) == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    Social.blacklist(me).put(peer, at);
                    friends = S.friendsOf(me).remove(peer) != null;
                    S.friendsOf(peer).remove(me);
                    S.appliesTo(me).remove(peer);
                    S.appliesTo(peer).remove(me);
                    Social.loginNotify(me).remove(peer);
                    Social.loginNotify(peer).remove(me);
                }
            }
            c.reply(tag, obj("_peerID", peer, "_requestDT", at));
            if (friends) {
                push(peer, "onFriendChg", obj("_friendID", me, "_chgType", 1, "_chgDT", at));
            }
        });
        on("delBlackList", c -> {
            int peer = c.in.optInt("_peerID");
            boolean was;
            synchronized (S) {
                was = Social.blacklist(c.user()).remove(peer) != null;
            }
            c.reply(was ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_peerID", peer));
        });
        on("getBlackList", c -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (Map.Entry<Integer, Long> b : Social.blacklist(c.user()).entrySet()) {
                    list.put(obj("_friendID", b.getKey(), "_addDT", b.getValue()));
                }
            }
            PpcpServer.send("onGetBlackList", ServerState.OK, list);
        });

        // Special care: the user is told when these friends sign in (AccountHandlers' login).
        on("setLoginNotify", c -> {
            int me = c.user();
            int peer = c.in.optInt("_userID");
            int op = c.in.optInt("_opType");
            int tag = ServerState.OK;
            synchronized (S) {
                if (op == 1 && !S.friendsOf(me).containsKey(peer)) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (op == 1) {
                    Social.loginNotify(me).add(peer);
                } else {
                    Social.loginNotify(me).remove(peer);
                }
            }
            c.reply(tag, obj("_userID", peer, "_opType", op));
        });
        on("getLoginNotifyList", c -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (int id : Social.loginNotify(c.user())) {
                    list.put(obj("user_id", id));
                }
            }
            c.reply(obj("_list", list));
        });
        // The queried user's special care list (uid, relation type rt 0 and the remark rr the user
        // gave). Opening another user's card asks for it: the server keeps that as the signed-in
        // user's visit (the card's visitor list).
        on("querySpecialFriendsList", c -> {
            int peer = c.in.optInt("_beQueryID");
            JSONArray list = new JSONArray();
            int tag = ServerState.OK;
            synchronized (S) {
                if (S.user(peer) == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    if (peer != c.user()) {
                        S.visitors.computeIfAbsent(peer, k -> new LinkedHashMap<>()).put(c.user(), now());
                    }
                    for (int id : Social.loginNotify(peer)) {
                        JSONObject info = Social.friendInfo.getOrDefault(peer, new HashMap<>()).get(id);
                        list.put(obj("uid", id, "rt", 0, "rr", info == null ? "" : info.optString("fn")));
                    }
                }
            }
            c.reply(tag, obj("_beQueryID", peer, "_list", list));
        });
        // The relation of a user to everyone: 1 for the app's official accounts (no user of this
        // server), 0 for a user.
        on("queryUserRelation", c -> {
            int peer = c.in.optInt("_beQueryID");
            boolean official = peer == 10001 || peer == 10002;
            c.reply(official || exists(peer) ? ServerState.OK : ServerState.ERR_NOT_FOUND,
                    obj("_beQueryID", peer, "_relationType", official ? 1 : 0));
        });
        // A user's sign-in state (_loginDT: the current sign-in's time, 0 when signed out) and the
        // room the user is in.
        on("subscriUserLoginAndRoomState", c -> {
            int peer = c.in.optInt("_peerID");
            long login;
            Integer room;
            synchronized (S) {
                login = S.sessionUser == peer ? Social.signedInAt.getOrDefault(peer, 0L) : 0;
                room = S.userRoom.get(peer);
            }
            c.reply(exists(peer) ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_peerID", peer,
                    "_type", c.in.optInt("_type"), "_loginDT", login, "_roomID", room == null ? 0 : room));
        });

        // Follows (focus) and their reminders.
        on("operationFocus", c -> {
            int peer = c.in.optInt("_peerID");
            int op = c.in.optInt("_opType");
            synchronized (S) {
                if (op == 1) {
                    S.follows(c.user()).add(peer);
                } else {
                    S.follows(c.user()).remove(peer);
                    Social.reminds(c.user()).remove(peer);
                }
            }
            c.reply(obj("_peerID", peer, "_opType", op, "_module", c.in.optInt("_module")));
        });
        on("operationFocusRemind", c -> {
            int peer = c.in.optInt("_peerID");
            int op = c.in.optInt("_opType");
            boolean follows;
            synchronized (S) {
                follows = S.follows(c.user()).contains(peer);
                if (follows && op == 1) {
                    Social.reminds(c.user()).add(peer);
                } else if (follows) {
                    Social.reminds(c.user()).remove(peer);
                }
            }
            c.reply(follows ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_peerID", peer, "_opType", op));
        });
        // Removing a follower: the follower no longer follows the user.
        on("operationFollower", c -> {
            int peer = c.in.optInt("_peerID");
            boolean was;
            synchronized (S) {
                was = S.follows(peer).remove(c.user());
                Social.reminds(peer).remove(c.user());
            }
            c.reply(was ? ServerState.OK : ServerState.ERR_NOT_FOUND,
                    obj("_module", c.in.optInt("_module"), "_peerID", peer));
        });
        on("queryFocusInfo", c -> {
            int peer = c.in.optInt("_peerID");
            boolean focus;
            boolean remind;
            synchronized (S) {
                focus = S.follows(c.user()).contains(peer);
                remind = Social.reminds(c.user()).contains(peer);
            }
            c.reply(obj("_peerID", peer, "_isFocus", focus ? 1 : 0, "_isRemind", remind ? 1 : 0, "_focusDT", 0));
        });
        on("getFocusList", c -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (int id : S.follows(c.user())) {
                    list.put(obj("_peerID", id, "_isRemind", Social.reminds(c.user()).contains(id) ? 1 : 0, "_insertDT", 0));
                }
            }
            c.reply(obj("_lastUserID", 0, "_totalCount", list.length(), "_maxCount", list.length(), "_list", list));
        });
        on("getFollowerList", c -> {
            int of = c.in.optInt("_peerID", c.user());
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (Map.Entry<Integer, Set<Integer>> e : S.follows.entrySet()) {
                    if (e.getValue().contains(of)) {
                        list.put(obj("_peerID", e.getKey(), "_isRemind", 0, "_insertDT", 0));
                    }
                }
            }
            c.reply(obj("_lastUserID", 0, "_userID", of, "_totalCount", list.length(), "_maxCount", list.length(),
                    "_list", list));
        });

        // Card praises: one a day from a user to another; the praised user is told.
        on("cardPraise", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            long at = now();
            int tag;
            int received;
            synchronized (S) {
                if (peer == me || S.user(peer) == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (Social.praisedToday(me, peer)) {
                    tag = ERR_REFUSED;
                } else {
                    tag = ServerState.OK;
                    Social.praises.add(new long[]{me, peer, at});
                }
                received = Social.praiseCount(peer, 1, 0);
            }
            c.reply(tag, obj("_peerID", peer, "_bePraisedCnt", received, "_canPraise", 0, "_praisedDT", at));
            if (tag == ServerState.OK) {
                push(peer, "onNotifyCardPraise", obj("_praiseID", me, "_praiseName", name(me), "_praiseDT", at));
            }
        });
        on("queryCardPraiseCnt", c -> {
            int peer = c.in.optInt("_peerID");
            JSONObject res;
            synchronized (S) {
                boolean can = peer != c.user() && S.user(peer) != null && !Social.praisedToday(c.user(), peer);
                res = obj("_peerID", peer, "_praiseCnt", Social.praiseCount(peer, 0, 0),
                        "_bePraisedCnt", Social.praiseCount(peer, 1, 0), "_canPraise", can ? 1 : 0);
            }
            c.reply(exists(peer) ? ServerState.OK : ServerState.ERR_NOT_FOUND, res);
        });
        // The user's praises, newest first: given (_praiselist, each naming the praised user) and
        // received (_bePraisedlist, each naming the praiser).
        on("queryCardPraiseList", c -> {
            int peer = c.in.optInt("_peerID");
            JSONArray given = new JSONArray();
            JSONArray received = new JSONArray();
            synchronized (S) {
                for (int i = Social.praises.size() - 1; i >= 0; i--) {
                    long[] p = Social.praises.get(i);
                    if (p[0] == peer) {
                        given.put(obj("praise_id", p[1], "praise_dt", p[2]));
                    }
                    if (p[1] == peer) {
                        received.put(obj("praise_id", p[0], "praise_dt", p[2]));
                    }
                }
            }
            c.reply(exists(peer) ? ServerState.OK : ServerState.ERR_NOT_FOUND,
                    obj("_peerID", peer, "_praiselist", given, "_bePraisedlist", received));
        });

        // Accompany info of the pair: met when they became friends, accompanied since then, with
        // the messages they sent each other (a minute of company each); no room or call history is
        // kept, so those counts stay 0.
        on("getAccompanyInfo", c -> {
            int peer = c.in.optInt("_accompanyID");
            long at = now();
            Long since;
            boolean focused;
            int sms;
            int frequency;
            synchronized (S) {
                since = S.friendsOf(c.user()).get(peer);
                focused = S.follows(peer).contains(c.user());
                sms = Social.messages.getOrDefault(Social.pair(c.user(), peer), 0);
                frequency = Social.accompany(c.user(), peer);
            }
            long met = since == null ? 0 : since;
            c.reply(since == null && !exists(peer) ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                    obj("_accompanyID", peer, "_meetDT", met, "_meetAddr", 0,
                            "_accompanyDur", met == 0 ? 0 : at - met, "_roomTimes", 0, "_smsTimes", sms,
                            "_beFocusedTimes", focused ? 1 : 0, "_callDur", 0, "_frequencyValue", frequency,
                            "_lastInteractDT", met, "_defeatNum", 0, "_curDT", at));
        });

        // The accompany value (seconds) of each friend, those kept off the list left out.
        on("getAccompanyFrequencyList", c -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (int peer : S.friendsOf(c.user()).keySet()) {
                    if (!Social.accompanyBlack(c.user()).contains(peer)) {
                        list.put(obj("uid", peer, "fv", Social.accompany(c.user(), peer)));
                    }
                }
            }
            c.reply(obj("_list", list));
        });
        on("getAccompanyFrequency", c -> {
            int peer = c.in.optInt("_peerID");
            JSONObject res;
            synchronized (S) {
                res = obj("_peerID", peer, "_frequencyValue", Social.accompany(c.user(), peer),
                        "_defeatNum", Social.defeated(c.user(), peer));
            }
            c.reply(exists(peer) ? ServerState.OK : ServerState.ERR_NOT_FOUND, res);
        });
        // The accompany blacklist: _opType 1 keeps a friend off the list, 0 lets them back.
        on("setAccompanyBlackList", c -> {
            int peer = c.in.optInt("_peerID");
            int op = c.in.optInt("_opType");
            boolean done;
            synchronized (S) {
                if (op == 1) {
                    done = S.friendsOf(c.user()).containsKey(peer) && Social.accompanyBlack(c.user()).add(peer);
                } else {
                    done = Social.accompanyBlack(c.user()).remove(peer);
                }
            }
            c.reply(done ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_peerID", peer, "_opType", op));
        });
        // All on one page (_lastUserID 0: no more).
        on("getAccompanyBlackList", c -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (int id : Social.accompanyBlack(c.user())) {
                    list.put(obj("user_id", id));
                }
            }
            c.reply(obj("_userID", c.user(), "_lastUserID", 0, "_list", list));
        });

        // One-to-one messages: the sender gets the message's ID and time, the receiver the
        // message. A receiver who blacklisted the sender refuses it.
        on("sendMsg", c -> {
            int me = c.user();
            int to = c.in.optInt("_recverID");
            long smsId = S.nextSeq();
            long at = now();
            int tag;
            synchronized (S) {
                if (S.user(to) == null) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (Social.blocks(to, me)) {
                    tag = ERR_BLACKLISTED;
                } else {
                    tag = ServerState.OK;
                    Social.messages.merge(Social.pair(me, to), 1, Integer::sum);
                }
            }
            c.reply(tag, obj("_seqID", c.in.optInt("_seqID"), "_smsID", smsId, "_leaveDT", at, "_duration", 0));
            if (tag == ServerState.OK) {
                JSONObject msg = c.echo("_smsID", smsId, "_leaveDT", at, "_senderID", me,
                        "_senderName", c.in.optString("_userName", name(me)));
                if (!msg.has("_smsType")) {
                    msg.put("_smsType", 0);
                }
                if (!msg.has("_mediaType")) {
                    msg.put("_mediaType", 0);
                }
                push(to, "onRecvMsg", msg);
            }
        });
        on("sendReadNotification", c -> c.reply(c.echo("_userID", c.user())));

        // Balances: every user's purse starts empty and changes only by what is spent or given.
        on("getCurrencyInfo", c -> {
            int id = c.in.optInt("_queryUserID", c.user());
            c.reply(obj("_queryUserID", id, "_currencyInfo", purse(id).toString(), "_isGetDailyReward", 0));
        });
        // Payment keys are refused: nothing can be paid here.
        on("getPayKey", c -> c.reply(1, obj()));
        on("isFirstBuyCoin", c -> c.reply(obj("_isFirst", 1)));
    }

    static JSONObject purse(int userId) throws JSONException {
        return obj("coin", S.coins(userId), "bean", 0, "points", GiftHandlers.points(userId), "bind_coin", 0, "cash", 0, "shard", 0);
    }
}
