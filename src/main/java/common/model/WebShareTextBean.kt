/*
 * Gson-mapped JSON payload of text content and a peer_id, which defaults to 0.
 */
package common.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WebShareTextBean(
    @SerializedName("content")
    val content: String?= "",
    @SerializedName("peer_id")
    val peerId: Int= 0,
)
