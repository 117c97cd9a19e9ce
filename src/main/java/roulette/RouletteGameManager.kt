/*
 * Holds the client-side state of a roulette game as StateFlows plus one LiveData, written by the
 * on… methods when results arrive and read by observers through the public getters. Member
 * changes, state results and raise results overwrite the member lists and counters, while game
 * results are routed by outcome into one-shot Event flows for eliminations and winners. onCreate
 * subscribes to the shared roulette game state: NONE clears the counters and candidates, and any
 * state other than TURNING consumes the pending elimination event. The join, start, stop and
 * cancel methods only forward requests to RouletteRequests and change no local state.
 */
package roulette

import androidx.lifecycle.MutableLiveData
import cn.velmeria.common.torvedor.base.manager.MasterManager
import app.config.Event
import app.coroutine2.launchSafely
import app.roulette.dto.MemberRouletteRaiseResult
import app.roulette.dto.RouletteGameResult
import app.roulette.dto.RouletteJoinFailResult
import app.roulette.dto.RouletteMember
import app.roulette.dto.RouletteMemberChangeResult
import app.roulette.dto.RouletteOutcome
import app.roulette.dto.RouletteRaiseResult
import app.roulette.dto.RouletteStateResult
import farm.NumberUtil
import game.AppGameManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import request.RouletteRequests
import app.base.scope.ScopedViewModel
import game.GameState

class RouletteGameManager(
    coroutineScope: CoroutineScope
): ScopedViewModel(coroutineScope){

    /**
     * Replaced whole by onMemberChange and onStateResult; onEliminated looks up the eliminated
     * member's position in this list.
     */
    private val _members = MutableStateFlow<List<RouletteMember>>(emptyList())//玩家列表
    val members get() = _members

    /**
     * onMemberChange fills this from rouletteMemberList, but onStateResult fills it from initList.
     * resetGame empties it while leaving members as it was.
     */
    private val _candidates = MutableStateFlow<List<RouletteMember>>(emptyList())
    val candidates get() = _candidates

    private val _round = MutableStateFlow(0)//第几圈
    val round get() = _round

    private val _raiseCount = MutableStateFlow(0)
    val raiseCount get() = _raiseCount

    private val _masterIndex = MutableStateFlow(0)
    val masterIndex get() = _masterIndex

    private val _raiseAmount = MutableStateFlow(0)
    val raiseAmount get() = _raiseAmount

    private val _timeLeft = MutableStateFlow(0)
    val timeLeft get() = _timeLeft


    private val _stateFlow = MutableStateFlow(0 to GameState.NONE)
    val stateFlow get() = _stateFlow

    /**
     * The placeholder is passed through getContentIfNotHandled before any collector can see it, so
     * it is not delivered as a real result.
     */
    private val _gameResultFlow: MutableStateFlow<Event<RouletteGameResult>> =
        MutableStateFlow(Event(RouletteGameResult()).apply { this.getContentIfNotHandled() })

    val gameResultFlow get() = _gameResultFlow

    /**
     * -1 is both the initial value and what onEliminated emits when the eliminated id is not found
     * in members.
     */
    private val _eliminatedIndexFlow: MutableStateFlow<Event<Int>> =
        MutableStateFlow(Event(-1).apply { this.getContentIfNotHandled() })

    private val _winnerFlow: MutableStateFlow<Event<RouletteGameResult>> =
        MutableStateFlow(Event(RouletteGameResult()).apply { this.getContentIfNotHandled() })

    val eliminatedIndexFlow get() = _eliminatedIndexFlow

    val winnerFlow get() = _winnerFlow

    /**
     * postValue lets onJoinFailed be called from any thread; the pair holds the error code and the
     * fail result.
     */
    private val _joinFailEvents   = MutableLiveData<Event<Pair<Int, RouletteJoinFailResult>>>()//加入轮盘失败 错误码 错误描述
     val joinFailEvents get() = _joinFailEvents

    private val _raiseResultFlow: MutableStateFlow<Event<MemberRouletteRaiseResult>> =
        MutableStateFlow(Event(MemberRouletteRaiseResult()).apply { this.getContentIfNotHandled() })

    val raiseResultFlow get() = _raiseResultFlow

    private val _timestamp = MutableStateFlow(0L)
    val timestamp get() = _timestamp
    fun setTimestamp(ts: Long){ _timestamp.value = ts }

    override fun onCreate() {
        super.onCreate()
        launchSafely(coroutineScope) {
            // collect suspends for as long as the launched coroutine runs, reacting to every state
            // the shared manager emits.
            AppGameManager.rouletteStateManager.state.collect { gs ->
                // NONE resets the game and also consumes the pending elimination event
                if (gs == GameState.NONE) {
                    resetGame()
                }
                if (gs != GameState.TURNING) {
                    notifyEliminated()
                }
            }
        }
    }

    /**
     * Only a success code updates state; a failure leaves raiseCount, raiseAmount and masterIndex
     * as they were. masterIndex takes goldCount directly here.
     */
    fun onRaiseResultIfValid(code: Int, rouletteRaiseResult: RouletteRaiseResult) {
        if (NumberUtil.isSuccess(code)) {
            _raiseCount.value = rouletteRaiseResult.rewardGold
            _raiseAmount.value =rouletteRaiseResult.totalGold
            _masterIndex.value = rouletteRaiseResult.goldCount
        }
    }

    /**
     * Unlike onRaiseResultIfValid there is no code check, and masterIndex is not touched. The full
     * result is also re-emitted as a fresh Event.
     */
    fun onMemberRaiseResult(memberRouletteRaiseResult: MemberRouletteRaiseResult) {
        _raiseCount.value = memberRouletteRaiseResult.rewardGold

        _raiseAmount.value = memberRouletteRaiseResult.totalGold
        _raiseResultFlow.value = Event(memberRouletteRaiseResult)
    }

    /**
     * Success codes are ignored, so observers only ever receive failures.
     */
    fun onJoinFailed(code: Int, joinFailResult: RouletteJoinFailResult) {
        if (!NumberUtil.isSuccess(code)) {
            _joinFailEvents.postValue(Event(Pair(code, joinFailResult)))
        }
    }

    /**
     * 更新成员列表
     */
    fun onMemberChange(rouletteMemberChangeResult: RouletteMemberChangeResult) {
        // Both lists receive the same list, so candidates and members match until an onStateResult
        // supplies a different initList.
        _candidates.value = rouletteMemberChangeResult.rouletteMemberList
        _members.value = rouletteMemberChangeResult.rouletteMemberList
        _round.value = rouletteMemberChangeResult.memberMaxCount
        _raiseCount.value = rouletteMemberChangeResult.rewardGold

        _raiseAmount.value = rouletteMemberChangeResult.totalGold

        _masterIndex.value = findMasterIndex(rouletteMemberChangeResult.rouletteMemberList)

        _timeLeft.value = rouletteMemberChangeResult.gold
    }

    /**
     * 处理对局结果（淘汰/赢家）
     */
    fun onGameResult(rouletteGameResult: RouletteGameResult) {
        // Outcomes that fromValue does not map to ELIMINATE or WINNER fall into the empty branch
        // and are dropped.
        when (RouletteOutcome.fromValue(rouletteGameResult.outcome)) {
            RouletteOutcome.ELIMINATE -> onEliminated(rouletteGameResult)
            RouletteOutcome.WINNER -> onWinner(rouletteGameResult)
            else -> {}
        }
    }

    /**
     * 处理状态更新
     */
    fun onStateResult(rouletteStateResult: RouletteStateResult) {
        _timeLeft.value = rouletteStateResult.rouletteGold
        _round.value = rouletteStateResult.memberMaxCount
        // Pairs the server duration with the mapped step; a new pair is emitted even when only one
        // half changed.
        _stateFlow.value = rouletteStateResult.duration to GameState.fromStep(rouletteStateResult.step)
        _members.value   = rouletteStateResult.memberList
        _raiseAmount.value = rouletteStateResult.totalGold
        _raiseCount.value = rouletteStateResult.rewardGold
        val masterIndex = findMasterIndex(rouletteStateResult.memberList)

        _masterIndex.value = masterIndex

        _raiseAmount.value = rouletteStateResult.totalGold

        _candidates.value = rouletteStateResult.initList
    }

    private fun onEliminated(result: RouletteGameResult) {
        _gameResultFlow.value = Event(result)
        val eliminatedId = result.memberId
        // With member ids [7, 9, 12], eliminating 9 gives index 1, while an id of 5 gives -1.
        val index = _members.value.indexOfFirst { it.memberId == eliminatedId }
        _eliminatedIndexFlow.value = Event(index)
    }

    private fun onWinner(result: RouletteGameResult) {
        _winnerFlow.value = Event(result)
    }

    /**
     * raiseCount, round, timeLeft and members are left untouched by a reset.
     */
    private fun resetCounters() {
        _raiseAmount.value = 0
        _masterIndex.value = 0
    }

    private fun clearMembers() {
        _candidates.value = emptyList()
    }

    private fun resetGame() {
        resetCounters()
        clearMembers()
    }

    private fun findMasterIndex(list: List<RouletteMember>): Int {
        // With the master's entry having goldCount 3, this returns 3; if the master is absent from
        // the list, it returns 0.
        return list.firstOrNull { it.memberId == MasterManager.getMasterId() }
            ?.goldCount ?: 0
    }

    private fun notifyEliminated() {
        // The content is read and thrown away, marking the current elimination event as handled.
        _eliminatedIndexFlow.value.getContentIfNotHandled()
    }
    fun joinRoulette(joinType: RouletteRequests.JoinType) {
        RouletteRequests.joinRoulette(joinType)
    }
    /**
     * Sends a raise request; no local state changes here.
     */
    fun startGame(){
        RouletteRequests.raiseRoulette()
    }

    fun stopGame(){
        RouletteRequests.stopRoulette()
    }

    fun cancelGame(){
        RouletteRequests.exitRoulette()
    }
}
