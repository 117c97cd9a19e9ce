// Part of the stand-in for the app's servers (see PpcpServer): the masked ball (the six-seat
// matching room of the match game) and the one-to-one random match. A user joining a scene's ball
// takes a free seat and a role in an open ball of that scene (or a new one) and stays in it until
// leaving; members are known to each other by masked ids. A like that the other member returns
// matches the two (their true ids are shown to both); one not returned is told as one-sided. The
// ball keeps its members' messages, reports, dice and voice changes, and each member's heart
// progress. What a member does goes to the ball's other members as "onMember..." (with one client
// here: this client while its user is in the ball). The match game's voice parameters and the
// random match's secret-video controls are the client's own and need no answer.
package com.obdefen.manger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;

final class MatchHandlers {

    static final int SEATS = 6;
    static final int ROLES = 12;
    // How long a ball runs (s), as the join answer hands it (_durationAdmin).
    static final int BALL_SECONDS = 300;
    // Heart progress a pair needs to be shown to each other, and what each step adds.
    static final int HEART_TOTAL = 100;
    static final int HEART_STEP = 20;
    // A member's leaving as the app reads it: 0 left by choice (4 to 6 are kick-outs).
    static final int LEAVE = 0;
    // The ball's topics (the topic holder moves them on).
    static final String[] TOPICS = {
            "What would you do with a free day?",
            "The best trip you ever took",
            "A song you can't stop playing",
            "Cats or dogs, and why",
    };
    // Voice changes by type (0 the own voice, 1 to 3 changed): pitch and reverb.
    static final int[][] VOICES = {{0, 0}, {4, 0}, {-4, 0}, {0, 30}};

    // A member of a ball: masked id, seat, role, voice type, liked and disliked members (masked
    // ids), heart progress, whether the member's audio is interrupted.
    static final class Member {
        final int user;
        final int maskedId;
        final int seat;
        final int role;
        int voice;
        final Set<Integer> likes = new LinkedHashSet<>();
        final Set<Integer> dislikes = new LinkedHashSet<>();
        int hearts;
        int interrupted;

        Member(int user, int maskedId, int seat, int role) {
            this.user = user;
            this.maskedId = maskedId;
            this.seat = seat;
            this.role = role;
        }
    }

    // A ball: its id and scene, members by user id (in joining order), the topic holder (user id)
    // and topic, and what was said, reported and matched.
    static final class Ball {
        final int id;
        final long scene;
        final long openDT = System.currentTimeMillis() / 1000;
        final Map<Integer, Member> members = new LinkedHashMap<>();
        int master;
        int topic;
        final List<JSONObject> messages = new ArrayList<>();
        final List<int[]> reports = new ArrayList<>();
        final List<int[]> matches = new ArrayList<>();

        Ball(int id, long scene) {
            this.id = id;
            this.scene = scene;
        }

        Member byMask(int maskedId) {
            for (Member m : members.values()) {
                if (m.maskedId == maskedId) {
                    return m;
                }
            }
            return null;
        }
    }

    // Server state, under S: balls by id; users who left the random match.
    private static final Map<Integer, Ball> balls = new LinkedHashMap<>();
    private static int nextBall = 700001;
    private static int nextMask = 900001;
    private static final SecureRandom random = new SecureRandom();

    private MatchHandlers() {
    }

    // The ball the user is in, null for none. Callers hold S.
    static Ball ballOf(int user) {
        for (Ball b : balls.values()) {
            if (b.members.containsKey(user)) {
                return b;
            }
        }
        return null;
    }

    // Sends to a ball's members other than the actor: this client while its user is one.
    private static void toOthers(Ball ball, int actor, String name, JSONObject json) {
        synchronized (S) {
            int me = S.sessionUser;
            if (me == actor || !ball.members.containsKey(me)) {
                return;
            }
        }
        PpcpServer.send(name, ServerState.OK, json);
    }

    private static void toAll(Ball ball, String name, JSONObject json) {
        toOthers(ball, 0, name, json);
    }

    // The user leaves the ball; the ball closes when empty, and a new topic holder is named when
    // the holder left. Callers hold S.
    private static void leave(Ball ball, int user) throws JSONException {
        Member m = ball.members.remove(user);
        if (m == null) {
            return;
        }
        if (ball.members.isEmpty()) {
            balls.remove(ball.id);
            return;
        }
        toOthers(ball, user, "onMemberMaskedBallLeave", obj("_maskedID", m.maskedId, "_reason", LEAVE));
        if (ball.master == user) {
            ball.master = ball.members.keySet().iterator().next();
            toAll(ball, "onMemberMaskedBallMaster", obj("_masterID", ball.members.get(ball.master).maskedId));
        }
    }

    private static void join(PpcpServer.Call c) throws JSONException {
        int me = c.user();
        long scene = c.in.optLong("_sceneType");
        JSONObject answer;
        Ball ball;
        Member mine;
        synchronized (S) {
            if (me == 0 || S.user(me) == null) {
                c.reply(ServerState.ERR_NO_SESSION, obj());
                return;
            }
            Ball old = ballOf(me);
            if (old != null) {
                leave(old, me);
            }
            ball = null;
            for (Ball b : balls.values()) {
                if (b.scene == scene && b.members.size() < SEATS
                        && System.currentTimeMillis() / 1000 - b.openDT < BALL_SECONDS) {
                    ball = b;
                    break;
                }
            }
            if (ball == null) {
                ball = new Ball(nextBall++, scene);
                balls.put(ball.id, ball);
                ball.master = me;
            }
            Set<Integer> seats = new LinkedHashSet<>();
            Set<Integer> roles = new LinkedHashSet<>();
            JSONArray list = new JSONArray();
            for (Member m : ball.members.values()) {
                seats.add(m.seat);
                roles.add(m.role);
                list.put(obj("masked_id", m.maskedId, "role_id", m.role, "seat_num", m.seat));
            }
            int seat = 1;
            while (seats.contains(seat)) {
                seat++;
            }
            int role;
            do {
                role = 1 + random.nextInt(ROLES);
            } while (roles.contains(role));
            mine = new Member(me, nextMask++, seat, role);
            ball.members.put(me, mine);
            long left = BALL_SECONDS - (System.currentTimeMillis() / 1000 - ball.openDT);
            answer = obj("_sceneID", scene, "_roomID", ball.id, "_seat", seat, "_roleID", role,
                    "_list", list, "_durationAdmin", left);
        }
        c.reply(answer);
        toOthers(ball, me, "onMemberMaskedBallJoin", obj("_maskedID", mine.maskedId, "_roleID", mine.role,
                "_seat", mine.seat));
        toAll(ball, "onMemberMaskedBallUpdTopic", obj("_curTopic", TOPICS[ball.topic]));
    }

    // A like or dislike of another member (by masked id); a like the other returned matches the
    // two, else it is one-sided.
    private static void choose(PpcpServer.Call c, boolean like) throws JSONException {
        int me = c.user();
        int peer = c.in.optInt("_peerID");
        Ball ball;
        Member mine;
        Member other;
        synchronized (S) {
            ball = ballOf(me);
            other = ball == null ? null : ball.byMask(peer);
            if (other == null || other.user == me) {
                c.reply(ServerState.ERR_NOT_FOUND, obj("_peerID", peer));
                return;
            }
            mine = ball.members.get(me);
            if (like) {
                mine.likes.add(peer);
                mine.dislikes.remove(peer);
            } else {
                mine.dislikes.add(peer);
                mine.likes.remove(peer);
            }
        }
        c.reply(obj("_peerID", peer));
        if (!like) {
            return;
        }
        if (other.likes.contains(mine.maskedId)) {
            synchronized (S) {
                ball.matches.add(new int[]{me, other.user});
            }
            toAll(ball, "onMemberMaskedBallSuccess", obj("_userID", mine.maskedId, "_peerID", other.maskedId,
                    "_trueUserID", me, "_truePeerID", other.user));
        } else {
            PpcpServer.send("onMaskedBallUnrequitedLove", ServerState.OK, obj("_peerID", peer));
            toOthers(ball, me, "onMemberMaskedBallUnrequitedLove", obj("_userID", mine.maskedId, "_peerID", peer));
        }
    }

    // Callers hold S; null (and the refusal answered) when the user is in no ball.
    private static Ball mine(PpcpServer.Call c) throws JSONException {
        Ball ball = ballOf(c.user());
        if (ball == null) {
            c.reply(ServerState.ERR_NOT_FOUND, c.echo());
        }
        return ball;
    }

    static void register() {
        on("joinMaskedBall", MatchHandlers::join);
        on("exitMaskedBall", c -> {
            synchronized (S) {
                Ball ball = ballOf(c.user());
                if (ball == null) {
                    c.reply(ServerState.ERR_NOT_FOUND, obj("_reason", LEAVE));
                    return;
                }
                leave(ball, c.user());
            }
            c.reply(obj("_reason", LEAVE));
        });
        on("maskedBallLike", c -> choose(c, true));
        on("maskedBallDislike", c -> choose(c, false));
        // A report on a member is kept with the ball.
        on("maskedBallReport", c -> {
            int peer = c.in.optInt("_peerID");
            synchronized (S) {
                Ball ball = ballOf(c.user());
                Member other = ball == null ? null : ball.byMask(peer);
                if (other == null) {
                    c.reply(ServerState.ERR_NOT_FOUND, obj("_peerID", peer));
                    return;
                }
                ball.reports.add(new int[]{c.user(), other.user});
            }
            c.reply(obj("_peerID", peer));
        });
        // The dice: each member's role throws one (1 to 6), shown to the whole ball.
        on("maskedBallPlayDice", c -> {
            Ball ball;
            JSONArray dice = new JSONArray();
            synchronized (S) {
                ball = mine(c);
                if (ball == null) {
                    return;
                }
                for (Member m : ball.members.values()) {
                    dice.put(obj("role_id", m.role, "number", 1 + random.nextInt(6)));
                }
            }
            c.reply(obj("_type", 1));
            toAll(ball, "onMemberMaskedBallPlayDice", obj("_type", 1, "_diceList", dice));
        });
        // The topic holder moves the ball to its next topic.
        on("maskedBallUpdTopic", c -> {
            Ball ball;
            synchronized (S) {
                ball = mine(c);
                if (ball == null) {
                    return;
                }
                if (ball.master != c.user()) {
                    c.reply(GameHandlers.ERR_NOT_OWNER, obj());
                    return;
                }
                ball.topic = (ball.topic + 1) % TOPICS.length;
            }
            toAll(ball, "onMemberMaskedBallUpdTopic", obj("_curTopic", TOPICS[ball.topic]));
        });
        on("sendMaskedBallSms", c -> {
            Ball ball;
            JSONObject msg;
            synchronized (S) {
                ball = mine(c);
                if (ball == null) {
                    return;
                }
                msg = obj("_sendID", ball.members.get(c.user()).maskedId, "_seqID", c.in.optLong("_seqID"),
                        "_mediaType", c.in.optInt("_mediaType"), "_smsType", 0, "_content", c.in.optString("_content"),
                        "_exInfo", c.in.optString("_exInfo"), "_sendDT", System.currentTimeMillis() / 1000);
                ball.messages.add(msg);
            }
            c.reply(obj("_seqID", c.in.optLong("_seqID")));
            toOthers(ball, c.user(), "onMemberMaskedBallSms", msg);
        });
        on("selfVoiceChg", c -> {
            int type = c.in.optInt("_type");
            Ball ball;
            int masked;
            synchronized (S) {
                if (type < 0 || type >= VOICES.length) {
                    c.reply(ServerState.ERR_NOT_FOUND, obj("_pitch", 0, "_reverb", 0));
                    return;
                }
                ball = mine(c);
                if (ball == null) {
                    return;
                }
                Member m = ball.members.get(c.user());
                m.voice = type;
                masked = m.maskedId;
            }
            c.reply(obj("_pitch", VOICES[type][0], "_reverb", VOICES[type][1]));
            toOthers(ball, c.user(), "onMemberVoiceChg", obj("list", new JSONArray().put(
                    obj("uid", masked, "pitch", VOICES[type][0], "reverb", VOICES[type][1]))));
        });
        // The member's audio is interrupted (1) or back (0), kept for the ball.
        on("selfMaskedBallInterrupted", c -> {
            synchronized (S) {
                Ball ball = ballOf(c.user());
                if (ball != null) {
                    ball.members.get(c.user()).interrupted = c.in.optInt("state");
                }
            }
        });
        // A matched member publishes: the pair's heart progress grows.
        on("addHeartProgress", c -> {
            int me = c.user();
            JSONObject answer;
            synchronized (S) {
                Ball ball = mine(c);
                if (ball == null) {
                    return;
                }
                Member m = ball.members.get(me);
                m.hearts = Math.min(HEART_TOTAL, m.hearts + HEART_STEP);
                JSONArray list = new JSONArray();
                int progress = m.hearts;
                for (int[] pair : ball.matches) {
                    if (pair[0] == me || pair[1] == me) {
                        Member other = ball.members.get(pair[0] == me ? pair[1] : pair[0]);
                        if (other != null) {
                            progress = Math.min(progress, other.hearts);
                            list.put(obj("user_id", other.user, "progress", other.hearts, "time_left", 0));
                        }
                    }
                }
                list.put(obj("user_id", me, "progress", m.hearts, "time_left", 0));
                answer = obj("_progress", progress, "_totalProgress", HEART_TOTAL, "_list", list);
            }
            c.reply(answer);
        });
        // The match call's hand-shake: each side says it is on the call screen; the other side
        // (this client while it is that user) is told.
        on("callinReady", c -> ready(c, c.in.optInt("_callerID"), "onCallinReady",
                obj("_userID", c.user(), "_callerID", c.in.optInt("_callerID"))));
        on("calleeReady", c -> ready(c, c.in.optInt("_calleeID"), "onCalleeReady",
                obj("_userID", c.user(), "_calleeID", c.in.optInt("_calleeID"))));
        PpcpServer.quiet("setMaskedBallPccParam", "stopSecretVideoCapture", "stopSecretVideoDisplay");

        // The random match: no request of the app joins it, so a user is never waiting in it;
        // leaving it is then done at once.
        on("randomExit", c -> c.reply(obj()));
        // The random-call labels others gave the user: none, as no request of the app gives them.
        on("queryUserRandomCallLabel", c -> {
            int id = c.in.optInt("_beQueryID");
            c.reply(S.user(id) == null ? ServerState.ERR_NOT_FOUND : ServerState.OK,
                    obj("_beQueryID", id, "_list", new JSONArray()));
        });
        // The user shows the random-call partner who he is: only to the partner of a random call
        // (call type 3) the user is in.
        on("randomMatchPublicizeIdentity", c -> {
            int peer = c.in.optInt("_peerID");
            if (!CallHandlers.inCall(c.user(), peer, 3)) {
                c.reply(ServerState.ERR_NOT_FOUND, obj("_peerID", peer));
                return;
            }
            c.reply(obj("_peerID", peer));
            PpcpServer.push(peer, "onRandomMatchPublicizeIdentity", obj("_peerID", c.user()));
        });
    }

    // The hand-shake reaches the partner (in the same ball) when that is this client's user.
    private static void ready(PpcpServer.Call c, int partner, String name, JSONObject json) throws JSONException {
        synchronized (S) {
            Ball ball = ballOf(c.user());
            if (ball == null || !ball.members.containsKey(partner)) {
                c.reply(ServerState.ERR_NOT_FOUND, c.echo());
                return;
            }
            if (S.sessionUser != partner) {
                return;
            }
        }
        PpcpServer.send(name, ServerState.OK, json);
    }
}
