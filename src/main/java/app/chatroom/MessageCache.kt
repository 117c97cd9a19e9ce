/*
 * Keeps room messages in a concurrent map keyed by Int.
 */
package app.chatroom

import app.model.AllRoomMsg
import java.util.concurrent.ConcurrentHashMap

class MessageCache {

    private val messageCache = ConcurrentHashMap<Int, AllRoomMsg>()

    /**
     * Throws when the map is empty, so check hasMessages first.
     */
    fun getLatestMessage(): AllRoomMsg = messageCache.entries.first().value
    fun hasMessages(): Boolean = messageCache.isNotEmpty()
}
