/*
 * Do-nothing default for sync's transaction-created listener; both arguments are ignored.
 */
package api.sync

object NoOpBoolListener : (Any?, Boolean) -> Unit {
    override fun invoke(tag: Any?, retry: Boolean) {}
}
