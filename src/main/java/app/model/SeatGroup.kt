/*
 * Groups GameItems under one index and keeps a count label.
 */
package app.model

import profile.ProfileTypeProvider

class SeatGroup(
    val index: Int = 0
) : ProfileTypeProvider {
    var name: String = ""
    var code: String = ""
    var desc: String = ""
    val items: MutableList<GameItem> = ArrayList()

    var countText: String = ""
        private set

    /**
     * Sorts items by ascending order, then rebuilds the label; for example, scores 5, 0 and 2 give
     * "(2/3)". countText is only recomputed here, so call it after changing items.
     */
    fun updateCountText() {
        if (items.size > 1) items.sortWith(OrderComparator())
        // 已有分数的条目数 / 总数
        countText = "(${items.filter { it.score > 0 }.size}/${items.size})"
    }

    override fun type(): Int = 1

    private class OrderComparator : Comparator<GameItem> {
        override fun compare(lhs: GameItem, rhs: GameItem): Int =
            compareValues(lhs.order, rhs.order)

    }
}
