/*
 * Wraps the limit relation config response: a status code and entry list.
 */
package profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LimitRelationConfigResult(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("list") val list: MutableList<LimitRelationConfig>,
)
