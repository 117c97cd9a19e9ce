/*
 * Delivers server results for family features to whoever is waiting on them. Most handlers build a
 * transaction key, from FamilyTransactionRequest or a fixed string, and pass
 * TransactionManager.endTransaction a result whose success flag is resultCode == 0. That key must
 * match the one the requester registered. Other handlers broadcast through MessageProxy, update
 * the shared FamilyDataRepository, FamilyFriendMTCache and MomentSettings, or post toasts to the
 * UI thread. Kick and dismiss successes both go through exitFamily, which resets all local family
 * state and then fetches it again.
 */
package app.family.response

import app.api.HttpResult
import app.context.AppContext
import app.family2.ApplyResult
import app.family2.BoxOpenList
import app.family2.BoxOpenResult
import app.family2.DealFamilyApplyNotify
import app.family2.FamilyMsg
import app.family2.FamilyTasksResponse
import app.family2.isAccepted
import app.family2.isOpTypeOne
import app.family2.toTaskState
import app.log.Log2
import app.member.MemberState
import app.settings.MomentSettings
import app.solnero.SolneRoApi
import cn.velmeria.common.support.transmgr.TransactionManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.extend.string
import cn.velmeria.pengpeng.R
import family.FamilyTransactionRequest
import family.model.ApplyFamilyState
import family.model.BattleApplyDealResponse
import family.model.BattleApplyResponse
import family.model.BattleRecordResponse
import family.model.Extras
import family.model.Family
import family.model.FamilyBattlePhaseResponse
import family.model.FamilyBattleRoom
import family.model.FamilyCombatPointNotify
import family.model.FamilyMember
import family.model.FamilyMembersResponse
import family.model.FamilySimple
import family.model.FamilyTask
import family.model.FamilyUpdateInfo
import family.model.NotifyFamilyLevel
import app.common.RedDotRefresher
import app.toast.ToastUtil
import solnero.models.SolneRoEndResponse
import solnero.models.SolneRoStartResponse

/**
 * Holds no fields, so every handler works only through shared singletons. Toasts go through
 * Dispatcher.runOnUiThread, so they reach the UI thread whichever thread calls the handler.
 */
class FamilyResponseImpl {

    /**
     * The key depends only on userId, so peerId reaches the waiting caller only inside the payload
     * pair.
     */
    fun onPairResult(resultCode: Int, userId: Int, peerId: Int) {
        val key = FamilyTransactionRequest.familyMemberRoomKey(userId)
        TransactionManager.endTransaction(key, HttpResult<Pair<Int, Int>>(resultCode == 0).apply { `object` = Pair(userId, peerId) })
    }

    fun onTaskResult(resultCode: Int, task: FamilyTask) {
        // Combining familyID and taskID keeps reward claims for different tasks on separate
        // transactions.
        val key = FamilyTransactionRequest.familyTaskRewardKey(task.familyID, task.taskID)
        TransactionManager.endTransaction(key, HttpResult<FamilyTask>(resultCode == 0).apply { `object` = task })
    }

    fun onOpenBoxListResult(resultCode: Int, openBoxList: BoxOpenList) {
        val key = FamilyTransactionRequest.myFamilyBoxOpenListKey()
        TransactionManager.endTransaction(key, HttpResult<BoxOpenList>(resultCode == 0).apply { `object` = openBoxList })
    }

    /**
     * The response is passed unwrapped and resultCode is ignored, so the caller must judge success
     * from the response itself.
     */
    fun onFamilyMembersResult(resultCode: Int, response: FamilyMembersResponse) {
        val key = FamilyTransactionRequest.familyMembersKey(response.familyID, response.listType)
        TransactionManager.endTransaction(key, response)
    }

    /**
     * As with the members result, the raw response is passed and resultCode is unused; the key
     * uses familyID alone.
     */
    fun onSimpleResponseResult(resultCode: Int, response: FamilyTasksResponse) {
        val key = FamilyTransactionRequest.familyTasksKey(response.familyID)
        TransactionManager.endTransaction(key, response)
    }

    fun onFamilySimpleResult(resultCode: Int, userId: Int, data: FamilySimple?) {
        // A userId of 0 or less returns before any key is built, so no transaction is ended. A
        // null data is still passed on as-is when the call succeeds.
        if (userId <= 0) return
        val key = FamilyTransactionRequest.userFamilyInfoKey(userId)
        TransactionManager.endTransaction(key, HttpResult<FamilySimple?>(resultCode == 0).apply { `object` = data })
    }

    fun notifyFamilySimpleExtras(result: Extras<FamilySimple?>) {
        MessageProxy.sendMessage(40780009, result)
    }

    /**
     * No transaction is ended here. On 0 the friend is marked INVITED in the cache. For example,
     * 1020063 posts the member-limit toast, while 42 posts the generic failure toast ending in "
     * 42".
     */
    fun onInviteResult(resultCode: Int, userId: Int) {
        when (resultCode) {
            0 -> FamilyFriendMTCache.updateFriendState(userId, MemberState.INVITED)
            1051001 -> Dispatcher.runOnUiThread { showFamilyApplyMaxTip() }
            1020063 -> Dispatcher.runOnUiThread { showMemberOpLimitTip() }
            else -> postOperateFailTip(resultCode)
        }
    }

    fun onMemberUpdateResult(resultCode: Int, familyId: Int, userId: Int) {
        val key = FamilyTransactionRequest.kickOutMemberKey(familyId, userId)
        // Besides the success flag, code carries the raw resultCode. The payload member is built
        // from userId alone.
        TransactionManager.endTransaction(
            key,
            HttpResult<FamilyMember>(resultCode == 0).apply { code = resultCode; `object` = FamilyMember(userId) }
        )
        // The broadcast goes out only on success, after the transaction has ended.
        if (resultCode == 0) {
            MessageProxy.sendMessage(40780018, familyId, userId)
        }
    }

    fun onFamilyUpdateResult(result: Extras<FamilyUpdateInfo?>) {
        // This message is sent whatever the result; the second one follows only when
        // ppcpResultCode is 0.
        MessageProxy.sendMessage(40780006, result)
        if (result.ppcpResultCode == 0) {
            MessageProxy.sendMessage(40780002, null)
        }
    }

    fun onOpenBoxRecordResult(resultCode: Int, openBoxList: BoxOpenResult) {
        // The key comes from the result's own weekCombatPoints, so it must match the value the
        // requester used.
        val key = FamilyTransactionRequest.openFamilyBoxKey(openBoxList.weekCombatPoints)
        TransactionManager.endTransaction(key, HttpResult<BoxOpenResult>(resultCode == 0).apply { `object` = openBoxList })
    }

    fun onApplyStateResult(resultCode: Int, state: ApplyFamilyState?) {
        // On failure the stored state is left as it was. On success a null state overwrites it
        // with null.
        if (resultCode == 0) {
            FamilyDataRepository.getApplyState().value = state
        }
    }

    fun onBattleableFamilyResult(resultCode: Int, response: BattleApplyResponse) {
        TransactionManager.endTransaction(
            "transaction_key_query_battleable_family",
            HttpResult<BattleApplyResponse>(resultCode == 0).apply { `object` = response }
        )
    }

    fun onBattlePhaseResult(resultCode: Int, response: FamilyBattlePhaseResponse) {
        // Two keys are ended with separate but equal results, so a caller waiting on either key
        // gets the same phase response.
        TransactionManager.endTransaction(
            "transaction_key_query_family_battle_phase",
            HttpResult<FamilyBattlePhaseResponse>(resultCode == 0).apply { `object` = response }
        )
        TransactionManager.endTransaction(
            "transaction_key_query_family_battle_phase_for_create_room",
            HttpResult<FamilyBattlePhaseResponse>(resultCode == 0).apply { `object` = response }
        )
    }

    fun onBattleRecordResult(resultCode: Int, response: BattleRecordResponse) {
        TransactionManager.endTransaction(
            "transaction_key_query_family_battle_record_list",
            HttpResult<BattleRecordResponse>(resultCode == 0).apply { `object` = response }
        )
    }

    fun onBattleRoomResult(resultCode: Int, response: FamilyBattleRoom) {
        TransactionManager.endTransaction(
            "transaction_key_query_family_battle_room",
            HttpResult<FamilyBattleRoom>(resultCode == 0).apply { `object` = response }
        )
    }

    fun onReceivedBattleApplyResult(resultCode: Int, response: BattleApplyResponse) {
        TransactionManager.endTransaction(
            "transaction_key_query_recv_apply_battle_family",
            HttpResult<BattleApplyResponse>(resultCode == 0).apply { `object` = response }
        )
    }

    fun onSearchBattleableResult(resultCode: Int, response: BattleApplyResponse) {
        TransactionManager.endTransaction(
            "transaction_key_search_battleable_family_list",
            HttpResult<BattleApplyResponse>(resultCode == 0).apply { `object` = response }
        )
    }

    fun onMemberInfoResult(resultCode: Int, familyId: Int, member: FamilyMember) {
        // Unlike most handlers, this passes Pair(resultCode, member) rather than an HttpResult, so
        // the caller unpacks the code itself.
        val key = FamilyTransactionRequest.setFamilyRoleKey(familyId, member.memberID)
        TransactionManager.endTransaction(key, Pair(resultCode, member))
    }

    fun onSolneRoStartResult(resultCode: Int, response: SolneRoStartResponse?) {
        val key = SolneRoApi.startTag()
        // resultCode is stored in both code and extraData along with the success flag.
        TransactionManager.endTransaction(
            key,
            HttpResult<SolneRoStartResponse?>(resultCode == 0).apply { code = resultCode; `object` = response; extraData = resultCode }
        )
    }

    /**
     * Kick and dismiss call this with the default true, so the leave message goes out first.
     * Passing false skips only that message.
     */
    fun exitFamily(sendMessage: Boolean = true) {
        if (sendMessage) {
            MessageProxy.sendMessage(40780001)
        }

        // Both local flags are cleared, each followed by a red-dot refresh, the first in the
        // background and the second directly.
        MomentSettings.setMomentFamily(false)
        RedDotRefresher.refreshInBackground()

        MomentSettings.setFamilyJoin(false)
        RedDotRefresher.refresh()

        val repository = FamilyDataRepository
        // The repository and friend cache are cleared before fetchMyFamilyInfo, so old family data
        // is gone before the fetch refills it.
        repository.clear()
        FamilyFriendMTCache.clearAll()
        repository.fetchMyFamilyInfo()
    }

    fun onFamilyIdResult(resultCode: Int, familyId: Int) {
        // Here resultCode goes into status rather than code.
        val key = FamilyTransactionRequest.applyFamilyKey(familyId)
        TransactionManager.endTransaction(
            key, HttpResult<Int>(resultCode == 0).apply { `object` = familyId; status = resultCode }
        )
        if (resultCode == 0) {
            FamilyDataRepository.refresh()
        }
    }

    fun onSetFamilyResult(resultCode: Int, userId: Int) {
        val key = FamilyTransactionRequest.applyFamilyBattleKey(userId)
        // No success flag is given to the constructor, so the caller must read code.
        TransactionManager.endTransaction(key, HttpResult<Int>().apply { code = resultCode; `object` = userId })
    }

    /**
     * Sets the joined flag that exitFamily and a successful quit clear.
     */
    fun refreshFamilyData() {
        MomentSettings.setFamilyJoin(true)
        RedDotRefresher.refresh()
    }

    fun onFamilyLevelResult(resultCode: Int, notify: NotifyFamilyLevel) {
        TransactionManager.endTransaction(
            "transaction_key_check_family_level", HttpResult<NotifyFamilyLevel>(resultCode == 0).apply { `object` = notify }
        )
    }

    fun onQuitFamilyResult(resultCode: Int) {
        when (resultCode) {
            0 -> {
                // Unlike exitFamily, a quit does not clear the repository or friend cache; it only
                // resets the flag and fetches again.
                MomentSettings.setFamilyJoin(false)
                RedDotRefresher.refresh()
                FamilyDataRepository.fetchMyFamilyInfo()
                MessageProxy.sendMessage(40780015)
            }
            // not allowed while the family is in a battle
            1020040 -> postBattleOperationTip()
            else -> postOperateFailTip(resultCode)
        }
    }

    fun onFamilyUpdateNotify(result: Extras<FamilyUpdateInfo?>) {
        MessageProxy.sendMessage(40780005, result)
        if (result.ppcpResultCode == 0) {
            // On success both the family info and the repository are reloaded, after the broadcast
            // has gone out.
            FamilyDataRepository.apply { fetchMyFamilyInfo();refresh() }
        }
    }

    fun onFamilyNotify(resultCode: Int, notify: DealFamilyApplyNotify) {
        // The repository is refreshed whatever resultCode or the outcome; family info is fetched
        // only when the apply was accepted.
        FamilyDataRepository.refresh()
        if (notify.isAccepted()) {
            FamilyDataRepository.fetchMyFamilyInfo()
        }
    }

    fun notifyApplyResult(result: Extras<ApplyResult?>) {
        MessageProxy.sendMessage(40780011, result)
    }

    fun onBattleApplyDealResult(resultCode: Int, response: BattleApplyDealResponse) {
        // The key combines the peer family and opType, so accept and reject answers for the same
        // peer are kept apart.
        val key = FamilyTransactionRequest.dealFamilyBattleApplyKey(response.peerFamilyID, response.opType)
        TransactionManager.endTransaction(key, HttpResult<BattleApplyDealResponse>().apply { code = resultCode; `object` = response })
    }

    fun notifyDealResult(result: Extras<ApplyResult?>) {
        MessageProxy.sendMessage(40780016, result)
        // Family info is refetched only when ppcpResultCode is 0; the broadcast is sent either
        // way.
        if (result.ppcpResultCode == 0) {
            FamilyDataRepository.fetchMyFamilyInfo()
        }
    }

    fun onJoinedNotify(resultCode: Int, notify: FamilyMsg) {
        // Only a successful notify that passes isOpTypeOne marks the friend JOINED; userID is
        // narrowed with toInt().
        if (resultCode == 0 && notify.isOpTypeOne()) {
            FamilyFriendMTCache.updateFriendState(notify.userID.toInt(), MemberState.JOINED)
        }
    }

    fun onKickResult(resultCode: Int) {
        // Success runs the full exitFamily reset, including its leave message.
        when (resultCode) {
            0 -> exitFamily()
            // not allowed while the family is in a battle
            1020040 -> postBattleOperationTip()
            else -> postOperateFailTip(resultCode)
        }
    }

    fun onSolneRoEndResult(resultCode: Int, response: SolneRoEndResponse?) {
        val key = SolneRoApi.endTag()
        TransactionManager.endTransaction(key, HttpResult<SolneRoEndResponse?>(resultCode == 0).apply { code = resultCode; `object` = response })
    }

    fun onDismissResult(resultCode: Int) {
        // There is no battle-specific branch here: every nonzero code gets the generic failure
        // toast.
        if (resultCode == 0) {
            exitFamily()
        } else {
            postOperateFailTip(resultCode)
        }
    }

    fun onBattlePhaseNotify(resultCode: Int, response: FamilyBattlePhaseResponse) {
        // The repository is updated before the broadcast goes out, with null as the second
        // argument. Nothing happens on failure.
        if (resultCode == 0) {
            FamilyDataRepository.updateBattlePhase(response, null)
            MessageProxy.sendMessage(40820002, response)
        }
    }

    fun onCombatPointNotify(resultCode: Int, response: FamilyCombatPointNotify?) {
        // resultCode is ignored; only a null response suppresses the broadcast.
        if (response != null) {
            MessageProxy.sendMessage(40780014, response)
        }
    }

    fun onTaskStateResult(resultCode: Int, task: FamilyTask?) {
        // A null task, or any state other than Completed, sends the second message.
        if (task?.toTaskState() == FamilyTask.State.Completed) {
            MessageProxy.sendMessage(40780004, null)
        } else {
            MessageProxy.sendMessage(40780003, null)
        }
    }

    fun notifyMembersExtras(result: Extras<MutableList<FamilyMember>?>) {
        MessageProxy.sendMessage(40780010, result)
    }

    fun notifyFamilyListExtras(result: Extras<MutableList<FamilySimple>?>) {
        MessageProxy.sendMessage(40780013, result)
    }

    fun onFamilyDetailResult(resultCode: Int, response: Family?) {
        // A null family is only logged and returns, so neither the transaction nor the broadcast
        // happens.
        if (response == null) {
            Log2.error("FamilyResponseImpl", "onGetFamilyDetailInfo family is null, resultCode is $resultCode")
            return
        }
        val key = FamilyTransactionRequest.familyDetailInfoKey(response.familyID)
        TransactionManager.endTransaction(key, HttpResult<Family>(resultCode == 0).apply { `object` = response })
        // The broadcast carries resultCode even on failure, with 0L as the middle value.
        MessageProxy.sendMessage(40780008, Extras(response, 0L, resultCode))
    }

    /**
     * Appends the raw code after the localized failure text, for example "<failure text> 1020041".
     */
    private fun showOperateFailToast(resultCode: Int) {
        val context = AppContext.getContext()
        val msg = "${context.string(R.string.common_operate_fail)} $resultCode"
        ToastUtil.showToast(msg)
    }

    private fun showMemberOpLimitTip() {
        ToastUtil.showToastRes(R.string.vst_string_family_member_op_limit_tip)
    }

    private fun showFamilyApplyMaxTip() {
        ToastUtil.showToastRes(R.string.vst_string_family_apply_max)
    }

    /**
     * Wrappers like this keep the handlers free to call toasts from any thread by posting the work
     * to the UI thread.
     */
    private fun postOperateFailTip(resultCode: Int) {
        Dispatcher.runOnUiThread { showOperateFailToast(resultCode) }
    }

    private fun postBattleOperationTip() {
        Dispatcher.runOnUiThread { showBattleCannotOperationTip() }
    }

    private fun showBattleCannotOperationTip() {
        ToastUtil.showToastRes(R.string.vst_string_family_battle_cannot_operation)
    }
}
