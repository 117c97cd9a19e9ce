/*
 * A trade product entry parsed by Gson, which accepts either "_productID" or "product_id" for the
 * id. It takes part in list diffing through DiffItem and serves as a Comparator that orders
 * entries by price. Two entries count as the same item when their product ids match, and as
 * unchanged when id, count and price all match.
 */
package trans

import app.data.DiffItem
import com.google.gson.annotations.SerializedName
import java.util.Comparator

/**
 * @desc 交易商品信息
 */
data class TransClassifies(@SerializedName(value = "_productID", alternate = ["product_id"]) private val productID: Int = 0,// 商品ID
                           @SerializedName("_productCnt") private val productCnt: Int = 0,// 数量
                           @SerializedName("product_price") private var product_price: Int = 0// 商品价格
) : DiffItem, Comparator<Any?> {

    fun getProductID(): Int {
        return productID
    }

    fun getProductCnt(): Int {
        return productCnt
    }

    fun getProductPrice(): Int {
        return product_price
    }

    /**
     * This is the only writable field, so changing it makes hasSameContent report a change against
     * the old copy while isSameItem still matches.
     */
    fun setProductPrice(value: Int) {
        product_price = value
    }

    override fun hasSameContent(newItem: DiffItem): Boolean {
        return newItem is TransClassifies && productID == newItem.productID && productCnt == newItem.productCnt && product_price == newItem.product_price
    }

    override fun isSameItem(newItem: DiffItem): Boolean {
        return newItem is TransClassifies && productID == newItem.productID
    }

    /**
     * Sorts by price descending, then by product id descending, and ignores the receiver. Example:
     * prices 5 and 10 give -1 before negation, so the result is 1 and the price-10 entry comes
     * first. Any argument that is not a TransClassifies compares equal.
     */
    override fun compare(o1: Any?, o2: Any?): Int {
        if (o1 is TransClassifies && o2 is TransClassifies) {
            val price1 = o1.product_price
            val price2 = o2.product_price
            val id1 = o1.productID
            val id2 = o2.productID
            return -(if (price1 == price2) {
                if (id1 == id2) {
                    0
                } else if (id1 <= id2) {
                    -1
                } else {
                    1
                }
            } else if (price1 <= price2) {
                -1
            } else {
                1
            })
        }
        return 0
    }
}
