/*
 * Mutable, Serializable Gson model naming a family, an inviter and a user, plus an opType that
 * isAccepted reads.
 */
package app.family2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DealFamilyApplyNotify(
    @SerializedName("_familyID")
    var familyID: Int = 0,

    @SerializedName("_familyName")
    var familyName: String = "",

    @SerializedName("_inviteID")
    var inviteID: Int = 0,

    @SerializedName("_inviteName")
    var inviteName: String = "",

    @SerializedName("_userID")
    var userID: Int = 0,

    @SerializedName("_opType")
    var opType: Int = 0
) : Serializable
