/*
 * Renders a tutor message step with a title, the first task and its reward, a feedback footer, a
 * shard count, a gift image and a send-flower button. bindContent reads the TutorMessage from the
 * Message2 and parses exitInfo as JSON to get the gift product id. It then checks a setting keyed
 * by getUserID() to decide whether the button is drawn active or greyed. Tapping the active button
 * greys it out, logs the click, requests the gift for the message's user and sends a text message
 * through MessageProxy.
 */
package msgui.recylcer.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.CommonWebApi
import app.common.UserCardManager
import app.context.AppContext
import app.image2.ImageLoader2
import app.message.data.Message2
import app.message.data.TutorMessage
import app.settings.SettingsStore
import apprentice.MasterHelper
import cn.velmeria.common.torvedor.utils.MessageProxy
import cn.velmeria.pengpeng.R
import image.view.WebImageProxyView
import org.json.JSONException
import org.json.JSONObject
import request.GiftRequests

class YWChatApprenticeStepTwoHolder(parent: ViewGroup) :
    BaseMessageViewHolder<Message2>(
        LayoutInflater.from(parent.context).inflate(R.layout.item_message_apprentice_step_two, parent, false)
    ) {

    private var shardContainer: ConstraintLayout? = null
    private var shardCountView: TextView? = null
    private var shardPointView: ImageView? = null

    private var helpIcon: ImageView? = null
    private var flowerImage: WebImageProxyView? = null
    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var rewardView: TextView? = null
    private var footersView: TextView? = null
    private var sendFlowerButton: Button? = null
    private var sendFlowerIcon: ImageView? = null

    override fun findViews() {
        timeView = itemView.findViewById(R.id.item_text_date)

        helpIcon = itemView.findViewById(R.id.item_apprentice_help)
        flowerImage = itemView.findViewById(R.id.item_apprentice_flower)
        titleView = itemView.findViewById(R.id.item_apprentice_title)
        contentView = itemView.findViewById(R.id.item_apprentice_content)
        rewardView = itemView.findViewById(R.id.item_apprentice_reward_content)
        footersView = itemView.findViewById(R.id.item_apprentice_footers)
        sendFlowerButton = itemView.findViewById(R.id.item_apprentice_send_flower_button)
        sendFlowerIcon = itemView.findViewById(R.id.item_apprentice_send_flower_imageView)

        shardContainer = itemView.findViewById(R.id.container_shard)
        shardCountView = itemView.findViewById(R.id.tv_shard_count)
        shardPointView = itemView.findViewById(R.id.iv_shard_point)
    }

    override fun bindContent(data: Message2) {
        // With no TutorMessage, everything except the help listener is skipped, so the views keep
        // what earlier binds set.
        val tipsData = data.findData(TutorMessage::class.java)

        tipsData?.let {
            titleView?.text = it.title

            val taskList = tipsData.taskList

            // Only index 0 is used: with tasks [a, b, c] the content and reward views show a's
            // fields, and an empty list leaves both views unchanged.
            repeat(taskList.size) { index ->
                if (index == 0) {
                    contentView?.text = taskList[index].content
                    rewardView?.text = taskList[index].rewardContent
                }
            }

            footersView?.text = it.feedbackType

            shardContainer?.visibility = if (it.lessonStatus > 0) View.VISIBLE else View.GONE
            shardCountView?.text = it.lessonStatus.toString()

            try {
                // exitInfo must be JSON that holds product_id. If parsing or the key lookup throws
                // JSONException, the gift image and button setup below are skipped, and the button
                // keeps its look and listener from any earlier bind.
                val productId = JSONObject(it.exitInfo)["product_id"] as Int
                ImageLoader2.get().loadGiftImage(productId, "m", flowerImage)

                // The key joins getUserID() with a fixed suffix, so the greyed state is stored per
                // getUserID() value rather than per message.
                val sendFlowerKey = "${getUserID()}flower"
                // A true setting draws the button greyed and removes its listener; false draws it
                // active and attaches the send handler.
                if (SettingsStore.getBooleanSetting(sendFlowerKey, false)) {
                    sendFlowerButton?.setBackgroundResource(R.drawable.bg_apprentice_button_shape)
                    sendFlowerIcon?.setImageResource(R.drawable.item_message_apprentice_gold_balloon_gray)
                    sendFlowerButton?.isClickable = false
                    sendFlowerButton?.isFocusable = false
                    sendFlowerButton?.setOnClickListener(null)
                } else {
                    sendFlowerButton?.setBackgroundResource(R.drawable.bg_common_dialog_btn)
                    sendFlowerIcon?.setImageResource(R.drawable.item_message_apprentice_gold_balloon)
                    sendFlowerButton?.setOnClickListener {
                        // The button is disabled and its listener cleared before any request, so
                        // further taps on this view do nothing until a later bind attaches the
                        // handler again.
                        sendFlowerButton?.setBackgroundResource(R.drawable.bg_apprentice_button_shape)
                        sendFlowerIcon?.setImageResource(R.drawable.item_message_apprentice_gold_balloon_gray)
                        sendFlowerButton?.isClickable = false
                        sendFlowerButton?.isFocusable = false
                        sendFlowerButton?.setOnClickListener(null)

                        CommonWebApi.insertRookieGuideClickLog(data.userId, 2, null)

                        val userName = UserCardManager.getUserName2(data.userId)
                        // The gift request passes the master card's user name, the message's
                        // userId, and that user's name from UserCardManager.
                        GiftRequests.tutorGiveRookieGift(
                            UserCardManager.getMasterCard().userName,
                            data.userId,
                            userName
                        )
                        MessageProxy.sendMessage(
                            40620001,
                            AppContext.getString(R.string.vst_string_apprentice_send_flower_message)
                        )
                    }
                }
            } catch (e: JSONException) {
                // The failure is only printed; the title, task, footer and shard views set above
                // stay bound.
                e.printStackTrace()
            }
        }

        // The help icon opens the strategy page with the tapped view's context and ignores taps
        // without one.
        helpIcon?.setOnClickListener {
            MasterHelper.openStrategyPage(it?.context ?: return@setOnClickListener)
        }
    }

}
