/*
 * Turns the roulette state count from RouletteManager.stateManager into a visibility flag exposed
 * as LiveData. A shared factory function object builds a hand-written mapping flow. Its collect
 * wraps the downstream collector, so every Int from the count flow is re-emitted as a Boolean.
 * Neither the flow nor the LiveData is created until visible is first read.
 */
package chatroom.seldeza

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import seldeza.RouletteManager
import common.architecture.viewmanager.ViewModelManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RouletteViewModelManager(viewModelProvider: ViewModelProvider) : ViewModelManager(viewModelProvider) {

    private val visibleFlow by lazy(VisibleFlowFactory.instance)

    val visible by lazy { visibleFlow.asLiveData() }

    private class VisibleFlowFactory : () -> Flow<Boolean> {

        companion object {

            val instance = VisibleFlowFactory()
        }

        override fun invoke(): Flow<Boolean> {
            val flow = RouletteManager.stateManager.countFlow
            return VisibleFlowWrapper(flow)
        }

        private class VisibleFlowWrapper(private val source: Flow<Int>) : Flow<Boolean> {

            override suspend fun collect(collector: FlowCollector<Boolean>) {
                source.collect(VisibleMapCollector(collector))
            }

            private class VisibleMapCollector(private val collector: FlowCollector<Boolean>) :
                FlowCollector<Int> {

                /**
                 * For example, 3 emits true and 50 emits false, and each source value yields
                 * exactly one emission.
                 */
                override suspend fun emit(value: Int) {
                    // The roulette is hidden in states 0 and 50
                    collector.emit(!(value == 0 || value == 50))
                }
            }
        }
    }
}
