package group.chat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView

/**
 * Holder for an open-box result row. It shares its layout and view ids with
 * ObvaNorOpenBoxResultViewHolder.
 */
class FamilyOpenBoxResultViewHolder(parent: ViewGroup) : BaseViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_message_open_box_result,
        parent,
        false
    )
) {
    override val dateText: TextView? = itemView.findViewById(R.id.text_date)
    val resultText: TextView? = itemView.findViewById(R.id.tv_content)
    val resultImage: WebImageProxyView? = itemView.findViewById(R.id.iv_content)
}
