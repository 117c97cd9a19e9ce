/*
 * Manages audio focus for the match-game route and, unlike the call classes, tracks whether focus
 * is held. onFocusGained sets focusHeld; onFocusLost, pause, stop and abandonFocus clear it;
 * requestFocusIfIdle sets it from requestFocusType's result. A lost-focus flag is replayed as
 * interrupt(2) on the next gain or request, with a callback that reapplies the current mute state
 * once the interrupt is reported.
 */
package app.audio.focus;

import androidx.annotation.NonNull;

import app.call2.MatchGameManager;
import app.settings.SettingsStore;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.audio.AudioHelper;
import common.audio.audioroute.AudioModule;

import request.CallRequest;
import request.RandomMatchMoreRequest;

public class MatchGameAudio extends FocusAudioBase {
    /** 是否被打断 */
    private boolean interrupted;

    private boolean focusHeld = false;

    /**
     * Runs on the Dispatcher interrupt thread. It reports the module to RandomMatchMoreRequest,
     * then calls back with rescode 0 and no data; interrupt passes a null callback, which the null
     * check skips.
     */
    private static void notifyInterruptDone(int module, Callback<Integer> dataCallback) {
        RandomMatchMoreRequest.selfMaskedBallInterrupted(module);
        if (dataCallback != null) {
            dataCallback.onCallback(module, 0, 0);
        }
    }

    public synchronized void resumeCall() {
        if (interrupted) {
            interruptWithCallback(2, new Callback<Integer>() {
                @Override
                public void onCallback(int module, int rescode, Integer data) {
                    // Writes the current mute value back so the manager applies it again after the
                    // interrupt.
                    MatchGameManager.setMuted(MatchGameManager.isMuted());
                }

                @Override
                public void onTimeout(int module) {

                }
            });
            applySpeaker(isPlaying());
        }
        interrupted = false;
    }

    public void stop() {
        interrupted = false;
        focusHeld = false;
        restoreAudioMode();
    }

    @Override
    public void abandonFocus() {
        focusHeld = false;
        super.abandonFocus();
    }

    @Override
    public void onFocusGained() {
        // resumeCall is itself synchronized on this, so the nested lock is simply reentered.
        synchronized (this) {
            focusHeld = true;
            resumeCall();
        }
    }

    @Override
    public void onFocusLost() {
        synchronized (this) {
            focusHeld = false;
            interrupted = true;
        }
    }

    @Override
    public void setActive(boolean isActive) {
        super.setActive(isActive);
        CallRequest.speakerOn(isActive);
    }



    public void pause() {
        // 解除打断状态
        interrupted = false;
        focusHeld = false;
        applyAudioMode();
    }

    /**
     * Skips the request while a lost-focus flag coincides with a telephony call. Otherwise it
     * replays the loss as interrupt(2) and sets focusHeld only when requestFocusType(0) returns 1;
     * any other return leaves it false.
     */
    public void requestFocusIfIdle() {
        if (interrupted && AudioHelper.isTelephonyCalling()) {
            return;
        }
        if (interrupted) {
            interruptWithCallback(2, new Callback<Integer>() {
                @Override
                public void onCallback(int module, int rescode, Integer data) {
                    MatchGameManager.setMuted(MatchGameManager.isMuted());
                }

                @Override
                public void onTimeout(int module) {

                }
            });
            interrupted = false;
        }
        // 申请系统焦点
        focusHeld = requestFocusType(0) == 1;
    }

    private static void interruptWithCallback(int module, Callback<Integer> dataCallback) {
        Dispatcher.runOnInterruptSingleThread(() -> notifyInterruptDone(module, dataCallback));
    }

    public void interrupt(int module) {
        interruptWithCallback(module, null);
    }

    @NonNull
    @Override
    public AudioModule getAudioRoute() {
        return AudioModule.MODULE_MATCH_GAME;
    }

    @Override
    public boolean isTelephony() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return SettingsStore.isKeySco();
    }

    public boolean isFocusHeld() {
        return focusHeld;
    }
}
