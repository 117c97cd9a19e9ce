/*
 * Gson-mapped JSON payload pairing a type string with its data string.
 */
package common.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WebShareBean(
    @SerializedName("msgType")
    val msgType: String?="",//类型
    @SerializedName("data")
    val data: String?="",//数据
)
