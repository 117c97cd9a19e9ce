/*
 * Keeps the room's best-friend seat pairs in step with who sits where, and reports pairing effects
 * to the server. Each pair links two neighbouring mic seats and is stored under the lower seat's
 * index. In room type 0, seats 1 and 10 instead share the entry under 10. Rows never pair across
 * their ends: type 0 rows are 2–5 and 6–9, type 1 rows are 1–6, 7–12 and 13–18, and type 2 has
 * seats 1–2. removeBestFriendSeat and updateSeats edit the session cache's entries and then send
 * message 40120375; notifySeatChange hands each neighbour to sendNotify, which picks a relation,
 * confirms it with checkSeatEffect and reports it.
 */
package app.room.session

import app.accompany.couple.MasterInfoHelper
import app.chatroom.AppServices
import app.chatroom.ChatRoomManager
import app.coroutine2.launchSafely
import app.galvador.ScheduleInfo
import app.intimate.IntimateFriendManager
import app.model.MemberInfo
import request.BestFriendRequests
import api.sync.sync
import bestfriend.seat.BestFriendSeatEffectListener
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.utils.Combo2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import profile.intimate.BestFriendCache
import profile.model.BestFriendSeatEffectBean
import profile.model.MemberUseBestFriendSeatBean

object RoomBestFriendManager {
    // 移除与该麦位相邻的挚友麦位
    @JvmStatic
    fun removeBestFriendSeat(seatIndex:Int ){
        // Drops the pair entries that include the seat: the one under seatIndex-1 (pair with the
        // left neighbour) and the one under seatIndex (pair with the right neighbour). For
        // example, in type 0, seat 3 drops entries 2 and 3, seat 5 at a row end drops only 4, and
        // seat 1 or 10 drops 10. An invalid current room returns before the cache is touched or
        // the message is sent.
        val currentRoom = ChatRoomManager.getCurrentRoom()
        if (!currentRoom.isValid ) return
        val roomType: Int = currentRoom.roomType
        val seats = AppServices.getSessionCache().getBestFriendSeats()
        when(roomType){
            0->{
                when(seatIndex){
                    1-> seats.remove(10)
                    2-> seats.remove(seatIndex)
                    5-> seats.remove(seatIndex-1)
                    6-> seats.remove(seatIndex)
                    9-> seats.remove(seatIndex-1)
                    10-> seats.remove(10)
                    else-> {  seats.remove(seatIndex-1)
                        seats.remove(seatIndex) }
                }
            }
            // Type 1 has three rows of six: the first seat of a row (1, 7, 13) has no left pair
            // and the last (6, 12, 18) has no right pair. Any other index in types 0 and 1 reaches
            // the else branch and removes both sides.
            1->{
                when(seatIndex){
                    1, 7, 13-> seats.remove(seatIndex)
                    6, 12, 18-> seats.remove(seatIndex-1)
                    else-> {  seats.remove(seatIndex-1)
                        seats.remove(seatIndex) }
                }
            }
            // Type 2 has one pair, stored under 1 and reached from either seat; any other index
            // removes nothing.
            2->{
                when(seatIndex){
                    1-> seats.remove(seatIndex)
                    2-> seats.remove(seatIndex-1)
                }
            }
        }
        // Sent for every valid room, even when no entry matched.
        MessageProxy.sendEmptyMessage(40120375)
    }

    /**
     * Fetches the effect configured for seatIndex and tells listener whether the current user's
     * relation unlocks it: true with the effect, or false with null. Both lookups go through sync
     * with their transaction keys, and the stats query runs before the null check. When no effect
     * is fetched, the listener is never called. The listener runs inside the coroutine started on
     * Dispatchers.Default.
     */
    @JvmStatic
    fun checkSeatEffect( seatIndex:Int, listener: BestFriendSeatEffectListener) {
        GlobalScope.launchSafely(Dispatchers.Default) {
            val bestFriendSeatEffect= sync<BestFriendSeatEffectBean?>(BestFriendRequests.getBestFriendSeatEffectKey(seatIndex)) {
                BestFriendRequests.getBestFriendSeatEffect(seatIndex)
            }

            val stats = sync<Combo2<*, *>?>("TRANSACTION_KEY_CP_HOUSE_MAIN_QUERY_COUPLE"){
                MasterInfoHelper.queryStats(MasterManager.getMasterId(), 0)
            }
            bestFriendSeatEffect ?: return@launchSafely

            // 0: CP  1: 限定关系  2: 挚友
            when (bestFriendSeatEffect.type) {
                // For a CP effect, it is granted when the CP's priority equals seatIndex, color is
                // 1 and the intimacy level for startIndex exceeds 1. It checks the ScheduleInfo in
                // v2 of the stats query when present, otherwise the cached master from
                // MasterInfoHelper.getMaster.
                0 -> {
                    if (stats?.v2 != null) {
                        val scheduleInfo = stats.v2 as ScheduleInfo
                        //CP 亲密度为高亲时 特权
                        if (scheduleInfo.priority == seatIndex && scheduleInfo.color == 1
                            && IntimateFriendManager.getLevelForExp(scheduleInfo.startIndex) > 1) {
                                listener.onSeatEffectChanged(true, bestFriendSeatEffect)
                        }else
                            listener.onSeatEffectChanged(false, null)
                    } else {
                        val master = MasterInfoHelper.getMaster()
                        if (master != null && master.priority == seatIndex && master.color == 1
                                && IntimateFriendManager.getLevelForExp(master.startIndex) > 1)
                            listener.onSeatEffectChanged(true, bestFriendSeatEffect)
                        else
                            listener.onSeatEffectChanged(false, null)
                    }
                }
                // For a limited relation, it is granted only if an active limited relation for
                // this index has the effect's limitRelationID; an empty list denies without
                // scanning.
                1 -> {
                    val activeLimitRelations = BestFriendCache.getActiveLimitRelations(seatIndex)
                    if (activeLimitRelations.isNotEmpty()) {
                        val any = activeLimitRelations.any {
                                (it.limitRelationID == bestFriendSeatEffect.limitRelationID)
                            }
                        if (any ) {
                            listener.onSeatEffectChanged(true, bestFriendSeatEffect)
                        }else
                            listener.onSeatEffectChanged(false, null)
                    }else
                        listener.onSeatEffectChanged(false, null)
                }
                // For a best friend, it is granted whenever an active best friend exists for the
                // index, without comparing the effect's fields. Types other than 0–2 are denied.
                2 -> {
                    val bestFriend = BestFriendCache.getActiveBestFriend(seatIndex)
                    if (bestFriend != null) {
                        listener.onSeatEffectChanged(true, bestFriendSeatEffect)
                    }else
                        listener.onSeatEffectChanged(false, null)
                }
                else -> listener.onSeatEffectChanged(false, null)
            }
        }
    }


    /**
     * Reports pairing effects for the occupants beside seatIndex, using the same row layout as
     * removeBestFriendSeat. Each call passes the neighbour's MemberInfo and the pair's storage
     * index. For example, in type 0, seat 3 notifies seat 2's occupant for pair 2 and seat 4's
     * occupant for pair 3. Seat 0 and invalid rooms are ignored.
     */
    @JvmStatic
    fun notifySeatChange(seatIndex: Int) {
        if (seatIndex == 0)return
        val currentRoom = ChatRoomManager.getCurrentRoom()
        if (!currentRoom.isValid ) return
        val roomType: Int = currentRoom.roomType
        val roomId = currentRoom.id
        when (roomType) {
            0 -> {
                when (seatIndex) {
                    // Seats 1 and 10 form the pair stored under 10, so each side looks up the
                    // other seat.
                    1 -> { sendNotify(AppServices.getSessionCache().getSeatByIndex(10), roomId, 10) }
                    2, 6-> {
                        val seatByIndex =
                            AppServices.getSessionCache().getSeatByIndex(seatIndex+1)
                        sendNotify(seatByIndex, roomId, seatIndex)
                    }
                    5, 9-> {
                        val seatByIndex =
                            AppServices.getSessionCache().getSeatByIndex(seatIndex-1)
                        sendNotify(seatByIndex, roomId, seatIndex-1)
                    }
                    10-> {
                        val seatByIndex =
                            AppServices.getSessionCache().getSeatByIndex(1)
                        sendNotify(seatByIndex, roomId, 10)
                    }
                    else-> {
                        // A middle seat notifies its left neighbour for pair seatIndex-1 and its
                        // right neighbour for pair seatIndex.
                        val seatByIndex =
                            AppServices.getSessionCache().getSeatByIndex(seatIndex-1)
                        sendNotify(seatByIndex, roomId, seatIndex-1)
                        val seatByIndex2 =
                            AppServices.getSessionCache().getSeatByIndex(seatIndex+1)
                        sendNotify(seatByIndex2, roomId, seatIndex)
                    }
                }
            }
            // Row starts 1, 7 and 13 look only right; row ends 6, 12 and 18 look only left.
            1 -> {
                when (seatIndex) {
                    1,7, 13 -> {
                        val seatByIndex =
                            AppServices.getSessionCache().getSeatByIndex(seatIndex+1)
                        sendNotify(seatByIndex, roomId, seatIndex)
                    }
                    6, 12, 18 -> {
                        val seatByIndex =
                            AppServices.getSessionCache().getSeatByIndex(seatIndex-1)
                        sendNotify(seatByIndex, roomId, seatIndex-1 )
                    }
                    else -> {
                        val seatByIndex =
                            AppServices.getSessionCache().getSeatByIndex(seatIndex-1)
                        sendNotify(seatByIndex, roomId, seatIndex-1)
                        val seatByIndex2 =
                            AppServices.getSessionCache().getSeatByIndex(seatIndex+1)
                        sendNotify(seatByIndex2, roomId, seatIndex)
                    }
                }
            }
            // Type 2 only pairs seats 1 and 2, both reporting pair 1; other indexes send nothing.
            2 -> {
                when(seatIndex){ //麦位
                    1-> {
                        val seatByIndex = AppServices.getSessionCache().getSeatByIndex(seatIndex+1)
                        sendNotify( seatByIndex, roomId, seatIndex) }
                    2-> {
                        val seatByIndex = AppServices.getSessionCache().getSeatByIndex(seatIndex-1)
                        sendNotify(seatByIndex, roomId, seatIndex-1)
                    }
                }
            }
        }

    }
    /**
     * Returns null when the cache holds no entries; otherwise it returns whatever seats[seatIndex]
     * yields for that index.
     */
    @JvmStatic
    fun getBestFriendSeat(seatIndex: Int): MemberUseBestFriendSeatBean? {
        val seats = AppServices.getSessionCache().getBestFriendSeats()
        if (seats != null && seats.size > 0) {
            return seats[seatIndex]
        }
        return null
    }

    /**
     * Replaces the cached entries and the seat count together, then sends the same message as
     * removeBestFriendSeat.
     */
    @JvmStatic
    fun updateSeats(applyDataList: ArrayList<MemberUseBestFriendSeatBean>?,seatNum:Int) {
        AppServices.getSessionCache().setBestFriendSeats(applyDataList, seatNum)
        MessageProxy.sendEmptyMessage(40120375)
    }

    /**
     * A null member returns at once; the rest runs in a coroutine on Dispatchers.Default and ends
     * with useBestFriendSeatEffects for roomId and seatIndex.
     */
    private fun sendNotify(myInfo:MemberInfo?, roomId: Long,seatIndex: Int ){
        myInfo?:return
        GlobalScope.launchSafely(Dispatchers.Default) {
            // queryType -1 means no relation has been found yet. The checks run in the order
            // limited relation (1), CP (0), best friend (2), and each later check runs only while
            // queryType is still -1. queryCPId stays 0 unless a limited relation is found.
            var queryType=-1
            var queryUserId = 0
            var queryCPId = 0
            val limitRelations = BestFriendCache.limitRelations
            if ( limitRelations.size > 0) {
                val limitRelation = BestFriendCache.getLimitRelationByPeer(myInfo.userId)
                if (limitRelation != null) {
                    queryType = 1 //查询限定关系
                    queryUserId = limitRelation.peerID
                    queryCPId = limitRelation.limitRelationID
                }
            }

            if (queryType == -1) {
                val stats = sync<Combo2<*, *>?>("TRANSACTION_KEY_CP_HOUSE_MAIN_QUERY_COUPLE"){
                    MasterInfoHelper.queryStats(MasterManager.getMasterId(), 0)
                }

                // This applies the same CP rule as checkSeatEffect, except that it compares the
                // neighbour's userId, not a seat index, with priority.
                if (stats?.v2 != null) {
                    val scheduleInfo = stats.v2 as ScheduleInfo
                    //CP 亲密度为高亲时 特权
                    if (myInfo.userId ==scheduleInfo.priority && scheduleInfo.color == 1
                        && IntimateFriendManager.getLevelForExp(scheduleInfo.startIndex) > 1) {
                        queryType = 0 //type查询cp
                        queryUserId = myInfo.userId

                    }
                } else {
                    val master = MasterInfoHelper.getMaster()
                    if (master!=null &&myInfo.userId ==master.priority && master.color == 1
                        && IntimateFriendManager.getLevelForExp(master.startIndex) > 1) {
                        queryType = 0 //type查询cp
                        queryUserId = myInfo.userId
                    }
                }
            }
            if (queryType == -1) {
                val bestFriend = BestFriendCache.getActiveBestFriend(myInfo.userId)
                if (bestFriend != null) {
                    queryType = 2 //查询闺蜜
                    queryUserId = bestFriend.peerID
                }
            }
            // When no relation is found, nothing is reported. checkSeatEffect receives queryUserId
            // in its seatIndex parameter.
            if (queryType != -1) {
            checkSeatEffect( queryUserId, object : BestFriendSeatEffectListener {
                    override fun onSeatEffectChanged(status: Boolean, seatEffect: BestFriendSeatEffectBean?) {
                        // A granted effect reports the effect's own type and limitRelationID. A
                        // denied one falls back to the locally chosen queryType and queryCPId, so
                        // a report is still sent.
                        if (status && seatEffect != null) {
                            BestFriendRequests.useBestFriendSeatEffects( roomId,queryUserId, seatEffect.type,seatIndex, seatEffect.limitRelationID)
                        }else {
                            BestFriendRequests.useBestFriendSeatEffects( roomId,queryUserId, queryType,seatIndex,queryCPId)
                        }
                    }
                })
            }
        }
    }

}
