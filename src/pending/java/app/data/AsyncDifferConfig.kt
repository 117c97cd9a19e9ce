package app.data

import app.coroutine3.CoroutineDispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Defaults put main-side work on the immediate main dispatcher and background work on the default
 * dispatcher.
 */
data class AsyncDifferConfig<D, U : HasData<D>>(
    val diffItemCallback: DiffItemCallback<D, U>,
    val mainDispatcher: CoroutineContext = CoroutineDispatchers.mainDispatcher.immediate,
    val backgroundDispatcher: CoroutineContext = CoroutineDispatchers.defaultDispatcher
)
