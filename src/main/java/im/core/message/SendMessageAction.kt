/*
 * Sends a C2C message. It registers the listener by seqId, tells ConversationManager about the
 * message, and saves the message to the message table. It then either fails the message with
 * -100009 when offline, or marks it sending. A message with attachment data goes through
 * upload-and-send; any other message goes straight to forwardSendMessage with the revoke flag off.
 */
package im.core.message

import app.context.AppContext
import app.conversation.ConversationManager
import app.database.MainDatabase
import app.db2.MessageTable
import app.im.MessageSendResult
import app.listener3.DataListener
import app.message.data.AttachmentData
import app.message.data.Message2
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.lmkit.device.NetworkHelper

fun C2CMessageManager.sendMessageAction(
    listener: DataListener<MessageSendResult<Message2>>?,
    msg: Message2,
    useUpload: Boolean
) {
    val serOnline =
        NetworkHelper.isConnected(AppContext.getContext()) && MasterManager.isUserOnline()
    if (listener != null) {
        // With a null listener nothing is registered. The string seqId key matches the one
        // SendTimeoutListener removes from sendCallbacks.
        sendCallbacks[msg.seqId.toString()] = Pair(listener, msg)
    }
    ConversationManager.getInstance().onMessageDeleted(msg)
    val messageTable = DatabaseManager.getDataTable(
        MainDatabase::class.java,
        MessageTable::class.java
    )
    // The save happens before the connectivity check, so the message is stored even when sending
    // fails immediately.
    messageTable?.saveMessage(msg)
    if (!serOnline) {
        // This returns before state is set to sending, so failMessage sees the message's incoming
        // state.
        failMessage(msg, -100009, "net work not connect")
        return
    }
    msg.state = 1 // sending
    val attachmentData = msg.findData(AttachmentData::class.java)
    if (attachmentData != null) {
        forwardUploadAndSend(useUpload, attachmentData, msg, listener)
    } else {
        forwardSendMessage(false, msg.seqId, msg, listener)
    }
}
