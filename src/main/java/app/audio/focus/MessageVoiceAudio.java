/*
 * Routing holder for message voice playback (MODULE_MESSAGE_VOICE), with no focus handling of its
 * own. setVoiceActive stores the flag before calling applyAudioMode because isTelephony returns
 * that flag and applyAudioMode reads isTelephony when it builds the route parameter.
 */
package app.audio.focus;

import app.settings.SettingsStore;

import common.audio.audioroute.AudioModule;

import org.jetbrains.annotations.NotNull;

public final class MessageVoiceAudio extends FocusAudioBase {

    private boolean voiceActive;

    public final void setVoiceActive(boolean active) {
        voiceActive = active;
        applyAudioMode();
    }

    public final void stopVoice() {
        restoreAudioMode();
    }

    @Override
    @NotNull
    public AudioModule getAudioRoute() {
        return AudioModule.MODULE_MESSAGE_VOICE;
    }

    @Override
    public boolean isTelephony() {
        return voiceActive;
    }

    @Override
    public boolean isAvailable() {
        return SettingsStore.isKeySco();
    }
}
