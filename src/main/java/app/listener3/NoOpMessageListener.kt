/*
 * Empty ModelListener callbacks for Message2 types, so subclasses override only what they need.
 */
package app.listener3

import app.message.data.Message2

open class NoOpMessageListener<T : Message2> : ModelListener<T> {
    override fun onCreated(msg: T) = Unit
    override fun onDeleted(msg: T) = Unit
}
