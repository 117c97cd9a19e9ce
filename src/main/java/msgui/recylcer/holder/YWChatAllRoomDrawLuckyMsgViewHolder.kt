/*
 * Renders a lucky-draw message broadcast to all rooms. findViews caches the row's views, and
 * bindContent fills them from a Message2: it loads the sender's avatar by userId and makes both
 * the name and the avatar open that user's home page. The message text is wrapped in a
 * SpannableStringBuilder so that the sender's name inside it can get a colored underline span
 * before emoji parsing builds the shown text.
 */
package msgui.recylcer.holder

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.message.data.Message2
import app.message.data.TextData
import app.context.AppContext
import chatroom.accompanyroom.widget.AccompanyMessageView
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import app.image2.ImageLoaderProvider
import friend.FriendHomeUI
import image.view.WebImageProxyView

/**
 * 全房间广播的抽奖消息
 */
class YWChatAllRoomDrawLuckyMsgViewHolder(parent: ViewGroup) : BaseMessageViewHolder<Message2>(
        LayoutInflater.from(parent.context).inflate(R.layout.item_chat_room_all_room_draw_lucky_msg, parent, false)) {

    /**
     * These are nullable because they are only assigned in findViews, and every use goes through a
     * safe call.
     */
    private var avatar: WebImageProxyView? = null
    private var userName: TextView? = null
    private var content: TextView? = null

    override fun findViews() {
        timeView = itemView.findViewById(R.id.tvDatetime)
        avatar = itemView.findViewById(R.id.imgAvatar)
        userName = itemView.findViewById(R.id.tvUserName)
        content = itemView.findViewById(R.id.tvContent)
    }

    override fun bindContent(data: Message2) {
        // The listener is set again on each bind, so a reused row opens the page of the latest
        // bound user. The Activity and running checks mean the page starts only from a live
        // Activity context.
        userName?.setOnClickListener{
            val context = itemView.context
            if(context is Activity && ActivityHelper.isActivityRunning(context)) {
                FriendHomeUI.startActivity(context, data.userId, 0, 4, context.javaClass.simpleName)
            }
        }
        userName?.text = data.userName

        avatar?.let {
            ImageLoaderProvider.getImageLoader().displayAvatar(data.userId, it)
        }
        avatar?.setOnClickListener{
            val context = itemView.context
            if(context is Activity && ActivityHelper.isActivityRunning(context)) {
                FriendHomeUI.startActivity(context, data.userId, 0, 4, context.javaClass.simpleName)
            }
        }

        data.findData(TextData::class.java)?.let { textData ->
            val ssb = SpannableStringBuilder(textData.text)
            // Only the first occurrence is found. For example, the text "Amy won a prize" with
            // userName "Amy" gives index 0 and a span over 0..3, while a name not in the text
            // leaves it unstyled.
            val index = textData.text.indexOf(data.userName)
            if (index != -1) {
                val colorSpan = AccompanyMessageView.ColorUnderlineSpan(Color.parseColor("#fad857"))
                // INCLUSIVE_EXCLUSIVE lets text inserted at the span's start join the span, but
                // not text inserted at its end.
                ssb.setSpan(colorSpan, index, index + data.userName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            content?.let {
                it.text = ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(), ssb, ParseIOSEmoji.EmojiType.BIG)
            }
        }
    }
}
