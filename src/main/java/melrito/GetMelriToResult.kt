/*
 * Holds four integers that Gson reads from underscore-prefixed JSON keys; any missing key keeps
 * its default of 0.
 */
package melrito

import com.google.gson.annotations.SerializedName

data class GetMelriToResult(
        @SerializedName("_configID")
        val configId: Int = 0,
        @SerializedName("_wealthType")
        val wealthType: Int = 0,
        @SerializedName("_rewardType")
        val rewardType: Int = 0,
        @SerializedName("_rewardID")
        val rewardId: Int = 0
)
