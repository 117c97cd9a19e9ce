/*
 * Playback callback that turns speakerphone-if-no-headset routing on when playback starts and off
 * when it stops.
 */
package app.audio;

import app.player.util.PlaybackCallback;

import common.audio.audioroute.MusicRouteController;

public class AudioRouteCallback implements PlaybackCallback {

    @Override
    public void onStart() {
        MusicRouteController.setSpeakerphoneIfNoHeadset(true);
    }

    @Override
    public void onStop() {
        MusicRouteController.setSpeakerphoneIfNoHeadset(false);
    }
}
