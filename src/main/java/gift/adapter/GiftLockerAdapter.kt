/*
 * Lists gift locker entries in a RecyclerView, tracks a single selection and ticks countdown
 * labels. refreshData replaces the list, and onBindViewHolder binds each row either as a shard
 * entry (lockerId -1) or as a normal gift, registering the holder under its lockerId in a weak
 * map. updateCountdown walks that map and asks each live holder to redraw its remaining time.
 * Selection is held as the chosen GiftLocker plus its position, and it is reported to the
 * OnGiftClickListener on click and when the first row binds with nothing selected.
 */
package gift.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemGiftLockerBinding
import app.image2.ImageLoader2
import gift2.GiftCache
import app.gift.GiftLocker
import java.lang.ref.WeakReference

class GiftLockerAdapter(private val listener: OnGiftClickListener) :
    RecyclerView.Adapter<GiftLockerAdapter.ViewHolder>() {

    /**
     * Holders are keyed by lockerId and held weakly, so updateCountdown reaches rows that are
     * still alive without the adapter keeping recycled holders around.
     */
    private val viewHolders = mutableMapOf<Long, WeakReference<ViewHolder>>()
    private val giftLockers = mutableListOf<GiftLocker>()
    private var selectedGiftLocker: GiftLocker? = null

    /**
     * A value of -1 means the adapter knows no selected row to clear.
     */
    private var selectedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemGiftLockerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The entry under the holder's previous locker id is removed before rebinding, so a
        // recycled holder is not ticked under an id it no longer shows.
        viewHolders.remove(holder.giftId)
        val item = giftLockers[position]
        // A lockerId of -1 marks the shard entry, which has its own layout and no countdown.
        if (item.lockerId == -1L) {
            holder.bindShardGift(item)
        } else {
            holder.bind(item)
        }
        viewHolders[item.lockerId] = WeakReference(holder)
        // The listener captures position at bind time and acts only when the row is not already
        // selected. The old row is rebound through notifyItemChanged, and its lockerId no longer
        // matches selectedGiftLocker, so its isSelected becomes false; the payload booleans are
        // not read by this onBindViewHolder.
        holder.binding.root.setOnClickListener {
            if (!holder.binding.layoutTop.isSelected) {
                holder.binding.layoutTop.isSelected = true
                selectedGiftLocker = item
                listener.onGiftClick(holder.binding.imgGift, item)
                if (selectedPosition != -1) {
                    notifyItemChanged(selectedPosition, false)
                }
                selectedPosition = position
                notifyItemChanged(position, true)
            }
        }
        //刷新数据时，没有选中礼物时 选中第一个礼物
        if (selectedGiftLocker == null) {
            // Whichever row binds first while nothing is selected becomes selected and is reported
            // to the listener.
            selectedGiftLocker = item
            holder.binding.layoutTop.isSelected = true
            selectedPosition = position
            listener.onGiftClick(holder.binding.imgGift, item)
        } else {
            if (selectedGiftLocker?.lockerId == item.lockerId) {
                holder.binding.layoutTop.isSelected = true
            } else {
                holder.binding.layoutTop.isSelected = false
            }
        }

    }

    /**
     * Each holder subtracts times from the duration captured at bind, so times acts as total
     * elapsed seconds since binding, not a per-tick step.
     */
    fun updateCountdown(times: Int) {
        viewHolders.forEach {
            it.value.get()?.countDown(times)
        }
    }

    fun refreshData(giftWallData: List<GiftLocker>) {
        giftLockers.clear()
        giftLockers.addAll(giftWallData)
        // If the old selection is missing from the new list, this yields -1 while
        // selectedGiftLocker keeps the old item, so no row matches it and no first-row
        // auto-selection happens.
        selectedPosition = giftLockers.indexOfFirst { it.lockerId == selectedGiftLocker?.lockerId }
        notifyDataSetChanged()
    }

    fun getSelectedGiftLocker(): GiftLocker? {
        return selectedGiftLocker
    }

    override fun getItemCount(): Int {
        return giftLockers.size
    }

    class ViewHolder(val binding: ItemGiftLockerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private var giftLocker: GiftLocker? = null

        /**
         * This is the remaining seconds taken at bind; 0 is treated by updateLeftTime as
         * permanent.
         */
        private var duration = 0

        var giftId = 0L
            private set

        fun bind(item: GiftLocker) {
            giftLocker = item
            duration = item.leftDuration
            giftId = item.lockerId
            binding.tvGiftCount.visibility = View.VISIBLE
            binding.tvGiftLeftTime.visibility = View.VISIBLE
            binding.tvCoinValue.visibility = View.VISIBLE
            // The product is fetched lazily and cached onto the item; the callback can arrive
            // after this holder has been recycled, which bindDetail checks.
            if (item.product == null) {
                GiftCache.requestGift(item.productId) { success, result ->
                    if (success && result != null) {
                        item.product = result
                        Dispatcher.runOnUiThread {
                            bindDetail(item)
                        }
                    }
                }
            } else {
                bindDetail(item)
            }

            val timeStrId = AppContext.getString(R.string.vst_string_common_seconds)

            binding.tvGiftCount.text =
                "${item.productCount} ${AppContext.getString(R.string.vst_string_profile_accompany_foot_an)}"

            // Labels in seconds get a fixed 32dp width and others wrap, keeping the text width
            // stable while seconds change.
            if (item.name?.contains(timeStrId) == true) {
                val layoutParams = binding.tvGiftLeftTime.layoutParams
                layoutParams.width = ViewHelper.dp2px(32f) // 设置新的宽度（单位是像素）
                binding.tvGiftLeftTime.layoutParams = layoutParams
            } else {
                val layoutParams = binding.tvGiftLeftTime.layoutParams
                layoutParams.width = WRAP_CONTENT
                binding.tvGiftLeftTime.layoutParams = layoutParams
            }

            // A non-null name is the last formatted time that updateLeftTime stored, so rebinding
            // shows it without recomputing.
            if (item.name == null) {
                updateLeftTime(duration)
            } else {
                binding.tvGiftLeftTime.text = item.name
            }

            ImageLoader2.getGiftImageLoader()
                .displayGift(item.productId, "m", binding.imgGift)

        }

        private fun bindDetail(item: GiftLocker) {
            // The holder updates only if it still shows the locker that issued the async product
            // request.
            if (giftLocker?.lockerId ?: 0 != item.lockerId) {
                return
            }
            binding.tvCoinValue.text = item.product?.sequence.toString()
            binding.tvGiftName.text = item.product?.displayName
            if (!TextUtils.isEmpty(item.product?.name)) {
                binding.tvProductTag.text = item.product?.name
                binding.tvProductTag.visibility = View.VISIBLE
            } else {
                binding.tvProductTag.visibility = View.GONE
            }
        }

        fun bindShardGift(item: GiftLocker) {
            giftLocker = item
            giftId = item.lockerId
            ImageLoader2.getImageLoader()
                .displayResource(R.drawable.luck_draw_gift_shard_show_img, binding.imgGift)
            binding.tvGiftName.text = AppContext.getString(R.string.gift_shard)
            binding.giftLockerPromptTv.text =
                "${item.productCount} ${AppContext.getString(R.string.vst_string_profile_accompany_foot_an)}"

            binding.tvGiftCount.visibility = View.GONE
            binding.tvGiftLeftTime.visibility = View.GONE
            binding.tvCoinValue.visibility = View.GONE
            binding.tvProductTag.visibility = View.GONE
        }

        /**
         * For example, with duration 3700 and time 100 the label is redrawn for 3600 (1 hour).
         * Once time exceeds duration, the label is left unchanged.
         */
        fun countDown(time: Int) {
            if (duration >= time) {
                updateLeftTime(duration - time)
            }
        }

        private fun updateLeftTime(leftDuration: Int) {
            // The permanent check looks at the bound duration, not leftDuration, so a countdown
            // reaching 0 shows seconds rather than permanent.
            val duration = if (this.duration == 0) { // 永久
                AppContext.getString(R.string.vst_string_forever)
            } else {
                val timeStrId = AppContext.getString(R.string.vst_string_common_seconds)
                // For example, 45 gives 45 seconds, 125 gives 2 minutes, 7200 gives 2 hours and
                // 90000 gives 1 day, using integer division.
                if (leftDuration < 60) {
                    "$leftDuration${timeStrId}"
                } else if (leftDuration < 60 * 60) {
                    "${leftDuration / 60}${AppContext.getString(R.string.chat_room_daodao_minute)}"
                } else if (leftDuration < 24 * 60 * 60) {
                    "${leftDuration / 3600}${AppContext.getString(R.string.common_hour)}"
                } else {
                    "${leftDuration / (24 * 3600)}${AppContext.getString(R.string.common_day)}"
                }
            }

            // The text is compared first so that unchanged ticks skip the layout and text updates.
            val currentText = binding.tvGiftLeftTime.text.toString()

            // 仅在文本变化时执行更新操作
            if (duration != currentText) {
                // 如果当前文本不包含“秒”，但新的文本包含，则更新宽度
                if (!currentText.contains(AppContext.getString(R.string.vst_string_common_seconds)) && duration.contains(
                        AppContext.getString(R.string.vst_string_common_seconds)
                    )
                ) {
                    // The width grows to 32dp only on the switch into seconds; it is not reset
                    // here when leaving seconds.
                    val layoutParams = binding.tvGiftLeftTime.layoutParams
                    layoutParams.width = ViewHelper.dp2px(32f)
                    binding.tvGiftLeftTime.layoutParams = layoutParams
                }
                // The formatted text is written back into the item's name, which bind later shows
                // directly.
                giftLocker?.name = duration
                binding.tvGiftLeftTime.text = duration
            }

        }
    }

    /**
     * The listener receives the row's gift image view along with the chosen locker.
     */
    interface OnGiftClickListener {
        fun onGiftClick(view: View, giftLocker: GiftLocker)
    }
}
