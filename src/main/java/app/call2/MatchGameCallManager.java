package app.call2;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.call.CallManager;
import app.common.NotificationHelper;
import app.config.Event;
import app.context.AppContext;
import app.log.Log2;
import app.matchgame.CallUser;
import app.matchgame.HeartProgressInfo;
import app.matchgame.HeartProgressItem;
import app.schedule.TaskScheduler;
import app.videocall.ElapsedTimer;
import audio.CallTrace;
import booter.AppStarter;
import call.matchgame.MatchGameCallUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.obdefen.manger.CallUnit;

import common.audio.AudioComponents;

import request.CallRequest;
import request.RandomMatchMoreRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Static state of the one-to-one voice call (call type 5) that follows a match game: the matched
 * pair get ready through the room (callinReady, then calleeReady), the FIRST side calls out, and
 * the call runs until either side hangs up. Each side's identity stays hidden until it publishes.
 */
public class MatchGameCallManager {

    private static final String TAG = "MatchGameCallManager";
    private static final int CALL_TYPE = 5;
    /** Without a talk begin within this time the set-up is given up. */
    private static final long CONNECT_TIMEOUT = 30000L;

    private static int partnerId;
    /** From prepareCall until the call is cleaned up. */
    private static boolean inCall;
    private static boolean callWaiting;
    private static boolean talking;
    private static boolean faulted;
    private static boolean taInterrupt;
    /** The mute flag: the mic is paused while it is set. */
    private static boolean micPaused;
    private static boolean mePublished;
    private static boolean otherPublished;
    private static HeartProgressInfo currentCall;
    private static String callTime = "";
    private static int lastNoticeTime;
    private static ElapsedTimer talkTimer;
    private static TaskScheduler connectTimer;
    /** Replaced for every call, so a new screen never sees the previous call's publish events. */
    @NonNull
    private static MutableLiveData<Event<Boolean>> mePublishedLiveData = new MutableLiveData<>();
    @NonNull
    private static MutableLiveData<Event<Boolean>> otherPublishedLiveData = new MutableLiveData<>();

    public static void log(String msg) {
        Log2.log(TAG, msg, false);
    }

    /**
     * Called when the match room is left with the master matched. The FIRST side tells its
     * partner that it is ready to call in; the other side waits for that notice.
     */
    public static void prepareCall() {
        CallUser me = MatchGameManager.getMatchUserById(MasterManager.getMasterId());
        if (me == null) {
            return;
        }
        log("prepareCall partnerId:" + me.getPartnerId() + " side:" + me.getSide());
        resetCall();
        partnerId = me.getPartnerId();
        inCall = true;
        connectTimer = new TaskScheduler();
        connectTimer.scheduleOnce(MatchGameCallManager::onConnectTimeout, CONNECT_TIMEOUT);
        if (me.getSide() == CallUser.Side.FIRST) {
            RandomMatchMoreRequest.callinReady(MasterManager.getMasterId(), partnerId);
        }
    }

    /**
     * The partner is ready to call in: this side waits for the call and says it is ready.
     */
    public static void handleUserState(int userId) {
        log("handleUserState userId:" + userId + " partnerId:" + partnerId);
        if (!inCall || userId != partnerId) {
            return;
        }
        setCallWaiting(true);
        RandomMatchMoreRequest.calleeReady(0, MasterManager.getMasterId(), userId);
    }

    public static void setCallWaiting(boolean waiting) {
        callWaiting = waiting;
    }

    /**
     * Hangs up any call still active, so the callout that follows starts clean.
     */
    public static void notifyHangUp() {
        if (CallMgrInterfaceConvert.getInstance().isCallActive()) {
            log("notifyHangUp");
            CallMgrInterfaceConvert.getInstance().callHangUp();
        }
    }

    public static boolean isCallConnected() {
        return NetworkHelper.isConnected(AppContext.getAppContext());
    }

    public static void callOut(int userId) {
        log("callOut userId:" + userId);
        partnerId = userId;
        CallManager.setCallType(CALL_TYPE);
        List<CallUnit> units = new ArrayList<>();
        CallUnit unit = new CallUnit();
        unit.setUserID(userId);
        units.add(unit);
        CallMgrInterfaceConvert.getInstance().callOut(CALL_TYPE, units, 0);
    }

    /**
     * An incoming match call goes on only while this side waits for it.
     */
    public static boolean onPreCallIn2() {
        log("onPreCallIn2 waiting:" + callWaiting);
        return callWaiting && !talking;
    }

    public static void answerCall() {
        if (callWaiting && !talking) {
            CallMgrInterfaceConvert.getInstance().callAnswer();
        } else {
            CallMgrInterfaceConvert.getInstance().callHangUp();
        }
    }

    public static void onPreStartVoice2() {
        log("onPreStartVoice2");
        CallTrace.record("processIncall");
    }

    /**
     * Voice is up: the timer starts, the mute choice is reapplied and the screen is told.
     */
    public static void onTalkBegin2() {
        log("onTalkBegin2");
        cancelConnectTimer();
        callWaiting = false;
        talking = true;
        CallTrace.record("afterVoice");
        AudioComponents.getScoAudioRouter().requestFocusIfIdle();
        setSpeakerOn(micPaused);
        lastNoticeTime = 0;
        talkTimer = new ElapsedTimer();
        talkTimer.setListener(MatchGameCallManager::onTalkTick);
        talkTimer.start();
        MessageProxy.sendEmptyMessage(40250018);
    }

    private static void onTalkTick(String duration, int tickCount) {
        callTime = duration;
        // The notification is refreshed every 10 s, the screen on every tick.
        if (tickCount - lastNoticeTime > 100) {
            NotificationHelper.updateMatchGameCallDuration(duration);
            lastNoticeTime = tickCount;
        }
        MessageProxy.sendMessage(40250024, duration);
    }

    public static void onCallVoiceChanged(boolean connected) {
        AudioComponents.getScoAudioRouter().setActive(connected);
    }

    public static void onCallFault2() {
        log("onCallFault2");
        faulted = true;
        MessageProxy.sendEmptyMessage(40250019);
        CallMgrInterfaceConvert.getInstance().callHangUp();
    }

    public static void onCallEnd2(int reason) {
        log("onCallEnd2 reason:" + reason);
        stopTalkTimer();
        if (!faulted) {
            MessageProxy.sendEmptyMessage(40250017);
        }
        CallMgrInterfaceConvert.getInstance().callCleanUp();
    }

    public static void onCallCleanUpDone2() {
        log("onCallCleanUpDone2");
        AudioComponents.getScoAudioRouter().pause();
        AudioComponents.getScoAudioRouter().abandonFocus();
        NotificationHelper.cancelCallNotification();
        resetCall();
    }

    /**
     * A match call of type 5 is active. Before the app has started it is always false.
     */
    public static boolean isCalling() {
        if (!AppStarter.isAppStarted()) {
            return false;
        }
        return CallMgrInterfaceConvert.getInstance().isCallActive()
                && CallMgrInterfaceConvert.getInstance().getCallType() == CALL_TYPE;
    }

    public static boolean isInCall() {
        return inCall;
    }

    public static boolean isCallActive3() {
        return talking;
    }

    public static void setUserInterrupted(boolean interrupted) {
        taInterrupt = interrupted;
    }

    public static boolean isTaInterrupt2() {
        return taInterrupt;
    }

    /**
     * Before the call is placed there is nothing to hang up, so the set-up is ended here.
     */
    public static void hangup2() {
        log("hangup2 isCalling:" + isCalling());
        if (isCalling()) {
            CallMgrInterfaceConvert.getInstance().callHangUp();
        } else if (inCall) {
            resetCall();
            MessageProxy.sendEmptyMessage(40250017);
        }
    }

    public static void openCallUI() {
        MatchGameCallUI.startActivity(AppContext.getTopActivity(), partnerId);
    }

    public static void sendCallingNote2(boolean showTicker) {
        NotificationHelper.showMatchGameCallNotification(partnerId,
                AppContext.getAppContext().getString(R.string.call_restore), callTime, showTicker);
    }

    public static String getCurrentCallId() {
        return callTime;
    }

    public static void setSpeakerOn(boolean paused) {
        micPaused = paused;
        CallRequest.pauseMic(paused);
    }

    public static boolean isSpeakerOn() {
        return micPaused;
    }

    public static void toggleSpeaker() {
        setSpeakerOn(!micPaused);
    }

    public static void publishSelf() {
        if (!mePublished) {
            RandomMatchMoreRequest.addHeartProgress();
        }
    }

    /**
     * Hidden once the master has published.
     */
    public static boolean isCallBusy() {
        return mePublished;
    }

    /**
     * A user whose heart progress is above 0 has published; each side's event is posted once.
     */
    public static void setCurrentCall(HeartProgressInfo info) {
        currentCall = info;
        for (HeartProgressItem item : info.getItemList()) {
            if (item.getProgress() <= 0) {
                continue;
            }
            if (item.getUserId() == MasterManager.getMasterId() && !mePublished) {
                mePublished = true;
                mePublishedLiveData.postValue(new Event<>(true));
            } else if (item.getUserId() == partnerId && !otherPublished) {
                otherPublished = true;
                otherPublishedLiveData.postValue(new Event<>(true));
            }
        }
    }

    public static HeartProgressInfo getCurrentCall() {
        return currentCall;
    }

    @NonNull
    public static LiveData<Event<Boolean>> getCallStatusLiveData() {
        return mePublishedLiveData;
    }

    @NonNull
    public static LiveData<Event<Boolean>> getCallRequestLiveData() {
        return otherPublishedLiveData;
    }

    private static void onConnectTimeout() {
        connectTimer = null;
        if (!talking) {
            log("onConnectTimeout");
            MessageProxy.sendEmptyMessage(40250020);
            if (isCalling()) {
                CallMgrInterfaceConvert.getInstance().callHangUp();
            } else {
                resetCall();
            }
        }
    }

    private static void cancelConnectTimer() {
        if (connectTimer != null) {
            connectTimer.shutdown();
            connectTimer = null;
        }
    }

    private static void stopTalkTimer() {
        if (talkTimer != null) {
            talkTimer.stop();
            talkTimer = null;
        }
    }

    private static void resetCall() {
        cancelConnectTimer();
        stopTalkTimer();
        inCall = false;
        callWaiting = false;
        talking = false;
        faulted = false;
        taInterrupt = false;
        setSpeakerOn(false);
        mePublished = false;
        otherPublished = false;
        currentCall = null;
        callTime = "";
        mePublishedLiveData = new MutableLiveData<>();
        otherPublishedLiveData = new MutableLiveData<>();
    }
}
