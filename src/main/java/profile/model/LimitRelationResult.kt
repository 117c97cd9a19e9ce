/*
 * Holds a query id, which defaults to 0, and a required list of LimitRelationModel entries, both
 * read by Gson from underscore-prefixed JSON keys.
 */
package profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LimitRelationResult(
    @SerializedName("_queryID") val queryID: Int = 0, // 查询id
    @SerializedName("_list") val list: ArrayList<LimitRelationModel>, // 列表 [LimitRelationModel]
)
