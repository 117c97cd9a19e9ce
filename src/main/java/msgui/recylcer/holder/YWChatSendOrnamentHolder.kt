/*
 * Sent-ornament row built on BaseRightMessageViewHolder. createFooterView inflates the ornament
 * layout into contentRootView and keeps its views. bindContent then picks an image loader by
 * ornamentType. Loading is skipped when the footer views were never found or the message has no
 * OrnamentData.
 */
package msgui.recylcer.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import app.image2.ImageLoader2
import app.api.ImageMode
import app.message.data.Message2
import app.message.data.OrnamentData

class YWChatSendOrnamentHolder(parent: ViewGroup) :
    BaseRightMessageViewHolder<Message2>(parent) {

    private var ornamentView: WebImageProxyView? = null
    private var messageText: TextView? = null

    override fun bindContent(data: Message2) {
        val ornamentData = data.findData(OrnamentData::class.java) ?: return
        val imageView = ornamentView ?: return
        // Type 5 uses the bubble loader and 7 uses the preview-size loader. 10000 uses the
        // special-ornament loader, and every other type uses the ordinary ornament loader, all
        // keyed by ornamentId.
        when(ornamentData.ornamentType){
            5->{//聊天气泡
                ImageLoader2.bubbleLoader().loadBubble(ornamentData.ornamentId,imageView)
            }
            7->{
                ImageLoader2.previewLoader().loadWithSize(ornamentData.ornamentId, ImageMode.ImageSize.Preview,imageView)
            }
            else->{
                if(ornamentData.ornamentType == 10000){
                    ImageLoader2.specialOrnamentLoader().loadSpecialOrnament(ornamentData.ornamentId,imageView)
                }else{
                    ImageLoader2.ornamentLoader().loadOrnament(ornamentData.ornamentId,imageView)
                }
            }
        }
    }

    fun bindExtra(data: Message2) {

    }

    override fun createFooterView(): View? {
        // Returning null here leaves ornamentView unset, so bindContent later returns without
        // loading anything.
        itemView.context ?:return null
        contentRootView ?:return null
        // Because a root is passed, the layout is attached to contentRootView and that root is
        // returned. The lookups below therefore search the whole content area, and this local
        // itemView shadows the holder's own.
        val itemView = View.inflate(itemView.context, R.layout.item_chat_send_ornament, contentRootView)
        ornamentView = itemView.findViewById<WebImageProxyView>(R.id.iv_ornament)
        messageText = itemView.findViewById<TextView>(R.id.message_layout_text)

        return itemView
    }
}
