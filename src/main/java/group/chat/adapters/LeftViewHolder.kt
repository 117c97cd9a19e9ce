/*
 * Binds the views of a left-side chat message row to the fields that BaseViewHolder declares, and
 * adds its own gift, postscript, name and badge views. When the base class passes in a user's
 * honor data, the online-time and wealth icons are refreshed.
 */
package group.chat.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.pengpeng.R
import common.ui.UserDisplayHelper
import image.view.WebImageProxyView
import message.widget.MessageLayout
import message.widget.MessageShareLinkView

class LeftViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Plain casts throw if the view is missing from the layout; only nobleIcon, which is cast with
     * as?, becomes null instead.
     */
    override var dateText: TextView? = itemView.findViewById<View>(R.id.item_chat_room_group_chat_left_date) as TextView
    override var avatarView: WebImageProxyView? = itemView.findViewById<View>(R.id.item_chat_room_group_chat_left_avatar) as WebImageProxyView
    override var messageLayout: MessageLayout? = itemView.findViewById<View>(R.id.left_message_layout) as MessageLayout
    override var shareLinkView: MessageShareLinkView? = itemView.findViewById<View>(R.id.left_message_share) as MessageShareLinkView
    override var nobleIcon: WebImageProxyView? = itemView.findViewById<View>(R.id.nobleIcon) as? WebImageProxyView
    var giftBubbleView: View? = itemView.findViewById<View>(R.id.distribute_gift_bubble_left) as View
    var giftImageView: WebImageProxyView? = itemView.findViewById<View>(R.id.gift_image_left) as WebImageProxyView
    var postscriptView: TextView? = itemView.findViewById<View>(R.id.postscript_left) as TextView
    private val wealthView: ImageView = itemView.findViewById(R.id.item_chat_room_group_chat_left_wealth)
    private val onlineView: ImageView = itemView.findViewById(R.id.item_chat_room_group_chat_left_online)
    val newIconView: ImageView = itemView.findViewById(R.id.left_new_icon)
    val nameView: TextView = itemView.findViewById(R.id.item_chat_room_group_chat_left_name)
    val nameTypeView: TextView = itemView.findViewById(R.id.item_chat_room_group_chat_left_name_type)

    override fun onGetUserHonor(userHonor: UserHonor?) {
        // Runs the base handling first; a null honor leaves both icons showing whatever they had
        // before.
        super.onGetUserHonor(userHonor)
        if(userHonor != null) {
            val onlineDuration = userHonor.onlineMinutes
            // onlineMinutes decides the online icon and wealth decides the small badge, each
            // mapped inside UserDisplayHelper.
            UserDisplayHelper.setHonorIcon(onlineView, onlineDuration)
        }

        if(userHonor != null) {
            val wealth = userHonor.wealth
            UserDisplayHelper.setSmallUserBadge(wealthView, wealth)
        }
    }
}
