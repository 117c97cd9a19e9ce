/*
 * ViewModel for the room-side roulette entry: it exposes roulette visibility as LiveData and a
 * one-shot event for opening the roulette.
 */
package chatroom.seldeza

import seldeza.RouletteManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.config.Event

class SeldeZaRoomDialogViewModel : ViewModel() {
    /**
     * asLiveData collects the visibility flow only while the LiveData has active observers.
     */
    val rouletteVisible: LiveData<Boolean> = RouletteVisibleFlowInitializer().asLiveData()
    val rouletteOpenEvent = MutableLiveData<Event<Unit>>()

    fun fireOpenEvent() {
        // Wrapping Unit in Event lets each observer consume the open request once; setting value
        // must happen on the main thread.
        rouletteOpenEvent.value = Event(Unit)
    }

}
