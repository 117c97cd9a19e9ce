/*
 * Shows a received ornament message: an image of the ornament plus view and use buttons. findViews
 * fills the base class's time, avatar and noble icon fields and this holder's own views.
 * bindContent reads OrnamentData from the message, picks an image loader by ornamentType and
 * rebinds both buttons. Each button posts a MessageProxy message carrying the ornament id and
 * type.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import app.image2.ImageLoader2
import app.api.ImageMode
import app.message.data.Message2
import app.message.data.OrnamentData

class YWChatRecvOrnamentHolder(private val parent: ViewGroup) :
    BaseMessageViewHolder<Message2>(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_chat_message_recv_ornament,
            parent,
            false
        )
    ) {
    private var ornamentView: WebImageProxyView? = null
    private var superAccountIconView: ImageView? = null
    private var viewButton: TextView? = null
    private var useButton: TextView? = null

    override fun findViews() {
        timeView = itemView.findViewById<TextView>(R.id.left_text_date)
        avatarView = itemView.findViewById<WebImageProxyView>(R.id.left_icon_avatar)
        superAccountIconView = itemView.findViewById(R.id.left_layout_super_account_icon)
        nobleIconView = itemView.findViewById<WebImageProxyView>(R.id.nobleIcon)
        useButton = itemView.findViewById(R.id.tv_use)
        viewButton = itemView.findViewById(R.id.tv_view)
        ornamentView = itemView.findViewById(R.id.iv_ornament)
    }

    override fun bindContent(message: Message2) {
        // A message without OrnamentData returns early, so the image and button listeners keep
        // whatever an earlier bind set.
        val ornamentData = message.findData(
            OrnamentData::class.java
        ) ?: return
        // Ornament types 10000, 5 and 7 each use their own image loader.
        if (ornamentData.ornamentType == 10000) {
            // The mutable property is copied to a local so the null check still holds at the call.
            val view = ornamentView
            if (view != null) {
                ImageLoader2.frameLoader()
                    .loadImage(ornamentData.ornamentId, view)
            }
        } else if (ornamentData.ornamentType == 5) {
            val view = ornamentView
            if (view != null) {
                ImageLoader2.giftLoader()
                    .showImage(ornamentData.ornamentId, view)
            }
        } else if (ornamentData.ornamentType == 7) {
            val view = ornamentView
            if (view != null) {
                ImageLoader2.decorationLoader()
                    .loadImage(
                        ornamentData.ornamentId,
                        ImageMode.ImageSize.Preview,
                        view
                    )
            }
        } else {
            // Any other type goes to the general ornament loader, which receives the view even
            // when it is null.
            ImageLoader2.ornamentLoader().loadImage(ornamentData.ornamentId, ornamentView)
        }
        if (viewButton != null) {
            // Listeners are replaced on each bind so they capture this message's ornament, not one
            // from an earlier message shown in a recycled row.
            viewButton!!.setOnClickListener { v: View? -> sendViewMessage(ornamentData, v) }
        }
        if (useButton != null) {
            useButton!!.setOnClickListener { v: View? -> sendUseMessage(ornamentData, v) }
        }
    }

    /**
     * Posts code 40300014 through MessageProxy with the ornament id and type; the tapped view is
     * not passed on.
     */
    private fun sendViewMessage(
        ornamentData: OrnamentData,
        v: View?
    ) {
        MessageProxy.sendMessage(
            40300014,
            ornamentData.ornamentId,
            ornamentData.ornamentType
        )
    }

    /**
     * Same shape as sendViewMessage, but with code 40300013.
     */
    private fun sendUseMessage(ornamentData: OrnamentData, v: View?) {
        MessageProxy.sendMessage(
            40300013,
            ornamentData.ornamentId,
            ornamentData.ornamentType
        )
    }
}
