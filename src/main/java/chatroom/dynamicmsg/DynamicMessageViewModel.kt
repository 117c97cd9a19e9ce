/*
 * Turns a bound message notification into a LiveData update. createHandlers routes that message to
 * refreshMessage, which calls updateMessage. updateMessage either drops the update or publishes a
 * fresh read of RoomUIManager's dynamic message info.
 */
package chatroom.dynamicmsg

import android.os.Message
import androidx.core.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.chatroom.RoomUIManager
import cn.velmeria.common.torvedor.base.manager.MasterManager
import common.ui.BaseViewModel
import common.ui.MessageBindingBuilder
import common.ui.ObjectCallback
import app.model.DynamicMessageInfo

class DynamicMessageViewModel : BaseViewModel() {
    private val mutableMessageLiveData = MutableLiveData<DynamicMessageInfo>()
    val messageLiveData: LiveData<DynamicMessageInfo> = mutableMessageLiveData

    /**
     * 无成员信息，或成员为自己且开启了动态消息时返回 true
     */
    private fun isPrivateRoom(): Boolean {
        val memberBannerInfo = RoomUIManager.getDynamicMessageInfo().memberMsgInfo ?: return true
        val mineUserId = MasterManager.getMasterId()
        return memberBannerInfo.userId == mineUserId && memberBannerInfo.isShowDynamicMessage
    }

    private fun updateMessage() {
        val msgInfo = RoomUIManager.getDynamicMessageInfo()
        val roomMsg = msgInfo.messageContent
        // Publishing is skipped only when isPrivateRoom holds and the content is non-empty. For
        // example, with no member info and content "hi" nothing is sent, but with no member info
        // and empty content the info is still published.
        if (isPrivateRoom() && roomMsg.isNotEmpty()) return
        mutableMessageLiveData.value = RoomUIManager.getDynamicMessageInfo()
    }

    private fun onHandleMessage(message: Message) {
        refreshMessage()
    }

    override fun createHandlers(builder: MessageBindingBuilder): List<Pair<Int, ObjectCallback>> {
        // 动态消息更新通知
        return builder.bind(40120045) { onHandleMessage(it) }.build()
    }

    private fun refreshMessage() {
        updateMessage()
    }
}
