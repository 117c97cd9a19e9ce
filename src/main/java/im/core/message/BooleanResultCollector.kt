/*
 * Forwards each Boolean a flow emits to the listener's onAdd, ignoring a null listener.
 */
package im.core.message

import app.listener3.DataListener
import kotlinx.coroutines.flow.FlowCollector

class BooleanResultCollector(private val listener: DataListener<Boolean>?) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        listener?.onAdd(value)
    }
}
