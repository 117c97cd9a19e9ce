/*
 * Keeps group chat messages moving between the local group SMS tables, the requests in
 * GroupRequest and the model listeners. Each outgoing send or revoke is recorded in pendingSends
 * or pendingRevokes under the message's seqId and guarded by a TransactionManager timeout.
 * Attachments are uploaded before the message is sent. The caller's listener is called at most
 * once, on the main thread: when onSendResult arrives, when an upload fails or when the timeout
 * fires, and each of these removes the map entry. Incoming messages enter through onReceiveMessage
 * or onRecvGroupSms, and revoke messages are diverted before anything is stored or shown. Loading
 * across groups sends the highest known smsId of every group in one request and hands the answer
 * to each queued callback.
 */
package im.core.message

import android.content.ContentValues
import android.text.TextUtils
import app.api.ChatApi
import app.conversation.ConversationManager
import app.database.MainDatabase
import app.db2.GroupSmsCacheTable
import app.db2.GroupSmsInfoTable
import app.db2.GroupSmsTable
import app.group.GroupMessage
import app.im.MessageHistoryResult
import app.im.MessageSendResult
import app.im.YWMessageListGetOption
import app.listener3.DataListener
import app.listener3.ModelListener
import app.listener3.NoOpListener
import app.log.Log2
import app.message.data.AttachmentData
import app.message.data.Message2
import app.message.data.ReplyVoiceMessage
import app.message.data.RevokeData
import app.message.data.TipsData
import app.message.data.VideoAttachmentMessage
import app.message2.MessageFactory
import app.context.AppContext
import app.upload.AttachmentUploadManager
import chat.manager.GroupChatManager
import cn.velmeria.common.support.transmgr.TransactionManager
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.pengpeng.R
import app.group2.GroupManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import request.GroupRequest
import app.common.FilePaths
import transfer.TransferListenerAdapter
import upload.UploadManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import cn.velmeria.common.support.transmgr.ClientTransaction
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * All state lives in instance fields, so the pending maps and listeners belong to the manager that
 * created them.
 */
class YWGroupMessageManager {

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first reads of instance still build
         * a single manager.
         */
        private val instanceHolder = lazy { YWGroupMessageManager() }

        val instance: YWGroupMessageManager
            get() = instanceHolder.value
    }

    /**
     * Receivers of new and revoked messages, keyed by the string of the listener's hashCode.
     * Adding the same listener twice keeps one entry, and two listeners with equal hash codes
     * replace each other.
     */
    private val mListeners = ConcurrentHashMap<String, ModelListener<GroupMessage>>()
    /**
     * Sends waiting for a result, keyed by seqId as a string and holding the caller's listener
     * with the message. notifySendSuc or onSendFailed removes the entry, so the listener is called
     * at most once.
     */
    internal val pendingSends =
        ConcurrentHashMap<String, Pair<DataListener<MessageSendResult<GroupMessage>>?, GroupMessage>>()
    /**
     * Same layout as pendingSends, for revoke requests. onSendResult checks this map first, so a
     * seqId found here is handled as a revoke result.
     */
    internal val pendingRevokes =
        ConcurrentHashMap<String, Pair<DataListener<MessageSendResult<GroupMessage>>?, GroupMessage>>()
    /**
     * Callers of loadAllGroupMessage that wait for the latest-sms answer. The copy-on-write list
     * lets onCheckGroupLatestSms iterate a snapshot while new callers are still being added.
     */
    private val groupIdCallbacks = CopyOnWriteArrayList<DataListener<List<Int>>>()
    /**
     * One history listener per group id. A new loadHistoryMessages call for the same group
     * replaces the previous listener, and a history timeout or moveCache removes it.
     */
    internal val groupLoadCallbacks =
        ConcurrentHashMap<Int, DataListener<MessageHistoryResult<GroupMessage>>>()

    /**
     * Returns true for every message of media type 38 that carries RevokeData, even when the time
     * check fails, so the callers neither store nor show such a message. Any other message returns
     * false and goes on.
     */
    private fun tryHandleRevoke(message: GroupMessage): Boolean {
        // Media type 38 carries revoke data
        if (message.mediaType != 38 || !message.hasData(RevokeData::class.java)) {
            return false
        }
        val revokeData = message.findData(RevokeData::class.java)
        // A revoke only applies within 120 seconds of the original message
        if ((message.leaveTime - revokeData.lastDeleteTime) <= 120) {
            message.setState(4)
            applyRevokedMessage(message)
        }
        return true
    }

    /**
     * Applies a revoke received from the network. The RevokeData sessionId selects the stored row
     * to overwrite, the message takes lastDeleteTime as its leave time, and listeners get
     * onDeleted rather than onCreated.
     */
    private fun applyRevokedMessage(message: GroupMessage) {
        val revokeData = message.findData(
            RevokeData::class.java
        )
        val smsId = revokeData.sessionId
        message.setLeaveTime(revokeData.lastDeleteTime)

        val groupSmsTable = DatabaseManager.getDataTable(
            MainDatabase::class.java, GroupSmsTable::class.java
        )
        groupSmsTable?.updateMessageBySmsId(message, smsId)

        // Progress -1 is the value used for both incoming revokes and the user's own revokes.
        ConversationManager.getInstance().onMessageProgress(message, -1)
        notifyRevokeNewMessage(message)
    }

    /**
     * Completes a revoke that revokeMessage started. Returns false when the seq has no pending
     * revoke, so onSendResult treats the result as a send. The map entry is removed later, inside
     * the main-thread coroutine of the success or failure handler.
     */
    private fun handleRevokeResult(code: Int, sms_seq: Int, smsId: Long): Boolean {
        val revokePair = pendingRevokes[sms_seq.toString()] ?: return false
        val welfareMessage = revokePair.second

        if (code == 0) {
            val revokeData = welfareMessage.findData(
                RevokeData::class.java
            )
            // With code 0 the revoke still fails when the time window check fails. The transaction
            // is then still ended as successful, because only code is checked below.
            if ((welfareMessage.leaveTime - revokeData.lastDeleteTime) <= 120) {
                welfareMessage.setSmsId(smsId)
                welfareMessage.setState(2)
                handleMyRevokeSuc(welfareMessage)
            } else {
                handleMyRevokeFailed(welfareMessage)
            }
        } else {
            handleMyRevokeFailed(welfareMessage)
        }
        TransactionManager.endTransaction(MessageFactory.groupSendKey(sms_seq), code == 0)
        return true
    }

    /**
     * Second stage of a voice or picture send. The uploaded path wpPath must be non-empty and must
     * not be the literal text null. Otherwise the send fails with -100006 and its transaction ends
     * as failed.
     */
    private fun onAttachmentUploaded(welfareMessage: GroupMessage, wpPath: String) {
        if (TextUtils.isEmpty(wpPath) || "null" == wpPath) {
            welfareMessage.setState(3)
            onSendFailed(welfareMessage, -100006, "upload attachment failed")
            ConversationManager.getInstance().onMessageProgress(welfareMessage, 0)
            TransactionManager.endTransaction(MessageFactory.groupSendKey(welfareMessage.seqId), false)
            return
        }

        // The path is stored on the AttachmentData before the row is updated and the message is
        // sent.
        val ad = welfareMessage.findData(AttachmentData::class.java)
        ad?.wpPath = wpPath

        val groupSmsTable = DatabaseManager.getDataTable(
            MainDatabase::class.java, GroupSmsTable::class.java
        )
        groupSmsTable?.updateStateBySeq(welfareMessage, welfareMessage.seqId)

        // Moves the message to state 1 and asks for a transaction under the same groupSendKey that
        // sendMessage used for the upload, now with withAttachment false. A timeout from this
        // point reports -1.
        welfareMessage.setState(1)
        val seqId = welfareMessage.seqId
        val entry = pendingSends[welfareMessage.seqId.toString()]
        sendWithTransaction(false, seqId, welfareMessage, entry?.first)
        GroupRequest.sendGroupSms(welfareMessage)
    }

    /**
     * Second stage of a video send, reached through handleUploadResult for type 6. wpPath,
     * waterPic and fileName2 must all be non-empty and must not be the text null. A missing
     * VideoAttachmentMessage turns all three into empty strings and so into a failure with
     * -100006.
     */
    private fun onFileUploadResult(welfareMessage: GroupMessage) {
        val videoAttachmentMessage = welfareMessage.findData(
            VideoAttachmentMessage::class.java
        )
        val wpPath = videoAttachmentMessage?.wpPath ?: ""
        val waterPic = videoAttachmentMessage?.waterPic ?: ""
        val fileName = videoAttachmentMessage?.fileName2 ?: ""
        // A missing upload progress counts as 100.
        val uploadProgress = videoAttachmentMessage?.uploadProgress ?: 100
        val videoData = welfareMessage.findData(
            VideoAttachmentMessage::class.java
        )

        if (TextUtils.isEmpty(wpPath) || "null" == wpPath ||
            TextUtils.isEmpty(waterPic) || "null" == waterPic ||
            TextUtils.isEmpty(fileName) || "null" == fileName
        ) {
            videoData?.uploadProgress = uploadProgress
            welfareMessage.setState(3)
            onSendFailed(welfareMessage, -100006, "upload attachment failed")
            ConversationManager.getInstance().onMessageProgress(welfareMessage, 0)
            TransactionManager.endTransaction(MessageFactory.groupSendKey(welfareMessage.seqId), false)
            return
        }

        // The checked values are written back onto the message's VideoAttachmentMessage before the
        // row is updated and the message is sent.
        videoData?.uploadProgress = uploadProgress
        videoData?.wpPath = wpPath
        videoData?.waterPic = waterPic
        videoData?.fileName2 = fileName

        val groupSmsTable = DatabaseManager.getDataTable(
            MainDatabase::class.java, GroupSmsTable::class.java
        )
        groupSmsTable?.updateStateBySeq(welfareMessage, welfareMessage.seqId)

        // From here the send follows the same steps as onAttachmentUploaded.
        welfareMessage.setState(1)
        val seqId = welfareMessage.seqId
        val entry = pendingSends[welfareMessage.seqId.toString()]
        sendWithTransaction(false, seqId, welfareMessage, entry?.first)
        GroupRequest.sendGroupSms(welfareMessage)
    }

    /**
     * Shows a server refusal as a local tip in the group. The tip is a message of media type 8
     * with owner -1000000001, the current time in seconds as both leave and reach time, and a
     * fresh local smsId from MessageFactory.
     */
    private fun sendErrorTip(groupId: Int, text: String, callback: DataListener<MessageSendResult<GroupMessage>>?) {
        var welfareMessage = GroupMessage(groupId, 0)
        welfareMessage.setMediaType(8)
        welfareMessage.ownerId = -1000000001
        welfareMessage.setLeaveTime(
            (System.currentTimeMillis() / 1000).toInt()
        )
        welfareMessage.setReachTime(welfareMessage.leaveTime)
        welfareMessage.setIoType(0)
        welfareMessage.setState(4)

        val tipsData = TipsData()
        tipsData.setContent(text)
        tipsData.setHighlightText("")
        tipsData.setHighlightCount(
            AppContext.getContext().resources.getColor(R.color.common_text_yellow)
        )
        welfareMessage.addData(tipsData)
        welfareMessage.setSmsId(MessageFactory.nextLocalId())

        val groupSmsTable = DatabaseManager.getDataTable(
            MainDatabase::class.java, GroupSmsTable::class.java
        )
        // The tip is stored first and read back by smsId, so listeners get the stored row, and the
        // built message is used if the read returns null. Media type 8 is not 38, so
        // onRecvGroupSms passes the tip straight to the listeners. With no table nothing is stored
        // or shown, and only the progress call runs.
        if (groupSmsTable != null) {
            groupSmsTable.insertMessage(welfareMessage)
            val newMessage = groupSmsTable.getMessageBySmsId(groupId, welfareMessage.smsId)
            if (newMessage != null) {
                welfareMessage = newMessage
            }
            onRecvGroupSms(welfareMessage)
        }
        ConversationManager.getInstance().onMessageProgress(welfareMessage, 0)
    }

    /**
     * Opens a TransactionManager entry under groupSendKey(seqId) with a 10000L timeout.
     * onSendResult, handleRevokeResult or a failed upload path check ends it. If none of them does
     * so in time, the message goes to state 3 and fails with the hint timeout: code -100006 for
     * attachment sends, -1 otherwise.
     */
    private fun sendWithTransaction(
        withAttachment: Boolean,
        seqId: Int,
        welfareMessage: GroupMessage,
        listener: DataListener<MessageSendResult<GroupMessage>>?
    ) {
        TransactionManager.newTransaction(
            MessageFactory.groupSendKey(seqId),
            null,
            10000L,
            object : ClientTransaction.SimpleTransactionListener() {
                override fun onTransactionTimeout(key: Any) {
                    // The send did not finish before the transaction timed out
                    welfareMessage.setState(3)
                    onSendFailed(welfareMessage, if (withAttachment) -100006 else -1, "timeout")
                    ConversationManager.getInstance().onMessageProgress(welfareMessage, 0)
                }
            }
        )
    }

    /**
     * Entry points for the send and revoke actions kept beside this class; they lead to the
     * private steps of the same name.
     */
    internal fun forwardUpload(dbMessage: GroupMessage, attachmentData: AttachmentData) =
        uploadAttachment(dbMessage, attachmentData)

    internal fun forwardSendWithTransaction(
        withAttachment: Boolean,
        seqId: Int,
        welfareMessage: GroupMessage,
        listener: DataListener<MessageSendResult<GroupMessage>>?
    ) = sendWithTransaction(withAttachment, seqId, welfareMessage, listener)

    internal fun forwardErrorTip(groupId: Int, text: String, callback: DataListener<MessageSendResult<GroupMessage>>?) =
        sendErrorTip(groupId, text, callback)

    internal fun forwardSendFailed(welfareMessage: GroupMessage, errorCode: Int, hint: String?) =
        onSendFailed(welfareMessage, errorCode, hint)

    /**
     * Sets state 5 and starts the upload that matches the attachment type. Types 9 and 6 go
     * through AttachmentUploadManager and report back with the attachment's own type. Every other
     * type goes through UploadManager and is finished as type 2, using the message the uploader
     * hands back.
     */
    private fun uploadAttachment(welfareMessage: GroupMessage, ad: AttachmentData) {
        welfareMessage.setState(5)

        val onFinish = object : TransferListenerAdapter() {
            override fun onSuccess() {
                handleUploadResult(ad.attachmentType, welfareMessage)
            }

            override fun onError() {
                // A failed type 9 or 6 upload is reported with -100006 and a fixed hint. The
                // generic uploader below passes on its own code and hint instead.
                onSendFailed(welfareMessage, -100006, "upload attachment failed")
            }
        }

        when (ad.attachmentType) {
            9 -> AttachmentUploadManager.postMp3Upload(
                welfareMessage.seqId, welfareMessage, onFinish
            )
            6 -> AttachmentUploadManager.startVideoUpload(
                welfareMessage.seqId, welfareMessage, onFinish
            )
            else -> UploadManager.startUpload(
                welfareMessage.seqId, welfareMessage,
                3,
                object : NoOpListener<Message2>() {
                    override fun onAdd(data: Message2) {
                        handleUploadResult(2, data as GroupMessage)
                    }

                    override fun onError(errorCode: Int, hint: String, data: Message2?) {
                        onSendFailed(welfareMessage, errorCode, hint)
                    }
                }
            )
        }
    }

    /**
     * Sets the local file path of each attachment on a received message. Type 9 gets a voice path
     * and its download starts by smsId, type 2 gets a group picture path and type 6 a group video
     * path. Other types are left as they are.
     */
    private fun fillAttachmentUrls(message: GroupMessage) {
        val groupId = message.groupId
        val attachments = message.findDataList(AttachmentData::class.java)
        for (ad in attachments) {
            when (ad.attachmentType) {
                9 -> {
                    ad.setLpPath(FilePaths.getGroupVoiceFilePath(ad.fileName))
                    ChatApi.downloadSmsAttachment(message.smsId, ad)
                }
                2 -> ad.setLpPath(
                    FilePaths.getGroupPicFilePath(groupId, ad.fileName)
                )
                6 -> ad.setLpPath(
                    FilePaths.getGroupVideoPath(groupId, ad.fileName)
                )
            }
        }
    }

    /**
     * Finishes the user's own revoke the same way applyRevokedMessage handles incoming ones. Then,
     * on the main thread, it removes the pendingRevokes entry and reports result 0 to that
     * listener instead of notifying the model listeners.
     */
    private fun handleMyRevokeSuc(welfareMessage: GroupMessage) {
        val revokeData = welfareMessage.findData(
            RevokeData::class.java
        )
        val smsId = revokeData.sessionId
        welfareMessage.setLeaveTime(revokeData.lastDeleteTime)

        val groupSmsTable = DatabaseManager.getDataTable(
            MainDatabase::class.java, GroupSmsTable::class.java
        )
        groupSmsTable?.updateMessageBySmsId(welfareMessage, smsId)

        ConversationManager.getInstance().onMessageProgress(welfareMessage, -1)
        MainScope().launch(Dispatchers.Main) {
            val callback = pendingRevokes.remove(welfareMessage.seqId.toString())
            callback?.first?.onAdd(MessageSendResult(welfareMessage, 0))
        }
    }

    /**
     * Reports -100002 with the hint revoke failed. The message and its stored row are left
     * unchanged.
     */
    private fun handleMyRevokeFailed(welfareMessage: GroupMessage) {
        MainScope().launch(Dispatchers.Main) {
            val callback = pendingRevokes.remove(welfareMessage.seqId.toString())
            callback?.first?.onError(
                -100002,
                "revoke failed",
                MessageSendResult(welfareMessage, -100002)
            )
        }
    }

    /**
     * Stores an incoming message and reads it back by group and smsId. When the table or the read
     * gives null it falls back to the incoming object, so progress, attachment paths and listeners
     * all see the same instance.
     */
    private fun saveReceivedMessage(welfareMessage: GroupMessage) {
        val groupSmsTable = DatabaseManager.getDataTable(
            MainDatabase::class.java, GroupSmsTable::class.java
        )
        groupSmsTable?.insertMessage(welfareMessage)
        val savedMessage = groupSmsTable?.getMessageBySmsId(
            welfareMessage.groupId, welfareMessage.smsId
        )

        // Progress value 1 is used only for received messages.
        ConversationManager.getInstance().onMessageProgress(savedMessage ?: welfareMessage, 1)
        fillAttachmentUrls(savedMessage ?: welfareMessage)
        notifyRecvMessage(savedMessage ?: welfareMessage)
    }

    /**
     * Writes a batch into the cache table, not the main table. getMaxSmsId and jumpToGroupSms read
     * that table, and moveCache merges it.
     */
    fun saveMessageList(groupId: Int, message: List<GroupMessage>) {
        val groupSmsCacheTable = DatabaseManager.getDataTable(
            MainDatabase::class.java, GroupSmsCacheTable::class.java
        )
        groupSmsCacheTable?.insertSmsList(groupId, message)
    }

    /**
     * Loads from both tables on the IO dispatcher and returns the result to the callback on the
     * main thread. Main-table rows come first and cache rows follow, with no dedup or sort here.
     * When both tables are missing the callback gets an empty list.
     */
    fun jumpToGroupSms(opt: YWMessageListGetOption, callback: DataListener<List<GroupMessage>>) {
        MainScope().launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                val groupSmsTable = DatabaseManager.getDataTable(
                    MainDatabase::class.java, GroupSmsTable::class.java
                )
                // jumpToSms runs before the read, with the same chatId and lastMsgSeq. Its return
                // value is not used.
                groupSmsTable?.jumpToSms(opt.chatId, opt.lastMsgSeq.toLong())
                val messages = groupSmsTable?.getMessages(
                    opt.chatId, opt.lastMsgSeq.toLong(), opt.count, true
                )

                val groupSmsCacheTable = DatabaseManager.getDataTable(
                    MainDatabase::class.java, GroupSmsCacheTable::class.java
                )
                val cacheMessages = groupSmsCacheTable?.getSmsList(
                    opt.chatId, opt.lastMsgSeq.toLong(), opt.count, true
                )

                val list = mutableListOf<GroupMessage>()
                if (messages != null) {
                    list.addAll(messages)
                }
                if (cacheMessages != null) {
                    list.addAll(cacheMessages)
                }
                list
            }
            callback.onAdd(result)
        }
    }

    /**
     * Queues the callback, then builds on the IO dispatcher the set of the user's group ids plus
     * every group id found in the main table. The set removes duplicates, so groups {1, 2} and {2,
     * 3} give {1, 2, 3}. The callback runs only when onCheckGroupLatestSms later gets a
     * successful, non-empty answer.
     */
    fun loadAllGroupMessage(callback: DataListener<List<Int>>) {
        groupIdCallbacks.add(callback)
        MainScope().launch(Dispatchers.IO) {
            val groupSmsTable = DatabaseManager.getDataTable(
                MainDatabase::class.java, GroupSmsTable::class.java
            )
            val smsGroupIds = groupSmsTable?.groupIds
            // Groups that still have stored messages are checked even if GroupManager no longer
            // lists them.
            val groupIds = GroupManager.getMyGroupIds().toMutableSet()
            if (smsGroupIds != null) {
                GroupChatManager.logGroupChat("smsGroupIds = ${smsGroupIds.joinToString("、")}")
                groupIds.addAll(smsGroupIds)
            }
            checkGroupLatestSms(groupIds)
        }
    }

    /**
     * Starts a server history load for one group. A given listener is stored per group before the
     * job runs, so it is in place before the request goes out.
     */
    fun loadHistoryMessages(
        groupId: Int,
        leaveTime: Long,
        smsId: Long,
        limit: Int,
        listener: DataListener<MessageHistoryResult<GroupMessage>>?
    ) {
        if (listener != null) {
            groupLoadCallbacks[groupId] = listener
        }
        MainScope().launch(Dispatchers.IO) {
            GroupChatManager.logGroupChat("loadHistoryMessages, groupId = $groupId smsId = $smsId limit = $limit")
            // leaveTime and smsId are the begin and end smsIds; limit is the load type (2 for the
            // oldest page).
            LoadHistoryMessageFromServerJob(groupId, leaveTime, smsId, limit, this@YWGroupMessageManager).run()
        }
    }

    /**
     * Hands a successful group id list to every callback queued so far, then removes exactly those
     * callbacks. A callback added during the loop waits for the next answer. A nonzero code or an
     * empty list leaves all callbacks queued.
     */
    fun onCheckGroupLatestSms(code: Int, groupIds: List<Int>) {
        if (code == 0 && groupIds.isNotEmpty()) {
            MainScope().launch(Dispatchers.Main) {
                val snapshot = groupIdCallbacks.toList()
                for (callback in snapshot) {
                    callback.onAdd(groupIds)
                }
                groupIdCallbacks.removeAll(snapshot)
            }
        }
    }

    /**
     * Passes a message to the listeners without storing it, after the revoke check.
     * onReceiveMessage is the variant that stores the message.
     */
    fun onRecvGroupSms(message: GroupMessage) {
        if (tryHandleRevoke(message)) return
        MainScope().launch(Dispatchers.Main) {
            for (listener in mListeners.values) {
                listener.onCreated(message)
            }
        }
    }

    /**
     * Uses the same revoke check as onRecvGroupSms, but stores the message and fills in attachment
     * paths before listeners are told.
     */
    fun onReceiveMessage(message: GroupMessage) {
        if (tryHandleRevoke(message)) return
        saveReceivedMessage(message)
    }

    /**
     * Handles the server answer for sms_seq, after handleRevokeResult has had the first chance to
     * claim it. If the pending entry is already gone, for instance because a timeout called
     * onSendFailed, welfareMessage is null. In that case code 0 still updates the row by seq, but
     * no listener is called.
     */
    fun onSendResult(code: Int, groupId: Int, sms_seq: Int, smsId: Long, state: Int, reachDt: Int) {
        if (handleRevokeResult(code, sms_seq, smsId)) return

        var welfareMessage: GroupMessage? = null
        val sendPair = pendingSends[sms_seq.toString()]
        welfareMessage = sendPair?.second

        when (code) {
            0 -> {
                // Only sms_id, reach_dt and state 2 are written to the row found by seq. The
                // message object gets the server smsId and state 2 as well.
                val cv = ContentValues()
                cv.put("sms_id", smsId)
                cv.put("reach_dt", reachDt)
                cv.put("state", 2)
                Log2.debug("save Group Message updateSentMessage seqId =$sms_seq, smsId =$smsId")

                val groupSmsTable = DatabaseManager.getDataTable(
                    MainDatabase::class.java, GroupSmsTable::class.java
                )
                groupSmsTable?.updateContentBySeq(cv, sms_seq)

                welfareMessage?.setState(2)
                welfareMessage?.setSmsId(smsId)
                welfareMessage?.let { notifySendSuc(it) }
            }
            // These three codes add a tip text to the group through sendErrorTip before the send
            // fails. Any other nonzero code only fails the send.
            1020054,
            1051003,
            1100021 -> {
                val errorText = when (code) {
                    1020054 ->
                        AppContext.getContext().getString(R.string.vst_string_group_send_error_banned)
                    1051003 ->
                        AppContext.getContext().getString(R.string.vst_string_group_send_error_no_group)
                    1100021 ->
                        AppContext.getContext().getString(R.string.vst_string_you_have_been_banned_by_official)
                    else -> null
                }
                errorText?.let {
                    sendErrorTip(groupId, it, sendPair?.first)
                    welfareMessage?.setState(3)
                    welfareMessage?.let { m ->
                        onSendFailed(m, code, "send suc but code is not ok")
                    }
                }
            }
            else -> {
                welfareMessage?.setState(3)
                welfareMessage?.let { m ->
                    onSendFailed(m, code, "send suc but code is not ok")
                }
            }
        }

        // Every path with a known message reports progress 0. The transaction ends as successful
        // only when code is 0.
        welfareMessage?.let { m ->
            ConversationManager.getInstance().onMessageProgress(m, 0)
        }
        TransactionManager.endTransaction(MessageFactory.groupSendKey(sms_seq), code == 0)
    }

    /**
     * Registers the revoke in pendingRevokes before sending, so the result that onSendResult
     * routes by seq finds it. The revoke goes out as an ordinary group message, under the same
     * transaction key scheme as a send.
     */
    fun revokeMessage(message: GroupMessage, listener: DataListener<MessageSendResult<GroupMessage>>?) {
        MainScope().launch(Dispatchers.IO) {
            pendingRevokes[message.seqId.toString()] = Pair(listener, message)
            sendWithTransaction(false, message.seqId, message, listener)
            GroupRequest.sendGroupSms(message)
        }
    }

    /**
     * Registers the listener first, stores the message and reports progress 0. It then opens the
     * transaction before anything goes out, so the timeout covers the whole send. Without an
     * attachment the message is sent at once. With one, the upload runs first and
     * onAttachmentUploaded or onFileUploadResult sends the message.
     */
    fun sendMessage(
        withAttachment: Boolean,
        seqId: Int,
        message: GroupMessage,
        listener: DataListener<MessageSendResult<GroupMessage>>?
    ) {
        MainScope().launch(Dispatchers.IO) {
            pendingSends[message.seqId.toString()] = Pair(listener, message)

            val groupSmsTable = DatabaseManager.getDataTable(
                MainDatabase::class.java, GroupSmsTable::class.java
            )
            groupSmsTable?.insertMessage(message)

            ConversationManager.getInstance().onMessageProgress(message, 0)

            if (!withAttachment) {
                sendWithTransaction(false, message.seqId, message, listener)
                GroupRequest.sendGroupSms(message)
            } else {
                val attachmentData = message.findData(AttachmentData::class.java)
                sendWithTransaction(true, message.seqId, message, listener)
                if (attachmentData != null) {
                    uploadAttachment(message, attachmentData)
                }
            }
        }
    }

    fun addListener(listener: ModelListener<GroupMessage>) {
        mListeners[listener.hashCode().toString()] = listener
    }

    @Synchronized
    fun clearMessages() {
        val groupSmsTable = DatabaseManager.getDataTable(
            MainDatabase::class.java, GroupSmsTable::class.java
        )
        groupSmsTable?.deleteAll()

        val groupSmsCacheTable = DatabaseManager.getDataTable(
            MainDatabase::class.java, GroupSmsCacheTable::class.java
        )
        groupSmsCacheTable?.deleteAll()
    }

    fun deleteGroupMessages(groupId: Int) {
        val groupSmsTable = DatabaseManager.getDataTable(
            MainDatabase::class.java, GroupSmsTable::class.java
        )
        groupSmsTable?.deleteGroupMessages(groupId)
    }

    /**
     * Deletes on the IO dispatcher and reports on the main thread. A missing table reports false.
     */
    fun deleteMessage(message: GroupMessage, listener: DataListener<Boolean>?) {
        MainScope().launch(Dispatchers.Main) {
            val deleted = withContext(Dispatchers.IO) {
                val groupSmsTable = DatabaseManager.getDataTable(
                    MainDatabase::class.java, GroupSmsTable::class.java
                )
                groupSmsTable?.deleteMessage(message) ?: false
            }
            listener?.onAdd(deleted)
        }
    }

    /**
     * Returns the group's first unread message from the main table, or null when the table is
     * missing.
     */
    fun getMessage(groupId: Int): Message2? {
        val groupSmsTable = DatabaseManager.getDataTable(
            MainDatabase::class.java, GroupSmsTable::class.java
        )
        return groupSmsTable?.getFirstUnreadMessage(groupId)
    }

    /**
     * Reads one page from the main table only, with the same arguments and flag true as
     * jumpToGroupSms. When the table is missing, the callback gets an empty list on the main
     * thread.
     */
    fun getHistoryMessageList(opt: YWMessageListGetOption, callback: DataListener<List<GroupMessage>>) {
        MainScope().launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                val groupSmsTable = DatabaseManager.getDataTable(
                    MainDatabase::class.java, GroupSmsTable::class.java
                )
                groupSmsTable?.getMessages(
                    opt.chatId, opt.lastMsgSeq.toLong(), opt.count, true
                ) ?: emptyList()
            }
            callback.onAdd(result)
        }
    }

    /**
     * Gives the highest smsId known for the group across the main, info and cache tables, skipping
     * any missing table. With main 50, info 70 and cache 60 the result is 70, and with no table
     * present it is 0. CheckGroupLatestSmsJob sends this value for each group.
     */
    fun getMaxSmsId(groupId: Int): Long {
        val groupSmsTable = DatabaseManager.getDataTable(
            MainDatabase::class.java, GroupSmsTable::class.java
        )
        var maxSmsId = groupSmsTable?.getMaxSmsId(groupId) ?: 0L

        val groupSmsInfoTable = DatabaseManager.getDataTable(
            MainDatabase::class.java, GroupSmsInfoTable::class.java
        )
        if (groupSmsInfoTable != null) {
            val infoMax = groupSmsInfoTable.queryMaxSmsId(groupId)
            if (maxSmsId < infoMax) {
                maxSmsId = infoMax
            }
        }

        val groupSmsCacheTable = DatabaseManager.getDataTable(
            MainDatabase::class.java, GroupSmsCacheTable::class.java
        )
        if (groupSmsCacheTable != null) {
            val cacheMax = groupSmsCacheTable.queryMaxSmsId(groupId)
            if (cacheMax > maxSmsId) {
                maxSmsId = cacheMax
            }
        }
        return maxSmsId
    }

    /**
     * Counts through getMessageCount(groupId) without the second argument that getMessageCount
     * below passes.
     */
    @Synchronized
    fun getUnreadCount(groupId: Int): Int {
        val groupSmsTable = DatabaseManager.getDataTable(
            MainDatabase::class.java, GroupSmsTable::class.java
        )
        return groupSmsTable?.getMessageCount(groupId) ?: 0
    }

    fun getMessageCount(groupId: Int): Int {
        val groupSmsTable = DatabaseManager.getDataTable(
            MainDatabase::class.java, GroupSmsTable::class.java
        )
        return groupSmsTable?.getMessageCount(groupId, true) ?: 0
    }

    /**
     * Listeners are called on the main thread, after this method has returned.
     */
    private fun notifyRecvMessage(welfareMessage: GroupMessage) {
        MainScope().launch(Dispatchers.Main) {
            for (listener in mListeners.values) {
                listener.onCreated(welfareMessage)
            }
        }
    }

    /**
     * Revoked messages reach listeners as onDeleted.
     */
    private fun notifyRevokeNewMessage(welfareMessage: GroupMessage) {
        MainScope().launch(Dispatchers.Main) {
            for (listener in mListeners.values) {
                listener.onDeleted(welfareMessage)
            }
        }
    }

    /**
     * Removing the entry closes the pending send, so a later onSendFailed for the same seq finds
     * nothing.
     */
    private fun notifySendSuc(welfareMessage: GroupMessage) {
        MainScope().launch(Dispatchers.Main) {
            val callback = pendingSends.remove(welfareMessage.seqId.toString())
            callback?.first?.onAdd(MessageSendResult(welfareMessage, 0))
        }
    }

    /**
     * Looks in pendingSends first, then in pendingRevokes. It therefore also closes a revoke whose
     * transaction timed out, because that message has no pending send. A null hint becomes an
     * empty string.
     */
    private fun onSendFailed(welfareMessage: GroupMessage, errorCode: Int, hint: String?) {
        MainScope().launch(Dispatchers.Main) {
            val callback = pendingSends.remove(welfareMessage.seqId.toString())
                ?: pendingRevokes.remove(welfareMessage.seqId.toString())
            callback?.first?.onError(errorCode, hint.orEmpty(), MessageSendResult(welfareMessage, errorCode))
        }
    }

    /**
     * Routes an upload result to the second send stage. Type 9 takes wpPath from
     * ReplyVoiceMessage, type 2 takes it from AttachmentData, and type 6 goes to
     * onFileUploadResult. Any other type does nothing.
     */
    private fun handleUploadResult(attachmentType: Int, welfareMessage: GroupMessage) {
        when (attachmentType) {
            9 -> {
                val ad = welfareMessage.findData(ReplyVoiceMessage::class.java)
                onAttachmentUploaded(welfareMessage, ad?.wpPath ?: "")
            }
            2 -> {
                val ad = welfareMessage.findData(AttachmentData::class.java)
                onAttachmentUploaded(welfareMessage, ad?.wpPath ?: "")
            }
            6 -> onFileUploadResult(welfareMessage)
        }
    }

    /**
     * Returns once the request has been handed to GroupRequest. The callbacks in groupIdCallbacks
     * are served only by onCheckGroupLatestSms.
     */
    private suspend fun checkGroupLatestSms(groupIds: Set<Int>) {
        withContext(Dispatchers.IO) {
            // One request lists every group with its highest stored smsId.
            CheckGroupLatestSmsJob(groupIds, this@YWGroupMessageManager).run()
        }
    }

    /**
     * Marks the group read on the IO dispatcher. The table's result, or false without a table, is
     * reported on the main thread.
     */
    fun markRead(groupId: Int, listener: DataListener<Boolean>?) {
        MainScope().launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                val groupSmsTable = DatabaseManager.getDataTable(
                    MainDatabase::class.java, GroupSmsTable::class.java
                )
                groupSmsTable?.markRead(groupId) ?: false
            }
            listener?.onAdd(result)
        }
    }

    /**
     * Merges the group's cache rows into the main table on the Default dispatcher, then drops the
     * group's history listener.
     */
    fun moveCache(groupId: Int) {
        MainScope().launch(Dispatchers.Default) {
            val groupSmsCacheTable = DatabaseManager.getDataTable(
                MainDatabase::class.java, GroupSmsCacheTable::class.java
            )
            groupSmsCacheTable?.mergeToSms(groupId)
            groupLoadCallbacks.remove(groupId)
        }
    }

    /**
     * Turns a delete outcome into a listener call. true gives onAdd(true); false gives onError
     * with -100007 and the hint delete failed.
     */
    private class DeleteResultCollector(private val listener: DataListener<Boolean>?) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            onDeleteResult(value)
        }

        private fun onDeleteResult(value: Boolean) {
            if (value) {
                listener?.onAdd(true)
            } else {
                listener?.onError(-100007, "delete failed", false)
            }
        }
    }


    /**
     * Deletes one message by group and smsId on the Default dispatcher, and counts it as deleted
     * when more than zero rows go. With no table the flow emits nothing, so the listener is not
     * called at all.
     */
    private class DeleteMessageFromStorageJob(
        private val message: GroupMessage,
        private val listener: DataListener<Boolean>?
    ) {
        suspend fun run() = flow {
            (DatabaseManager.getDataTable(
                MainDatabase::class.java,
                GroupSmsTable::class.java
            ))?.let {
                emit(it.deleteGroupMessage(message.groupId, message.smsId) > 0)
            }
        }.flowOn(Dispatchers.Default)
            .collect(DeleteResultCollector(listener))
    }

    /**
     * Passes each emitted page to the listener unchanged.
     */
    private class HistoryMessageListCollector(private val listener: DataListener<List<GroupMessage>>) :
        FlowCollector<List<GroupMessage>> {
        override suspend fun emit(value: List<GroupMessage>) {
            onHistoryLoaded(value)
        }

        private fun onHistoryLoaded(value: List<GroupMessage>) {
            listener.onAdd(value)
        }

    }

    /**
     * Reads one page with getMessagesPage on the Default dispatcher. The last argument is true
     * only when the option's getType is 2, and a missing table gives an empty list.
     */
    private class GetHistoryMessageListJob(
        private val option: YWMessageListGetOption,
        private val listener: DataListener<List<GroupMessage>>
    ) {
        suspend fun run() {
            flow {
                emit((DatabaseManager.getDataTable(
                    MainDatabase::class.java,
                    GroupSmsTable::class.java
                ))?.getMessagesPage(
                    option.chatId,
                    option.count,
                    option.lastMsgSeq,
                    option.getType == 2
                ) ?: ArrayList())
            }.flowOn(Dispatchers.Default)
                .collect(HistoryMessageListCollector(listener))
        }
    }

    /**
     * Passes jump results to the listener unchanged, like HistoryMessageListCollector.
     */
    private class JumpToGroupSmsCollector(private val listener: DataListener<List<GroupMessage>>) :
        FlowCollector<List<GroupMessage>> {
        override suspend fun emit(value: List<GroupMessage>) {
            onJumpLoaded(value)
        }

        private fun onJumpLoaded(value: List<GroupMessage>) {
            listener.onAdd(value)
        }
    }

    /**
     * Reads messages starting from lastMsgSeq with a fixed count of 20, whatever the option's
     * count is. Without a table the result is an empty list.
     */
    private class JumpToGroupSmsJob(
        private val option: YWMessageListGetOption,
        private val listener: DataListener<List<GroupMessage>>
    ) {
        suspend fun run() {
            flow {
                emit(
                    (DatabaseManager.getDataTable(
                        MainDatabase::class.java,
                        GroupSmsTable::class.java
                    ))?.queryMessagesFromSeq(
                        option.chatId,
                        20,
                        option.lastMsgSeq
                    ) ?: ArrayList()
                )
            }.flowOn(Dispatchers.Default)
                .collect(JumpToGroupSmsCollector(listener))
        }
    }

    /**
     * 检查群聊最新的消息
     */
    private class CheckGroupLatestSmsJob(
        private val groupIds: Set<Int>,
        private val manager: YWGroupMessageManager
    ) {
        /**
         * Builds one JSON array holding a group_id and sms_id object per group, for example
         * [{group_id:5, sms_id:70}], and sends it in one request. A JSONException is printed, and
         * then no request is sent for any group.
         */
        suspend fun run() {
            try {
                val array = JSONArray()
                for (groupId in groupIds) {
                    val item = JSONObject()
                    item.put("group_id", groupId)
                    item.put("sms_id", manager.getMaxSmsId(groupId))
                    array.put(item)
                }
                GroupRequest.checkGroupLatestSms(array)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Opens the history job's latch when the transaction completes or times out. A timeout also
     * removes the group's entry from groupLoadCallbacks.
     */
    private class HistoryLoadTransactionListener(
        private val latch: CountDownLatch,
        private val manager: YWGroupMessageManager,
        private val groupId: Int
    ) : ClientTransaction.TransactionListener {
        override fun onTransactionCreated(transaction: Any?, isRepeated: Boolean) {}

        override fun onTransactionCompleted(transaction: Any?, result: Any?) {
            latch.countDown()
        }

        override fun onTransactionTimeout(transaction: Any?) {
            latch.countDown()
            manager.groupLoadCallbacks.remove(groupId)
        }
    }

    private class LoadHistoryMessageFromServerJob(
        private val groupId: Int,
        private val beginSeq: Long,
        private val endSeq: Long,
        private val type: Int,
        private val manager: YWGroupMessageManager
    ) {
        /**
         * The transaction key holds only the group id. A second load for a group that is already
         * loading therefore gets isRepeated and sends no second request, but still waits on its
         * own latch. The coroutine's thread then blocks for up to 10000 ms until the latch opens.
         */
        suspend fun run() {
            val latch = CountDownLatch(1)
            val result = TransactionManager.newTransaction(
                "getHistoryGroupSms_$groupId",
                null,
                10000L,
                HistoryLoadTransactionListener(
                    latch,
                    manager,
                    groupId
                )
            )
            if (!result.isRepeated) {
                GroupRequest.getHistoryGroupSms(
                    groupId,
                    beginSeq,
                    endSeq,
                    type == 2
                )
            }
            try {
                // An interruption only prints the trace, and the job then returns as if the wait
                // had ended.
                latch.await(10000L, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Makes a new manager on each call, separate from the lazy instance, so its pending maps and
     * listeners are not shared with that instance.
     */
    object GroupManagerFactory : Function0<YWGroupMessageManager> {
        override fun invoke(): YWGroupMessageManager = YWGroupMessageManager()
    }
}
