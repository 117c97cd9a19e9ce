/*
 * Keeps the adapter's rows in one private list and pairs each change to it with the matching
 * RecyclerView notify call. When a caller passes notify = false, it must notify the adapter
 * itself. Subclasses supply the view holders and the binding. The item count comes from the list,
 * and getItem and items give read-only access.
 */
package cn.velmeria.lmkit.recyclerview.base

import android.annotation.SuppressLint
import androidx.annotation.IntRange
import androidx.recyclerview.widget.RecyclerView

/**
 * 抽象数据列表RecyclerView.Adapter
 *
 */
abstract class AbsDataRVAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private val itemList by lazy { ArrayList<T>() }

    @SuppressLint("NotifyDataSetChanged")
    open fun setItems(items: Collection<T>, notify: Boolean = true) {
        itemList.clear()
        itemList += items
        if (notify) notifyDataSetChanged()
    }

    /**
     * A failing lookup, such as an index below 0 or at or past the size, prints the stack trace
     * and returns null instead of throwing.
     */
    fun getItem(index: Int): T? {
        return try {
            itemList[index]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun addItem(item: T, notify: Boolean = true) {
        if (itemList.add(item) && notify) {
            // The appended item sits at lastIndex, so with three items already present the insert
            // is reported at position 3.
            notifyItemInserted(itemList.lastIndex)
        }
    }

    fun addItem(@IntRange(from = 0) index: Int, item: T, notify: Boolean = true) {
        itemList.add(index, item)
        if (notify) {
            notifyItemInserted(index)
        }
    }

    fun addItems(items: Collection<T>, notify: Boolean = true) {
        if (items.isEmpty()) return
        // The size is read before addAll so the reported range starts where the new items begin:
        // with 5 items and 2 added, positions 5 and 6 are reported.
        val size = itemList.size
        if (itemList.addAll(items) && notify) {
            notifyItemRangeInserted(size, items.size)
        }
    }

    fun addItems(@IntRange(from = 0) index: Int, items: Collection<T>, notify: Boolean = true) {
        if (items.isEmpty()) return
        if (itemList.addAll(index, items) && notify) {
            notifyItemRangeInserted(index, items.size)
        }
    }

    fun remove(@IntRange(from = 0) index: Int, notify: Boolean = true) {
        // removeAt throws on an out-of-range index, and it does so before any notify.
        itemList.removeAt(index)
        if (notify) {
            notifyItemRemoved(index)
        }
    }

    fun remove(item: T, notify: Boolean = true) {
        // The index is taken before removal because the item can no longer be found afterwards.
        // Only the first equal item is removed, and nothing is notified when no item matches.
        val index = itemList.indexOf(item)
        if (itemList.remove(item) && notify) {
            notifyItemRemoved(index)
        }
    }

    /**
     * Returns a copy, so callers cannot change the adapter's list without going through these
     * methods.
     */
    val items: List<T> get() = itemList.toList()

    override fun getItemCount(): Int = itemList.size

}
