// Part of the stand-in for the app's servers (see PpcpServer): the call manager's native side. The
// app's call manager sends every call operation as request "callMgrInterface" with a "function"
// field; this keeps the one call of this client and reports its events to the call listener the
// app set (com.ixtetor.callconvert.CallbackListener). A callee is never online here, so an outgoing
// call rings until the caller hangs up.
package com.obdefen.manger;

import com.ixtetor.callconvert.CallbackListener;
import com.ixtetor.callconvert.ICallbackListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.obdefen.manger.PpcpServer.on;

/**
 * Keeps at most one call at a time in static fields and answers each "callMgrInterface" request by
 * its "function" field, holding the class lock so requests do not interleave. "callOut" starts a
 * call only when none is active: it records the type, the video flag and the start time in
 * seconds, and copies the parsed members into the history. "inviteAnother" adds members, and
 * "callHangUp" stamps end times on the history. Events go to the delegate of CallbackListener on
 * one executor thread, in the order they were posted, and are dropped when no delegate is set.
 * Query functions answer with a string in c.ret.
 */
final class CallHandlers {

    // The call: active, its type, direction (0 out), video flag, members, start time (s).
    private static boolean active;
    private static int callType;
    private static int direction;
    private static int video;
    private static long beginDT;
    private static final List<CallUnit> members = new ArrayList<>();
    private static final List<CallUnit> history = new ArrayList<>();

    private static final ExecutorService events = Executors.newSingleThreadExecutor(r -> new Thread(r, "CallMgrStandIn"));

    private CallHandlers() {
    }

    private interface Event {
        void send(ICallbackListener listener);
    }

    private static void post(Event event) {
        events.execute(() -> {
            ICallbackListener l = CallbackListener.getDelegate();
            if (l != null) {
                event.send(l);
            }
        });
    }

    static synchronized boolean isActive() {
        return active;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void register() {
        on("callMgrInterface", c -> {
            String function = c.in.optString("function");
            synchronized (CallHandlers.class) {
                switch (function) {
                    case "callOut": {
                        if (active) {
                            c.ret = "false";
                            return;
                        }
                        active = true;
                        direction = 0;
                        callType = c.in.optInt("calltype");
                        video = c.in.optInt("isvideo");
                        beginDT = now();
                        members.clear();
                        JSONArray list = c.in.optJSONArray("memberlist");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            CallUnit unit = new CallUnit();
                            unit.parseJson(list.getJSONObject(i));
                            unit.setBegintime((int) beginDT);
                            members.add(unit);
                        }
                        history.clear();
                        history.addAll(members);
                        final int type = callType;
                        final int isVideo = video;
                        final List<CallUnit> called = new ArrayList<>(members);
                        post(l -> {
                            l.onCallOut(type, isVideo, 0);
                            for (CallUnit u : called) {
                                l.onNewCallUnit(u);
                                l.onRingback(u);
                            }
                        });
                        return;
                    }
                    case "inviteAnother": {
                        JSONArray list = c.in.optJSONArray("memberlist");
                        final List<CallUnit> added = new ArrayList<>();
                        for (int i = 0; active && list != null && i < list.length(); i++) {
                            CallUnit unit = new CallUnit();
                            unit.parseJson(list.getJSONObject(i));
                            members.add(unit);
                            history.add(unit);
                            added.add(unit);
                        }
                        post(l -> {
                            l.onInviteAnother();
                            for (CallUnit u : added) {
                                l.onNewCallUnit(u);
                                l.onRingback(u);
                            }
                        });
                        return;
                    }
                    case "callHangUp": {
                        if (!active) {
                            return;
                        }
                        active = false;
                        final List<CallUnit> callers = new ArrayList<>(history);
                        final int type = callType;
                        final int dt = (int) beginDT;
                        for (CallUnit u : callers) {
                            u.setEndtime((int) now());
                        }
                        post(l -> {
                            l.onCallEnd(0);
                            l.onWriteCallLog(callers, type, dt, 0);
                        });
                        return;
                    }
                    case "callCleanUp":
                        members.clear();
                        post(ICallbackListener::onCallCleanUpDone);
                        return;
                    case "isCallActive":
                        c.ret = String.valueOf(active);
                        return;
                    case "getCallType":
                        c.ret = String.valueOf(callType);
                        return;
                    case "getCallDirection":
                        c.ret = String.valueOf(direction);
                        return;
                    case "isMultiCall":
                        c.ret = String.valueOf(members.size() > 1);
                        return;
                    case "isServiceCall":
                        c.ret = "false";
                        return;
                    case "getCallDT":
                        c.ret = String.valueOf(active ? beginDT : 0);
                        return;
                    // Nobody answers here, so no call ever talks.
                    case "getCallDuration":
                        c.ret = "0";
                        return;
                    case "getCallMemberCount":
                        c.ret = String.valueOf(members.size());
                        return;
                    case "getCallMemberHistoryList": {
                        JSONArray list = new JSONArray();
                        for (CallUnit u : history) {
                            list.put(u.toJson());
                        }
                        c.ret = new JSONObject().put("memberlist", list).toString();
                        return;
                    }
                    // Answer, background, interruption, channel parameters: acknowledged only.
                    default:
                        android.util.Log.i("CallMgrStandIn", function);
                }
            }
        });
    }
}
