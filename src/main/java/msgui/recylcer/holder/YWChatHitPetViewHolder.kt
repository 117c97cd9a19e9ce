/*
 * Shows the hit-pet game notice. bindContent reads MatchGameData, loads the paired avatar,
 * shortens both names, formats the sentence and colors the two names with spans.
 */
package msgui.recylcer.holder

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.velmeria.pengpeng.R
import app.context.AppContext
import app.image2.ImageLoader2
import image.view.CircleWebImageProxyView
import app.message.data.MatchGameData
import app.message.data.Message2

class YWChatHitPetViewHolder(parent: ViewGroup) : BaseMessageViewHolder<Message2>(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_room_daodao_hit_pet, parent, false)) {
    private var messageText: TextView? = null
    private var hitAvatarView: CircleWebImageProxyView? = null
    override fun findViews() {
        messageText = itemView.findViewById(R.id.item_chat_room_daodao_hit_pet_msg)
        hitAvatarView = itemView.findViewById(R.id.item_chat_room_daodao_hit_pet_avatar)
    }

    override fun bindContent(data: Message2) {
        val hitPetData = data.findData(MatchGameData::class.java) ?: return
        hitAvatarView?.let {
            it.visibility = View.VISIBLE
            ImageLoader2.instance.getAvatarLoader().loadAvatar(hitPetData.getPairId(), it)
        }
        // Names are shortened before formatting so the span offsets below match the text actually
        // shown.
        val userName: String = truncateName(hitPetData.getUserName())
        val petName: String = truncateName(hitPetData.getPairName())
        val format: String = AppContext.getContext().getString(R.string.vst_string_chat_room_daodao_hit_pet_format_an, userName, petName)
        // Searching from userName.length skips the user name at the start, so a pet name equal to
        // the user name still finds its own occurrence.
        val start1: Int = format.indexOf(petName, userName.length + 0)
        val stringBuilder = SpannableStringBuilder(format)
        // The first span covers characters 0 to userName.length, which matches the user name when
        // the format places it first; the ARGB literal needs toInt because it exceeds the Int
        // range.
        stringBuilder.setSpan(ForegroundColorSpan(0xFFFFC21C.toInt()), 0, userName.length, 0)
        stringBuilder.setSpan(ForegroundColorSpan(0xFFFFC21C.toInt()), start1, start1 + petName.length, 0)
        messageText?.text = stringBuilder
    }

    private fun truncateName(name: String): String {
        var name = name
        // Names over six characters keep five and add an ellipsis, so "abcdefgh" becomes
        // "abcde...", eight characters shown; empty names pass through unchanged.
        if (!TextUtils.isEmpty(name) && name.length > 6) {
            name = name.substring(0, 6 - 1) + "..."
        }
        return name
    }
}
