/*
 * Holds a gift's shard requirement, read by Gson from product_id and require_shard_cnt.
 */
package chatroom.luckdraw.model

import androidx.annotation.Keep

import app.gift.ProductDetail

import com.google.gson.annotations.SerializedName

/**
 * 碎片信息
 * @param productId 礼物id
 * @param requireShardCnt 需要碎片数
 */
@Keep
data class GiftShard(
    @SerializedName("product_id") val productId: Int = 0,
    @SerializedName("require_shard_cnt") val requireShardCnt: Int = 0
) {
    /**
     * Starts null; it carries no serialized name annotation.
     */
    var product: ProductDetail? = null
}
