package app.group3

import com.google.gson.annotations.SerializedName

/**
 * @param groupID  群ID
 * @param newOwnerId 新群主的id
 * @param newOwnerName 新群主名称
 * @param originOwnerName 原群主名称
 */

data class ChangeGroupOwnerRequest(

    @SerializedName(value = "_groupID")
    private val groupID: Int = 0,
    @SerializedName(value = "_masterID")
    private val newOwnerId: Int = 0,
    @SerializedName(value = "_masterName")
    private val newOwnerName: String = "",
    @SerializedName(value = "_userName")
    private val originOwnerName: String = "",
)
