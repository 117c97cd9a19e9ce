/*
 * Drives audio focus for the call route (AudioModule.MODULE_CALL). Focus callbacks record a
 * lost-focus flag, and resumeCall or resumeOnForeground later clear it and, when the call can
 * continue, queue interrupt(2). Interrupts run on the Dispatcher's interrupt thread and report
 * selfInterrupted; for module 2 they also silence the call and replay the speaker route on a
 * separate thread. setActive and setPlaying mirror their value to CallRequest.speakerOn.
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

public class CallAudio extends FocusAudioBase {
    private boolean interrupted;

    /**
     * Calls applySpeaker three times, one second apart: retry goes 3→2→1→0, and the loop ends when
     * the pre-decrement reaches zero, so it takes about three seconds. An interrupted sleep is
     * only printed and the loop goes on. It runs on its own thread, so the interrupt thread is not
     * held for those seconds.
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
            CallManager.getInstance().ensureSilence();
            Dispatcher.runOnNewThread(this::retryFocus);
        }
    }

    public void resumeCall() {
        // While a telephony call is in progress this returns with the flag still set, so a later
        // call repeats the check.
        if (interrupted && AudioHelper.isTelephonyCalling()) {
            return;
        }
        if (interrupted) {
            interrupt(2);
            interrupted = false;
        }
        requestFocusType(0);
    }

    public void resumeOnForeground() {
        CallManager.log("-----CallAudio.resume() mIsInterrupted = " + interrupted + ", isCalling = " + CallManager.isCallActive());
        if (interrupted && CallManager.isCallActive()) {
            interrupt(2);
        }
        // Cleared even when no call is active, so a stale loss is dropped rather than replayed.
        interrupted = false;
    }

    public void stop() {
        restoreAudioMode();
        interrupted = false;
        setPlaying(false);
    }

    @Override
    public void onFocusGained() {
        Log2.logStack("alu-audio");
        synchronized (this) {
            resumeOnForeground();
        }
    }

    @Override
    public void onFocusLost() {
        Log2.logStack("alu-audio");
        synchronized (this) {
            interrupted = true;
        }
    }


    @Override
    public void setActive(boolean isActive) {
        super.setActive(isActive);
        CallRequest.speakerOn(isActive);
    }

    @Override
    public void setPlaying(boolean playing) {
        super.setPlaying(playing);
        CallRequest.speakerOn(playing);
    }

    public void pause() {
        interrupted = false;
        setPlaying(false);
        applyAudioMode();
    }

    public void interrupt(int module) {
        Dispatcher.runOnInterruptSingleThread(() -> handleInterrupt(module));
    }

    @NonNull
    @Override
    public AudioModule getAudioRoute() {
        return AudioModule.MODULE_CALL;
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
    public void abandonFocus() {
        // 主动释放焦点
        super.abandonFocus();
    }
}
