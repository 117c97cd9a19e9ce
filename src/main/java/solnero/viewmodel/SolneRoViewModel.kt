/*
 * Keeps the state of one game session as LiveData plus a score StateFlow: the sequence number, the
 * start response, the player state, the current round number, the score and the result of the end
 * report. startGame must be called first: it clears everything, lets the start response set up its
 * local config, then stores seq and data. startPlaying sets Playing and moves to round 1. Each
 * advanceRound steps one round forward until findRound returns null, when finishGame sets End and
 * reports the end through SolneRoApi with the hit data kept in the start response. recordHit adds
 * the mole's score and stores the hit time in that same response.
 */
package solnero.viewmodel

import androidx.annotation.IntRange
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.api.HttpResult
import cn.velmeria.common.getMinZero
import cn.velmeria.lmkit.extend.setOrPostValue
import player2.PlayerState
import kotlinx.coroutines.flow.MutableStateFlow
import app.solnero.SolneRoApi
import solnero.models.MoleConfig
import solnero.models.SolneRoEndReason
import solnero.models.SolneRoEndResponse
import solnero.models.SolneRoRound
import solnero.models.SolneRoRoundLand
import solnero.models.SolneRoStartResponse

class SolneRoViewModel : ViewModel() {

    /**
     * Stays null until startGame stores it; while it is null, reportEnd returns without calling
     * the API.
     */
    private val gameSeq = MutableLiveData<Int>()
    private val gameData = MutableLiveData(SolneRoStartResponse())

    private val gameState = MutableLiveData(PlayerState.WaitStart)
    private val currentRound = MutableLiveData(0)

    private val scoreFlow = MutableStateFlow(0)
    private val scoreLive = scoreFlow.asLiveData()

    private val endResponse = MutableLiveData<HttpResult<SolneRoEndResponse>>()

    /**
     * A UserQuit end is reported with a null callback, so endResponse is not updated; every other
     * reason publishes the HTTP result to endResponse. requireGameData throws if gameData holds
     * null.
     */
    private fun reportEnd(reason: SolneRoEndReason) {
        val seq = gameSeq.value ?: return
        val gameID = requireGameData().gameID
        val roundsHitData = requireGameData().roundsHitData

        if (reason == SolneRoEndReason.UserQuit) {
            SolneRoApi.endFamilyBattleSolneRo(seq, gameID, reason, roundsHitData, null)
        } else {
            SolneRoApi.endFamilyBattleSolneRo(seq, gameID, reason, roundsHitData) {
                endResponse.setOrPostValue(it)
            }
        }
    }

    /**
     * Puts every field back to its initial value, including a fresh empty start response and a
     * null end result, so nothing from the previous game is left.
     */
    private fun resetState() {
        gameSeq.setOrPostValue(null)
        gameData.setOrPostValue(SolneRoStartResponse())

        gameState.setOrPostValue(PlayerState.WaitStart)
        currentRound.setOrPostValue(0)

        scoreFlow.value = 0

        endResponse.setOrPostValue(null)
    }

    /**
     * Rounds are 1-based and the list is read at round - 1. The round must be within both
     * totalRound and the list size: with totalRound 5 and 3 rounds in the list, round 4 gives null
     * and round 3 gives rounds[2].
     */
    fun findRound(@IntRange(from = 1L) round: Int): SolneRoRound? {
        if (round <= 0) return null
        val data = gameData.value ?: return null
        if (round > data.totalRound || round > (data.rounds?.size ?: 0)) {
            return null
        }
        return data.rounds?.get(round - 1)
    }

    fun finishGame(reason: SolneRoEndReason) {
        gameState.setOrPostValue(PlayerState.End)
        reportEnd(reason)
    }

    /**
     * The new score is getScore() plus the mole's configured score, written to scoreFlow, which
     * scoreLive follows. The hit time is stored in the current start response, so startGame must
     * have run before this.
     */
    fun recordHit(
        roundData: SolneRoRound,
        roundLand: SolneRoRoundLand,
        moleConfig: MoleConfig,
        hitTime: Long
    ) {
        // 计分
        scoreFlow.value = getScore() + moleConfig.score

        // 记录点击时间
        requireGameData().setHitMoleDT(roundData, roundLand, hitTime)
    }

    /**
     * The reset comes first so the previous seq, score and round do not leak into this game. The
     * local config is set up before the data is published to observers.
     */
    fun startGame(seq: Int, gameData: SolneRoStartResponse) {
        resetState()
        gameData.initLocalConfigData()
        gameSeq.setOrPostValue(seq)
        this.gameData.setOrPostValue(gameData)
    }

    fun startPlaying() {
        gameState.setOrPostValue(PlayerState.Playing)
        advanceRound()
    }

    /**
     * From round 0 the next round is 1. With totalRound 3, advancing from 3 asks for round 4,
     * findRound returns null, and the game ends with reason Normal.
     */
    fun advanceRound() {
        val nextRound = (currentRound.value ?: 0) + 1
        val round = findRound(nextRound)
        if (round != null) {
            currentRound.setOrPostValue(nextRound)
        } else {
            finishGame(SolneRoEndReason.Normal)
        }
    }

    fun isState(state: PlayerState): Boolean {
        return state == gameState.value
    }

    fun getCurrentRound() = currentRound

    fun getScore() = scoreFlow.value.getMinZero()

    fun getScoreLive() = scoreLive

    fun getEndResponse() = endResponse

    fun getGameData() = gameData

    /**
     * Throws if gameData holds null.
     */
    fun requireGameData() = gameData.value!!

    fun getGameState() = gameState

    fun findMoleConfig(index: Int): MoleConfig? {
        return gameData.value?.getMoleConfig(index)
    }

    /**
     * Both End and Completed count as over.
     */
    fun isGameOver(): Boolean {
        return isState(PlayerState.End) || isState(PlayerState.Completed)
    }

    fun nextRound() = advanceRound()

    fun prepareGame() {
        gameState.setOrPostValue(PlayerState.Prepare)
    }
}
