/*
 * Builds one chat-room line that names a user and what they got, with both names highlighted. The
 * view is inflated in the constructor. bindContent clears the text and asks UserDisplayHelper for
 * the sender's card. Its callback then passes the card to bindGameBoxMessage, which formats and
 * colours the line.
 */
package msgui.recylcer.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.message.data.Message2
import app.message.data.ParcelableItem
import app.context.AppContext
import app.context.SpanBuilder
import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.pengpeng.R
import common.ui.UserDisplayHelper
import gift2.GiftCache

class YWChatGameBoxDaoDaoViewHolder(parent: ViewGroup):BaseMessageViewHolder<Message2>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_chat_room_game_box_open_msg, parent, false)
) {
    private var contentView: TextView? = null

    private fun bindGameBoxMessage(message: Message2, holder: YWChatGameBoxDaoDaoViewHolder, userCard: UserCard?, userHonor: UserHonor?) {
        if (userCard != null) {
            val userName = userCard.userName
            val info = message as ParcelableItem
            val subjectName: String
            // flags == 1 selects a fixed string resource; any other value makes count act as a
            // gift id for the GiftCache name lookup.
            subjectName = if (info.flags == 1) {
                AppContext.getString(R.string.vst_string_vip_coin)
            } else {
                GiftCache.getGiftNameById(info.count)
            }

            val message = AppContext.getFormattedString(R.string.vst_string_room_game_box_message, userName,subjectName )

            val spanBuilder = SpanBuilder.makeColorSpans(Color.parseColor("#FFE248"), message, arrayOf(userName,subjectName))
            holder.contentView?.text = spanBuilder
        }
    }

    override fun bindContent(message: Message2) {
        message as ParcelableItem

        contentView = itemView.findViewById(R.id.tvContent)
        // The text is cleared so a recycled row does not keep showing the previous message while
        // the user query is pending.
        contentView?.text = null

        val holder = this

        // The query result can arrive after this holder has been rebound. The identity check on
        // currentData drops such stale results, so a row never shows another message's user.
        UserDisplayHelper.queryUserInfo(message.userId, { userCard, userHonor ->
            if (holder.currentData === message) {
                bindGameBoxMessage(message, holder, userCard, userHonor)
            }
        }, 2)
    }

    override fun findViews() {
        contentView = itemView?.findViewById(R.id.tvContent)
    }

}
