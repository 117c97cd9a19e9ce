/*
 * Shows a series of gift products as a row of cards joined by progress connectors, where each
 * card's completion is its tag measured against its weight. setGiftProducts fills the list and
 * finds unlockedIndex, the first unfinished product. onBindViewHolder uses that index, readOnly
 * and each product's tag and weight to colour the connectors and choose between a percentage ring,
 * a not-unlocked label or a plain finished card. Clicks on finished cards go to the listener, and
 * clicks on unfinished ones show a toast. The setters change state without notifying the adapter,
 * so the caller must refresh the views after calling them.
 */
package gift.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import app.gift.ProductDetail
import app.toast.ToastUtil
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemSendGiftSeriesGridBinding
import app.image2.ImageLoader2

class GiftSeriesSelectAdapter (
    private val listener: GiftProductClickListener
) : RecyclerView.Adapter<GiftSeriesSelectAdapter.ViewHolder>() {

    private val giftProducts = ArrayList<ProductDetail>()
    /**
     * Index of the card the series has reached: the first product with tag below weight, or the
     * last index when every product is finished.
     */
    private var unlockedIndex = 0

    /**
     * Compared by equality in onBindViewHolder to set the card background's selected state.
     */
    var selectedProduct: ProductDetail? = null
    /**
     * When true, all connectors and the progress overlay are hidden, and card text keeps whatever
     * colours the views already hold.
     */
    var readOnly = false

    class ViewHolder(val binding: ItemSendGiftSeriesGridBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSendGiftSeriesGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return giftProducts.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val giftProduct = giftProducts[position]
        // Both connectors are reset to the unfilled colour and made visible on every bind, because
        // recycled holders keep the colours and visibility of the card they showed before.
        holder.binding.vProgressLeft.setBackgroundColor(AppContext.getColor(R.color.white25))
        holder.binding.vProgressRight.setBackgroundColor(AppContext.getColor(R.color.white25))
        holder.binding.sendGiftName.text = giftProduct.displayName
        holder.binding.sendGiftPrice.text = giftProduct.sequence.toString()
        holder.binding.sendGiftBg.isSelected = giftProduct == selectedProduct
        ImageLoader2.getImageLoader().load(giftProduct.productId, "m", holder.binding.sendGiftIcon)
        holder.binding.vProgressRight.visibility = View.VISIBLE
        holder.binding.vProgressLeft.visibility = View.VISIBLE
        if (!readOnly) {
            // Cards after unlockedIndex keep unfilled connectors; with unlockedIndex 2, card 1
            // gets both sides filled, card 2 only its left side, and card 3 neither.
            if (position <= unlockedIndex) {
                if (position == 0) {
                    // 第一个位置，左侧隐藏，已完成时右侧进度设为完成
                    holder.binding.vProgressLeft.visibility = View.INVISIBLE
                    // The first card has no left connector, and its right one is filled only once
                    // the series has moved past it.
                    if (position < unlockedIndex) {
                        holder.binding.vProgressRight.setBackgroundColor(Color.parseColor("#FFE248"))
                    }
                } else {
                    // 根据当前位置与已解锁位置的关系设置进度颜色
                    when {
                        position == unlockedIndex -> {
                            // 当前正在进行的位置，左侧部分完成
                            holder.binding.vProgressLeft.setBackgroundColor(Color.parseColor("#FFE248"))
                        }
                        else -> {
                            // 已完成的位置
                            holder.binding.vProgressLeft.setBackgroundColor(Color.parseColor("#FFE248"))
                            holder.binding.vProgressRight.setBackgroundColor(Color.parseColor("#FFE248"))
                        }
                    }
                }
            }
        } else {
            // 只读模式
            holder.binding.vProgressLeft.visibility = View.INVISIBLE
            holder.binding.vProgressRight.visibility = View.INVISIBLE
        }
        // The last card never shows a right connector, whatever the branches above set.
        if (position == giftProducts.size - 1) {
            holder.binding.vProgressRight.visibility = View.INVISIBLE
        }
        if (!readOnly) {
            // A finished card hides the progress overlay. The division below is reached only when
            // tag is below weight.
            if (giftProduct.tag >= giftProduct.weight) {
                holder.binding.progressRl.visibility = View.GONE
                holder.binding.progressCircular.visibility = View.GONE
                holder.binding.sendGiftPrice.setTextColor(AppContext.getColor(R.color.gray_white))
                holder.binding.sendGiftPrice.isSelected = false
                holder.binding.sendGiftName.setTextColor(AppContext.getColor(R.color.gray_white))
            } else {
                holder.binding.sendGiftName.setTextColor(AppContext.getColor(R.color.white40))

                holder.binding.sendGiftPrice.setTextColor(AppContext.getColor(R.color.white40))
                holder.binding.sendGiftPrice.isSelected = true
                if (giftProduct.tag == 0) {
                    holder.binding.progressRl.visibility = View.VISIBLE
                    holder.binding.progressCircularTv.text = AppContext.getString(R.string.vst_string_cp_not_unlock)
                    holder.binding.progressCircular.visibility = View.GONE
                } else {
                    // Integer percentage, rounded down; tag 3 of weight 8 gives 300 / 8 = 37,
                    // shown as "37%".
                    val progress = giftProduct.tag * 100 / giftProduct.weight
                    holder.binding.progressRl.visibility = View.VISIBLE
                    holder.binding.progressCircularTv.text = StringBuilder().append(progress).append("%").toString()
                    holder.binding.progressCircular.visibility = View.VISIBLE
                    holder.binding.progressCircular.setProgressAnimTime(progress.toFloat())
                }
            }
        } else {
            holder.binding.progressRl.visibility = View.GONE
        }

        // The click captures this bind's product and position.
        holder.binding.root.setOnClickListener { view: View ->
            handleItemClick(giftProduct, this, position, view)
        }
    }

    /**
     * A finished product is passed to the listener. An unfinished product other than the first
     * shows how many more are needed (weight minus tag) along with the previous product's name. An
     * unfinished first product does nothing. readOnly is not checked here.
     */
    private fun handleItemClick(giftProduct: ProductDetail, adapter: GiftSeriesSelectAdapter, position: Int, view: View) {
        if (giftProduct.tag >= giftProduct.weight) {
            adapter.listener.onGiftClick(view, giftProduct)
        } else if (position != 0 && adapter.giftProducts.size > 0) {
            val beforeName = adapter.giftProducts[position - 1].displayName
            ToastUtil.showToast(
                AppContext.getFormattedString(
                    R.string.vst_string_room_require_send_series_gift_an,
                    (giftProduct.weight - giftProduct.tag).toString(), beforeName
                )
            )
        }
    }

    interface GiftProductClickListener {
        fun onGiftClick(view: View, giftProduct: ProductDetail)
    }

    /**
     * With an empty list the loop does not run, and unlockedIndex keeps its earlier value.
     */
    fun setGiftProducts(giftProducts: List<ProductDetail>) {
        this.giftProducts.clear()
        this.giftProducts.addAll(giftProducts)

        // 计算当前已解锁到哪个位置
        for (i in this.giftProducts.indices) {
            val index = i
            val product = this.giftProducts[index]
            // Assigned before the check, so when every product is finished the loop ends with the
            // last index.
            unlockedIndex = index
            // 如果当前礼物进度未完成，说明这是当前进行中的位置
            if (product.tag < product.weight) {
                break
            }
        }
    }

    /**
     * Selecting the current product again clears the selection. No notify is called, so the
     * highlight changes only after the cards are bound again.
     */
    fun toggleSelection(selectedProduct: ProductDetail) {
        if (selectedProduct == this.selectedProduct) {
            this.selectedProduct = null
        } else {
            this.selectedProduct = selectedProduct
        }
    }
}
