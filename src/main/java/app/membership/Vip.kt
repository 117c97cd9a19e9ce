/*
 * A VIP product that diffs by productId and converts to a CoinInfo, copying the currency and price
 * from the option stored under key 0.
 */
package app.membership

import android.util.SparseArray
import app.coin.CoinInfo
import app.data.DiffItem

/**
 * VIP 产品信息。
 *
 * 包含产品ID、时长、以及各支付方案。
 */
data class Vip(
    val productId: String,
    val duration: Int,
    val payOptions: SparseArray<PayOption>
) : DiffItem {
    public override fun isSameItem(other: DiffItem): Boolean = productId == (other as? Vip)?.productId

    public override fun hasSameContent(other: DiffItem): Boolean = this == other
    /**
     * 构建 [CoinInfo]，带上键为 0 的支付方案的货币单位与价格。
     */
    fun buildProduct(): CoinInfo {
        val product = CoinInfo(productId = productId)
        // If there is no option under key 0, the CoinInfo carries only productId.
        payOptions.get(0)?.let { nt ->
            product.skuCurrencyCode = nt.payUnit
            product.localPrice = nt.payValue
        }
        return product
    }
}
