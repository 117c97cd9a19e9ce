/*
 * Gson-mapped reply carrying a query ID, the seats as an ArrayList of BestFriendModel, and counts
 * of idle seats and best friends.
 */
package profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BestFriendResult(
    @SerializedName("_queryID")
    val queryID: Int = 0,
    @SerializedName("_list")
    val list: ArrayList<BestFriendModel>,
    /**
     * 空闲座位
     */
    @SerializedName("_idleSeatCount")
    val idleSeatCount: Int = 0,
    /**
     * 亲友数量
     */
    @SerializedName("_bestFriendCount")
    val bestFriendCount: Int = 0,
)
