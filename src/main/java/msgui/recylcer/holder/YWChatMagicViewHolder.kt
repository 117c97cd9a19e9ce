/*
 * Renders one chat-room row for a magic event. bindContent sends message type 1005 to
 * bindMagicNotify and every other type to bindMagicMessage. Both branches build a sentence from
 * two shortened names, color the name ranges, and write it into the prefix view, while each branch
 * updates the suffix and flower views itself. The notify branch loads its flower animation
 * asynchronously. findViews must run before any bind, because each view field stays null until
 * then and every use of a view goes through a safe call.
 */
package msgui.recylcer.holder

import android.graphics.drawable.AnimationDrawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.chatroom.RoomBgManager
import app.chatroom.RoomHelper
import app.context.AppContext
import app.log.Log2
import app.magic.anim.MagicAnimationLoader
import app.message.data.Message2
import app.model.MagicInfo
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.lmkit.utils.RtlUtils
import cn.velmeria.pengpeng.R
import chat.model.ItemWrapper
import chat.model.RoomEntry
import common.ui.UserDisplayHelper
import app.common.UserCardManager

class YWChatMagicViewHolder(parent: ViewGroup) : BaseMessageViewHolder<Message2>(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.item_chat_room_daodao_magic_notify,parent,false)
) {
    private var prefixView: TextView? = null
    private var suffixView: TextView? = null
    //魔法花的图片
    private var flowerView:ImageView? = null
    fun getFlowerView():ImageView?{
        return flowerView
    }
    /**
     * A name longer than 6 characters keeps its first 5 and gains "...", so "Alexandra" becomes
     * "Alexa..." (8 characters), while a 6-character name is kept whole and empty input is
     * returned unchanged.
     */
    private fun shortenName(name:String):String{
        if (!TextUtils.isEmpty(name)&&name.length>6){
            return "${name.substring(0,5)}..."
        }
        return name
    }
    /**
     * Returns without touching any view when the ItemWrapper or its item is missing, so a reused
     * row keeps what it showed before.
     */
    private fun bindMagicMessage(uiData: Message2) {
        val itemWrapper = uiData.findData(ItemWrapper::class.java)
        val itemRecord = itemWrapper?.item
        if (itemWrapper == null || itemRecord == null) {
            return
        }
        //取到昵称 (count holds the user who used the finger, rank the peer it was used on)
        val userName = UserDisplayHelper.getDisplayNameOr(itemRecord.count, null, UserCardManager.getUserName(itemRecord.count))
        val usedById = UserDisplayHelper.getDisplayNameOr(itemRecord.rank, null, UserCardManager.getUserName(itemRecord.rank))
        //昵称中的emoji解析为普通昵称
        var sb1Name = ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(),userName, ParseIOSEmoji.EmojiType.SMALL)
        var sb2Name = ParseIOSEmoji.getContainFaceString(AppContext.getAppContext(),usedById, ParseIOSEmoji.EmojiType.SMALL)

        // Shortening runs after emoji parsing, so the length limit counts characters of the parsed
        // text, and these same shortened strings set the span ranges below.
        val name1 = shortenName(sb1Name.toString())
        val name2 = shortenName(sb2Name.toString())

        //参数依次为两个人名和一个空串
        val text1 = String.format(AppContext.getString(R.string.magic_finger_use_tips),
            name1, name2, ""
        )

        // The span ranges assume the formatted text starts with name1 and has exactly one
        // character before name2; with name1 "Alexa..." (8) and name2 "Bob" (3) they cover 0..8
        // and 9..12.
        val spannableStringBuilder1 = SpannableStringBuilder(text1)
        //使用粉色字体
        val fixedPinkRedColor = (0xFFFC6577).toInt()
        spannableStringBuilder1.setSpan(ForegroundColorSpan(fixedPinkRedColor), 0, name1.length, 0)
        spannableStringBuilder1.setSpan(ForegroundColorSpan(fixedPinkRedColor), name1.length+1, name1.length+1+name2.length,0)
        prefixView?.text = spannableStringBuilder1
        // Clears any suffix the notify branch set earlier on this reused row.
        suffixView?.text = ""
        // The flower picture is chosen from the item record's total and set synchronously.
        flowerView?.setImageResource(RoomHelper.getAccompanyIcon(itemRecord.total))
    }
    private fun bindMagicNotify(uiData: Message2) {
        val roomEntry = uiData.findData(RoomEntry::class.java)?: return
        val prefixText = AppContext.getString(R.string.chat_room_daodao_magic_notify_prefix_format)
        val suffixText = AppContext.getString(R.string. vst_string_chat_room_daodao_magic_notify_prefix_suffix)
        var title = roomEntry.giveName
        title = shortenName(title)
        var sub = roomEntry.receiveName
        sub = shortenName(sub)
        // In right-to-left locales each name is wrapped in U+200F marks, which adds 2 to its
        // length, so the spans below include the marks: "Sam" becomes 5 characters and the second
        // span starts at 6.
        if (RtlUtils.isRTL()) {
            title = "\u200F"+title+"\u200F"
            sub = "\u200F"+sub+"\u200F"
        }
        val text = String.format(prefixText, title, sub)
        Log2.info("alu-message", text)
        val spannableStringBuilder = SpannableStringBuilder(text)
        //使用粉色字体
        val fixedPinkRedColor = (0xFFFC6577).toInt()
        spannableStringBuilder.setSpan(ForegroundColorSpan(fixedPinkRedColor), 0, title.length, 0)
        spannableStringBuilder.setSpan(ForegroundColorSpan(fixedPinkRedColor), title.length+1, title.length+1+sub.length,0)
        prefixView?.text = spannableStringBuilder
        suffixView?.text = suffixText

        // The magic id comes from the room entry's level field.
        val magicInfo = MagicInfo()
        magicInfo.magicId = roomEntry.level
        // Loading is asynchronous. The drawable is used only if this holder still shows the same
        // message when the callback runs, and it is started even when there is no view.
        MagicAnimationLoader.loadAnimationAsync(magicInfo, object : RoomBgManager.AnimationCallback{
            override fun onAnimationReady(animationDrawable: AnimationDrawable) {
                if (currentData !== uiData) return
                val view = getFlowerView()
                if (view!=null){
                    view.setImageDrawable(animationDrawable)
                }
                if (animationDrawable!=null) {
                    animationDrawable.start()
                }
            }
        })
    }
    override fun findViews() {
        prefixView = itemView.findViewById(R.id.item_chat_room_daodao_magic_notify_prefix)
        suffixView = itemView.findViewById(R.id.item_chat_room_daodao_magic_notify_suffix)
        flowerView = itemView.findViewById(R.id.item_chat_room_daodao_magic_notify_flower)
    }

    override fun bindContent(data: Message2) {
        //1005 为魔法通知消息
        if (data.msgType == 1005) {
            bindMagicNotify(data)
        }else{
            bindMagicMessage(data)
        }
    }
}
