/*
 * Listens to a group message's send transaction and does nothing on completion. On timeout it sets
 * the message state to 3, refreshes the conversation progress and, on the main thread, reports
 * error -100005. It then drops the seqId from pendingRevokes if resend is set, or from
 * pendingSends otherwise.
 */
package im.core.message

import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import app.conversation.ConversationManager
import app.group.GroupMessage
import app.im.MessageSendResult
import app.listener3.DataListener
import cn.velmeria.common.support.transmgr.ClientTransaction

class SendTransactionListener(
    private val message: GroupMessage,
    val listener: DataListener<MessageSendResult<GroupMessage>>?,
    val resend: Boolean,
    private val manager: YWGroupMessageManager,
    private val seqId: Int,
) : ClientTransaction.SimpleTransactionListener() {
    override fun onTransactionCompleted(key: Any, result: Any?) {
        // 不处理
    }

    override fun onTransactionTimeout(key: Any) {
        message.state = 3
        ConversationManager.getInstance().onMessageProgress(message, 0)
        // With a null listener, nothing is reported and neither pending map is touched.
        listener?.let {
            GlobalScope.launch(Dispatchers.Main) {
                it.onError(-100005, "send time out", MessageSendResult(message, -100005))
                if (resend) manager.pendingRevokes.remove(seqId.toString())
                else manager.pendingSends.remove(seqId.toString())
            }
        }
    }
}
