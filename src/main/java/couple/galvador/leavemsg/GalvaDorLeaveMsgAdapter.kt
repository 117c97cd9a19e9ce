/*
 * Displays a list of leave messages in a RecyclerView, one row per message, with a pinned marker,
 * the sender's avatar, the sender's name fetched asynchronously, the send date and emoji-rendered
 * content. Each row's "more" icon opens a PopupWindow anchored to it, which offers set top or
 * cancel, accuse and delete, depending on mode. A choice is passed to listener as the message plus
 * an action code. setData swaps the whole list and triggers a full rebind, and each row's root tag
 * holds the sender id so late name results for a recycled row are dropped.
 */
package couple.galvador.leavemsg

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.common.torvedor.base.model.UserCard
import cn.velmeria.common.torvedor.base.model.UserHonor
import cn.velmeria.lmkit.ui.OnSingleClickListener
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.lmkit.utils.DateUtil
import cn.velmeria.lmkit.utils.ParseIOSEmoji
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorLeaveMsgActionViewBinding
import cn.velmeria.pengpeng.databinding.LayoutGalvaDorLeaveMsgItemViewBinding

import common.ui.UserDisplayHelper
import app.galvador.GalvaDorLeaveMsg
import app.display2.DisplayUtils
import app.image2.ImageLoader2

import java.util.Date

class GalvaDorLeaveMsgAdapter : RecyclerView.Adapter<GalvaDorLeaveMsgAdapter.LeaveMsgItemViewHolder>() {

    class LeaveMsgItemViewHolder(val binding: LayoutGalvaDorLeaveMsgItemViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Receives the message whose menu was used. The set-top entry sends 0 instead of
     * ITEM_ACTION_TYPE_SET_TOP when the message is already pinned, so the listener tells unpin
     * from pin by the code alone.
     */
    interface OnItemActionListener {
        fun onItemAction(leaveMsg: GalvaDorLeaveMsg, action: Int) //1 置顶 2 举报 3 删除
    }

    companion object {
        const val ITEM_ACTION_TYPE_SET_TOP = 1
        const val ITEM_ACTION_TYPE_ACCUSE = 2
        const val ITEM_ACTION_TYPE_DELETE = 3
    }

    // 0 only allows accusing a message; any other value also allows set top and delete
    var mode = 1
    /**
     * When null, menu taps only dismiss the popup.
     */
    var listener : OnItemActionListener? = null

    /**
     * Read by position in both binding and the more-icon click, so it must match what the adapter
     * last reported through getItemCount.
     */
    private var items: List<GalvaDorLeaveMsg> = listOf()

    override fun onBindViewHolder(holder: LeaveMsgItemViewHolder, position: Int) {
        with(holder) {
            val item = items[position]
            with(item) {
                bindTopGroup(item, holder)
                bindAvatar(item, holder)
                bindUser(item, holder)
                bindDate(item, holder)
                bindContent(item, holder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaveMsgItemViewHolder {
        val binding = LayoutGalvaDorLeaveMsgItemViewBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false)
        val result = LeaveMsgItemViewHolder(binding)
        // Attached once per holder at creation, so the item is looked up at click time from the
        // holder's current position, not the one it had when created; taps closer together than
        // 500 ms are ignored.
        binding.ivMore.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(view: View) {
                val position = result.adapterPosition
                // adapterPosition is negative (NO_POSITION) while the holder is detached or its
                // position is pending, and the tap is ignored then.
                if (position >= 0) {
                    val item = items[position]
                    showPopupMenu(item, binding.ivMore)
                }
            }
        })
        return result
    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newData: List<GalvaDorLeaveMsg>) {
        items = newData
        // Every row is rebound, because there is no diffing against the previous list.
        notifyDataSetChanged()
    }

    private fun bindTopGroup(item: GalvaDorLeaveMsg, holder: LeaveMsgItemViewHolder) {
        // Only isTop == 1 shows the pinned group; any other value hides it.
        holder.binding.topGroup.visibility = if (item.isTop == 1) View.VISIBLE else View.GONE
    }

    private fun bindAvatar(item: GalvaDorLeaveMsg, holder: LeaveMsgItemViewHolder) {
        ImageLoader2.getAvatarDisplayer().displayUserAvatar(item.sendId, holder.binding.ivAvatar, "xxs")
    }

    private fun bindUser(item: GalvaDorLeaveMsg, holder: LeaveMsgItemViewHolder) {
        // Set before the query starts so bindUserName can check that the callback still belongs to
        // this row.
        holder.binding.root.tag = item.sendId
        UserDisplayHelper.queryUserInfo(item.sendId, { uCard, uHonor ->
            bindUserName(holder, item, uCard, uHonor)
        }, 2)
    }

    private fun bindUserName(holder: LeaveMsgItemViewHolder, data: GalvaDorLeaveMsg, uCard: UserCard?, uHonor: UserHonor?) {
        // The holder may have been rebound to another sender before the query returned
        if (holder.binding.root.tag == data.sendId) {
            // A null or blank name leaves the text view as it was.
            if (!uCard?.userName.isNullOrBlank()) {
                holder.binding.tvUserName.text = ParseIOSEmoji.getContainFaceString(holder.binding.root.context, uCard?.userName, ParseIOSEmoji.EmojiType.SMALL)
            }
        }
    }

    private fun bindDate(item: GalvaDorLeaveMsg, holder: LeaveMsgItemViewHolder) {
        // sendDT is in seconds and Date takes milliseconds, so 90 becomes 90000; the Long literal
        // keeps the product from overflowing Int.
        val date = Date(item.sendDT * 1000L)
        holder.binding.tvLeaveMsgDate.text = DateUtil.formatDateStr(date, "yyyy-MM-dd")
    }

    private fun bindContent(item: GalvaDorLeaveMsg, holder: LeaveMsgItemViewHolder) {
        holder.binding.tvLeaveMsgContent.text = ParseIOSEmoji.getContainFaceString(holder.binding.root.context, item.message, ParseIOSEmoji.EmojiType.SMALL)
    }

    private fun showPopupMenu(item: GalvaDorLeaveMsg, anchorView: View) {
        val popupViewBinding = LayoutGalvaDorLeaveMsgActionViewBinding.inflate(LayoutInflater.from(anchorView.context),
            null,
            false)
        // The first entry reads as cancel-pin for a pinned message and as pin otherwise, matching
        // the code sent in its click handler.
        popupViewBinding.tvSetTop.setText(if (item.isTop == 1) {
            R.string.vst_string_message_placed_top_cancel
        } else {
            R.string.vst_string_common_sticky_message
        })
        val popupWidth = anchorView.context.resources.getDimensionPixelSize(R.dimen.cp_house_leave_msg_list_pop_up_window_width)
        val popupWindow = PopupWindow(popupViewBinding.root, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Lets a touch outside the popup dismiss it.
        popupWindow.isOutsideTouchable = true

        if (mode == 0) {
            popupViewBinding.tvSetTop.visibility = View.GONE
            popupViewBinding.tvAccuse.visibility = View.VISIBLE
            popupViewBinding.tvDelete.visibility = View.GONE
        } else {
            popupViewBinding.tvSetTop.visibility = View.VISIBLE
            popupViewBinding.tvAccuse.visibility = View.VISIBLE
            popupViewBinding.tvDelete.visibility = View.VISIBLE
        }

        popupViewBinding.tvSetTop.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(view: View) {
                listener?.onItemAction(item, if (item.isTop == 1) 0 else ITEM_ACTION_TYPE_SET_TOP)
                popupWindow.dismiss()
            }
        })
        popupViewBinding.tvAccuse.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(view: View) {
                listener?.onItemAction(item, ITEM_ACTION_TYPE_ACCUSE)
                popupWindow.dismiss()
            }
        })
        popupViewBinding.tvDelete.setOnClickListener(object : OnSingleClickListener(500) {
            override fun onSingleClick(view: View) {
                listener?.onItemAction(item, ITEM_ACTION_TYPE_DELETE)
                popupWindow.dismiss()
            }
        })

        // (1 shl 30) - 1 is the largest size a MeasureSpec can hold, and AT_MOST lets the content
        // take its natural height; the view must be measured here because it is not laid out until
        // shown.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST)
        popupViewBinding.root.measure(widthMeasureSpec, heightMeasureSpec)
        val popupHeight = popupViewBinding.root.measuredHeight
        val screenHeight = DisplayUtils.getScreenHeight(anchorView.context)
        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // Screen y of the anchor's bottom edge, where a drop-down popup would start.
        val anchorBottom = location[1] + anchorView.height
        val popupBottom = anchorBottom + popupHeight

        // Shift the popup up when it would run past the bottom of the screen
        val yOffset = if (popupBottom > screenHeight) {
            // Example: screen height 2000, anchor bottom 1900, popup 300 tall gives popupBottom
            // 2200 and offset -200 minus 5 dp, so the popup ends 5 dp above the screen bottom.
            screenHeight - popupBottom - ViewHelper.dp2px(5.0f)
        } else {
            0
        }

        // An x offset of -popupWidth moves the popup left by its own width, so its right edge
        // lines up with the anchor's left edge.
        popupWindow.showAsDropDown(anchorView, -popupWidth, yOffset)
    }
}
