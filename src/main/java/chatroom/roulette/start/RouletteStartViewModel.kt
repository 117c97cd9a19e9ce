/*
 * Turns rounds from the game manager's state flow into a countdown exposed as LiveData, next to
 * the shared game state. Each round pair with a non-zero count and state START cancels any running
 * timer and restarts the countdown from that count. The Debouncer-scheduled callback then lowers
 * the count by one.
 */
package chatroom.roulette.start

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.coroutine2.launchSafely
import app.ui.util2.Debouncer
import game.GameState
import game.AppGameManager
import kotlinx.coroutines.flow.MutableStateFlow

class RouletteStartViewModel : ViewModel() {

    private val state = AppGameManager.rouletteStateManager.state
    val state2 = state.asLiveData()

    private val roundFlow = AppGameManager.rouletteGameManager.stateFlow

    private val countdownFlow = MutableStateFlow(0)

    /**
     * 倒计时定时器
     */
    private val timer = Debouncer()

    val countdown = countdownFlow.asLiveData()

    init {
        viewModelScope.launchSafely {
            roundFlow.collect {
                val countdownNum = it.first
                val state = it.second
                // Pairs with a zero count or a non-START state are ignored and leave any running
                // countdown untouched.
                if (countdownNum == 0 || state != GameState.START) {
                    return@collect
                }
                stopTimer()
                countdownFlow.value = countdownNum
                startCountdown()
            }
        }
    }

    /**
     * 更新倒计时
     */
    private fun startCountdown() {
        timer.schedule(interval = 1000) {
            val count = countdownFlow.value - 1
            // When the decrement would reach zero, the timer is cancelled instead, so this path
            // never emits 0.
            if (count <= 0) {
                stopTimer()
            } else {
                countdownFlow.value = count
            }
        }
    }

    private fun stopTimer() {
        timer.cancel()
    }

}
