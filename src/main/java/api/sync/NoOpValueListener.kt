/*
 * Do-nothing default for sync's transaction-completed listener; tag and value are ignored.
 */
package api.sync

object NoOpValueListener : (Any?, Any?) -> Unit {
    override fun invoke(tag: Any?, value: Any?) {}
}
