/*
 * Wraps _leftTime and a _list of MelriToDynamicInfo; missing keys give 0 or an empty list.
 */
package melrito

import com.google.gson.annotations.SerializedName

data class MelriToDynamicResult(
    @SerializedName("_leftTime")
    val leftTime: Int = 0,
    @SerializedName("_list")
    val list: List<MelriToDynamicInfo> = arrayListOf()
)
