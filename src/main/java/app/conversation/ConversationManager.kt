package app.conversation

import app.listener3.DataListener
import app.listener3.SessionListener
import app.message.data.ExpectRecord
import app.message.data.Message2
import app.message.data.RankedItem
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.common.torvedor.utils.MessageProxy
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The message list's entries, one per chat: it follows every message received, sent, changed or
 * deleted, counts what is unread, and tells its listeners (the message list screens) about each
 * change. Entries are keyed by type and id.
 */
class ConversationManager private constructor() {

    private val conversations = ConcurrentHashMap<Long, Conversation>()
    private val listeners = CopyOnWriteArraySet<SessionListener>()
    private val records = ConcurrentHashMap<String, ExpectRecord>()

    /** Entries with something unread. */
    val count: Int
        get() = conversations.values.count { it.unreadCount > 0 && !it.isMuted }

    /** All unread messages together. */
    val unreadTotal: Int
        get() = conversations.values.sumOf { it.unreadCount }

    private fun key(type: Int, id: Int): Long = (type.toLong() shl 32) or (id.toLong() and 0xffffffffL)

    private fun obtain(type: Int, id: Int): Conversation =
        conversations.getOrPut(key(type, id)) {
            Conversation().apply {
                this.type = type
                this.sortIndex = id
            }
        }

    /** The chat with this user or group, whatever its type. */
    fun getConversation(id: Int): Conversation? = conversations.values.firstOrNull { it.sortIndex == id }

    // ---- messages ----

    /**
     * A new message becomes its chat's last message; an incoming one (io type 1) is unread.
     */
    fun onMessageReceived(message: Message2) {
        val conversation = obtain(1, message.userId)
        conversation.message = message
        if (message.ioType == 1) {
            conversation.unreadCount = conversation.unreadCount + 1
        }
        notifyUpdate(conversation)
    }

    /**
     * The send state of a message changed (progress 1 sent, 0 sending, -1 failed): its chat shows
     * the message as it is now.
     */
    fun onMessageProgress(message: Message2, progress: Int) {
        val conversation = obtain(1, message.userId)
        val last = conversation.message
        if (last == null || last.seqId == message.seqId || message.leaveTime >= last.leaveTime) {
            conversation.message = message
        }
        notifyUpdate(conversation)
    }

    /**
     * A deleted message that was its chat's last leaves the chat without a last message.
     */
    fun onMessageDeleted(message: Message2) {
        val conversation = getConversation(message.userId) ?: return
        val last = conversation.message
        if (last != null && last.seqId == message.seqId && last.smsId == message.smsId) {
            conversation.message = null
        }
        notifyUpdate(conversation)
    }

    // ---- entries ----

    fun onConversationAdded(conversation: Conversation) {
        conversations[key(conversation.type, conversation.sortIndex)] = conversation
        listeners.forEach { it.onConnected(conversation) }
    }

    fun onConversationChanged(conversation: Conversation) {
        conversations[key(conversation.type, conversation.sortIndex)] = conversation
        notifyUpdate(conversation)
    }

    /** Removes the chat with this user or group. */
    fun removeConversation(id: Int) {
        conversations.values.filter { it.sortIndex == id }.forEach {
            conversations.remove(key(it.type, it.sortIndex))
        }
        refreshAll()
    }

    /** Everything in the chat with this user or group has been read. */
    fun onTypeChanged(id: Int) {
        val conversation = getConversation(id) ?: return
        conversation.unreadCount = 0
        notifyUpdate(conversation)
    }

    fun setMutedAsync(conversation: Conversation, muted: Boolean, listener: DataListener<Boolean>?) {
        Dispatcher.runOnCommonThread {
            conversation.isMuted = muted
            onConversationChanged(conversation)
            Dispatcher.runOnUiThread { listener?.onAdd(true) }
        }
    }

    fun setToppedAsync(conversation: Conversation, topped: Boolean, listener: DataListener<Boolean>?) {
        Dispatcher.runOnCommonThread {
            conversation.isTopped = topped
            onConversationChanged(conversation)
            Dispatcher.runOnUiThread { listener?.onAdd(true) }
        }
    }

    /**
     * All entries, sorted, each with its sort values saved.
     */
    fun queryConversations(listener: DataListener<List<Conversation>>?, comparator: Comparator<Conversation>) {
        Dispatcher.runOnCommonThread {
            val list = conversations.values.onEach { it.saveState() }.sortedWith(comparator)
            Dispatcher.runOnUiThread { listener?.onAdd(list) }
        }
    }

    /**
     * The chat with this user; the listener hears nothing while there is none yet.
     */
    fun queryConversation(id: Int, listener: DataListener<Conversation>?) {
        val conversation = getConversation(id) ?: return
        Dispatcher.runOnUiThread { listener?.onAdd(conversation) }
    }

    // ---- system notices ----

    /**
     * A system notice arrived: the notice entry of its kind (the item's cap) shows it and counts
     * it unread.
     */
    fun onNotifyChanged(item: RankedItem) {
        val conversation = obtain(4, item.cap)
        conversation.notify = item
        conversation.displayText = item.label
        conversation.unreadCount = conversation.unreadCount + 1
        notifyUpdate(conversation)
    }

    // ---- records of where chats came from ----

    fun getSession(userId: Int, type: Int): ExpectRecord? = records["${userId}_$type"]

    fun onSessionChanged(record: ExpectRecord) {
        records["${record.userId}_${record.type}"] = record
        getConversation(record.userId)?.let { notifyUpdate(it) }
    }

    // ---- listeners and life cycle ----

    fun onMemberAdded(listener: SessionListener) {
        listeners.add(listener)
    }

    fun onMemberChanged(listener: SessionListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: SessionListener) {
        listeners.remove(listener)
    }

    /** Every entry is redrawn. */
    fun refreshAll() {
        conversations.values.forEach { notifyUpdate(it) }
        MessageProxy.sendEmptyMessage(40000024)
    }

    /** After a new sign-in the lists load their entries again. */
    fun syncData() {
        listeners.forEach { it.onReset() }
        MessageProxy.sendEmptyMessage(40000024)
    }

    fun onReset() {
        listeners.forEach { it.onReset() }
    }

    /** Drops every entry (sign-out or a cleared account). */
    fun clearAll() {
        conversations.clear()
        records.clear()
    }

    fun onLoaded() {
        clearAll()
    }

    fun reset() {
        clearAll()
        listeners.forEach { it.onDisconnected() }
    }

    private fun notifyUpdate(conversation: Conversation) {
        listeners.forEach { it.onUpdate(conversation) }
    }

    /**
     * The one instance, under the names its callers reach it by.
     */
    class Holder internal constructor() {
        fun getInstance(): ConversationManager = INSTANCE

        fun get(): ConversationManager = INSTANCE

        fun onNotifyChanged(item: RankedItem) = INSTANCE.onNotifyChanged(item)
    }

    object Instance {
        @JvmStatic
        fun get(): ConversationManager = INSTANCE
    }

    /**
     * What friend events use to update the list: a new notice, or a redraw of every entry.
     */
    class RefreshChangedListener internal constructor() {
        fun onNotifyChanged(item: RankedItem) = INSTANCE.onNotifyChanged(item)

        fun onRefresh() = INSTANCE.refreshAll()
    }

    companion object {
        private val INSTANCE = ConversationManager()

        @JvmField
        val holder = Holder()

        private val refreshChangedListener = RefreshChangedListener()

        @JvmStatic
        fun getInstance(): ConversationManager = INSTANCE

        fun getRefreshChangedListener(): RefreshChangedListener = refreshChangedListener
    }
}
