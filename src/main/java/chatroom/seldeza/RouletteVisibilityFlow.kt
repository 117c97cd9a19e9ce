/*
 * A cold Flow<Boolean>: each collect runs the Int source through a fresh
 * RouletteVisibilityCollector, so every state value yields exactly one visibility value.
 */
package chatroom.seldeza

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RouletteVisibilityFlow(private val source: Flow<@JvmSuppressWildcards Int>) :
    Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(RouletteVisibilityCollector(collector))
    }

}
