/*
 * Builds lazily a LiveData of dice visibility from the sic bo timer flow, mapped the same way as
 * in RollDiceRoomDialogViewModel.
 */
package chatroom.rolldice

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import common.architecture.viewmanager.ViewModelManager
import kotlinx.coroutines.flow.map
import game.sicbo.SicBoStore

class RollDiceViewModelManager(viewModelProvider: ViewModelProvider) :
    ViewModelManager(viewModelProvider) {

    // Visible unless the state is 0 or 50.
    private val isRollDiceVisibleFlow by lazy {
        SicBoStore.instance.getStateHolder().timerFlow.map { it != 0 && it != 50 }
    }
    /**
     * asLiveData collects the flow only while the LiveData has active observers.
     */
    val visibleLiveData: LiveData<Boolean> by lazy { isRollDiceVisibleFlow.asLiveData() }

}
