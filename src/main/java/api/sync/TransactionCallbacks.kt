/*
 * Routes transaction events to the caller's listeners and resumes the waiting coroutine at most
 * once, with the completed result or with null on timeout.
 */
package api.sync

import cn.velmeria.common.support.transmgr.ClientTransaction
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 事务创建、完成、超时回调
 */
class TransactionCallbacks(
    private val timeoutCallback: (Any?) -> Unit,
    private val continuation: CancellableContinuation<Any?>,
    private val lock: Any,
    private val createdCallback: (Any?, Boolean) -> Unit,
    private val completedCallback: (Any?, Any?) -> Unit
) : ClientTransaction.TransactionListener {
    override fun onTransactionCreated(tag: Any?, retry: Boolean) {
        createdCallback(tag, retry)
    }

    override fun onTransactionTimeout(tag: Any?) {
        timeoutCallback(tag)

        // 事务超时以空结果恢复协程
        if (continuation.isActive) {
            // Timeout and completion can race. Checking isActive again inside the shared lock lets
            // only the first of them resume, because resuming an already resumed continuation
            // throws.
            synchronized(lock) {
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }
        }
    }

    override fun onTransactionCompleted(tag: Any?, result: Any?) {
        // The caller's listener runs before any resume, even when the coroutine is no longer
        // active.
        completedCallback(tag, result)

        // 事务完成 通知协程处理事务回调结果
        if (continuation.isActive) {
            synchronized(lock) {
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }
        }
    }
}
