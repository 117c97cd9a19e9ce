/*
 * Value record for a shared track in a room, with its master, player, play state and share count.
 */
package app.music.comment

data class MusicShare(
    val roomId: Int,
    val roomName: String,
    val masterName: String,
    val musicName: String,
    val playerId: Int,
    val playerName: String,
    val isPlaying: Boolean,
    val shareMusicCnt: Int,
    val musicId: Long,
)
