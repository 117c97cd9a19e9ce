/*
 * Routes chat messages both ways: incoming notices, lobby, room and chat messages go to every
 * registered listener on the main thread, while outgoing messages are sent through ChatRoomRequest
 * with their callbacks held by sequence id until an ack or a completion arrives. Pending callbacks
 * sit in two concurrent maps keyed by the seqId as a string: sendCallbacks for sendMessage and
 * sendSystemMessage, and receiptCallbacks for sendWithCallback. onSendAck and completeSend remove
 * the entry they use, so each registration is answered at most once.
 */
package im.core.message

import android.text.TextUtils
import app.dice.MemberOpenGameBox
import app.im.MessageSendResult
import app.listener3.DataListener
import app.listener3.ListenerBase
import app.message.MessageBuilder
import app.message.data.AttachmentData
import app.message.data.Message2
import app.message.data.ParcelableItem
import app.message.data.RevokeData
import app.message.data.TextData
import app.model.AllRoomMsg
import app.upload.AttachmentUploadManager
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import request.ChatRoomRequest

/**
 * 消息管理类
 */
class MessageManager {

    companion object {
        /**
         * Created lazily on first access, so all callers share one set of maps.
         */
        val instance: MessageManager by lazy { MessageManager() }
    }

    /** 发送回调缓存 */
    private val sendCallbacks = ConcurrentHashMap<String, Pair<DataListener<in ParcelableItem>, ParcelableItem>>()
    /** 回执回调缓存 */
    private val receiptCallbacks = ConcurrentHashMap<String, Pair<DataListener<MessageSendResult<ParcelableItem>>, ParcelableItem>>()
    /** 消息状态改变监听广播 */
    private val listeners = ConcurrentHashMap<String, ListenerBase>()

    private fun registerCallback(seqId: Int, message: ParcelableItem, messageSendCallback: DataListener<in ParcelableItem>?) {
        // A null callback registers nothing; a second registration under the same seqId replaces
        // the earlier pair.
        if (messageSendCallback != null) sendCallbacks[seqId.toString()] = Pair(messageSendCallback, message)
    }

    /**
     * Sets the given smsId on the message before wrapping it, so the listener sees it on both
     * outcomes; success reports code 0, and failure reports -100002 both as the error code and
     * inside the result.
     */
    private fun completeSendCallback(
        pair: Pair<DataListener<MessageSendResult<ParcelableItem>>, ParcelableItem>,
        seqId: Int,
        smsId: Long,
        success: Boolean,
    ) {
        val cb = pair.first
        val message = pair.second
        message.setSmsId(smsId)
        if (cb != null) {
            if (success) {
                cb.onAdd(MessageSendResult(message, 0))
            } else {
                cb.onError(-100002, "revoke failed", MessageSendResult(message, -100002))
            }
        }
    }

    /**
     * 添加消息状态改变监听
     */
    fun addListener(listener: ListenerBase) {
        // Keyed by hashCode, so adding the same listener again does nothing, and a different
        // listener with an equal hashCode is also kept out.
        val key = listener.hashCode().toString()
        if (listeners[key] == null) {
            listeners[key] = listener
        }
    }

    /**
     * 系统消息
     */
    fun onMemberNotifyMsg(content: String, msgType: Int, subType: Int) {
        // The work is launched on the main dispatcher, so listeners run after this method has
        // returned, in the map's iteration order.
        MainScope().launch(Dispatchers.Main) {
            val message = MessageBuilder.buildSystemMessage(content, msgType, subType)
            listeners.forEach { (key, value) ->
                value.onRecordStop(message)
            }
        }
    }

    /**
     * 大厅消息
     */
    fun onRecvAllRoomMsg(allRoomMsg: AllRoomMsg) {
        // Lobby messages go to onRecordStart, while the system notices above go to onRecordStop.
        MainScope().launch(Dispatchers.Main) {
            val message = MessageBuilder.buildAllRoomMessage(allRoomMsg)
            listeners.forEach { (_, value) ->
                value.onRecordStart(message)
            }
        }
    }

    fun onRecvMessage(message: ParcelableItem) {
        MainScope().launch(Dispatchers.Main) {
            // Only mediaType 17 carrying RevokeData counts as a revoke; a type-17 message without
            // it is delivered through onCreated.
            if (message.mediaType == 17 && message.hasData(RevokeData::class.java)) {
                listeners.forEach { (key, value) ->
                    value.onDeleted(message)
                }
            } else {
                listeners.forEach { (key, value) ->
                    value.onCreated(message)
                }
            }
        }
    }

    fun onRecvOpenGameBoxMsg(allRoomMsg: MemberOpenGameBox) {
        MainScope().launch(Dispatchers.Main) {
            val message = MessageBuilder.buildRoomMessage(allRoomMsg)
            listeners.forEach { (_, value) ->
                value.onRecordStart(message)
            }
        }
    }

    /**
     * 发送确认
     */
    fun onSendAck(resultCode: Int, allRoomMsg: AllRoomMsg) {
        // Removing first means a repeated ack for the same seqId finds nothing; on failure the
        // result code is passed on with empty text.
        val pair = sendCallbacks.remove(allRoomMsg.seqId.toString())
        if (resultCode == 0) {
            pair?.let { item ->
                item.first?.let { listener ->
                    listener.onAdd(item.second)
                }
            }
        } else {
            pair?.let { item ->
                item.first?.let { listener ->
                    listener.onError(resultCode, "", item.second)
                }
            }
        }
    }

    fun completeSend(seqId: Int, smsId: Long, success: Boolean) {
        // Receipt entries are checked first: when sendWithCallback registered this seqId, only
        // that entry is completed and any sendCallbacks entry under the same key stays. Example:
        // sendMessage registers seqId 42, then completeSend(42, 9001, false) finds no receipt
        // entry, sets smsId 9001 and calls onError(-100001, "send failed", message).
        val receiptPair = receiptCallbacks.remove(seqId.toString())
        if (receiptPair != null) {
            completeSendCallback(receiptPair, seqId, smsId, success)
            return
        }
        val sendPair = sendCallbacks.remove(seqId.toString())
        sendPair?.let { pair ->
            pair.second?.apply {
                setSmsId(smsId)
                if (success) {
                    pair.first?.onAdd(this)
                } else {
                    pair.first?.onError(-100001, "send failed", this)
                }
            }
        }
    }

    fun sendWithCallback(message: ParcelableItem, messageSendCallback: DataListener<MessageSendResult<ParcelableItem>>?) {
        if (messageSendCallback != null) {
            // Registered before the request goes out, so a completion that arrives quickly still
            // finds the entry.
            receiptCallbacks[message.seqId.toString()] = Pair(messageSendCallback, message)
        }
        ChatRoomRequest.sendDaoDaoSMS(message)
    }

    fun sendSystemMessage(seqId: Int, message: ParcelableItem, msgSendCallback: DataListener<Message2>?) {
        registerCallback(seqId, message, msgSendCallback)
        // Only the text of the TextData is sent; without TextData no request is made.
        val textData = message.findData(TextData::class.java)
        textData?.let {
            ChatRoomRequest.sendAllRoomMsgs(it.text, seqId)
        }
    }

    fun sendMessage(seqId: Int, message: ParcelableItem, messageSendCallback: DataListener<in ParcelableItem>?) {
        // Registered under message.seqId, the key that onSendAck and completeSend look up.
        registerCallback(message.seqId, message, messageSendCallback)

        val attachmentData = message.findData(AttachmentData::class.java)
        // An attachment with an empty wpPath is handed to AttachmentUploadManager with the message
        // instead of being sent now; messages without an attachment, or whose wpPath is set, go
        // straight to sendDaoDaoSMS.
        if (attachmentData != null && TextUtils.isEmpty(attachmentData.wpPath)) {
            // 附件路径为空时先上传附件
            AttachmentUploadManager.startUpload(
                message.seqId,
                message,
                2,
            )
        } else {
            ChatRoomRequest.sendDaoDaoSMS(message)
        }
    }
}
