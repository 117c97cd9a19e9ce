/*
 * Caches room-event data in a LiveData, remembers closed events for the session, and refreshes
 * when the soonest event ends. fetchEventConfig loads on IO, publishes on the main thread and
 * calls rescheduleExpiry, which arms a one-shot timer. When the timer fires, onRefreshDue re-posts
 * the value and schedules the next end, until allExpired stops it.
 */
package roomevent

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData
import api.sync.syncCallback
import app.chatroom.web.RoomActivityApi
import app.coroutine2.launchSafely
import app.schedule.TaskScheduler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import room.event.RoomEvent
import room.event.RoomEventResult
import java.util.Comparator
import java.util.concurrent.ConcurrentHashMap

/**
 * 房间活动管理器。缓存活动配置，记录已关闭的活动，
 * 并负责在最近的活动过期时触发一次定时刷新。
 */
object RoomEventManager {

    /**
     * Set when no event is still running; stops rescheduling until fetchEventConfig clears it.
     */
    private var allExpired = false

    private val eventLiveData = MutableLiveData<RoomEventResult>()
    private var timer: TaskScheduler? = TaskScheduler()
    /**
     * Held only in memory; an id counts as seen once markSeen stores true.
     */
    private val seenEventIds = ConcurrentHashMap<Int, Boolean>()

    class EndTimeComparator : Comparator<RoomEvent> {
        override fun compare(o1: RoomEvent, o2: RoomEvent): Int {
            // endTimestamp is in seconds and is scaled to ms; scaling keeps the same order.
            return compareValues(
                o1.endTimestamp * 1000L,
                o2.endTimestamp * 1000L
            )
        }
    }

    /**
     * 取消上一次定时刷新，并按最早结束的活动设置下一次刷新。
     * 若活动已全部过期，则将 [allExpired] 置为 true，重新推送当前数据后到此为止。
     */
    private fun rescheduleExpiry() {
        // Cancels the pending refresh first, so a replaced timer does not also fire.
        timer?.shutdown()
        if (allExpired) return
        val all: List<RoomEvent> = eventLiveData.value?.activityInfos ?: ArrayList<RoomEvent>()
        if (all.isEmpty()) return
        val now = System.currentTimeMillis()
        // Example: now = 1,000,000 ms and endTimestamp 1,500 s gives 1,500,000 ms, which is kept;
        // the delay below becomes 500,000 ms.
        val valid = all.filter { it.endTimestamp * 1000L > now }
        if (valid.isEmpty()) {
            allExpired = true
            eventLiveData.value?.let { eventLiveData.postValue(it) }
            return
        }
        val earliest = valid.sortedWith(EndTimeComparator()).first()
        val endTimeMs = earliest.endTimestamp * 1000L
        val delayMs = endTimeMs - now
        if (delayMs <= 0) return
        timer = TaskScheduler().also {
            it.scheduleOnce({ onRefreshDue() }, delayMs)
        }
    }

    private fun onRefreshDue() {
        // Re-post the current value so observers re-evaluate visibility.
        eventLiveData.value?.let { eventLiveData.postValue(it) }
        rescheduleExpiry()
    }

    /** Mark [eventId] as seen/closed for local session (no persistence). */
    fun markSeen(eventId: Int) {
        seenEventIds[eventId] = true
    }

    fun fetchEventConfig(): Job? = GlobalScope.launchSafely(Dispatchers.IO) {
        val d = syncCallback<RoomEventResult> { RoomActivityApi.getRoomActivityInfo(it) } ?: return@launchSafely
        // Reset before publishing so rescheduleExpiry plans a timer for the new data; a null
        // result returned earlier and kept the old state.
        allExpired = false
        withContext(Dispatchers.Main) {
            eventLiveData.value = d
            rescheduleExpiry()
        }
    }

    /** 活动数据的 LiveData。 */
    fun getEventLiveData(): MutableLiveData<RoomEventResult> = eventLiveData

    fun isSeen(eventId: Int): Boolean = seenEventIds[eventId] == true

}
