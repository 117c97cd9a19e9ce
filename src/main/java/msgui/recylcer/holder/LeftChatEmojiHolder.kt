/*
 * Left-side chat row for emoji messages: createFooterView inflates a gif view into the content
 * root, and bindContent copies the message's emoji data into a ShopItem that the emoji loader
 * draws into that view. The row drops the content root's background and padding, while bindBubble
 * and initDefaults do nothing.
 */
package msgui.recylcer.holder

import android.view.ViewGroup
import android.view.View
import app.image2.ImageLoader2
import app.message.data.BubbleData
import app.message.data.EmojiData
import app.message.data.Message2
import app.ornament.ShopItem
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView

class LeftChatEmojiHolder(parent: ViewGroup) : BaseLeftMessageViewHolder<Message2>(parent) {
    private var gifView: WebImageProxyView? = null

    override fun bindContent(data: Message2) {
        val emojiData = data.findData(EmojiData::class.java)
            ?: return
        contentRootView?.background = null
        contentRootView?.setPadding(0, 0, 0, 0)

        val emojiName = emojiData.name
        val emojiId = emojiData.id3
        gifView?.visibility = View.VISIBLE
        // The loader takes a ShopItem, so the emoji's id, name and type travel in its price, stock
        // and rank fields.
        val emoji = ShopItem()
        emoji.price = emojiId
        emoji.stock = emojiName
        emoji.rank = emojiData.type3
        gifView?.let { ImageLoader2.emojiLoader().loadEmoji(emoji, it) }
    }

    override fun initDefaults() {

    }

    override fun createFooterView(): View? {
        // Returning null here leaves gifView null, so the load in bindContent is skipped.
        if (itemView.context == null || contentRootView == null) {
            return null
        }
        val rootView = View.inflate(itemView.context, R.layout.message_layout_left_gif,
            contentRootView)
        gifView = rootView.findViewById(R.id.message_layout_gif)
        return rootView
    }

    override fun bindBubble(bubbleData: BubbleData) {
    }
}
