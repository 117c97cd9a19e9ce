package coroutine

/**
 * Runs a suspending block in the calling coroutine and hands back its result; unlike
 * runSuspendQuietly, a failure is thrown to the caller.
 */
suspend inline fun <T> runSuspend(crossinline block: suspend () -> T): T {
    return block()
}
