/*
 * Gson maps one batch of groups into this class, with an end flag that defaults to 1 and the last
 * group id.
 */
package app.family.notify

import com.google.gson.annotations.SerializedName

data class MyGroups(
    @SerializedName("_isEnd") val isEnd: Int = 1,
    @SerializedName("_lastGroupID") val lastGroupID: Int = 0,
    @SerializedName("_list") val list: List<GroupModel> = emptyList()
)
