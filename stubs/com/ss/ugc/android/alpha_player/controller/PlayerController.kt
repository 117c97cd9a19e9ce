// Stands in for AlphaPlayer's PlayerController (com.ss.ugc.android.alpha_player), which Maven doesn't
// serve. The alpha-video GL renderer can't be had: a start reports onStart, then a failed record to
// the monitor and onEnd, so the caller goes on as after a finished animation.
package com.ss.ugc.android.alpha_player.controller

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.ss.ugc.android.alpha_player.IMonitor
import com.ss.ugc.android.alpha_player.IPlayerAction
import com.ss.ugc.android.alpha_player.model.Configuration
import com.ss.ugc.android.alpha_player.model.DataSource
import com.ss.ugc.android.alpha_player.player.IMediaPlayer

class PlayerController private constructor(
    private val configuration: Configuration,
    private val mediaPlayer: IMediaPlayer
) {
    private val handler = Handler(Looper.getMainLooper())
    private var playerAction: IPlayerAction? = null
    private var monitor: IMonitor? = null
    private var parent: ViewGroup? = null
    private var released = false

    companion object {
        fun get(configuration: Configuration, mediaPlayer: IMediaPlayer) = PlayerController(configuration, mediaPlayer)
    }

    fun setPlayerAction(playerAction: IPlayerAction) {
        this.playerAction = playerAction
    }

    fun setMonitor(monitor: IMonitor) {
        this.monitor = monitor
    }

    fun attach(parent: ViewGroup) {
        this.parent = parent
    }

    fun detach(parent: ViewGroup) {
        if (this.parent == parent) this.parent = null
    }

    /**
     * Unlike AlphaPlayer, which decodes and draws the video, this stub plays nothing; for a source
     * failing isValid it makes only the code-1 record, with neither onStart nor onEnd.
     */
    fun start(dataSource: DataSource) {
        if (released) return
        handler.post {
            if (!dataSource.isValid(1)) {
                monitor?.onRecord(false, "alpha_video", 1, 0, "data source is invalid")
                return@post
            }
            playerAction?.onStart()
            monitor?.onRecord(false, "alpha_video", 2, 0, "no alpha video renderer")
            playerAction?.onEnd()
        }
    }

    fun isPlaying(): Boolean = false

    fun stop() {
        handler.removeCallbacksAndMessages(null)
    }

    fun reset() {
        handler.removeCallbacksAndMessages(null)
    }

    fun release() {
        released = true
        handler.removeCallbacksAndMessages(null)
        parent = null
    }
}
