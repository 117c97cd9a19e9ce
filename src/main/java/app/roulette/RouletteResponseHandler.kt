/*
 * Routes decoded roulette server responses into the app's roulette managers. Each handler first
 * checks its payload: a null result counts as a decode failure, is logged with the handler's name,
 * and stops there. Non-null results go to AppGameManager's rouletteStateManager, its
 * rouletteGameManager, or both, or they complete a pending transaction. Handlers that notify both
 * managers call them in a fixed order.
 */
package app.roulette

import app.log.Log2
import app.roulette.dto.MemberRouletteRaiseResult
import app.roulette.dto.RouletteConfigResult
import app.roulette.dto.RouletteGameResult
import app.roulette.dto.RouletteJoinFailResult
import app.roulette.dto.RouletteMemberChangeResult
import app.roulette.dto.RouletteRaiseResult
import app.roulette.dto.RouletteStateResult
import cn.velmeria.common.support.transmgr.TransactionManager
import game.AppGameManager

class RouletteResponseHandler {

    /**
     * Every error from this handler uses the same tag, so decode failures can be filtered
     * together.
     */
    private fun logError(message: String) {
        Log2.error("RouletteResponse", message)
    }

    fun onMemberRouletteChg(result: RouletteMemberChangeResult?) {
        result ?: run {
            logDecodeFailure("onMemberRouletteChg")
            return
        }
        // Both managers get the same change object: the state manager first, then the game
        // manager.
        val gameManager = AppGameManager
        gameManager.rouletteStateManager.onMemberChanged(result)
        gameManager.rouletteGameManager.onMemberChange(result)
    }

    fun onMemberRaiseRoulette(result: MemberRouletteRaiseResult?) {
        result ?: run {
            logDecodeFailure("onMemberRaiseRoulette")
            return
        }
        AppGameManager.rouletteGameManager.onMemberRaiseResult(result)
    }

    fun onMemberRouletteResult(result: RouletteGameResult?) {
        result ?: run {
            logDecodeFailure("onMemberRouletteResult")
            return
        }
        AppGameManager.rouletteGameManager.onGameResult(result)
    }

    /**
     * The state manager is updated before the game manager sees the result. The state manager then
     * gets a second callback after the game manager has run.
     */
    fun onMemberRouletteState(result: RouletteStateResult?) {
        result ?: run {
            logDecodeFailure("onMemberRouletteState")
            return
        }
        val gameManager = AppGameManager
        gameManager.rouletteStateManager.updateState(result)
        gameManager.rouletteGameManager.onStateResult(result)
        gameManager.rouletteStateManager.onRouletteStateResult(result)
    }

    /**
     * Takes no payload and only tells the state manager that the roulette was dismissed.
     */
    fun refreshRoulette() {
        AppGameManager.rouletteStateManager.onDismissed()
    }

    /**
     * Failures of an invite go to the state manager. Failures of the user's own join
     * (onSelfJoinRoulette) go to the game manager instead.
     */
    fun onInviteRoulette(code: Int, result: RouletteJoinFailResult?) {
        result ?: run {
            logDecodeFailure("onInviteRoulette")
            return
        }
        AppGameManager.rouletteStateManager.onJoinFailed(code, result)
    }

    fun onSelfJoinRoulette(code: Int, result: RouletteJoinFailResult?) {
        result ?: run {
            logDecodeFailure("onSelfJoinRoulette")
            return
        }
        AppGameManager.rouletteGameManager.onJoinFailed(code, result)
    }

    /**
     * Ends the transaction stored under this exact key and passes it the config. The key string
     * must match the one the requesting side used.
     */
    fun onQueryRoulette(result: RouletteConfigResult?) {
        result ?: run {
            logDecodeFailure("onQueryRoulette")
            return
        }
        TransactionManager.endTransaction(
            "FETCH_ROULETTE_CONFIG_TRANSACTION_KEY",
            result
        )
    }

    /**
     * The code is passed along unchecked. The game manager decides whether the raise result
     * applies.
     */
    fun onRaiseRoulette(code: Int, result: RouletteRaiseResult?) {
        result ?: run {
            logDecodeFailure("onRaiseRoulette")
            return
        }
        AppGameManager.rouletteGameManager.onRaiseResultIfValid(code, result)
    }

    fun onRouletteSkip(roomId: Int) = Unit
    fun onRouletteIdle(roomId: Int) = Unit
    fun onRouletteReset(roomId: Int) = Unit


    /**
     * Builds the message "<methodName> decode fail", for example "onQueryRoulette decode fail".
     */
    private fun logDecodeFailure(methodName: String) {
        logError("$methodName decode fail")
    }

    companion object
}
