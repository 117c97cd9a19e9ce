/*
 * Gson model whose fields map to underscore-prefixed JSON keys; every field defaults to 0 when
 * built without arguments.
 */
package app.wallet

import com.google.gson.annotations.SerializedName

data class MoneyInviteReward(
    @SerializedName("_beInvitedID")
    val beInvitedID: Int = 0,
    @SerializedName("_inviteID")
    val inviteID: Int = 0,
    @SerializedName("_rewardCnt")
    val rewardCnt: Int = 0,
    @SerializedName("_rewardType")
    val rewardType: Int = 0,
    @SerializedName("_reason")
    val reason: Int = 0
)
