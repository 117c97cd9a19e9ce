package diff

import adapter.delegate.DiffResult
import app.data.HasData

/**
 * Compares two versions of an item, with the update data each came with: whether the content is
 * unchanged, and if not, the payload that describes the change.
 */
interface Differ<D, T : HasData<D>, P : DiffResult> {

    fun isContentSame(oldItem: D?, newItem: D?, oldData: T, newData: T): Boolean

    /**
     * Null when the change has no payload and the item is rebound in full.
     */
    fun getPayload(oldItem: D?, newItem: D?, oldData: T, newData: T): P?
}
