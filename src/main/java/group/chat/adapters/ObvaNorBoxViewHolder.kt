/*
 * Holds a box-message row, exposing a gradient open-box text for the adapter to bind.
 */
package group.chat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import cn.velmeria.pengpeng.R
import common.widget.GradientTextView

class ObvaNorBoxViewHolder(parent: ViewGroup) : BaseViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_message_family_war_box,
        parent,
        false
    )
) {
    /**
     * Overriding dateText lets code typed against BaseViewHolder reach this row's date view.
     */
    override val dateText: TextView? = itemView.findViewById(R.id.text_date)
    val openBoxView: GradientTextView? = itemView.findViewById(R.id.tv_open_family_war_box)
}
