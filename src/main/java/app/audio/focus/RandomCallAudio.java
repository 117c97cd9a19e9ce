/*
 * Manages audio focus for the single-match call route (MODULE_SINGLE_MATCH). onFocusLost sets a
 * flag; resume, run from onFocusGained, replays it as interrupt(2) only while a call is active,
 * and requestFocusIfIdle replays it before requesting focus type 0. Interrupts run on the
 * Dispatcher interrupt thread. For module 2 they reapply SingleMatchManager's silence state and
 * replay the speaker route three times on a new thread.
 */
package app.audio.focus;

import androidx.annotation.NonNull;

import app.call.CallManager;
import app.log.Log2;
import app.settings.SettingsStore;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;

import common.audio.AudioHelper;
import common.audio.audioroute.AudioModule;

import request.CallRequest;

import singlematch.SingleMatchManager;

public class RandomCallAudio extends FocusAudioBase {
    private boolean interrupted;

    /**
     * Three applySpeaker passes one second apart (3→2→1→0); an interrupted sleep is printed and
     * the loop carries on.
     */
    private void retryFocus() {
        int retry = 3;
        do {
            applySpeaker(isPlaying());
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (--retry > 0);
    }

    private void handleInterrupt(int module) {
        CallMgrInterfaceConvert.getInstance().selfInterrupted(module);
        if (module == 2) {
            // Setting silence to its current value makes the manager apply it again.
            SingleMatchManager.setSilence(SingleMatchManager.isSilence());
            Dispatcher.runOnNewThread(this::retryFocus);
        }
    }

    public void resume() {
        CallManager.log("-----RandomCallAudio.reseme() mIsInterrupted = " + interrupted + ", isCalling = " + CallManager.isCallActive());
        if (interrupted && CallManager.isCallActive()) {
            interrupt(2);
            applySpeaker(isPlaying());
        }
        interrupted = false;
    }

    @Override
    public void abandonFocus() {
        CallManager.log("------RandomCallAudio.abandonFocus()");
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
    public void setActive(boolean isActive) {
        super.setActive(isActive);
        CallRequest.speakerOn(isActive);
    }

    public void requestFocusIfIdle() {
        CallManager.log("------RandomCallAudio.requestFocus()");
        // No focus is requested while matching is in progress, and a pending loss stays set.
        if (SingleMatchManager.isMatching()) {
            return;
        }
        // During a telephony call a pending loss is logged and kept, so focus is not requested.
        if(interrupted && AudioHelper.isTelephonyCalling()){
            Log2.error("selfInterrupted", "requestFocus isTelephonyCalling=true");
            return;
        }

        if (interrupted) {
            interrupt(2);
            interrupted = false;
        }
        requestFocusType(0);
    }

    public void interrupt(int module) {
        Dispatcher.runOnInterruptSingleThread(() -> handleInterrupt(module));
    }

    @NonNull
    @Override
    public AudioModule getAudioRoute() {
        return AudioModule.MODULE_SINGLE_MATCH;
    }

    @Override
    public boolean isTelephony() {
        return false;
    }

    @Override
    public boolean isAvailable() {
        return SettingsStore.isKeySco();
    }

    @Override
    public void onFocusLost() {
        synchronized (this) {
            interrupted = true;
        }
    }
}
