/*
 * Wraps a family's member list from JSON with its family id and list type; the list defaults to
 * empty.
 */
package family.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FamilyMembersResponse(
    @SerializedName("_familyID")
    val familyID: Int = 0,

    @SerializedName("_listType")
    val listType: Int = 0,

    @SerializedName("_memberList")
    val memberList: List<FamilyMember> = listOf(),
)
