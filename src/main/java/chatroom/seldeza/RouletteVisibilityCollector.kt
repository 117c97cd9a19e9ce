/*
 * Maps each Int state to visibility, hiding the roulette for values 0 and 50 and showing it
 * otherwise, then forwards the Boolean to the wrapped collector.
 */
package chatroom.seldeza

import kotlinx.coroutines.flow.FlowCollector

internal class RouletteVisibilityCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<@JvmSuppressWildcards Int> {

    override suspend fun emit(value: Int) {
        // 状态为 0 或 50 时不显示
        val isVisible = value != 0 && value != 50
        collector.emit(isVisible)
    }

}
