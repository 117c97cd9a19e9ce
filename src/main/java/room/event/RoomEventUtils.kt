/*
 * An unseen event is live from its start time up to, but not including, its end time.
 */
package room.event

import roomevent.RoomEventManager

fun RoomEvent.isActive():Boolean {
    val timestamp = System.currentTimeMillis() / 1000
    return !RoomEventManager.isSeen(this.advId) && timestamp >= this.beginTimestamp && timestamp < this.endTimestamp
}
