/*
 * Compares an old item with a new one for diffing, and each check also gets both items' update
 * data.
 */
package app.data

interface DiffItemCallback<D, U : HasData<D>> {
    fun areItemsTheSame(oldItem: D, newItem: D, oldUpdateData: U, newUpdateData: U): Boolean
    // 默认不提供变更负载
    fun getChangePayload(oldItem: D, newItem: D, oldUpdateData: U, newUpdateData: U): Any? = null
    fun areContentsTheSame(oldItem: D, newItem: D, oldUpdateData: U, newUpdateData: U): Boolean
}
