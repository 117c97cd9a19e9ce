package im.core.message

import app.im.MessageSendResult
import app.listener3.DataListener
import app.message.data.ChatMessage
import app.message.data.RevokeData
import app.message.data.TipsData
import app.message2.MessageFactory

fun C2CMessageManager.revokeMessageAction(
    msg: ChatMessage,
    listener: DataListener<MessageSendResult<ChatMessage>?>?
) {
    val sendMsg = ChatMessage().apply {
        smsId = MessageFactory.nextLocalId()
        seqId = MessageFactory.nextSeqId()
        userId = msg.userId
        userName = msg.userName
        mediaType = 17 // revoke notice
        ioType = 0
        state = 1 // sending
        // Seconds, not milliseconds.
        leaveTime = (System.currentTimeMillis() / 1000).toInt()
        progress = 0
        // Identifies the message being revoked by its smsId and send time.
        addData(RevokeData(msg.smsId, msg.leaveTime))
        addData(TipsData(10))
    }
    // Keyed by the seqId string, the same key the timeout handler removes, so a later reply or
    // timeout can find this listener and notice.
    revokeCallbacks[sendMsg.seqId.toString()] = Pair(listener, sendMsg)
    // Reported before sending, with result code 0.
    listener?.onRemove(MessageSendResult(sendMsg, 0))
    forwardSendMessage(true, sendMsg.seqId, sendMsg, listener)
}
