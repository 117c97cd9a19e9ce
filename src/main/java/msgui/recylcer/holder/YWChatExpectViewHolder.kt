/*
 * Shows an expect chat message: bindContent puts an icon in front of the ExpectData content and
 * picks one of two tip strings depending on who wrote it.
 */
package msgui.recylcer.holder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.context.AppContext
import cn.velmeria.common.torvedor.base.manager.MasterManager
import cn.velmeria.pengpeng.R
import app.message.data.Message2
import app.message.data.ExpectData

class YWChatExpectViewHolder(parent: ViewGroup) :
	BaseMessageViewHolder<Message2>(
		LayoutInflater.from(parent.context).inflate(R.layout.item_message_expect, parent, false)) {
	private var contentText: TextView? = null
	private var tipText: TextView? = null

	override fun findViews() {
		contentText = itemView.findViewById(R.id.tvExpectContent)
		tipText = itemView.findViewById(R.id.tvExpectTip)
	}

	override fun bindContent(data: Message2) {
		val expectData = data.findData(ExpectData::class.java) ?: return
		// The "_" is a one-character placeholder that the ImageSpan over range 0 to 1 draws as the
		// icon, so the content text starts at index 1.
		val builder = SpannableStringBuilder("_").append(expectData.content)
		val span = ImageSpan(AppContext.getContext(), R.drawable.icon_publish_meet)
		builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
		contentText?.text = builder
		// The first tip string is used only when the data's userId equals
		// MasterManager.getMasterId(); any other id gets the second.
		tipText?.setText(if (expectData.userId == MasterManager.getMasterId()) R.string.vst_string_meet_prologue else R.string.vst_string_meet_ta_prologue)
	}
}
