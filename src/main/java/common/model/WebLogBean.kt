/*
 * Gson-mapped JSON payload of a message and tag, defaulting to empty.
 */
package common.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WebLogBean(
    @SerializedName("msg")
    val msg: String?= "",
    @SerializedName("tag")
    val tag: String?= "",
)
