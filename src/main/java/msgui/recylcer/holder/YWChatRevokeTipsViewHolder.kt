/*
 * Shows a revoke notice as a full-width tips row. The layout is inflated from the application
 * context with no parent, findViews picks up the tips view, and bindContent resets the row's
 * layout params before handing the message to MessageTipsView. The timeView override redirects the
 * base class's time field to dateView, which the init block looks up.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.context.AppContext
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemMessageTipsBinding
import message.widget.MessageTipsView
import app.message.data.Message2

class YWChatRevokeTipsViewHolder : BaseMessageViewHolder<Message2>(ItemMessageTipsBinding.inflate(
    LayoutInflater.from(AppContext.getContext())
).root) {
    private var tipsView: MessageTipsView? = null
    private var dateView: TextView? = null

    init {
        // The cast is non-null, so a layout without text_date throws here.
        dateView = itemView.findViewById<View>(R.id.text_date) as TextView
    }

    override fun findViews() {
        tipsView = itemView.findViewById<View>(R.id.item_tips_view) as MessageTipsView
    }

    override fun bindContent(data: Message2) {
        // Because the root was inflated without a parent, it gets no layout params from the list,
        // so each bind sets full width and wrap-content height.
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        itemView.layoutParams = params
        tipsView?.bind(data, 5)
    }

    /**
     * Reads and writes of timeView by the base class land on dateView.
     */
    override var timeView: TextView?
        get() = dateView
        set(value) {
            dateView = value
        }
}
