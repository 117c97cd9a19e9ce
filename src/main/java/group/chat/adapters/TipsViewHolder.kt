package group.chat.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.velmeria.pengpeng.R
import message.widget.MessageTipsView

/**
 * Same layout as RevokeTipsViewHolder. The plain cast on dateText throws if text_date is missing
 * from it.
 */
class TipsViewHolder(parent: ViewGroup) : BaseViewHolder(
    itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_message_tips, parent, false)
) {

    override var dateText: TextView? = itemView.findViewById<View>(R.id.text_date) as TextView
    val tipsView: MessageTipsView = itemView.findViewById(R.id.item_tips_view)
}
