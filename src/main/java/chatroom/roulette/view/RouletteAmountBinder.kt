/*
 * Shows a roulette config row's position number as its amount text whenever a PositionPayload is
 * bound.
 */
package chatroom.roulette.view

import adapter.delegate.ItemBinder
import app.roulette.update.RoulettePayload
import chatroom.roulette.configuration.RouletteConfigAdapter

class RouletteAmountBinder : ItemBinder<RouletteConfigAdapter.ViewHolder, RoulettePayload.PositionPayload> {
    override fun bind(holder: RouletteConfigAdapter.ViewHolder, payload: RoulettePayload.PositionPayload) {
        holder.binding.amount.text = payload.position.toString()
    }
}
