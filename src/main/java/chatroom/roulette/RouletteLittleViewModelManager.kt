/*
 * Turns the roulette game state stream into a Boolean visibility stream and wraps it as LiveData.
 * VisibleFlowProvider maps each state to false for NONE or RESULT and to true for any other state.
 * Both the flow and the LiveData are built lazily on first access.
 */
package chatroom.roulette

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import common.architecture.viewmanager.ViewModelManager
import game.GameState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import game.AppGameManager

/**
 * 小轮盘界面 viewModel manager
 */
class RouletteLittleViewModelManager(
    viewModelProvider: ViewModelProvider
) : ViewModelManager(viewModelProvider) {
    /** 是否可视 */
    private val isLittleRouletteVisibleFlow: Flow<Boolean> by lazy(VisibleFlowProvider)

    /**
     * asLiveData collects the flow only while the LiveData has active observers.
     */
    private val liveVisible: LiveData<Boolean> by lazy { isLittleRouletteVisibleFlow.asLiveData() }


    /** 是否可视 */
    private object VisibleFlowProvider : () -> Flow<Boolean> {
        override fun invoke(): Flow<Boolean> {
            val gameStateFlow = AppGameManager.rouletteStateManager.state
            return object : Flow<Boolean> {
                override suspend fun collect(collector: FlowCollector<Boolean>) =
                    gameStateFlow.collect(object : FlowCollector<GameState> {
                        override suspend fun emit(value: GameState) {
                            // Every GameState emission is forwarded, so repeated states also emit
                            // repeated values.
                            collector.emit(value != GameState.NONE && value != GameState.RESULT)
                        }
                    })

            }
        }
    }
}
