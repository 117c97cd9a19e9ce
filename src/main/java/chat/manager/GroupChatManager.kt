package chat.manager

import kotlinx.coroutines.Dispatchers
import app.account2.LoginManager2
import android.text.TextUtils
import android.util.SparseArray
import app.api.MomentApi
import app.api.ReportApi2
import app.context.AppContext
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.lmkit.utils.DataUtils
import cn.velmeria.pengpeng.R
import app.common.NotificationHelper
import app.common.RedDotRefresher
import app.common.UserCardManager
import app.coroutine2.launchSafely
import app.database.MainDatabase
import giftutil.ContentChecker
import grade.cache.GradeCache
import app.group2.GroupManager
import app.family.notify.GroupType
import app.model7.RefCountedHolder
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.listener3.ModelListener
import app.listener3.NoOpListener
import app.listener3.SessionListener
import app.log.Log2
import app.moment.MomentInfo
import app.message.data.BubbleData
import app.message.data.Message2
import app.message.data.GiftGrabData
import app.message.data.GiftSpreadData
import app.message.data.RevokeData
import app.message.data.RoomUriData
import app.message.data.ShareLinkData
import app.message.data.ShareMomentData
import app.message.data.TextData
import app.message.data.TipsData
import app.im.MessageHistoryResult
import app.im.MessageSendResult
import app.message2.MessageFactory
import app.message.MessageService
import app.conversation.Conversation
import app.group.GroupMessage
import app.db2.GroupSmsTable
import app.toast.ToastUtil

object GroupChatManager {
    private val chatInstances = SparseArray<RefCountedHolder<GroupChatInstance>>()
    private val activeGroupIds = mutableSetOf<Int>()

    /**
     * Nullable, so isCurrentSms checks null before comparing.
     */
    private var latestSmsId: Long? = 0

    private val pendingMessages = SparseArray<GroupMessage>()
    private val sendingMessages = SparseArray<GroupMessage>()
    private val revokableMessages = SparseArray<GroupMessage>()
    /**
     * In seconds, compared against leaveTime values taken as currentTimeMillis / 1000.
     */
    private const val revokeTimeLimit = 120 // seconds

    fun registerListeners() {
        MessageService.create(AppContext.getContext()).addListener(conversationListener)
        MessageService.create(AppContext.getContext()).setObserver(messageListener)
    }

    fun getChatInstance(groupId: Int): GroupChatInstance? {
        return chatInstances.get(groupId)?.value
    }

    fun getGroupMessages(groupId: Int): MutableList<GroupMessage> {
        return getChatInstance(groupId)?.messages ?: ArrayList()
    }

    /**
     * Created and deleted events both take the receive path, so deletions also pass through revoke
     * handling and notification.
     */
    private val messageListener = object : ModelListener<GroupMessage> {
        override fun onCreated(msg: GroupMessage) {
            onReceiveMessage(msg.groupId, msg)
        }

        override fun onDeleted(msg: GroupMessage) {
            onReceiveMessage(msg.groupId, msg)
        }
    }

    private val conversationListener = object : SessionListener {
        override fun onConnected(conversation: Conversation) {}
        override fun onDisconnected() {}
        override fun onReset() {}

        // Type 2 is the group conversation type used throughout this file, with sortIndex read as
        // the group id. The badge refreshes only for closed, non-do-not-disturb groups.
        override fun onUpdate(conversation: Conversation) {
            if (conversation.type == 2) {
                val groupInfo = GroupManager.getGroupInfo(conversation.sortIndex)
                val allowNotify = groupInfo.indisturb == 0

                if (!hasChatInstance(conversation.sortIndex) && allowNotify) {
                    RedDotRefresher.refreshBadgeCount()
                }
            }
        }
    }

    private fun markFamilyMessage(msg: GroupMessage) {
        msg.msgType = 9899999
    }

    @JvmStatic
    fun updateReadSeqId(groupId: Int, smsId: Long) {
        getChatInstance(groupId)?.stopMediaById(smsId)
    }

    /**
     * Counts are read before the conversation is marked read, so the broadcast carries the
     * pre-read numbers.
     */
    private suspend fun markGroupSmsRead(groupId: Int) {
        withContext(Dispatchers.IO) {
            val messageService = MessageService.create(AppContext.getContext())
            val unreadCount = messageService.getCount(2, groupId)
            val totalCount = messageService.getStatus(2, groupId)
            MessageProxy.sendMessage(40130017, unreadCount, totalCount)

            messageService.clearMessage(groupId, null)
        }
    }

    fun playedVoiceMessage(groupId: Int, smsId: Long) {
        val table = DatabaseManager.getDataTable(MainDatabase::class.java, GroupSmsTable::class.java)
        if (table != null) {
            launch {
                val msg = table.getMessageBySmsId(groupId, smsId)
                // Only incoming messages (ioType 1) not already in state 4 are updated, in both
                // the table and the open chat. Without the table, nothing happens.
                if (msg != null && msg.ioType == 1 && msg.state != 4) {
                    table.markSmsStateBySeq(msg.groupId, msg.seqId)
                    getChatInstance(msg.groupId)?.markFailedById(msg.seqId)
                }
            }
        }
    }

    private suspend fun getMaxSmsId(groupId: Int): Long {
        return withContext(Dispatchers.IO) {
            MessageService.create(AppContext.getContext()).getTimestamp(2, groupId)
        }
    }

    /**
     * Order matters: revokes are taken out first. Receipt state is stamped only while a chat is
     * open (6 for media type 31, else 4). Notification is always attempted, but notifyIfNeed
     * itself skips open chats.
     */
    fun onReceiveMessage(groupId: Int, message: GroupMessage) {
        if (tryRevoke(message)) return

        if (hasChatInstance(groupId)) {
            message.setState(if (message.getMediaType() == 31) 6 else 4)
        }

        if (!isGroupMuted(groupId)) {
            addMessageToChat(groupId, message)
            MessageProxy.sendMessage(40130021, groupId)
        }

        if (message.getMediaType() == 13) {
            val giftSpreadData = message.findData(GiftSpreadData::class.java)
            // A missing GiftSpreadData records 0, which isCurrentSms then matches against.
            setLatestSmsId(giftSpreadData?.giftSpreadId ?: 0L)
            MessageProxy.sendMessage(40130056, groupId, giftSpreadData?.giftId ?: 0, giftSpreadData)
        }
        notifyIfNeed(groupId, message)
    }

    /**
     * Creating the instance here also clears the group's unread state through initChatInstance.
     */
    fun onSendResultFor(userId: Int, smsId: Long, newMsg: GroupMessage) {
        val instance = chatInstances.get(newMsg.groupId)
        if (instance != null) {
            instance.value?.replaceMessage(smsId, newMsg)
        } else {
            initChatInstance(newMsg.groupId)
            chatInstances.get(newMsg.groupId).value.replaceMessage(smsId, newMsg)
        }
    }

    /**
     * All three conditions must hold: media type 8 or 1205, a msgType outside 2000, 1011 and 1010,
     * and a member count equal to the FAMILY value.
     */
    fun handleFamilyMessage(groupMessage: GroupMessage): Boolean {
        if ((groupMessage.mediaType == 8 || groupMessage.mediaType == 1205) &&
            (groupMessage.msgType != 2000 && groupMessage.msgType != 1011 && groupMessage.msgType != 1010) &&
            GroupManager.getGroupType(groupMessage.groupId) == GroupType.FAMILY.value) {
            markFamilyMessage(groupMessage)
            return true
        }
        return false
    }

    /**
     * Any media-type-38 message carrying RevokeData is consumed here, even outside the window. A
     * late revoke is dropped instead of being shown as a normal message. The window is inclusive
     * and in seconds: an original at leaveTime 1000 revoked at 1120 gives 120 and applies, while
     * one revoked at 1121 does not.
     */
    private fun tryRevoke(groupMessage: GroupMessage): Boolean {
        if (groupMessage.getMediaType() == 38 && groupMessage.hasData(RevokeData::class.java)) {
            val revokeData = groupMessage.findData(RevokeData::class.java)
            if (groupMessage.getLeaveTime() - revokeData.lastDeleteTime <= revokeTimeLimit) {
                groupMessage.setState(4)
                revokeMessage(groupMessage)
            }
            return true
        }
        return false
    }

    /**
     * The revoke inherits the original's smsId and time and is placed at that smsId. This creates
     * a chat instance first if none exists.
     */
    private fun revokeMessage(groupMessage: GroupMessage) {
        val revokeData = groupMessage.findData(RevokeData::class.java)
        val smsId = revokeData.sessionId
        groupMessage.setLeaveTime(revokeData.lastDeleteTime)

        onSendResultFor(groupMessage.userId, smsId, groupMessage)

        RedDotRefresher.refreshBadgeCount()
    }

    /**
     * Revoke results are matched by seqId before normal sends. The entry is removed on every
     * branch, so each revoke result is handled once. The early return keeps revokes out of the
     * smsId update and the share toasts below.
     */
    fun updateSentMessage(respCode: Int, groupId: Int, seqId: Int, newSms: Long, mediaType: Int, subType: Int) {
        if (revokableMessages.get(seqId) != null) {
            if (respCode == 0) {
                val reMsg = revokableMessages.get(seqId)
                val revokeData = reMsg.findData(RevokeData::class.java)
                // The window is checked again at send-result time, so a revoke that passed it when
                // built can still report overtime here.
                if (reMsg.leaveTime - revokeData.lastDeleteTime <= revokeTimeLimit) {
                    reMsg.smsId = newSms
                    reMsg.state = 2
                    revokeMessage(reMsg)
                    MessageProxy.sendMessage(40800001)
                } else {
                    MessageProxy.sendMessage(40800002, R.string.message_revoke_overtime_failed)
                }
            } else {
                MessageProxy.sendMessage(40800002, R.string.vst_string_message_revoke_send_failed)
            }
            revokableMessages.remove(seqId)
            return
        }

        if (respCode == 0) {
            Log2.info("save Group Message updateSentMessage seqId =$seqId, smsId =$newSms")
            // sendingMessages is touched from callbacks and coroutines, so every access is under
            // its lock.
            val message = synchronized(sendingMessages) {
                sendingMessages.get(seqId)
            }
            message?.smsId = newSms
        }

        if (mediaType == 36) {
            if (respCode == 0) {
                ToastUtil.showShortToastRes(R.string.vst_string_share_invite_toast_success)
            } else {
                ToastUtil.showShortToastRes(R.string.share_invite_toast_failed)
            }
        }

        if (mediaType == 16) {
            if (respCode == 0) {
                ToastUtil.showShortToastRes(R.string.vst_string_share_toast_success)
            } else {
                ToastUtil.showShortToastRes(R.string.vst_string_share_toast_failed)
            }
        }
    }

    /**
     * The open chat drops the message only after updateContact reports success and the summary
     * reloads.
     */
    fun deleteMessage(message: GroupMessage) {
        val messageService = MessageService.create(AppContext.getContext())
        messageService.updateContact(message, object : NoOpListener<Boolean>() {
            override fun onAdd(data: Boolean) {
                launch {
                    MessageService.create(AppContext.getContext()).loadSummary(null)
                    getChatInstance(message.groupId)?.deleteMessage(message.seqId)
                }
            }
        })
    }

    fun isCurrentSms(currentSms: Long): Boolean {
        return latestSmsId != null && currentSms == latestSmsId
    }

    /**
     * Cached by seqId so the later result callback can attach the server smsId to this same
     * object.
     */
    private fun handleSendSuccess(result: MessageSendResult<GroupMessage>) {
        val groupMessage = result.data
        addMessageToChat(groupMessage.groupId, groupMessage)
        cacheSendingMessage(groupMessage)
        MessageProxy.sendMessage(40130019, result.data.groupId)
        MessageProxy.sendMessage(40130012, groupMessage.groupId)
    }

    private fun sendGroupSmsRevoke(groupMessage: GroupMessage): Job? {
        return launch {
            groupMessage.smsId = MessageFactory.nextLocalId()
            val targetGroup = GroupManager.getGroupSuspend(groupMessage.groupId)
            // `&&` binds tighter than `||`. Sending is blocked when the group is missing (groupId
            // 0), or when the group is all-muted and the user is not its owner. It is also blocked
            // when offline.
            val isAllowSend = if (targetGroup.groupId == 0 || targetGroup.sendMessageState == 1 && targetGroup.masterId != MasterManager.getMasterId()) {
                false
            } else if (!NetworkHelper.isConnected(AppContext.getContext()) || !MasterManager.isUserOnline()) {
                false
            } else {
                true
            }

            // Registered before the send starts so updateSentMessage can find it by seqId when the
            // result arrives. It is registered even if sending is blocked.
            revokableMessages.put(groupMessage.seqId, groupMessage)
            if (isAllowSend) {
                synchronized(sendingMessages) {
                    sendingMessages.put(groupMessage.seqId, groupMessage)
                }
            }

            MessageService.create(AppContext.getContext()).saveContact(groupMessage, object : NoOpListener<MessageSendResult<GroupMessage>>() {
                override fun onError(error: Int, errorMessage: String, data: MessageSendResult<GroupMessage>?) {
                    data?.let { onSendResult(it) }
                }

                override fun onAdd(result: MessageSendResult<GroupMessage>) {
                    val msg = result.data
                    updateSentMessage(result.resultCode, msg.groupId, msg.seqId, msg.smsId, msg.mediaType, msg.msgType)
                    onSendResult(result)
                }

                override fun onRemove(result: MessageSendResult<GroupMessage>) {
                    handleSendSuccess(result)
                }
            })
        }
    }

    fun revokeGroupSms(msg: GroupMessage) {
        // States 2 and 4 are the ones set after a successful send or on receipt. Any other state
        // is treated as still in flight: the message is parked only while its send is still
        // running.
        if (msg.state != 2 && msg.state != 4) {
            if (isMessageSending(msg.seqId)) {
                MessageProxy.sendMessage(40070023)
                pendingMessages.put(msg.seqId, msg)
            }
        } else {
            MessageProxy.sendMessage(40070023)
            val revokeMsg = GroupMessage(msg.groupId, msg.ownerId)
            revokeMsg.smsId = MessageFactory.nextLocalId()
            revokeMsg.reachTime = (System.currentTimeMillis() / 1000).toInt()
            revokeMsg.userId = msg.userId
            revokeMsg.userName = msg.userName
            revokeMsg.mediaType = 38
            revokeMsg.ioType = 0
            revokeMsg.state = 1
            revokeMsg.leaveTime = (System.currentTimeMillis() / 1000).toInt()
            // Carries the original's smsId and leaveTime, which revokeMessage and the window check
            // read back.
            revokeMsg.addData(RevokeData(msg.smsId, msg.leaveTime))
            revokeMsg.addData(TipsData(10))
            sendGroupSmsRevoke(revokeMsg)
        }
    }

    fun sendInviteSms(toGroupId: Int, roomId: Int) {
        val sendMessage = GroupMessage(toGroupId, 0)
        sendMessage.mediaType = 36
        sendMessage.msgType = 0
        sendMessage.userId = MasterManager.getMasterId()
        sendMessage.ioType = 0
        sendMessage.state = 1
        sendMessage.leaveTime = (System.currentTimeMillis() / 1000).toInt()
        sendMessage.addData(TextData(AppContext.getContext().getString(R.string.vst_string_join_room_invite_self_introduce)))

        val roomMessage = RoomUriData()
        roomMessage.roomId = roomId
        roomMessage.roomType = 0

        sendMessage.addData(roomMessage)
        sendGroupSms(sendMessage)
    }

    fun jumpToFirstUnreadSms(groupId: Int, groupMessage: GroupMessage?): Job? {
        return launch {
            if (groupMessage != null) {
                getChatInstance(groupId)?.jumpToGroupSms(groupMessage)
            }
        }
    }

    fun reportGroupSms(message: GroupMessage): Job? {
        return launch {
            val groupInfo = GroupManager.getGroupSuspend(message.groupId)
            ReportApi2.reportGroup(LoginManager2.getPublicKey(), groupInfo.groupName, message) { result ->
                if ((result.`object` ?: -1) == -4) {
                    ToastUtil.showShortToastRes(R.string.vst_string_accuse_user_feedbacking)
                } else if (result.isSuccess) {
                    ToastUtil.showShortToastRes(R.string.vst_string_accuse_success)
                } else {
                    ToastUtil.showShortToastRes(R.string.vst_string_accuse_failed)
                }
            }
        }
    }

    /**
     * The old seqId entry is dropped first, and the smsId is kept, unlike sendGroupSms, which
     * issues a fresh key per send.
     */
    fun resendMessage(message: GroupMessage): Job? {
        return launch {
            synchronized(sendingMessages) {
                sendingMessages.remove(message.seqId)
            }
            innerSendGroupSms(message, true)
        }
    }

    fun sendGroupSms(message: GroupMessage): Job? {
        return launch {
            message.smsId = MessageFactory.nextLocalId()
            message.seqId = MessageFactory.nextSeqId()
            innerSendGroupSms(message, false)
        }
    }

    /**
     * State 3 is set before sending; onSendResult later replaces it with 2 or 3.
     */
    private suspend fun innerSendGroupSms(groupMessage: GroupMessage, isResend: Boolean) {
        withContext(Dispatchers.IO) {
            groupMessage.ioType = 0
            groupMessage.userId = MasterManager.getMasterId()
            groupMessage.userName = MasterManager.getMasterName()
            groupMessage.leaveTime = (System.currentTimeMillis() / 1000).toInt()
            groupMessage.state = 3

            // Add level data if needed
            if (GradeCache.getLevel() != 1 && !groupMessage.hasData(BubbleData::class.java)) {
                groupMessage.addData(BubbleData(GradeCache.getLevel()))
            }

            // A resend reuses the existing message, so it is pushed back into the open chat before
            // sending.
            if (isResend) {
                deliverMessage(groupMessage.groupId, groupMessage)
            }

            MessageService.create(AppContext.getContext()).queryContact(isResend, groupMessage.groupId, groupMessage, object : NoOpListener<MessageSendResult<GroupMessage>>() {
                override fun onError(error: Int, errorMessage: String, data: MessageSendResult<GroupMessage>?) {
                    data?.let { onSendResult(it) }
                }

                override fun onAdd(result: MessageSendResult<GroupMessage>) {
                    val msg = result.data
                    updateSentMessage(result.resultCode, msg.groupId, msg.seqId, msg.smsId, msg.mediaType, msg.msgType)
                    onSendResult(result)
                }

                override fun onRemove(result: MessageSendResult<GroupMessage>) {
                    handleSendSuccess(result)
                }
            })
        }
    }

    /**
     * Prefers the instance cached in sendingMessages so the state change lands on the object held
     * elsewhere. The message in the open chat is looked up by seqId and updated separately, since
     * it may be a different object. State becomes 2 on resultCode 0, otherwise 3.
     */
    private fun onSendResult(result: MessageSendResult<GroupMessage>) {
        val statusCode = if (result.resultCode == 0) 2 else 3
        var message = result.data
        synchronized(sendingMessages) {
            val cached = sendingMessages.get(message.seqId)
            if (cached != null) {
                message = cached
            }
        }

        removeSendingMessage(message.seqId)
        message.state = statusCode

        // Also update the message in chat instance if present
        val chatInstance = getChatInstance(message.groupId)
        val chatMessage = chatInstance?.findMessageById(message.seqId)
        chatMessage?.state = statusCode

        MessageProxy.sendMessage(40130012, message.groupId)
    }

    private fun removeSendingMessage(seqId: Int) {
        synchronized(sendingMessages) {
            sendingMessages.remove(seqId)
        }
    }

    @JvmStatic
    fun buildGrabGiftNotice(grabData: GiftGrabData?): CharSequence {
        // A null grab gives an empty notice. Otherwise the text depends on whether the user gave,
        // received, or did both.
        if (grabData == null) return ""
        val receiverName = DataUtils.checkStr(grabData.receiverName, UserCardManager.getUserName(grabData.receiverId))
        val giverName = DataUtils.checkStr(grabData.giverName, UserCardManager.getUserName(grabData.giverId))
        val context = AppContext.getContext()

        return if (grabData.giverId == MasterManager.getMasterId() && grabData.receiverId == MasterManager.getMasterId()) {
            if (ContentChecker.isRedGift(grabData.giftId)) {
                context.getString(R.string.red_envelop_you_grab_yourself)
            } else {
                context.getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_3)
            }
        } else if (grabData.giverId == MasterManager.getMasterId()) {
            val templateString = if (ContentChecker.isRedGift(grabData.giftId)) {
                context.getString(R.string.red_envelop_someone_grab_yours)
            } else {
                context.getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_2)
            }
            String.format(templateString, UserCardManager.shortenName(receiverName))
        } else {
            val templateString = if (ContentChecker.isRedGift(grabData.giftId)) {
                context.getString(R.string.red_envelop_you_grab_someone)
            } else {
                context.getString(R.string.chat_room_daodao_grab_gift_notify_prefix_format_1)
            }
            String.format(templateString, UserCardManager.shortenName(giverName))
        }
    }

    @JvmStatic
    fun sendShareLink(groupId: Int, shareText: String) {
        val sendMessage = GroupMessage(groupId, 0)
        // Expects at least three "#"-separated parts with "http" in the third. A missing part, or
        // indexOf returning -1 (substring then throws), falls back to plain text. The finally
        // block sends in every case.
        try {
            val titleParts = shareText.split(Regex("#")).toTypedArray()
            val type = titleParts[1]
            val contentParts = shareText.split(Regex("#")).toTypedArray()
            val content = contentParts[2].substring(0, contentParts[2].indexOf("http", 0, false))
            val link = contentParts[2].substring(contentParts[2].indexOf("http", 0, false))

            sendMessage.mediaType = 25
            sendMessage.msgType = 0

            val shareLinkData = ShareLinkData()
            shareLinkData.title = type
            shareLinkData.url = content
            shareLinkData.content = link

            sendMessage.addData(shareLinkData)
        } catch (e: Exception) {
            sendMessage.mediaType = 0
            sendMessage.msgType = 0
            sendMessage.addData(TextData(shareText))
        } finally {
            sendGroupSms(sendMessage)
        }
    }

    fun loadHistorySms(groupId: Int, isOldest: Boolean = false): Job? {
        return launch {
            logGroupChat("loadHistorySms $groupId $isOldest")
            getChatInstance(groupId)?.loadMoreMessage(isOldest)
        }
    }

    fun loadGroupsLatestSms(groupIds: List<Int>): Job? {
        return launch {
            var countText = "count: ${groupIds.size} "
            for (id in groupIds) {
                countText += "$id\u3001"
            }
            logGroupChat("loadGroupsLatestSms:" + countText)
            // Each group fetch suspends. If the logged-in master id changes mid-loop, the
            // remaining groups are skipped and the badge still refreshes.
            val currentMasterId = MasterManager.getMasterId()
            for (groupId in groupIds) {
                if (currentMasterId != MasterManager.getMasterId()) {
                    logGroupChat("loadGroupsLatestSms masterId already changed")
                    RedDotRefresher.refreshBadgeCount()
                    return@launch
                }

                val maxLocalSmsId = getMaxSmsId(groupId)
                // Fetches everything newer than the highest locally stored smsId. The 10 ms delay
                // spaces out the per-group queries.
                fetchHistory(groupId, maxLocalSmsId, Long.MAX_VALUE, true)
                delay(10L)
            }
            RedDotRefresher.refreshBadgeCount()
        }
    }

    @JvmStatic
    fun logGroupChat(msg: String) {
        Log2.error("GroupChatManager", msg)
    }

    @JvmStatic
    fun sendMomentShare(groupId: Int, momentInfo: MomentInfo?) {
        if (momentInfo == null) return
        val sendMessage = GroupMessage(groupId, 0)
        sendMessage.mediaType = 16
        sendMessage.msgType = 0

        val shareMomentData = ShareMomentData()
        shareMomentData.userId = momentInfo.userId
        shareMomentData.topicId = momentInfo.momentId
        shareMomentData.type2 = momentInfo.type

        var content: String = momentInfo.content
        // Content longer than 20 characters keeps its first 20: 25 characters become 20, and
        // exactly 20 are kept.
        if (content.length > 20) {
            content = content.substring(0, 20)
        }
        shareMomentData.content = content

        val attachmentsList = momentInfo.attachments.attachList
        // Only the first attachment's URL is stored; without attachments the field is set to an
        // empty string.
        if (!attachmentsList.isNullOrEmpty()) {
            shareMomentData.momentId = MomentApi.getAttachmentUrl(attachmentsList[0])
        } else {
            shareMomentData.momentId = ""
        }

        sendMessage.addData(shareMomentData)
        sendGroupSms(sendMessage)
    }

    fun queryGroupMessages(groupId: Int): List<Message2> {
        val table = DatabaseManager.getDataTable(MainDatabase::class.java, GroupSmsTable::class.java)
        return table?.getMessagesPage(groupId) ?: emptyList()
    }

    fun getRevokeTimeLimit(): Int = revokeTimeLimit

    fun clearNewSmsCount(groupId: Int): Job? {
        return launch {
            markGroupSmsRead(groupId)
        }
    }

    @JvmStatic
    fun clearGroupChatMessageLog(groupId: Int): Job? {
        return launch {
            val messageService = MessageService.create(AppContext.getContext())
            // The open chat is cleared only after the log clear reports success.
            messageService.syncState(groupId, object : NoOpListener<Boolean>() {
                override fun onAdd(success: Boolean) {
                    getChatInstance(groupId)?.clearMessages()
                }
            })
        }
    }

    @JvmStatic
    fun loadAllGroupSms(): Job? {
        return launch {
            MessageService.create(AppContext.getContext()).loadIdList(object : NoOpListener<List<Int>>() {
                override fun onAdd(data: List<Int>) {
                    loadGroupsLatestSms(data)
                }
            })
        }
    }

    fun setLatestSmsId(smsId: Long) {
        this.latestSmsId = smsId
    }

    fun isGroupMuted(groupId: Int): Boolean {
        return getChatInstance(groupId)?.loading ?: false
    }

    fun setChatVisible(groupId: Int, isVisible: Boolean) {
        getChatInstance(groupId)?.loading = isVisible
    }

    fun reloadChat(groupId: Int) {
        getChatInstance(groupId)?.reloadMessage()
    }

    fun findMessage(groupId: Int, smsId: Long): GroupMessage? {
        return getChatInstance(groupId)?.findMessageBySmsId(smsId)
    }

    /**
     * The unread state is cleared on every call. A holder is created and acquired only when none
     * exists or it is empty, so repeated calls add no extra references.
     */
    fun initChatInstance(groupId: Int) {
        clearUnreadCount(groupId)
        val holder = chatInstances.get(groupId)
        if (holder?.value == null) {
            val instance = GroupChatInstance(groupId)
            val refCounted = RefCountedHolder(instance, true)
            refCounted.acquire()
            chatInstances.put(groupId, refCounted)
        }
    }

    private fun clearUnreadCount(groupId: Int) {
        val messageService = MessageService.create(AppContext.getContext())
        messageService.fetchItem(2, groupId, object : NoOpListener<Conversation>() {
            override fun onAdd(conversation: Conversation) {
                conversation.isMuted = false
            }
        })
    }

    /**
     * No notification is shown while the chat is open or when indisturb is non-zero. For a named
     * group, zero unread suppresses it unless maxMemberCount is 0. Counts above 99 show as "99+",
     * so 150 shows "99+" and 42 shows "42".
     */
    private fun notifyIfNeed(groupId: Int, groupMessage: GroupMessage): Job? {
        return launch {
            val groupInfo = GroupManager.getGroupSuspend(groupId)
            val allowNotify = groupInfo.indisturb == 0

            if (!hasChatInstance(groupId) && allowNotify) {
                val notificationText = if (TextUtils.isEmpty(groupInfo.groupName)) {
                    AppContext.getContext().getString(R.string.group_notification_default)
                } else {
                    val unreadCount = MessageService.create(AppContext.getContext()).getCount(2, groupId)
                    if (unreadCount == 0 && groupInfo.maxMemberCount != 0) {
                        return@launch
                    }
                    val unreadString = if (unreadCount > 99) "99+" else unreadCount.toString()
                    val rawFormat = AppContext.getContext().getString(R.string.group_new_sms_notification_format)
                    String.format(Locale.getDefault(), rawFormat, groupInfo.groupName, unreadString)
                }

                // A NullPointerException while showing the notification is logged and does not
                // fail the job.
                try {
                    NotificationHelper.showGroupChatNotification(groupId, notificationText)
                } catch (e: NullPointerException) {
                    Log2.warn("GroupChatManager", e.toString(), true)
                }
            }
        }
    }

    @JvmStatic
    fun isMessageSending(groupId: Int): Boolean {
        synchronized(sendingMessages) {
            return sendingMessages.get(groupId) != null
        }
    }

    fun cacheSendingMessage(message: GroupMessage) {
        synchronized(sendingMessages) {
            sendingMessages.put(message.seqId, message)
        }
    }

    private fun addMessageToChat(groupId: Int, groupMessage: GroupMessage) {
        getChatInstance(groupId)?.addMessage(groupMessage)
    }

    @JvmStatic
    fun hasChatInstance(groupId: Int): Boolean {
        return getChatInstance(groupId) != null
    }

    /**
     * The instance leaves the map only when release reports true. Read and unread clearing run
     * even when no holder exists.
     */
    fun removeChatInstance(groupId: Int) {
        val holder = chatInstances.get(groupId)
        if (holder != null) {
            if (holder.release()) {
                chatInstances.remove(groupId)
            }
        }
        clearNewSmsCount(groupId)
        clearUnreadCount(groupId)
    }

    private fun deliverMessage(groupId: Int, groupMessage: GroupMessage) {
        val instance = getChatInstance(groupId)
        if (instance?.deliverToChatInstance(groupMessage) == true) {
            MessageProxy.sendMessage(40130012, groupId)
        }
    }

    private fun fetchHistory(groupId: Int, startSmsId: Long, endSmsId: Long, isOldest: Boolean) {
        val messageService = MessageService.create(AppContext.getContext())
        messageService.queryHistory(groupId, startSmsId, endSmsId, if (isOldest) 2 else 1, object : NoOpListener<MessageHistoryResult<GroupMessage>>() {
            override fun onAdd(result: MessageHistoryResult<GroupMessage>) {
                val instance = getChatInstance(groupId)
                // More than 20 results reloads the open chat; 20 or fewer marks it as reaching the
                // oldest message.
                if (result.totalCount > 20) {
                    instance?.reloadMessage()
                } else {
                    instance?.loadMoreMessage(true)
                }
                MessageProxy.sendMessage(40130017, result.totalCount, result.firstUnreadMsg)
            }
        })
    }

    private fun newScope(): CoroutineScope {
        return CoroutineScope(Dispatchers.IO)
    }

    /**
     * Each call builds a new scope, so jobs share no parent and cancelling one leaves the others
     * running.
     */
    private fun launch(context: CoroutineContext = Dispatchers.IO, block: suspend CoroutineScope.() -> Unit): Job? {
        return newScope().launchSafely(context) { block() }
    }
}
