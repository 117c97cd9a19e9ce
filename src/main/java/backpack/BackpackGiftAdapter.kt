/*
 * Shows a list of GiftLocker entries in a RecyclerView, each row giving the product's info, a
 * count and a remaining-time label. When a locker has no product yet, the row asks GiftCache for
 * it and fills in the product fields on the UI thread later. The adapter keeps a weak map from
 * lockerId to bound holder, and refreshCountdowns uses it to update every live row's time label.
 * When the mode has bit 4 set, rows can be selected and are greyed out unless their productId is
 * in enabledIds. The selection is stored as an adapter position and repainted through
 * notifyItemChanged.
 */
package backpack

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import app.gift.GiftLocker
import app.gift.ProductDetail
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.lmkit.ui.ViewHelper
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemFarmBackpackGiftBinding
import app.image2.ImageLoader2
import gift2.GiftCache
import java.lang.ref.WeakReference

/**
 * mode is a bit set, and only bit 4 is tested. itemClickListener gets the clicked root view and
 * its locker, after the selection has been updated.
 */
class BackpackGiftAdapter(
    private val mode: Int,
    private val itemClickListener: (View, GiftLocker) -> Unit
) : RecyclerView.Adapter<BackpackGiftAdapter.ViewHolder>() {

    private var gifts: List<GiftLocker> = listOf()
    /**
     * Holds productIds that are compared against locker.productId. Under mode bit 4, any row whose
     * product is not in this list is covered and disabled.
     */
    private var enabledIds: List<Int> = listOf()
    /**
     * Keyed by lockerId. Weak references keep this map from holding recycled holders alive.
     * Entries whose holder was collected stay in the map, and refreshCountdowns skips them.
     */
    private val holders = mutableMapOf<Long, WeakReference<ViewHolder>>()

    /**
     * -1 means nothing is selected. This is a position, not a lockerId, so after setGifts it
     * points at whatever item now sits at that index.
     */
    private var selectedPosition = -1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val locker = gifts[position]
        // Drops the entry for this holder's previous gift when it still points at this holder, so
        // a recycled holder is not also ticked under its old lockerId.
        if (holders[holder.giftId]?.get() === holder) {
            holders.remove(holder.giftId)
        }
        // productId 0 marks an empty slot. Its content is hidden, it takes no clicks, and it is
        // never put in holders, so countdowns skip it.
        if (locker.productId == 0) {
            holder.binding.sellLabel.visibility = View.GONE
            holder.binding.cover.visibility = View.GONE
            holder.binding.root.setOnClickListener(null)
            holder.binding.root.isEnabled = true
            holder.binding.root.isSelected = false
            holder.binding.layoutTop.visibility = View.INVISIBLE
            holder.binding.tvGiftName.visibility = View.INVISIBLE
            return
        }

        holder.binding.layoutTop.visibility = View.VISIBLE
        holder.binding.tvGiftName.visibility = View.VISIBLE
        holder.bind(locker)
        holders[locker.lockerId] = WeakReference(holder)
        // The listener captures position and locker from this bind, and every rebind replaces it.
        holder.binding.root.setOnClickListener {
            if (mode and 4 != 0) {
                setSelectedPosition(position)
            }
            itemClickListener(it, locker)
        }

        // mode flag 4: items are shown for selling and can be selected
        if (mode and 4 != 0) {
            // For example, with enabledIds [5, 7] and productId 9, the label and cover are VISIBLE
            // and the row is disabled.
            val visibility = if (enabledIds.contains(locker.productId)) View.GONE else View.VISIBLE
            holder.binding.sellLabel.visibility = visibility
            holder.binding.cover.visibility = visibility
            holder.binding.root.isEnabled = enabledIds.contains(locker.productId)
            holder.binding.root.isSelected = selectedPosition == position
        } else {
            holder.binding.sellLabel.visibility = View.GONE
            holder.binding.cover.visibility = View.GONE
            holder.binding.root.isEnabled = true
            holder.binding.root.isSelected = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemFarmBackpackGiftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Each holder subtracts seconds from the leftDuration it stored at bind, not from the previous
     * tick. For example, 120 stored and 30 passed gives 90, which shows as 1 minute.
     */
    fun refreshCountdowns(seconds: Int) {
        holders.forEach { (_, holderRef) ->
            holderRef.get()?.countDown(seconds)
        }
    }

    /**
     * Rebinds every visible row. selectedPosition is not reset here.
     */
    fun setGifts(gifts: List<GiftLocker>?) {
        this.gifts = if (gifts.isNullOrEmpty()) listOf() else gifts
        notifyDataSetChanged()
    }

    fun setEnabledIds(enabledIds: List<Int>?) {
        this.enabledIds = if (enabledIds.isNullOrEmpty()) listOf() else enabledIds
        notifyDataSetChanged()
    }

    /**
     * Repeating the same position returns early without a rebind. Otherwise the old and new rows
     * are both rebound, so onBindViewHolder recomputes isSelected for each one.
     */
    fun setSelectedPosition(pos: Int) {
        if (selectedPosition == pos) {
            return
        }

        val oldPos = selectedPosition
        selectedPosition = pos
        if (oldPos != -1) {
            notifyItemChanged(oldPos)
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition)
        }
    }

    fun clearSelection() {
        setSelectedPosition(-1)
    }

    override fun getItemCount(): Int {
        return gifts.size
    }

    class ViewHolder(val binding: ItemFarmBackpackGiftBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * Last bound locker. bindGiftInfo checks it to drop stale async results, and
         * updateLeftTime writes the label into its name.
         */
        private var giftLocker: GiftLocker? = null
        private var leftSeconds = 0

        /**
         * The adapter reads this to find and remove this holder's old map entry on rebind.
         */
        var giftId: Long = 0
        private set

        fun bind(giftLocker: GiftLocker) {
            this.giftLocker = giftLocker
            this.leftSeconds = giftLocker.leftDuration
            this.giftId = giftLocker.lockerId

            // The fetched product is stored on the locker, so later binds skip the request. If the
            // request fails, the product fields keep whatever this holder showed before.
            if (giftLocker.product == null) {
                GiftCache.requestGift(giftLocker.productId) { success, product ->
                    if (success && product != null) {
                        giftLocker.product = product
                        Dispatcher.runOnUiThread {
                            bindGiftInfo(giftLocker)
                        }
                    }
                }
            } else {
                bindGiftInfo(giftLocker)
            }

            val secStr = AppContext.getString3(R.string.vst_string_common_seconds) // 秒
            binding.tvGiftCount.text = "${giftLocker.productCount} ${AppContext.getString3(R.string.vst_string_profile_accompany_foot_an)}"

            // The label gets a fixed 32dp width when the name contains the seconds text, and
            // WRAP_CONTENT otherwise. This also resets any width left on a recycled holder.
            val isTimeSec = giftLocker.name?.contains(secStr) == true
            if (isTimeSec) {
                val params = binding.tvGiftLeftTime.layoutParams
                params.width = ViewHelper.dp2px(32f)
                binding.tvGiftLeftTime.layoutParams = params
            } else {
                val params = binding.tvGiftLeftTime.layoutParams
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.tvGiftLeftTime.layoutParams = params
            }

            // A null name is computed from leftSeconds. updateLeftTime stores the result in name,
            // so later binds of the same locker show that stored text directly.
            if (giftLocker.name == null) {
                updateLeftTime(leftSeconds)
            } else {
                binding.tvGiftLeftTime.text = giftLocker.name
            }

            ImageLoader2.ImageLoaderProvider.giftLoader().displayGift(giftLocker.productId, "m", binding.imgGift)
        }

        fun countDown(seconds: Int) {
            // When seconds exceeds the stored value, nothing changes and the label keeps its last
            // text.
            if (leftSeconds >= seconds) {
                updateLeftTime(leftSeconds - seconds)
            }
        }

        private fun bindGiftInfo(giftLocker: GiftLocker) {
            // Stops the write when the holder was rebound to another locker before the GiftCache
            // callback arrived.
            if (this.giftLocker == null || giftLocker.lockerId != this.giftLocker!!.lockerId) {
                return
            }

            val gift = giftLocker.product
            // When product is null this shows the text "null".
            binding.tvCoinValue.text = gift?.sequence.toString()
            binding.tvGiftName.text = gift?.displayName
            if (!gift?.name.isNullOrEmpty()) {
                binding.tvProductTag.text = gift?.name
                binding.tvProductTag.visibility = View.VISIBLE
            } else {
                binding.tvProductTag.visibility = View.GONE
            }
        }

        private fun updateLeftTime(leftSeconds: Int) {
            val leftTime: String = when {
                // This branch tests the stored field, not the parameter, so a leftDuration of 0
                // always gives the permanent text. Other values pick the largest unit below them,
                // for example 3700 gives 1 hour.
                this.leftSeconds == 0 -> {
                    AppContext.getString3(R.string.ornament_permanent) // 永久
                }
                leftSeconds < 60 -> { // 剩余时间单位为秒
                    leftSeconds.toString() + AppContext.getString3(R.string.vst_string_common_seconds) // 秒
                }
                leftSeconds < 3600 -> { // 剩余时间单位为分钟
                    (leftSeconds / 60).toString() + AppContext.getString3(R.string.chat_room_daodao_minute) // "分"
                }
                leftSeconds < 86400 -> { // 剩余时间单位为小时
                    (leftSeconds / 3600).toString() + AppContext.getString3(R.string.common_hour) // "小时"
                }
                else -> { // 剩余时间单位为天数
                    (leftSeconds / 86400).toString() + AppContext.getString3(R.string.common_day) // "天"
                }
            }

            val curLeftTime = binding.tvGiftLeftTime.text.toString()
            // The view is touched only when the text changes. Width is widened to 32dp only when
            // the label switches into the seconds unit, and is never set back to wrap here.
            if (leftTime != curLeftTime) {
                val secStr = AppContext.getString3(R.string.vst_string_common_seconds) // 秒
                if (!curLeftTime.contains(secStr) && leftTime.contains(secStr)) {
                    val params = binding.tvGiftLeftTime.layoutParams
                    params.width = ViewHelper.dp2px(32f)
                    binding.tvGiftLeftTime.layoutParams = params
                }
                this.giftLocker?.name = leftTime
                binding.tvGiftLeftTime.text = leftTime
            }
        }
    }
}
