/*
 * Shows a family notice about an opened box as one chat row: the text says who opened it and what
 * they got, with the opener's name and the reward drawn in an orange colour. bindContent reads the
 * FamilyNoticeData from the message, builds the reward text from rewardType and rewardCnt, and
 * sets the icon. For a gift that is not cached, it shows the row at once and again after the gift
 * request returns. showResult does the formatting and colouring, and it runs each time the text is
 * shown.
 */
package msgui.recylcer.holder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.context.AppContext
import app.gift.ProductDetail
import app.log.Log2
import app.message.data.Message2
import app.message.data.FamilyNoticeData
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import app.image2.ImageLoader2
import gift2.GiftCache
import image.view.WebImageProxyView
import kotlin.jvm.internal.Ref

class YWChatObvaNorOpenBoxResultViewHolder(parent: ViewGroup) :
    BaseMessageViewHolder<Message2>(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_message_open_box_result,
            parent,
            false
        )
    ) {
    /**
     * The constructor's parent, kept in a field.
     */
    private val parentView = parent
    private var dateView: TextView? = null
    private var contentView: TextView? = null
    private var iconView: WebImageProxyView? = null


    /**
     * timeView is assigned here, but its setter stores the view in dateView.
     */
    override fun findViews() {
        timeView = itemView.findViewById(R.id.text_date)
        contentView = itemView.findViewById(R.id.tv_content)
        iconView = itemView.findViewById(R.id.iv_content)
    }

    override fun bindContent(data: Message2) {
        var familyData = data.findData(FamilyNoticeData::class.java)
        // With no notice data or no familyInfo, the message's leaveTime and smsId are logged and
        // no view is changed.
        if (familyData?.familyInfo == null) {
            Log2.error(
                "dataBindingFamilyOpenBoxViewHolder  messageLeaveDt = ${data.leaveTime}" +
                        "  messageID = ${data.smsId}"
            )
            return
        }
        val content = familyData.familyInfo
        val name = content.userName
        val type = content.rewardType
        val number = content.rewardCnt
        // Kept in a Ref so the gift request callback can replace the value after bindContent has
        // returned.
        val giftName = Ref.ObjectRef<String>()
        giftName.element =""
        val giftId = content.rewardID
        // Type 1 is coins with a local drawable as the icon, and type 2 is a gift loaded by
        // rewardID. Any other type shows an empty reward name and leaves the icon as it was.
        when (type) {
            1 -> {
                giftName.element = AppContext.getFormattedString(
                    R.string.vst_string_common_s_xx_d,
                    AppContext.getString(R.string.vst_string_my_wallet_coin_gold_num),
                    number.toString()
                )
                iconView?.let {
                    ImageLoader2.context.displaySized(
                        R.drawable.ic_family_coin_big,
                        it
                    )
                }
            }
            2 -> {
                val detail = GiftCache.getGift(giftId)
                if (detail == null) {
                    // Only used when the gift is not cached. onGiftInfoLoaded writes the name into
                    // giftName once the request finishes, and the row is redrawn if it still shows
                    // this message.
                    GiftCache.requestGift(giftId) {
                            success, detail ->
                         onGiftInfoLoaded(
                             giftName,
                             number,
                             success,
                             detail
                         )
                         Dispatcher.runOnUiThread {
                             // The redraw also needs a successful request with a detail. The
                             // identity check compares references, so a different Message2 object
                             // for the same message counts as a different row.
                             if (success && detail != null && currentData === data)
                                 showResult(name, giftName.element)
                         }
                    }
                } else {
                    giftName.element = AppContext.getFormattedString(
                        R.string.vst_string_common_s_xx_d,
                        detail.displayName,
                        number.toString()
                    )
                }
                iconView?.let {
                    ImageLoader2.imageLoader.loadById(
                        giftId, "m",
                        it
                    )
                }
            }
        }

        // For an uncached gift, this first draw uses the empty reward name.
        showResult(name, giftName.element)
    }

    /**
     * indexOf finds only the first match. If the name also appears earlier in the template, that
     * earlier text is coloured instead.
     */
    private fun showResult(name: String, gift: String) {
        val text = AppContext.getFormattedString(
            R.string.vst_string_notify_family_war_box_open_result,
            name,
            gift
        )
        val ssb = SpannableStringBuilder(text)
        var start = text.indexOf(name)
        // If the name or reward text is not found, indexOf gives -1 and setSpan throws. The catch
        // then skips any spans not yet set, but the text is still shown.
        try {
            ssb.setSpan(
                ForegroundColorSpan(Color.parseColor("#F37749")),
                start,
                start + name.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            start = text.indexOf(gift)
            ssb.setSpan(
                ForegroundColorSpan(Color.parseColor("#F37749")),
                start,
                start + gift.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (exception: Exception) {
        }
        contentView?.text = ssb
    }

    companion object {
        /**
         * In the companion, so it holds no reference to the holder. It only writes the shared Ref,
         * and does so on the UI thread. A failed request or a null detail leaves the name
         * unchanged, and a null displayName becomes an empty string.
         */
        private fun onGiftInfoLoaded(giftName: Ref.ObjectRef<String>,
                                     number: Int, success: Boolean,
                                     detail: ProductDetail?) {
            if (!success || detail == null)
                return
            Dispatcher.runOnUiThread{
                giftName.element = AppContext.getFormattedString(
                    R.string.vst_string_common_s_xx_d,
                    detail.displayName ?: "",
                    number.toString()
                )
            }
        }
    }

    /**
     * Backed by dateView, so the base class and this holder use the same date TextView.
     */
    override var timeView: TextView?
        get() = dateView
        set(value) {
            dateView = value
        }


}
