/*
 * Implements the MessageService facade as one shared instance that passes each call to one of four
 * managers: conversations, one-to-one messages, group messages and general messages. Getters and
 * listener registrations forward directly. Where a method switches on an integer type, only the
 * listed values reach a manager, and any other value yields null, 0 or no action. The clearing and
 * deleting methods run their work in a flow moved to Dispatchers.IO with flowOn, then deliver the
 * single emitted value on the main thread. connect clears all stores, calls back, and then runs
 * reInit, which clears conversations again and ends with syncData.
 */
package im.api

import android.content.Context
import im.core.message.YWGroupMessageManager
import im.core.message.sendMessageCoroutine
import app.conversation.Conversation
import app.conversation.ConversationManager
import app.group.GroupMessage
import app.im.MessageHistoryResult
import app.im.MessageSendResult
import app.im.YWImInitResult
import app.im.YWMessageListGetOption
import app.listener3.DataListener
import app.listener3.ListenerBase
import app.listener3.ListenerHandle
import app.listener3.ModelListener
import app.listener3.SessionListener
import app.message.data.ExpectRecord
import app.message.data.Message2
import app.message.data.ParcelableItem
import app.message.MessageService
import im.core.message.C2CMessageManager
import im.core.message.MessageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * IM 门面实现 · 把 [MessageService] 的接口方法转发到
 * [ConversationManager]（会话）、[C2CMessageManager]（单聊）、
 * [YWGroupMessageManager]（群聊）、[MessageManager]（通用消息）。
 *
 * 清理、删除、初始化等操作在协程里用 flow 切到 IO 线程执行，结果在主线程回调。
 */
class YWImManagerImp : MessageService() {

    /**
     * 始终返回 null，本类不持有该句柄。
     */
    private fun getListenerHandle(self: YWImManagerImp): ListenerHandle? = null

    /**
     * 重新初始化会话数据，完成后同步会话管理器。
     */
    private fun reInit() {
        // Each call builds a new MainScope. flowOn moves only the flow block above it to IO, so
        // clearAll runs off the main thread while the collector runs on Main.
        MainScope().launch(Dispatchers.Main) {
            flow {
                ConversationManager.getInstance().clearAll()
                // The emitted result only marks completion, and the collector below never reads
                // its value.
                emit(YWImInitResult(true))
            }.flowOn(Dispatchers.IO).collect {
                // syncData starts only after clearAll has returned, because the collector is
                // reached only through the emit that follows clearAll.
                ConversationManager.getInstance().syncData()
            }
        }
    }

    companion object {
        /**
         * by lazy builds the instance on first access in its default synchronized mode, so
         * concurrent first callers get the same object.
         */
        private val instance: MessageService by lazy { YWImManagerImp() }

        /**
         * The context argument is not read, and every call returns the same instance.
         */
        fun getInstance(context: Context): MessageService = instance
    }

    /** 取单个会话。 */
    override fun getItem(type: Int, id: Int): Conversation? =
        ConversationManager.getInstance().getConversation(id)

    /** 取群聊消息。 */
    override fun getMessage(type: Int, id: Int): Message2? = when (type) {
        // Only type 2 reaches a manager. For example, getMessage(1, 5) returns null without
        // querying anything.
        2 -> YWGroupMessageManager.instance.getMessage(id)
        else -> null
    }

    /** 取群聊时间戳。 */
    override fun getTimestamp(type: Int, id: Int): Long =
        if (type == 2) YWGroupMessageManager.instance.getMaxSmsId(id)
        else 0L

    /** 取角标未读数（群聊）。 */
    override fun getCount(type: Int, id: Int): Int =
        if (type == 2) YWGroupMessageManager.instance.getUnreadCount(id)
        else 0

    /** 角标未读总数。 */
    override fun getUnreadCount(): Int = ConversationManager.getInstance().count

    /** 总数。 */
    override fun getTotalCount(): Int = ConversationManager.getInstance().unreadTotal

    /** 取该 session 在该 type 下的状态码。 */
    override fun getStatus(type: Int, id: Int): Int = when (type) {
        // Type 1 returns the one-to-one unread count and type 2 the group message count, so what
        // the number means depends on type.
        1 -> C2CMessageManager.getInstance().getUnreadCount(id)
        2 -> YWGroupMessageManager.instance.getMessageCount(id)
        else -> 0
    }

    /** 单个会话快照。 */
    override fun getRecord(type: Int, id: Int): ExpectRecord? =
        ConversationManager.getInstance().getSession(type, id)

    /** 删除会话并清空其历史消息。 */
    override fun markRead(conversation: Conversation, listener: DataListener<Boolean>) {
        MainScope().launch(Dispatchers.Main) {
            flow {
                // On the IO thread, the conversation goes to onConversationAdded and then to
                // onConversationChanged before any messages are deleted.
                ConversationManager.getInstance().onConversationAdded(conversation)
                ConversationManager.getInstance().onConversationChanged(conversation)
                // sortIndex is the key passed to either delete call. Type 2 selects the group
                // store, and every other type selects the one-to-one store.
                if (conversation.type == 2) {
                    YWGroupMessageManager.instance.deleteGroupMessages(conversation.sortIndex)
                } else {
                    C2CMessageManager.getInstance().deleteMessageById(conversation.sortIndex)
                }
                // true is emitted whenever the deletions return. If anything above throws, the
                // coroutine ends and the listener is never called.
                emit(true)
            }.flowOn(Dispatchers.IO).collect {
                // onAdd receives the emitted true on the main thread.
                listener.onAdd(it)
            }
        }
    }

    /** 查消息撤销状态。 */
    override fun recallMessage(type: Int, message: Message2, listener: DataListener<Boolean>?) {
        // type, message and a possibly null listener are passed through unchanged.
        C2CMessageManager.getInstance().queryRevokeState(type, message, listener)
    }

    /** 设置静音。 */
    override fun setConversationRead(conversation: Conversation, muted: Boolean, listener: DataListener<Boolean>) {
        // The muted flag goes straight to setMutedAsync, which handles its own threading and
        // callback.
        ConversationManager.getInstance().setMutedAsync(conversation, muted, listener)
    }

    /** 设置置顶。 */
    override fun setConversationTopped(conversation: Conversation, topped: Boolean, listener: DataListener<Boolean>) {
        ConversationManager.getInstance().setToppedAsync(conversation, topped, listener)
    }

    /** 按比较器取会话列表。 */
    override fun sortList(listener: DataListener<List<Conversation>>, comparator: Comparator<Conversation>) {
        // The comparator and listener go to queryConversations, which produces the list and fires
        // the callback.
        ConversationManager.getInstance().queryConversations(listener, comparator)
    }

    /** 发送并回调结果。 */
    override fun saveSession(message: ParcelableItem, listener: DataListener<MessageSendResult<ParcelableItem>>) {
        MessageManager.instance.sendWithCallback(message, listener)
    }

    /** 初始化会话数据。 */
    override fun loadSummary(listener: DataListener<YWImInitResult?>?) {
        // Same IO-then-Main pattern as reInit, but without syncData. The listener gets a
        // YWImInitResult built with true.
        MainScope().launch(Dispatchers.Main) {
            flow {
                ConversationManager.getInstance().clearAll()
                emit(YWImInitResult(true))
            }.flowOn(Dispatchers.IO).collect {
                // With a null listener, the clear still runs but nothing is called back.
                listener?.onAdd(it)
            }
        }
    }

    /** 交给单聊与会话管理器处理该消息。 */
    override fun insertMessage(message: Message2) {
        // The message is first given to the one-to-one deleteMessage, and only afterwards reported
        // to the conversation manager as received.
        C2CMessageManager.getInstance().deleteMessage(message)
        ConversationManager.getInstance().onMessageReceived(message)
    }

    /** 更新群聊消息。 */
    override fun updateContact(message: GroupMessage, listener: DataListener<Boolean>) {
        // The group message and listener go to deleteMessage unchanged.
        YWGroupMessageManager.instance.deleteMessage(message, listener)
    }

    /** 发送群聊消息。 */
    override fun saveContact(message: GroupMessage, listener: DataListener<MessageSendResult<GroupMessage>>) {
        // The listener typed for a send result is handed to revokeMessage.
        YWGroupMessageManager.instance.revokeMessage(message, listener)
    }

    /** 单聊处理后同步会话。 */
    override fun removeMessage(type: Int, listener: DataListener<Boolean>?) {
        // Both calls get the same type value, in this order.
        C2CMessageManager.getInstance().queryUnreadCount(type, listener)
        ConversationManager.getInstance().removeConversation(type)
    }

    /** 群聊处理后同步会话。 */
    override fun clearMessage(type: Int, listener: DataListener<Boolean>?) {
        // markRead on the group manager comes first, then onTypeChanged with the same value.
        YWGroupMessageManager.instance.markRead(type, listener)
        ConversationManager.getInstance().onTypeChanged(type)
    }

    /** 刷新会话状态。 */
    override fun close() { ConversationManager.getInstance().refreshAll() }

    /** 重置会话管理器。 */
    override fun release() { ConversationManager.getInstance().onReset() }

    /** 移除会话监听器。 */
    override fun removeListener(listener: SessionListener) {
        ConversationManager.getInstance().removeListener(listener)
    }

    /** 添加监听器。 */
    override fun addListener(listener: SessionListener) {
        // Registration goes through onMemberChanged, while removal uses removeListener on the same
        // manager.
        ConversationManager.getInstance().onMemberChanged(listener)
    }

    /** 取群 id 列表。 */
    override fun loadIdList(listener: DataListener<List<Int>>) { YWGroupMessageManager.instance.loadAllGroupMessage(listener) }

    /** queryHistory */
    override fun queryHistory(type: Int, startId: Long, offset: Long, pageSize: Int, listener: DataListener<MessageHistoryResult<GroupMessage>>?) {
        // All paging arguments pass through untouched, and the listener may be null.
        YWGroupMessageManager.instance.loadHistoryMessages(type, startId, offset, pageSize, listener)
    }

    /** 清空单聊历史消息并刷新对应会话。 */
    override fun checkState(type: Int, listener: DataListener<Boolean>) {
        MainScope().launch(Dispatchers.Main) {
            flow {
                // The type parameter serves as the id both for the messages to delete and for the
                // conversation to refresh.
                C2CMessageManager.getInstance().deleteMessageById(type)
                val conversation = ConversationManager.getInstance().getConversation(type)
                // A missing conversation is skipped, and true is still emitted.
                if (conversation != null) ConversationManager.getInstance().onConversationChanged(conversation)
                emit(true)
            }.flowOn(Dispatchers.IO).collect {
                listener.onAdd(it)
            }
        }
    }

    /** 清空群聊历史消息并刷新对应会话。 */
    override fun syncState(type: Int, listener: DataListener<Boolean>) {
        MainScope().launch(Dispatchers.Main) {
            flow {
                // Mirrors checkState, but deletes from the group store, with type again used as
                // the id.
                YWGroupMessageManager.instance.deleteGroupMessages(type)
                val conversation = ConversationManager.getInstance().getConversation(type)
                if (conversation != null) ConversationManager.getInstance().onConversationChanged(conversation)
                emit(true)
            }.flowOn(Dispatchers.IO).collect {
                listener.onAdd(it)
            }
        }
    }

    /** 按类型注册消息监听：1 为单聊，3 为通用消息。 */
    override fun <T: ModelListener<in Message2>> attach(type: Int, listener: T) {
        // Types other than 1 and 3 register nothing and give no signal.
        when (type) {
            1 -> C2CMessageManager.getInstance().addListener(listener)
            // A listener that is not a ListenerBase throws ClassCastException at this cast.
            3 -> MessageManager.instance.addListener(listener as ListenerBase)
        }
    }

    /** setObserver */
    override fun setObserver(listener: ModelListener<GroupMessage>) {
        YWGroupMessageManager.instance.addListener(listener)
    }

    /** addCallback */
    override fun addCallback(listener: ListenerBase) {
        MessageManager.instance.addListener(listener)
    }

    /** sendMessage —— 单聊 */
    override fun sendMessage(type: Int, message: Message2, listener: DataListener<Boolean>?) {
        // type, message and listener go to fetchMessageStatus unchanged.
        C2CMessageManager.getInstance().fetchMessageStatus(type, message, listener)
    }

    /** fetchItem */
    override fun fetchItem(type: Int, id: Int, listener: DataListener<Conversation>) {
        ConversationManager.getInstance().queryConversation(id, listener)
    }

    /** resendMessage */
    override fun resendMessage(message: ParcelableItem, listener: DataListener<ParcelableItem>?) {
        // The message's own kind field supplies the type argument of sendMessage.
        MessageManager.instance.sendMessage(message.kind, message, listener)
    }

    /** 按类型交给通用消息管理器：3 为发送，4 为全服广播。 */
    @Suppress("UNCHECKED_CAST")
    override fun queryMessageAt(type: Int, id: Int, message: Message2, listener: DataListener<Message2>?) {
        when (type) {
            // message must be a ParcelableItem or this cast throws. The listener cast is unchecked
            // because of erasure.
            3 -> MessageManager.instance.sendMessage(id, message as ParcelableItem, listener as DataListener<ParcelableItem>?)
            // Type 4 casts only the message, and any type other than 3 or 4 does nothing.
            4 -> MessageManager.instance.sendSystemMessage(id, message as ParcelableItem, listener)
        }
    }

    /** disconnect */
    override fun disconnect() {
        // Only the conversation manager is reset here. The one-to-one and group managers are left
        // as they are.
        ConversationManager.getInstance().reset()
    }

    /** 清空会话、单聊与群聊数据，完成后回调并重新初始化。 */
    override fun connect(listener: DataListener<Boolean>?) {
        MainScope().launch(Dispatchers.Main) {
            flow {
                // onLoaded and the clearing of one-to-one and then group messages run in this
                // order on IO, before anything is emitted.
                ConversationManager.getInstance().onLoaded()
                C2CMessageManager.getInstance().clearMessages()
                YWGroupMessageManager.instance.clearMessages()
                emit(true)
            }.flowOn(Dispatchers.IO).collect {
                // The listener always receives true, whatever was emitted, and it fires before
                // reInit clears and syncs conversations again.
                listener?.onAdd(true)
                // reInit launches its own coroutine and returns at once, so its clear and sync
                // finish after this collector ends.
                reInit()
                getListenerHandle(this@YWImManagerImp)
            }
        }
    }

    /** updateMessage */
    override fun updateMessage(message: Message2, listener: DataListener<MessageSendResult<Message2>>?) {
        C2CMessageManager.getInstance().resendMessage(message, listener)
    }

    /** queryMessage（单聊） */
    override fun queryMessage(subType: Boolean, type: Int, subMessage: Message2, listener: DataListener<MessageSendResult<Message2>>?) {
        C2CMessageManager.getInstance().sendMessageAsync(subType, type, subMessage, listener)
    }

    /** queryContact（群聊） */
    override fun queryContact(subType: Boolean, type: Int, message: GroupMessage, listener: DataListener<MessageSendResult<GroupMessage>>) {
        // Launches directly on Dispatchers.IO and never switches back to Main, unlike the
        // flow-based methods.
        MainScope().launch(Dispatchers.IO) { YWGroupMessageManager.instance.sendMessageCoroutine(message, subType, listener) }
    }

    /** 单聊消息分页 */
    override fun listPage(message: YWMessageListGetOption, listener: DataListener<List<Message2>>) {
        // The option object and listener are handed to loadMessages, which does the paging.
        C2CMessageManager.getInstance().loadMessages(message, listener)
    }

    /** 同步取单聊消息列表 */
    override fun listPageSync(opt: YWMessageListGetOption): List<Message2> =
        C2CMessageManager.getInstance().queryMessages(opt)

    /** 群聊消息列表 */
    override fun listContacts(message: YWMessageListGetOption, listener: DataListener<List<GroupMessage>>) {
        // Group history follows the same option-based call shape as the one-to-one listPage.
        YWGroupMessageManager.instance.getHistoryMessageList(message, listener)
    }

    /**
     * 走 [YWGroupMessageManager.jumpToGroupSms] 拉群聊消息。
     *
     * @param message IM 消息查询参数对象
     * @param listener 数据回调，返回匹配的 [GroupMessage] 列表
     */
    override fun queryContacts(message: YWMessageListGetOption, listener: DataListener<List<GroupMessage>>) {
        YWGroupMessageManager.instance.jumpToGroupSms(message, listener)
    }

    /** sendAck */
    override fun sendAck(type: Int, message: Message2, listener: DataListener<Boolean>) {
        // type, message and listener pass unchanged to updateMessageState on the one-to-one
        // manager.
        C2CMessageManager.getInstance().updateMessageState(type, message, listener)
    }
}
