/*
 * Turns a chat message that carries a challenge result into a row showing the winner's and loser's
 * avatars, the winner's name and up to five gift slots. findViews stores the views in fields and
 * in two matching arrays of gift images and gift counts. bindContent reads those fields through
 * safe calls, so a view that is missing is skipped. Tapping either avatar opens that user's
 * profile, but only from a running Activity. On each bind the gift slots are first hidden, and
 * then only the gifts with a positive score are shown.
 */
package msgui.recylcer.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.context.AppContext
import app.emoji.image.AvatarDisplayer
import roomnotify.ChallengeResultData
import cn.velmeria.lmkit.ui.ActivityHelper
import cn.velmeria.pengpeng.R
import app.image2.ImageLoader2
import friend.FriendHomeUI
import app.gift.ItemRank
import image.view.WebImageProxyView
import app.message.data.Message2
import app.ui.ProfileTypeHelper

class YWChatChallengeResultViewHolder(parent: ViewGroup) :
    BaseMessageViewHolder<Message2>(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_room_daodao_challenge_result_notify, parent, false)) {
    /**
     * These stay null until findViews runs, and bindContent only reaches them through safe calls.
     */
    private var winnerAvatar: WebImageProxyView? = null
    private var winnerName: TextView? = null
    private var loserAvatar: WebImageProxyView? = null
    private var giftContainer: View? = null

    /**
     * The two arrays match by index: slot i of giftImages and slot i of giftCounts show the same
     * gift.
     */
    private var giftImages: Array<WebImageProxyView?>? = null
    private var giftCounts: Array<TextView?>? = null



    override fun findViews() {
        winnerAvatar = itemView.findViewById(R.id.winner_avatar)
        winnerName = itemView.findViewById(R.id.winner_name)
        loserAvatar = itemView.findViewById(R.id.loser_avatar)
        giftContainer = itemView.findViewById(R.id.gift_container)

        // Five slots match the five gift and gift_num ids looked up below, so the layout can show
        // at most five gifts.
        giftImages = arrayOfNulls(5)

        giftCounts = arrayOfNulls(5)
        giftImages!![0] = itemView.findViewById(R.id.gift1)
        giftCounts!![0] = itemView.findViewById(R.id.gift_num1)

        giftImages!![1] = itemView.findViewById(R.id.gift2)
        giftCounts!![1] = itemView.findViewById(R.id.gift_num2)

        giftImages!![2] = itemView.findViewById(R.id.gift3)
        giftCounts!![2] = itemView.findViewById(R.id.gift_num3)

        giftImages!![3] = itemView.findViewById(R.id.gift4)
        giftCounts!![3] = itemView.findViewById(R.id.gift_num4)

        giftImages!![4] = itemView.findViewById(R.id.gift5)
        giftCounts!![4] = itemView.findViewById(R.id.gift_num5)
    }


    override fun bindContent(data: Message2) {
        val roomItem = data.findData(ChallengeResultData::class.java)
        // Without a ChallengeResultData nothing is rebound, so the views keep whatever an earlier bind
        // set.
        if (roomItem == null) {
            return
        }
        // Each avatar is loaded by user id at the "xxs" size.
        winnerAvatar?.let {
            ImageLoader2.avatarLoader().displayAvatar(
                roomItem.winnerId,
                it,
                "xxs"
            )
        }
        loserAvatar?.let {
            ImageLoader2.avatarLoader().displayAvatar(
                roomItem.loserId,
                it,
                "xxs"
            )
        }

        // The listener holds the roomItem from this bind, and the next bind replaces the listener.
        // If the context is not an Activity, or the Activity is not running, a tap does nothing.
        winnerAvatar?.setOnClickListener {
            val activity = itemView.context
            if (activity != null && activity is Activity && ActivityHelper.isActivityRunning(activity)) {
                FriendHomeUI.startActivity(
                    activity,
                    roomItem.winnerId,
                    0, 2,
                    activity.javaClass.simpleName, ProfileTypeHelper.getSelfProfileType()
                )
            }
        }


        // This works like the winner's listener but opens the loser's profile.
        loserAvatar?.setOnClickListener {
            val activity = itemView.context
            if (activity != null && activity is Activity && ActivityHelper.isActivityRunning(activity)) {
                FriendHomeUI.startActivity(
                    activity,
                    roomItem.loserId,
                    0, 2,
                    activity.javaClass.simpleName, ProfileTypeHelper.getSelfProfileType()
                )
            }
        }
        // 名字
        winnerName?.text = roomItem.winnerName
        // The holder is reused, so every slot is hidden first; slots past the gift count then
        // stay hidden.
        giftImages?.forEach {
            it?.visibility = View.GONE
        }

        giftCounts?.forEach {
            it?.visibility = View.GONE
        }
        if (roomItem.gifts.size > 0) {

            giftContainer?.visibility = View.VISIBLE
            // Gift index i drives slot i.
            for (index in 0 until minOf(roomItem.gifts.size, giftImages?.size ?: 0)) {

                // Each gift is an ItemRank. A score of zero or less
                // hides both the image and its count.
                giftImages?.get(index)?.visibility = if ((roomItem.gifts[index] as ItemRank).score > 0) View.VISIBLE else View.GONE
                giftCounts?.get(index)?.visibility = if ((roomItem.gifts[index] as ItemRank).score > 0) View.VISIBLE else View.GONE

                val url2one = giftImages?.get(index)
                url2one?.let {
                    // The gift picture is loaded by the ItemRank's itemId at the "m" size. This
                    // runs even when the slot was just hidden for a score of zero or less.
                    ImageLoader2.itemLoader().displayImage((roomItem.gifts[index] as ItemRank).itemId, "m", it)
                }

                giftCounts?.get(index)?.let {
                    // The score goes into the unit format string, so a score of 3 fills the
                    // format's placeholder with 3.
                    it.text = String.format(AppContext.getString3(R.string.chat_room_challenge_daodao_get_unit), (roomItem.gifts[index] as ItemRank).score)
                }
            }
        } else {
            // With no gifts the whole gift row is hidden, not just the slots.
            giftContainer?.visibility = View.GONE
        }
    }
}
