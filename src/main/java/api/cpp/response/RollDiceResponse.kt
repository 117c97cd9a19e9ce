/*
 * Receives dice game and consume-box replies, parses the JSON with Gson only when ret is 0, and
 * forwards the result to one shared RollDiceResponseHandler. On failure the handler gets null, or
 * false where it takes a Boolean. Several handlers are not given ret at all, so null is their only
 * failure signal. Some models are stamped with the local receive time, and box-state handling sets
 * GameBoxManager.inProgress, which this code only ever sets to true. Only the two notify handlers
 * catch exceptions; they print the trace and skip the handler call.
 */
package api.cpp.response

import com.google.gson.Gson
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
import api.sync.GsonHolder
import app.chatroom.ChatRoomManager
import game.sicbo.GameBoxManager
import game.sicbo.RollDiceResponseHandler

object RollDiceResponse {
    private val responseImpl = RollDiceResponseHandler()

    @JvmStatic
    fun onMemberOpenRoomGameConsumeBox(ret: Int, json: String) {
        var box: MemberOpenGameBox? = null
        if (ret == 0) {
            box = Gson().fromJson(json, MemberOpenGameBox::class.java)
            responseImpl.onRollDiceEvent(ret, box)
        } else {
            // Both branches make the same call; on failure box is still null.
            responseImpl.onRollDiceEvent(ret, box)
        }
    }

    @JvmStatic
    fun onMemberSicboRaise(ret: Int, json: String) {
        var result: RollDiceRaiseResult? = null
        if (ret == 0) result = Gson().fromJson(json, RollDiceRaiseResult::class.java)
        // ret is not forwarded, so a failed raise shows up only as a null result.
        responseImpl.postSummaryMessage(result)
    }

    @JvmStatic
    fun onMemberSicboResult(ret: Int, json: String) {
        var result: RollDiceGameResult? = null
        if (ret == 0) {
            result = Gson().fromJson(json, RollDiceGameResult::class.java)
            // The receive time comes from the device clock at parse time.
            result.setReciveTime(System.currentTimeMillis())
        }
        responseImpl.postBoardMessage(result)
    }

    @JvmStatic
    fun onMemberSicboState(ret: Int, json: String) {
        var state: RollDiceStateResult? = null
        if (ret == 0) {
            state = Gson().fromJson(json, RollDiceStateResult::class.java)
            state.reciveTime = System.currentTimeMillis()
        }
        responseImpl.postStatusMessage(state)
    }

    @JvmStatic
    fun onNotifyGameConsumeBoxState(ret: Int, json: String?) {
        try {
            var state: ConsumeBoxState? = null
            if (ret == 0) {
                state = GsonHolder.instance.gson.fromJson(json, ConsumeBoxState::class.java)
                // openTime is the local arrival time of the notice. State 1 marks the box in
                // progress, while other states leave the flag as it was.
                state.openTime = System.currentTimeMillis()
                if (state.state == 1) {
                    GameBoxManager.inProgress = true
                }
            }
            responseImpl.onGameBoxUpdate(ret, state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onNotifyGameConsumeChange(ret: Int, json: String?) {
        try {
            var change: ConsumeChange? = null
            if (ret == 0) {
                change = GsonHolder.instance.gson.fromJson(json, ConsumeChange::class.java)
            }
            responseImpl.onBoxConfigUpdate(ret, change)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onNotifyRoomGameConsumeBoxActive(ret: Int, json: String) {
        var box: NotifyGameBoxActive? = null
        if (ret == 0) {
            box = Gson().fromJson(json, NotifyGameBoxActive::class.java)
            // Success notices for the room the user is currently in are dropped, and only other
            // rooms reach the handler. Failures are always forwarded, with a null box.
            if (ChatRoomManager.getCurrentRoom().id != box.roomId) {
                responseImpl.onNotifyRoomGameConsumeBoxActive(ret, box)
            }
        } else {
            responseImpl.onNotifyRoomGameConsumeBoxActive(ret, box)
        }
    }

    @JvmStatic
    fun onSelfGetSicboResultList(ret: Int, json: String) {
        var gameResultList: RollDiceGameResultList? = null
        gameResultList = if (ret == 0) {
            Gson().fromJson(json, RollDiceGameResultList::class.java)
        } else {
            null
        }
        responseImpl.completeBetResult(ret == 0, gameResultList)
    }

    @JvmStatic
    fun onSelfGetSicboUserRank(ret: Int, json: String) {
        var gameResultList: RollDiceRankList? = null
        gameResultList = if (ret == 0) {
            Gson().fromJson(json, RollDiceRankList::class.java)
        } else {
            null
        }
        responseImpl.completeSettleResult(ret == 0, gameResultList)
    }

    @JvmStatic
    fun onSelfOpenRoomGameConsumeBox(ret: Int, json: String) {
        var result: ConsumeBoxReward? = null
        if (ret == 0) {
            result = Gson().fromJson(json, ConsumeBoxReward::class.java)
            // The reward is reported first, then the box update.
            responseImpl.completeRollResult(ret, result)
            // republish the current box with state 1 and mark it in progress
            val manager = GameBoxManager
            // The new state keeps boxId, duration and the original openTime, so timing runs from
            // when the box was first opened rather than from now. It then goes out through
            // onGameBoxUpdate, the same path the server box notices use.
            val state = manager.boxInfo.value
            val newState = ConsumeBoxState(state.boxId, state.duration, 1)
            newState.openTime = state.openTime
            manager.inProgress = true
            responseImpl.onGameBoxUpdate(ret, newState)
        } else {
            responseImpl.completeRollResult(ret, result)
        }
    }

    @JvmStatic
    fun onSelfQuerySicboCfg(ret: Int, json: String) {
        var result: RollDiceConfigResult? = null
        if (ret == 0) {
            result = Gson().fromJson(json, RollDiceConfigResult::class.java)
            // ret is not passed on; null marks a failed config query.
            responseImpl.completeConfigResult(result)
        } else {
            responseImpl.completeConfigResult(result)
        }
    }

    @JvmStatic
    fun onSelfRaiseSicbo(ret: Int, json: String) {
        var result: RaiseSicboResult? = null
        result = if (ret == 0) {
            Gson().fromJson(json, RaiseSicboResult::class.java)
        } else {
            null
        }
        responseImpl.completeRecordResult(ret == 0, result)
    }

    @JvmStatic
    fun onSelfStartSicbo(ret: Int, json: String) {
        // Only success or failure is reported; the json body is not read.
        responseImpl.completeStartResult(ret == 0)
    }

    @JvmStatic
    fun onSelfStopSicbo(ret: Int, json: String) {
        responseImpl.completeStopResult(ret == 0)
    }
}
