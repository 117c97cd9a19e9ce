/*
 * Declares the contract for a messaging backend covering connection, conversations, messages,
 * contacts and listener registration, with an implementation obtained through create. Most
 * operations report their result asynchronously through a DataListener callback, and several
 * accept a null callback so the caller may pass none. listPageSync and the getters keyed by (type,
 * pos) return their values directly instead. Observers are registered through addListener,
 * setObserver, attach and addCallback, and removeListener detaches a SessionListener.
 */
package app.message

import im.api.YWImManagerImp
import android.content.Context
import app.conversation.Conversation
import app.group.GroupMessage
import app.im.MessageHistoryResult
import app.im.MessageSendResult
import app.im.YWImInitResult
import app.im.YWMessageListGetOption
import app.listener3.DataListener
import app.listener3.ListenerBase
import app.listener3.ModelListener
import app.listener3.SessionListener
import app.message.data.ExpectRecord
import app.message.data.Message2
import app.message.data.ParcelableItem

abstract class MessageService {

    companion object {
        /**
         * The concrete type comes from YWImManagerImp.getInstance, so callers never name it.
         */
        fun create(context: Context): MessageService = YWImManagerImp.getInstance(context)
    }

    /**
     * The callback is nullable, so connect may be called without receiving its Boolean result.
     */
    abstract fun connect(callback: DataListener<Boolean>?)

    abstract fun disconnect()

    abstract fun checkState(day: Int, callback: DataListener<Boolean>)

    abstract fun syncState(day: Int, callback: DataListener<Boolean>)

    abstract fun close()

    abstract fun insertMessage(message: Message2)

    abstract fun markRead(conversation: Conversation, callback: DataListener<Boolean>)

    abstract fun setConversationRead(conversation: Conversation, isRead: Boolean, callback: DataListener<Boolean>)

    abstract fun setConversationTopped(conversation: Conversation, topped: Boolean, callback: DataListener<Boolean>)

    abstract fun updateContact(contact: GroupMessage, callback: DataListener<Boolean>)

    /**
     * The result comes back wrapped in MessageSendResult<Message2>, and the callback may be null.
     */
    abstract fun updateMessage(message: Message2, callback: DataListener<MessageSendResult<Message2>>?)

    abstract fun sortList(callback: DataListener<List<Conversation>>, comp: Comparator<Conversation>)

    /**
     * The result is nullable, so callers must handle a missing entry; fetchItem takes the same
     * (type, pos) pair but delivers the Conversation through a callback instead.
     */
    abstract fun getItem(type: Int, pos: Int): Conversation?

    abstract fun fetchItem(type: Int, pos: Int, callback: DataListener<Conversation>)

    abstract fun getRecord(type: Int, pos: Int): ExpectRecord?

    abstract fun getMessage(type: Int, pos: Int): Message2?

    abstract fun listPage(option: YWMessageListGetOption, callback: DataListener<List<Message2>>)

    /**
     * Synchronous counterpart of listPage with the same option type: the caller gets the list as
     * the return value rather than through a DataListener.
     */
    abstract fun listPageSync(option: YWMessageListGetOption): List<Message2>

    abstract fun listContacts(option: YWMessageListGetOption, callback: DataListener<List<GroupMessage>>)

    abstract fun getTimestamp(type: Int, pos: Int): Long

    abstract fun getCount(type: Int, pos: Int): Int

    abstract fun getUnreadCount(): Int

    abstract fun getTotalCount(): Int

    abstract fun getStatus(type: Int, pos: Int): Int

    abstract fun loadSummary(callback: DataListener<YWImInitResult?>?)

    abstract fun queryMessage(flag: Boolean, type: Int, msg: Message2, callback: DataListener<MessageSendResult<Message2>>?)

    abstract fun resendMessage(message: ParcelableItem, callback: DataListener<ParcelableItem>?)

    abstract fun queryMessageAt(type: Int, pos: Int, msg: Message2, callback: DataListener<Message2>?)

    abstract fun queryContact(flag: Boolean, type: Int, contact: GroupMessage, callback: DataListener<MessageSendResult<GroupMessage>>)

    abstract fun removeMessage(id: Int, callback: DataListener<Boolean>?)

    abstract fun clearMessage(id: Int, callback: DataListener<Boolean>?)

    abstract fun recallMessage(pos: Int, message: Message2, callback: DataListener<Boolean>?)

    abstract fun sendAck(type: Int, message: Message2, callback: DataListener<Boolean>)

    abstract fun sendMessage(type: Int, message: Message2, callback: DataListener<Boolean>?)

    abstract fun saveSession(session: ParcelableItem, callback: DataListener<MessageSendResult<ParcelableItem>>)

    abstract fun saveContact(contact: GroupMessage, callback: DataListener<MessageSendResult<GroupMessage>>)

    abstract fun queryContacts(option: YWMessageListGetOption, callback: DataListener<List<GroupMessage>>)

    /**
     * removeListener takes the same SessionListener type, so the instance passed here is the one
     * to hand back there when detaching it.
     */
    abstract fun addListener(observer: SessionListener)

    abstract fun removeListener(observer: SessionListener)

    abstract fun setObserver(listener: ModelListener<GroupMessage>)

    /**
     * The bound ModelListener<in Message2> accepts a listener declared for Message2 or any
     * supertype of it, since such a listener can consume Message2 values.
     */
    abstract fun <T : ModelListener<in Message2>> attach(id: Int, listener: T)

    abstract fun addCallback(listener: ListenerBase)

    abstract fun release()

    /**
     * begin and end are Long bounds and pageSize is an Int; the result arrives as a
     * MessageHistoryResult of GroupMessage, and the callback may be null.
     */
    abstract fun queryHistory(list: Int, begin: Long, end: Long, pageSize: Int, callback: DataListener<MessageHistoryResult<GroupMessage>>?)

    abstract fun loadIdList(callback: DataListener<List<Int>>)
}
