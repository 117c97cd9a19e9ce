/*
 * Maps a VideoSessionInfo to the engine's SessionConfig, copying server address, port and user id
 * (widened to Long) and always setting appId to 0.
 */
package app.call

import app.video.VideoManager
import videoinfo.VideoSessionInfo

fun VideoSessionInfo.toVideoParams(): VideoManager.SessionConfig {
    val info = this
    return VideoManager.SessionConfig().apply {
        serverAddress = info.serverAddress
        serverPort = info.serverPort
        appId = 0
        userId = info.userId.toLong()
    }
}
