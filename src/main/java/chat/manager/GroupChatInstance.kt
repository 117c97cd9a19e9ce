/*
 * Keeps an in-memory list of one group's messages, sorted by seqId, and posts MessageProxy
 * notifications whenever it changes. loadMoreMessage runs loadPrevious or loadNext on a background
 * scope. Each anchors a 20-message query on the current first or last element. Results are
 * prepended or appended once the stored total has been counted, and hasMore is set against that
 * total. reloadMessage and jumpToGroupSms replace the whole list instead. Every read or write of
 * messages locks on the list itself, and the other methods edit, find or mark single entries under
 * that same lock.
 */
package chat.manager

import app.context.AppContext
import app.group.GroupMessage
import app.im.YWMessageListGetOption
import app.listener3.NoOpListener
import app.message.MessageService
import app.message.data.GiftSpreadData
import cn.velmeria.common.torvedor.utils.MessageProxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupChatInstance(val groupId: Int) {

    /**
     * Shared across background, main and listener threads, so callers that read it outside this
     * class should lock on it as the methods here do.
     */
    val messages: MutableList<GroupMessage> = mutableListOf()

    var loading: Boolean = false

    /**
     * Set by comparing the held count with the stored total, or by the size of a reload page.
     */
    private var hasMore = true

    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Subtracting seqIds sorts ascending; for seqIds 5 and 9 the result is -4, so 5 comes first.
     */
    val comparator: Comparator<GroupMessage> = Comparator { lhs, rhs ->
        //根据id从小到大排序
        lhs.seqId - rhs.seqId
    }

    /**
     * Pages older messages in front of the current first one; with an empty list the anchor is
     * seqId 0 and a null message.
     */
    private fun loadPrevious() {
        val firstMessage = firstMessage()
        MessageService.create(AppContext.getContext())
            .listContacts(
                YWMessageListGetOption(2, 1, groupId, 20, firstMessage?.seqId ?: 0, firstMessage, 0L),
                object : NoOpListener<List<GroupMessage>>() {
                    // Sorting first lets the batch be inserted at index 0 as one ordered block.
                    override fun onAdd(data: List<GroupMessage>) {
                        val list = ArrayList(data)
                        list.sortWith(comparator)

                        /**
                         * 查询时如果是发送状态要做处理
                         */
                        list.forEach {
                            // A stored state of 3 is shown as 1 while GroupChatManager still
                            // reports that seqId as sending, so a message still in flight shows as
                            // in progress.
                            if (it.state == 3 &&
                                GroupChatManager.isMessageSending(it.seqId)
                            ) {
                                it.state = 1
                            }
                        }
                        // The count query runs on Dispatchers.Default through flowOn, while the
                        // list update and notification run on the main thread.
                        MainScope().launch(Dispatchers.Main) {
                            flow {
                                emit(MessageService.create(AppContext.getContext()).getCount(2, groupId))
                            }.flowOn(Dispatchers.Default)
                                .collect { count ->
                                    synchronized(messages) {
                                        messages.addAll(0, list)
                                        // For example, 40 held against a stored count of 45 keeps
                                        // hasMore true; once all 45 are held it turns false.
                                        hasMore = messages.size < count
                                    }

                                    // The third argument tells listeners which path finished: 0
                                    // here, 1 from handleTopResult, 2 for an empty loadNext.
                                    MessageProxy.sendMessage(
                                        40130016,
                                        groupId,
                                        0,
                                        hasMore
                                    )
                                }

                        }

                    }
                })
    }

    /**
     * Pages newer messages after the current last one; with an empty list the anchor is
     * Int.MAX_VALUE and a null message.
     */
    private fun loadNext() {
        val lastMsg = lastMessage()
        MessageService.create(AppContext.getContext()).listContacts(
            YWMessageListGetOption(2, 2, groupId, 20, lastMsg?.seqId ?: Int.MAX_VALUE, lastMsg, 0L),
            object : NoOpListener<List<GroupMessage>>() {
                override fun onAdd(data: List<GroupMessage>) {
                    val list = ArrayList(data)
                    // An empty page skips the count query, clears loading and sends a notification
                    // with hasMore false.
                    if (list.isEmpty()) {
                        loading = false
                        MessageProxy.sendMessage(
                            40130016,
                            groupId,
                            2,
                            false
                        )
                        return
                    }
                    handleTopResult(list)
                }
            }
        )
    }

    /**
     * Reads under the lock so a concurrent clear can't fail the index between the empty check and
     * the access.
     */
    private fun firstMessage(): GroupMessage? {
        return synchronized(messages) {
            if (messages.isEmpty()) null else messages[0]
        }
    }

    private fun lastMessage(): GroupMessage? {
        return synchronized(messages) {
            if (messages.isEmpty()) null else messages[messages.size - 1]
        }
    }

    /**
     * Replaces the list with the newest page of 10, anchored at Int.MAX_VALUE with no anchor
     * message.
     */
    fun reloadMessage() {
        loading = false
        scope.launch {
            val option = YWMessageListGetOption(2, 1, groupId, 10, Int.MAX_VALUE, null)
            MessageService.create(AppContext.getContext())
                .listContacts(
                    option,
                    object : NoOpListener<List<GroupMessage>>() {
                        override fun onAdd(data: List<GroupMessage>) {
                            val list = ArrayList(data)
                            list.sortWith(comparator)
                            list.forEach {
                                if (it.state == 3 &&
                                    GroupChatManager.isMessageSending(it.seqId)
                                ) {
                                    it.state = 1
                                }
                            }
                            // Clear and addAll share one lock, so readers never see the list empty
                            // partway through the swap.
                            synchronized(messages) {
                                messages.clear()
                                messages.addAll(list)
                            }
                            // Fewer than 10 results set hasMore to false.
                            hasMore = list.size >= 10

                            MessageProxy.sendMessage(
                                40130030,
                                groupId,
                                hasMore
                            )
                        }
                    })
        }
    }

    /**
     * Appends a sorted page at the end, with the same state correction and count check as
     * loadPrevious.
     */
    private fun handleTopResult(originList: ArrayList<GroupMessage>) {
        originList.sortWith(comparator)

        originList.forEach {
            if (it.state == 3 &&
                GroupChatManager.isMessageSending(it.seqId)
            ) {
                it.state = 1
            }
        }
        MainScope().launch(Dispatchers.Main) {
            flow {
                emit(MessageService.create(AppContext.getContext()).getCount(2, groupId))
            }.flowOn(Dispatchers.Default)
                .collect { count ->
                    synchronized(messages) {
                        messages.addAll(originList)
                        hasMore = messages.size < count
                    }

                    MessageProxy.sendMessage(
                        40130016,
                        groupId,
                        1,
                        hasMore
                    )
                }
        }
    }


    /**
     * Returns at once; the query and the list update happen later on other threads.
     */
    fun loadMoreMessage(forward: Boolean) {
        scope.launch {
            if (forward) {
                loadNext()
            } else {
                loadPrevious()
            }
        }
    }

    /**
     * Scans from the end and removes only the last entry with a matching seqId.
     */
    fun removeMessage(message: GroupMessage): Boolean {
        synchronized(messages) {
            for (index in messages.indices.reversed()) {
                val el = messages[index]
                if (el.seqId == message.seqId) {
                    messages.removeAt(index)
                    return true;
                }
            }
            return false
        }
    }

    /**
     * Replaces every entry with a matching smsId, and notifies even when none matched.
     */
    fun replaceMessage(smsId: Long, newMsg: GroupMessage) {
        synchronized(messages) {
            messages.forEachIndexed { index, value ->
                if (value.smsId == smsId) {
                    messages[index] = newMsg
                }
            }
            // The notification carries the new message's groupId, not this instance's.
            MessageProxy.sendMessage(
                40130012,
                newMsg.groupId
            )
        }
    }

    /**
     * Appends without sorting or checking for a duplicate seqId.
     */
    fun addMessage(message: GroupMessage) {
        synchronized(messages) {
            messages.add(message)
        }
    }

    fun clearMessages() {
        synchronized(messages) {
            messages.clear()
        }
        MessageProxy.sendMessage(
            40130012,
            groupId
        )
    }

    /**
     * Returns the first entry in list order with a larger smsId that also has ioType 1 and
     * mediaType 31 and whose state isn't 4.
     */
    fun findMessageAfter(afterSmsId: Long): GroupMessage? {
        synchronized(messages) {
            for (message in messages) {
                val isAppend = message.smsId > afterSmsId &&
                        message.ioType == 1 &&
                        message.mediaType == 31 && message.state != 4
                if (isAppend) {
                    return message
                }
            }
        }
        return null
    }

    /**
     * Returns the first match from the front. The return inside forEach leaves the whole function
     * while the lock is held.
     */
    fun findMessageById(seqId: Int): GroupMessage? {
        synchronized(messages) {
            messages.forEach {
                if (it.seqId == seqId) {
                    return it
                }
            }
            return null
        }
    }

    fun findMessageBySmsId(smsId: Long): GroupMessage? {
        synchronized(messages) {
            return messages.firstOrNull { it.smsId == smsId }
        }
    }

    /**
     * A resent message leaves its old place and goes to the end, as the newest. True when the list
     * changed.
     */
    fun deliverToChatInstance(message: GroupMessage): Boolean {
        synchronized(messages) {
            messages.removeAll { it.seqId == message.seqId }
            return messages.add(message)
        }
    }

    /**
     * Finishes only the first message whose GiftSpreadData id equals the given smsId.
     */
    fun stopMediaById(smsId: Long) {
        synchronized(messages) {
            for (message in messages) {
                val data = message.findData(GiftSpreadData::class.java)
                if (data != null && data.giftSpreadId == smsId) {
                    data.markFinished()
                    break
                }
            }
        }
    }

    /**
     * The lookup takes the lock, but the state change and notification happen after it is
     * released. Nothing happens if no entry has that seqId.
     */
    fun markFailedById(seqId: Int) {
        findMessageById(seqId)?.let {
            it.state = 4
            MessageProxy.sendMessage(
                40130012,
                it.groupId
            )
        }
    }

    /**
     * Removes every entry with that seqId and notifies whether or not anything was removed.
     */
    suspend fun deleteMessage(rowId: Int): Boolean {
        return withContext(Dispatchers.Default) {
            val removed = synchronized(messages) {
                messages.removeAll { it.seqId == rowId }
            }
            MessageProxy.sendMessage(
                40130012,
                groupId
            )
            removed
        }
    }
    /**
     * Replaces the list with up to 20 messages queried from the given message's seqId. An empty
     * result leaves the list and listeners untouched.
     */
    suspend fun jumpToGroupSms(message: GroupMessage) {
        withContext(Dispatchers.Default) {
            MessageService.create(AppContext.getContext()).queryContacts(
                YWMessageListGetOption(2, 2, groupId, 20, message.seqId),
                object : NoOpListener<List<GroupMessage>>() {
                    override fun onAdd(data: List<GroupMessage>) {
                        val list = ArrayList(data)
                        if (list.isEmpty()) {
                            return
                        }
                        list.sortWith(comparator)
                        // A full page of 20 sets loading to true; a shorter page sets it to false.
                        loading = list.size >= 20
                        synchronized(messages) {
                            messages.clear()
                            messages.addAll(list)
                        }

                        MessageProxy.sendMessage(
                            40130031,
                            groupId,
                            true
                        )
                    }
                })
        }
    }
}
