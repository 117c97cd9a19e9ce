// Part of the stand-in for the app's servers (see PpcpServer): the call manager's native side and
// the call server behind it. The app's call manager sends every call operation as request
// "callMgrInterface" with a "function" field; the server keeps each call (caller, called users,
// type, video flag, times dialled, answered and ended) and this client shows the call of the user
// signed in on it, reporting its events to the call listener the app set
// (com.ixtetor.callconvert.CallbackListener). A called user gets the call once signed in here
// (onPreCallIn, onCallIn); an answer starts the talk on the callee's side, and the caller, when
// next signed in here, gets the call back already answered (onCallAccept, onTalkBegin); a call
// the callee ended (hung up, refused, busy) reaches the caller, when it next asks for what waits
// for it here (checkMsg), as its end and call record (onCallFault, onWriteCallLog, onCallEnd). When
// another user signs in while a call is shown, the call leaves this client (onCallEnd, then the
// app's clean-up) and stays kept for its users. The client's own audio controls (speaker, mic,
// playback, loop test) need no answer.
package com.obdefen.manger;

import android.util.Log;

import com.ixtetor.callconvert.CallbackListener;
import com.ixtetor.callconvert.ICallbackListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.obdefen.manger.PpcpServer.S;
import static com.obdefen.manger.PpcpServer.obj;
import static com.obdefen.manger.PpcpServer.on;

final class CallHandlers {

    private static final String TAG = "CallMgrStandIn";

    // Hang-up reason the app's call listener reads as "this side ended the call".
    static final int HANGUP_SELF = 1;
    // Directions as the call log hands them (CallLogHelper): 1 incoming, 2 outgoing.
    static final int DIRECTION_IN = 1;
    static final int DIRECTION_OUT = 2;
    // A called user who could not take the call: busy, or refused it (CallManager.showCallTip).
    static final int EXIT_BUSY = 6;
    static final int EXIT_REFUSED = 5;
    // How long a call leaving this client waits for the app's clean-up before the next user's
    // call is shown anyway (ms).
    private static final long CLEAN_UP_WAIT = 5000;

    // A call the server keeps: who called whom, its type, video flag and the call module set
    // before it, and its times (s): dialled, answered (0 while ringing), ended (0 while live).
    static final class Call {
        final int caller;
        final int type;
        int video;
        final int module;
        final long dialDT;
        long answerDT;
        long endDT;
        // Ended while its caller was away: the caller is told when next signed in here.
        boolean untold;
        // Called user -> exit reason (0 while in the call).
        final Map<Integer, Integer> callees = new LinkedHashMap<>();

        Call(int caller, int type, int video, int module, long dialDT) {
            this.caller = caller;
            this.type = type;
            this.video = video;
            this.module = module;
            this.dialDT = dialDT;
        }

        boolean has(int user) {
            return caller == user || callees.containsKey(user);
        }

        // The talk time so far (s), 0 before an answer.
        long duration() {
            if (answerDT == 0) {
                return 0;
            }
            return (endDT != 0 ? endDT : now()) - answerDT;
        }
    }

    // Every call, oldest first. Server state: access under S.
    private static final List<Call> calls = new ArrayList<>();
    // This client: the call it shows and for whom (null / 0 for none); ending while the shown
    // call is over on this client and the app has not cleaned up yet (since endingAt, ms).
    private static Call shown;
    private static int viewer;
    private static boolean ending;
    private static long endingAt;
    // The last call shown here and for whom, for the queries the app makes after its clean-up.
    private static Call last;
    private static int lastViewer;
    // The call module the app set for its next call (setCallInfo).
    private static int module;
    private static boolean watching;

    private static final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });

    private CallHandlers() {
    }

    private interface Event {
        void send(ICallbackListener listener);
    }

    // Hands events to the app's call listener in order, one by one, as the native call manager
    // calls into it: a listener method that throws does not keep the next ones from coming.
    private static void post(Event... steps) {
        events.execute(() -> {
            ICallbackListener l = CallbackListener.getDelegate();
            if (l == null) {
                return;
            }
            for (Event step : steps) {
                try {
                    step.send(l);
                } catch (RuntimeException e) {
                    Log.w(TAG, "call listener: " + e);
                }
            }
        });
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // The voice engine is busy while the shown call talks or rings out from this client.
    static boolean isActive() {
        synchronized (S) {
            return live() && (shown.answerDT != 0 || viewer == shown.caller);
        }
    }

    // Whether the two users are in one live call of the type.
    static boolean inCall(int user, int peer, int type) {
        synchronized (S) {
            Call call = callOf(user);
            return call != null && call.type == type && call.has(peer);
        }
    }

    // Callers hold S.
    private static boolean live() {
        return shown != null && !ending && shown.endDT == 0;
    }

    // The user's call that is not over yet, null for none. Callers hold S.
    private static Call callOf(int user) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            Call call = calls.get(i);
            if (call.endDT == 0 && call.has(user) && call.callees.getOrDefault(user, 0) == 0) {
                return call;
            }
        }
        return null;
    }

    // The call's other members as the user sees them. Callers hold S.
    private static List<CallUnit> units(Call call, int user) {
        List<CallUnit> list = new ArrayList<>();
        if (call.caller != user) {
            list.add(unit(call, call.caller, 0));
        }
        for (Map.Entry<Integer, Integer> e : call.callees.entrySet()) {
            if (e.getKey() != user) {
                list.add(unit(call, e.getKey(), e.getValue()));
            }
        }
        return list;
    }

    private static CallUnit unit(Call call, int user, int exitReason) {
        CallUnit u = new CallUnit();
        u.setUserID(user);
        u.setBegintime((int) call.dialDT);
        u.setEndtime((int) call.endDT);
        u.setExitReason(exitReason);
        return u;
    }

    // Brings this client in line with the user signed in: a call of another user leaves it, and
    // the signed-in user's call (ringing or answered) comes to it.
    static void sync() {
        synchronized (S) {
            int session = S.sessionUser;
            if (ending) {
                if (System.currentTimeMillis() - endingAt < CLEAN_UP_WAIT) {
                    return;
                }
                // The app never cleaned up: the next call is shown anyway.
                shown = null;
                viewer = 0;
                ending = false;
            }
            if (shown != null) {
                if (viewer != session) {
                    leave(false);
                }
                return;
            }
            if (session != 0) {
                show(session);
            }
        }
    }

    // The shown call is over on this client (hung up here, or its user signed out); the app then
    // cleans up (callCleanUp). Callers hold S.
    private static void leave(boolean hungUp) {
        final Call call = shown;
        ending = true;
        endingAt = System.currentTimeMillis();
        if (!hungUp) {
            post(l -> l.onCallEnd(HANGUP_SELF));
            return;
        }
        final List<CallUnit> members = units(call, viewer);
        final int direction = viewer == call.caller ? DIRECTION_OUT : DIRECTION_IN;
        final int dt = (int) call.dialDT;
        final int duration = (int) call.duration();
        post(l -> l.onWriteCallLog(members, direction, dt, duration), l -> l.onCallEnd(HANGUP_SELF));
    }

    // The caller, signed in here, gets the end of its call that ended while it was away (a
    // refusal or busy callee first, as a fault), then its record and end, as if hung up here.
    static void tellEnd(int user) {
        synchronized (S) {
            for (Call call : calls) {
                if (shown == null && call.caller == user && call.untold) {
                    call.untold = false;
                    shown = call;
                    viewer = user;
                    last = call;
                    lastViewer = user;
                    for (CallUnit u : units(call, user)) {
                        if (u.getExitReason() != 0) {
                            post(l -> l.onCallFault(u, 0, call.callees.size() > 1));
                        }
                    }
                    leave(true);
                }
            }
        }
    }

    // Shows the user's call on this client, as it stands. Callers hold S.
    private static void show(int user) {
        final Call call = callOf(user);
        if (call == null) {
            return;
        }
        shown = call;
        viewer = user;
        last = call;
        lastViewer = user;
        final List<CallUnit> others = units(call, user);
        final int type = call.type;
        final int video = call.video;
        if (user == call.caller) {
            List<Event> steps = new ArrayList<>();
            steps.add(l -> l.onCallOut(type, video, 0));
            for (CallUnit u : others) {
                steps.add(l -> l.onNewCallUnit(u));
            }
            if (call.answerDT != 0) {
                // The answer reaches the caller.
                steps.add(ICallbackListener::onCallAccept);
                steps.add(ICallbackListener::onPreStartVoice);
                steps.add(ICallbackListener::onTalkBegin);
            } else {
                for (CallUnit u : others) {
                    steps.add(l -> l.onRingback(u));
                }
            }
            post(steps.toArray(new Event[0]));
        } else if (call.answerDT != 0) {
            post(l -> others.forEach(l::onNewCallUnit), ICallbackListener::onCallIn,
                    ICallbackListener::onPreStartVoice, ICallbackListener::onTalkBegin);
        } else {
            // A called user takes the call only when the client can (not in a room, a call or a
            // recording); else the caller hears busy.
            post(l -> {
                if (!l.onPreCallIn(video)) {
                    synchronized (S) {
                        call.callees.put(user, EXIT_BUSY);
                        if (!call.callees.containsValue(0)) {
                            call.endDT = now();
                            call.untold = true;
                        }
                        if (shown == call) {
                            shown = null;
                            viewer = 0;
                        }
                    }
                    return;
                }
                others.forEach(l::onNewCallUnit);
                l.onCallIn();
            });
        }
        watch();
    }

    // While a call is kept live, the client looks each 100 ms for a change of the signed-in user.
    // Callers hold S.
    private static void watch() {
        if (watching) {
            return;
        }
        watching = true;
        Thread t = new Thread(() -> {
            while (true) {
                synchronized (S) {
                    boolean any = shown != null;
                    for (Call call : calls) {
                        any |= call.endDT == 0;
                    }
                    if (!any) {
                        watching = false;
                        return;
                    }
                }
                sync();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    synchronized (S) {
                        watching = false;
                    }
                    return;
                }
            }
        }, TAG + "-watch");
        t.setDaemon(true);
        t.start();
    }

    static void register() {
        on("callMgrInterface", c -> {
            String function = c.in.optString("function");
            sync();
            synchronized (S) {
                int me = S.sessionUser;
                switch (function) {
                    case "callOut": {
                        if (me == 0 || shown != null || callOf(me) != null) {
                            c.ret = "false";
                            return;
                        }
                        Call call = new Call(me, c.in.optInt("calltype"), c.in.optInt("isvideo"), module, now());
                        JSONArray list = c.in.optJSONArray("memberlist");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            int callee = list.getJSONObject(i).optInt("userid");
                            if (callee != me) {
                                call.callees.put(callee, 0);
                            }
                        }
                        calls.add(call);
                        show(me);
                        return;
                    }
                    case "inviteAnother": {
                        JSONArray list = c.in.optJSONArray("memberlist");
                        if (!live() || list == null) {
                            return;
                        }
                        final List<CallUnit> added = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            int user = list.getJSONObject(i).optInt("userid");
                            if (!shown.has(user)) {
                                shown.callees.put(user, 0);
                                added.add(unit(shown, user, 0));
                            }
                        }
                        List<Event> steps = new ArrayList<>();
                        steps.add(ICallbackListener::onInviteAnother);
                        for (CallUnit u : added) {
                            steps.add(l -> l.onNewCallUnit(u));
                            steps.add(l -> l.onRingback(u));
                        }
                        post(steps.toArray(new Event[0]));
                        return;
                    }
                    // The called user answers: the talk begins here; the caller gets it answered
                    // when next signed in on this client.
                    case "callAnswer": {
                        if (!live() || viewer == shown.caller || shown.answerDT != 0) {
                            return;
                        }
                        shown.answerDT = now();
                        post(ICallbackListener::onPreStartVoice, ICallbackListener::onTalkBegin);
                        return;
                    }
                    // Hanging up (or refusing a ringing call) ends the call for all its users.
                    case "callHangUp": {
                        if (!live()) {
                            return;
                        }
                        shown.endDT = now();
                        shown.untold = viewer != shown.caller;
                        if (shown.untold && shown.answerDT == 0) {
                            shown.callees.put(viewer, EXIT_REFUSED);
                        }
                        leave(true);
                        return;
                    }
                    case "callCleanUp": {
                        shown = null;
                        viewer = 0;
                        ending = false;
                        post(ICallbackListener::onCallCleanUpDone);
                        if (me != 0) {
                            show(me);
                        }
                        return;
                    }
                    case "isCallActive":
                        c.ret = String.valueOf(live());
                        return;
                    case "getCallType":
                        c.ret = String.valueOf(last == null ? 0 : last.type);
                        return;
                    case "getCallDirection":
                        c.ret = String.valueOf(shown == null ? 0 : viewer == shown.caller ? DIRECTION_OUT : DIRECTION_IN);
                        return;
                    case "isMultiCall":
                        c.ret = String.valueOf(shown != null && shown.callees.size() > 1);
                        return;
                    case "isServiceCall":
                        c.ret = "false";
                        return;
                    case "getCallDT":
                        c.ret = String.valueOf(live() ? shown.dialDT : 0);
                        return;
                    // The talk time from the call's kept answer and end times.
                    case "getCallDuration":
                        c.ret = String.valueOf(last == null ? 0 : last.duration());
                        return;
                    case "getCallMemberCount":
                        c.ret = String.valueOf(shown == null ? 0 : units(shown, viewer).size());
                        return;
                    case "getCallMemberHistoryList": {
                        JSONArray list = new JSONArray();
                        if (last != null) {
                            for (CallUnit u : units(last, lastViewer)) {
                                list.put(u.toJson());
                            }
                        }
                        c.ret = new JSONObject().put("memberlist", list).toString();
                        return;
                    }
                    // The client's own controls: running in the background, being interrupted
                    // (a phone call), the voice channel's parameters, freeing the instance.
                    default:
                        Log.i(TAG, function);
                }
            }
        });
        // The call module of the next call (chat, room, match...).
        on("setCallInfo", c -> {
            synchronized (S) {
                module = c.in.optInt("_callModule");
            }
        });
        // A video call goes on as a voice call: the other members are told.
        on("callVideoStateChg", c -> {
            int me = c.user();
            List<Integer> others = new ArrayList<>();
            synchronized (S) {
                if (!live()) {
                    c.reply(ServerState.ERR_NOT_FOUND, obj());
                    return;
                }
                shown.video = 0;
                for (CallUnit u : units(shown, me)) {
                    others.add(u.getUserID());
                }
            }
            c.reply(obj());
            for (int peer : others) {
                PpcpServer.push(peer, "onNotifyCallVideoStateChg", obj("_userID", me, "_reason", 0));
            }
        });
        PpcpServer.quiet("speakerOn", "pauseMic", "pausePlay", "startLoop", "stopLoop");
    }
}
