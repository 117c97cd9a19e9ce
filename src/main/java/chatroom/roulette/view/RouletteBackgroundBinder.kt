/*
 * Paints a roulette config row's root with a solid color chosen by whether a SelectedPayload marks
 * it selected.
 */
package chatroom.roulette.view

import adapter.delegate.ItemBinder
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import app.roulette.update.RoulettePayload
import chatroom.roulette.configuration.RouletteConfigAdapter

class RouletteBackgroundBinder : ItemBinder<RouletteConfigAdapter.ViewHolder, RoulettePayload.SelectedPayload> {
    override fun bind(holder: RouletteConfigAdapter.ViewHolder, payload: RoulettePayload.SelectedPayload) {
        holder.binding.root.background = createBackground(payload.isSelected)
    }

    /**
     * A new ColorDrawable is built on every bind; the two states differ only in these hex colors.
     */
    private fun createBackground(isSelected: Boolean): ColorDrawable =
        ColorDrawable(Color.parseColor(if (isSelected) "#2269cd" else "#2176e5"))
}
