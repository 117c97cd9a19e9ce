/*
 * Wraps a nullable list of MemberUseBestFriendSeatBean entries, null by default, together with an
 * integer reason code.
 */
package profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MemberUseBestBean(
    @SerializedName("_list") val dataList: ArrayList<MemberUseBestFriendSeatBean>? = null, // 列表 [MemberUseBestFriendSeatBean]
    @SerializedName("_reason") val reason: Int,
)
