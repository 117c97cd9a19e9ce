/*
 * Binds the views of a right-side chat message row to the fields that BaseViewHolder declares. It
 * mirrors the left row's message, share link, gift and postscript views, but has no honor
 * handling.
 */
package group.chat.adapters

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import message.widget.MessageLayout
import message.widget.MessageShareLinkView

class RightViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Each plain cast throws if its view is missing; nobleIcon alone uses as? and becomes null.
     */
    override var dateText: TextView? = itemView.findViewById<View>(R.id.item_chat_room_group_chat_right_date) as TextView
    override var avatarView: WebImageProxyView? = itemView.findViewById<View>(R.id.item_chat_room_group_chat_right_avatar) as WebImageProxyView
    override var messageLayout: MessageLayout? = itemView.findViewById<View>(R.id.right_message_layout) as MessageLayout
    override var shareLinkView: MessageShareLinkView? = itemView.findViewById<View>(R.id.right_message_share) as MessageShareLinkView
    var giftBubbleView: View? = itemView.findViewById<View>(R.id.distribute_gift_bubble_right) as View
    var giftImageView: WebImageProxyView? = itemView.findViewById<View>(R.id.gift_image_right) as WebImageProxyView
    var postscriptView: TextView? = itemView.findViewById<View>(R.id.postscript_right) as TextView
    override var nobleIcon: WebImageProxyView? = itemView.findViewById<View>(R.id.nobleIcon) as? WebImageProxyView

    /**
     * Extra views for the row's state icon and progress bar, found without casts.
     */
    val stateIconView: ImageView = itemView.findViewById(R.id.right_text_state)
    val progressBar: ProgressBar = itemView.findViewById(R.id.right_text_progress)
}
