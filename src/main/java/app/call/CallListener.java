/*
 * Receives the call engine's callbacks and routes each one by call type: types 3 and 5 go to
 * SingleMatchManager and MatchGameCallManager, and other calls drive CallManager's screens, member
 * list, audio routing, broadcasts and call-log writing. Three fields carry state between callbacks
 * of one call: the exit reason recorded in onCallFault, the CallLog built in onWriteCallLog, and
 * the video flag set in onPreCallIn or onCallOut. onCallEnd reads all three, and onCallCleanUpDone
 * resets the exit reason, the log and the flag afterwards. For calls of other types, onPreCallIn
 * may take a partial wake lock. A 30-second timer, onCallIn, the next onPreCallIn or cleanup
 * releases it.
 */
package app.call;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.call2.MatchGameCallManager;
import app.context.AppContext;
import app.log.Log2;
import app.permission.PermissionDialogUtil;
import app.room.foreground.ForegroundController;
import app.room.foreground.RoomType;
import app.schedule.TaskScheduler;
import app.toast.ToastUtil;
import app.videocall.CallLog;
import app.videocall.CallSnapshot;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.PowerHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.ixtetor.callconvert.CallbackInterface;
import com.obdefen.manger.CallUnit;

import common.audio.AudioComponents;

import family.FamilyActivity;

import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;

import request.CallRequest;

import singlematch.SingleMatchManager;

/**
 * 通话通信接口
 */
public class CallListener implements CallbackInterface {

    /**
     * Written only inside code synchronized on this object: releasePartialWakeLock, the
     * acquisition block in onPreCallIn and its timer task. It is null while no lock is held.
     */
    private PowerManager.WakeLock     wakeLock      = null;
    /**
     * Timer of the current wake lock. The timer task compares this field against its own timer by
     * identity to tell whether it is stale.
     */
    private TaskScheduler wakeLockTimer = null;

    /**
     * Exit reason from the last onCallFault. It is stored even when it is 0, and 0 means no
     * reason. onCallCleanUpDone resets it.
     */
    private AtomicInteger exitReason = new AtomicInteger(0);
    /**
     * CallLog built by onWriteCallLog. onCallEnd writes it only for type 0 calls with direction 2.
     * Cleanup clears it so the next call starts without one.
     */
    private AtomicReference<CallLog> callLog = new AtomicReference<>();
    /**
     * Video flag for the current call, set in onPreCallIn and onCallOut and passed to
     * writeNormalCall in onCallEnd.
     */
    private AtomicBoolean videoCall = new AtomicBoolean(false);

    /**
     * The timer is cancelled before the release. Its task releases the lock only while its own
     * timer is still the current one.
     */
    private synchronized void releasePartialWakeLock() {
        CallManager.log("CallListener.ensurePartialWakeLockReleased()");
        if (wakeLockTimer != null) {
            wakeLockTimer.shutdown();
            // A timer task already waiting on this monitor will then find null here and return
            // without releasing.
            wakeLockTimer = null;
        }
        PowerHelper.releaseWakeLock(wakeLock);
        wakeLock = null;
    }

    @Override
    public void onCallAccept() {
        CallManager.log("----------onCallAccept()");
    }

    @Override
    public void onCallAudioDeviceError(int errorCode) {
        Log2.error("onCallAudioDeviceError " + errorCode);
        if (errorCode == 114) {// 录音被占用
            ToastUtil.showToastRes(R.string.vst_string_audio_record_occupy_error);
        } else if (errorCode == 113) {// 没有录音权限, 提示用户设置录音权限
            // The permission dialog is posted to the UI thread one second later instead of being
            // shown from this callback.
            Dispatcher.delayRunOnUiThread(CallListener::requestRecordPermission, 1000);
        }
    }

    @Override
    public void onCallCleanUpDone() {
        CallManager.log("----------onCallCleanUpDone(), callType::" + CallManager.getCallType());
        // Per-call state is reset first so the next call does not start with this call's exit
        // reason or log.
        exitReason.set(0);
        callLog.set(null);
        Dispatcher.runOnUiThread(CallListener::clearCallState);
        CallRequest.pauseMic(false);
        CallRequest.speakerOn(false);
        MessageProxy.sendMessage(40110016);
        // Uses CallManager's stored type, which onNewCallUnit copies from the engine. Only types
        // other than 3 and 5 release the wake lock and return CallManager to idle here.
        if (CallManager.getCallType() == 3) {
            SingleMatchManager.onCallCleanUp();
        }else if (CallManager.getCallType() == 5){
            MatchGameCallManager.onCallCleanUpDone2();
        } else {
            releasePartialWakeLock();
            CallManager.onAppIdle();
        }
        videoCall.set(false);
        CallManager.sendEmptyCallMessage(40120058);
    }

    @Override
    public void onCallEnd(int hangupReason) {
        CallManager.log("----------onCallEnd(), hangupReason:" + hangupReason);

        // Foreground is stopped for every call type before dispatch, matching the start in
        // onTalkBegin.
        ForegroundController.stopForeground(RoomType.Call.getCode());
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3) {
            SingleMatchManager.onCallEnd(hangupReason);
            return;
        }else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            MatchGameCallManager.onCallEnd2(hangupReason);
            return;
        }

        // If the hangup reason is not 1 and the call UI was never shown, the prompt-tone player
        // maps code 10 to a delay. That delay is stored as the close delay before delayClose runs
        // below.
        if (hangupReason != 1 && !CallManager.getInstance().getUiShown()) {
            int closeDelay = CallPromptTonePlayer.getInstance().mapErrorCode(10);
            CallManager.getInstance().setCloseDelay(closeDelay);
        }

        // Both values are read once so that the log write and the call tip use the same values.
        CallLog currentCallLog = callLog.get();
        int currentExitReason = exitReason.get();

        // Only type 0 calls whose stored log has direction 2 are written here. For example, a type
        // 0 call with direction 2, stored exit reason 1050023 and hangup reason 1 is written with
        // both of those reasons.
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 0
                && currentCallLog != null && currentCallLog.getDirection() == 2) {
            CallLogHelper.writeNormalCall(
                    currentCallLog,
                    currentExitReason,
                    hangupReason,
                    videoCall.get()
            );
        }
        // The wired audio router is paused when a call starts in onCallIn or onCallOut and stopped
        // here.
        AudioComponents.getWiredAudioRouter().stop();
        CallManager.getInstance().showCallTip(currentExitReason, hangupReason);
        CallManager.getInstance().stopNetMonitor();
        CallManager.getInstance().delayClose();
    }

    @Override
    public void onCallFault(CallUnit callUnit, int callerCount, boolean isLongpolling) {
        CallManager.log("----------onCallFault(), CallUnit:" + callUnit.toString()
                + " memberCount:" + callerCount + " isMultiCall:" + isLongpolling);
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3) {
            SingleMatchManager.onMatchStart();
            return;
        }else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            MatchGameCallManager.onCallFault2();
            return;
        }

        // The reason is stored before the zero check so onCallEnd sees the latest value. A reason
        // of 0 then ends handling with no hangup and no net-monitor stop.
        int reason = callUnit.getExitReason();
        exitReason.set(reason);
        if (reason == 0) {
            return;
        }

        // With long polling the call is not hung up here. When callerCount is below 1 the UI is
        // only marked as shown, so a later onCallEnd sets no close delay.
        if (isLongpolling) {
            if (callerCount < 1) {
                CallManager.getInstance().setUiShown(true);
            }
        } else {
            if (reason == 1050023) {
                // 禁言退出: 延迟 1 秒弹出提示
                new TaskScheduler().scheduleOnce(new TimerTask() {
                    @Override
                    public void run() {
                        // run executes on the timer's thread, so the dialog is built on the UI
                        // thread.
                        Dispatcher.runOnUiThread(this::showForbidSpeakDialog);
                    }

                    private void showForbidSpeakDialog() {
                        FragmentActivity act = AppContext.getTopActivity();
                        // The top activity may have finished during the one-second delay, so the
                        // dialog is shown only while it is running.
                        if (ActivityHelper.isActivityRunning(act)) {
                            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(act);
                            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
                            builder.setMessage(R.string.call_exit_reason_forbid_speak);
                            builder.setPositiveButton(R.string.vst_string_common_new_i_known, null);
                            builder.create().show();
                        }
                    }
                }, 1000);
            } else {
                // Any other nonzero reason sets UI state 5 and reports the reason to CallManager
                // before the hangup below.
                CallManager.getInstance().setUiState(5);
                CallManager.getInstance().onCallFault(reason);
            }
            // Both branches hang up at once. For reason 1050023 the dialog appears about a second
            // later.
            CallMgrInterfaceConvert.getInstance().callHangUp();
        }

        CallManager.getInstance().stopNetMonitor();
    }

    @Override
    public void onCallIn() {
        CallManager.log("----------onCallIn()");

        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3) {
            SingleMatchManager.onRoundUpdate();
            // A type 3 call is answered only while the match manager is idle, and hung up
            // otherwise.
            if (SingleMatchManager.isIdle()) {
                CallMgrInterfaceConvert.getInstance().callAnswer();
            } else {
                CallMgrInterfaceConvert.getInstance().callHangUp();
            }
            return;
        }else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            MatchGameCallManager.answerCall();
            return;
        }
        // The wake lock from onPreCallIn is released before the blacklist check, so it is dropped
        // whether the call is rejected or shown.
        releasePartialWakeLock();
        if (CallManager.getInstance().isBlacklist()) {
            CallManager.log("caller is blacklisted");
            CallMgrInterfaceConvert.getInstance().callHangUp();
            return;
        }
        //app的电话状态广播
        Intent intent = new Intent("ACTION_CALL");
        intent.putExtra("call_reason", "app_incoming");
        LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(intent);

        AudioComponents.getWiredAudioRouter().pause();
        // Incoming calls pass true to wakeupScreen and screen 3 to startActivity. Outgoing types 0
        // and 1 pass false with screens 2 and 1.
        CallManager.getInstance().wakeupScreen(true);
        CallManager.getInstance().startActivity(3);
    }

    @Override
    public void onCallOut(int callOutType, int isVideo, int serverInterface) {
        // Any nonzero isVideo counts as video, so 2 gives true just as 1 does.
        boolean video = (isVideo != 0);
        CallManager.log("----------onCallOut(), callOutType:" + callOutType
                + " isVideo: " + video + " result:" + serverInterface);
        // The flag is recorded before the type checks, so types 3 and 5 also keep it.
        CallManager.getInstance().setVideoCall(video);
        videoCall.set(video);
        // Dispatch here uses the callOutType argument, not the engine's stored type.
        if (callOutType == 3) {
            SingleMatchManager.markNotIdle();
            return;
        }else if (callOutType == 5){
            return;
        }
        //app的电话状态广播
        Intent intent = new Intent("ACTION_CALL");
        intent.putExtra("call_reason", "app_outgoing");
        LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(intent);

        // Only types 0 and 1 open a call screen. Other types still send the broadcast above but do
        // nothing more.
        switch (callOutType) {
            case 0: {
                AudioComponents.getWiredAudioRouter().pause();
                CallManager.getInstance().wakeupScreen(false);
                CallManager.getInstance().startActivity(2);
                break;
            }

            case 1: {
                AudioComponents.getWiredAudioRouter().pause();
                CallManager.getInstance().wakeupScreen(false);
                CallManager.getInstance().startActivity(1);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onCallServiceFault() {
        CallManager.log("----------onCallServiceFault()");
    }

    @Override
    public void onCallUnitLeave(CallUnit callUnit) {
        CallManager.log("----------onCallUnitLeave(), CallUnit:" + callUnit);
        // Leave events of types 3, 4 and 5 are ignored. Only other types remove members.
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3) {
            return;
        }else if (CallMgrInterfaceConvert.getInstance().getCallType() == 4){
            return ;
        }else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            return;
        }

        if (callUnit == null) {
            return ;
        }
        // Removal is scheduled through CallManager with a CallSnapshot built from the unit.
        CallManager.getInstance().scheduleMemberRemoval(new CallSnapshot(callUnit));

    }

    @Override
    public void onCallUnitStateChanged(CallUnit callUnit) {
        CallManager.log("----------onCallUnitStateChanged(), CallUnit:" + callUnit.toString());
        // Types 3, 4 and 5 skip member-state updates, as in onCallUnitLeave.
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3) {
            return;
        }else if (CallMgrInterfaceConvert.getInstance().getCallType() == 4){
            return ;
        }else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            return;
        }
        CallManager.getInstance().updateMemberState(callUnit.getUserID(), callUnit.getState());

    }

    @Override
    public void onInviteAnother() {
        CallManager.log("----------onInviteAnotherContact()");
    }

    @Override
    public void onNewCallUnit(CallUnit callUnit) {
        CallManager.log("----------onNewCallUnit(), CallUnit:" + callUnit);
        // The engine's type is copied into CallManager before the type checks, so it happens for
        // every type. onCallCleanUpDone, which reads CallManager.getCallType, then dispatches the
        // same way.
        CallManager.setCallType(CallMgrInterfaceConvert.getInstance().getCallType());
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3) {
            // A round is set only when the unit exists and its user ID is positive.
            if (callUnit != null && callUnit.getUserID() > 0) {
                SingleMatchManager.setCurrentRound(callUnit.getUserID());
            }
            return;
        }else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            return;
        }

        if (callUnit == null) {
            return ;
        }

        CallManager.getInstance().addMember(new CallSnapshot(callUnit));
    }

    @Override
    public boolean onPreCallIn(int isVideo) {
        boolean video = (isVideo != 0);
        CallManager.log("----------onPreCallIn(), isVideo: " + video);
        CallManager.getInstance().setVideoCall(video);
        videoCall.set(video);
        // Type 3 accepts at once with no check and no wake lock. Type 5 leaves the answer to
        // MatchGameCallManager.
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3) {
            return true;
        }else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            return MatchGameCallManager.onPreCallIn2();
        }

        // Any lock left from an earlier call is released before a new one may be taken, so at most
        // one lock and one timer are live.
        releasePartialWakeLock();
        boolean canCall = CallManager.canCallIn();
        // Hold a partial wake lock; a timer releases it after 30 seconds.
        if (canCall) {
            // Acquisition and timer setup run under the same monitor as the timer task, so the
            // task cannot see the new timer before the lock field is set.
            synchronized (this) {
            wakeLock = PowerHelper.acquirePartialWakeLock(AppContext.getAppContext(), "CallManager" + "." + "PartialWakeLock");
            final TaskScheduler timer = new TaskScheduler();
            wakeLockTimer = timer;
            timer.scheduleOnce(new TimerTask() {
                @Override
                public void run() {
                    synchronized (CallListener.this) {
                        // If releasePartialWakeLock or a later onPreCallIn has replaced or cleared
                        // the timer, this stale task returns here without touching the newer lock.
                        if (wakeLockTimer != timer) {
                            return;
                        }
                        CallManager.log("CallListener, partial wake lock timer run()");
                        PowerHelper.releaseWakeLock(wakeLock);
                        wakeLock = null;
                        wakeLockTimer = null;
                    }
                }
            }, 30000);
            }
        }
        CallManager.log("----------canCallIn:" + canCall);
        // When this is false, no wake lock is held after the release above.
        return canCall;

    }

    @Override
    public void onPreStartVoice() {
        CallManager.log("----------onPreStartVoice()");
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3) {
            SingleMatchManager.onPreStartVoice();
        } else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            MatchGameCallManager.onPreStartVoice2();
        }else {
            CallManager.getInstance().onPreStartVoice();
        }
    }

    @Override
    public void onRingback(CallUnit callUnit) {
        CallManager.log("----------onRingback()");
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3) {
            return;
        }else if (CallMgrInterfaceConvert.getInstance().getCallType() == 4){
            return ;
        }else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            return ;
        }
        CallManager.getInstance().onRingBack();
    }

    @Override
    public void onTalkBegin() {
        int callType = CallMgrInterfaceConvert.getInstance().getCallType();
        CallManager.log("----------onTalkBegin() callType::" + callType);
        // Foreground is started for every call type and stopped in onCallEnd.
        ForegroundController.startForeground(RoomType.Call.getCode());

        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3) {
            SingleMatchManager.onTalkBegin();
        } else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            MatchGameCallManager.onTalkBegin2();
        }else {
            CallManager.getInstance().onTalking();
        }
    }

    @Override
    public void onUserInterrupted(int userId, int interruptState) {
        CallManager.log("CallListener.onUserInterrupted(), userId:" + userId + ", interruptState:" + interruptState);
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3) {
            SingleMatchManager.onTalkEnd();
            return;
        }else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
            // For type 5 the flag changes only while a match-game call is in progress. An
            // interruptState of 1 sets it, and any other value clears it.
            if (MatchGameCallManager.isCalling()){
                MatchGameCallManager.setUserInterrupted(interruptState == 1);
                MessageProxy.sendEmptyMessage(40250029);
            }
            return;
        }

        // Only the first member of an active call counts. For example, a matching userId with
        // state 1 sets the flag true and posts message 8012, and state 0 sets it false.
        if (CallManager.isCallActive2() && userId == CallManager.getInstance().getFirstMember().getUserId()) {
            CallManager.getInstance().setTaInterrupt(interruptState == 1);
            MessageProxy.sendEmptyMessage(8012);
        }
    }

    @Override
    public void onUserNetworkBad(int userid) {
        CallManager.log("onUserNetworkBad");
        MessageProxy.sendMessage(40120352, userid);
    }

    @Override
    public void onWaitToTalk() {
        CallManager.log("----------onWaitToTalk()");
        // Only type 3 reacts to this callback. Other types just log it.
        if (CallMgrInterfaceConvert.getInstance().getCallType() == 3) {
            SingleMatchManager.onWaitToTalk();
            return;
        }
    }

    @Override
    public boolean onBackgroundMode(CallUnit callUnit) {
        CallManager.log("----------onBackgroundMode(), CallUnit:" + callUnit.toString());
        // Returns false for every unit, with no other handling.
        return false;
    }

    @Override
    public void onCallMemberSpeaking(JSONArray jsonArray) {
        MessageProxy.sendMessage(40260041, jsonArray);
    }

    @Override
    public void onWriteCallLog(List<CallUnit> callers, int callType, int dateTime, int duration) {
        CallManager.log("----------onWriteCallLog(), size:" + callers.size()
                + " callType:" + callType
                + " dateTime:" + dateTime
                + " duration:" + duration
                + " member data:" + callers.toString());

        // The log is stored for every caller and type before the filters below, so onCallEnd can
        // still write it when saving is skipped here.
        callLog.set(CallLogHelper.buildCallLog(callers,  callType, dateTime, duration));

        // The first caller decides the path, so callers must hold at least one entry. A first user
        // ID of 10000 skips saving and the rate, signal and volume updates.
        if (callers.get(0).getUserID() != 10000) {
            // Type 3 saves only while RandomMatchWaiting reports waiting. Type 5 never saves here.
            if (CallMgrInterfaceConvert.getInstance().getCallType() == 3 && !RandomMatchWaiting.isWaiting()) {
                return;
            }else if (CallMgrInterfaceConvert.getInstance().getCallType() == 5){
                return;
            }

            CallLogHelper.saveCallLog(callers, callType, dateTime, duration);

            // setRate receives the call type, setSignal receives the duration and setVolumeLevel
            // receives the first caller's ID.
            CallManager.getInstance().setRate(callType);
            CallManager.getInstance().setSignal(duration);
            CallManager.getInstance().setVolumeLevel(callers.get(0).getUserID());
        }
    }

    private static void openRecordPermissionSettings(View v, boolean cancel) {
        // Both dialog choices first hang up the call and post message 40260006. This choice then
        // opens the permission settings.
        CallManager.getInstance().hangup();
        MessageProxy.sendEmptyMessage(40260006);
        try {
            FragmentActivity activity = AppContext.getTopActivity();
            // When there is no top activity, the clicked view's context is used, but only if it is
            // a FamilyActivity.
            if (activity == null && v != null && v.getContext() instanceof FamilyActivity) {
                activity = (FragmentActivity) v.getContext();
            }
            PermissionDialogUtil.getInstance().openPermissionSettings(activity);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastRes(R.string.can_not_open_settings);
        }
    }

    private static void onRecordPermissionCancel(View v, boolean cancel) {
        CallManager.getInstance().hangup();
        MessageProxy.sendEmptyMessage(40260006);
    }

    // 提示用户去设置开启录音权限
    private static void requestRecordPermission() {
        // The dialog uses whichever activity is on top when it runs, one second after the audio
        // error.
        PermissionDialogUtil.getInstance().showPermissionDialogWithCallbacks(AppContext.getTopActivity(),
                cn.velmeria.lmkit.R.string.go_settings_open_record_permission,
                (v, cancel) -> openRecordPermissionSettings(v, cancel),
                (v, cancel) -> onRecordPermissionCancel(v, cancel));
    }

    private static void clearCallState() {
        // Runs on the UI thread, where onCallCleanUpDone posts it.
        CallPromptTonePlayer.getInstance().stopOnUiThread();
    }
}
