package coroutine3

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * A new scope of its own on the given context; a failing child does not cancel its siblings.
 */
fun createCoroutineScope(context: CoroutineContext): CoroutineScope =
    CoroutineScope(SupervisorJob() + context)
