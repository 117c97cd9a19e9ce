/*
 * Empty DataListener callbacks, so subclasses override only the ones they need.
 */
package app.listener3

open class NoOpListener<T> : DataListener<T> {
    override fun onAdd(item: T) = Unit
    override fun onRemove(item: T) = Unit
    override fun onError(code: Int, msg: String, item: T?) = Unit
}
