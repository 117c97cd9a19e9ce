/*
 * Sends a group message from a suspend extension on YWGroupMessageManager: it looks up the group,
 * clears the old stored copy on resend, stores the message locally, then uploads its attachment,
 * sends it, or reports why it cannot be sent. The listener goes into pendingSends, keyed by seqId,
 * before any sending starts, so later callbacks and the error paths can find and remove it.
 * Sending needs a network connection, an online user and an existing group, plus either
 * sendMessageState other than 1 or the group's masterId matching MasterManager.getMasterId().
 */
package im.core.message

import android.text.TextUtils
import app.conversation.ConversationManager
import app.database.MainDatabase
import app.db2.GroupSmsTable
import app.group.GroupMessage
import app.group2.GroupManager
import app.im.MessageSendResult
import app.listener3.DataListener
import app.message.data.AttachmentData
import app.message2.MessageFactory
import app.context.AppContext
import app.toast.ToastUtil
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.common.torvedor.db.DatabaseManager
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.pengpeng.R
import request.GroupRequest

suspend fun YWGroupMessageManager.sendMessageCoroutine(
    msg: GroupMessage,
    resend: Boolean,
    listener: DataListener<MessageSendResult<GroupMessage>>?,
) {
    val group = GroupManager.getGroupSuspend(msg.groupId)
    val groupSms = DatabaseManager.getDataTable(MainDatabase::class.java, GroupSmsTable::class.java)
    if (resend && groupSms != null) {
        // On resend, the stored row with the same groupId and seqId is deleted, and if a row was
        // removed the message gets a new local smsId before it is inserted again.
        val deleteGroupMessage = groupSms.deleteGroupMessage(msg.groupId, msg.seqId)
        if (deleteGroupMessage > 0) {
            msg.smsId = MessageFactory.nextLocalId()
        }
    }
    val isNetConnected = NetworkHelper.isConnected(AppContext.appContext) && MasterManager.isUserOnline()
    // Example: connected, online, exist 1 and sendMessageState 1 gives true only when
    // group.masterId equals the current master id.
    val flag = isNetConnected && group.exist != 0 && (group.sendMessageState != 1 || group.masterId == MasterManager.getMasterId())

    // With the table present, the stored row is read back by smsId and used from here on; without
    // it msg is used as is and no progress or onRemove is reported.
    val msgDb = groupSms?.run {
        insertMessage(msg)
        (getMessageBySmsId(msg.groupId, msg.smsId) ?: msg).also {
            it.state = if (flag) {
                1
            } else {
                3
            }
            ConversationManager.getInstance().onMessageProgress(it, 0)
            listener?.onRemove(MessageSendResult(it, 0))
        }
    } ?: msg

    listener?.let { pendingSends[msgDb.seqId.toString()] = it to msgDb }

    if (flag) {
        val attachmentData = msgDb.findData(AttachmentData::class.java)
        // An empty wpPath means the attachment has not been uploaded yet.
        if (attachmentData != null && TextUtils.isEmpty(attachmentData.wpPath)) {
            // 先将附件上传到服务器
            forwardUpload(dbMessage = msgDb, attachmentData = attachmentData)
        } else {
            GroupRequest.sendGroupSms(msgDb)
            forwardSendWithTransaction(false, msgDb.seqId, msgDb, listener)
        }
    } else {
        val errorMsg: String
        // A missing group is checked before the sendMessageState restriction, and in both cases
        // the pendingSends entry is removed and its listener is handed to forwardErrorTip.
        if (group.exist == 0) {
            errorMsg = AppContext.appContext.getString(R.string.vst_string_group_send_error_no_group)
            val seqId = msgDb.seqId.toString()
            forwardErrorTip(msgDb.groupId, errorMsg, pendingSends.remove(seqId)?.first)
            when (msgDb.mediaType) {
                36 -> ToastUtil.showToastRes(R.string.share_invite_toast_failed)
                16 -> ToastUtil.showToastRes(R.string.vst_string_share_toast_failed)
            }
        } else if (group.sendMessageState == 1) {
            errorMsg = AppContext.appContext.getString(R.string.vst_string_group_send_error_banned)
            val seqId = msgDb.seqId.toString()
            forwardErrorTip(msgDb.groupId, errorMsg, pendingSends.remove(seqId)?.first)
            when (msgDb.mediaType) {
                36 -> ToastUtil.showToastRes(R.string.share_invite_toast_failed)
                16 -> ToastUtil.showToastRes(R.string.vst_string_share_toast_failed)
            }
        } else {
            // This branch is reached when the group exists and sending is not restricted, so flag
            // was false only through connectivity or online state.
            forwardSendFailed(msgDb, -100006, "upload attachment failed")
        }
    }
}
