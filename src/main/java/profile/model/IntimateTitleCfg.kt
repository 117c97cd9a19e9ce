/*
 * Gson model for one intimate title: its id, title text, a product id and a border file path.
 */
package profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IntimateTitleCfg(
    @SerializedName("title_id") val titleId: Int = 0,
    @SerializedName("title") val title: String = "",
    @SerializedName("product_id") val productID: Int = 0,
    @SerializedName("border_file_path") val borderFilePath: String = "",
)
