/*
 * Handles audio focus for the match-game call route, which reports itself as non-telephony. Losing
 * focus sets a flag; resume (run from onFocusGained) or requestFocusIfIdle clear it and queue
 * interrupt(2). That interrupt's handler runs on the Dispatcher interrupt thread, reports
 * selfInterrupted and, for module 2, writes the current speaker state back to
 * MatchGameCallManager.
 */
package app.audio.focus;

import androidx.annotation.NonNull;

import app.call.CallManager;
import app.call2.MatchGameCallManager;
import app.log.Log2;
import app.settings.SettingsStore;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;

import common.audio.AudioHelper;
import common.audio.audioroute.AudioModule;

import request.CallRequest;

public class MatchGameCallAudio extends FocusAudioBase {

    private boolean interrupted;

    private static void onInterruptDone(int module) {
        CallMgrInterfaceConvert.getInstance().selfInterrupted(module);
        if (module == 2) {
            // Setting the speaker to its own current value makes the manager apply it again after
            // the interrupt.
            MatchGameCallManager.setSpeakerOn(MatchGameCallManager.isSpeakerOn());
        }
    }

    @Override
    public void abandonFocus() {
        CallManager.log("------MatchGameCallAudio.abandonFocus()");
        // 主动释放焦点
        super.abandonFocus();
    }

    @Override
    public void onFocusGained() {
        synchronized (this) {
            resume();
        }
    }

    @Override
    public void onFocusLost() {
        synchronized (this) {
            interrupted = true;
        }
    }

    @Override
    public void setActive(boolean isActive) {
        super.setActive(isActive);
        CallRequest.speakerOn(isActive);
    }

    /**
     * Applies the audio mode first, then drops any pending loss and deactivates, which through
     * setActive also sends speakerOn(false).
     */
    public void pause() {
        applyAudioMode();
        // 解除被打断状态
        interrupted = false;
        setActive(false);
    }

    public void requestFocusIfIdle() {
        CallManager.log("------MatchGameCallAudio.requestFocus()");
        // A pending loss during a telephony call logs an error and returns with the flag kept, so
        // focus is not requested.
        if (interrupted && AudioHelper.isTelephonyCalling()) {
            Log2.error("selfInterrupted", "requestFocus isTelephonyCalling=true");
            return;
        }
        if (interrupted) {
            interrupt(2);
            interrupted = false;
        }
        requestFocusType(0);
    }

    public void resume() {
        CallManager.log("-----MatchGameCallAudio.reseme() mIsInterrupted = " + interrupted + ", isCalling = " + CallManager.isCallActive());
        // Replays the loss only while a call is active; the flag is cleared either way.
        if (interrupted && CallManager.isCallActive()) {
            interrupt(2);
            applySpeaker(isPlaying());
        }
        interrupted = false;
    }

    public void interrupt(int module) {
        Dispatcher.runOnInterruptSingleThread(() -> onInterruptDone(module));
    }

    @NonNull
    @Override
    public AudioModule getAudioRoute() {
        return AudioModule.MODULE_MATCH_GAME_CALL;
    }

    @Override
    public boolean isTelephony() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return SettingsStore.isKeySco();
    }

}
