/*
 * Wraps the intimate config response: a status code plus entry, title and level lists mapped from
 * JSON keys.
 */
package profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IntimateConfigResult(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("list") val list: MutableList<IntimateConfig>,
    @SerializedName("title_info") val titleInfo: MutableList<IntimateTitleCfg>,
    @SerializedName("level_info") val levelInfo: MutableList<LevelInfoConfig>,
)
