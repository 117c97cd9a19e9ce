/*
 * Bundles the item comparison callback with the coroutine contexts for main-thread work and
 * background work.
 */
package app.data

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

data class AsyncDifferConfig<D, U : HasData<D>>(
    val diffItemCallback: DiffItemCallback<D, U>,
    val mainDispatcher: CoroutineContext = Dispatchers.Main.immediate,
    val backgroundDispatcher: CoroutineContext = Dispatchers.Default
)
