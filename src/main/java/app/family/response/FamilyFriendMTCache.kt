/*
 * Caches per-friend family records backed by FamilyFriendTable. Loaded rows are filtered to
 * current friends and reset through onInitState. getFriendRecord answers from the cache while
 * loadFriendFamilyData fetches the friend's family in the background, and when a state is derived,
 * updateFriendState saves a record and sends a message.
 */
package app.family.response

import app.api.HttpResult
import app.datacache.ModelCache
import cn.velmeria.common.torvedor.base.model.Friend
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import app.coroutine2.launchSafely
import app.database.MainDatabase
import family.FamilyTransactionRequest
import family.model.FamilySimple
import family.viewmodel.FamilyFriendRecord
import app.family2.hasFamilyId
import app.focus.FriendManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import app.member.MemberState
import request.FamilyRequests
import api.sync.sync
import app.db2.FamilyFriendTable

object FamilyFriendMTCache : ModelCache<FamilyFriendRecord, FamilyFriendTable>() {

    override fun getTable(): FamilyFriendTable? =
        DatabaseManager.getDataTable(MainDatabase::class.java, FamilyFriendTable::class.java)

    override fun processLoaded(models: List<FamilyFriendRecord>): List<FamilyFriendRecord> {
        // Rows for people no longer in the friend list are deleted from the table first.
        val friendRecordList = removeNonFriendRecords(models)
        val needUpdateRecords = mutableListOf<FamilyFriendRecord>()
        friendRecordList.forEach {
            // Checked before onInitState so it sees the loaded state; the same objects are written
            // back after the loop, so the table gets their post-onInitState values.
            if (it.isCanInviteAgain()) {
                needUpdateRecords.add(it)
            }
            it.onInitState()
        }
        if (needUpdateRecords.isNotEmpty()) {
            getTable()?.updateList(needUpdateRecords)
        }
        return friendRecordList
    }

    /**
     * 列表中可能有非好友的记录
     * 需要把非好友的记录删除
     */
    private fun removeNonFriendRecords(friendRecordList: List<FamilyFriendRecord>): MutableList<FamilyFriendRecord> {
        val friendList = FriendManager.getAllFriendList()
        val nonFriendList = mutableListOf<FamilyFriendRecord>()
        val resultFlatList = mutableListOf<FamilyFriendRecord>()
        friendRecordList.forEach {
            // Builds a new Friend from friendID, so the match depends on how Friend defines
            // equality.
            if (friendList.contains(Friend(it.friendID))) {
                resultFlatList.add(it)
            } else {
                nonFriendList.add(it)
            }
        }
        getTable()?.delete(nonFriendList)
        return resultFlatList
    }

    fun updateFriendState(friendId: Int, state: MemberState) {
        // Saves a new record holding only the ID and state through updateItem instead of editing
        // the cached one.
        FamilyFriendRecord(friendId).apply {
            onStateChange(state)
            updateItem(this)
        }
        MessageProxy.sendMessage(40780017, friendId)
    }

    /**
     * 获取好友记录
     */
    fun getFriendRecord(friendId: Int, isForce: Boolean): FamilyFriendRecord? {
        val friendRecord = findFriendRecord(friendId)
        // Returns the cached record before any fetch finishes; isForce always fetches, otherwise
        // only on a miss, and the fetched state arrives later via updateFriendState.
        if (isForce) {
            loadFriendFamilyData(friendId)
        } else {
            if (friendRecord == null) {
                loadFriendFamilyData(friendId)
            }
        }
        return friendRecord
    }

    private fun findFriendRecord(friendId: Int): FamilyFriendRecord? {
        var item: FamilyFriendRecord? = null
        // Scans every item without stopping, so with duplicate IDs the last match wins.
        forEachItem { _, model ->
            if (model.friendID == friendId) {
                item = model
            }
        }
        return item
    }

    private fun loadFriendFamilyData(friendId: Int) {
        GlobalScope.launchSafely(Dispatchers.IO) {
            val result = sync<HttpResult<FamilySimple>>(FamilyTransactionRequest.userFamilyInfoKey(friendId)) {
                FamilyRequests.getUserFamilyInfo(friendId)
            } ?: HttpResult(false)
            if (!result.isSuccess) return@launchSafely
            val family = result.getObject() ?: return@launchSafely
            // Looked up after the request so the checks use the record as it is now.
            val friendRecord = findFriendRecord(friendId)
            // Example: no family ID, familyJoinDur 0 and a cached INVITED record that cannot be
            // invited again gives null, so nothing is written; a family ID always yields JOINED
            // first.
            val memberState = when {
                family.hasFamilyId() -> MemberState.JOINED
                family.familyJoinDur > 0 -> MemberState.RECENT_QUIT
                friendRecord == null -> MemberState.NONE
                friendRecord.friendState != MemberState.INVITED -> MemberState.NONE
                friendRecord.isCanInviteAgain() -> MemberState.NONE
                else -> null
            }
            memberState?.run {
                updateFriendState(friendId, this)
            }
        }
    }
}
