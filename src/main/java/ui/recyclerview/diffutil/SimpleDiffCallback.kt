/*
 * Adapts two DiffItem lists to DiffUtil.Callback, with item identity from isSameItem and content
 * equality from hasSameContent.
 */
package ui.recyclerview.diffutil

import androidx.recyclerview.widget.DiffUtil
import app.data.DiffItem

class SimpleDiffCallback constructor(
    private val ignoreItemIdentity: Boolean,
    private val oldList: List<DiffItem>,
    private val newList: List<DiffItem>
) : DiffUtil.Callback() {

    /**
     * With ignoreItemIdentity set, no pair counts as the same item, so DiffUtil reports only
     * removals and insertions and never consults areContentsTheSame.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return !ignoreItemIdentity && oldList[oldItemPosition].isSameItem(newList[newItemPosition])
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].hasSameContent(newList[newItemPosition])
    }
}
