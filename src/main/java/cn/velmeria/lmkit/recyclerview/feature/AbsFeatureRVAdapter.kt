/*
 * Adds a single selected item and optional click and long-click listeners to the list adapter.
 * Item views reach these listeners through their adapter reference.
 */
package cn.velmeria.lmkit.recyclerview.feature

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import cn.velmeria.lmkit.recyclerview.base.AbsDataRVAdapter

/**
 * 特征化Adapter抽象
 *
 */
abstract class AbsFeatureRVAdapter<T, VH : RecyclerView.ViewHolder>(
    protected val ctx: Context
) : AbsDataRVAdapter<T, VH>() {

    /**
     * Assigning this property directly changes the selection without notifying the adapter.
     */
    var selectItem: T? = null

    var onItemClickListener: OnItemClickListener<T>? = null

    var onItemLongClickListener: OnItemLongClickListener<T>? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectItem(selectItem: T?, notify: Boolean = true) {
        this.selectItem = selectItem
        if (notify) notifyDataSetChanged()
    }

    open fun isSelectItem(item: T?, position: Int): Boolean {
        // A null item is never selected, even when selectItem is null. Otherwise matching uses
        // equals, and position is ignored here.
        return item != null && item == selectItem
    }

}
