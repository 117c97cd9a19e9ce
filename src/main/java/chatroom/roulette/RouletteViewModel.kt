/*
 * Relays roulette reset and hint visibility from the shared state manager to views; reset clears
 * the manager's selection before firing the locally held trigger.
 */
package chatroom.roulette

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.config.Event
import game.AppGameManager

class RouletteViewModel : ViewModel() {

    /**
     * Fired only by emitTrigger, unlike triggerLiveDataFromFlow, which mirrors the manager's
     * resetEvent.
     */
    val triggerLiveData = MutableLiveData<Event<Unit>>()

    private val triggerFlow = AppGameManager.rouletteStateManager.resetEvent
    val triggerLiveDataFromFlow = triggerFlow.asLiveData()

    val visibleFlow = AppGameManager.rouletteStateManager.hintVisible
    val visibleLiveData = visibleFlow.asLiveData()

    fun reset() {
        AppGameManager.rouletteStateManager.resetSelection()
        emitTrigger()
    }

    fun emitTrigger() {
        triggerLiveData.value = Event(Unit)
    }
}
