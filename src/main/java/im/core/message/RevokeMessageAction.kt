/*
 * Two revoke paths share this file. The C2C extension builds a fresh notice message that points at
 * the original, registers it in revokeCallbacks and hands it to forwardSendMessage with the revoke
 * flag set. The group class works differently: it reuses the original message. It looks up the
 * group, stamps the message with the current user and time, and records it in the owner's
 * pendingRevokes. It then either drops the entry and reports an error tip, or sends it through
 * GroupRequest and the owner's transaction forwarding.
 */
package im.core.message

import app.im.MessageSendResult
import app.listener3.DataListener
import app.message.data.Message2
import app.message.data.RevokeData
import app.message.data.TipsData
import app.message2.MessageFactory
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.lmkit.device.NetworkHelper
import cn.velmeria.pengpeng.R
import app.context.AppContext
import app.group2.GroupManager
import app.group.GroupMessage
import kotlinx.coroutines.CoroutineScope
import request.GroupRequest
import app.toast.ToastUtil

fun C2CMessageManager.revokeMessageAction(
    msg: Message2,
    listener: DataListener<MessageSendResult<Message2>>?
) {
    // The notice gets its own local and sequence ids, so its seqId, not the original's, keys the
    // callback map. leaveTime is in whole seconds, truncated: 12,345,678 ms gives 12,345.
    val sendMsg = Message2().apply {
        smsId = MessageFactory.nextLocalId()
        seqId = MessageFactory.nextSeqId()
        userId = msg.userId
        userName = msg.userName
        mediaType = 17 // revoke notice
        ioType = 0
        state = 1 // sending
        leaveTime = (System.currentTimeMillis() / 1000).toInt()
        progress = 0
        // The original's smsId and leaveTime travel in RevokeData so the target message can be
        // identified.
        addData(RevokeData(msg.smsId, msg.leaveTime))
        addData(TipsData(10))
    }
    // This key is the seqId as a string. SendTimeoutListener removes the same key from
    // revokeCallbacks on timeout.
    revokeCallbacks[sendMsg.seqId.toString()] = Pair(listener, sendMsg)
    // The listener hears onRemove with result code 0 before any network send is attempted.
    listener?.onRemove(MessageSendResult(sendMsg, 0))
    forwardSendMessage(true, sendMsg.seqId, sendMsg, listener)
}

class RevokeMessageAction(
    private val message: GroupMessage,
    private val owner: YWGroupMessageManager,
    private val listener: DataListener<MessageSendResult<GroupMessage>>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        val group = GroupManager.getGroupSuspend(message.groupId)
        val isMember = group.isMember != 0
        // Example: sendMessageState 1 and masterId equal to the current user gives false.
        // sendMessageState 1 and a different master gives true.
        val isForbid = group.sendMessageState == 1
                && group.masterId != MasterManager.getMasterId()
        val networkConnected =
            NetworkHelper.isConnected(AppContext.getAppContext())
                    && MasterManager.isUserOnline()
        message.ioType = 0
        message.userId = MasterManager.getMasterId()
        message.userName = MasterManager.getMasterName()
        message.leaveTime = (System.currentTimeMillis() / 1000).toInt()
        message.state = 3
        // The entry is registered before the checks. Each failure branch therefore removes it and
        // passes its listener to forwardErrorTip.
        owner.pendingRevokes[message.seqId.toString()] = Pair(listener, message)
        if (!isMember) {
            val errorText =
                AppContext.getAppContext().getString(R.string.vst_string_group_send_error_no_group)
            val res = owner.pendingRevokes.remove(message.seqId.toString())
            owner.forwardErrorTip(message.groupId, errorText, res?.first)
            // Only media types 16 and 36 show a failure toast; other types get only the error tip.
            when (message.mediaType) {
                16 -> {
                    ToastUtil.showToastRes(R.string.vst_string_share_toast_failed)
                }

                36 -> {
                    ToastUtil.showToastRes(R.string.share_invite_toast_failed)
                }
            }
            return
        }
        // while offline, a group that forbids sending reports the ban even to its master
        if (isForbid || (group.sendMessageState == 1 && !networkConnected)) {
            val errorText =
                AppContext.getAppContext().getString(R.string.vst_string_group_send_error_banned)
            val res = owner.pendingRevokes.remove(message.seqId.toString())
            owner.forwardErrorTip(message.groupId, errorText, res?.first)
            when (message.mediaType) {
                16 -> {
                    ToastUtil.showToastRes(R.string.vst_string_share_toast_failed)
                }

                36 -> {
                    ToastUtil.showToastRes(R.string.share_invite_toast_failed)
                }
            }
            return
        }
        // The request is issued first, then the same message and listener go to the owner's
        // transaction forwarding.
        if (networkConnected) {
            GroupRequest.sendGroupSms(message)
            owner.forwardSendWithTransaction(true, message.seqId, message, listener)
        }
    }
}
