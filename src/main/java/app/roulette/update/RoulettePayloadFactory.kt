/*
 * Builds both payloads for every position; selected is true only when the position equals
 * selectedInt, so selectedInt 2 marks only position 2.
 */
package app.roulette.update

import loader.ItemLoader

class RoulettePayloadFactory : ItemLoader<Int, RouletteConfigUpdateData, RoulettePayload> {
    override fun load(
        position: Int,
        updateData: RouletteConfigUpdateData
    ): List<RoulettePayload> {
        return listOf(
            RoulettePayload.SelectedPayload(updateData.selectedInt == position),
            RoulettePayload.PositionPayload(position)
        )
    }
}
