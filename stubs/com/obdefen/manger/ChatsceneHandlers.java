// Part of the stand-in for the app's servers (see PpcpServer): the chat scene of each pair and the
// scene actions, greetings to recommended users (a few a day), the feedback chat with the official
// account (answered from a small list of questions), messages kept for a user, recommended rooms,
// and tutors' accompany invites to rookies, answered from ServerState and the kept state of this
// area (Chats). A push for a user who is not this client's is kept and sent when that user logs in.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;
import static com.obdefen.manger.PpcpServer.push;
import static com.obdefen.manger.SocialHandlers.Social;
import static com.obdefen.manger.SocialHandlers.name;
import static com.obdefen.manger.SocialHandlers.now;

final class ChatsceneHandlers {

    // The invited rookie is already the tutor's (the app's code for it); refused otherwise as
    // another tutor's.
    static final int ERR_INVITED_BY_YOU = 1020050;
    // Greetings a user may send a day (the recommended users the app offers at most).
    static final int GREETINGS_PER_DAY = 3;
    // The default scene (the app makes it itself); the servers configure no other scene here, as
    // each needs its picture and zip files.
    static final int DEFAULT_SCENE = 0;
    // The official account the feedback chat is with.
    static final int OFFICIAL_ID = 10002;
    // The feedback questions: question id, the word a feedback must hold to match it, the
    // question, the answer.
    static final Object[][] QUESTIONS = {
            {1, "coin", "How do I get coins?", "Coins come from the daily sign-in and task rewards; see the Tasks page."},
            {2, "password", "I forgot my password", "Tap Forgot password on the sign-in screen; a code goes to your phone."},
            {3, "room", "How do I open a voice room?", "Open the Rooms tab and tap Create; friends join from your profile."},
    };

    // What this area keeps between requests. Every access holds S.
    static final class Chats {
        // "low:high" user ids -> the pair's chat scene
        static final Map<String, Integer> scenes = new HashMap<>();
        // user id -> day (yyyy-mm-dd) -> greetings sent that day
        static final Map<Integer, Map<String, Integer>> greetings = new HashMap<>();
        // feedback id -> the feedback's sender and the question ids it matched
        static final Map<Integer, int[]> feedbacks = new HashMap<>();
        // user id -> the largest message id the user's client has received
        static final Map<Integer, Long> maxReceived = new HashMap<>();
        // rookie id -> the tutor who invited the rookie to accompany
        static final Map<Integer, Integer> invites = new HashMap<>();

        private Chats() {
        }

        static int greetingsLeft(int user) {
            return GREETINGS_PER_DAY - greetings.getOrDefault(user, new HashMap<>()).getOrDefault(LocalDate.now().toString(), 0);
        }
    }

    private ChatsceneHandlers() {
    }

    // The refusal a blacklist makes between the two: the peer blacklisted the user, or the user
    // the peer; 0 when neither. The caller holds S.
    static int blacklisted(int me, int peer) {
        if (Social.blocks(peer, me)) {
            return SocialHandlers.ERR_BE_BLACKLISTED;
        }
        return Social.blocks(me, peer) ? SocialHandlers.ERR_BLACKLISTED : ServerState.OK;
    }

    static void register() {
        // A pair's chat scene, set by either of them and shown to both; the other is told
        // (_reason 0: set).
        on("setChatscene", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            int scene = c.in.optInt("_chatsceneID");
            int tag;
            synchronized (S) {
                if (S.user(peer) == null || scene != DEFAULT_SCENE) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    tag = blacklisted(me, peer);
                    if (tag == ServerState.OK) {
                        Chats.scenes.put(Social.pair(me, peer), scene);
                    }
                }
            }
            c.reply(tag, obj("_peerID", peer, "_chatsceneID", scene, "_reason", 0));
            if (tag == ServerState.OK) {
                push(peer, "onNotifyChatsceneID", obj("_peerName", name(me), "_peerID", me, "_chatsceneID", scene,
                        "_reason", 0, "_chatsceneName", ""));
            }
        });
        on("queryChatscene", c -> {
            int peer = c.in.optInt("_peerID");
            int scene;
            synchronized (S) {
                scene = Chats.scenes.getOrDefault(Social.pair(c.user(), peer), DEFAULT_SCENE);
            }
            c.reply(obj("_peerID", peer, "_chatsceneID", scene));
        });
        // A scene action (a tap on the other's avatar and the like) goes to the other.
        on("chatsceneAction", c -> {
            int me = c.user();
            int peer = c.in.optInt("_peerID");
            int tag;
            synchronized (S) {
                tag = S.user(peer) == null ? ServerState.ERR_NOT_FOUND : blacklisted(me, peer);
            }
            c.reply(tag, obj("_peerID", peer, "_actionID", c.in.optInt("_actionID")));
            if (tag == ServerState.OK) {
                push(peer, "onNotifyChatsceneAction", obj("_module", c.in.optInt("_module"), "_sendDT", now(),
                        "_peerID", me, "_actionID", c.in.optInt("_actionID")));
            }
        });

        // Greetings: the text (_userName) to the users listed (_list of user_id), as many as asked
        // (_gender) and as are left today.
        on("querySayHelloCnt", c -> {
            int left;
            synchronized (S) {
                left = Chats.greetingsLeft(c.user());
            }
            c.reply(obj("_surplusCount", left));
        });
        on("sayHello", c -> {
            int me = c.user();
            String text = c.in.optString("_userName");
            JSONArray listed = c.in.optJSONArray("_list");
            List<Integer> to = new ArrayList<>();
            int tag = ServerState.OK;
            int left;
            synchronized (S) {
                int wanted = Math.min(c.in.optInt("_gender"), listed == null ? 0 : listed.length());
                if (wanted <= 0 || text.trim().isEmpty()) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (wanted > Chats.greetingsLeft(me)) {
                    tag = SocialHandlers.ERR_REFUSED;
                } else {
                    for (int i = 0; i < wanted; i++) {
                        JSONObject u = listed.optJSONObject(i);
                        int id = u == null ? 0 : u.optInt("user_id");
                        if (id != me && S.user(id) != null && !Social.blocks(id, me)) {
                            to.add(id);
                        }
                    }
                    Chats.greetings.computeIfAbsent(me, k -> new HashMap<>()).merge(LocalDate.now().toString(), to.size(), Integer::sum);
                }
                left = Chats.greetingsLeft(me);
            }
            c.reply(tag, obj("_surplusCount", left));
            for (int id : to) {
                push(id, "onRecvMsg", obj("_smsID", S.nextSeq(), "_leaveDT", now(), "_senderID", me,
                        "_senderName", name(me), "_smsType", 102, "_mediaType", 0, "_smsContent", text, "_exInfo", "{}"));
            }
        });

        // Feedback to the official account: the questions whose word the text holds come back to
        // pick from; none, and the app answers itself.
        on("sendFeedback", c -> {
            String text = c.in.optString("_content").toLowerCase(Locale.ROOT);
            JSONArray matched = new JSONArray();
            List<Integer> ids = new ArrayList<>();
            for (Object[] q : QUESTIONS) {
                if (!text.isEmpty() && text.contains((String) q[1])) {
                    matched.put(obj("qid", q[0], "desc", q[2]));
                    ids.add((Integer) q[0]);
                }
            }
            int feedbackId = S.nextSeq();
            int[] kept = new int[ids.size() + 1];
            kept[0] = c.user();
            for (int i = 0; i < ids.size(); i++) {
                kept[i + 1] = ids.get(i);
            }
            synchronized (S) {
                Chats.feedbacks.put(feedbackId, kept);
            }
            PpcpServer.SystemHandlers.keep(c);
            c.reply(obj("_seqID", c.in.optInt("_seqID"), "_feedbackID", feedbackId, "_serverDT", now(),
                    "_isMatch", matched.length() > 0 ? 1 : 0, "_list", matched));
        });
        on("selectFeedbackQuestion", c -> {
            int question = c.in.optInt("_questionID");
            String answer = null;
            synchronized (S) {
                int[] kept = Chats.feedbacks.get(c.in.optInt("_feedbackID"));
                for (int i = 1; kept != null && kept[0] == c.user() && i < kept.length; i++) {
                    if (kept[i] == question) {
                        for (Object[] q : QUESTIONS) {
                            if ((Integer) q[0] == question) {
                                answer = (String) q[3];
                            }
                        }
                    }
                }
            }
            c.reply(answer == null ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                    answer == null ? obj("_serverDT", now()) : obj("_answer", answer, "_serverDT", now()));
        });

        // Messages kept for the user (pushes of onRecvMsg not yet sent): handed over here.
        on("getMsgCache", c -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                List<JSONObject> waiting = S.inbox.get(c.user());
                for (Iterator<JSONObject> it = waiting == null ? new ArrayList<JSONObject>().iterator() : waiting.iterator(); it.hasNext(); ) {
                    JSONObject k = it.next();
                    if ("onRecvMsg".equals(k.optString("cb"))) {
                        list.put(k.opt("json"));
                        it.remove();
                    }
                }
            }
            c.reply(obj("_userID", c.user(), "_count", list.length(), "_list", list.toString()));
        });
        on("setMaxRecvMsgID", c -> {
            long max = c.in.optLong("_maxMsgID");
            synchronized (S) {
                Chats.maxReceived.merge(c.user(), max, Math::max);
                max = Chats.maxReceived.get(c.user());
            }
            c.reply(obj("_maxMsgID", max));
        });
        // Rooms open now (with someone in them), but the user's own.
        on("getRecomRoomList", c -> {
            JSONArray list = new JSONArray();
            synchronized (S) {
                for (ServerState.Room room : S.rooms.values()) {
                    if (room.id != c.user() && !room.members.isEmpty()) {
                        JSONObject owner = S.user(room.id);
                        list.put(obj("_userID", room.id, "_gender", owner == null ? 0 : owner.optInt("_gender"),
                                "_roomState", 1));
                    }
                }
            }
            c.reply(obj("_userID", c.in.optInt("_userID"), "_count", list.length(), "_type", c.in.optInt("_type"),
                    "_list", list.toString()));
        });

        // Tutors and rookies: a tutor invites a rookie to accompany; the rookie accepts (1, the
        // tutor becomes the rookie's master) or refuses (0), and the tutor is told; a tutor may
        // give up a rookie, who is told in the chat with the tutor.
        on("addAccompanyInvite", c -> {
            int me = c.user();
            int rookie = c.in.optInt("_rookieID");
            int tag;
            synchronized (S) {
                JSONObject r = S.user(rookie);
                if (r == null || rookie == me) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else if (r.optInt("_masterID") == me || Integer.valueOf(me).equals(Chats.invites.get(rookie))) {
                    tag = ERR_INVITED_BY_YOU;
                } else if (r.optInt("_masterID") != 0) {
                    tag = SocialHandlers.ERR_REFUSED;
                } else {
                    tag = ServerState.OK;
                    Chats.invites.put(rookie, me);
                }
            }
            c.reply(tag, obj("_rookieID", rookie));
        });
        on("dealAccompanyInvite", c -> {
            int me = c.user();
            int tutor = c.in.optInt("_tutorID");
            int op = c.in.optInt("_opType");
            int tag = ServerState.OK;
            synchronized (S) {
                JSONObject r = S.user(me);
                if (r == null || !Integer.valueOf(tutor).equals(Chats.invites.get(me))) {
                    tag = ServerState.ERR_NOT_FOUND;
                } else {
                    Chats.invites.remove(me);
                    if (op == 1) {
                        r.put("_masterID", tutor);
                    }
                }
            }
            c.reply(tag, obj("_tutorID", tutor, "_opType", op));
            if (tag == ServerState.OK) {
                push(tutor, "onDealAccompanyInvite", obj("_tutorID", me, "_opType", op));
            }
        });
        on("giveUpRookie", c -> {
            int me = c.user();
            int rookie = c.in.optInt("_rookieID");
            boolean mine;
            synchronized (S) {
                JSONObject r = S.user(rookie);
                mine = r != null && r.optInt("_masterID") == me;
                if (mine) {
                    r.remove("_masterID");
                }
            }
            c.reply(mine ? ServerState.OK : ServerState.ERR_NOT_FOUND, obj("_rookieID", rookie));
            if (mine) {
                // The rookie's tip goes in the chat with the tutor, whom _rookieID names there.
                push(rookie, "onNotifyTutorGiveUp", obj("_rookieID", me, "_sendDT", now()));
            }
        });
    }
}
