/*
 * Turns the roulette game manager's state flow, whose pairs carry a raise count and a game state,
 * into countdown text. A collector started in init resets countFlow to the raise count whenever a
 * RAISE state with a nonzero count arrives, then schedules a timer that lowers it by one each run.
 * Combining countFlow with the state gives the text exposed as LiveData.
 */
package chatroom.roulette.game.raisecountdown

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import cn.velmeria.pengpeng.R
import app.coroutine2.launchSafely
import game.GameState
import game.AppGameManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import app.ui.util2.Debouncer
import app.context.AppContext

class RouletteGameRaiseCountDownViewModel : ViewModel() {

    private val countFlow = MutableStateFlow(0) // 倒计时剩余
    private val timer = Debouncer()
    private val stateFlow = AppGameManager.rouletteGameManager.stateFlow
    private val startBtnTextFlow = combine(countFlow, stateFlow) { count, stateWithRaise ->
        val state = stateWithRaise.second
        // The text is empty outside RAISE or once the count reaches zero.
        if (state == GameState.RAISE && count != 0) count.toText() else ""
    }
    val textLiveData = startBtnTextFlow.asLiveData()

    init {
        viewModelScope.launchSafely {
            stateFlow.collect(RaiseCollector())
        }
    }

    private fun getRaiseCount(): Int {
        val stateWithRaise = stateFlow.value
        val raise = stateWithRaise.first
        val state = stateWithRaise.second
        return if (state == GameState.RAISE) raise else 0
    }

    /**
     * With a raise of 10, the first value 10 shows the raise prompt, then 9 down to 1 show as
     * digits.
     */
    private fun Int.toText(): String {
        val raise = getRaiseCount()
        return when {
            (this == raise && raise != 0) -> AppContext.getString(R.string.vst_string_winner_game_please_raise)
            this != 0 -> this.toString()
            else -> ""
        }
    }

    private fun startCountdownTimer() {
        timer.schedule(interval = 1000L) {
            val count = countFlow.value
            val next = count - 1
            // Going from 1 to 0 cancels the timer, yet 0 is still stored so the text clears.
            if (next <= 0) {
                stopTimer()
            }
            countFlow.value = next
        }
    }

    private fun stopTimer() {
        timer.cancel()
    }

    private inner class RaiseCollector : FlowCollector<Pair<Int, GameState>> {

        override suspend fun emit(value: Pair<Int, GameState>) {
            collectRaise(value)
        }

        private fun collectRaise(stateWithRaise: Pair<Int, GameState>) {
            val raise = stateWithRaise.first
            val state = stateWithRaise.second
            if (raise == 0) {
                return
            }
            if (state != GameState.RAISE) {
                return
            }
            // Stopping first keeps an earlier timer from also decrementing the new count.
            stopTimer() // 先停止倒计时
            countFlow.value = raise
            startCountdownTimer()
        }
    }
}
