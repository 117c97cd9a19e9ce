/*
 * Payload kinds for partial item updates: selection state and item position.
 */
package app.roulette.update

import adapter.delegate.DiffResult

sealed class RoulettePayload:DiffResult{

    class SelectedPayload(val isSelected: Boolean) : RoulettePayload()

    class PositionPayload(val position: Int) : RoulettePayload()

}
