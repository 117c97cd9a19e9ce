/*
 * A function object whose invoke builds a new visibility flow over
 * RouletteManager.stateManager.countFlow, so it can be called directly or passed to lazy as an
 * initializer.
 */
package chatroom.seldeza

import seldeza.RouletteManager
import kotlinx.coroutines.flow.Flow

internal object RouletteVisibleFlowInitializer : () -> Flow<Boolean> {
    override fun invoke(): Flow<Boolean> {
        return RouletteVisibilityFlow(RouletteManager.stateManager.countFlow)
    }
}
