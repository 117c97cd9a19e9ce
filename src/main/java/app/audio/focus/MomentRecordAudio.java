/*
 * Requests focus type 3 for moment recording and releases it once the recorder is idle; losing
 * focus pauses the preview and recording through RecordController. The open flag is separate from
 * focus and is only flipped by toggle.
 */
package app.audio.focus;

import androidx.annotation.NonNull;

import app.session.RecordController;
import app.settings.SettingsStore;

import common.audio.audioroute.AudioModule;

public class MomentRecordAudio extends FocusAudioBase {

    private boolean recording = false;

    // Whether the room's audio mix is on; RoomHelper.toggleAudioMix flips it.
    private boolean open = false;

    private void stopRecording() {
        RecordController.pausePreview();
        RecordController.pauseRecording();
    }

    public void startRecording() {
        // The recording flag keeps repeated starts from requesting focus again.
        if (!recording) {
            requestFocusType(3);
            recording = true;
        }
    }

    public void onIdle() {
        // Abandons focus only when neither RecordController state equals 1 and a start was
        // recorded.
        if (RecordController.getPlayState() != 1 && RecordController.getState() != 1 && recording) {
            abandonFocus();
            recording = false;
        }
    }

    public void pause() {
        applyAudioMode();
    }

    public boolean isOpen() {
        return open;
    }

    public void toggle() {
        open = !open;
    }

    public void resume() {
        restoreAudioMode();
    }


    @NonNull
    @Override
    public AudioModule getAudioRoute() {
        return AudioModule.MODULE_MOMENT_RECORD;
    }

    @Override
    public boolean isTelephony() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return SettingsStore.isKeySco();
    }

    @Override
    public void onFocusGained() {
    }

    @Override
    public void onFocusLost() {
        // Leaves recording set, so a later onIdle can still abandon focus.
        stopRecording();
    }
}
