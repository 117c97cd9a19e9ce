/*
 * Caches per-key timestamps parsed from the JSON that ChatRoomRequest.getTsForVideoSync returns,
 * so getTimestamp can answer from a SparseLongArray. getTimestamp maps the ssrc to a user id
 * through VideoManager and re-polls the JSON when 20 ms or more have passed. It then reads the
 * array under its lock, and a parse failure empties the cache through clear.
 */
package app.config2

import android.util.SparseLongArray
import org.json.JSONException
import org.json.JSONObject
import request.ChatRoomRequest
import app.video.VideoManager.StreamInfo
import videochat.VideoManager

object SsrcTimestampCache {

    private val timestamps = SparseLongArray()
    private var lastJson = ""
    private var lastRefreshMillis = 0L

    private fun updateFromJson(): Unit {
        val json = ChatRoomRequest.getTsForVideoSync()
        // Text identical to the last parse is skipped; after clear, lastJson is empty, so the next
        // poll always parses.
        if (lastJson.isNotEmpty() && lastJson == json) return
        lastJson = json
        try {
            val timestampsArray = JSONObject(json).getJSONArray("ts_info")
            synchronized(timestamps) {
                timestamps.clear()
                for (i in 0 until timestampsArray.length()) {
                    val jsonObject = timestampsArray.getJSONObject(i)
                    val ssrc = jsonObject.optInt("ssrc")
                    val ts = jsonObject.optLong("ts")
                    timestamps.put(ssrc, ts)
                }
            }
        } catch (t: JSONException) {
            clear()
            t.printStackTrace()
        }
    }

    fun clear() {
        synchronized(timestamps) { timestamps.clear() }
        lastJson = ""
    }

    fun getTimestamp(ssrc: Long): StreamInfo? {
        val userId = VideoManager.getUserIdBySsrc(ssrc)
        if (userId <= 0) return null
        // The stored JSON is re-read at most every 20 ms
        if (System.currentTimeMillis() - lastRefreshMillis >= 20) {
            lastRefreshMillis = System.currentTimeMillis()
            updateFromJson()
        }
        // -1 marks an absent key, so a stored -1 also gives null.
        val ts = synchronized(timestamps) { timestamps[userId, -1L] }
        if (ts == -1L) return null
        return StreamInfo().apply {
            connected = true
            this.ssrc = ts
        }
    }
}
