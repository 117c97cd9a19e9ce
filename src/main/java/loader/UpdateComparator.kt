/*
 * Adapts an update comparator into a DiffItemCallback. Item identity is decided by isUpdateSame,
 * while content equality and change payloads come from the Differ that getDiffer returns.
 */
package loader

import adapter.delegate.DiffResult
import app.data.DiffItemCallback
import app.data.HasData
import diff.Differ

/**
 * 刷新比较器
 */
interface UpdateComparator<D : Any, T : HasData<D>, P : DiffResult> {

    /**
     * 是否是相同item
     */
    fun isUpdateSame(oldItem: D?, newItem: D?, oldData: T, newData: T): Boolean

    fun getDiffer(): Differ<D, T, P>

    /**
     * A new callback object is returned on each call. getDiffer() is called again for every
     * content or payload check, and isUpdateSame only ever receives non-null items here.
     */
    fun getCallback(): DiffItemCallback<D, T> {
        return object : DiffItemCallback<D, T> {
            override fun areItemsTheSame(oldItem: D, newItem: D, oldUpdateData: T, newUpdateData: T): Boolean {
                return isUpdateSame(oldItem, newItem, oldUpdateData, newUpdateData)
            }

            override fun areContentsTheSame(oldItem: D, newItem: D, oldUpdateData: T, newUpdateData: T): Boolean {
                return getDiffer().isContentSame(oldItem, newItem, oldUpdateData, newUpdateData)
            }

            override fun getChangePayload(oldItem: D, newItem: D, oldUpdateData: T, newUpdateData: T): Any? {
                return getDiffer().getPayload(oldItem, newItem, oldUpdateData, newUpdateData)
            }
        }
    }
}
