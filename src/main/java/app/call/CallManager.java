/*
 * Coordinates one voice or video call through a process-wide singleton: it places, answers and
 * hangs up calls through CallMgrInterfaceConvert, opens the CallUI screen, and tracks the member
 * list, mute, speaker and UI state. Progress events (ring-back, pre-voice, talking, faults) arrive
 * as method calls that start and stop two ElapsedTimer stopwatches and several TaskScheduler
 * timers. Results reach listeners as numbered messages through MessageProxy. Shutdown goes through
 * delayClose or close, which run cleanupCall asynchronously; onAppIdle also drops the singleton,
 * so the next getInstance starts from fresh state.
 */
package app.call;

import app.chatroom.ChatRoomManager;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.os.PowerManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import booter.AppStarter;

import call.CallUI;

import app.schedule.TaskScheduler;

import app.videocall.CallSnapshot;
import app.videocall.ElapsedTimer;

import app.context.AppContext;

import app.log.Log2;

import app.focus.FriendManager;

import audio.AudioAdapter;
import audio.CallTrace;

import common.audio.AudioComponents;
import common.audio.mode.AudioModeManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.lmkit.device.PowerHelper;
import cn.velmeria.pengpeng.R;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.obdefen.manger.CallUnit;

import request.CallRequest;
import request.ChatRoomRequest;
import request.UserRequests;

import singlematch.SingleMatchManager;

import app.common.NotificationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import videorecord.VideoRecordManager;

import moment.MomentRecordUI;

/**
 * 功能描述：通话管理
 */
public class CallManager {

    /**
     * Volatile so the double-checked locking in getInstance and clear sees a fully built instance;
     * clear sets it back to null.
     */
    private static volatile CallManager instance;
    /**
     * Snapshots handed to scheduleMemberRemoval are appended here when their five-second removal
     * timer is set.
     */
    private List<CallSnapshot> pendingMembers = new ArrayList<>();
    /**
     * Current call members; the add and remove paths and getFirstMember change or read it under
     * lock, and sendNotification uses element 0 as the displayed user.
     */
    private List<CallSnapshot> members;
    /**
     * Last UI type passed to startCallUi; restoreActivity, showCallTip and sendNotification read
     * it back.
     */
    private int uiType;
    /**
     * Set to 1 on ring-back, 2 on accept and 3 once talking; accept and showCallTip branch on
     * these values.
     */
    private int uiState;
    private int calleeUserId;
    private int signal, rate;
    private int volumeLevel;
    private boolean silence, ready, uiShown; //静音,准备

    /**
     * True from delayClose until the next outgoing call resets it, so callers can tell a close is
     * pending.
     */
    private boolean preCleanup = false;


    /**
     * Static, so the type is shared by all instances; changing it also pushes the current audio
     * adapter settings to the call engine.
     */
    public static void setCallType(int newCallType) {
        log("setCallType()--------callType::" + newCallType);
        callType = newCallType;
        applyJoinChannelParams();
    }

    public boolean isVideo() {
        return videoCall.get();
    }

    public void setUiShown(boolean uiShown) {
        this.uiShown = uiShown;
    }

    public boolean getSilence() {
        log("CallManager.isSilence():" + silence);
        return silence;
    }


    /**
     * NEW_TASK is required because the activity is started from the application context rather
     * than from an activity; CLEAR_TOP brings an existing CallUI forward instead of stacking
     * another one.
     */
    private Intent createCallIntent(int callUI, int from, boolean isVideo) {
        Intent intent = new Intent(AppContext.getAppContext(), CallUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("PPCallUI.UIType", callUI);
        intent.putExtra("PPCallUI.StartType", from);
        return intent;
    }

    /**
     * @return 返回当前是否有正在进行的通话
     */
    public static boolean isCallActive() {
        // Before the app has started, this reports no call without querying the converter.
        if (!AppStarter.isAppStarted()) {
            return false;
        }
        return CallMgrInterfaceConvert.getInstance().isCallActive();
    }

    /**
     * The name most screens use for isCallActive.
     */
    public static boolean isCallActive2() {
        return isCallActive();
    }

    /**
     * 清理通话模块
     */

    private void cleanupCall() {
        // Cancels a pending delayed close first, so that close cannot fire again after this
        // cleanup.
        if (delayCloseTimer != null) {
            delayCloseTimer.shutdown();
            delayCloseTimer = null;
        }
        removeNotification();
        cancelDelayRemoveTimers();
        resetStopWatch();
        // The video session and floating window are torn down only when the floating call view is
        // showing; the destroy is posted to the UI thread because it touches views.
        if (FloatCallManager.getInstance().isFloatVisible()) {
            VideoCallManager.INSTANCE.stopVideoSession();
            Dispatcher.runOnUiThread(CallManager::dismissCallUi);
        }
        log("CallManager.close() cleanup");
        // Engine cleanup comes last, after all local timers and notifications are gone.
        CallMgrInterfaceConvert.getInstance().callCleanUp();
    }

    /**
     * Guards members and removeTimers against the removal timer threads; it is re-entered from
     * addMember through removeMemberById, which Java monitors allow.
     */
    private Object lock = new Object();

    public void removeMemberById(int userId) {
        log("CallManager.remove(), uid:" + userId);
        // Removes only the first snapshot with this id, together with its pending removal timer,
        // then stops iterating.
        for (CallSnapshot snapshot : members) {
            if (snapshot.getUserId() != userId) {
                continue;
            }
            synchronized (lock) {
                members.remove(snapshot);
                removeTimers.remove(userId);
            }
            break;
        }
    }

    private TaskScheduler ringBackTimer;

    /**
     * Runs when no voice has started 20 seconds after ring-back; it sends message 8013 and shuts
     * down and nulls its own scheduler so it does not fire again.
     */
    private void onRingBackTimeout() {
        sendEmptyCallMessage(8013);
        if (ringBackTimer != null) {
            ringBackTimer.shutdown();
            ringBackTimer = null;
        }
    }

    /**
     * stopWatch times the ringing phase and reports through sendStatusUpdate; voiceStopWatch times
     * the talk phase and reports through sendDurationUpdate. Both are created in resetStopWatch.
     */
    private ElapsedTimer stopWatch;
    private ElapsedTimer voiceStopWatch;
    private TaskScheduler delayCloseTimer;

    /**
     * Pending five-second removal timers, keyed by user id, so a member who rejoins can cancel
     * their own removal.
     */
    private Map<Integer, TaskScheduler> removeTimers = new HashMap<>();

    //    通话时长回调
    private void sendDurationUpdate(String duration, int time) {
        // Sends message 8004 with the formatted duration and raw time, and stores both as the
        // current call info.
        Message message = Message.obtain();
        message.what = 8004;
        message.obj = duration;
        message.arg1 = time;
        setCallInfo(duration, time);
        // The notification is refreshed only when time has moved more than 10 units past the last
        // refresh; formatDuration divides by the same 10.
        if (time - lastReportedTime > 10) {
            NotificationHelper.updateCallTalkingDuration(formatDuration(elapsedTime));
            lastReportedTime = time;
        }
        sendMessage(message);
    }

    private void sendStatusUpdate(String status, int timeStable) {
        Message message = Message.obtain();
        message.what = 8003;
        message.obj = status;
        sendMessage(message);
    }

    public void setCallInfo(String callTitle, int time) {
        this.callTitle = callTitle;
        this.elapsedTime = time;
    }


    private String pendingNotice;
    private boolean talkStarted;
    private String faultString;
    private PowerManager.WakeLock wakeLock;
    private WifiManager.WifiLock wifiLock;
    private boolean hasStartedUiOnce, restoreUi;
    private TaskScheduler netMonitorTimer;
    private boolean taInterrupt;

    /**
     * Atomic so the video flag can be read and written from timer and UI threads alike.
     */
    private AtomicBoolean videoCall = new AtomicBoolean(false);

    /**
     * 设置切换后台
     */
    public static void onAppIdle() {
        // Runs on the static state first, then uses the current instance several times before
        // clear() drops it, so every getInstance call in here returns the same object.
        talking = false;
        Intent intent = new Intent("ACTION_CALL");
        intent.putExtra("call_reason", "app_idle");
        LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(intent);
        AudioComponents.getWiredAudioRouter().abandonFocus();
        getInstance().sleepScreen();
        getInstance().setPendingNotice(null);
        getInstance().setVideoCall(false);
        // The callee id is read here, before clear(), because the next instance starts with a zero
        // id.
        UserRequests.queryUserChatSetting(MasterManager.getMasterId(), getInstance().getCalleeUserId());
        getInstance().clear();
        // Message 8014 goes out after the singleton is gone, so handlers that call getInstance get
        // a fresh manager.
        MessageProxy.sendEmptyMessage(8014);
    }

    private String callTitle;
    private int elapsedTime;
    private int lastReportedTime;

    private NotificationManager notificationManager;
    private boolean voiceStarted;

    private static int callType;
    //获得callType
    public static int getCallType() {
        return callType;
    }

    /**
     * @param pendingNotice 说明
     */
    public void setPendingNotice(String pendingNotice) {
        this.pendingNotice = pendingNotice;
    }

    private int closeDelay;

    @SuppressLint("UseSparseArrays")
    private CallManager() {
        members = new ArrayList<>();
        ready = false;
        silence = false;
        preCleanup = false;
        voiceStarted = false;
        talkStarted = false;
        taInterrupt = false;
        closeDelay = 0;
        resetStopWatch();
        notificationManager = (NotificationManager) AppContext.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Divides the input by 10, then prints minutes' plus two-digit seconds", or just seconds"
     * under one minute. Example: 1234 becomes 123, so 2 minutes and 3 seconds, giving 2'03"; 450
     * becomes 45, giving 45".
     */
    private static String formatDuration(int duration) {
        duration /= 10;
        String result;

        int minutes = duration / 60;
        if (minutes > 0) {
            result = minutes + "'";
            int seconds = duration % 60;
            if (seconds < 10) {
                result += "0" + seconds;
            } else {
                result += seconds;
            }
            result += "\"";
        } else {
            result = duration + "\"";
        }
        return result;
    }

    /**
     * Lazy double-checked singleton: the synchronized block is entered only while instance is
     * null, and the second check stops two threads from both creating one.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    log("CallManager.getInstance(), singleton new instance");
                    instance = new CallManager();
                }
            }
        }
        return instance;
    }

    public boolean getPreCleanup() {
        log("CallManager.isPreCleanup():" + preCleanup);
        return preCleanup;
    }

    /**
     * 设置是否喇叭
     *
     * @param enable true为喇叭
     */
    public void setSpeakerOn(boolean enable) {
        log("CallManager.setSpeakerOn: " + enable);
        AudioComponents.getWiredAudioRouter().setSpeakerOn(enable);
    }

    /**
     * Drops the shared instance so the next getInstance builds a new manager with reset fields;
     * existing references to this object keep working.
     */
    public void clear() {
        if (instance != null) {
            synchronized (CallManager.class) {
                if (instance != null) {
                    log("CallManager.clear(), singleton assign null");
                    instance = null;
                }
            }
        }
    }

    /**
     * 异步清理通话
     */
    public void close() {
        log("CallManager.close()");
        // Cleanup runs on SyncTaskRunner, so this returns before timers and the engine are
        // released.
        SyncTaskRunner.submit(this::cleanupCall);
    }

    public void setCalleeUserId(int calleeUserID) {
        log("CallManager.setCalleeUserID():" + calleeUserID);
        calleeUserId = calleeUserID;
    }

    /**
     * Marks pre-cleanup, stops both stopwatches, then schedules close after closeDelay seconds
     * (multiplied by 1000); with a delay of 0 the close is scheduled with no wait.
     */
    public void delayClose() {
        log("CallManager.delayClose(), delay:" + closeDelay);
        preCleanup = true;
        resetStopWatch();
        delayCloseTimer = new TaskScheduler();
        delayCloseTimer.scheduleOnce(new TimerTask() {
            @Override
            public void run() {
                log("CallManager.delayClose run()");
                // The field is nulled before close() so cleanupCall does not shut down the
                // scheduler whose task is already running.
                delayCloseTimer = null;
                close();
            }
        }, closeDelay * 1000);
    }

    /**
     * Reapplies the stored mute state to the microphone without changing it.
     */
    public void ensureSilence() {
        log("CallManager.ensureSilence()" + silence);
        CallRequest.pauseMic(silence);
    }

    public void setCloseDelay(int second) {
        log("CallManager.setCloseDelay():" + second);
        closeDelay = second;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setUiState(int uiState) {
        log("CallManager.setCurrentUIState():" + uiState);
        this.uiState = uiState;
    }

    public void setHasStartedUiOnce(boolean started) {
        log("CallManager.setHasStartedUIOnce():" + started);
        hasStartedUiOnce = started;
    }

    public int getCalleeUserId() {
        log("CallManager.getCalleeUserID():" + calleeUserId);
        return calleeUserId;
    }

    public void setRestoreUi(boolean restore) {
        log("CallManager.setIsRestoreUI():" + restore);
        restoreUi = restore;
    }

    public int getUiState() {
        log("CallManager.getCurrentUIState():" + uiState);
        return uiState;
    }

    /**
     * Checks run in order and the first match picks the tip. Example: state 6 with reason 11 gives
     * the other-hung-up text, because that test comes before busy. Cancel applies only for reason
     * 1 while not talking (uiState not 3) and uiType 2. With no match an empty string is sent with
     * message 8007.
     */
    public void showCallTip(int state, int reason) {
        int id = 0;
        if (state == 11) {
            id = R.string.vst_string_call_tips_call_timeout;
        } else if (state == 10 || reason == 11) {
            id = R.string.vst_string_call_tips_other_hang_up;
        } else if (state == 6) {
            id = R.string.vst_string_call_tips_call_busy;
        } else if (state == 5) {
            if (isVideo()) {
                id = R.string.vst_string_call_tips_call_refuse;
            } else {
                id = R.string.vst_string_call_tips_call_refuse_voice;
            }
        } else if (state == 16) {
            id = R.string.vst_string_call_tips_call_version_limit;
        } else if (state == 4) {
            id = R.string.vst_string_call_cell_other_offline;
        } else if ((reason == 1) && uiState != 3 && uiType == 2) {
            id = R.string.vst_string_call_tips_call_cancel;
        }
        MessageProxy.sendMessage(8007,
                id != 0 ? AppContext.getString(id) : "");
    }


    public boolean getTaInterrupt() {
        log("CallManager.isTaInterrupt():" + taInterrupt);
        return taInterrupt;
    }

    public void setTaInterrupt(boolean taInterrupt) {
        log("CallManager.setTaInterrupt():" + taInterrupt);
        this.taInterrupt = taInterrupt;
    }

    /**
     * The exit reason text is stored before message 8010 is sent, so handlers can read it through
     * getFaultString.
     */
    public void onCallFault(int state) {
        log("CallManager.onCallFault");
        faultString = CallUiHelper.getCallExitReasonText(state);
        sendEmptyCallMessage(8010);
    }

    public String getFaultString() {
        log("CallManager.getFaultString():" + faultString);
        return faultString;
    }

    /**
     * Marks voice as started, which stops a later onRingBack from arming the ring timeout, and
     * shuts down any armed one.
     */
    public void onPreStartVoice() {
        log("CallManager.onPreStartVoice()");
        voiceStarted = true;

        if (ringBackTimer != null) {
            ringBackTimer.shutdown();
            ringBackTimer = null;
        }
        // The prompt tone is stopped and the phone vibrates only when not already talking.
        if (!talking) {
            CallPromptTonePlayer.getInstance().stopPlayback();
            CallPromptTonePlayer.getInstance().vibrate();
        }
        CallTrace.mark("processIncall");
        getInstance().ensureSilence();
    }

    /**
     * Acts only on the first ring-back before voice starts: it arms the 20-second timeout, routes
     * audio to the speaker for video calls, plays prompt tone 3, sends 8005 and starts the ringing
     * stopwatch.
     */
    public void onRingBack() {
        log("CallManager.onRingBack()");
        if (!voiceStarted) {
            voiceStarted = true;

            //if no audio after 20 secs, report the ring timeout
            ringBackTimer = new TaskScheduler();
            ringBackTimer.scheduleAtFixedRate(this::onRingBackTimeout, 20 * 1000, 1);

            setSpeakerOn(isVideo());

            CallPromptTonePlayer.getInstance().playOnUiThread(3);
            sendEmptyCallMessage(8005);
            stopWatch.start();
            uiState = 1;
        }
    }

    /**
     * The order matters: audio is resumed and the mute and speaker states are reapplied before
     * talking is announced, and the ringing stopwatch is cleared before the talk stopwatch starts,
     * so duration updates count from the moment of answering.
     */
    public void onTalking() {
        log("CallManager.onTalking()");
        talkStarted = true;
        AudioComponents.getWiredAudioRouter().resumeCall();
        CallTrace.mark("afterVoice");
        ensureSilence();
        ensureSpeakerOn();
        startNetMonitor();

        sendNotification(false);

        stopWatch.stop();
        stopWatch.reset();
        voiceStopWatch.start();

        uiState = 3;
        sendEmptyCallMessage(8006);
        talking = true;
    }

    /**
     * Static, so it survives clear(); onTalking sets it and onAppIdle resets it.
     */
    private static boolean talking;

    public static boolean getTalking() {
        return talking;
    }

    public void refuse() {
        log("CallManager.refuse()");
        CallMgrInterfaceConvert.getInstance().callHangUp();
    }

    public void toggleSilence() {
        log("CallManager.toggleSilence()");
        silence = !silence;
        CallRequest.pauseMic(silence);
    }


    /**
     * If this user still has a pending removal timer, the timer is cancelled and the old snapshot
     * removed, so a member who rejoins is listed once, by the new snapshot. Message 8001 then
     * tells listeners the list changed.
     */
    public void addMember(CallSnapshot member) {
        log("CallManager.addMember(), member:" + member.toString());
        synchronized (lock) {
            if (removeTimers.containsKey(member.getUserId())) {
                removeTimers.get(member.getUserId()).shutdown();
                removeMemberById(member.getUserId());
            }
            members.add(member);
        }
        sendEmptyCallMessage(8001);
    }

    /**
     * Builds a one-member list for the given user, records the module and call type, clears
     * preCleanup so the new call is not treated as closing, and passes 1 or 0 for video.
     */
    public void callOutToUser(int callType, int module, boolean isVideo, int userID) {
        log("callType::" + callType + "       callModule::" + module + "    userId::" + userID);
        List<CallUnit> members = new ArrayList<>();
        CallUnit callUnit = new CallUnit();
        callUnit.setUserID(userID);
        members.add(callUnit);
        CallRequest.setCallInfo(module);
        setCallType(callType);
        preCleanup = false;
        CallMgrInterfaceConvert.getInstance().callOut(callType, members, isVideo ? 1 : 0);

    }

    public boolean isSpeakerOn() {
        return AudioComponents.getWiredAudioRouter().isSpeakerOn();
    }

    public boolean getUiShown() {
        return uiShown;
    }

    public void startActivity(int callType) {
        boolean isVideo = isVideo();

        log("CallManager.startActivity(), isVideo: " + isVideo);
        startCallUi(callType, 0, isVideo);

    }

    /**
     * Reopens the call screen with the last uiType and start type 1; for video calls the floating
     * window is hidden first.
     */
    public void restoreActivity() {
        boolean isVideo = isVideo();
        log("CallManager.restoreActivity(), isVideo: " + isVideo);
        if (isVideo) {
            FloatCallManager.getInstance().setFloatVisible(false);
        }
        AppContext.getAppContext().startActivity(createCallIntent(uiType, 1, isVideo));
    }

    public void hangup() {
        log("CallManager.hangup()");
        CallMgrInterfaceConvert.getInstance().callHangUp();
    }

    /**
     * Stores uiType before launching so later restores and tips use the same type.
     */
    public void startCallUi(int uiType, int form, boolean isVideo) {
        this.uiType = uiType;
        AppContext.getAppContext().startActivity(createCallIntent(uiType, form, isVideo));
    }

    /**
     * With no member this answers true; otherwise it asks FriendManager about the first member.
     */
    public boolean isBlacklist() {
        log("CallManager.isBlacklist()");
        CallSnapshot member = getFirstMember();
        if (member == null) {
            return true;
        }
        return FriendManager.isSpecialFriend(member.getUserId());
    }

    /**
     * Sends message 8009 with the current network state straight away and then every 5000 ms until
     * stopNetMonitor shuts it down.
     */
    public void startNetMonitor() {
        log("CallManager.startNetMonitor()");

        netMonitorTimer = new TaskScheduler();
        netMonitorTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 8009;
                message.arg1 = CallRequest.getNetState();
                sendMessage(message);
            }
        }, 0, 5000);
    }

    /**
     * Each lock is acquired only when its field is still null, so repeated calls do not stack
     * locks; sleepScreen releases them. When isLocked is true, the incoming-call notification is
     * shown before the locks are taken and cancelled after.
     */
    public void wakeupScreen(boolean isLocked) {
        log("CallManager.wakeUpScreen(), isCallIn:" + isLocked);
        if (isLocked) {
            NotificationHelper.showIncomingCallNotification();
        }
        if (wakeLock == null) {
            wakeLock = PowerHelper.screenOn(AppContext.getAppContext(), "CallManager.WakeLock");
        }
        if (wifiLock == null) {
            wifiLock = NetworkHelper.acquireWifiLock(AppContext.getAppContext(), "CallManager.WifiLock");
        }
        if (isLocked) {
            NotificationHelper.cancelCallNotification();
        }
    }

    private List<CallUnit> toCallUnits(List<Integer> uids) {
        List<CallUnit> units = new ArrayList<>();
        for (Integer uid : uids) {
            CallUnit unit = new CallUnit();
            unit.setUserID(uid);
            units.add(unit);
        }
        return units;
    }

    /**
     * When no audio adapter exists yet, mode 2 is initialised first, so the config reads below
     * always have an adapter to use.
     */
    private static void applyJoinChannelParams() {
        AudioAdapter adapter = AudioModeManager.getAdapter();
        if (adapter == null) {
            AudioModeManager.initWithMode(2);
            adapter = AudioModeManager.getAdapter();
        }

        final int sourceType;
        final int outAudioGain;
        final String encoder;
        final String decoder;
        final int samplerate;
        final int bitrate;
        final char useAgc;
        sourceType = adapter.getConfig().getRecordSourceType();
        encoder = adapter.getConfig().getEqualizer();
        decoder = adapter.getConfig().getSamplingRates();
        samplerate = adapter.getConfig().getEnableAgc();
        bitrate = adapter.getConfig().getEcTailMs();
        useAgc = (char) adapter.getConfig().getUseWebRtcAec();
        outAudioGain = adapter.getConfig().getStreamType();

        log("setJoinChannelParam sourceType " + sourceType);
        // The config values go to the engine in the argument order it expects; samplerate and
        // useAgc are narrowed to char.
        CallMgrInterfaceConvert.getInstance().setJoinChannelParam(
                decoder, sourceType, outAudioGain, encoder,
                (char) samplerate, useAgc, bitrate);
    }

    public void stopNetMonitor() {
        log("CallManager.stopNetMonitor()");
        if (netMonitorTimer != null) {
            netMonitorTimer.shutdown();
            netMonitorTimer = null;
        }
    }

    /**
     * Ignores repeated accepts once answering (2) or talking (3), so callAnswer is sent at most
     * once per call from here.
     */
    public void accept() {
        log("CallManager.accept() " + uiState);
        if (uiState == 2 || uiState == 3) {
            return;
        }
        uiState = 2;
        CallMgrInterfaceConvert.getInstance().callAnswer();
    }

    private static void dismissCallUi() {
        FloatCallManager.getInstance().destroy();
    }

    public void sendNotification(boolean fromLockScreen) {
        // Without members there is no user to show, so no notification is posted.
        if (members.size() <= 0) return;
        log("CallManager.sendNotification()");
        int userId = 0;
        String title;
        userId = members.get(0).getUserId();
        title = AppContext.getAppContext().getString(R.string.call_restore);
        NotificationHelper.showCallTalkingNotification(uiType, userId, title, formatDuration(elapsedTime), fromLockScreen);

    }

    public static void sendEmptyCallMessage(int what) {
        MessageProxy.sendEmptyMessage(what);
    }

    public static void removeNotification() {
        log("CallManager.removeNotification()");
        NotificationHelper.cancelCallNotification();
    }

    /**
     * Every call-module log line goes through Log2 at error level under the tag CallModule.
     */
    public static void log(String message) {
        Log2.error("CallModule", message, false);
    }

    /**
     * Creates each stopwatch once with its listener and afterwards only stops and resets it, so
     * the listeners stay attached across calls; it also shuts down the ring-back timeout.
     */
    private void resetStopWatch() {
        log("CallManager.resetStopWatch()");
        if (stopWatch == null) {
            stopWatch = new ElapsedTimer();
            stopWatch.setListener(CallManager.this::sendStatusUpdate);
        } else {
            stopWatch.stop();
            stopWatch.reset();
        }
        if (voiceStopWatch == null) {
            voiceStopWatch = new ElapsedTimer();
            voiceStopWatch.setListener(CallManager.this::sendDurationUpdate);
        } else {
            voiceStopWatch.stop();
            voiceStopWatch.reset();
        }
        if (ringBackTimer != null) {
            ringBackTimer.shutdown();
        }
    }

    /**
     * Only what, arg1, arg2 and obj are forwarded; the Message object itself is not passed on.
     */
    public void sendMessage(Message message) {
        MessageProxy.sendMessage(message.what, message.arg1, message.arg2, message.obj);
    }

    //安全的挂断通话

    public static void securelyHangup() {
        log("CallManager.securelyHangup()");
        // The active check runs inside the async task, so a call that ended in the meantime is not
        // hung up twice.
        SyncTaskRunner.submit(() -> {
            log("CallManager.securelyHangup() task run");
            if (CallManager.isCallActive()) {
                CallManager.getInstance().hangup();
            }
        });
    }

    /**
     * A null list is ignored; calls placed here are always audio (video flag 0).
     */
    private void callOut(int callType, List<Integer> uid) {
        if (uid == null) {
            return;
        }
        log("CallManager.callOut(), callType:" + callType + " uids:" + uid.toString());
        preCleanup = false;
        CallManager.setCallType(callType);
        CallMgrInterfaceConvert.getInstance().callOut(callType, toCallUnits(uid), 0);
    }

    /**
     * 是否可呼入
     *
     * @return 返回是否可呼入状态
     */
    public static boolean canCallIn() {
        // Incoming calls are allowed only when there is no system phone call, the voice state is
        // idle, the chat room stage is not final, there is no single-match call or matching, the
        // moment recorder is closed, no video session has started and no video is being recorded.
        boolean callState = PhoneHelper.isSystemCalling(AppContext.getAppContext());
        boolean multiChat = ChatRoomRequest.isVoiceStateIdle();
        boolean chatRoom = ChatRoomManager.isStageFinal();
        boolean callIn = SingleMatchManager.isCalling();
        boolean matching = SingleMatchManager.isMatching();
        boolean record = MomentRecordUI.open;
        boolean video = VideoCallManager.INSTANCE.isSessionStarted();
        boolean recordVideo = VideoRecordManager.getInstance().isRecording();
        boolean canCallIn = !callState && multiChat && !chatRoom && !callIn && !record && !matching && !video && !recordVideo;
        log("CallManager.canCallIn():" + canCallIn + ", isVoiceStateIdle:" + multiChat + ", isJoiningChatRoom:" + chatRoom + ", isRecording:" + record
                + ", isVideoSessionStarted: " + video + ", isRecordVideoStarted: " + recordVideo);
        return canCallIn;
    }

    public List<CallSnapshot> getPendingMembers() {
        return pendingMembers;
    }

    public List<CallSnapshot> getMembers() {
        log("CallManager.getMembers()");
        return members;
    }

    public String getCallTitle() {
        return callTitle;
    }

    public void sleepScreen() {
        log("CallManager.sleepScreen()");
        NetworkHelper.releaseWifiLock(wifiLock);
        PowerHelper.screenOff(wakeLock);
    }

    /**
     * The member stays listed for 5000 ms before the timer removes it and sends 8001; meanwhile
     * its state is copied onto the listed snapshot so the UI can show it. addMember cancels this
     * timer if the user returns first.
     */
    public void scheduleMemberRemoval(final CallSnapshot member) {
        log("CallManager.removeMember(), uid:" + member.getUserId() + " add remove timer");
        TaskScheduler timer = new TaskScheduler();
        timer.scheduleOnce(new TimerTask() {
            @Override
            public void run() {
                log("CallManager.removeMember(), 5s delay run()");
                removeMemberById(member.getUserId());
                CallManager.sendEmptyCallMessage(8001);
            }
        }, 5000);
        synchronized (lock) {
            removeTimers.put(member.getUserId(), timer);
            pendingMembers.add(member);
        }
        updateMemberState(member.getUserId(), member.getState());
    }

    /**
     * Shuts down every pending removal timer so none fires after cleanup.
     */
    private void cancelDelayRemoveTimers() {
        log("CallManager.cancelDelayRemoveTimer()");

        for (Map.Entry<Integer, TaskScheduler> entry : removeTimers.entrySet()) {
            TaskScheduler timerTask = entry.getValue();
            if (timerTask != null) {
                timerTask.shutdown();
            }
        }
    }

    /**
     * Only the first matching member is updated, and message 8002 is sent only when a match
     * exists.
     */
    public void updateMemberState(int uid, int state) {
        log("CallManager.updateMemberState(), uid:" + uid + " state:" + state);
        for (CallSnapshot member : members) {
            if (member.getUserId() == uid) {
                member.setState(state);
                sendEmptyCallMessage(8002);
                break;
            }
        }
    }

    /**
     * Pushes the router's current speaker state back to it, to reassert the route after audio
     * resumes.
     */
    public void ensureSpeakerOn() {
        log("CallManager.ensureSpeakerOn()");
        setSpeakerOn(isSpeakerOn());
    }

    public void setVideoCall(boolean isVideo) {
        this.videoCall.set(isVideo);
    }

    public void setVolumeLevel(int level) {
        this.volumeLevel = level;
    }

    /**
     * @param uids uids
     */
    public void callOutAudio(List<Integer> uids) {
        callOut(0, uids);
    }

    /**
     * Returns null both when the list is null and when it is empty.
     */
    public CallSnapshot getFirstMember() {
        log("CallManager.getFirstMember()");
        synchronized (lock) {
            return members != null && members.size() > 0 ? members.get(0) : null;
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Reads the live router state rather than a stored flag, so the toggle matches the actual
     * route.
     */
    public void toggleSpeakerOn() {
        log("CallManager.toggleSpeakerOn()");
        boolean isSpeakerOn = AudioComponents.getWiredAudioRouter().isSpeakerOn();
        AudioComponents.getWiredAudioRouter().setSpeakerOn(!isSpeakerOn);
    }


}
