/*
 * Builds the ordered rows of a best-friend screen from three server results: limit relations, best
 * friends and CP info. It then posts those rows through items. fetchDataFromServer stores the user
 * id, runs three sync requests in turn on an IO coroutine, folds each successful result into the
 * shared lists and counters, and then calls refreshItems. The methods that read or rebuild those
 * lists lock on the view model instance, because background coroutines and callers write them from
 * different threads. Buying a seat or removing a friend sends one request and, on success,
 * refetches everything for the same user.
 */
package profile.intimate.manager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.HttpResult
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.utils.Combo2
import cn.velmeria.pengpeng.R
import app.accompany.couple.MasterInfoHelper
import app.galvador.ScheduleInfo
import app.profile.intimate.IntimateDividerData
import app.profile.intimate.IntimateDividerType
import app.profile.intimate.IntimateFriendData
import app.profile.intimate.IntimateInviteModel
import app.profile.intimate.IntimateItemType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.Log2
import profile.model.BestFriendModel
import profile.model.BestFriendResult
import profile.model.LimitRelationModel
import profile.model.LimitRelationResult
import request.BestFriendRequests
import api.sync.sync
import app.toast.ToastUtil
import app.intimate.TransactionKeys

class IntimateFriendViewModel: ViewModel() {

    /**
     * Set by fetchDataFromServer and stays 0 until the first fetch. Comparing it with the master
     * id decides whether the owner layout or the visitor layout is built.
     */
    private var userId = 0

    /**
     * Count of invited-seat rows in the owner's non-editing view. It comes from the best-friend
     * result and is bumped locally after a seat purchase.
     */
    private var idleSeatCount = 0
    /**
     * Read only by getBestFriendCountDisplay.
     */
    private var bestFriendCount = 0

    // cp关系状态
    private var cpRelation: ScheduleInfo? = null

    // 最佳好友数据（type=0）
    private var bestFriends = mutableListOf<BestFriendModel>()
    // 锁定好友数据（type=1）
    private var lockedBestFriends = mutableListOf<BestFriendModel>()
    // 删除好友数据（type=2、3）
    private var deleteBestFriends = mutableListOf<BestFriendModel>()
    // 限定关系
    private var limitRelations = mutableListOf<LimitRelationModel>()
    /**
     * Holds one entry per unordered user pair, which is the first relation seen for that pair,
     * kept in server order.
     */
    private var displayedLimitRelations = mutableListOf<LimitRelationModel>()

    /**
     * Keyed by the first relation's "peer_user" string, and counts every relation of that pair in
     * either direction.
     */
    private var sameNumCounts = HashMap<String, Int>()

    /**
     * Read only inside refreshItems, so a change shows up only after refreshItems runs again.
     */
    var editing = false

    /**
     * Set with postValue, so the background coroutines can publish while observers receive the
     * value on the main thread.
     */
    val items = MutableLiveData<List<IntimateFriendData<Any>>>()

    // 根据好友状态对好友进行分组（依赖当前用户 ID）
    @Synchronized
    private fun classifyBestFriends(bestFriends: List<BestFriendModel>?) {
        // All three lists are cleared first, so a null list leaves them empty. Each model is
        // stamped with the current userId, and states other than 0 to 3 are dropped.
        try {
            deleteBestFriends.clear()
            lockedBestFriends.clear()
            this.bestFriends.clear()

            bestFriends?.forEach {
                it.userID = userId
                when (it.state) {
                    0 -> {
                        this.bestFriends.add(it)
                    }
                    1 -> {
                        lockedBestFriends.add(it)
                    }
                    2, 3 -> {
                        deleteBestFriends.add(it)
                    }
                }
            }
        } catch (e: Exception) {
            Log2.logException(e, "BestFriend", true)
        }
    }

    /**
     * Groups limitRelations by unordered pair. For example, (peer 5, user 9), (peer 9, user 5),
     * (peer 5, user 9) gives "5_9"=1, then the alt key raises it to 2, then the direct key raises
     * it to 3. The result is one displayed row with sameNum 3.
     */
    @Synchronized
    private fun updateSameNum() {
        try {
            sameNumCounts.clear()
            displayedLimitRelations.clear()

            limitRelations.forEach { limit ->
                val key = "${limit.peerID}_${limit.userID}"
                val altKey = "${limit.userID}_${limit.peerID}"

                if (!sameNumCounts.containsKey(key) && !sameNumCounts.containsKey(altKey)) {
                    sameNumCounts[key] = 1
                    displayedLimitRelations.add(limit)
                } else if (sameNumCounts.containsKey(key)) {
                    sameNumCounts[key]?.let { sameNumCounts[key] = it + 1 }
                } else if (sameNumCounts.containsKey(altKey)) {
                    sameNumCounts[altKey]?.let { sameNumCounts[altKey] = it + 1 }
                }
            }
            displayedLimitRelations.forEach { limit ->
                val sameNum1 = sameNumCounts["${limit.peerID}_${limit.userID}"]
                val sameNum2 = sameNumCounts["${limit.userID}_${limit.peerID}"]
                // A new key is only created when neither direction exists, so at most one of the
                // two lookups is non-null for a normal pair. The sum therefore picks up whichever
                // orientation was stored.
                limit.sameNum = (sameNum1?:0) + (sameNum2?:0)
            }
        } catch (e: Exception) {
            Log2.logException(e, "BestFriend", true)
        }
    }

    /**
     * Row order is: CP row, limit divider and limit rows, common divider or tips, friend rows,
     * then owner-only locked, deleted or seat rows.
     */
    @Synchronized
    fun refreshItems() {
        try {
            val finalItems = mutableListOf<IntimateFriendData<Any>>()

            // The owner sees the CP row whenever cpRelation is non-null, while visitors see it
            // only when its priority is above 0.
            if(userId == MasterManager.getMasterId()) {
                // CP关系
                cpRelation?.let {
                    finalItems.add(IntimateFriendData(IntimateItemType.INTIMATE_CP, it))
                }
            } else {
                if (hasCpRelation()) {
                    cpRelation?.let {
                        finalItems.add(IntimateFriendData(IntimateItemType.INTIMATE_CP, it))
                    }
                }
            }

            // 限定好友
            if(displayedLimitRelations.size > 0) {
                // The limit divider is added only for the owner or when a CP row sits above it. A
                // visitor without a CP gets limit rows with no divider.
                if(hasCpRelation() || userId == MasterManager.getMasterId()) {
                    // 限定好友分隔数据
                    finalItems.add(
                        IntimateFriendData(IntimateItemType.INTIMATE_FRIEND_DIVIDER,
                            IntimateDividerData(IntimateDividerType.DIVIDER_LIMIT.value)))
                }
                for(i in displayedLimitRelations) {
                    finalItems.add(IntimateFriendData(IntimateItemType.INTIMATE_LIMIT, i))
                }
            }

            // The owner's divider becomes the editable type when any of the three friend lists has
            // entries, and it carries the editing flag.
            if (userId == MasterManager.getMasterId()) {
                // 普通好友标题编辑
                finalItems.add(IntimateFriendData(IntimateItemType.INTIMATE_FRIEND_DIVIDER,
                    IntimateDividerData(if(bestFriends.size > 0 || lockedBestFriends.size > 0 || deleteBestFriends.size > 0) {
                        IntimateDividerType.DIVIDER_COMMON_EDIT.value
                    }else {
                        IntimateDividerType.DIVIDER_COMMON.value
                    }),
                    editing
                ))
            } else {
                // 普通好友标题
                if (bestFriends.size > 0) {
                    finalItems.add(IntimateFriendData(IntimateItemType.INTIMATE_FRIEND_DIVIDER,
                        IntimateDividerData(IntimateDividerType.DIVIDER_COMMON.value)))
                } else {
                    // 好友提示
                    finalItems.add(IntimateFriendData(IntimateItemType.INTIMATE_FRIEND_TIPS, IntimateInviteModel(0)))
                }
            }

            // 普通好友
            bestFriends.forEach {
                finalItems.add(IntimateFriendData(IntimateItemType.INTIMATE_FRIEND, it, editing))
            }

            if (userId == MasterManager.getMasterId()) {
                // Editing mode shows the locked and deleted sections, each behind its own tip row,
                // and only when that list is non-empty.
                if (editing) {
                    // 锁定提示
                    if(lockedBestFriends.size > 0) {
                        finalItems.add(IntimateFriendData(
                            IntimateItemType.INTIMATE_FRIEND_LOCK_TIPS, IntimateInviteModel(0)))
                        lockedBestFriends.forEach {
                            finalItems.add(IntimateFriendData(IntimateItemType.INTIMATE_FRIEND_LOCK, it, editing))
                        }
                    }

                    // 删除提示
                    if(deleteBestFriends.size > 0) {
                        finalItems.add(IntimateFriendData(
                            IntimateItemType.INTIMATE_FRIEND_DELETE_TIPS, IntimateInviteModel(0)))
                        deleteBestFriends.forEach {
                            finalItems.add(IntimateFriendData(IntimateItemType.INTIMATE_FRIEND_DELETE, it))
                        }
                    }
                }else {
                    // 已邀请的槽位
                    for(i in 1..idleSeatCount) {
                        finalItems.add(IntimateFriendData(IntimateItemType.INTIMATE_FRIEND_INVITED, IntimateInviteModel(0)))
                    }

                    // 待解锁的槽位
                    finalItems.add(IntimateFriendData(IntimateItemType.INTIMATE_FRIEND_UNLOCK, IntimateInviteModel(0)))

                    if(bestFriends.size == 0) {
                        // 好友提示
                        finalItems.add(IntimateFriendData(IntimateItemType.INTIMATE_FRIEND_ME_TIPS, IntimateInviteModel(0)))
                    }
                }
            }

            // If several posts happen before the main thread dispatches, observers get only the
            // latest list.
            items.postValue(finalItems)
        } catch (e: Exception) {
            Log2.logException(e, "BestFriend", true)
        }
    }

    /**
     * The coroutine runs in GlobalScope, so it is not tied to this view model's lifecycle. A
     * second call replaces userId for any later refresh.
     */
    fun fetchDataFromServer(userId: Int) {
        this.userId = userId

        GlobalScope.launch(Dispatchers.IO) {
            try {
                // 获取限定关系
                val resultRelationKey = TransactionKeys.limitRelationKey(userId)
                // A null sync result becomes a failed HttpResult, so its section keeps the data
                // from the previous fetch. The three requests run one after another.
                val resultRelation: HttpResult<*> = sync(resultRelationKey, onSend = {
                    BestFriendRequests.getUserLimitRelation(queryID = userId)
                }) ?: HttpResult<Any>(false)

                // 获取最佳好友
                val resultBestFriendKey = TransactionKeys.bestFriendKey(userId)
                val resultBestFriend: HttpResult<*> = sync(resultBestFriendKey, onSend = {
                    BestFriendRequests.getBestFriend(queryID = userId)
                }) ?: HttpResult<Any>(false)

                // cp数据
                val resultCpKey = TransactionKeys.cpInfoKey(userId)
                val resultCp: Combo2<*, *>? = sync(resultCpKey, onSend = {
                    MasterInfoHelper.queryStats(userId, 0)
                })

                // The clear and refill happen under the instance lock, so refreshItems and
                // findRelations never see a half-filled list. Each model's userID is overwritten
                // with the result's queryID before grouping.
                if (resultRelation.isSuccess) synchronized(this@IntimateFriendViewModel) {
                    limitRelations.clear()
                    (resultRelation.obj as LimitRelationResult?)?.let { result ->
                        val queryId = result.queryID
                        result.list.forEach { model ->
                            model.userID = queryId
                            limitRelations.add(model)
                        }
                    }

                    updateSameNum()
                }

                // classifyBestFriends takes the lock itself. The two counters are written outside
                // it.
                if (resultBestFriend.isSuccess) {
                    idleSeatCount = (resultBestFriend.obj as BestFriendResult?)?.idleSeatCount ?: 0
                    bestFriendCount = (resultBestFriend.obj as BestFriendResult?)?.bestFriendCount ?: 0
                    classifyBestFriends((resultBestFriend.obj as BestFriendResult?)?.list)
                }

                // cpRelation changes only when the first value is 0. A null second value then
                // clears it, and any other state keeps the earlier relation.
                resultCp?.let {
                    val state = it.v1 as Int?
                    if(state == 0) {
                        cpRelation = it.v2 as ScheduleInfo?
                    }
                }

                refreshItems()
            } catch (e: Exception) {
                Log2.logException(e, "BestFriend", true)
            }
        }
    }

    /**
     * A missing relation or a missing priority counts as 0, which means no CP.
     */
    private fun hasCpRelation(): Boolean {
        return (cpRelation?.priority?: 0) > 0
    }

    // 获取最佳好友展示数量（普通好友 + CP）
    fun getBestFriendCountDisplay(): Int {
        // For example, bestFriendCount 4 plus a CP with priority 1 gives 5.
        return bestFriendCount + if (hasCpRelation()) 1 else 0
    }

    /**
     * Matches relations in either direction, so (9, 5) finds both "9_5" and "5_9" entries. The
     * returned models are the same objects held in limitRelations, so zeroing sameNum here also
     * changes the first-of-pair entry shown by refreshItems until updateSameNum runs again.
     */
    @Synchronized
    fun findRelations(firstUserId: Int, secondUserId: Int): List<LimitRelationModel> {
        val result = mutableListOf<LimitRelationModel>()
        try {
            val key1 = "${firstUserId}_${secondUserId}"
            limitRelations.forEach {
                val checkKey1 = "${it.peerID}_${it.userID}"
                val checkKey2 = "${it.userID}_${it.peerID}"

                if(key1 == checkKey1 || key1 == checkKey2) {
                    it.sameNum = 0
                    result.add(it)
                }
            }
        }catch (e: Exception) {
            Log2.logException(e, "BestFriend", true)
        }
        return result
    }

    /**
     * idleSeatCount is raised right away, then the refetch replaces it with the server value once
     * the best-friend request succeeds.
     */
    fun buyBestFriendSeat(cost: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            // 购买槽位
            val resultKey = TransactionKeys.buyBestFriendSeatKey()
            val resultSeat: HttpResult<*> = sync(resultKey, onSend = {
                BestFriendRequests.buyBestFriendSeat(cost)
            }) ?: HttpResult<Any>(false)

            if (resultSeat.isSuccess) {
                idleSeatCount++
                fetchDataFromServer(userId)

                ToastUtil.showToastRes(R.string.vst_string_best_friend_unlock_success)
            } else {
                when (resultSeat.status) {
                    // A status of 1040010 shows the limit toast, and any other failure shows the
                    // generic failure toast.
                    1040010 -> ToastUtil.showToastRes(R.string.vst_string_best_friend_unlock_limit)
                    else -> ToastUtil.showToastRes(R.string.vst_string_best_friend_unlock_fail)
                }
            }
        }
    }

    /**
     * On success the refetch reuses the stored userId, not peerId, so the current screen's user is
     * reloaded.
     */
    fun removeBestFriend(peerId: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            // 移除好友
            val resultKey = TransactionKeys.removeBestFriendKey(peerId)
            val resultRemove: HttpResult<*> = sync(resultKey, onSend = {
                BestFriendRequests.removeBestFriend(peerId)
            }) ?: HttpResult<Any>(false)

            if (resultRemove.isSuccess) {
                fetchDataFromServer(userId)

                ToastUtil.showToastRes(R.string.vst_string_best_friend_remove_success)
            } else {
                ToastUtil.showToastRes(R.string.vst_string_best_friend_remove_fail)
            }
        }
    }
}
