/*
 * Shows a chat tip with a say-hi line naming the sender and a distance label. findViews caches the
 * date view and two text views. bindContent reads the TagData2 attached to the message, passes its
 * tagId to formatDistance as metres, and sets a greeting with emoji parsed into a spannable.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.context.AppContext
import app.message.data.Message2
import app.message.data.TagData2
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class YWChatFromMapTipsHolder(parent: ViewGroup):BaseMessageViewHolder<Message2>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_from_map_tips, parent, false)
) {
    private var tvUserNameTips: TextView? = null
    private var tvDistanceTips: TextView? = null
    /**
     * 根据距离(m)数字 格式化成显示文字
     * @param distanceAn  距离（m）
     * @return 如 2.5km
     */
    private fun formatDistance(distanceAn: Int): String {
        // Under 1000 m the integer fills the metre format. Up to 2,000,000 m inclusive the value
        // switches to kilometres. Anything larger gets a fixed text with no number.
        return if (distanceAn < 1000) {
            String.format(Locale.ENGLISH, AppContext.getString(R.string.vst_string_message_send_map_distance_an), distanceAn)
        } else if (distanceAn <= 2000000) {
            // Pattern 0.## keeps at most two decimals and drops trailing zeros, so 2500 m gives
            // 2.5 and 1000 m gives 1. English symbols force a dot separator whatever the device
            // locale is.
            val df = DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH))//保留几位小数
            val km = df.format(distanceAn / 1000.0)//米转千米  double类型
            String.format(Locale.ENGLISH, AppContext.getString(R.string.vst_string_message_send_map_distance_km), km)
        } else {
            // 超过 2000km
            AppContext.getString(R.string.vst_string_message_send_map_distance_morethan)
        }
    }

    override fun findViews() {
        timeView = itemView?.findViewById(R.id.text_date)
        tvUserNameTips = itemView?.findViewById(R.id.tv_user_name_tips)
        tvDistanceTips = itemView?.findViewById(R.id.tv_distance_tips)
    }

    override fun bindContent(data: Message2) {
        // Without a TagData2, binding stops here and the views keep their current text.
        val tagData2 = data.findData(TagData2::class.java) ?: return

        //距离显示
        tvDistanceTips?.text = formatDistance(tagData2.tagId)

        //昵称解析emoji显示
        val nameString = String.format(Locale.ENGLISH, AppContext.getString(R.string.vst_string_message_send_map_sayhi), data.userName)
        // Emoji in the user name become small emoji spans.
        val nameSpannable = ParseIOSEmoji.getContainFaceString(itemView.context, nameString, ParseIOSEmoji.EmojiType.SMALL)
        tvUserNameTips?.text = nameSpannable
    }
}
