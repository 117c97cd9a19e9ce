/*
 * Playback callback that sets the system audio router's playing flag to true on start and false on
 * stop.
 */
package app.audio;

import app.player.util.PlaybackCallback;

import common.audio.AudioComponents;

public class AudioEngineCallback implements PlaybackCallback {

    @Override
    public void onStart() {
        AudioComponents.getSystemAudioRouter().setPlaying(true);
    }

    @Override
    public void onStop() {
        AudioComponents.getSystemAudioRouter().setPlaying(false);
    }
}
