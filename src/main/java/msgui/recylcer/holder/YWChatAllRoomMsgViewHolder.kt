/*
 * Renders a plain message broadcast to all rooms. findViews caches the time, avatar, name and
 * content views. bindContent sets the sender's name, loads the avatar by userId and wires both
 * views to open the sender's home page. Unlike the lucky-draw holder, the TextData text goes
 * straight to emoji parsing with no highlight on the name.
 */
package msgui.recylcer.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.message.data.Message2
import app.message.data.TextData
import app.context.AppContext
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import app.image2.ImageLoaderProvider
import friend.FriendHomeUI
import image.view.WebImageProxyView

/**
 * 全房间广播消息
 */
class YWChatAllRoomMsgViewHolder(parent: ViewGroup) : BaseMessageViewHolder<Message2>(
        LayoutInflater.from(parent.context).inflate(R.layout.item_chat_room_all_room_msg, parent, false)) {

    private var avatar: WebImageProxyView? = null
    private var userName: TextView? = null
    private var content: TextView? = null

    override fun findViews() {
        timeView =  itemView.findViewById(R.id.tvDatetime)
        avatar = itemView.findViewById(R.id.imgAvatar)
        userName = itemView.findViewById(R.id.tvUserName)
        content = itemView.findViewById(R.id.tvContent)
    }

    override fun bindContent(data: Message2) {
        userName?.text = data.userName

        // This is set on every bind so that the click uses the current message's userId. The page
        // starts only from a running Activity context.
        userName?.setOnClickListener{
            val context = itemView.context
            if(context is Activity && ActivityHelper.isActivityRunning(context)) {
                FriendHomeUI.startActivity(context, data.userId, 0, 4, context.javaClass.simpleName)
            }
        }

        avatar?.let {
            ImageLoaderProvider.getImageLoader().displayAvatar(data.userId, it)
        }
        avatar?.setOnClickListener{
            val context = itemView.context
            if(context is Activity && ActivityHelper.isActivityRunning(context)) {
                FriendHomeUI.startActivity(context, data.userId, 0, 4, context.javaClass.simpleName)
            }
        }

        // When the message carries no TextData, the content view is left as it was.
        data.findData(TextData::class.java)?.let { textData ->
            content?.let{
              it.text = ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), textData.text, ParseIOSEmoji.EmojiType.BIG)
            }
        }
    }
}
