/*
 * Reacts to player events by switching the audio route and taking or releasing audio focus. Start
 * and pause route to 1 and request focus with type 3, while buffering and seek route to 2 and
 * release focus. Headset changes toggle the speaker on the given AudioPlayer, and the remaining
 * callbacks do nothing. The class is open, so subclasses can override these reactions.
 */
package app.audio

import app.audio.focus.FocusAudio
import app.player.util.PlayerListener
import com.google.android.exoplayer2.ExoPlaybackException
import common.audio.audioroute.AudioRouteSwitcher
import media.player.AudioPlayer

open class AudioRouteListener : PlayerListener {
    /**
     * This private field is set only at construction, and every focus request and release goes
     * through it.
     */
    private var playbackController: FocusAudio = NoOpAudioTask()

    override fun onPlaybackStarted(tag: Any?) {
        AudioRouteSwitcher.routeTo(1)
        startPlayback()
    }

    /**
     * A pause is handled exactly like a start: same route, and focus is requested again.
     */
    override fun onPlaybackPaused(tag: Any?) {
        AudioRouteSwitcher.routeTo(1)
        startPlayback()
    }

    override fun onBuffering(tag: Any?) {
        AudioRouteSwitcher.routeTo(2)
        stopPlayback()
    }

    override fun onSeekStarted(tag: Any?) {
        AudioRouteSwitcher.routeTo(2)
        stopPlayback()
    }

    override fun onHeadsetUnplugged(audioPlayer: AudioPlayer) {
        audioPlayer.setSpeakerOn(true)
    }

    /**
     * Reverses the speaker setting made in onHeadsetUnplugged.
     */
    override fun onHeadsetPlugged(audioPlayer: AudioPlayer) {
        audioPlayer.setSpeakerOn(false)
    }

    private fun stopPlayback() {
        playbackController.release()
    }

    private fun startPlayback() {
        playbackController.requestFocusWithType(3)
    }

    override fun onPrepared(tag: Any?) {}
    override fun onPlaybackStopped(tag: Any?) {}
    override fun onBufferingUpdate(tag: Any?, bufferedPercentage: Int) {}
    override fun onError(
        tag: Any?,
        width: Int,
        height: Int,
        error: ExoPlaybackException
    ) {
    }

    override fun onProgress(tag: Any?, position: Long, duration: Long) {}
}
