/*
 * Do-nothing default for sync's transaction-timeout listener; the tag is ignored.
 */
package api.sync

object NoOpErrorListener : (Any?) -> Unit {
    override fun invoke(tag: Any?) {}
}
