/*
 * Callback contract notified when video playback starts and when it completes.
 */
package app.animation3;

public interface VideoPlaybackListener {

    void onVideoStart();

    /**
     * 播放结束时，回调
     */
    void onVideoComplete();

}
