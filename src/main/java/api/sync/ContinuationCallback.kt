/*
 * Adapts a CompletionCallback so that a suspended coroutine resumes with the request's result
 * object.
 */
package api.sync

import app.api.CompletionCallback
import app.api.HttpResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 处理请求完成回调并通知协程继续执行
 */
class ContinuationCallback<T>(private val continuation: CancellableContinuation<Any?>) : CompletionCallback<T> {
    override fun onCompleted(result: HttpResult<T>) {
        val obj = result.getObject()
        // The coroutine resumes only while it is still active, so a callback that arrives after
        // cancellation is ignored. A failure or a null object resumes it with null.
        if (continuation.isActive) {
            if (result.isSuccess && obj != null) {
                continuation.resume(obj)
            } else {
                continuation.resume(null)
            }
        }
    }
}
