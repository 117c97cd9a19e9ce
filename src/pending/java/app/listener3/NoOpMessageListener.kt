package app.listener3

import message.ChatMessage

/**
 * Open no-op defaults, so subclasses override only the message callbacks they need.
 */
open class NoOpMessageListener<T : ChatMessage> : ModelListener<T> {
    override fun onCreated(msg: T) = Unit
    override fun onDeleted(msg: T) = Unit
}
