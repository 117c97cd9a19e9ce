/*
 * Handles the timeout of a send or revoke transaction for one message. On timeout it marks the
 * message failed. It resets conversation progress to 0 unless the message carries RevokeData.
 * Then, on the main dispatcher, it reports -100005 to the listener and removes the seqId entry
 * from revokeCallbacks or sendCallbacks, as isRevoke selects.
 */
package im.core.message

import kotlinx.coroutines.launch
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import app.conversation.ConversationManager
import app.im.MessageSendResult
import app.listener3.DataListener
import app.message.data.Message2
import app.message.data.RevokeData
import cn.velmeria.common.support.transmgr.ClientTransaction

class SendTimeoutListener(
    private val message: Message2,
    private val listener: DataListener<MessageSendResult<Message2>>?,
    private val isRevoke: Boolean,
    private val manager: C2CMessageManager,
    private val seqId: Int
) : ClientTransaction.SimpleTransactionListener() {
    /**
     * Completion needs no action here; only the timeout path does work.
     */
    override fun onTransactionCompleted(key: Any, result: Any?) {
    }

    override fun onTransactionTimeout(key: Any) {
        message.state = 3 // failed
        // Revoke notices carry RevokeData and skip the progress update.
        if (message.findData(RevokeData::class.java) == null) {
            ConversationManager.getInstance().onMessageProgress(message, 0)
        }
        listener?.let {
            // Both the onError call and the map removal run on Main. They sit inside the let, so
            // nothing is removed when listener is null.
            GlobalScope.launch(Dispatchers.Main) {
                listener.onError(
                    -100005,
                    "send time out",
                    MessageSendResult(message, -100005)
                )
                if (isRevoke) {
                    manager.revokeCallbacks.remove(seqId.toString())
                } else {
                    manager.sendCallbacks.remove(seqId.toString())
                }
            }
        }
    }
}
