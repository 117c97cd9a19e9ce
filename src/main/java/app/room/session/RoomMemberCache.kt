package app.room.session

import app.message.data.RoomMember2
import java.util.concurrent.CopyOnWriteArrayList

 object RoomMemberCache {
    private val members = CopyOnWriteArrayList< RoomMember2>()

    @JvmStatic
    fun addMembers( dataList: List< RoomMember2>){
        members.addAll(dataList)
    }
    @JvmStatic
    fun clear() {
        members.clear()
    }

    @JvmStatic
    fun getMembers(): List< RoomMember2> {
        // Returns a copy, so callers can't change the cache and don't see members added later.
        return ArrayList(members)
    }

}
