// Part of the stand-in for the app's servers (see PpcpServer): friends and applications, follows,
// one-to-one messages and balances, answered from ServerState. A push for a user who is not this
// client's is kept and sent when that user logs in.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;
import static com.obdefen.manger.PpcpServer.push;

final class SocialHandlers {

    static final int ERR_OFF_SHOP = 1020038;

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

    static void register() {
        // Friends: an application waits for the other user's answer; accepting makes both
        // friends.
        on("addFriend", c -> {
            int me = c.user();
            int peer = c.in.optInt("_friendID");
            long at = now();
            boolean exists;
            synchronized (S) {
                exists = S.user(peer) != null;
                if (exists) {
                    S.appliesTo(peer).put(me, obj("_friendID", me, "_friendName", name(me), "_applyDT", at,
                            "_remark", c.in.optString("_applyMsg"), "_applyType", 1));
                }
            }
            c.reply(exists ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_friendID", peer, "_requestDT", at,
                    "_applyModule", c.in.optInt("_applyModule"), "_remark", c.in.optString("_remark")));
            if (exists) {
                JSONArray change = new JSONArray();
                change.put(obj("_friendID", me, "_friendName", name(me), "_applyDT", at,
                        "_remark", c.in.optString("_applyMsg"), "_applyType", 1));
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
            boolean applied;
            long at = now();
            synchronized (S) {
                applied = S.appliesTo(me).remove(peer) != null;
                if (applied && accept) {
                    S.friendsOf(me).put(peer, at);
                    S.friendsOf(peer).put(me, at);
                }
            }
            c.reply(applied ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_friendID", peer, "_reason", accept ? 0 : 1));
            if (applied) {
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
        on("getFriendList", c -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (Map.Entry<Integer, Long> f : S.friendsOf(c.user()).entrySet()) {
                    list.put(obj("_friendID", f.getKey(), "_friendGrpID", 0, "_friendName", name(f.getKey()),
                            "_addDT", f.getValue()));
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
            }
            c.reply(was ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_friendID", peer));
            if (was) {
                push(peer, "onFriendChg", obj("_friendID", me, "_chgType", 1, "_chgDT", now()));
            }
        });
        on("getFriendOnlineState", c -> {
            int peer = c.in.optInt("_friendID");
            boolean online;
            synchronized (S) {
                online = S.sessionUser == peer;
            }
            c.reply(obj("_friendID", peer, "_onlineState", online ? 1 : 0, "_openChat", 0, "_netType", 0));
        });

        // Follows (focus).
        on("operationFocus", c -> {
            int peer = c.in.optInt("_peerID");
            int op = c.in.optInt("_opType");
            synchronized (S) {
                if (op == 1) {
                    S.follows(c.user()).add(peer);
                } else {
                    S.follows(c.user()).remove(peer);
                }
            }
            c.reply(c.echo());
        });
        on("queryFocusInfo", c -> {
            int peer = c.in.optInt("_peerID");
            boolean focus;
            synchronized (S) {
                focus = S.follows(c.user()).contains(peer);
            }
            c.reply(obj("_peerID", peer, "_isFocus", focus ? 1 : 0, "_isRemind", 0, "_focusDT", 0));
        });
        on("getFocusList", c -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (int id : S.follows(c.user())) {
                    list.put(obj("_peerID", id, "_isRemind", 0, "_insertDT", 0));
                }
            }
            c.reply(obj("_lastUserID", 0, "_totalCount", list.length(), "_maxCount", list.length(), "_list", list));
        });
        on("getFollowerList", c -> {
            int of = c.in.optInt("_peerID", c.user());
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (Map.Entry<Integer, java.util.Set<Integer>> e : S.follows.entrySet()) {
                    if (e.getValue().contains(of)) {
                        list.put(obj("_peerID", e.getKey(), "_isRemind", 0, "_insertDT", 0));
                    }
                }
            }
            c.reply(obj("_lastUserID", 0, "_userID", of, "_totalCount", list.length(), "_maxCount", list.length(),
                    "_list", list));
        });

        // Accompany info of the pair: met when they became friends, accompanied since then; the
        // stand-in keeps no room, message or call history, so those counts stay 0.
        on("getAccompanyInfo", c -> {
            int peer = c.in.optInt("_accompanyID");
            long at = now();
            Long since;
            boolean focused;
            synchronized (S) {
                since = S.friendsOf(c.user()).get(peer);
                focused = S.follows(peer).contains(c.user());
            }
            long met = since == null ? 0 : since;
            c.reply(since == null && S.user(peer) == null ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                    obj("_accompanyID", peer, "_meetDT", met, "_meetAddr", 0,
                            "_accompanyDur", met == 0 ? 0 : at - met, "_roomTimes", 0, "_smsTimes", 0,
                            "_beFocusedTimes", focused ? 1 : 0, "_callDur", 0, "_frequencyValue", 0,
                            "_lastInteractDT", met, "_defeatNum", 0, "_curDT", at));
        });

        // Accompany frequency of each friend, kept nowhere else, so each value is 0 as above.
        on("getAccompanyFrequencyList", c -> {
            org.json.JSONArray list = new org.json.JSONArray();
            synchronized (S) {
                for (Integer peer : S.friendsOf(c.user()).keySet()) {
                    list.put(obj("uid", peer, "fv", 0));
                }
            }
            c.reply(obj("_list", list));
        });

        // One-to-one messages: the sender gets the message's ID and time, the receiver the
        // message.
        on("sendMsg", c -> {
            int me = c.user();
            int to = c.in.optInt("_recverID");
            long smsId = S.nextSeq();
            long at = now();
            boolean exists;
            synchronized (S) {
                exists = S.user(to) != null;
            }
            c.reply(exists ? ServerState.OK : ServerState.ERR_NOT_FOUND,
                    obj("_seqID", c.in.optInt("_seqID"), "_smsID", smsId, "_leaveDT", at, "_duration", 0));
            if (exists) {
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
        // No purse has coins to pay for a gift (the app refuses a send it can't pay for), so a gift
        // that comes anyway is off the shelf.
        on("giveGift", c -> c.reply(ERR_OFF_SHOP, c.echo()));
        // Payment keys are refused: nothing can be paid here.
        on("getPayKey", c -> c.reply(1, obj()));
        on("isFirstBuyCoin", c -> c.reply(obj("_isFirst", 1)));
        // Opening another user's card asks for that user's special friends: the server keeps it as
        // the signed-in user's visit (the card's visitor list); the relations themselves are
        // echoed back as before.
        on("querySpecialFriendsList", c -> {
            int peer = c.in.optInt("_beQueryID");
            synchronized (S) {
                if (peer != c.user() && S.user(peer) != null) {
                    S.visitors.computeIfAbsent(peer, k -> new java.util.LinkedHashMap<>()).put(c.user(), now());
                }
            }
            c.reply(c.echo());
        });
    }

    static JSONObject purse(int userId) throws JSONException {
        return obj("coin", S.coins(userId), "bean", 0, "points", 0, "bind_coin", 0, "cash", 0, "shard", 0);
    }
}
