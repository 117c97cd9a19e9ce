/*
 * A trade record parsed by Gson from underscore-prefixed JSON keys, exposed through getters and
 * compared for list diffing through DiffItem. isSameItem treats two records as one row when their
 * trade ids match. hasSameContent then checks all nine fields, so a change to any of them counts
 * as new content.
 */
package trans

import app.data.DiffItem
import com.google.gson.annotations.SerializedName

/**
 * @desc 交易记录项
 */
data class TransItem(@SerializedName("_transID") private val transID: Long = 0,// 交易ID
                     @SerializedName("_userID") private val userID: Int = 0,// 用户ID
                     @SerializedName("_productID") private val productID: Int = 0,// 商品ID
                     @SerializedName("_productCnt") private var productCnt: Int = 0,// 商品数量
                     @SerializedName("_price") private var price: Int = 0,// 价格
                     @SerializedName("_leftDur") private var leftDur: Int = 0,// 剩余时长
                     @SerializedName("_sendDT") private var sendDT: Int = 0,// 发送时间
                     @SerializedName("_sellerID") private var sellerID: Int = 0,// 卖家ID
                     @SerializedName("_type") private var type: Int = 0 // 交易类型
) : DiffItem {

    fun getTransID(): Long {
        return transID
    }

    fun getUserID(): Int {
        return userID
    }

    fun getProductID(): Int {
        return productID
    }

    fun getProductCnt(): Int {
        return productCnt
    }

    fun getPrice(): Int {
        return price
    }

    fun getLeftDur(): Int {
        return leftDur
    }

    fun getSendDT(): Int {
        return sendDT
    }

    fun getSellerID(): Int {
        return sellerID
    }

    fun getType(): Int {
        return type
    }

    /**
     * Checks the same nine constructor fields that the data class equals uses, and an object of
     * another DiffItem type is never equal.
     */
    override fun hasSameContent(newItem: DiffItem): Boolean {
        return newItem is TransItem &&
                transID == newItem.transID &&
                userID == newItem.userID &&
                productID == newItem.productID &&
                productCnt == newItem.productCnt &&
                price == newItem.price &&
                leftDur == newItem.leftDur &&
                sendDT == newItem.sendDT &&
                sellerID == newItem.sellerID &&
                type == newItem.type
    }

    /**
     * Identity rests on transID alone; records without "_transID" default to 0, so all of them
     * count as the same item.
     */
    override fun isSameItem(newItem: DiffItem): Boolean {
        return newItem is TransItem && transID == newItem.transID
    }

}
