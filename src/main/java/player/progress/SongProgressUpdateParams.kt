/*
 * Mutable holder for playback progress and the elapsed and total time text.
 */
package player.progress

data class SongProgressUpdateParams(
    var currentProgress : Float = 0f,
    var currentTime : String = "00:00",
    var totalTime : String = "00:00",
)
