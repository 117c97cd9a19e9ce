package app.coroutine2

import app.coroutine3.CoroutineLauncher
import app.coroutine3.CoroutineScope
import app.coroutine3.MessageFactory
import app.coroutine3.MessageReceipt
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Returns null instead of throwing when the launch call itself fails.
 */
fun CoroutineScope.launchSafely(context: CoroutineContext = EmptyCoroutineContext, start: MessageFactory = MessageFactory.DEFAULT, block: suspend CoroutineScope.() -> Unit): MessageReceipt? {
    return runCatching {
        CoroutineLauncher.launch(this, context, start, block)
    }.getOrNull()
}

/**
 * Any throwable from function becomes null, so a nullable R cannot tell failure from a null
 * result.
 */
suspend fun <R> runSuspendQuietly(function: suspend () -> R): R? {
    return runCatching {
        function()
    }.getOrNull()
}
