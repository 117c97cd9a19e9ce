/*
 * Gson-mapped JSON payload of content, highlight, url and peer_id.
 */
package common.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor and absent JSON keys keep
 * those defaults.
 */
@Keep
data class WebShareTextUrlBean(
    @SerializedName("content")
    val content: String?= "",
    @SerializedName("highlight")
    val highlight: String?= "",
    @SerializedName("peer_id")
    val peerId: Int= 0,
    @SerializedName("url")
    val url: String?= "",
)
