/*
 * Holds a concurrent list of room members that callers append to, clear, and read as copies.
 */
package app.room.session

import app.model.MemberInfo
import java.util.concurrent.CopyOnWriteArrayList

 object RoomMemberCache {
    private val members = CopyOnWriteArrayList< MemberInfo>()

    @JvmStatic
    fun addMembers( dataList: List< MemberInfo>){
        members.addAll(dataList)
    }
    @JvmStatic
    fun clear() {
        members.clear()
    }

    @JvmStatic
    fun getMembers(): List< MemberInfo> {
        // Returning a copy keeps callers from changing the cache.
        return ArrayList(members)
    }

}
