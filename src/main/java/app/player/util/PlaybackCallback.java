/*
 * Callback pair notified when playback starts and when it stops.
 */
package app.player.util;

public interface PlaybackCallback {

    void onStart();

    void onStop();

}
