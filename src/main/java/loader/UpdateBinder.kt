/*
 * Turns a partial-update request into payloads: bindUpdate has the subclass's ItemLoader build a
 * diff result from the old item and the update data, then dispatches it to the holder.
 */
package loader

import adapter.delegate.DiffResult
import adapter.delegate.ItemDelegateManager
import app.data.HasData

/**
 * 需要把局部刷新过程加一层处理
 */
abstract class UpdateBinder<VH, D : Any, T : HasData<D>, P : DiffResult> : ItemDelegateManager<VH, P>() {

    fun bindUpdate(holder: VH, oldItem: D?, updateData: T) {
        dispatchPayloads(holder, getUpdateProcessor().load(oldItem, updateData))
    }

    abstract fun getUpdateProcessor(): ItemLoader<D, T, P>
}
