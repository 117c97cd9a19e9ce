/*
 * Shows family box rewards in a RecyclerView, each row drawn with one of two layouts chosen by the
 * bean's valueType: 2 gives the super layout and any other value the normal one. updateItems
 * replaces the whole list together with the selected config id and the user's family level, then
 * redraws every row. Both holders share BaseBoxViewHolder for the duration label, count, selection
 * background, level badge and lock overlay. Gift rewards are read from GiftCache. On a cache miss
 * the gift is requested, and the result is bound on the UI thread only if the holder still shows
 * the same bean.
 */
package family.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.context.AppContext
import app.family2.FamilyBoxRewardBean
import app.gift.ProductDetail
import app.image2.ImageLoader2
import app.widget.DensityUtils
import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.ItemDialogFamilyBoxNormalLayoutBinding
import cn.velmeria.pengpeng.databinding.ItemDialogFamilyBoxSupperLayoutBinding
import cn.velmeria.pengpeng.databinding.LayoutFamilyBoxImageBinding
import gift2.GiftCache
import image.view.WebImageProxyView

class FamilyBoxAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must stay equal to the valueType value 2 that bindItem tests when it picks the cropped
     * selection background.
     */
    private val TYPE_SUPER = 2
    private val TYPE_NORMAL = 1
    private val items = mutableListOf<FamilyBoxRewardBean>()
    private var userLevel: Int = 0
    private var selectedId = 0
    /**
     * All three pieces of state are replaced together, so a change to the selection alone still
     * needs the full list. The entries are copied into items, so later edits to the caller's list
     * do not reach the adapter until the next call.
     */
    fun updateItems(list: List<FamilyBoxRewardBean>, selectedId: Int, level: Int) {
        this.selectedId = selectedId
        userLevel = level
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The holder class matches the layout chosen in onCreateViewHolder. Both bind methods take
        // userLevel before selectedId, which is the reverse of bindItem's order.
        if (holder is SuperBoxViewHolder) {
            holder.bind(item, userLevel, selectedId)
        } else if (holder is NormalBoxViewHolder) {
            holder.bind(item, userLevel, selectedId)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than 2, including 0 or an unknown value, falls through to the normal
        // layout.
        return if (viewType == TYPE_SUPER) {
            SuperBoxViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_dialog_family_box_supper_layout, parent, false)
            )
        } else {
            NormalBoxViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_dialog_family_box_normal_layout, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The bean's valueType is returned unchanged, so it must use the same numbering as
        // TYPE_SUPER.
        return items[position].valueType
    }

    /**
     * Lets code outside the adapter compare getItemViewType results against the super type without
     * knowing the private constant.
     */
    fun getSuperViewType(): Int {
        return TYPE_SUPER
    }

    private open class BaseBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Converted from 6dp to pixels once per holder and used as equal padding on all four sides
         * of the coin icon.
         */
        private val ITEM_SPACING = DensityUtils.dipToPx(6f)
        /**
         * Identity of the bean last bound. The async gift callback compares against it, which
         * drops a result that arrives after the holder was recycled for another row.
         */
        protected var boundItem: FamilyBoxRewardBean? = null

        protected fun bindItem(
            layoutImage: LayoutFamilyBoxImageBinding,
            result: FamilyBoxRewardBean,
            selectedId: Int,
            userLevel: Int
        ) {
            when {
                result.duration > 0 -> {
                    layoutImage.valueTime.visibility = View.VISIBLE
                    // Seconds become whole days by integer division: 172800 gives 2, while 86399
                    // gives 0 and still shows the label with a quantity of 0.
                    val d = result.duration / 60 / 60 / 24

                    layoutImage.valueTime.text = AppContext.getAppContext().resources.getQuantityString(
                        R.plurals.vst_string_date_simple_day, d, d)
                }
                else -> {
                    layoutImage.valueTime.visibility = View.GONE
                }
            }

            layoutImage.count.text = result.rewardCnt.toString()
            // Only the row whose cfgId matches the selection gets a background. isEnabled is set
            // true here but never set back to false on the other branch.
            if (result.cfgId == selectedId) {
                if (result.valueType == 2) {
                    layoutImage.root.setBackgroundResource(R.drawable.bg_item_family_box_crop_new)
                } else {
                    layoutImage.root.setBackgroundResource(R.drawable.bg_item_family_box_normal_new)
                }
                layoutImage.root.isEnabled = true
            } else {
                layoutImage.root.setBackgroundColor(Color.TRANSPARENT)
            }
            // A level of 0 or below means the reward needs no level, so the badge is hidden.
            if (result.unlockFamilyLevel <= 0) {
                layoutImage.valueGrade.visibility = View.GONE
            } else {
                layoutImage.valueGrade.text = AppContext.getFormattedString(R.string.vst_string_family_level, result.unlockFamilyLevel.toString())
                layoutImage.valueGrade.visibility = View.VISIBLE
            }
            // Example: with userLevel 3 and unlockFamilyLevel 5 the lock is shown and its text
            // names level 5. With unlock level 0, any non-negative user level hides it.
            if (userLevel >= result.unlockFamilyLevel) {
                layoutImage.rlLock.visibility = View.GONE
            } else {
                layoutImage.rlLock.visibility = View.VISIBLE
                layoutImage.tvLock.text = AppContext.getFormattedString(
                    R.string.vst_string_family_level, result.unlockFamilyLevel.toString()
                )
            }
        }

        protected fun loadImage(giftItemId: Int, image: WebImageProxyView) {
            // Looks up the image by the gift's item id and a size key through the shared loader.
            ImageLoader2.ImageLoaderProvider.getLoader().showResourceByKey(giftItemId, "m", image)
        }

        fun getSpacing(): Int {
            return ITEM_SPACING
        }
    }

    private class SuperBoxViewHolder(itemView: View) : BaseBoxViewHolder(itemView) {
        private val binding = ItemDialogFamilyBoxSupperLayoutBinding.bind(itemView)

        fun bind(result: FamilyBoxRewardBean, userLevel: Int, selectedId: Int) {
            boundItem = result

            // rewardType 1 is drawn as coins with a fixed name and no number. Every other
            // rewardType takes the gift branch.
            if (result.rewardType == 1) {
                ImageLoader2.ImageLoaderProvider.getDisplayer().displayResource(
                    R.drawable.ic_family_coin_big, binding.layoutImage.image
                )
                binding.layoutImage.image.setPadding(getSpacing(), getSpacing(), getSpacing(), getSpacing())
                binding.tvName.text = AppContext.getString(R.string.vst_string_my_wallet_coin_gold_num)
                binding.tvNum.text = ""
                binding.gValue.visibility = View.GONE
            } else {
                // Clears the padding that a recycled holder may still carry from an earlier coin
                // row.
                binding.layoutImage.image.setPadding(0, 0, 0, 0)
                binding.gValue.visibility = View.VISIBLE
                val productDetail = GiftCache.getGift(result.rewardId)

                if (productDetail == null) {
                    // The callback may run off the main thread, so views are touched only inside
                    // runOnUiThread. A failed or null result leaves the fields from the previous
                    // binding in place.
                    GiftCache.requestGift(result.rewardId) { success, giftProductDetail ->
                        if (success && giftProductDetail != null) {
                            Dispatcher.runOnUiThread {
                                if (boundItem === result) bindData(giftProductDetail)
                            }
                        }
                    }
                } else {
                    bindData(productDetail)
                }
            }
            // Runs at once, without waiting for a pending gift request, so the lock, badge and
            // count never lag behind the bean.
            bindItem(binding.layoutImage, result, selectedId, userLevel)
        }

        private fun bindData(
            productDetail: ProductDetail
        ) {
            val giftItemId = productDetail.productId
            loadImage(giftItemId, binding.layoutImage.image)
            binding.tvName.text = productDetail.displayName
            // The gift's sequence is shown as the number beside its name.
            binding.tvNum.text = productDetail.sequence.toString()
        }
    }

    /**
     * Same flow as SuperBoxViewHolder, bound to the normal layout's views.
     */
    private class NormalBoxViewHolder(itemView: View) : BaseBoxViewHolder(itemView) {
        private val binding = ItemDialogFamilyBoxNormalLayoutBinding.bind(itemView)

        fun bind(result: FamilyBoxRewardBean, userLevel: Int, selectedId: Int) {
            boundItem = result

            if (result.rewardType == 1) {
                ImageLoader2.ImageLoaderProvider.getDisplayer().displayResource(
                    R.drawable.ic_family_coin_big, binding.layoutImage.image
                )
                binding.layoutImage.image.setPadding(getSpacing(), getSpacing(), getSpacing(), getSpacing())
                binding.tvName.text = AppContext.getString(R.string.vst_string_my_wallet_coin_gold_num)
                binding.tvNum.text = ""
                binding.gValue.visibility = View.GONE
            } else {
                binding.layoutImage.image.setPadding(0, 0, 0, 0)
                binding.gValue.visibility = View.VISIBLE
                val productDetail = GiftCache.getGift(result.rewardId)

                if (productDetail == null) {
                    GiftCache.requestGift(result.rewardId) { success, giftProductDetail ->
                        if (success && giftProductDetail != null) {
                            Dispatcher.runOnUiThread {
                                // The same stale-result check as the super holder keeps a late
                                // response from overwriting a reused row.
                                if (boundItem === result) bindData(giftProductDetail)
                            }
                        }
                    }
                } else {
                    bindData(productDetail)
                }
            }
            bindItem(binding.layoutImage, result, selectedId, userLevel)
        }

        private fun bindData(
            productDetail: ProductDetail
        ) {
            val giftItemId = productDetail.productId
            loadImage(giftItemId, binding.layoutImage.image)
            binding.tvName.text = productDetail.displayName
            binding.tvNum.text = productDetail.sequence.toString()
        }
    }
}
