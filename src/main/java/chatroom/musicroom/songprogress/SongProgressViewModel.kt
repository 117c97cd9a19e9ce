/*
 * Computes song playback progress from MusicRoomPlayback and PlaylistManager and publishes it as
 * an Event on LiveData. Both message ids registered in createHandlers lead to computeProgress.
 * computeProgress builds a new SongProgressUpdateParams on every call and posts it through
 * setProgress.
 */
package chatroom.musicroom.songprogress

import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import common.ui.BaseViewModel
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback

import app.config.Event

import app.room.TimeFormatter

import app.room.playlist.MusicRoomPlayback
import app.room.playlist.PlaylistManager

import player.progress.SongProgressUpdateParams

class SongProgressViewModel : BaseViewModel() {
    /**
     * Mutable only inside this class; observers see it through the read-only progressLiveData.
     */
    private val progressData = MutableLiveData<Event<SongProgressUpdateParams>>()

    val progressLiveData: LiveData<Event<SongProgressUpdateParams>> = progressData

    override fun createHandlers(builder: MessageBindingBuilder): List<Pair<Int, ObjectCallback>> =
        builder
            .bind(40121003) { onProgressTick() }
            .bind(40121040) { onPlaybackChanged() }
            .bindings

    private fun onProgressTick() {
        computeProgress()
    }

    private fun onPlaybackChanged() {
        computeProgress()
    }

    private fun setProgress(songProgressUpdateViewData: SongProgressUpdateParams) {
        // LiveData.setValue must be called on the main thread.
        progressData.value = Event(songProgressUpdateViewData)
    }

    private fun computeProgress() {
        val duration = MusicRoomPlayback.getDuration()
        val currentPosition = MusicRoomPlayback.getPosition()
        val songProgressUpdateParams = SongProgressUpdateParams()
        // A zero duration resets everything to 00:00 and 0, and it also keeps the percentage
        // division below from dividing by zero.
        if (duration != 0) {
            // 默认时间格式
            val currentTime = TimeFormatter.formatMinutesSeconds(currentPosition)
            val totalTime = TimeFormatter.formatMinutesSeconds(duration)
            // 时长的百分比
            val currentProgress = currentPosition * 100f / duration
            val playingState = PlaylistManager.getPlayingState()
            // The state counts as in-room only when roomId is exactly 0L.
            val isPlayInRoom = playingState.roomId == 0L
            // Progress is forced to zero only when the playing count is 0 and roomId is 0. In
            // every other case the computed times and percentage are shown.
            if (PlaylistManager.getPlayingCount() == 0) {
                if (isPlayInRoom) {
                    songProgressUpdateParams.currentProgress = 0f
                    songProgressUpdateParams.currentTime = "00:00"
                    songProgressUpdateParams.totalTime = "00:00"
                } else {
                    songProgressUpdateParams.currentProgress = currentProgress
                    songProgressUpdateParams.currentTime = currentTime
                    songProgressUpdateParams.totalTime = totalTime
                }
            } else {
                songProgressUpdateParams.currentProgress = currentProgress
                songProgressUpdateParams.currentTime = currentTime
                songProgressUpdateParams.totalTime = totalTime
            }
        } else {
            songProgressUpdateParams.currentProgress = 0f
            songProgressUpdateParams.currentTime = "00:00"
            songProgressUpdateParams.totalTime = "00:00"
        }
        setProgress(songProgressUpdateParams)
    }
}
