/*
 * Turns incoming sicbo and game box responses into app state changes. Replies to pending requests
 * are wrapped in an HttpResult and passed to TransactionManager.endTransaction under the matching
 * TransactionKeys key, the same kind of key querySicboCfg passes to sync. Box state and config
 * pushes go into GameBoxManager's flows, and an activation notice opens a dialog. Open-box events
 * go to MessageManager, and result, board and status data are re-sent through MessageProxy with
 * fixed message codes.
 */
package game.sicbo

import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import android.os.Bundle
import app.api.HttpResult
import app.dialog.PopupDialogHelper
import app.dice.ConsumeBoxReward
import app.dice.ConsumeBoxState
import app.dice.ConsumeChange
import app.dice.MemberOpenGameBox
import app.dice.NotifyGameBoxActive
import app.dice.RaiseSicboResult
import app.dice.RollDiceConfigResult
import app.dice.RollDiceGameResult
import app.dice.RollDiceGameResultList
import app.dice.RollDiceRaiseResult
import app.dice.RollDiceRankList
import app.dice.RollDiceStateResult
import chatroom.rolldice.widget.NotifyGameBoxDialog
import cn.velmeria.common.support.transmgr.TransactionManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import im.core.message.MessageManager
import rolldice.TransactionKeys

class RollDiceResponseHandler {

    fun onGameBoxUpdate(status: Int, state: ConsumeBoxState?) {
        // Status 0 counts as success here; any other status leaves the box state unchanged.
        if (status == 0) {
            // A state of 0 clears inProgress. A null state is stored as an empty ConsumeBoxState
            // and leaves the flag alone.
            if (state != null && state.state == 0) {
                GameBoxManager.inProgress = false
            }
            GameBoxManager.boxInfo.value = state ?: ConsumeBoxState()
        }
    }

    fun onNotifyRoomGameConsumeBoxActive(status: Int, data: NotifyGameBoxActive?) {
        if (status == 0) {
            val popup = NotifyGameBoxDialog()
            val args = Bundle()
            // Missing data still opens the dialog, with room id 0 and a null room name.
            args.putLong("room_id", data?.roomId ?: 0L)
            args.putString("room_name", data?.roomName)
            popup.arguments = args
            // MainScope shows the dialog on the main dispatcher.
            MainScope().launch {
                PopupDialogHelper.showDialog(popup)
            }
        }
    }

    fun completeRollResult(status: Int, reward: ConsumeBoxReward?) {
        // Success here is status 0, while the other completers below take a Boolean directly.
        val result = HttpResult<ConsumeBoxReward>(status == 0)
        result.`object` = reward
        TransactionManager.endTransaction(TransactionKeys.getRollResultKey(), result)
    }

    fun completeBetResult(status: Boolean, data: RollDiceGameResultList?) {
        val result = HttpResult<RollDiceGameResultList>(status)
        result.`object` = data
        TransactionManager.endTransaction(TransactionKeys.getBetResultKey(), result)
    }

    fun completeSettleResult(status: Boolean, data: RollDiceRankList?) {
        val result = HttpResult<RollDiceRankList>(status)
        result.`object` = data
        TransactionManager.endTransaction(TransactionKeys.getSettleResultKey(), result)
    }

    fun completeConfigResult(data: RollDiceConfigResult?) {
        // The config result counts as successful whenever data is present; no separate status is
        // passed.
        val result = HttpResult<RollDiceConfigResult>(data != null)
        result.`object` = data
        TransactionManager.endTransaction(TransactionKeys.getConfigKey(), result)
    }

    fun completeRecordResult(status: Boolean, data: RaiseSicboResult?) {
        val result = HttpResult<RaiseSicboResult>(status)
        result.`object` = data
        TransactionManager.endTransaction(TransactionKeys.getRecordKey(), result)
    }

    fun completeStartResult(status: Boolean) {
        // The Boolean is both the success flag and the payload.
        val result = HttpResult<Boolean>(status)
        result.`object` = status
        TransactionManager.endTransaction(TransactionKeys.getStartKey(), result)
    }

    fun completeStopResult(status: Boolean) {
        val result = HttpResult<Boolean>(status)
        result.`object` = status
        TransactionManager.endTransaction(TransactionKeys.getStopKey(), result)
    }

    fun onRollDiceEvent(status: Int, data: MemberOpenGameBox?) {
        // Only successful events that carry data reach the message manager.
        if (status == 0 && data != null) {
            MessageManager.instance.onRecvOpenGameBoxMsg(data)
        }
    }

    fun postSummaryMessage(data: RollDiceRaiseResult?) {
        MessageProxy.sendMessage(40790003, data)
    }

    fun postBoardMessage(data: RollDiceGameResult?) {
        MessageProxy.sendMessage(40790002, data)
    }

    fun postStatusMessage(data: RollDiceStateResult?) {
        MessageProxy.sendMessage(40790001, data)
    }

    fun onBoxConfigUpdate(status: Int, info: ConsumeChange?) {
        if (status == 0) {
            // Null info resets the config to an empty ConsumeChange instead of keeping the old
            // one.
            GameBoxManager.boxConfig.value = info ?: ConsumeChange()
        }
    }
}
