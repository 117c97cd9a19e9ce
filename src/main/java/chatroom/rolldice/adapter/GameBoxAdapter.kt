/*
 * Binds at most four reward rows of a game box list. Rewards of type 1 get a fixed coin icon with
 * padding and a fixed label. Any other reward is looked up in GiftCache and shows its image, name
 * and sequence, either at once or after an asynchronous request. A weak map from each row binding
 * to its current reward lets a late request result skip a row that has since been rebound.
 */
package chatroom.rolldice.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import chatroom.core.adapter.SingleTypeRVAdapter

import cn.velmeria.common.torvedor.thread.Dispatcher
import cn.velmeria.pengpeng.R
import cn.velmeria.pengpeng.databinding.GameBoxListItemLayoutBinding

import app.context.AppContext
import app.dice.RewardItem
import app.gift.ProductDetail
import app.widget.DensityUtils

import app.image2.ImageLoader2

import gift2.GiftCache

import image.view.WebImageProxyView

import java.util.WeakHashMap

class GameBoxAdapter(private val inflater: LayoutInflater) :
    SingleTypeRVAdapter<RewardItem, GameBoxListItemLayoutBinding>(inflater) {

    /**
     * Applied only to the coin icon. Gift rows reset it to zero because row views are reused.
     */
    private val imagePadding = DensityUtils.dipToPx(6f)

    // The reward each row is currently bound to
    private val boundItems = WeakHashMap<GameBoxListItemLayoutBinding, RewardItem>()

    override fun createBinding(
        inflater: LayoutInflater?,
        parent: ViewGroup?,
        viewType: Int
    ): GameBoxListItemLayoutBinding {
        return GameBoxListItemLayoutBinding.inflate(inflater!!, parent, false)
    }

    // Show at most four rewards
    override fun getItemCount(): Int {
        // Caps the count: six rewards give 4, three give 3.
        return if (super.getItemCount() > 4) 4 else super.getItemCount()
    }

    override fun bindItem(binding: GameBoxListItemLayoutBinding, rewardItem: RewardItem) {
        // Recorded before any request starts, so the callback below can check whether this row
        // still shows this reward.
        boundItems[binding] = rewardItem
        if (rewardItem.type == 1) {
            ImageLoader2.provider.displayer()
                .displayResource2(R.drawable.ic_family_coin_big, binding.layoutImage.image)
            binding.layoutImage.image.setPadding(
                imagePadding,
                imagePadding,
                imagePadding,
                imagePadding
            )
            binding.tvName.text =
                AppContext.getString2(R.string.vst_string_my_wallet_coin_gold_num)
            binding.tvNum.text = ""
            binding.gValue.visibility = View.GONE
        } else {
            // A reused row may still carry the coin padding or a hidden gValue from an earlier
            // bind, so both are reset here.
            binding.layoutImage.image.setPadding(0, 0, 0, 0)
            binding.gValue.visibility = View.VISIBLE
            val productDetail = GiftCache.getGift(rewardItem.giftId)
            if (productDetail == null) {
                // Gift not cached yet: request it and bind once it arrives
                binding.tvName.text = ""
                binding.tvNum.text = ""
                GiftCache.requestGift(rewardItem.giftId) { isSuccess: Boolean, result: ProductDetail? ->
                    if (isSuccess && result != null) {
                        Dispatcher.runOnUiThread {
                            // Uses an identity check. If the row was rebound to another reward
                            // while the request was pending, the result is dropped instead of
                            // overwriting the newer content.
                            if (boundItems[binding] === rewardItem) bindItem(
                                binding,
                                result
                            )
                        }
                    }
                }
            } else bindItem(binding, productDetail)
        }
        // Runs on every path, including before a pending gift arrives. A count of 3 shows "x3".
        binding.layoutImage.tvCount.text = "x" + rewardItem.count
    }

    /**
     * Serves both the cached path and the request callback, so both fill the row the same way.
     */
    private fun bindItem(binding: GameBoxListItemLayoutBinding, productDetail: ProductDetail) {
        loadImage(productDetail.productId, binding.layoutImage.image)
        binding.tvName.text = productDetail.displayName
        binding.tvNum.text = productDetail.sequence.toString()
    }

    fun loadImage(productId: Int, image: WebImageProxyView) {
        ImageLoader2.provider.resourceLoader()
            .displayProduct(productId, "m", image)
    }
}
