/*
 * Routes roulette item payloads to their view binders. updateProcessor builds a SelectedPayload
 * and a PositionPayload for each position. onPayloadBind then looks up the binder registered in
 * init for that payload's class and binds it to the holder. differ exposes a RouletteDiffer for
 * comparing updates.
 */
package app.roulette.update

import chatroom.roulette.configuration.RouletteConfigAdapter
import chatroom.roulette.view.RouletteAmountBinder
import chatroom.roulette.view.RouletteBackgroundBinder
import loader.ItemLoader
import loader.UpdateBinder
import loader.UpdateComparator

class RouletteAdapterDelegate :
    UpdateBinder<RouletteConfigAdapter.ViewHolder, Int, RouletteConfigUpdateData, RoulettePayload>() {

    private val updateProcessor: ItemLoader<Int, RouletteConfigUpdateData, RoulettePayload> = RoulettePayloadFactory()

    val differ: UpdateComparator<Int, RouletteConfigUpdateData, RoulettePayload> = RouletteDiffer()

    override fun getUpdateProcessor(): ItemLoader<Int, RouletteConfigUpdateData, RoulettePayload> = updateProcessor

    /**
     * Binders are keyed by payload class, and onPayloadBind looks them up by the same class, so a
     * new payload type needs both an entry here and a branch there.
     */
    init {
        addDelegates(
            RoulettePayload.SelectedPayload::class to RouletteBackgroundBinder(),
            RoulettePayload.PositionPayload::class to RouletteAmountBinder(),
        )
    }

    override fun onPayloadBind(holder: RouletteConfigAdapter.ViewHolder, payload: RoulettePayload) {
        // Because of the ?. call, a payload whose class was never registered is skipped without
        // being bound.
        when (payload) {
            is RoulettePayload.PositionPayload -> {
                (getDelegate(RoulettePayload.PositionPayload::class))?.bind(holder, payload)
            }
            is RoulettePayload.SelectedPayload -> {
                (getDelegate(RoulettePayload.SelectedPayload::class))?.bind(holder, payload)
            }
        }
    }
}
