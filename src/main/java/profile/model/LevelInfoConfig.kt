/*
 * Gson model giving, for each level, the experience range from begin_exp to end_exp.
 */
package profile.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LevelInfoConfig(
    @SerializedName("level") val level: Int = 0,
    @SerializedName("begin_exp") val beginExp: Int = 0,
    @SerializedName("end_exp") val endExp: Int = 0,
)
