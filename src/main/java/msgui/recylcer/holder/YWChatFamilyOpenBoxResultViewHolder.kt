/*
 * Shows a family notice saying who opened a box and what they got, with both parts coloured.
 * bindContent reads the FamilyMsg from the message and builds the reward text from rewardType.
 * Type 1 shows a coin amount with a fixed coin icon, and type 2 shows a gift name and count with
 * the gift's image. showContent puts this into the full sentence and colours the name and the
 * reward. If the gift is not in GiftCache yet, the sentence is shown at once with an empty reward,
 * then drawn again once the gift arrives, but only if the holder still shows the same message.
 */
package msgui.recylcer.holder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.context.AppContext
import app.emoji.image.WebImageDisplayer
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import app.family2.FamilyMsg
import app.image2.ImageLoader2
import app.gift.ProductDetail
import gift2.GiftCache
import image.view.WebImageProxyView
import app.log.Log2
import app.message.data.Message2
import app.message.data.FamilyNoticeData

class YWChatFamilyOpenBoxResultViewHolder(parent: ViewGroup) :
	BaseMessageViewHolder<Message2>(
		LayoutInflater.from(parent.context)
			.inflate(R.layout.item_message_open_box_result, parent, false)
	) {
	private var dateView: TextView? = null
	private var contentText: TextView? = null
	private var iconView: WebImageProxyView? = null
	private val parentView: ViewGroup = parent
	override fun findViews() {
		timeView = itemView.findViewById(R.id.text_date)
		contentText = itemView.findViewById(R.id.tv_content)
		iconView = itemView.findViewById(R.id.iv_content)
	}

	override fun bindContent(data: Message2) {
		val familyNotice = data.findData(FamilyNoticeData::class.java)
		val familyMsg: FamilyMsg? = familyNotice?.familyInfo
		// When there is no family info, the leave time and message id are logged and the views
		// keep their earlier content.
		if (familyMsg == null) {
			Log2.log(
				"dataBindingFamilyOpenBoxViewHolder  "
						+ "messageLeaveDt = " + data.leaveTime + "  messageID = " + data.smsId
			)
			return
		}
		val userName = familyMsg.userName
		val rewardType = familyMsg.rewardType
		val rewardCnt = familyMsg.rewardCnt
		val rewardID = familyMsg.rewardID
		var giftStr = ""
		// Any other rewardType leaves giftStr empty, and the icon keeps whatever image it had
		// before.
		when (rewardType) {
			1 -> {
				giftStr = AppContext.getFormattedString(
					R.string.vst_string_common_s_xx_d,
					AppContext.getString3(R.string.vst_string_my_wallet_coin_gold_num),
					"" + rewardCnt
				)
				iconView?.let {
					ImageLoader2.resourceLoader().displayResource(
						R.drawable.ic_family_coin_big,
						it
					)
				}
			}

			2 -> {
				val gift: ProductDetail? = GiftCache.getGift(rewardID)
				if (gift == null) {
					// On a cache miss the gift is fetched without waiting. If the request fails or
					// returns no detail, the sentence with an empty reward stays on screen.
					GiftCache.requestGift(rewardID) { status: Boolean, detail: ProductDetail? ->
						if (status && detail != null) {
							Dispatcher.runOnUiThread {
								giftStr = AppContext.getFormattedString(
									R.string.vst_string_common_s_xx_d,
									detail.displayName,
									"" + rewardCnt
								)
								// The holder may show another message by now.
								if (currentData === data) {
									showContent(userName, giftStr)
								}
							}
						}
					}
				} else {
					giftStr = AppContext.getFormattedString(
						R.string.vst_string_common_s_xx_d,
						gift.displayName, "" + rewardCnt
					)
				}
				ImageLoader2.giftLoader().displayGiftImage(rewardID, "m", iconView)
			}
		}
		// This runs on every path. On a cache miss giftStr is still empty at this point.
		showContent(userName, giftStr)
	}

	private fun showContent(userName: String, giftStr: String) {
		val str: String = AppContext.getFormattedString(
			R.string.vst_string_notify_family_box_open_result, userName, giftStr
		)
		val builder = SpannableStringBuilder(str)
		// indexOf finds the first match. If the name is not found it returns -1, setSpan throws,
		// and the catch leaves the text without colour; the gift span is skipped as well. An empty
		// giftStr matches at index 0, which gives a zero-length span.
		val str1Index = str.indexOf(userName)
		try {
			builder.setSpan(
				ForegroundColorSpan(Color.parseColor("#F37749")),
				str1Index,
				str1Index + userName.length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			)
			val str2Index = str.indexOf(giftStr)
			builder.setSpan(
				ForegroundColorSpan(Color.parseColor("#F37749")),
				str2Index,
				str2Index + giftStr.length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
			)
		} catch (e: Exception) {
		}
		// The text is set even when colouring failed, so the plain sentence still shows.
		contentText?.text = builder
	}

	/**
	 * The date view is stored through timeView, set from findViews, and handed back here.
	 */
	override var timeView: TextView?
	    get() = dateView
	    set(value) {
	        dateView = value
	    }

}
