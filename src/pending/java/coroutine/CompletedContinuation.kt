/*
 * Immutable record of how a cancellable continuation finished: its result, optional cancellation
 * callbacks and, once cancelled, the cause.
 */
package coroutine

internal data class CompletedContinuation(
        @JvmField val result: Any?,
        @JvmField val cancelHandler: CancelHandler? = null,
        @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
        @JvmField val idempotentResume: Any? = null,
        @JvmField val cancelCause: Throwable? = null
) {
    public val isCancelled: Boolean get() = cancelCause != null

    /**
     * Runs cancelHandler before onCancellation, skipping whichever is null.
     */
    public fun invokeHandlers(cont: CancellableContinuationImpl<*>, cause: Throwable) {
        cancelHandler?.let { cont.callCancelHandler(it, cause) }
        onCancellation?.let { cont.callOnCancellation(it, cause) }
    }
}
