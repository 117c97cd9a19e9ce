/*
 * Lists a user's ranked gifts in a RecyclerView, under a title row at position 0 that appears only
 * when there is at least one gift. Gift rows map adapter position to list index by subtracting
 * one, so getItemCount, getItemViewType and getGift all depend on that single header offset. A row
 * shows either the gift name with a default icon or the score with a loaded image, depending on
 * whether the score is zero. Tapping a row resolves the gift's type id, asking GiftCache for it
 * when it is unknown, before it opens the animation screen.
 */
package profile.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import chatroom.core.MemberGiftAnimationUI

import cn.velmeria.pengpeng.R

import app.image2.ImageLoader2

import gift2.GiftCache

import image.view.WebImageProxyView

import app.gift.ItemRank

class ProfileGiftAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows that follow the header. addGifts appends to this list, and getGiftList returns this
     * same instance, so outside changes reach the adapter directly but appear only after the
     * caller sends a notify.
     */
    private val giftList = ArrayList<ItemRank>()

    override fun getItemCount(): Int {
        // One extra row for the title header
        return if (giftList.size > 0) {
            giftList.size + 1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is H2TitleHolder) {
            holder.titleView.setText(R.string.gift)
            holder.arrowView.visibility = View.INVISIBLE
            // Clears any listener left from earlier use so the header ignores taps.
            holder.itemView.setOnClickListener(null)
        } else if (holder is GiftPanelHolder) {
            val giftItem = getGift(position)
            holder.giftId = giftItem.itemId
            // A zero score shows the gift's name and a default icon. Any other score shows the
            // number and loads the image for itemId with the "m" argument.
            if (giftItem.score == 0) {
                holder.countView!!.text = GiftCache.getGiftName(giftItem.itemId)
                ImageLoader2.displayer.displayResource2(R.drawable.profile_default_gift_icon, holder.iconView!!)
            } else {
                holder.countView!!.text = giftItem.score.toString()
                ImageLoader2.loader.displayAvatar(giftItem.itemId, "m", holder.iconView!!)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only type 0 becomes the header; any other type, such as 12, inflates a gift row.
        return if (viewType == 0) {
            H2TitleHolder(inflater.inflate(R.layout.header_profile_h2, parent, false))
        } else {
            GiftPanelHolder(inflater.inflate(R.layout.item_profile_gift, parent, false))
        }
    }

    /**
     * Ignores null and does not notify the adapter, so callers must refresh the list themselves.
     */
    fun addGifts(giftItems: List<ItemRank>?) {
        giftItems?.let { giftList.addAll(it) }
    }

    fun getGiftList(): ArrayList<ItemRank> {
        return giftList
    }

    fun getGift(position: Int): ItemRank {
        // Position 1 maps to index 0 because position 0 is the header; passing 0 would index -1
        // and throw.
        return giftList[position - 1]
    }

    /**
     * Uses the position as the id, so ids follow rows and not gifts.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEW_TYPE_TITLE
        } else {
            VIEW_TYPE_GIFT
        }
    }

    inner class GiftPanelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val iconView: WebImageProxyView? = itemView.findViewById(R.id.icon_item_gift)
        val countView: TextView? = itemView.findViewById(R.id.text_item_gift_count)
        /**
         * Rewritten on every bind with the row's itemId.
         */
        var giftId = 0

        private fun startGiftAnimation(giftTypeId: Int, giftItem: ItemRank) {
            // Zero-score gifts never open the animation screen.
            if (giftItem.score != 0) {
                MemberGiftAnimationUI.startActivity(itemView.context, giftTypeId)
            }
        }

        init {
            itemView.setOnClickListener {
                // A row with no adapter position, for example during a removal, ignores the tap.
                if (RecyclerView.NO_POSITION == bindingAdapterPosition) return@setOnClickListener

                val giftItem = getGift(bindingAdapterPosition)
                val giftTypeId = GiftCache.getGiftTypeId(giftItem.itemId)
                // A cached type id of 0 is treated as unknown and fetched by itemId; the animation
                // starts from the returned productId only when the request succeeds.
                if (giftTypeId == 0) {
                    GiftCache.requestGiftById(giftItem.itemId) { success, giftInfo ->
                        if (success) {
                            startGiftAnimation(giftInfo!!.productId, giftItem)
                        }
                    }
                } else {
                    startGiftAnimation(giftTypeId, giftItem)
                }
            }
        }
    }

    companion object {
        /**
         * The header uses 0 and gift rows use 12, although onCreateViewHolder only checks for 0.
         */
        private const val VIEW_TYPE_TITLE = 0
        private const val VIEW_TYPE_GIFT = 12
    }
}
