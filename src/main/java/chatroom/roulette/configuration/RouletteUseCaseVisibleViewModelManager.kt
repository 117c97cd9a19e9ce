/*
 * Exposes the roulette state view model's enabled flow to views as two LiveData streams: the raw
 * enabled state, and a visibility flag. The flag is true only while roulette is not enabled and
 * the current master id is the room owner. The lazy view model is resolved during construction,
 * because visibleState reads it in a property initializer.
 */
package chatroom.roulette.configuration

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.chatroom.ChatRoomManager
import chatroom.roulette.RouletteStateViewModel
import cn.velmeria.common.torvedor.base.manager.MasterManager
import common.architecture.viewmanager.ViewModelManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RouletteUseCaseVisibleViewModelManager(
    viewModelProvider: ViewModelProvider,
) : ViewModelManager(viewModelProvider) {

    private val stateViewModel: RouletteStateViewModel by lazy {
        viewModelProvider[RouletteStateViewModel::class.java]
    }

    private val visibleState = stateViewModel.enabledFlow

    private val mappedVisible = MappedVisibleFlow(visibleState)

    val visibleLiveData: LiveData<Boolean> = mappedVisible.asLiveData()

    val stateLiveData: LiveData<Boolean> = visibleState.asLiveData()

    /**
     * Checks room ownership again on each source emission, so an ownership change shows up only
     * when the source emits.
     */
    class MappedVisibleFlow(
        private val source: Flow<Boolean>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect { state ->
                val mapped = state.not() && ChatRoomManager.isRoomOwner(MasterManager.getMasterId())
                collector.emit(mapped)
            }
        }
    }

}
