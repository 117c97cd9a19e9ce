/*
 * Exposes the roulette room dialog manager's showDecisionFlow as lifecycle-aware LiveData.
 */
package chatroom.roulette

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import game.AppGameManager

class RouletteRoomRouletteDialogViewModel : ViewModel() {
    val state = AppGameManager.rouletteRoomDialogManager
        .showDecisionFlow
        .asLiveData()
}
