/*
 * Exposes three things as LiveData for the room dialog: dice visibility, the box state from
 * GameBoxManager, and a one-shot dismiss event. Visibility is true for every timer value except 0
 * and 50.
 */
package chatroom.rolldice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import app.config.Event
import game.sicbo.GameBoxManager
import game.sicbo.SicBoStore
import app.dice.ConsumeBoxState

class RollDiceRoomDialogViewModel : ViewModel() {

    private val _rollDiceVisible = SicBoStore.instance.getStateHolder().timerFlow.map { it != 0 && it != 50 }.asLiveData()
    val rollDiceVisible: LiveData<Boolean>
        get() = _rollDiceVisible

    val roomState: LiveData<ConsumeBoxState> = GameBoxManager.boxInfo.asLiveData()

    val dismissEvent = MutableLiveData<Event<Unit>>()

    fun dismiss() {
        // Each call wraps a fresh Event and assigns it through setValue, so it must be called on
        // the main thread.
        dismissEvent.value = Event(Unit)
    }
}
