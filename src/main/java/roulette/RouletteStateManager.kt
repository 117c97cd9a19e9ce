/*
 * Keeps the roulette round's UI state in observable flows and updates it from server results,
 * member changes, join failures and user resets, while sending invite and start requests through
 * RouletteRequests. stateFlow is the main round state; the collector started in onCreate watches
 * it, clears resultStateFlow when the round resets or steps back from RESULT, and marks a pending
 * reset event as handled once an active state arrives. masterJoinedFlow is recomputed from every
 * member list by matching the master id.
 */
package roulette

import androidx.lifecycle.MutableLiveData
import app.base.scope.ScopedViewModel
import app.config.Event
import app.roulette.dto.RouletteJoinFailResult
import app.roulette.dto.RouletteMember
import app.roulette.dto.RouletteMemberChangeResult
import app.roulette.dto.RouletteStateResult
import cn.velmeria.common.torvedor.base.manager.MasterManager
import farm.NumberUtil
import game.GameState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import request.RouletteRequests

class RouletteStateManager(coroutineScope: CoroutineScope) : ScopedViewModel(coroutineScope)  {

    // ----- 对外状态流 -----
    val busy: MutableStateFlow<Boolean> get() = busyFlow
    private val busyFlow = MutableStateFlow(false)

    val masterJoined: MutableStateFlow<Boolean> get() = masterJoinedFlow
    private val masterJoinedFlow = MutableStateFlow(false)


    val joinFailEvent: MutableLiveData<Event<Pair<Int, RouletteJoinFailResult>>>  get() = joinFailEventLive
    private val joinFailEventLive = MutableLiveData<Event<Pair<Int, RouletteJoinFailResult>>>()

    val state: MutableStateFlow<GameState> get() = stateFlow
    private val stateFlow = MutableStateFlow(GameState.NONE)

    val resetEvent: MutableStateFlow<Event<Unit>>  get() = resetEventFlow
    // 初始事件先标记为已处理，避免首次订阅时触发重置
    private val resetEventFlow = MutableStateFlow(Event(Unit).apply {
        getContentIfNotHandled()
    })

    val resultState: MutableStateFlow<GameState> get() = resultStateFlow
    private val resultStateFlow = MutableStateFlow(GameState.NONE)

    val hintVisible: MutableStateFlow<Boolean> get() = hintVisibleFlow
    private val hintVisibleFlow = MutableStateFlow(false)

    // ---------------- 生命周期 ----------------
    override fun onCreate() {
        coroutineScope.launch {
            // Runs for the life of coroutineScope and sees each distinct value set on stateFlow.
            stateFlow.collect { newState ->
                val currentResult = resultStateFlow.value

                // Going back only matters when a result is shown: with resultState at RESULT, any
                // new state whose step is lower clears it.
                when {
                    // 状态重置，清除旧结果
                    newState == GameState.NONE -> clearResult()
                    // 状态回退，清除旧结果
                    currentResult == GameState.RESULT && newState.step < currentResult.step ->
                        clearResult()
                }

                // An active round makes any reset event nobody has read yet stale, so it is
                // consumed here and a later subscriber will not reset the new round.
                if (newState != GameState.NONE) {
                    resetEventFlow.value.getContentIfNotHandled()
                }
            }
        }
    }

    // ---------------- 对外方法 ----------------
    fun resetOnEnter() {
        resetUi()
    }

    fun resetOnExit() {
        resetUi()
    }

    fun resetSelection() {
        resetState()
    }

    // ---------------- 内部工具 ----------------
    private fun resetUi() {
        emitResetEvent()
        resetState()
    }

    private fun resetState() {
        masterJoinedFlow.value = false
        stateFlow.value = GameState.NONE

    }

    fun clearRound(){
        stateFlow.value = GameState.NONE
        masterJoinedFlow.value = false
    }

    fun onRouletteStateResult(result: RouletteStateResult) {
        // Other results leave resultState untouched.
        if (isSingleWinnerResult(result))  showResult()
    }
    fun sendInvitation(request: RouletteInviteRequest) {
        RouletteRequests.inviteRoulette(request)
    }

    fun onMemberChanged(result: RouletteMemberChangeResult) {
        // Any member change moves the round to READY, whatever step it was on.
        masterJoinedFlow.value = containsMaster(result.rouletteMemberList)

        stateFlow.value = GameState.READY

    }

    fun updateState(result: RouletteStateResult) {
        // The server step is mapped through GameState.fromStep, so the state can jump forward or
        // back.
        val gameState = GameState.fromStep(result.step)
        stateFlow.value = gameState
        masterJoinedFlow.value = containsMaster(result.memberList)
    }

    fun onDismissed() {
        stateFlow.value = GameState.NONE
        emitResetEvent()
    }

    fun onJoinFailed(code: Int, result: RouletteJoinFailResult) {
      // A zero code counts as a successful join and moves the round to READY. Any other code posts
      // a one-shot event carrying the code and payload. postValue also lets this be called off the
      // main thread.
      if(NumberUtil.isZero(code))  stateFlow.value = GameState.READY
         else joinFailEventLive.postValue(Event(code to result))
    }

    private fun isSingleWinnerResult(result: RouletteStateResult): Boolean {
        val gameState = GameState.fromStep(result.step)
        val members = result.memberList
        // Only a RESULT step with exactly one member counts; a RESULT with two members returns
        // false.
        return gameState == GameState.RESULT && members.size == 1
    }

    private fun containsMaster(members: List<RouletteMember>): Boolean =
        members.any { member -> member.memberId == MasterManager.getMasterId() }

    private fun showResult() {
        resultStateFlow.value = GameState.RESULT
    }

    private fun emitResetEvent() {
        resetEventFlow.value = Event(Unit)
    }

    fun  clearResult(){
        resultStateFlow.value = GameState.NONE
    }

    fun syncResultState(){
        // Copies the current round state, so a READY round sets resultState to READY as well.
        resultStateFlow.value = stateFlow.value
    }

    fun startRoulette(){
        RouletteRequests.startRoulette()
    }

}
