/*
 * Shows IntimateTitleCfg gift entries in a RecyclerView and highlights the rows whose productID
 * matches the selected id. Tapping a row stores its productID, passes the position and data to the
 * OnGiftClickListener, then redraws every row so only matching rows keep the background. Each
 * holder loads the gift image, then fills in price and name from GiftCache, or on a cache miss
 * from an async request whose result is posted to the UI thread.
 */
package profile.intimate.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.LayoutItemIntimateGiftBinding

import app.image2.ImageLoader2

import gift2.GiftCache

import profile.model.IntimateTitleCfg

class IntimateGiftAdapter(private val itemClickListener: OnGiftClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnGiftClickListener {
        fun onItemClick(position: Int, data: IntimateTitleCfg)
    }

    /**
     * Starts at 0, so no row is highlighted unless an item has productID 0. setSelectedProductId
     * does not refresh any rows, so call it before setItems or notify the adapter separately.
     */
    private var selectedProductId: Int = 0
    private val items = ArrayList<IntimateTitleCfg>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            LayoutItemIntimateGiftBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val value = items.get(position)
        val viewHolder = holder as ViewHolder
        viewHolder.bind(value)
        viewHolder.binding.root.setOnClickListener {
            handleItemClick(value, position, it)
        }

        // Compares product ids rather than positions, so rows sharing an id are highlighted
        // together; the else branch clears any background left over from a recycled holder.
        if (selectedProductId == value.productID) {
            viewHolder.binding.intimateGiftCl.setBackgroundResource(R.drawable.bg_intimate_gift)
        } else {
            viewHolder.binding.intimateGiftCl.background = null
        }
    }

    private fun handleItemClick(data: IntimateTitleCfg, position: Int, view: View) {
        selectedProductId = data.productID
        itemClickListener.onItemClick(position, data)
        // A full refresh is used because both the previously selected row and the newly selected
        // row change.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(dataList: List<IntimateTitleCfg>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    fun setSelectedProductId(productId: Int){
        selectedProductId = productId
    }

    class ViewHolder(val binding: LayoutItemIntimateGiftBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds the latest bound productID so that a late GiftCache reply for an earlier item is
         * dropped by the check below once this holder has been recycled.
         */
        private var boundProductId: Int = 0

        fun bind(data: IntimateTitleCfg) {
            boundProductId = data.productID
            val imageAccessor = ImageLoader2.getImageLoader()
            imageAccessor.displayGiftWithPlaceholder(
                data.productID,
                "m",
                binding.giftIv,
                imageAccessor.placeholderOf(data.productID)
            )
            val giftInfo1 = GiftCache.getGift(data.productID)
            if (giftInfo1 != null) {
                binding.giftPrice.text = giftInfo1.sequence.toString()
                binding.giftNameTv.text = giftInfo1.displayName
            } else {
                GiftCache.requestGift(
                    data.productID
                ) { success, giftInfo ->
                    if (success && giftInfo != null) {
                        Dispatcher.runOnUiThread {
                            if (boundProductId == data.productID) {
                                binding.giftPrice.text = giftInfo.sequence.toString()
                                binding.giftNameTv.text = giftInfo.displayName
                            }
                        }
                    }
                }
            }
        }
    }
}
