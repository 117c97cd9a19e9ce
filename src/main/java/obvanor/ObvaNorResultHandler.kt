package obvanor

import app.api.HttpResult
import chatroom.obvanor.model.ObvaNorStateModel
import cn.velmeria.common.support.transmgr.TransactionManager
import app.family.FamilyBattleSituation
import app.family.ObvaNorBoxOpenModel
import app.family.ObvaNorSysNotifyModel
import app.room.keys.TransactionKeys

/**
 *
 * 处理家族战的各类结果
 *
 */
class ObvaNorResultHandler {

    /**
     * 开启家族战箱子的结果
     * @param result 0 成功
     */
    fun onBattleBoxResult(
        result: Int,
        obvaNorBoxOpenModel: ObvaNorBoxOpenModel?
    ) {
        // A non-zero result also ends the transaction, carrying a false flag.
        val transactionObject = obvaNorBoxOpenModel
        // The key must equal openBattleBoxKey(battleId) from openFamilyBattleBox, or the
        // waiting call never completes. A null model passes a null battleID.
        val transactionId = TransactionKeys.openBattleBoxKey(transactionObject?.battleID)
        val httpResult = HttpResult<ObvaNorBoxOpenModel>(result == 0)
        httpResult.setObject(transactionObject)
        TransactionManager.endTransaction(transactionId, httpResult)

    }

    /**
     * 获取家族战成员信息的结果
     * @param uId 本次请求的id
     * @param result 0 成功
     */
    fun onUsersResult(result: Int, uId: Int, users: MutableList<Pair<Int, Int>>) {
        val transactionObject = users
        val transactionId = TransactionKeys.battleMemberRankKey(uId)
        // As with the box result, a failure also ends this transaction, carrying a false flag and
        // the list as given.
        val httpResult = HttpResult<MutableList<Pair<Int, Int>>>(result == 0)

        httpResult.setObject(transactionObject)
        TransactionManager.endTransaction(transactionId, httpResult)
    }

    fun onBattleInfoResult(result: Int, battleInfo: FamilyBattleSituation?) {
        // A non-zero result keeps the previous value. A null on success clears it.
        if (result == 0) {
            ObvaNorManager.battleInfoFlow.value = battleInfo
        }
    }

    fun onStateResult(status: Int, familyStateModel: ObvaNorStateModel?) {
        // Same rule: only status 0 replaces the state, and a null clears it.
        if (status == 0) {
            ObvaNorManager.stateModelFlow.value = familyStateModel
        }
    }


    fun onSysNotifyResult(obvaNorSysNotifyModel: ObvaNorSysNotifyModel?) {
        obvaNorSysNotifyModel ?: return

        ObvaNorManager.postObvaNorSysNotify(obvaNorSysNotifyModel);

    }
}
