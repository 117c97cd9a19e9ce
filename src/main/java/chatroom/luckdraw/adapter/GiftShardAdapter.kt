/*
 * Shows a list of ProductDetail entries and lets the user pick one, tracking that single selection
 * by productId. refreshData replaces the backing list. A tap on an unselected row stores that
 * product, tells the OnGiftSelectListener, then triggers a full rebind. On each bind, every row
 * compares its productId with the stored selection, so the previously picked row is unmarked. The
 * selection is not cleared by refreshData, so it carries over to new data.
 */
package chatroom.luckdraw.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.gift.ProductDetail
import cn.velmeria.pengpeng.databinding.ItemGiftShardBinding
import app.image2.ImageLoader2

class GiftShardAdapter(private val listener: OnGiftSelectListener) :
    RecyclerView.Adapter<GiftShardAdapter.ViewHolder>() {

    /**
     * Backing list, filled only through refreshData; the lazy delegate creates it empty on first
     * access.
     */
    private val products by lazy { mutableListOf<ProductDetail>() }
    /**
     * Matched by productId, not by reference, so an equal product from a later refreshData still
     * shows as selected.
     */
    private var selectedProduct: ProductDetail? = null

    /**
     * Receives the tapped row's gift image view together with the product, for example to anchor
     * an animation or popup.
     */
    interface OnGiftSelectListener {
        fun onSelect(view: View, gift: ProductDetail)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemGiftShardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = products[position]
        holder.bind(product)
        // Tapping a row that is already selected does nothing; otherwise the full
        // notifyDataSetChanged is what clears the highlight on the row picked before.
        holder.binding.root.setOnClickListener {
            if (!holder.binding.layoutTop.isSelected) {
                holder.binding.layoutTop.isSelected = true
                this.selectedProduct = product
                listener.onSelect(holder.binding.imgGift, product)
                notifyDataSetChanged()
            }
        }
        // Set on every bind in both directions because holders are recycled and may still carry
        // isSelected from another product.
        if (this.selectedProduct?.productId == product.productId) {
            holder.binding.layoutTop.isSelected = true
        } else {
            holder.binding.layoutTop.isSelected = false
        }
    }

    fun getSelectedProduct(): ProductDetail? {
        return selectedProduct
    }

    /**
     * Does not notify the adapter, so visible rows only reflect the new value after their next
     * bind, such as after refreshData.
     */
    fun setSelectedProduct(product: ProductDetail?) {
        selectedProduct = product
    }

    fun refreshData(giftProduct: List<ProductDetail>) {
        products.clear()
        products.addAll(giftProduct)
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemGiftShardBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(giftProduct: ProductDetail) {
            binding.tvCoinValue.text = giftProduct.sequence.toString()
            binding.tvGiftName.text = giftProduct.displayName
            binding.giftShardCntTv.text = giftProduct.priceType.toString()
            // The tag is hidden with GONE for an empty or null name so a recycled row does not
            // keep the previous product's tag.
            if (!TextUtils.isEmpty(giftProduct.name)) {
                binding.tvProductTag.text = giftProduct.name
                binding.tvProductTag.visibility = View.VISIBLE
            } else {
                binding.tvProductTag.visibility = View.GONE
            }
            // Both the image and its placeholder are looked up by the same productId, at size key
            // "m".
            ImageLoader2.giftLoader().displayGiftWithPlaceholder(
                giftProduct.productId,
                "m",
                binding.imgGift,
                ImageLoader2.giftLoader().placeholderOf(giftProduct.productId)
            )
        }
    }
}
