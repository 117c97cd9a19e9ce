/*
 * Holds a family ID and the seconds left before it can be joined, and turns that delay into an
 * absolute local time in milliseconds.
 */
package family.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApplyFamilyState(
    @SerializedName("_familyID")
    val familyID: Int = 0,
    @SerializedName("_joinLeftDur")
    val joinLeftDur: Int = 0,
) {
    val updateTime = System.currentTimeMillis()

    //可以申请时间
    val canApplyTimeMillis by lazy {
        updateTime + (joinLeftDur * 1000L)//服务器的“_joinLeftDur”单位为秒.
    }

}
