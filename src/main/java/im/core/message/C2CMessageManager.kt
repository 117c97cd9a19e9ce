/*
 * Routes one-to-one chat messages between the network layer, the local MessageTable and registered
 * listeners. Outgoing messages upload any attachment first, then are sent inside a
 * TransactionManager transaction keyed by seqId. handleSendResult later matches the server reply
 * to the pair stored in sendCallbacks or revokeCallbacks, updates the stored row and fires the
 * waiting callback. Incoming messages pass through dispatchMessage, which either applies a revoke
 * notice or saves the message with any receipt row and updates the conversation. Listener and
 * callback notifications are posted to the main thread, while most database work runs on the
 * calling thread.
 */
package im.core.message

import android.content.ContentValues
import android.text.TextUtils
import android.util.Log
import app.common.UserCardManager
import app.conversation.ConversationManager
import app.database.MainDatabase
import app.db2.MessageTable
import app.im.MessageSendResult
import app.im.YWMessageListGetOption
import app.listener3.DataListener
import app.listener3.ModelListener
import app.listener3.NoOpListener
import app.location2.LocationReporter
import app.log.Log2
import app.message.data.AttachmentData
import app.message.data.Message2
import app.message.data.CommonContentMessage
import app.message.data.ExpectData
import app.message.data.ExpectRecord
import app.message.data.FeeInfo
import app.message.data.ReplyVoiceMessage
import app.message.data.RevokeData
import app.message.data.TagData2
import app.message.data.TipsData
import app.message.data.VideoAttachmentMessage
import app.message2.MessageFactory
import app.message2.SceneManager
import app.room.TimeFormatter
import app.toast.ToastUtil
import app.upload.AttachmentUploadManager
import app.context.AppContext
import request.ChatsceneRequest
import common.ui.UserDisplayHelper
import cn.velmeria.common.support.transmgr.TransactionManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import transfer.TransferListenerAdapter
import upload.UploadManager

/**
 * C2C 消息管理器
 */
class C2CMessageManager {

    /**
     * Registered model listeners keyed by the string form of each listener's hashCode. Received
     * messages, notices and system messages reach all of them through onCreated, and incoming
     * revoke notices through onDeleted.
     */
    private val listeners = ConcurrentHashMap<String, ModelListener<Message2>>()

    /**
     * Pending send callbacks keyed by seqId as a string, pairing the caller's optional listener
     * with the message being sent. The notify methods remove the entry before calling it, so each
     * listener fires at most once. Lookups always use the message's current seqId, so an entry
     * must be stored under that value.
     */
    internal val sendCallbacks = ConcurrentHashMap<String, Pair<DataListener<MessageSendResult<Message2>>?, Message2>>()

    /**
     * Same shape as sendCallbacks but for revoke requests. finishRevoke looks an entry up by the
     * seqId of a send result, and notifyRevokeSuccess or notifyRevokeFailed removes it.
     */
    internal val revokeCallbacks = ConcurrentHashMap<String, Pair<DataListener<MessageSendResult<Message2>>?, Message2>>()

    /**
     * Handles an incoming revoke notice; only media type 17 carrying RevokeData qualifies. It
     * returns true for every such message, so dispatchMessage stops here even when the gap exceeds
     * 120 and nothing is applied. Example: leaveTime 1000 and lastDeleteTime 900 give delta 100,
     * so state becomes 4 and the original is replaced. With lastDeleteTime 850 the delta is 150
     * and the notice goes no further.
     */
    private fun handleRevokeWithinLimit(message: Message2): Boolean {
        if (message.mediaType != 17 || !message.hasData(RevokeData::class.java)) {
            return false
        }
        val data = message.findData(RevokeData::class.java)
        // data is non-null here because hasData was checked just above.
        val delta = message.leaveTime - data!!.lastDeleteTime
        if (delta <= 120) {
            message.state = 4
            handleRevokedMessage(message)
        }
        return true
    }

    /**
     * Completes a revoke whose result arrives through handleSendResult. With resultCode 0 the
     * revoke still counts only if nowTime minus lastDeleteTime is at most 120; for example,
     * nowTime 1100 and lastDeleteTime 1000 give 100, which is accepted. It returns false on every
     * path, so handleSendResult always goes on to updateSendState with the same seqId.
     */
    private fun finishRevoke(seqId: Int, resultCode: Int, smsId: Long, nowTime: Int): Boolean {
        val cb = revokeCallbacks[seqId.toString()] ?: return false
        val message = cb.second
        if (resultCode == 0) {
            val revokeData = message.findData(RevokeData::class.java)
            if (nowTime - revokeData!!.lastDeleteTime <= 120) {
                message.smsId = smsId
                message.state = 2
                removeRevokedMessage(message)
            } else {
                notifyRevokeFailed(message)
            }
        } else {
            notifyRevokeFailed(message)
        }
        // Closes the transaction opened under sendMessageKey for this seqId, marked unsuccessful
        // whichever branch ran.
        TransactionManager.endTransaction(MessageFactory.sendMessageKey(seqId), false)
        return false
    }

    /**
     * Called when an upload step finishes. Type 2 goes to uploadFileAttachment, 6 to
     * uploadVoiceMessage and 9 to uploadAttachment, and each of those sends only if the upload
     * left a usable path. Any other type does nothing, so neither a send nor a failure is reported
     * for it.
     */
    private fun dispatchMessageType(attachType: Int, message: Message2) {
        when (attachType) {
            2 -> {
                val map = message.findData(AttachmentData::class.java)
                // A missing AttachmentData becomes an empty path, which the callee treats as a
                // failed upload.
                uploadFileAttachment(message, map?.wpPath ?: "")
            }
            6 -> uploadVoiceMessage(message)
            9 -> {
                val map = message.findData(AttachmentData::class.java)
                uploadAttachment(message, map?.wpPath ?: "")
            }
        }
    }

    /**
     * Saves a receipt row for an incoming message whose CommonContentMessage carries tagData;
     * otherwise it returns without changes. The receipt inherits the message's seqId while the
     * message takes a fresh one, and onReceiveMessage then adds 1 more. Example: seqId 50 with
     * nextSeqId 80 leaves the receipt at 50 and the message saved at 81.
     */
    private fun insertAckMessage(table: MessageTable, message: Message2) {
        val content = message.findData(CommonContentMessage::class.java)
        val tagData = content?.tagData ?: return
        val receipt = Message2()
        receipt.smsId = MessageFactory.nextLocalId()
        receipt.seqId = message.seqId
        // Gives the message a new seqId so that it and its receipt do not share one.
        message.seqId = MessageFactory.nextSeqId()
        receipt.mediaType = 39
        receipt.userId = message.userId
        receipt.userName = MasterManager.getMasterName()
        receipt.ioType = 1
        receipt.leaveTime = message.leaveTime
        receipt.addData(tagData)
        receipt.msgType = 102
        table.saveMessage(receipt)
        // The receipt is already saved above, so listeners are only notified of it.
        notifyMessageReceived(receipt)
    }

    /**
     * Creates a conversation record for the user only when none exists yet and the message carries
     * FeeInfo. The record uses the FeeInfo progress and the message's seqId. onUserInfoLoaded adds
     * FeeInfo just before calling this, so outgoing messages reach the record step.
     */
    private fun cacheSenderInfo(message: Message2) {
        val h = ConversationManager
        if (h.getInstance().getSession(message.userId, 0) != null) return
        val feeInfo = message.findData(FeeInfo::class.java) ?: return
        h.getInstance().onSessionChanged(
            ExpectRecord(message.userId, 0, feeInfo.progress, message.seqId.toLong())
        )
    }

    /**
     * Saves a media type 37 row for an incoming message whose content has extraData, tagged with
     * extraData.dst, then notifies listeners. The receipt copies the message's seqId, and
     * onReceiveMessage then adds 1 to the message's seqId. Example: seqId 50 leaves the receipt at
     * 50 and the message at 51.
     */
    private fun insertReadReceipt(table: MessageTable, message: Message2) {
        val contentMessage = message.findData(CommonContentMessage::class.java) ?: return
        val extraData = contentMessage.extraData ?: return
        val receipt = Message2()
        receipt.smsId = MessageFactory.nextLocalId()
        receipt.seqId = message.seqId
        receipt.mediaType = 37
        receipt.userId = message.userId
        receipt.userName = message.userName
        receipt.ioType = 1
        receipt.leaveTime = message.leaveTime
        val feedback = TagData2()
        feedback.tagId = extraData.dst
        receipt.addData(feedback)
        receipt.mediaType = 37
        receipt.msgType = 102
        table.saveMessage(receipt)
        notifyMessageReceived(receipt)
    }

    /**
     * Looks up the honor of the current master account, not of userId. userId, flag and progress
     * are only carried through to onUserInfoLoaded.
     */
    private fun fetchUserInfo(userId: Int, message: Message2, flag: Int, progress: Int) {
        UserDisplayHelper.queryUserHonor(MasterManager.getMasterId(), { card, honor ->
            onUserInfoLoaded(message, progress, userId, flag, card, honor)
        }, false)
    }

    /**
     * Second half of a send. It needs a non-null honor; otherwise it reports -100008 and sends
     * nothing. FeeInfo is attached before cacheSenderInfo so that call finds it. Progress 6 then
     * goes through sendFeedback, and every other value goes through sendMsg with the sender's
     * wealth, online minutes, charm and gender.
     */
    private fun onUserInfoLoaded(
        message: Message2, progress: Int, userId: Int, flag: Int, card: UserCard?, honor: UserHonor?
    ) {
        if (honor == null) {
            notifySendFailed(message, -100008, "get user honor failed")
            return
        }
        val wealth = honor.getWealth()
        val onlineMinutes = honor.getOnlineMinutes()
        val charm = honor.getCharm()
        val gender = honor.getGender()
        message.addData(FeeInfo(progress))
        cacheSenderInfo(message)
        if (progress == 6) {
            ChatsceneRequest.sendFeedback(message)
        } else {
            ChatsceneRequest.sendMsg(userId, message, flag, wealth, onlineMinutes, charm, gender, progress)
        }
    }

    /**
     * Success requires a path that is neither empty nor the literal "null"; the rest of the send
     * then runs on the common thread. On failure it sets state 3, reports -100006, reports
     * progress 0 to the conversation and ends the transaction under groupSendKey for this seqId.
     */
    private fun uploadAttachment(message: Message2, wpPath: String) {
        if (!TextUtils.isEmpty(wpPath) && wpPath != "null") {
            val map = message.findData(AttachmentData::class.java)
            // Writes the accepted path back into the message's AttachmentData before the message
            // is saved.
            map?.wpPath = wpPath
            Dispatcher.runOnCommonThread { onAttachmentUploaded(message) }
        } else {
            message.state = 3
            notifySendFailed(message, -100006, "upload attachment failed")
            ConversationManager.getInstance().onMessageProgress(message, 0)
            TransactionManager.endTransaction(MessageFactory.groupSendKey(message.seqId), false)
        }
    }

    /**
     * Runs on the common thread after uploadAttachment accepted the path. It persists the message,
     * then sends it through sendMessage with the listener found in sendCallbacks by seqId, or with
     * null if no entry exists.
     */
    private fun onAttachmentUploaded(message: Message2) {
        val table = DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)
        table?.saveMessage(message)
        message.state = 1
        val seq = message.seqId
        val cb = sendCallbacks[message.seqId.toString()]
        sendMessage(false, seq, message, cb?.first)
    }

    /**
     * Same checks and failure handling as uploadAttachment, used for type 2. Success continues in
     * onFileAttachmentUploaded on the common thread.
     */
    private fun uploadFileAttachment(message: Message2, wpPath: String) {
        if (!TextUtils.isEmpty(wpPath) && wpPath != "null") {
            val map = message.findData(AttachmentData::class.java)
            map?.wpPath = wpPath
            Dispatcher.runOnCommonThread { onFileAttachmentUploaded(message) }
        } else {
            message.state = 3
            notifySendFailed(message, -100006, "upload attachment failed")
            ConversationManager.getInstance().onMessageProgress(message, 0)
            TransactionManager.endTransaction(MessageFactory.groupSendKey(message.seqId), false)
        }
    }

    /**
     * Same steps as onAttachmentUploaded: persist, set state 1, then send with the listener stored
     * under the seqId.
     */
    private fun onFileAttachmentUploaded(message: Message2) {
        val table = DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)
        table?.saveMessage(message)
        message.state = 1
        val seq = message.seqId
        val cb = sendCallbacks[message.seqId.toString()]
        sendMessage(false, seq, message, cb?.first)
    }

    /**
     * Handles type 6 after upload. The VideoAttachmentMessage must hold a url, waterPic and
     * fileName2 that are all non-empty and not "null"; a missing attachment yields empty strings
     * and so fails. On success the message is saved and sent on the calling thread. On failure it
     * reports -100006, tells the conversation the message was deleted and ends the sendMessageKey
     * transaction. uploadProgress falls back to 100 when the attachment is absent.
     */
    private fun uploadVoiceMessage(message: Message2) {
        val mediaData = message.findData(VideoAttachmentMessage::class.java)
        val url = mediaData?.wpPath ?: ""
        val wp = mediaData?.waterPic ?: ""
        val fn = mediaData?.fileName2 ?: ""
        val progress = mediaData?.uploadProgress ?: 100
        val mediaElement = message.findData(VideoAttachmentMessage::class.java)
        if (!TextUtils.isEmpty(url) && "null" != url && !TextUtils.isEmpty(wp) && "null" != wp
            && !TextUtils.isEmpty(fn) && "null" != fn) {
            if (mediaElement != null) {
                mediaElement.uploadProgress = progress
                mediaElement.wpPath = url
                mediaElement.waterPic = wp
                mediaElement.fileName2 = fn
            }
            val table = DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)
            table?.saveMessage(message)
            message.state = 1
            val seq = message.seqId
            val cb = sendCallbacks[message.seqId.toString()]
            sendMessage(false, seq, message, cb?.first)
        } else {
            mediaElement?.uploadProgress = progress
            notifySendFailed(message, -100006, "upload attachment failed")
            ConversationManager.getInstance().onMessageDeleted(message)
            TransactionManager.endTransaction(MessageFactory.sendMessageKey(message.seqId), false)
        }
    }

    /**
     * True only when the content part exists and carries tagData, the same condition
     * insertAckMessage requires.
     */
    private fun hasAttachment(message: Message2): Boolean {
        val content = message.findData(CommonContentMessage::class.java)
        return content != null && content.tagData != null
    }

    /**
     * A receipt is written only when extraData exists, the table reports no media type 37 row for
     * this user, and LocationReporter flags 2 and 5 are both clear.
     */
    private fun shouldSendReceipt(table: MessageTable, message: Message2): Boolean {
        val contentMessage = message.findData(CommonContentMessage::class.java) ?: return false
        return contentMessage.extraData != null
                && !table.hasMediaType37(message.userId)
                && !LocationReporter.isFlagSet(2)
                && !LocationReporter.isFlagSet(5)
    }

    /**
     * Opens a transaction under sendMessageKey with a 10000 ms timeout handled by
     * SendTimeoutListener. If one is already open for this seqId the call returns, so a repeated
     * send of a pending message is ignored. The couple id is passed as the flag only when
     * useServer is false; otherwise the flag is 0. The actual request goes out after the honor
     * lookup completes.
     */
    private fun sendMessage(
        useServer: Boolean, seqId: Int, message: Message2, listener: DataListener<MessageSendResult<Message2>>?
    ) {
        val timeout = SendTimeoutListener(message, listener, useServer, this, seqId)
        val result = TransactionManager.newTransaction(MessageFactory.sendMessageKey(message.seqId), null, 10000L, timeout)
        if (result.isRepeated()) return
        val p = if (!useServer) SceneManager.getCoupleId() else 0
        fetchUserInfo(message.userId, message, p, message.progress)
    }

    /**
     * Entry points for the send and revoke actions kept beside this class; they lead to the
     * private steps of the same name.
     */
    internal fun forwardSendMessage(
        useServer: Boolean, seqId: Int, message: Message2, listener: DataListener<MessageSendResult<Message2>>?
    ) = sendMessage(useServer, seqId, message, listener)

    internal fun forwardUploadAndSend(
        z: Boolean, attachment: AttachmentData, message: Message2,
        listener: DataListener<MessageSendResult<Message2>>?
    ) = uploadAndSend(z, attachment, message, listener)

    /**
     * Reports a failure through notifySendFailed, which removes the sendCallbacks entry for the
     * message's seqId.
     */
    internal fun failMessage(message: Message2, code: Int, text: String) = notifySendFailed(message, code, text)

    /**
     * Decides whether the attachment still needs uploading. A non-empty wpPath sends the message
     * at once. Otherwise video and reply-voice attachments are uploaded through
     * AttachmentUploadManager, and other types are uploaded only when z is true or the type is not
     * 1. Type 1 with z false fails with -100006. Each upload sets state 5 first, and its
     * completion passes through dispatchMessageType, which checks the resulting path.
     */
    private fun uploadAndSend(
        z: Boolean, attachment: AttachmentData, message: Message2,
        listener: DataListener<MessageSendResult<Message2>>?
    ) {
        // Shared listener for the mp3 and video uploads started below. An error reports -100006,
        // and a success hands the message to dispatchMessageType for its type.
        val progress = object : TransferListenerAdapter() {
            override fun onError() {
                notifySendFailed(message, -100006, "mp3 uploadFailed")
            }

            override fun onSuccess() {
                dispatchMessageType(attachment.attachmentType, message)
            }
        }
        if (TextUtils.isEmpty(attachment.wpPath)) {
            if (attachment is VideoAttachmentMessage) {
                if (!TextUtils.isEmpty(attachment.wpPath)
                    && !TextUtils.isEmpty(attachment.fileName2)
                    && !TextUtils.isEmpty(attachment.waterPic)) {
                    sendMessage(false, message.seqId, message, listener)
                } else {
                    message.state = 5
                    // Both outcomes go to dispatchMessageType, so the later path check decides
                    // between sending and failing.
                    AttachmentUploadManager.startVideoUpload(message.seqId, message,
                        object : TransferListenerAdapter() {
                            override fun onError() {
                                dispatchMessageType(attachment.attachmentType, message)
                            }

                            override fun onSuccess() {
                                dispatchMessageType(attachment.attachmentType, message)
                            }
                        })
                }
            } else if (attachment is ReplyVoiceMessage) {
                if (TextUtils.isEmpty(attachment.wpPath)) {
                    message.state = 5
                    AttachmentUploadManager.postMp3Upload(message.seqId, message, progress)
                } else {
                    sendMessage(false, message.seqId, message, listener)
                }
            } else if (z || attachment.attachmentType != 1) {
                message.state = 5
                when (attachment.attachmentType) {
                    9 -> AttachmentUploadManager.postMp3Upload(message.seqId, message, progress)
                    6 -> AttachmentUploadManager.startVideoUpload(message.seqId, message, progress)
                    else -> UploadManager.startUpload(message.seqId, message, 4, object : NoOpListener<Message2>() {
                        override fun onAdd(msg: Message2) {
                            dispatchMessageType(2, msg)
                        }

                        override fun onError(code: Int, msg: String, data: Message2?) {
                            data?.let { notifySendFailed(it, code, msg) }
                        }
                    })
                }
            } else {
                notifySendFailed(message, -100006, "upload attachment failed")
            }
        } else {
            sendMessage(false, message.seqId, message, listener)
        }
    }

    /**
     * Inserts and announces a local tip with media type 8 and tip type 9 carrying text. Its
     * leaveTime is one unit later than the rejected message's, so it follows it by time. It takes
     * fresh ids from MessageFactory rather than the rejected message's ids.
     */
    private fun sendRejectNotice(message: Message2, text: String) {
        val notice = Message2()
        notice.smsId = MessageFactory.nextLocalId()
        notice.seqId = MessageFactory.nextSeqId()
        notice.mediaType = 8
        notice.userId = message.userId
        notice.ioType = 0
        notice.state = 3
        notice.leaveTime = message.leaveTime + 1
        val tips = TipsData()
        tips.tipType = 9
        tips.content = text
        notice.addData(tips)
        val table = DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)
        table?.saveMessage(notice)
        notifyMessageReceived(notice)
    }

    /**
     * Like sendRejectNotice, but with tip type 4, a localized stranger text, a highlighted
     * add-friend phrase and its color. Both leaveTime and reachTime move one unit past the
     * original, and description is copied from the message.
     */
    private fun sendStrangerNotice(message: Message2) {
        val notice = Message2()
        notice.smsId = MessageFactory.nextLocalId()
        notice.seqId = MessageFactory.nextSeqId()
        notice.description = message.description
        notice.mediaType = 8
        notice.userId = message.userId
        notice.ioType = 0
        notice.state = 3
        notice.leaveTime = message.leaveTime + 1
        notice.reachTime = message.reachTime + 1
        val tips = TipsData()
        tips.tipType = 4
        tips.content = AppContext.getAppContext().getString(R.string.message_stranger_msg_new_tip)
        tips.highlightText = AppContext.getAppContext().getString(R.string.friends_add_friend)
        // highlightCount receives a resolved color value here.
        tips.highlightCount = AppContext.getAppContext().getResources().getColor(R.color.common_text_yellow)
        notice.addData(tips)
        val table = DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)
        table?.saveMessage(notice)
        notifyMessageReceived(notice)
    }

    /**
     * Builds an unsaved message of media type 1204 carrying the ExpectData, with the user's name
     * from their card. leaveTime is in whole seconds, so currentTimeMillis 12345678 becomes 12345.
     */
    private fun buildSystemMessage(userId: Int, data: ExpectData): Message2 {
        val message = Message2()
        message.smsId = MessageFactory.nextLocalId()
        message.seqId = MessageFactory.nextSeqId()
        message.mediaType = 1204
        message.userId = userId
        val cardHolder = UserCardManager.getOrCreateCard(userId)
        message.userName = cardHolder.getUserName()
        message.ioType = 0
        message.state = 4
        message.leaveTime = (System.currentTimeMillis() / 1000).toInt()
        message.addData(data)
        return message
    }

    /**
     * Applies the server's reply to a pending send. Without a sendCallbacks entry for the seqId it
     * returns before touching the table or the transaction. Result 0 updates the row found by
     * seqId with the server smsId, leaveTime and state 2, then reports success. Any other code may
     * first show a toast or insert a notice, then always stores state 3, reports -100001 and fails
     * the callback. The transaction closes with success equal to resultCode being 0.
     */
    private fun updateSendState(resultCode: Int, seqId: Int, smsId: Long, leaveTime: Int, duration: Int) {
        val callbackPair = sendCallbacks[seqId.toString()] ?: return
        val callbackMessage = callbackPair.second ?: return
        if (resultCode == 0) {
            val cv = ContentValues()
            cv.put("seq_id", seqId)
            cv.put("sms_id", smsId)
            cv.put("leave_dt", leaveTime)
            cv.put("state", 2)
            val table = DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)
            if (table != null) {
                Log.i("TableMessage", "update: $cv")
                table.updateBySeqId(seqId, cv)
            }
            callbackMessage.smsId = smsId
            callbackMessage.leaveTime = leaveTime
            callbackMessage.state = 2
            notifySendSuccess(callbackMessage)
        } else {
            when (resultCode) {
                1020061 ->
                    ToastUtil.showToastRes(R.string.vst_string_message_frequent_send_failed)
                1020063 -> sendStrangerNotice(callbackMessage)
                1040006 -> {
                    val text = AppContext.getAppContext().getString(
                        R.string.vst_string_other_side_refused_to_your_message)
                    sendRejectNotice(callbackMessage, text)
                }
                1100021 -> {
                    val format = AppContext.getString3(
                        R.string.vst_string_msg_mute_tips)
                    // duration is formatted by TimeFormatter.formatHms and substituted into the
                    // mute tip text.
                    val plain = String.format(format, TimeFormatter.formatHms(duration))
                    ToastUtil.showCenterToast(plain)
                }
            }
            val cv = ContentValues()
            cv.put("leave_dt", leaveTime)
            cv.put("state", 3)
            val table = DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)
            table?.updateBySeqId(seqId, cv)
            callbackMessage.state = 3
            notifySendFailed(callbackMessage, -100001, "send failed")
        }
        TransactionManager.endTransaction(MessageFactory.sendMessageKey(seqId), resultCode == 0)
    }

    /**
     * A receipt row is saved first, then the message's seqId is raised by 1 so the saved message
     * does not reuse the receipt's seqId. Only one receipt kind is written, and the extraData
     * receipt takes priority. Without a table nothing is saved, but the conversation and listener
     * updates still run. A message with ioType 1 and ExpectData also produces a system message
     * that is announced but not saved.
     */
    private fun onReceiveMessage(message: Message2) {
        val table = DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)
        if (table != null) {
            if (shouldSendReceipt(table, message)) {
                insertReadReceipt(table, message)
                message.seqId = message.seqId + 1
            } else if (hasAttachment(message)) {
                insertAckMessage(table, message)
                message.seqId = message.seqId + 1
            }
            table.saveMessage(message)
        } else {
            Log2.error("onRecvMsg", "onRecvMessage: TableMessage or DbFunction has not initialized")
        }
        cacheSenderInfo(message)
        if (message.ioType == 1) {
            val expectData = message.findData(ExpectData::class.java)
            if (expectData != null) {
                notifyMessageReceived(buildSystemMessage(message.userId, expectData))
            }
        }
        // Reports the message to the conversation with value 1, where removeRevokedMessage uses -1
        // and failed uploads use 0, before listeners are told.
        ConversationManager.getInstance().onMessageProgress(message, 1)
        notifyMessageReceived(message)
    }

    /**
     * Applies a confirmed revoke; sessionId is compared and deleted as the original message's
     * smsId. If the original's stored state is 0, the conversation is told with -1, and that state
     * must be read before the delete. The original row is then removed, the revoke message is
     * saved in its place with lastDeleteTime as leaveTime, and the revoke callback succeeds. A
     * missing table fails the revoke instead.
     */
    private fun removeRevokedMessage(message: Message2) {
        val revokeData = message.findData(RevokeData::class.java)
        val sessionId = revokeData!!.sessionId
        val table = DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)
        if (table == null) {
            notifyRevokeFailed(message)
            return
        }
        if (table.getMessageState(sessionId) == 0) {
            ConversationManager.getInstance().onMessageProgress(message, -1)
        }
        table.deleteMessage(sessionId)
        message.leaveTime = revokeData.lastDeleteTime
        table.saveMessage(message)
        ConversationManager.getInstance().onMessageDeleted(message)
        notifyRevokeSuccess(message)
    }

    /**
     * Applies an incoming revoke notice. The original's state is read before its row is deleted
     * and replaced by the notice. With state 0, the conversation loses one unread, and its last
     * message becomes the notice when it was the revoked one or empty. With any other state, the
     * conversation is told of a deletion in those same two cases, including when no conversation
     * exists. Listeners then receive onDeleted.
     */
    private fun handleRevokedMessage(message: Message2) {
        val revokeData = message.findData(RevokeData::class.java)
        val sessionId = revokeData!!.sessionId
        val table = DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)
        // Without a table the notice is dropped and listeners are not told.
        if (table == null) return
        val state = table.getMessageState(sessionId)
        val t = DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)
        if (t != null) {
            t.deleteMessage(sessionId)
            message.leaveTime = revokeData.lastDeleteTime
            t.saveMessage(message)
        }
        val h = ConversationManager
        if (state == 0) {
            val session = h.getInstance().getConversation(message.userId)
            if (session != null) {
                session.unreadCount = session.unreadCount - 1
                if (session.message != null) {
                    val lastMessage = session.message
                    if (lastMessage != null && lastMessage.smsId == sessionId) {
                        session.message = message
                    }
                } else {
                    session.message = message
                }
                h.getInstance().onConversationChanged(session)
            }
        } else {
            val session = h.getInstance().getConversation(message.userId)
            if (session?.message != null) {
                val lastMessage = session.message
                if (lastMessage != null && lastMessage.smsId == sessionId) {
                    h.getInstance().onMessageDeleted(message)
                }
            } else {
                h.getInstance().onMessageDeleted(message)
            }
        }
        notifyRevokeReceived(message)
    }

    /**
     * 同步查询消息列表
     */
    fun queryMessages(opt: YWMessageListGetOption): List<Message2> {
        // Returns an empty list when the table is unavailable; otherwise it queries with the
        // option's chat id, last sequence, begin time and count.
        val dataTable = DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)
        return if (dataTable != null) {
            dataTable.loadIncomingMediaMessages(
                opt.chatId, opt.lastMsgSeq, opt.getBeginTime, opt.count
            )
        } else {
            ArrayList()
        }
    }

    /**
     * 同步收到消息
     */
    fun dispatchMessage(message: Message2) {
        // Revoke notices end here whether or not they were applied; every other message is saved
        // and announced.
        if (handleRevokeWithinLimit(message)) return
        onReceiveMessage(message)
    }

    /**
     * 同步消息发送结果
     */
    fun handleSendResult(resultCode: Int, seqId: Int, smsId: Long, leaveTime: Int, duration: Int) {
        // finishRevoke returns false on every path, so a result whose seqId is also in
        // revokeCallbacks is processed by both steps.
        if (finishRevoke(seqId, resultCode, smsId, leaveTime)) return
        updateSendState(resultCode, seqId, smsId, leaveTime, duration)
    }

    fun fetchMessageStatus(seqId: Int, message: Message2, listener: DataListener<Boolean>?) {
        // Hands the message and listener to YWC2CMessageManager.replaceMessageToLocalStorage.
        YWC2CMessageManager.instance.replaceMessageToLocalStorage(message, listener)
    }

    // 仅处理状态为 2 且 ioType 为 0 的消息
    fun resendMessage(message: Message2,listener: DataListener<MessageSendResult<Message2>>?) {
        // Runs revokeMessageAction in a new MainScope coroutine on the default dispatcher, so the
        // caller returns before it finishes. Messages that fail the check return silently, with no
        // listener call.
        if (message.ioType != 0 || message.state != 2) return
        MainScope().launch(Dispatchers.Default) { revokeMessageAction(message, listener) }
    }

    /**
     * 发送消息
     */
    fun sendMessageAsync(
        useServer: Boolean, seqId: Int,
        message: Message2, listener: DataListener<MessageSendResult<Message2>>?
    ) {
        // Returns at once; sendMessageAction runs on the default dispatcher in a fresh MainScope.
        MainScope().launch(Dispatchers.Default) { sendMessageAction(listener, message, useServer) }
    }

    fun queryRevokeState(seqId: Int, message: Message2, listener: DataListener<Boolean>?) {
        // Unlike the two launches above, this runs updateStorageAction on the main dispatcher.
        MainScope().launch(Dispatchers.Main) { updateStorageAction(message, listener) }
    }

    fun addListener(listener: ModelListener<Message2>) {
        // Keyed by hashCode, so adding the same listener twice keeps a single entry. Nothing in
        // this class removes entries.
        listeners[listener.hashCode().toString()] = listener
    }

    fun deleteMessageById(id: Int) {
        // Removes every stored message for the given user id through deleteUserMessages.
        DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)?.deleteUserMessages(id)
    }

    fun deleteMessage(message: Message2) {
        // Deletes by the message's smsId, not its seqId.
        DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)?.deleteMessage(message.smsId)
    }

    /**
     * 加载消息
     */
    fun loadMessages(opt: YWMessageListGetOption, callback: DataListener<List<Message2>>) {
        // Delegates history loading to YWC2CMessageManager, which delivers the list to callback.
        YWC2CMessageManager.instance.getHistoryMessageList(opt, callback)
    }

    fun updateMessageState(seqId: Int, message: Message2, listener: DataListener<Boolean>?) {
        // Delegates to YWC2CMessageManager.insertMessageToLocalStorage with the message and
        // listener.
        YWC2CMessageManager.instance.insertMessageToLocalStorage(message, listener)
    }

    /**
     * Returns 0 for every user.
     */
    fun getUnreadCount(userId: Int): Int = 0

    /**
     * Each notify method launches a coroutine on the main dispatcher, so listeners run on the main
     * thread after the caller has moved on.
     */
    private fun notifyMessageReceived(message: Message2) {
        MainScope().launch(Dispatchers.Main) {
            for (cb in listeners.values) cb.onCreated(message)
        }
    }

    private fun notifyRevokeReceived(message: Message2) {
        MainScope().launch(Dispatchers.Main) {
            for (cb in listeners.values) cb.onDeleted(message)
        }
    }

    private fun notifyRevokeSuccess(message: Message2) {
        MainScope().launch(Dispatchers.Main) {
            // The revoke entry is removed inside the main-thread coroutine, so its listener fires
            // at most once even if success and failure both arrive.
            val cb = revokeCallbacks.remove(message.seqId.toString())
            cb?.first?.onAdd(MessageSendResult(message, 0))
        }
    }

    private fun notifySendSuccess(message: Message2) {
        MainScope().launch(Dispatchers.Main) {
            // The success result carries code 0. The entry is removed first, so a later success or
            // failure for this seqId finds nothing to call.
            val cb = sendCallbacks.remove(message.seqId.toString())
            cb?.first?.onAdd(MessageSendResult(message, 0))
        }
    }

    private fun notifySendFailed(message: Message2, code: Int, text: String) {
        MainScope().launch(Dispatchers.Main) {
            val cb = sendCallbacks.remove(message.seqId.toString())
            // The failure result carries the same code passed to onError.
            cb?.first?.onError(code, text, MessageSendResult(message, code))
        }
    }

    fun queryUnreadCount(userId: Int, listener: DataListener<Boolean>?) {
        // Delegates to YWC2CMessageManager.markMessageRead for the user.
        YWC2CMessageManager.instance.markMessageRead(userId, listener)
    }

    private fun notifyRevokeFailed(message: Message2) {
        MainScope().launch(Dispatchers.Main) {
            val cb = revokeCallbacks.remove(message.seqId.toString())
            // Revoke failures always report -100002.
            cb?.first?.onError(-100002, "revoke failed", MessageSendResult(message, -100002))
        }
    }

    fun clearMessages() {
        // Clears the whole message table when it is available.
        DatabaseManager.getDataTable(MainDatabase::class.java, MessageTable::class.java)?.clearMessages()
    }

    companion object {
        /**
         * Returns the single instance created on first use. Kotlin's lazy synchronizes that
         * creation by default, so concurrent first calls receive the same object.
         */
        fun getInstance(): C2CMessageManager = readInstance()

        private fun readInstance(): C2CMessageManager {
            return lazyInstance.value
        }

        private val lazyInstance: Lazy<C2CMessageManager> = lazy { C2CMessageManager() }
    }


}
