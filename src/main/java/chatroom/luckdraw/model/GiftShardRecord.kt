package chatroom.luckdraw.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 碎片合成记录
 * @param tradeId 合成流水id
 * @param userId 用户id
 * @param oldValue 变动前送出（-）/获得（+）碎片数
 * @param insertDt 交易时间戳
 */
@Keep
data class GiftShardRecord(
    @SerializedName("trade_id") val tradeId: Int = 0,
    @SerializedName("user_id") val userId: Int = 0,
    @SerializedName("old_value") val oldValue: Int = 0,
    @SerializedName("new_value") val newValue: Int = 0,
    @SerializedName("remark") val remark: Int = 0,
    @SerializedName("reason") val reason: Int = 0,
    @SerializedName("insert_dt") val insertDt: Int = 0,
) {
    /**
     * 视图样式
     * 0-送出碎片，1-获得碎片
     */
    var viewType: Int = 0
}
