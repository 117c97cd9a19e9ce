package app.player.util

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import java.lang.ref.WeakReference

/**
 * Forwards the player error, the player state and the `e` flag callbacks to the listener
 * through a weak reference; all other callbacks keep their default behaviour.
 */
class WeakEventListener(listener: Player.EventListener) : Player.EventListener {
    private val weakDelegate = WeakReference<Player.EventListener>(listener)

    override fun onPlayerError(error: ExoPlaybackException) {
        // Once the listener has been collected, the callback is silently dropped.
        weakDelegate.get()?.onPlayerError(error)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        weakDelegate.get()?.onPlayerStateChanged(playWhenReady, playbackState)
    }

    override fun onIsPlayingChanged(value: Boolean) {
        weakDelegate.get()?.onIsPlayingChanged(value)
    }
}
