/*
 * Takes status codes and payloads from best-friend operations and acts on them. Most handlers
 * first end the pending TransactionManager transaction for the operation's key with an HttpResult,
 * whose success flag is status == 0. After that they may update BestFriendCache, a cached chat or
 * seat state, or post a local tip message into a peer's chat. Several handlers do nothing unless
 * status is 0. Follow-up work always comes after the waiter has been released.
 */
package profile.intimate

import android.text.TextUtils
import app.api.HttpResult
import app.context.AppContext
import app.intimate.IntimateFriendManager
import app.intimate.TransactionKeys
import app.message2.ChatCacheManager
import app.message2.MessageManager
import app.room.session.RoomBestFriendManager
import app.toast.ToastUtil
import cn.velmeria.common.support.transmgr.TransactionManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.pengpeng.R
import im.core.message.C2CMessageManager
import profile.model.BestFriendResult
import profile.model.BestFriendSeatEffectBean
import profile.model.BuyBestFriendSeatResult
import profile.model.LimitRelationResult
import profile.model.MemberUseBestBean
import profile.model.ResumeBestFriendResult
import request.BestFriendRequests

class BestFriendResultHandler {
    fun onApplyResult(
        status: Int,
        applyId: Long,
        userId: Int,
        titleId: Int,
        peerId: Int,
        rankId: Int
    ) {
        // Any non-zero status marks the result as failed. The raw status is still attached as the
        // object, so the waiter can read the code.
        val s = status == 0
        val key = TransactionKeys.applyBestFriendKey(peerId)
        val retAction: HttpResult<Any> = HttpResult<Any>(s)
        retAction.setObject(status)
        TransactionManager.endTransaction(key, retAction)
        // The game message goes out only after a successful apply, once the waiter keyed by peerId
        // has been ended.
        if (s) {
            MessageManager.sendGameMessage(peerId, applyId, userId, 1, rankId, titleId, 1)
        }
    }

    fun onBuySeatResult(status: Int, buyBestFriendSeatResult: BuyBestFriendSeatResult) {
        val s = status == 0
        val key = TransactionKeys.buyBestFriendSeatKey()
        val ret = HttpResult<Any>(s)
        // Unlike onApplyResult, the code is put in the status field and the purchase result is the
        // object. The key takes no argument.
        ret.status = status
        ret.setObject(buyBestFriendSeatResult)
        TransactionManager.endTransaction(key, ret)
    }

    fun updateBestFriendState(
        status: Int,
        hisUserId: Long,
        userId: Int,
        state: Int
    ) {
        // Status 0 writes the given state, and codes 1020055 and 1020056 force state 2. Any other
        // status is ignored. The hasChat check means getOrCreateChat never creates a new chat
        // here.
        when (status) {
            0 -> {
                if (ChatCacheManager.hasChat(userId)) {
                    ChatCacheManager.getOrCreateChat(userId).updateGameInviteState(hisUserId, state)
                }
            }
            1020055, 1020056 -> {
                if (ChatCacheManager.hasChat(userId)) {
                    ChatCacheManager.getOrCreateChat(userId).updateGameInviteState(hisUserId, 2)
                }
            }
            else -> {
            }
        }
    }

    fun updateBestFriendStatus(status: Int, peerId: Int, bestFriendId: Int) {
        // Same pattern as updateBestFriendState, but applied to the friend-apply state:
        // bestFriendId on success, or 2 for the two listed codes.
        when (status) {
            0 -> {
                if (ChatCacheManager.hasChat(peerId)) {
                    ChatCacheManager.getOrCreateChat(peerId).updateFriendApplyState(bestFriendId)
                }
            }
            1020055, 1020056 -> {
                if (ChatCacheManager.hasChat(peerId)) {
                    ChatCacheManager.getOrCreateChat(peerId).updateFriendApplyState(2)
                }
            }
            else -> {
            }
        }
    }

    fun onBestFriendResult(status: Int, bestFriendResult: BestFriendResult) {
        val s = status == 0
        val key = TransactionKeys.bestFriendKey(bestFriendResult.queryID)
        val ret = HttpResult<Any>(s)
        ret.setObject(bestFriendResult)
        TransactionManager.endTransaction(key, ret)
        // Results for other users only release their waiter. Because the cache is assigned after
        // endTransaction, a waiter that reads BestFriendCache inside that call still sees the
        // previous list.
        if (s && bestFriendResult.queryID == MasterManager.getMasterId()) {
            BestFriendCache.bestFriends = bestFriendResult.list
        }
    }

    /**
     * Keyed through BestFriendRequests by the bean's peerID, not through TransactionKeys like the
     * other handlers.
     */
    fun onUseSeatEffect(status: Int, useBestBean: BestFriendSeatEffectBean) {
        // The status is ignored, and the bean itself is the transaction result rather than an
        // HttpResult. The waiter receives it even on failure.
        TransactionManager.endTransaction(
            BestFriendRequests.getBestFriendSeatEffectKey(
                useBestBean.peerID
            ), useBestBean
        )
    }

    fun onLimitRelationResult(status: Int, limitRelationResult: LimitRelationResult) {
        val s = status == 0
        val key = TransactionKeys.limitRelationKey(limitRelationResult.queryID)
        val ret = HttpResult<Any>(s)
        ret.setObject(limitRelationResult)
        TransactionManager.endTransaction(key, ret)
        // Same rule as onBestFriendResult: only a successful query for the master id replaces the
        // cached list.
        if (s && limitRelationResult.queryID == MasterManager.getMasterId()) {
            BestFriendCache.limitRelations = limitRelationResult.list
        }
    }

    fun onMemberUseBest(status: Int, useBestBean: MemberUseBestBean) {
        when (status) {
            // Seat updates happen only on status 0. Other statuses are dropped without any effect.
            0 -> RoomBestFriendManager.updateSeats(
                useBestBean.dataList,
                useBestBean.reason
            )
        }
    }

    fun showCpUpTips(
        status: Int,
        id: Int,
        peerId: Int,
        isCpUp: Int,
        cpRelationship: Int,
        bestFriendTitleId: Int,
        currentExp: Int,
        upType: Int
    ) {
        when (status) {
            0 -> {
                // The refresh only starts the requests, so the tip below uses the currentExp
                // passed in, not cached data.
                BestFriendCache.refreshMasterRelations()
                val level = IntimateFriendManager.getLevelForExp(currentExp)
                val title = IntimateFriendManager.getTitle(bestFriendTitleId)
                val tips: String
                // isCpUp 0 gives a level-only tip. Otherwise cpRelationship 1 to 3 picks a
                // relation label, and any other value gives an empty label, so the title appears
                // alone.
                if (isCpUp == 0) {
                    tips = String.format(
                        AppContext.getString(R.string.vst_string_best_friend_cp_up_tips),
                        level.toString()
                    )
                } else {
                    var relationType: String
                    when (cpRelationship) {
                        1 -> relationType =
                            AppContext.getString(R.string.vst_string_intimate_friend_intimate)
                        2 -> relationType =
                            AppContext.getString(R.string.vst_string_intimate_friend_bestie)
                        3 -> relationType =
                            AppContext.getString(R.string.vst_string_intimate_friend_bro)
                        else -> relationType = ""
                    }
                    // upType 0 formats title plus label with the level, and any other upType
                    // formats title plus label only. For example, isCpUp 1, cpRelationship 2 and
                    // upType 1 give the title-up string filled with the title followed by the
                    // bestie label.
                    if (upType == 0) {
                        tips = String.format(
                            AppContext.getString(R.string.vst_string_best_friend_relation_up_tips),
                            title + relationType,
                            level.toString()
                        )
                    } else {
                        tips = String.format(
                            AppContext.getString(R.string.vst_string_best_friend_titile_up_tips),
                            title + relationType
                        )
                    }
                }
                if (!TextUtils.isEmpty(tips)) {
                    val chatMessage =
                        MessageManager.buildLocalMessage(peerId, tips, -1, false)
                    // The MessageProxy notice is sent only when a local message was actually built
                    // and dispatched.
                    if (chatMessage != null) {
                        C2CMessageManager.getInstance().dispatchMessage(chatMessage)
                        MessageProxy.sendMessage(40070001, peerId)
                    }
                }
            }
        }
    }

    fun showInviteReply(status: Int, id: Long, peerId: Int, opType: Int, list: Int) {
        when (status) {
            0 -> {
                var tips: String?
                when (list) {
                    0 -> tips =
                        AppContext.getString(R.string.message_invite_you_refuse)
                    1 -> tips =
                        AppContext.getString(R.string.message_invite_you_agree)
                    else -> tips = ""
                }
                if (!TextUtils.isEmpty(tips)) {
                    val chatMessage =
                        MessageManager.buildLocalMessage(peerId, tips, -1, false)
                    if (chatMessage != null) {
                        C2CMessageManager.getInstance().dispatchMessage(chatMessage)
                    }
                }
            }
        }
    }

    fun onRefreshRelation(status: Int, set: Int) {
        val s = status == 0
        // set builds the key and is also returned as the result object.
        val key = TransactionKeys.removeBestFriendKey(set)
        val apiResult: HttpResult<Any> = HttpResult<Any>(s)
        apiResult.setObject(set)
        TransactionManager.endTransaction(key, apiResult)
    }

    fun onResumeBestFriend(status: Int, resumeBestFriendResult: ResumeBestFriendResult) {
        val s = status == 0
        val key = TransactionKeys.resumeBestFriendKey(resumeBestFriendResult.peerID)
        val retAction = HttpResult<Any>(s)
        retAction.setObject(resumeBestFriendResult)
        TransactionManager.endTransaction(key, retAction)

        // Sent only on success, after the waiter keyed by the result's peerID is released. userId
        // is passed as 0, and the other fields come from the result.
        if (s) {
            MessageManager.sendGameMessage(
                resumeBestFriendResult.peerID,
                resumeBestFriendResult.applyId,
                0,
                1,
                resumeBestFriendResult.type,
                resumeBestFriendResult.titleID,
                2
            )
        }
    }

    fun showSendFailedToast(status: Int, useBestBean: BestFriendSeatEffectBean) {
        // Only a failed status shows the toast, and the bean is not read.
        when (status) {
            0 -> {
            }
            else -> ToastUtil.showToastRes(R.string.chat_room_notice_send_failed_toast)
        }
    }

    fun onReloadCache(
        status: Int,
        userId: Int,
        fromUserId: Int,
        peerId: Int,
        id: Int,
        list: Int,
        useBestId: Int
    ) {
        // Only status 0 refreshes the master's lists, and all other parameters are unused.
        when (status) {
            0 -> {
                BestFriendCache.refreshMasterRelations()
            }
        }
    }

    fun onIgnoredResult(status: Int, time: Int) {

    }
}
