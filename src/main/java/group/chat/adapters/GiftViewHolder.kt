/*
 * Holds a gift-notice row from its own layout, exposing prefix text, suffix text and a flower
 * image for the adapter to fill. Unlike the other holders here, it declares these as non-null and
 * leaves the base dateText null.
 */
package group.chat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView

class GiftViewHolder(parent: ViewGroup) : BaseViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_chat_room_daodao_gift_notify,
        parent,
        false
    )
) {
    val prefixText: TextView = itemView.findViewById(R.id.item_chat_room_daodao_gift_notify_prefix)

    val suffixText: TextView = itemView.findViewById(R.id.item_chat_room_daodao_gift_notify_suffix)

    val flowerView: WebImageProxyView = itemView.findViewById(R.id.item_chat_room_daodao_gift_notify_flower)
}
