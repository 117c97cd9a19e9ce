/*
 * Shows a system tip row. MessageTipsView draws the tip itself, while the date comes from the base
 * bindTime and is hidden for the first item in the list.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.velmeria.pengpeng.R
import app.family.notify.GroupType
import message.widget.MessageTipsView
import app.message.data.Message2

class YWTipsViewHolder(
    private val groupType: GroupType,
    parent: ViewGroup
) : BaseMessageViewHolder<Message2>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_message_tips, parent, false)
) {
    private var tipsView: MessageTipsView? = null
    private var dateText: TextView? = null

    init {
        // The date view is found at construction, not in findViews; timeView returns it.
        dateText = itemView.findViewById<View>(R.id.text_date) as TextView
    }

    override fun findViews() {
        tipsView = itemView.findViewById<View>(R.id.item_tips_view) as MessageTipsView
    }

    override fun bindContent(data: Message2) {
        // Replaced on every bind, so the row always spans the full width and wraps its height,
        // whatever params it had before.
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The first argument is true only when the holder was created for GroupType.FAMILY.
        tipsView?.bindTips(groupType == GroupType.FAMILY, data, 428)
    }

    override fun bindTime(data: Message2) {
        super.bindTime(data)
        // Runs after super.bindTime, so the first row never shows a date even if the base class
        // made it visible.
        if (itemPosition == 0) {
            timeView?.setVisibility(View.GONE)
        }
    }

    /**
     * Backed by dateText, so base-class reads and writes reach the view found in init.
     */
    override var timeView: TextView?
        get() = dateText
        set(value) {
            dateText = value
        }
}
