package app.coroutine2

import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Returns null instead of throwing when the launch call itself fails.
 */
fun CoroutineScope.launchSafely(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit): Job? {
    return runCatching {
        launch(context, start, block)
    }.getOrNull()
}

/**
 * The same launch with the scope passed first.
 */
fun launchSafely(scope: CoroutineScope, context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job? {
    return scope.launchSafely(context, block = block)
}

/**
 * Any throwable from function other than cancellation becomes null, so a nullable R cannot tell failure from a null
 * result.
 */
suspend fun <R> runSuspendQuietly(function: suspend () -> R): R? {
    return runCatching {
        function()
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
}
