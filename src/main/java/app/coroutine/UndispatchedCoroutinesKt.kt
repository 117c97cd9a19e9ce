// These helpers reach coroutine internals, which Kotlin only compiles with this suppression.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * 用 UNDISPATCHED 模式在当前线程启动协程。
 */
@Suppress("UNCHECKED_CAST")
internal fun <R, T> (suspend (R) -> T).startCoroutineUndispatched(
    receiver: R,
    completion: Continuation<T>,
) {
    // The probe may wrap completion, so every resume below goes through the returned continuation
    // to let debug probes see the coroutine finish.
    val probeCompletion = probeCoroutineCreated(completion)

    val result: Any? = try {
        val ctx = completion.context
        // The block runs here without a dispatch, so the context's thread-context elements are
        // installed on this thread by hand for its first run.
        val old = updateThreadContext(ctx, null)
        try {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, probeCompletion)
        } finally {
            // Restoring inside finally puts the thread back even when the block throws.
            restoreThreadContext(ctx, old)
        }
    } catch (e: Throwable) {
        // An exception thrown before the first suspension completes the coroutine with that
        // failure instead of reaching the caller; the return skips the success resume.
        probeCompletion.resumeWith(Result.failure(e))
        return
    }

    // 不是 COROUTINE_SUSPENDED 才需要继续
    if (result !== COROUTINE_SUSPENDED) {
        // A suspended block resumes probeCompletion itself later, so only an immediate value is
        // delivered here.
        probeCompletion.resumeWith(Result.success(result as T))
    }
}

/**
 * 在 ScopeCoroutine 上运行块，
 * 并处理相应的 UNDISPATCHED 结果。
 */
@Suppress("UNCHECKED_CAST")
internal fun <T, R> ScopeCoroutine<T>.runUndispatched(receiver: R, block: suspend (R) -> T): Any? {
    // The scope coroutine itself is the continuation, so a later suspension resumes it directly.
    val result: Any? = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception becomes a completion state, so it flows through makeCompletingOnce
        // like a normal result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // Children are still running, so the caller suspends and the result arrives when they finish.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // A failed final state is rethrown to the caller.
    if (state is CompletedExceptionally) throw state.cause
    // unboxState strips the job's internal box around some stored values and returns the plain
    // result.
    return state.unboxState()
}
