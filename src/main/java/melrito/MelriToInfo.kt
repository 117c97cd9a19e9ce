/*
 * Gson fills these nine fields from snake_case JSON keys. RewardInfoUiData wraps an instance and
 * exposes its fields through getters. It builds URLs from the two filenames, treats is_top as set
 * only when it equals 1, and sorts by weight.
 */
package melrito

import com.google.gson.annotations.SerializedName

data class MelriToInfo (
    @SerializedName("config_id")
    val configId: Int = 0,
    @SerializedName("wealth_level")
    val wealthLevel: Int = 0,
    @SerializedName("reward_type")
    val rewardType: Int = 0,
    @SerializedName("reward_id")
    val rewardId: Int = 0,
    @SerializedName("reward_cnt")
    val rewardCnt: Int = 0,
    @SerializedName("preview_icon_filename")
    val previewIconFilename: String = "",
    @SerializedName("preview_image_filename")
    val previewImageFilename: String = "",
    @SerializedName("is_top")
    val isTop: Int = 0,
    @SerializedName("weight")
    val weight: Int = 0
) {
}
