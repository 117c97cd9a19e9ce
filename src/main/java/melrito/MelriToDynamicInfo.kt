/*
 * Gson fills four integer fields from underscore-prefixed JSON keys; each stays 0 when its key is
 * absent.
 */
package melrito

import com.google.gson.annotations.SerializedName

data class MelriToDynamicInfo(
   @SerializedName("_configID")
   val configId: Int = 0,
   @SerializedName("_wealthType")
   val wealthType: Int = 0,
   @SerializedName("_rewardGiveDT")
   val rewardGiveDT: Int = 0,
   @SerializedName("_rewardRecvDT")
   val rewardRecvDT: Int = 0
)
