/*
 * Plays one audio URI at a time through an ExoPlayer instance, optionally looping, and reports
 * state, progress and headset events to a PlayerListener along with a caller-supplied tag. start()
 * posts prepareAndPlay() to the main thread, which resets any earlier playback, picks audio
 * attributes from the current audio mode, builds a progressive source and sets playWhenReady.
 * ExoPlayer callbacks update the stored playbackState and forward events; onIsPlayingChanged()
 * starts the RepeatingTimer, whose onTick() reports position and buffering. After release() the
 * player must not be used again.
 */
package media.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.util.Log

import app.player.util.PlaybackCallback
import app.player.util.PlayerListener
import app.player.util.RepeatingTimer
import app.player.util.WeakEventListener

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AudioPlayer(private val context: Context, private var listener: PlayerListener?) : Player.EventListener, RepeatingTimer.TickCallback {

    /**
     * Until this is set, setSpeakerOn() throws IllegalStateException.
     */
    private var speakerSwitch: PlaybackCallback? = null

    /**
     * Each read builds a fresh scope on the IO dispatcher with no parent job, so nothing here
     * keeps or cancels the jobs launched through it; launch() passes Main, which replaces IO.
     */
    private val scope: CoroutineScope
        get() = CoroutineScope(Dispatchers.IO)

    private val player: SimpleExoPlayer

    /**
     * Passed back unchanged in every listener call; set by prepareAndPlay() and cleared to null on
     * a player error.
     */
    var tag: Any? = null
        private set

    /**
     * Keeps registration and unregistration from running twice for the same receiver.
     */
    private var receiverRegistered = false

    private var isHeadsetConnected = false

    // 1 = idle, 2 = buffering, 3 = ready, 4 = ended, 5 = ready without playWhenReady
    var playbackState: Int = 1
        private set

    private val audioFocusHandler = RepeatingTimer(this)

    private fun onHeadsetConnected() {
        isHeadsetConnected = true
        listener?.onHeadsetPlugged(this)
    }

    private fun onHeadsetDisconnected() {
        isHeadsetConnected = false
        listener?.onHeadsetUnplugged(this)
    }

    fun setSpeakerSwitch(speakerSwitch: PlaybackCallback?) {
        this.speakerSwitch = speakerSwitch
    }

    /**
     * Maps a legacy stream type to usage and content type; the false argument leaves audio focus
     * unmanaged by ExoPlayer.
     */
    private fun applyAudioAttributes(player: SimpleExoPlayer, streamType: Int) {
        player.setAudioAttributes(AudioAttributes.Builder().also {
            it.setUsage(Util.getAudioUsageForStreamType(streamType))
            it.setContentType(Util.getAudioContentTypeForStreamType(streamType))
        }.build(), false)
    }

    fun setSpeakerOn(on: Boolean) {
        val speakerAction =
            speakerSwitch ?: throw IllegalStateException("Please set speakerSwitch")
        if (on) speakerAction.onStart() else speakerAction.onStop()
    }

    /**
     * An "state" extra of 0 means unplugged and any other value means plugged; broadcasts with
     * other actions are ignored.
     */
    private val headsetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_HEADSET_PLUG) {
                when (intent.getIntExtra("state", 0)) {
                    0 -> {
                        onHeadsetDisconnected()
                    }
                    else -> {
                        onHeadsetConnected()
                    }
                }
            }
        }
    }

    /**
     * Idempotent in both directions. On API 33 and above the receiver is registered with an
     * explicit exported flag.
     */
    fun setHeadsetReceiverEnabled(enabled: Boolean) {
        if (enabled) {
            if (!receiverRegistered) {
                val intentFilter = IntentFilter()
                intentFilter.addAction("android.intent.action.HEADSET_PLUG")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(headsetReceiver, intentFilter, Context.RECEIVER_EXPORTED)
                } else {
                    context.registerReceiver(headsetReceiver, intentFilter)
                }
                receiverRegistered = true
            }
        } else {
            if (receiverRegistered) {
                try {
                    // Cleared before unregistering, so a failed unregister still leaves the flag
                    // false and is not retried.
                    receiverRegistered = false
                    context.unregisterReceiver(headsetReceiver)
                } catch (ex: IllegalArgumentException) {
                    ex.printStackTrace()
                }
            }
        }
    }

    /**
     * Reports with both codes fixed at 0, then clears the tag and resets so the next
     * prepareAndPlay() starts from idle.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        error.printStackTrace()
        listener?.onError(tag, 0, 0, error)
        tag = null
        resetPlayer()
    }

    init {
        val trackSelection = AdaptiveTrackSelection.Factory()
        val trackSelector = DefaultTrackSelector(
            context, trackSelection
        )
        player = SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build()
        // The call tones build it on the call-event thread: use from a wrong thread only warns.
        player.setThrowsWhenUsingWrongThread(false)
        // ExoPlayer pauses by itself when output becomes noisy, for example when headphones are
        // unplugged.
        player.setHandleAudioBecomingNoisy(true)
        player.addListener(WeakEventListener(this))
    }

    /**
     * Must run on the main thread, which start() arranges. Any stored state other than idle (1)
     * resets first.
     */
    fun prepareAndPlay(
        uri: Uri,
        streamType: Int,
        loop: Boolean,
        tag: Any?
    ) {
        this.tag = tag
        if (playbackState != 1) resetPlayer()
        try {
            val audioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            if (audioManager != null) {
                // Any non-normal mode forces voice-call attributes: with MODE_IN_CALL and
                // STREAM_MUSIC requested, the player still gets STREAM_VOICE_CALL attributes.
                if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
                    applyAudioAttributes(
                        player,
                        AudioManager.STREAM_VOICE_CALL
                    )
                } else {
                    applyAudioAttributes(player, streamType)
                }
            }
            // Without an AudioManager the requested stream type is used unchanged.
            if (audioManager == null) {
                applyAudioAttributes(player, streamType)
            }

            val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
            val dataSourceFactory = DefaultDataSourceFactory(
                context, Util.getUserAgent(context, context.packageName),
                bandwidthMeter
            )
            val audioSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            if (loop) {
                // Int.MAX_VALUE repeats makes the loop effectively endless.
                val loopingSource = LoopingMediaSource(audioSource, Int.MAX_VALUE)
                player.prepare(loopingSource)
            } else player.prepare(audioSource)
            player.playWhenReady = true
        } catch (e: Exception) {
            // Failures here are only printed; the listener gets no onError for them.
            e.printStackTrace()
        }
    }

    /**
     * Returns at once; the URL is parsed and played later on the main thread.
     */
    fun start(
        url: String,
        streamType: Int,
        loop: Boolean,
        tag: Any?
    ) {
        log("start play $url")
        launch(Dispatchers.Main) {
            prepareAndPlay(Uri.parse(url), streamType, loop, tag)
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Stored first so the branches below can overwrite it with 5 or 1.
        this.playbackState = playbackState
        when (playbackState) {
            // Buffering calls onPrepared and then onPlaybackStopped, in that order.
            2 -> { // buffering
                listener?.onPrepared(tag)
                listener?.onPlaybackStopped(tag)
            }
            3 -> { // ready
                if (playWhenReady) {
                    listener?.onPlaybackPaused(tag)
                } else {
                    // Ready while paused is stored as 5, which isPlaying() treats as not playing
                    // but resume() accepts.
                    this.playbackState = 5
                    listener?.onSeekStarted(tag)
                }
            }
            1 -> { // idle
                // Clearing playWhenReady here makes onTick() skip reporting and resume() able to
                // restart.
                player.playWhenReady = false
                audioFocusHandler.stop()
                listener?.onBuffering(tag)
            }
            4 -> { // ended
                // Ended is stored as idle (1), so the next prepareAndPlay() skips its reset
                // for a track that already finished.
                this.playbackState = 1
                player.playWhenReady = false
                audioFocusHandler.stop()
                listener?.onBuffering(tag)
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // A false value leaves the timer alone; the idle and ended branches in onPlayerStateChanged() stop it.
        if (isPlaying) {
            if (player.playWhenReady) {
                audioFocusHandler.start()
            } else {
                audioFocusHandler.stop()
            }
        }
    }

    companion object {
        fun log(msg: String) {
            Log.i("AudioPlayer", msg)
        }
    }

    /**
     * stop(true) clears the media, which normally drives the idle branch of
     * onPlayerStateChanged(). Exceptions are printed and swallowed.
     */
    private fun resetPlayer() {
        try {
            player.playWhenReady = false
            player.stop(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Position and duration are in milliseconds; with playWhenReady cleared, nothing is reported.
     */
    override fun onTick() {
        // -9223372036854775807 marks an unknown duration
        if (player.playWhenReady && player.getDuration() != -9223372036854775807L) {
            try {
                val position: Long = player.getCurrentPosition()
                val duration: Long = player.getDuration()
                listener?.onProgress(tag, position, duration)
                listener?.onBufferingUpdate(tag, player.bufferedPercentage)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }

    fun pause() {
        // Checks ExoPlayer's own state rather than the stored one, so it acts only when ExoPlayer
        // reports ready, stored as 3 or 5.
        if (player.playbackState == 3) player.playWhenReady = false
    }

    fun resume() {
        // Accepts buffering, ready and ready-while-paused; idle, including an ended track stored
        // as 1, needs prepareAndPlay() instead.
        if ((playbackState == 3 || playbackState == 2 || playbackState == 5) && !player.playWhenReady) {
            player.playWhenReady = true
            listener?.onPlaybackStarted(tag)
        }
    }

    /**
     * Posted to the main thread like start(), so a stop issued right after a start runs after it.
     */
    fun stop() {
        launch(Dispatchers.Main) {
            resetPlayer()
        }
    }

    private fun launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job {
        return scope.launch(context) {
            block()
        }
    }

    /**
     * The timer and receiver are stopped before the player is released. The listener is cleared
     * last, so later callbacks reach no one.
     */
    fun release() {
        audioFocusHandler.stop()
        setHeadsetReceiverEnabled(false)
        player.release()
        this.listener = null
    }

    fun getPositionMs(): Long {
        return player.getCurrentPosition()
    }

    fun getDurationMs(): Long {
        // Returns -9223372036854775807 while the duration is unknown, the same value onTick()
        // checks for.
        return player.getDuration()
    }

    fun isPlaying(): Boolean {
        // True only for stored state 3, which is stored only when playWhenReady was set, so state
        // 5 returns false.
        return player.playWhenReady && playbackState == 3
    }

    fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }
}
