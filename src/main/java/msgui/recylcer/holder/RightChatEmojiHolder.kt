/*
 * Renders an outgoing emoji message as a bare image with no bubble background or padding.
 * bindContent copies the emoji's fields into a ShopItem that the emoji loader uses to display it.
 * Bubble styling and defaults are overridden with empty bodies.
 */
package msgui.recylcer.holder

import android.view.View
import android.view.ViewGroup
import app.image2.ImageLoader2
import app.message.data.BubbleData
import app.message.data.EmojiData
import app.message.data.Message2
import app.ornament.ShopItem
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView

class RightChatEmojiHolder(parent: ViewGroup) : BaseRightMessageViewHolder<Message2>(parent) {
    private var gifImage: WebImageProxyView? = null

    override fun bindContent(data: Message2) {
        super.bindContent(data)
        val emoji: EmojiData? = data.findData(EmojiData::class.java)
        if (emoji != null) {
            // Both background and padding are cleared so the emoji sits edge to edge in the
            // content view.
            contentRootView?.setBackground(null)
            contentRootView?.setPadding(0, 0, 0, 0)
            val name: Int = emoji.name
            val id: Int = emoji.id3

            gifImage?.setVisibility(View.VISIBLE)
            // The emoji loader takes a ShopItem, so the id goes into price, the name into stock
            // and type3 into rank.
            val shopItem: ShopItem = ShopItem()
            shopItem.price=(id)
            shopItem.stock=(name)
            shopItem.rank=emoji.type3
            gifImage?.let {
                ImageLoader2.chatResourceHub.emojiLoader().displayEmoji(shopItem, it)
            }
        }
    }

    override fun createFooterView(): View? {
        if (itemView.context == null || contentRootView == null) return null
        val headView: View = View.inflate(itemView.context, R.layout.message_layout_left_gif, contentRootView)
        gifImage = headView.findViewById(R.id.message_layout_gif)
        return headView
    }

    override fun initDefaults() {
    }

    /**
     * The empty override means bubble data never changes this row's look.
     */
    override fun bindBubble(bubbleData: BubbleData) {
    }
}
