/*
 * Response wrapper holding a status code and a bundle list that may be null.
 */
package common.res_dowload.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResourcesModel(
    @SerializedName("code")
    val code: Int,
    @SerializedName("list")
    val list: List<ResourcesBundle>?
)
