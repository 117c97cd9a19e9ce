/*
 * Gson reads a code that defaults to -1 when absent, plus reward and level-description lists that
 * default to empty mutable lists.
 */
package melrito

import com.google.gson.annotations.SerializedName

data class MelriToInfoResult(
        @SerializedName("code")
        val code: Int = -1,
        @SerializedName("reward_config_list")
        val rewardConfigList: MutableList<MelriToInfo> = arrayListOf(),
        @SerializedName("desc_config_list")
        val descConfigList: MutableList<MelriToLevelDesc> = arrayListOf()
) {
}
